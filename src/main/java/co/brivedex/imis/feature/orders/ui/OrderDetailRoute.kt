/*
 * Shows one order's detail screen, wiring a Hilt view model to the screen and to its one-shot
 * effects. The route asks the view model to load the order whenever orderId changes. It turns
 * effects into snackbars, back navigation or an invoice viewer, and renders the screen from the
 * collected state. The invoice is shared as a FileProvider URI, with a snackbar when it cannot be
 * opened.
 */
package co.brivedex.imis.feature.orders.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.FileProvider
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.ui.effect.CollectUiEffect
import co.brivedex.imis.core.ui.snackbar.LocalImisSnackbar
import co.brivedex.imis.feature.orders.presentation.OrderDetailUiEffect
import co.brivedex.imis.feature.orders.presentation.OrderDetailUiEvent
import co.brivedex.imis.feature.orders.presentation.OrderDetailUiState
import co.brivedex.imis.feature.orders.presentation.OrderDetailViewModel
import java.io.File

@Composable
fun OrderDetailRoute(
    orderId: Int,
    onNavigateToTracking: (Int) -> Unit,
    onNavigateBack: () -> Unit,
    viewModel: OrderDetailViewModel = hiltViewModel(),
) {
    // Keyed on orderId, so loading runs on first composition and again only when a different id
    // arrives, not on every recomposition.
    LaunchedEffect(orderId) {
        viewModel.onEvent(OrderDetailUiEvent.Load(orderId))
    }
    val snackbar = LocalImisSnackbar.current
    val context = LocalContext.current
    CollectUiEffect(viewModel.effect) { effect ->
        when (effect) {
            is OrderDetailUiEffect.ShowError -> snackbar.showLong(effect.message)
            is OrderDetailUiEffect.ShowMessage -> snackbar.show(effect.message)
            OrderDetailUiEffect.NavigateBack -> onNavigateBack()
            is OrderDetailUiEffect.OpenInvoicePdf -> {
                // A false result, whether a missing file or no viewer app, becomes a long snackbar
                // with a localized message.
                if (!openInvoicePdf(context, effect.filePath)) {
                    snackbar.showLong(context.getString(R.string.order_download_invoice_no_app))
                }
            }
        }
    }

    val state by viewModel.state.collectAsStateWithLifecycle()

    OrderDetailScreen(
        state = state,
        onEvent = viewModel::onEvent,
        onRetry = { viewModel.onEvent(OrderDetailUiEvent.Load(orderId)) },
        onNavigateToTracking = { state.order?.let { onNavigateToTracking(it.id) } },
        onNavigateBack = onNavigateBack,
    )
}

// Returns false when the file is missing or no app can open the PDF.
private fun openInvoicePdf(
    context: Context,
    path: String,
): Boolean {
    val file = File(path)
    // Checked before building a URI, so a missing download returns false instead of reaching a
    // viewer.
    if (!file.exists()) return false

    val uri =
        FileProvider.getUriForFile(
            context,
            "${context.packageName}.fileprovider",
            file,
        )
    val intent =
        Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/pdf")
            // Gives the receiving app temporary read access to the content URI, without which it
            // cannot open the file.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

    // The chooser opens even when no app handles the PDF type, so that case is looked up first.
    if (intent.resolveActivity(context.packageManager) == null) return false
    return try {
        // An app that goes away meanwhile makes startActivity throw ActivityNotFoundException,
        // which is turned into false too.
        context.startActivity(Intent.createChooser(intent, null))
        true
    } catch (_: ActivityNotFoundException) {
        false
    }
}
