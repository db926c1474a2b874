/*
 * Renders the profile tab from a ProfileUiState: a top bar, then either a loading box or a
 * scrollable column holding the user banner, an optional user-group card and a menu. User actions
 * leave the screen by two routes: sign-in, sign-out and photo changes become ProfileUiEvent values
 * passed to onEvent, while menu rows call the navigation lambdas supplied by the caller. The menu
 * is built from state.menuItems when that list has entries, looking up each item's type string in
 * a local handler map and in iconForType; otherwise a fixed list of rows is shown. An avatar
 * change goes from the banner's avatar tap to a bottom sheet, then to a camera or gallery launcher
 * whose result is sent back as an UpdatePhoto event.
 */
package co.brivedex.imis.feature.profile.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Gavel
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material.icons.filled.PhotoLibrary
import androidx.compose.material.icons.filled.Receipt
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material.icons.filled.SupportAgent
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.model.user.User
import co.brivedex.imis.core.model.user.UserGroup
import co.brivedex.imis.core.ui.component.ImisAsyncImage
import co.brivedex.imis.core.ui.component.ImisBottomSheet
import co.brivedex.imis.core.ui.component.ImisTopAppBar
import co.brivedex.imis.core.ui.component.LoadingBox
import co.brivedex.imis.feature.profile.presentation.ProfileUiEvent
import co.brivedex.imis.feature.profile.presentation.ProfileUiState

private val profileTypeToNavigate: Map<String, String> = mapOf(
    "profile" to "editprofile",
    "wallet" to "wallet",
    "orders" to "orders",
    "address" to "addresses",
    "favorite" to "favorites",
    "favorite_market" to "favoriteMarkets",
    "preorder_products" to "preorderProducts",
    "introducing_friends" to "introduce",
    "blog" to "blog",
    "survey" to "survey",
    "announcements" to "notifications",
    "support" to "support",
    "rule" to "rules",
    "about_us" to "about",
    "contact_us" to "contactUs",
)

/**
 * Profile tab. Renders the profile header and the dynamic, server-driven menu,
 * falling back to a fixed menu when no menu items are configured.
 */
