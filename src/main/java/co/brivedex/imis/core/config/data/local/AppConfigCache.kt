/*
 * Stores the config as kotlinx.serialization data, so the repository can write it as JSON and read
 * it back at startup; each nested class mirrors one domain type. Property names are the stored
 * JSON keys. Renaming or removing a property, or adding one without a default, makes an earlier
 * stored copy fail to decode with the default Json, and the repository then treats the cache as
 * absent.
 */
package co.brivedex.imis.core.config.data.local

import kotlinx.serialization.Serializable

/**
 * Serializable copy of AppConfig kept on the device. The app mode is stored as its backend id.
 */
@Serializable
data class AppConfigCache(
    val applicationTitle: String?,
    val applicationLogoUrl: String?,
    val faviconUrl: String?,
    val splash: SplashCache?,
    val appModeId: Int,
    val maintenance: MaintenanceCache,
    val nativeAppExpirationDate: String?,
    val updatePolicy: UpdatePolicyCache,
    val featureFlags: FeatureFlagsCache,
    val bottomTabs: List<BottomTabCache>,
    val paymentMethods: PaymentMethodsCache,
    val currencyUnit: String?,
    val supportPhone: String?,
    val deliveryIntervalsJson: String?,
    val sendingMethodsJson: String?,
    val rawConfigJson: String?,
    val loadedAtEpochMillis: Long,
    val contactUsSubjects: List<String>,
    val profileItems: List<ProfileMenuItemCache>,
    val sortOptions: List<SortOptionCache>,
    val unreadNotificationsCount: Int,
    val orderCount: Int,
    val totalCredit: Long,
    val availableGiftsCount: Int,
    val additionalInvoiceCost: AdditionalInvoiceCostCache,
)

@Serializable
data class SplashCache(
    val enabled: Boolean,
    val type: String?,
    val coverUrl: String?,
)

@Serializable
data class MaintenanceCache(
    val enabled: Boolean,
    val message: String?,
)

/**
 * route stores the already resolved app route alongside the server's type.
 */
@Serializable
data class BottomTabCache(
    val title: String,
    val type: String,
    val route: String,
    val order: Int,
    val enabled: Boolean,
)

@Serializable
data class ProfileMenuItemCache(
    val type: String,
    val title: String?,
)

@Serializable
data class SortOptionCache(
    val label: String,
    val field: String,
    val order: String,
)

/**
 * amount is a Long, as in the domain model.
 */
@Serializable
data class AdditionalInvoiceCostCache(
    val isActive: Boolean,
    val title: String?,
    val amount: Long,
)
