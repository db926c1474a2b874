package co.brivedex.imis.core.config.data.mapper

import co.brivedex.imis.core.config.data.remote.AdditionalInvoiceCostDto
import co.brivedex.imis.core.config.data.remote.AndroidUpdateDto
import co.brivedex.imis.core.config.data.remote.AppConfigDto
import co.brivedex.imis.core.config.data.remote.BottomNavigationDto
import co.brivedex.imis.core.config.data.remote.PaymentMethodDto
import co.brivedex.imis.core.config.data.remote.PaymentMethodsDto
import co.brivedex.imis.core.config.domain.AdditionalInvoiceCost
import co.brivedex.imis.core.config.domain.AppConfig
import co.brivedex.imis.core.config.domain.AppMarketLink
import co.brivedex.imis.core.config.domain.AppMode
import co.brivedex.imis.core.config.domain.BottomTab
import co.brivedex.imis.core.config.domain.FeatureFlags
import co.brivedex.imis.core.config.domain.MaintenanceConfig
import co.brivedex.imis.core.config.domain.PaymentMethodOption
import co.brivedex.imis.core.config.domain.PaymentMethods
import co.brivedex.imis.core.config.domain.ProfileMenuItem
import co.brivedex.imis.core.config.domain.SortOption
import co.brivedex.imis.core.config.domain.SplashConfig
import co.brivedex.imis.core.config.domain.UpdatePolicy
import co.brivedex.imis.core.navigation.route.AppRoutes
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.longOrNull

/**
 * Maps the server's config to the domain model. A flag is true for true, "true", 1 or "1"; a
 * missing or unreadable flag is false, except isCartAddressMapActive and a tab's status, which
 * default to true. Missing counts and amounts are 0. The app mode ("app_mode"), the currency
 * unit ("currency_unit") and the sort options ("sort_options") come from the raw config object,
 * which is also kept whole as rawConfigJson.
 */
fun AppConfigDto.toDomain(loadedAtEpochMillis: Long): AppConfig = AppConfig(
    applicationTitle = applicationTitle,
    applicationLogoUrl = applicationLogo,
    faviconUrl = favicon,
    splash = splash?.let {
        // A splash block with no readable status is disabled; a missing block leaves splash null.
        SplashConfig(enabled = it.status.asBoolean() ?: false, type = it.type, coverUrl = it.cover)
    },
    appMode = AppMode.fromBackendId((config?.get("app_mode") as? JsonPrimitive)?.intOrNull),
    // Either of the two maintenance flags turns maintenance on.
    maintenance = MaintenanceConfig(
        enabled = maintenance.asBoolean() == true || maintenanceMode.asBoolean() == true,
        message = maintenanceMessage,
    ),
    nativeAppExpirationDate = nativeAppExpirationDate,
    updatePolicy = update?.android.toDomain(),
    featureFlags = toFeatureFlags(),
    bottomTabs = bottomNavigation.orEmpty()
        .mapIndexedNotNull { index, tab -> tab.toDomain(index) }
        .sortedBy { it.order },
    paymentMethods = paymentMethods?.toDomain() ?: PaymentMethods(),
    currencyUnit = config?.text("currency_unit"),
    supportPhone = supportPhone,
    deliveryIntervalsJson = deliveryIntervals?.contentOrNull,
    sendingMethodsJson = sendingMethod?.contentOrNull,
    rawConfigJson = config?.toString(),
    loadedAtEpochMillis = loadedAtEpochMillis,
    contactUsSubjects = contactUsSubjectsRoot.orEmpty(),
    profileItems = profileItemsRoot.orEmpty().mapNotNull { item ->
        item.type?.takeIf { it.isNotBlank() }?.let { ProfileMenuItem(type = it, title = item.title) }
    },
    sortOptions = config.sortOptions(),
    unreadNotificationsCount = unreadNotificationsCount?.intOrNull ?: 0,
    orderCount = orderCount?.intOrNull ?: 0,
    totalCredit = totalCredit?.longOrNull ?: 0L,
    availableGiftsCount = availableGiftsCount?.intOrNull ?: 0,
    additionalInvoiceCost = additionalInvoiceCost?.toDomain() ?: AdditionalInvoiceCost(),
)

/**
 * Null for a missing value or for text that is neither a boolean nor an integer, e.g. "yes", so
 * each caller's ?: supplies its own default. booleanOrNull reads the content, so the strings
 * "true" and "false" count as well.
 */
private fun JsonPrimitive?.asBoolean(): Boolean? {
    if (this == null) return null
    booleanOrNull?.let { return it }
    // Any number other than 1 is false, e.g. 2.
    return intOrNull?.let { it == 1 }
}

/**
 * Null when the key is missing, holds an object or an array, or is blank; a number comes back as
 * its text, e.g. 5 as "5".
 */
private fun JsonObject.text(key: String): String? =
    (this[key] as? JsonPrimitive)?.contentOrNull?.takeIf { it.isNotBlank() }

/**
 * Flags with their own field in the DTO come from it; showSearchBox and showCartButtonInProducts
 * come from feature_flags, whose readable entries all go into values.
 */