@Composable
fun ProfileScreen(
    state: ProfileUiState,
    onEvent: (ProfileUiEvent) -> Unit,
    onNavigateToEditProfile: () -> Unit = {},
    onNavigateToAddresses: () -> Unit,
    onNavigateToWallet: () -> Unit,
    onNavigateToOrders: () -> Unit,
    onNavigateToFavorites: () -> Unit,
    onNavigateToPreorderProducts: () -> Unit = {},
    onNavigateToNotifications: () -> Unit,
    onNavigateToSupport: () -> Unit,
    onNavigateToAbout: () -> Unit = {},
    onNavigateToRules: () -> Unit = {},
    onNavigateToContactUs: () -> Unit = {},
    onNavigateToIntroduce: () -> Unit = {},
    onNavigateToBlog: () -> Unit = {},
    onNavigateToSurvey: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // Maps each dynamic menu entry's type to its click handler; entries with
    // unknown types are not shown.
    val navigationByType: Map<String, () -> Unit> = mapOf(
        "profile" to onNavigateToEditProfile,
        "wallet" to onNavigateToWallet,
        "orders" to onNavigateToOrders,
        "address" to onNavigateToAddresses,
        "favorite" to onNavigateToFavorites,
        "favorite_market" to onNavigateToFavorites,
        "preorder_products" to onNavigateToPreorderProducts,
        "introducing_friends" to onNavigateToIntroduce,
        "blog" to onNavigateToBlog,
        "survey" to onNavigateToSurvey,
        "announcements" to onNavigateToNotifications,
        "support" to onNavigateToSupport,
        "rule" to onNavigateToRules,
        "about_us" to onNavigateToAbout,
        "contact_us" to onNavigateToContactUs,
    )

    // The outer Column keeps the top bar fixed while only the content below it scrolls or shows
    // the loading indicator.
    Surface(modifier = modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize()) {
            ImisTopAppBar(title = { Text(text = stringResource(R.string.profile_title)) })
            // While loading, only LoadingBox is composed. The banner, the menu and the remembered
            // showAvatarPicker flag leave the composition, so the flag starts again at false once
            // loading ends and an open avatar sheet does not reappear.
            if (state.isLoading) {
                LoadingBox(modifier = Modifier.fillMaxSize())
            } else {
                // verticalScroll comes before padding, so the padding sits inside the scrolled
                // content and scrolls with it instead of staying as a fixed inset around the
                // viewport.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(ImisDimens.spacingLg),
                ) {
                    // User banner
                    var showAvatarPicker by remember { mutableStateOf(false) }
                    // Whatever the picker hands back as part is forwarded unchanged inside
                    // ProfileUiEvent.UpdatePhoto. This screen does no upload work itself and
                    // learns about progress only through state.isUploadingPhoto.
                    val avatarPicker = rememberAvatarPicker { part ->
                        onEvent(ProfileUiEvent.UpdatePhoto(part))
                    }

                    // The banner already disables avatar clicks for a guest, and onAvatarClick
                    // checks state.user again. Both checks keep the photo sheet from opening
                    // without a signed-in user.
                    UserBanner(
                        user = state.user,
                        uploadingPhoto = state.isUploadingPhoto,
                        onLogoutClick = { onEvent(ProfileUiEvent.Logout) },
                        onLoginClick = { onEvent(ProfileUiEvent.Login) },
                        onAvatarClick = { if (state.user != null) showAvatarPicker = true },
                    )

                    // Each launch action clears the flag before it starts the camera or gallery.
                    // The sheet is therefore gone when the picker returns, and a later
                    // recomposition cannot bring it back.
                    if (showAvatarPicker) {
                        AvatarPickerSheet(
                            onDismiss = { showAvatarPicker = false },
                            onLaunchCamera = {
                                showAvatarPicker = false
                                avatarPicker.launchCamera()
                            },
                            onLaunchGallery = {
                                showAvatarPicker = false
                                avatarPicker.launchGallery()
                            },
                        )
                    }

                    // User groups (only when logged in and groups exist)
                    if (state.user != null && state.user.userGroups.isNotEmpty()) {
                        // Both conditions must hold, so a guest, or a user with an empty group
                        // list, gets no card and no extra gap.
                        Spacer(modifier = Modifier.height(ImisDimens.spacingMd))
                        UserGroupCard(groups = state.user.userGroups)
                    }

                    // Spacing and a divider separate the header area from the menu in both the
                    // dynamic and the fixed menu layouts.
                    Spacer(modifier = Modifier.height(ImisDimens.spacingLg))
                    HorizontalDivider(color = ImisColors.surfaceOutline)
                    Spacer(modifier = Modifier.height(ImisDimens.spacingSm))

                    // Menu items
                    if (state.menuItems.isNotEmpty()) {
                        // Rows follow the server's item order exactly. Nothing removes duplicates,
                        // so a type that appears twice produces two rows. Example: items of type
                        // profile, orders and foo with no user show only the orders row.
                        state.menuItems.forEach { item ->
                            // The edit-profile entry needs a signed-in user
                            if (item.type == "profile" && state.user == null) return@forEach
                            // The return@forEach skips only the current item and the loop
                            // continues. Both "favorite" and "favorite_market" resolve to the same
                            // onNavigateToFavorites handler here.
                            val onClick = navigationByType[item.type] ?: return@forEach

                            // The title is shown exactly as the server sent it. Only types found
                            // in navigationByType reach this call, and each one has its own case
                            // in iconForType, so the Info fallback of that function is never used
                            // from here.
                            ProfileMenuItemRow(
                                title = item.title,
                                icon = item.type.iconForType(),
                                onClick = onClick,
                            )
                        }
                    } else {
                        // The fixed menu is used only when menuItems is empty. The edit row needs
                        // a signed-in user, and the ten rows after it are always shown.
                        if (state.user != null) {
                            ProfileMenuItemRow(
                                title = stringResource(R.string.profile_menu_edit),
                                icon = Icons.Filled.Person,
                                onClick = onNavigateToEditProfile,
                            )
                        }
                        ProfileMenuItemRow(
                            title = stringResource(R.string.profile_menu_orders),
                            icon = Icons.Filled.Receipt,
                            onClick = onNavigateToOrders,
                        )
                        ProfileMenuItemRow(
                            title = stringResource(R.string.profile_menu_addresses),
                            icon = Icons.Filled.LocationOn,
                            onClick = onNavigateToAddresses,
                        )
                        ProfileMenuItemRow(
                            title = stringResource(R.string.profile_menu_wallet),
                            icon = Icons.Filled.AccountBalanceWallet,
                            onClick = onNavigateToWallet,
                        )
                        ProfileMenuItemRow(
                            title = stringResource(R.string.profile_menu_favorites),
                            icon = Icons.Filled.Favorite,
                            onClick = onNavigateToFavorites,
                        )
                        ProfileMenuItemRow(
                            title = stringResource(R.string.profile_menu_notifications),
                            icon = Icons.Filled.Notifications,
                            onClick = onNavigateToNotifications,
                        )
                        ProfileMenuItemRow(
                            title = stringResource(R.string.profile_menu_support),
                            icon = Icons.Filled.SupportAgent,
                            onClick = onNavigateToSupport,
                        )
                        ProfileMenuItemRow(
                            title = stringResource(R.string.profile_menu_introduce),
                            icon = Icons.Filled.Share,
                            onClick = onNavigateToIntroduce,
                        )
                        ProfileMenuItemRow(
                            title = stringResource(R.string.profile_menu_contact_us),
                            icon = Icons.Filled.Phone,
                            onClick = onNavigateToContactUs,
                        )
                        ProfileMenuItemRow(
                            title = stringResource(R.string.profile_menu_rules),
                            icon = Icons.Filled.Gavel,
                            onClick = onNavigateToRules,
                        )
                        // The fixed menu ends here. It has no rows for preorder products, blog or
                        // survey, so those screens are reachable from this tab only when the
                        // server lists them.
                        ProfileMenuItemRow(
                            title = stringResource(R.string.profile_menu_about_us),
                            icon = Icons.Filled.Info,
                            onClick = onNavigateToAbout,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Bottom sheet offering camera or gallery as the avatar source. Dismissing the sheet calls
 * onDismiss. In ProfileScreen, both row handlers close the sheet before they launch the picker.
 */
@Composable
private fun AvatarPickerSheet(
    onDismiss: () -> Unit,
    onLaunchCamera: () -> Unit,
    onLaunchGallery: () -> Unit,
) {
    ImisBottomSheet(title = stringResource(R.string.profile_avatar_sheet_title), onDismiss = onDismiss) {
        // The whole list item is clickable, not only its text. The icons have a null
        // contentDescription because the headline text already labels each row.
        ListItem(
            headlineContent = { Text(text = stringResource(R.string.profile_avatar_camera)) },
            modifier = Modifier.clickable(onClick = onLaunchCamera),
            leadingContent = { Icon(imageVector = Icons.Filled.PhotoCamera, contentDescription = null, tint = ImisColors.brand) },
        )
        ListItem(
            headlineContent = { Text(text = stringResource(R.string.profile_avatar_gallery)) },
            modifier = Modifier.clickable(onClick = onLaunchGallery),
            leadingContent = { Icon(imageVector = Icons.Filled.PhotoLibrary, contentDescription = null, tint = ImisColors.brand) },
        )
    }
}

/**
 * Draws one full-width clickable menu row: an icon and title at the start and an arrow at the end.
 * It also emits a divider as a second node, so the caller's Column stacks that divider below the
 * row, outside its click area.
 */
@Composable
private fun ProfileMenuItemRow(
    title: String,
    icon: ImageVector,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // clickable is placed before padding, so the touch target covers the padded area as well as
    // the content.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = ImisDimens.spacingSm, vertical = ImisDimens.spacing14),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the icon and title all the width the arrow leaves free. A long title
        // wraps inside that space and does not push the arrow off the row.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(ImisDimens.spacing10),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(ImisDimens.spacingXl),
                tint = ImisColors.onSurfaceVariant,
            )
            Text(
                text = title,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyLarge,
            )
        }
        // The auto-mirrored arrow flips in right-to-left layouts, so it always points toward the
        // end edge.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = null,
            tint = ImisColors.onSurfaceVariant
        )
    }
    // Every row emits its own divider, so the last menu row is also followed by one.
    HorizontalDivider()
}

/**
 * Header card with three parts: an avatar with an edit badge and an upload overlay, the user's
 * name and mobile number, and a single login or logout action. When user is null it shows the
 * guest text and a disabled avatar.
 */
@Composable
private fun UserBanner(
    user: User?,
    uploadingPhoto: Boolean,
    onLogoutClick: () -> Unit,
    onLoginClick: () -> Unit,
    onAvatarClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        colors = CardDefaults.cardColors(containerColor = ImisColors.surfaceWhite),
        elevation = CardDefaults.cardElevation(defaultElevation = ImisDimens.spacingXs),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(ImisDimens.spacingLg),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Avatar clicks are disabled for a guest, but the edit badge below is still drawn in
            // that state.
            Box(modifier = Modifier.clickable(enabled = user != null) { onAvatarClick() }) {
                // The remote image is used only when imageUrl is neither null nor blank. An empty
                // or whitespace-only URL falls through to the placeholder icon.
                if (user != null && !user.imageUrl.isNullOrBlank()) {
                    ImisAsyncImage(
                        imageUrl = user.imageUrl,
                        contentDescription = stringResource(R.string.profile_avatar_content_description),
                        modifier = Modifier
                            .size(ImisDimens.size74)
                            .border(ImisDimens.spacingXxs, ImisColors.brand, CircleShape),
                        shape = CircleShape,
                        contentScale = ContentScale.Crop,
                    )
                } else {
                    // Placeholder avatar
                    Box(
                        modifier = Modifier
                            .size(ImisDimens.size74)
                            .border(ImisDimens.spacingXxs, ImisColors.brand, CircleShape)
                            .clip(CircleShape)
                            .background(ImisColors.textH1),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(
                            imageVector = Icons.Filled.Person,
                            contentDescription = null,
                            modifier = Modifier.size(ImisDimens.spacing40),
                            tint = ImisColors.surfaceWhite,
                        )
                    }
                }
                // Edit badge
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .size(ImisDimens.spacing22)
                        .clip(CircleShape)
                        .background(ImisColors.brand),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        imageVector = Icons.Filled.Edit,
                        contentDescription = null,
                        modifier = Modifier.size(ImisDimens.spacingMd),
                        tint = ImisColors.surfaceWhite,
                    )
                }
                // The overlay is placed last inside the Box, so it draws over the image and the
                // edit badge. matchParentSize makes it the same size as the avatar Box, and the
                // circular clip keeps the dimmed area round.
                if (uploadingPhoto) {
                    Box(
                        modifier = Modifier
                            .matchParentSize()
                            .clip(CircleShape)
                            .background(ImisColors.textH1.copy(alpha = 0.5f)),
                        contentAlignment = Alignment.Center,
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(ImisDimens.icon2xl),
                            color = ImisColors.surfaceWhite,
                            strokeWidth = ImisDimens.spacing3,
                        )
                    }
                }
            }
            // Fixed gap between the avatar and the name column. The name column then takes the
            // width that remains via weight(1f).
            Spacer(modifier = Modifier.size(ImisDimens.spacingMd))
            Column(modifier = Modifier.weight(1f)) {
                if (user == null) {
                    Text(
                        text = stringResource(R.string.profile_guest_user),
                        color = ImisColors.textH1,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium,
                    )
                } else {
                    // Null parts are dropped before joining, and the joined result is trimmed. For
                    // example, first name "A" with a null last name gives "A", while two empty
                    // names join to " ", trim to "", and show the default name string.
                    Text(
                        text = listOfNotNull(user.firstName, user.lastName)
                            .joinToString(" ").trim().ifBlank { stringResource(R.string.profile_default_name) },
                        color = ImisColors.textH1,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Spacer(modifier = Modifier.height(ImisDimens.spacingXxs))
                    // The mobile value is shown exactly as stored, with no formatting applied.
                    Text(
                        text = user.mobile,
                        color = ImisColors.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            // A single click target serves both states. It calls onLoginClick for a guest and
            // onLogoutClick otherwise, and the label below uses the same null check so the text
            // always matches the action. The icon is the same in both states.
            Row(
                modifier = Modifier.clickable {
                    if (user == null) onLoginClick() else onLogoutClick()
                },
                horizontalArrangement = Arrangement.spacedBy(ImisDimens.spacingXs),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(
                        if (user == null) R.string.profile_login else R.string.profile_logout,
                    ),
                    color = ImisColors.brand,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodyMedium,
                )
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ExitToApp,
                    contentDescription = null,
                    modifier = Modifier.size(ImisDimens.spacingXl),
                    tint = ImisColors.brand,
                )
            }
        }
    }
}

