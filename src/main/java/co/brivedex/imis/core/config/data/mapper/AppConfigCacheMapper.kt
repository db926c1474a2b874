package co.brivedex.imis.core.config.data.mapper

import co.brivedex.imis.core.config.data.local.AdditionalInvoiceCostCache
import co.brivedex.imis.core.config.data.local.AppConfigCache
import co.brivedex.imis.core.config.data.local.AppMarketLinkCache
import co.brivedex.imis.core.config.data.local.BottomTabCache
import co.brivedex.imis.core.config.data.local.FeatureFlagsCache
import co.brivedex.imis.core.config.data.local.MaintenanceCache
import co.brivedex.imis.core.config.data.local.PaymentMethodsCache
import co.brivedex.imis.core.config.data.local.ProfileMenuItemCache
import co.brivedex.imis.core.config.data.local.SortOptionCache
import co.brivedex.imis.core.config.data.local.SplashCache
import co.brivedex.imis.core.config.data.local.UpdatePolicyCache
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

/**
 * تبدیل کامل AppConfig به AppConfigCache.
 */
fun AppConfig.toCache(): AppConfigCache = AppConfigCache(
    applicationTitle = applicationTitle,
    applicationLogoUrl = applicationLogoUrl,
    faviconUrl = faviconUrl,
    splash = splash?.let {
        // splash is nullable, and let builds a SplashCache only when a splash exists, so a missing
        // splash is stored as null rather than as a disabled default.
        SplashCache(
            enabled = it.enabled,
            type = it.type,
            coverUrl = it.coverUrl,
        )
    },
    appModeId = appMode.backendId,
    maintenance = maintenance.toCache(),
    nativeAppExpirationDate = nativeAppExpirationDate,
    updatePolicy = updatePolicy.toCache(),
    featureFlags = featureFlags.toCache(),
    bottomTabs = bottomTabs.map { it.toCache() },
    paymentMethods = paymentMethods.toCache(),
    currencyUnit = currencyUnit,
    supportPhone = supportPhone,
    deliveryIntervalsJson = deliveryIntervalsJson,
    sendingMethodsJson = sendingMethodsJson,
    rawConfigJson = rawConfigJson,
    loadedAtEpochMillis = loadedAtEpochMillis,
    contactUsSubjects = contactUsSubjects,
    profileItems = profileItems.map { ProfileMenuItemCache(it.type, it.title) },
    sortOptions = sortOptions.map { SortOptionCache(it.label, it.field, it.order) },
    unreadNotificationsCount = unreadNotificationsCount,
    orderCount = orderCount,
    totalCredit = totalCredit,
    availableGiftsCount = availableGiftsCount,
    additionalInvoiceCost = additionalInvoiceCost.toCache(),
)

/**
 * تبدیل AppConfigCache به AppConfig دامنه.
 */
fun AppConfigCache.toDomain(): AppConfig = AppConfig(
    applicationTitle = applicationTitle,
    applicationLogoUrl = applicationLogoUrl,
    faviconUrl = faviconUrl,
    splash = splash?.let {
        // This mirrors the write side: a null cached splash gives a null SplashConfig, and
        // enabled, type and coverUrl are copied unchanged.
        SplashConfig(
            enabled = it.enabled,
            type = it.type,
            coverUrl = it.coverUrl,
        )
    },
    appMode = AppMode.fromBackendId(appModeId),
    maintenance = maintenance.toDomain(),
    nativeAppExpirationDate = nativeAppExpirationDate,
    updatePolicy = updatePolicy.toDomain(),
    featureFlags = featureFlags.toDomain(),
    bottomTabs = bottomTabs.map { it.toDomain() },
    paymentMethods = paymentMethods.toDomain(),
    currencyUnit = currencyUnit,
    supportPhone = supportPhone,
    deliveryIntervalsJson = deliveryIntervalsJson,
    sendingMethodsJson = sendingMethodsJson,
    rawConfigJson = rawConfigJson,
    loadedAtEpochMillis = loadedAtEpochMillis,
    contactUsSubjects = contactUsSubjects,
    profileItems = profileItems.map { it.toDomain() },
    sortOptions = sortOptions.map { SortOption(it.label, it.field, it.order) },
    unreadNotificationsCount = unreadNotificationsCount,
    orderCount = orderCount,
    totalCredit = totalCredit,
    availableGiftsCount = availableGiftsCount,
    additionalInvoiceCost = additionalInvoiceCost.toDomain(),
)