private fun AppConfigDto.toFeatureFlags(): FeatureFlags {
    // Keeps every feature_flags entry that reads as a boolean and skips the rest, e.g.
    // {"show_search_box":"1","layout":{}} gives {show_search_box=true}.
    val values = featureFlags.orEmpty()
        .mapNotNull { (key, value) -> (value as? JsonPrimitive).asBoolean()?.let { key to it } }
        .toMap()
    // The two feature_flags keys are looked up in values, so a key that is present but unreadable
    // also ends up false.
    return FeatureFlags(
        guestsAreAllowed = guestsAreAllowed.asBoolean() ?: false,
        userLoggedIn = userLogin.asBoolean() ?: false,
        userRegistered = isRegistered.asBoolean() ?: false,
        showSearchBox = values["show_search_box"] ?: false,
        showDateTime = showDateTime.asBoolean() ?: false,
        showCartButtonInProducts = values["show_cart_button_in_products"] ?: false,
        showProductLinkInsteadBasket = showProductLinkInsteadBasket.asBoolean() ?: false,
        isCartAddressMapActive = isCartAddressMapActive.asBoolean() ?: true,
        values = values,
    )
}

/** No android block gives a policy that never asks for an update. */
private fun AndroidUpdateDto?.toDomain(): UpdatePolicy = UpdatePolicy(
    forceUpdate = this?.forceUpdate.asBoolean() ?: false,
    minimumSupportedVersionCode = this?.minimumVersionCode?.intOrNull,
    latestVersionCode = this?.latestVersionCode?.intOrNull,
    updateUrl = this?.updateUrl,
    message = this?.message,
    directApkUrl = this?.directApkUrl,
    changelog = this?.changelog,
    // A link without a market address cannot be opened, so it is dropped.
    androidLinks = this?.links.orEmpty().mapNotNull { link ->
        link.marketLink?.takeIf { it.isNotBlank() }?.let {
            // A blank market address counts as missing.
            AppMarketLink(title = link.title, marketLink = it, marketLogoUrl = link.marketLogo)
        }
    },
)

/**
 * A tab whose type has no screen is dropped. A missing order falls back to the tab's position in
 * the list.
 */
private fun BottomNavigationDto.toDomain(index: Int): BottomTab? {
    // A missing or blank type drops the tab before any route is looked up.
    val type = this.type?.takeIf { it.isNotBlank() } ?: return null
    // tabRoute matches types exactly, so e.g. "Home" finds no route and the tab is dropped.
    val route = tabRoute(type) ?: return null
    // index is the position in the server's list, counted before any tab is dropped. The caller
    // then applies a stable sortedBy, so tabs with equal order keep their list order. E.g. home
    // with no order at index 0 and orders with order 0 both sort as 0, and home stays first. A tab
    // with no readable status stays enabled.
    return BottomTab(
        title = title.orEmpty(),
        type = type,
        route = route,
        order = order?.intOrNull ?: index,
        enabled = status.asBoolean() ?: true,
    )
}

/**
 * The only link between server tab types and app routes; "gift" and "gifts" both open the gifts
 * route, and a new tab type needs a branch here or it is dropped.
 */
private fun tabRoute(type: String): String? = when (type) {
    "home" -> AppRoutes.HOME
    "product_category" -> AppRoutes.CATEGORIES
    "basket" -> AppRoutes.CART
    "orders" -> AppRoutes.ORDER_LIST
    "search" -> AppRoutes.SEARCH
    "wallet" -> AppRoutes.WALLET
    "profile" -> AppRoutes.PROFILE
    "map" -> AppRoutes.MARKETS_LOCATION
    "blog" -> AppRoutes.BLOG
    "gift", "gifts" -> AppRoutes.GIFTS
    "brand" -> AppRoutes.BRANDS
    "markets" -> AppRoutes.MARKETS
    "notifications" -> AppRoutes.NOTIFICATIONS
    "checkout" -> AppRoutes.CHECKOUT
    "favorites" -> AppRoutes.FAVORITES
    "support" -> AppRoutes.SUPPORT
    else -> null
}

/**
 * Each of the five methods is mapped separately, and a missing one becomes the no-argument
 * PaymentMethodOption.
 */
private fun PaymentMethodsDto.toDomain(): PaymentMethods = PaymentMethods(
    onlinePay = onlinePay.toDomain(),
    localPay = localPay.toDomain(),
    walletPay = walletPay.toDomain(),
    checkPay = checkPay.toDomain(),
    installmentPay = installmentPay.toDomain(),
)

/**
 * A method with no readable status is disabled, and an id that is not an integer becomes null.
 */
private fun PaymentMethodDto?.toDomain(): PaymentMethodOption = this?.let {
    PaymentMethodOption(
        enabled = it.status.asBoolean() ?: false,
        id = it.id?.intOrNull,
        title = it.title,
        description = it.description,
    )
} ?: PaymentMethodOption()

/**
 * An unreadable isActive leaves the cost inactive, and an unreadable amount reads as 0.
 */
private fun AdditionalInvoiceCostDto.toDomain(): AdditionalInvoiceCost = AdditionalInvoiceCost(
    isActive = isActive.asBoolean() ?: false,
    title = title,
    amount = amount?.longOrNull ?: 0L,
)

/** Entries lacking a title, sort_by or sort_order are left out. */
private fun JsonObject?.sortOptions(): List<SortOption> =
    (this?.get("sort_options") as? JsonArray).orEmpty().mapNotNull { element ->
        val item = element as? JsonObject ?: return@mapNotNull null
        // Each return@mapNotNull drops the whole entry as soon as one of the three texts is
        // missing or blank. Elements that are not objects are skipped, and a missing or non-array
        // sort_options gives an empty list.
        SortOption(
            label = item.text("title") ?: return@mapNotNull null,
            field = item.text("sort_by") ?: return@mapNotNull null,
            order = item.text("sort_order") ?: return@mapNotNull null,
        )
    }
