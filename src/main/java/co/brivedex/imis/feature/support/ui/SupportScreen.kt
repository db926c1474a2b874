/*
 * Shows the support hub: rows for the FAQs and the chat, plus a call row when a support number
 * exists. SupportRoute reads the number from SupportViewModel and turns a tap on the call row into
 * a tel: URI. SupportScreen only draws the rows and reports taps.
 */
package co.brivedex.imis.feature.support.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.ui.component.ImisBackTopAppBar
import co.brivedex.imis.core.ui.util.openExternalUrl
import co.brivedex.imis.feature.support.presentation.SupportViewModel

/** The support hub: FAQs, the chat with support and, when the config has one, a call to support. */
@Composable
fun SupportRoute(
    onFaqs: () -> Unit,
    onChat: () -> Unit,
    onBack: (() -> Unit)?,
    viewModel: SupportViewModel = hiltViewModel(),
) {
    // Null while the config has no usable number, which hides the call row.
    val phone by viewModel.supportPhone.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // The call action builds a tel: URI from the number as given and hands it to openExternalUrl.
    SupportScreen(
        phone = phone,
        onFaqs = onFaqs,
        onChat = onChat,
        onContact = { number -> context.openExternalUrl("tel:$number") },
        onBack = onBack,
    )
}

/**
 * Holds no state of its own; everything comes in as parameters.
 */
@Composable
private fun SupportScreen(
    phone: String?,
    onFaqs: () -> Unit,
    onChat: () -> Unit,
    onContact: (String) -> Unit,
    onBack: (() -> Unit)?,
) {
    Column(Modifier.fillMaxSize().background(ImisColors.surfaceWhite)) {
        ImisBackTopAppBar(stringResource(R.string.support_title), onBack)
        SupportRow(stringResource(R.string.support_faqs), onClick = onFaqs)
        SupportRow(stringResource(R.string.support_chat), onClick = onChat)
        // The null check also lets phone be used as a non-null String inside the row.
        if (phone != null) {
            SupportRow(stringResource(R.string.support_call), phone, onClick = { onContact(phone) })
        }
    }
}

/**
 * One tappable list row with a divider under it. The detail, when given, is the supporting line.
 */
@Composable
private fun SupportRow(title: String, detail: String? = null, onClick: () -> Unit) {
    ListItem(onClick = onClick, supportingContent = detail?.let { { Text(it) } }) {
        Text(title)
    }
    HorizontalDivider(color = ImisColors.surfaceOutlineVariant)
}
