/*
 * Describes the shape of a remote app-configuration JSON payload so that kotlinx.serialization can
 * decode it into one root object holding nested objects. The root object holds branding, the
 * splash screen, bottom navigation, payment methods, update rules, profile items and a few
 * counters. Each property has a default of null, so a payload that leaves out any key still
 * decodes. Scalar settings are kept as raw JsonPrimitive values, and the raw config and
 * feature_flags objects are kept as JsonObject. Those values are converted only by whatever reads
 * these objects.
 */
package co.brivedex.imis.core.config.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

@Serializable
data class AppConfigDto(
    @SerialName("application_title") val applicationTitle: String? = null,
    @SerialName("application_logo") val applicationLogo: String? = null,
    @SerialName("favicon") val favicon: String? = null,
    @SerialName("splash") val splash: SplashDto? = null,
    @SerialName("config") val config: JsonObject? = null,
    @SerialName("bottom_navigation") val bottomNavigation: List<BottomNavigationDto>? = null,
    @SerialName("payment_methods") val paymentMethods: PaymentMethodsDto? = null,
    @SerialName("delivery_intervals") val deliveryIntervals: JsonPrimitive? = null,
    @SerialName("sending_method") val sendingMethod: JsonPrimitive? = null,
    @SerialName("guests_are_allowed") val guestsAreAllowed: JsonPrimitive? = null,
    @SerialName("user_login") val userLogin: JsonPrimitive? = null,
    @SerialName("is_registered") val isRegistered: JsonPrimitive? = null,
    @SerialName("show_date_time") val showDateTime: JsonPrimitive? = null,
    @SerialName("show_product_link_instead_basket")
    val showProductLinkInsteadBasket: JsonPrimitive? = null,
    @SerialName("is_cart_address_map_active")
    val isCartAddressMapActive: JsonPrimitive? = null,
    @SerialName("support_phone") val supportPhone: String? = null,
    @SerialName("maintenance") val maintenance: JsonPrimitive? = null,
    @SerialName("maintenance_mode") val maintenanceMode: JsonPrimitive? = null,
    @SerialName("maintenance_message") val maintenanceMessage: String? = null,
    @SerialName("native_app_expiration_date") val nativeAppExpirationDate: String? = null,
    @SerialName("feature_flags") val featureFlags: JsonObject? = null,
    @SerialName("update") val update: UpdateDto? = null,
    @SerialName("profile_items") val profileItemsRoot: List<ProfileItemDto>? = null,
    @SerialName("contact_us_subjects") val contactUsSubjectsRoot: List<String>? = null,
    @SerialName("notification_is_enabled") val notificationIsEnabled: JsonPrimitive? = null,
    @SerialName("unread_notifications_count")
    val unreadNotificationsCount: JsonPrimitive? = null,
    @SerialName("order_count") val orderCount: JsonPrimitive? = null,
    @SerialName("total_credit") val totalCredit: JsonPrimitive? = null,
    @SerialName("available_gifts_count") val availableGiftsCount: JsonPrimitive? = null,
    @SerialName("additional_invoice_cost") val additionalInvoiceCost: AdditionalInvoiceCostDto? = null
)

/**
 * Holds the splash settings. The status value is left raw, while type and cover must be JSON
 * strings if they are present.
 */
@Serializable
data class SplashDto(
    @SerialName("status") val status: JsonPrimitive? = null,
    @SerialName("type") val type: String? = null,
    @SerialName("cover") val cover: String? = null,
)

/**
 * Holds one bottom navigation entry. The order value is a raw primitive, so anything that sorts
 * entries must first turn it into a number.
 */
@Serializable
data class BottomNavigationDto(
    @SerialName("title") val title: String? = null,
    @SerialName("type") val type: String? = null,
    @SerialName("order") val order: JsonPrimitive? = null,
    @SerialName("status") val status: JsonPrimitive? = null,
)

/**
 * Each of the five payment keys maps to the same PaymentMethodDto shape. A method whose key is
 * missing from the payload becomes null and is not an empty object.
 */
@Serializable
data class PaymentMethodsDto(
    @SerialName("online_pay") val onlinePay: PaymentMethodDto? = null,
    @SerialName("local_pay") val localPay: PaymentMethodDto? = null,
    @SerialName("wallet_pay") val walletPay: PaymentMethodDto? = null,
    @SerialName("check_pay") val checkPay: PaymentMethodDto? = null,
    @SerialName("installment_pay") val installmentPay: PaymentMethodDto? = null,
)

/**
 * Both status and id stay raw, so an id sent as 3 or as "3" decodes the same way.
 */
@Serializable
data class PaymentMethodDto(
    @SerialName("status") val status: JsonPrimitive? = null,
    @SerialName("id") val id: JsonPrimitive? = null,
    @SerialName("title") val title: String? = null,
    @SerialName("description") val description: String? = null,
)

/**
 * Only the android key inside update is mapped. Any other platform keys there have no property
 * here.
 */
@Serializable
data class UpdateDto(
    @SerialName("android") val android: AndroidUpdateDto? = null,
)

/**
 * The minimum and latest version codes are raw primitives, so comparing them with the app's own
 * version code needs a numeric conversion by the reader.
 */
@Serializable
data class AndroidUpdateDto(
    @SerialName("force_update") val forceUpdate: JsonPrimitive? = null,
    @SerialName("minimum_version_code") val minimumVersionCode: JsonPrimitive? = null,
    @SerialName("latest_version_code") val latestVersionCode: JsonPrimitive? = null,
    @SerialName("update_url") val updateUrl: String? = null,
    @SerialName("message") val message: String? = null,
    @SerialName("direct_apk_url") val directApkUrl: String? = null,
    @SerialName("changelog") val changelog: String? = null,
    @SerialName("links") val links: List<MarketLinkDto>? = null,
)

/**
 * Holds one store entry for the update links list.
 */
@Serializable
data class MarketLinkDto(
    @SerialName("title") val title: String? = null,
    @SerialName("market_link") val marketLink: String? = null,
    @SerialName("market_logo") val marketLogo: String? = null,
)

/**
 * Holds a profile menu entry as a type and title pair.
 */
@Serializable
data class ProfileItemDto(
    @SerialName("type") val type: String? = null,
    @SerialName("title") val title: String? = null,
)

/**
 * The amount value stays a raw primitive, so it can hold an integer or a decimal. It is read
 * alongside is_active.
 */
@Serializable
data class AdditionalInvoiceCostDto(
    @SerialName("is_active") val isActive: JsonPrimitive? = null,
    @SerialName("title") val title: String? = null,
    @SerialName("amount") val amount: JsonPrimitive? = null,
)
