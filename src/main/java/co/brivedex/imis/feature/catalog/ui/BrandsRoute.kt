/*
 * Shows the brands loaded by BrandsViewModel as a three-column grid under a back app bar, and
 * reports a tapped brand's id to the caller. LoadStateContent chooses between loading, an error
 * with retry, and the loaded list. Each brand is a square image over its centred title.
 */
package co.brivedex.imis.feature.catalog.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.ui.component.ImisAsyncImage
import co.brivedex.imis.core.ui.component.ImisBackTopAppBar
import co.brivedex.imis.core.ui.component.ImisEmptyText
import co.brivedex.imis.core.ui.state.LoadStateContent
import co.brivedex.imis.feature.catalog.domain.model.Brand
import co.brivedex.imis.feature.catalog.presentation.BrandsViewModel

/** The brands, in a grid; a tap opens the brand's products. */
@Composable
fun BrandsRoute(
    onBrandClick: (Int) -> Unit,
    onBack: () -> Unit,
    viewModel: BrandsViewModel = hiltViewModel(),
) {
    // Collected with the lifecycle, so updates stop while the screen is not at least started.
    val state by viewModel.state.collectAsStateWithLifecycle()
    Column(Modifier.fillMaxSize().background(ImisColors.surfaceWhite)) {
        ImisBackTopAppBar(stringResource(R.string.brands_title), onBack)
        // Retry calls the ViewModel's load to fetch the brands again.
        LoadStateContent(state, onRetry = viewModel::load) { brands ->
            if (brands.isEmpty()) ImisEmptyText()
            // Fixed(3) keeps three equal columns at any screen width, so each item's width and
            // image size follow the screen.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                contentPadding = PaddingValues(ImisDimens.spacingLg),
                horizontalArrangement = Arrangement.spacedBy(ImisDimens.spacingMd),
                verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingMd),
            ) {
                // Items carry no keys, so they are tracked by position.
                items(brands) { brand -> BrandItem(brand, onClick = { onBrandClick(brand.id) }) }
            }
        }
    }
}

@Composable
private fun BrandItem(brand: Brand, onClick: () -> Unit) {
    // The whole column, image and title together, is the tap target.
    Column(
        Modifier.clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingXs),
    ) {
        // aspectRatio(1f) makes the image as tall as the column is wide; the title below names the
        // brand, so the image has no description.
        ImisAsyncImage(
            imageUrl = brand.imageUrl,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().aspectRatio(1f),
            shape = RoundedCornerShape(ImisDimens.radiusLg),
        )
        // Long titles wrap and stay centred under the image.
        Text(brand.title, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Center)
    }
}
