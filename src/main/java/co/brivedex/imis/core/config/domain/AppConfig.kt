package co.brivedex.imis.core.config.domain

/**
 * The app configuration the server sends, as the app reads it. The JSON fields hold raw JSON text
 * that their screens parse. Counts and amounts are 0 when the server leaves them out.
 */
data class AppConfig(
    val applicationTitle: String?,
    val applicationLogoUrl: String?,
    val faviconUrl: String?,
    val splash: SplashConfig?,
    val appMode: AppMode,
    val maintenance: MaintenanceConfig,
    val nativeAppExpirationDate: String?,
    val updatePolicy: UpdatePolicy,
    val featureFlags: FeatureFlags,
    val bottomTabs: List<BottomTab>,
    val paymentMethods: PaymentMethods,
    val currencyUnit: String?,
    val supportPhone: String?,
    val deliveryIntervalsJson: String?,
    val sendingMethodsJson: String?,
    val rawConfigJson: String?,
    val loadedAtEpochMillis: Long,
    val contactUsSubjects: List<String>,
    val profileItems: List<ProfileMenuItem>,
    val sortOptions: List<SortOption>,
    val unreadNotificationsCount: Int,
    val orderCount: Int,
    val totalCredit: Long,
    val availableGiftsCount: Int,
    val additionalInvoiceCost: AdditionalInvoiceCost,
)