/**
 * The active flag, title and amount of the extra invoice cost are copied unchanged, so this
 * section keeps its values across a write and read through the cache.
 */
private fun AdditionalInvoiceCost.toCache(): AdditionalInvoiceCostCache
    = AdditionalInvoiceCostCache(
        isActive = isActive,
        title = title,
        amount = amount
    )

/**
 * This reverses AdditionalInvoiceCost.toCache with the same three fields, so the two functions
 * must change together.
 */
private fun AdditionalInvoiceCostCache.toDomain(): AdditionalInvoiceCost
    = AdditionalInvoiceCost(
        isActive = isActive,
        title = title,
        amount = amount
    )

/**
 * Unlike splash, maintenance is non-nullable here, so a MaintenanceCache is always produced; the
 * enabled flag and message are copied unchanged.
 */
private fun MaintenanceConfig.toCache(): MaintenanceCache = MaintenanceCache(
    enabled = enabled,
    message = message,
)

/**
 * Profile items have no matching private toCache. AppConfig.toCache builds ProfileMenuItemCache
 * inline from type and title as positional arguments, so a change to the fields of either class
 * must be made in both places.
 */
private fun ProfileMenuItemCache.toDomain(): ProfileMenuItem = ProfileMenuItem(
    type = type,
    title = title,
)

/**
 * This reverses MaintenanceConfig.toCache and always returns a MaintenanceConfig, because the
 * cached section is not nullable here.
 */
private fun MaintenanceCache.toDomain(): MaintenanceConfig = MaintenanceConfig(
    enabled = enabled,
    message = message,
)

/**
 * Version codes, URLs, message and changelog are copied unchanged. androidLinks is mapped one
 * element at a time through AppMarketLink.toCache, which keeps list length and order.
 */
private fun UpdatePolicy.toCache(): UpdatePolicyCache = UpdatePolicyCache(
    forceUpdate = forceUpdate,
    minimumSupportedVersionCode = minimumSupportedVersionCode,
    latestVersionCode = latestVersionCode,
    updateUrl = updateUrl,
    message = message,
    directApkUrl = directApkUrl,
    changelog = changelog,
    androidLinks = androidLinks.map { it.toCache() },
)

private fun UpdatePolicyCache.toDomain(): UpdatePolicy = UpdatePolicy(
    forceUpdate = forceUpdate,
    minimumSupportedVersionCode = minimumSupportedVersionCode,
    latestVersionCode = latestVersionCode,
    updateUrl = updateUrl,
    message = message,
    directApkUrl = directApkUrl,
    changelog = changelog,
    androidLinks = androidLinks.map { it.toDomain() },
)

/**
 * Here this is called only for the entries of UpdatePolicy.androidLinks; title, link and logo URL
 * are copied unchanged.
 */
private fun AppMarketLink.toCache(): AppMarketLinkCache = AppMarketLinkCache(
    title = title,
    marketLink = marketLink,
    marketLogoUrl = marketLogoUrl,
)

/**
 * This reverses AppMarketLink.toCache for each cached android link.
 */
private fun AppMarketLinkCache.toDomain(): AppMarketLink = AppMarketLink(
    title = title,
    marketLink = marketLink,
    marketLogoUrl = marketLogoUrl,
)

/**
 * The eight named booleans are copied one to one, and values is passed on as it is, without
 * per-entry conversion, so its entries keep the same types in the cache.
 */