/**
 * Card listing the user's groups as chips after a label. ProfileScreen calls it only when the user
 * is signed in and has at least one group.
 */
@Composable
private fun UserGroupCard(
    groups: List<UserGroup>,
    modifier: Modifier = Modifier,
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        colors = CardDefaults.cardColors(containerColor = ImisColors.surfaceWhite),
        elevation = CardDefaults.cardElevation(defaultElevation = ImisDimens.spacingXxs),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = ImisDimens.spacingMd, vertical = ImisDimens.spacing10),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The leading icon is the same wallet glyph used for the wallet menu entry.
            Icon(
                imageVector = Icons.Filled.AccountBalanceWallet,
                contentDescription = null,
                modifier = Modifier.size(ImisDimens.spacingXl),
                tint = ImisColors.textH1,
            )
            Spacer(modifier = Modifier.size(ImisDimens.spacingSm))
            Text(
                text = stringResource(R.string.profile_user_groups_title),
                color = ImisColors.textH1,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyMedium,
            )
            // This weighted spacer takes all free width and pushes the group chips against the end
            // edge of the card.
            Spacer(modifier = Modifier.weight(1f))
            // The chips sit in one plain Row with no wrapping or scrolling, so many or long group
            // names have to share the width left after the label.
            Row(horizontalArrangement = Arrangement.spacedBy(ImisDimens.spacing6)) {
                groups.forEach { group ->
                    UserGroupChip(name = group.name)
                }
            }
        }
    }
}

