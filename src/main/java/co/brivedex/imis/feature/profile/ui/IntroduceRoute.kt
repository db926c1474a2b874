/*
 * Draws the introduce-friends page from IntroduceViewModel's load state. A shared wrapper shows
 * loading or an error with retry, or else the loaded Referrals. The loaded content is one lazy
 * list: first the code card, then either the referred friends or an empty message. Copying writes
 * to the system clipboard, and sharing opens the system chooser with the link as plain text. Both
 * use the Context read once at the top.
 */
package co.brivedex.imis.feature.profile.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.ui.component.ImisBackTopAppBar
import co.brivedex.imis.core.ui.component.ImisEmptyText
import co.brivedex.imis.core.ui.state.LoadStateContent
import co.brivedex.imis.feature.profile.presentation.IntroduceViewModel
import co.brivedex.imis.feature.profile.presentation.Referral
import co.brivedex.imis.feature.profile.presentation.Referrals

/** Introduce friends: the user's referral code and link to copy or share, and who signed up. */
@Composable
fun IntroduceRoute(onBack: () -> Unit, viewModel: IntroduceViewModel = hiltViewModel()) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Read here and passed down, because the click lambdas run outside composition and can't read
    // LocalContext.
    val context = LocalContext.current
    Column(Modifier.fillMaxSize().background(ImisColors.surfaceWhite)) {
        ImisBackTopAppBar(stringResource(R.string.introduce_title), onBack)
        // The content lambda receives the loaded Referrals; retry calls load on the view model
        // again.
        LoadStateContent(state, onRetry = viewModel::load) { referrals ->
            LazyColumn(contentPadding = PaddingValues(vertical = ImisDimens.spacingLg)) {
                // The card is always the first item, so the code and link stay on screen even with
                // no referrals.
                item { ReferralCodeCard(referrals, context) }
                // An empty list shows one message item in place of the rows.
                if (referrals.items.isEmpty()) {
                    item { IntroduceEmptyState() }
                } else {
                    items(referrals.items) { ReferralItem(it) }
                }
            }
        }
    }
}

@Composable
private fun ReferralCodeCard(referrals: Referrals, context: Context) {
    // Stacks the code row, the copy-link row, the share button and a divider with small spacing.
    Column(Modifier.fillMaxWidth().padding(horizontal = ImisDimens.spacingLg), verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingSm)) {
        Text(stringResource(R.string.introduce_code_label), style = MaterialTheme.typography.bodyMedium, color = ImisColors.onSurfaceVariant)
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The code takes the spare width, which keeps the copy icon at the row's end.
            Text(referrals.code, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            // Copies the code; the link has its own row below.
            IconButton(onClick = { context.copyText(referrals.code) }) {
                Icon(
                    painterResource(R.drawable.ic_copy),
                    contentDescription = stringResource(R.string.introduce_copy_code),
                    modifier = Modifier.size(ImisDimens.spacingXl),
                    tint = ImisColors.onSurfaceVariant,
                )
            }
        }
        // The whole row copies the link. Padding is applied after clickable, so it lies inside the
        // touch area.
        Row(
            Modifier.fillMaxWidth().clickable { context.copyText(referrals.link) }.padding(vertical = ImisDimens.spacing14),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(stringResource(R.string.introduce_copy_link), style = MaterialTheme.typography.bodyMedium, color = ImisColors.onSurfaceVariant)
            Spacer(Modifier.width(ImisDimens.spacingSm))
            // The icon is decorative; the text beside it already names the action.
            Icon(painterResource(R.drawable.ic_copy), contentDescription = null, modifier = Modifier.size(ImisDimens.spacingLg), tint = ImisColors.onSurfaceVariant)
        }
        // Sends the link as plain text through an untitled chooser, so the user can pick any app
        // that accepts shared text.
        Button(
            onClick = {
                val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, referrals.link)
                context.startActivity(Intent.createChooser(send, null))
            },
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = ImisColors.brand, contentColor = ImisColors.onBrand),
        ) {
            Text(stringResource(R.string.introduce_share))
        }
        HorizontalDivider(color = ImisColors.surfaceOutlineVariant)
    }
}

/**
 * If the clipboard service is missing, nothing happens; the clip has no label.
 */
private fun Context.copyText(text: String) {
    getSystemService(ClipboardManager::class.java)?.setPrimaryClip(ClipData.newPlainText(null, text))
}

/** One friend who signed up with the code: name, mobile and the date they joined. */
@Composable
internal fun ReferralItem(item: Referral) {
    // Name is the headline, mobile the supporting line and join date the trailing text, each shown
    // as received and empty when the server sent none.
    ListItem(
        supportingContent = { Text(item.mobile) },
        trailingContent = { Text(item.joinedAt, style = MaterialTheme.typography.labelSmall) },
    ) {
        Text(item.name)
    }
}

/**
 * Shows the fixed empty-list text; callers can place it through modifier.
 */
@Composable
internal fun IntroduceEmptyState(modifier: Modifier = Modifier) {
    ImisEmptyText(stringResource(R.string.introduce_empty), modifier)
}