private fun FeatureFlags.toCache(): FeatureFlagsCache = FeatureFlagsCache(
    guestsAreAllowed = guestsAreAllowed,
    userLoggedIn = userLoggedIn,
    userRegistered = userRegistered,
    showSearchBox = showSearchBox,
    showDateTime = showDateTime,
    showCartButtonInProducts = showCartButtonInProducts,
    showProductLinkInsteadBasket = showProductLinkInsteadBasket,
    isCartAddressMapActive = isCartAddressMapActive,
    values = values,
)

/**
 * This reverses FeatureFlags.toCache, copying the same named flags and passing values through
 * unchanged.
 */
private fun FeatureFlagsCache.toDomain(): FeatureFlags = FeatureFlags(
    guestsAreAllowed = guestsAreAllowed,
    userLoggedIn = userLoggedIn,
    userRegistered = userRegistered,
    showSearchBox = showSearchBox,
    showDateTime = showDateTime,
    showCartButtonInProducts = showCartButtonInProducts,
    showProductLinkInsteadBasket = showProductLinkInsteadBasket,
    isCartAddressMapActive = isCartAddressMapActive,
    values = values,
)

/**
 * The order field is stored as a plain value. Disabled tabs are written too, because neither this
 * function nor its caller filters on enabled.
 */
private fun BottomTab.toCache(): BottomTabCache = BottomTabCache(
    title = title,
    type = type,
    route = route,
    order = order,
    enabled = enabled,
)

/**
 * This reverses BottomTab.toCache; any sorting by order or hiding of disabled tabs happens
 * elsewhere.
 */
private fun BottomTabCache.toDomain(): BottomTab = BottomTab(
    title = title,
    type = type,
    route = route,
    order = order,
    enabled = enabled,
)

/**
 * Flattens each of the five PaymentMethodOption values. The enabled flag is stored under the bare
 * method name and the option's id, title and description go into columns with the same prefix. For
 * example, an online option with enabled true becomes onlinePay = true alongside onlinePayId,
 * onlinePayTitle and onlinePayDescription.
 */
private fun PaymentMethods.toCache(): PaymentMethodsCache = PaymentMethodsCache(
    onlinePay = onlinePay.enabled,
    localPay = localPay.enabled,
    walletPay = walletPay.enabled,
    checkPay = checkPay.enabled,
    installmentPay = installmentPay.enabled,
    onlinePayId = onlinePay.id,
    onlinePayTitle = onlinePay.title,
    onlinePayDescription = onlinePay.description,
    localPayId = localPay.id,
    localPayTitle = localPay.title,
    localPayDescription = localPay.description,
    walletPayId = walletPay.id,
    walletPayTitle = walletPay.title,
    walletPayDescription = walletPay.description,
    checkPayId = checkPay.id,
    checkPayTitle = checkPay.title,
    checkPayDescription = checkPay.description,
    installmentPayId = installmentPay.id,
    installmentPayTitle = installmentPay.title,
    installmentPayDescription = installmentPay.description,
)

/**
 * Regroups the flat columns: the boolean stored under each bare name becomes enabled, joined with
 * the id, title and description that share its prefix. A mismatched prefix here would attach one
 * method's title or id to another method's option.
 */
private fun PaymentMethodsCache.toDomain(): PaymentMethods = PaymentMethods(
    onlinePay = PaymentMethodOption(
        enabled = onlinePay,
        id = onlinePayId,
        title = onlinePayTitle,
        description = onlinePayDescription,
    ),
    localPay = PaymentMethodOption(
        enabled = localPay,
        id = localPayId,
        title = localPayTitle,
        description = localPayDescription,
    ),
    walletPay = PaymentMethodOption(
        enabled = walletPay,
        id = walletPayId,
        title = walletPayTitle,
        description = walletPayDescription,
    ),
    checkPay = PaymentMethodOption(
        enabled = checkPay,
        id = checkPayId,
        title = checkPayTitle,
        description = checkPayDescription,
    ),
    installmentPay = PaymentMethodOption(
        enabled = installmentPay,
        id = installmentPayId,
        title = installmentPayTitle,
        description = installmentPayDescription,
    ),
)