/**
 * Pill-shaped label for one group name.
 */
@Composable
private fun UserGroupChip(name: String) {
    // The padding comes after the border, so the text sits inside the outline and does not touch
    // it.
    Box(
        modifier = Modifier
            .clip(CircleShape)
            .border(ImisDimens.borderThin, ImisColors.surfaceOutline, CircleShape)
            .padding(horizontal = ImisDimens.spacingMd, vertical = ImisDimens.spacingXs),
    ) {
        Text(text = name, color = ImisColors.textH1, style = MaterialTheme.typography.labelSmall)
    }
}

/**
 * Chooses a menu icon for a server menu type. Some types share an icon: orders and survey both use
 * Receipt, favorite_market and preorder_products both use ShoppingCart, and blog, about_us and any
 * unlisted type all use Info.
 */
private fun String.iconForType(): ImageVector = when (this) {
    "profile" -> Icons.Filled.Person
    "wallet" -> Icons.Filled.AccountBalanceWallet
    "orders" -> Icons.Filled.Receipt
    "address" -> Icons.Filled.LocationOn
    "favorite" -> Icons.Filled.Favorite
    "favorite_market" -> Icons.Filled.ShoppingCart
    "preorder_products" -> Icons.Filled.ShoppingCart
    "introducing_friends" -> Icons.Filled.Share
    "blog" -> Icons.Filled.Info
    "survey" -> Icons.Filled.Receipt
    "announcements" -> Icons.Filled.Notifications
    "support" -> Icons.Filled.SupportAgent
    "rule" -> Icons.Filled.Gavel
    "about_us" -> Icons.Filled.Info
    "contact_us" -> Icons.Filled.Phone
    else -> Icons.Filled.Info
}
