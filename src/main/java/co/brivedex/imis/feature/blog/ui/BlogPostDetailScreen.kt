/*
 * Shows one post under a fixed top bar. The body goes through LoadStateContent with onRetry, and
 * only the loaded post is laid out here: picture, title, date, HTML content in a web view,
 * category chips, and the related posts. Related posts use the same cards as the list.
 */
package co.brivedex.imis.feature.blog.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.ui.component.HtmlWebViewScrollMode
import co.brivedex.imis.core.ui.component.ImisAsyncImage
import co.brivedex.imis.core.ui.component.ImisHtmlWebView
import co.brivedex.imis.core.ui.component.ImisTopAppBar
import co.brivedex.imis.core.ui.state.LoadState
import co.brivedex.imis.core.ui.state.LoadStateContent
import co.brivedex.imis.feature.blog.domain.model.BlogCategory
import co.brivedex.imis.feature.blog.domain.model.BlogPostDetail

/** The post: picture, title, date, its HTML content, its categories and the related posts. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun BlogPostDetailScreen(
    state: LoadState<BlogPostDetail>,
    onPostClick: (Int) -> Unit,
    onCategoryClick: (BlogCategory) -> Unit,
    onRetry: () -> Unit,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(modifier = modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize()) {
            ImisTopAppBar(
                title = { Text((state as? LoadState.Loaded)?.data?.post?.title.orEmpty(), maxLines = 1) },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.common_back))
                    }
                },
            )
            LoadStateContent(state, onRetry = onRetry) { detail ->
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(ImisDimens.spacingLg),
                    verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingMd),
                ) {
                    // The picture keeps a 16:9 box across the full width, so its space is set
                    // before the image loads.
                    ImisAsyncImage(
                        detail.post.imageUrl,
                        contentDescription = null,
                        modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f),
                        shape = RoundedCornerShape(ImisDimens.spacingMd),
                    )
                    Text(detail.post.title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
                    // A missing date, including one the repository blanked, draws nothing.
                    detail.post.date?.let { Text(it, style = MaterialTheme.typography.bodySmall, color = ImisColors.textBodyMuted) }
                    // The HTML is drawn by a web view inside the scrolling column, using the
                    // Embedded scroll mode.
                    ImisHtmlWebView(html = detail.content, modifier = Modifier.fillMaxWidth(), scrollMode = HtmlWebViewScrollMode.Embedded)
                    if (detail.categories.isNotEmpty()) {
                        // FlowRow wraps the chips onto new lines instead of scrolling them
                        // sideways; it is the reason for the layout opt-in above.
                        FlowRow(horizontalArrangement = Arrangement.spacedBy(ImisDimens.spacingSm)) {
                            // Each chip passes the whole category up; the route turns it into a
                            // title and an id list.
                            detail.categories.forEach { category ->
                                AssistChip(onClick = { onCategoryClick(category) }, label = { Text(category.title) })
                            }
                        }
                    }
                    // The heading and cards appear only when there are related posts.
                    if (detail.relatedPosts.isNotEmpty()) {
                        Text(stringResource(R.string.blog_related), style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
                        // Cards are placed with forEach rather than a lazy list, since a lazy list
                        // cannot sit inside a column that already scrolls vertically.
                        detail.relatedPosts.forEach { post -> BlogPostCard(post, onClick = { onPostClick(post.id) }) }
                    }
                }
            }
        }
    }
}
