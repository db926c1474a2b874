/*
 * Lists the user's saved addresses and routes the add, edit and delete actions. AddressesRoute
 * reads the view model's load state and its one-off messages, asks for a fresh list when the
 * screen comes back, and hands plain callbacks to AddressesScreen. AddressesScreen takes only a
 * state and callbacks and shows it through LoadStateContent. Each address is a card whose buttons
 * pass that address's id back up to the route.
 */
package co.brivedex.imis.feature.addresses.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.model.address.Address
import co.brivedex.imis.core.ui.component.ImisBackTopAppBar
import co.brivedex.imis.core.ui.component.ImisEmptyText
import co.brivedex.imis.core.ui.component.PrimaryButton
import co.brivedex.imis.core.ui.effect.CollectUiEffect
import co.brivedex.imis.core.ui.snackbar.LocalImisSnackbar
import co.brivedex.imis.core.ui.state.LoadState
import co.brivedex.imis.core.ui.state.LoadStateContent
import co.brivedex.imis.feature.addresses.presentation.AddressesViewModel

/** The user's addresses: add one, edit or delete each. [onEdit] gets the address id. */
@Composable
fun AddressesRoute(
    onBack: () -> Unit,
    onAdd: () -> Unit,
    onEdit: (Int) -> Unit,
    viewModel: AddressesViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val snackbar = LocalImisSnackbar.current
    // The view model loads once when made; coming back from the form reads the list again.
    LaunchedEffect(Unit) { if (viewModel.state.value !is LoadState.Loading) viewModel.load() }
    // Each text the view model emits on messages is shown as a long snackbar.
    CollectUiEffect(viewModel.messages) { snackbar.showLong(it) }
    // Retry and delete go straight to the view model, and the three navigation callbacks pass
    // through unchanged.
    AddressesScreen(state, viewModel::load, onBack, onAdd, onEdit, viewModel::delete)
}

/**
 * Renders whatever load state it is given and reports every action through the callbacks, passing
 * the acted-on address's id to onEdit and onDelete.
 */
@Composable
fun AddressesScreen(
    state: LoadState<List<Address>>,
    onRetry: () -> Unit,
    onBack: () -> Unit,
    onAdd: () -> Unit,
    onEdit: (Int) -> Unit,
    onDelete: (Int) -> Unit,
) {
    Column(Modifier.fillMaxSize()) {
        ImisBackTopAppBar(stringResource(R.string.addresses_title), onBack)
        // weight(1f) gives the content all the height the top bar and the button leave, so the
        // button stays at the bottom however long the list is.
        LoadStateContent(state, onRetry, Modifier.weight(1f).fillMaxWidth()) { addresses ->
            if (addresses.isEmpty()) {
                ImisEmptyText()
            } else {
                LazyColumn(
                    contentPadding = PaddingValues(ImisDimens.spacingLg),
                    verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingMd),
                ) {
                    // Keying by id keeps each card's composition tied to its own address when one
                    // is deleted and the rest move up. LazyColumn requires keys to be unique, so
                    // two addresses with the same id would fail here.
                    items(addresses, key = { it.id }) { address ->
                        AddressItem(address, onEdit = { onEdit(address.id) }, onDelete = { onDelete(address.id) })
                    }
                }
            }
        }
        // This sits outside the LoadStateContent block, so the new-address button also shows while
        // loading and on error.
        PrimaryButton(
            text = stringResource(R.string.new_address),
            onClick = onAdd,
            modifier = Modifier.fillMaxWidth().padding(ImisDimens.spacingLg),
        )
    }
}

/**
 * One card per address, with the title, the full address and the receiver's mobile stacked above a
 * row holding the delete and edit buttons.
 */
@Composable
private fun AddressItem(address: Address, onEdit: () -> Unit, onDelete: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = ImisColors.surfaceWhite),
        elevation = CardDefaults.cardElevation(defaultElevation = ImisDimens.spacingXxs),
    ) {
        Column(Modifier.padding(ImisDimens.spacingLg), verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingXs)) {
            Text(address.title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
            Text(address.fullAddress, style = MaterialTheme.typography.bodyMedium)
            Text(address.receiverMobile, color = ImisColors.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            // Arrangement.End follows the layout direction, so in a right-to-left layout the
            // buttons sit at the left edge.
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                // The delete button puts its icon first, the edit button its label.
                TextButton(onClick = onDelete) {
                    // The description is null because the label next to the icon already names the
                    // action.
                    Icon(Icons.Filled.Delete, contentDescription = null, modifier = Modifier.size(ImisDimens.spacingLg), tint = ImisColors.stateError)
                    Text(
                        stringResource(R.string.addresses_delete),
                        modifier = Modifier.padding(start = ImisDimens.spacingXs),
                        color = ImisColors.stateError,
                        style = MaterialTheme.typography.labelLarge,
                    )
                }
                TextButton(onClick = onEdit) {
                    Text(stringResource(R.string.addresses_edit), color = ImisColors.brand, style = MaterialTheme.typography.labelLarge)
                    Icon(
                        Icons.Filled.Edit,
                        contentDescription = null,
                        modifier = Modifier.padding(start = ImisDimens.spacingXxs).size(ImisDimens.iconMd),
                        tint = ImisColors.brand,
                    )
                }
            }
        }
    }
}
