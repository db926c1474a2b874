/*
 * Builds the navigation route strings for the app's screens. Each const is a route template with
 * {name} placeholders, and each builder function produces the same shape filled with real values.
 * Path arguments are interpolated directly, while free text such as titles, queries, notes and
 * messages goes through Uri.encode or encodeForNav so it survives inside the query string. Several
 * builders always write every query key and leave missing values empty, so the produced string
 * keeps the parameter list of its template.
 */
package co.brivedex.imis.core.navigation.route

import android.net.Uri

object AppRoutes {
    // ── Main tabs ───────────────────────────────────────────────────────────
    /** Home tab — no nav args. */
    const val HOME = "home"
    const val PROFILE = "profile"
    const val CART = "cart"

    // ── Favorites ──────────────────────────────────────────────────────────
    const val FAVORITES = "favorites"

    // ── Checkout flow ───────────────────────────────────────────────────────
    const val CHECKOUT = "checkout"

    // ── Product detail ──────────────────────────────────────────────────────
    const val PRODUCT_LIST = "products?categoryId={categoryId}&marketId={marketId}&brandId={brandId}&tagId={tagId}&query={query}&sortBy={sortBy}&sortOrder={sortOrder}&title={title}&productsTab={productsTab}&marketsTab={marketsTab}&initialTab={initialTab}&categoryEmpty={categoryEmpty}"
    /**
     * The product sub-routes share the product/{productId} prefix, each extended by one fixed
     * segment. The builders below fill them in; for example, productComments(42) gives
     * product/42/comments.
     */
    const val PRODUCT_DETAIL = "product/{productId}"
    const val PRODUCT_DESCRIPTION = "product/{productId}/description"
    const val PRODUCT_FEATURES = "product/{productId}/features"
    const val PRODUCT_COMMENTS = "product/{productId}/comments"
    const val PRODUCT_SEND_COMMENT = "product/{productId}/send-comment"
    const val PRODUCT_QUESTIONS = "product/{productId}/questions"
    const val PRODUCT_SEND_QUESTION = "product/{productId}/send-question"

    // ── Categories ──────────────────────────────────────────────────────────
    const val CATEGORIES = "categories"
    const val CATEGORY_DETAIL = "categories/{categoryId}?title={title}"
    /**
     * A null or blank title still leaves the title key in place, so categoryDetail(7) gives
     * categories/7?title= and the string keeps the template's form.
     */
    fun categoryDetail(categoryId: Int, title: String? = null): String = "categories/$categoryId?title=${if (title.isNullOrBlank()) "" else Uri.encode(title)}"

    // ── Gifts ───────────────────────────────────────────────────────────────
    const val GIFTS = "gifts"
    /**
     * Unlike categoryDetail, a null or blank title drops the query entirely and returns the bare
     * GIFTS route, while giftsList("New") gives gifts?title=New.
     */
    fun giftsList(title: String? = null): String =
        if (title.isNullOrBlank()) GIFTS else "gifts?title=${Uri.encode(title)}"

    // ── Auth ────────────────────────────────────────────────────────────────
    const val LOGIN = "auth/login"
    const val VERIFY_OTP = "auth/verify/{mobile}"

    /**
     * Fills the {mobile} segment of VERIFY_OTP with the argument.
     */
    fun verifyOtp(mobile: String) = "auth/verify/$mobile"

    // ── Orders ──────────────────────────────────────────────────────────────
    const val ORDER_LIST = "orders"
    const val ORDER_DETAIL = "order/{orderId}"
    const val ORDER_TRACKING = "order/{orderId}/tracking"

    /**
     * orderDetail(9) gives order/9 and orderTracking(9) gives order/9/tracking, matching
     * ORDER_DETAIL and ORDER_TRACKING.
     */
    fun orderDetail(orderId: Int) = "order/$orderId"
    fun orderTracking(orderId: Int) = "order/$orderId/tracking"

    // ── Search ──────────────────────────────────────────────────────────────
    const val SEARCH = "search"

    // ── Brands ────────────────────────────────────────────────────────────
    const val BRANDS = "brands"

    // ── Markets ─────────────────────────────────────────────────────────────
    const val MARKETS = "markets"
    const val MARKETS_LOCATION = "markets/location"
    const val MARKET_DETAIL = "market/{marketId}"
    const val MARKET_COMMENTS = "market/{marketId}/comments"
    const val MARKET_SEND_COMMENT = "market/{marketId}/send-comment"

    fun marketDetail(marketId: Int) = "market/$marketId"
    fun productDetail(productId: Int) = "product/$productId"
    fun productDescription(productId: Int) = "product/$productId/description"
    fun productFeatures(productId: Int) = "product/$productId/features"
    fun productComments(productId: Int) = "product/$productId/comments"
    fun productSendComment(productId: Int) = "product/$productId/send-comment"
    fun productQuestions(productId: Int) = "product/$productId/questions"
    fun productSendQuestion(productId: Int) = "product/$productId/send-question"
    fun marketComments(marketId: Int) = "market/$marketId/comments"
    fun marketSendComment(marketId: Int) = "market/$marketId/send-comment"
    /** `products` / `markets` set the productsTab / marketsTab flags (1 when not given). With [marketsFirst] and neither flag given, the products tab is off and the initial tab is 1. `categoryEmpty` is passed as 1 / 0. */
    fun productList(
        categoryId: Int? = null,
        marketId: Int? = null,
        brandId: Int? = null,
        tagId: Int? = null,
        query: String? = null,
        title: String? = null,
        sortBy: String? = null,
        sortOrder: String? = null,
        products: Boolean? = null,
        markets: Boolean? = null,
        initialTab: Int = 0,
        categoryEmpty: Boolean = false,
        marketsFirst: Boolean = false,
    ): String {
        // An explicit products flag always wins. marketsFirst only turns the products tab off when
        // products is null, so products = true with marketsFirst = true still gives 1.
        val productsTab = when {
            products != null -> if (products) 1 else 0
            marketsFirst -> 0
            else -> 1
        }
        // marketsFirst has no effect here: the markets tab is on unless markets is passed as
        // false.
        val marketsTab = when {
            markets != null -> if (markets) 1 else 0
            else -> 1
        }
        // The start tab is forced to 1 only when marketsFirst is set and both flags are null, in
        // which case productsTab is 0 and marketsTab is 1. If either flag is given, initialTab
        // passes through unchanged. For example, productList(marketsFirst = true, markets = true)
        // starts at tab 0 with productsTab 0.
        val startTab = if (marketsFirst && products == null && markets == null) 1 else initialTab
        return buildString {
            // Every key of PRODUCT_LIST is written in the same order even when its value is null.
            // So productList(categoryId = 5) gives
            // products?categoryId=5&marketId=&brandId=&tagId=&query=&sortBy=&sortOrder=&title=&productsTab=1&marketsTab=1&initialTab=0&categoryEmpty=0.
            append("products?categoryId=${categoryId ?: ""}")
            append("&marketId=${marketId ?: ""}")
            append("&brandId=${brandId ?: ""}")
            append("&tagId=${tagId ?: ""}")
            // Each value is escaped by encodeForNav, so characters such as &, #, % and + reach the
            // destination as they were given.
            append("&query=${query?.let(::encodeForNav) ?: ""}")
            append("&sortBy=${sortBy?.let(::encodeForNav) ?: ""}")
            append("&sortOrder=${sortOrder?.let(::encodeForNav) ?: ""}")
            // A blank title is sent as an empty value rather than as encoded whitespace. A
            // non-blank title is encoded as given, without trimming.
            append("&title=${if (title.isNullOrBlank()) "" else Uri.encode(title)}")
            append("&productsTab=$productsTab")
            append("&marketsTab=$marketsTab")
            append("&initialTab=$startTab")
            // The boolean is written as 1 or 0, the same way the tab flags are passed.
            append("&categoryEmpty=${if (categoryEmpty) 1 else 0}")
        }
    }

    // ── Blog ────────────────────────────────────────────────────────────────
    const val BLOG = "blog"
    const val BLOG_POST = "blog/post/{postId}"
    fun blogPost(postId: Int) = "blog/post/$postId"

    /** [categoryId] is used when [categoryIds] is empty; without a title or ids this is plain [BLOG]. */
    fun blogList(title: String? = null, categoryId: Int? = null, categoryIds: List<Int> = emptyList()): String {
        // A non-empty categoryIds list wins and categoryId is ignored. With an empty list, a null
        // categoryId gives no ids at all.
        val ids = categoryIds.ifEmpty { listOfNotNull(categoryId) }
        val hasTitle = !title.isNullOrBlank()
        val hasIds = ids.isNotEmpty()
        return if (hasTitle || hasIds) {
            buildString {
                append("blog")
                // The title is trimmed before encoding, and both keys are written whenever either
                // is present. So blogList(categoryId = 3) gives blog?title=&categoryIds=3, and
                // blogList(categoryIds = listOf(1, 2)) gives categoryIds=1,2.
                append("?title=${Uri.encode(title?.trim().orEmpty())}")
                append("&categoryIds=${ids.joinToString(",")}")
            }
        } else {
            BLOG
        }
    }

    // ── Rules (single list) ──────────────────────────────────────────────────
    const val RULES = "rules"

    // ── Special markets (list) ──────────────────────────────────────────────
    const val SPECIAL_MARKETS = "special-markets"

    // ── Wallet ─────────────────────────────────────────────────────────────
    const val WALLET = "profile/wallet"
    /**
     * success is passed as 1 or 0, so walletResult(true, "Done") gives
     * wallet/result?success=1&message=Done.
     */
    const val WALLET_RESULT = "wallet/result?success={success}&message={message}"
    fun walletResult(success: Boolean, message: String = ""): String =
        "wallet/result?success=${if (success) 1 else 0}&message=${encodeForNav(message)}"

    // ── Notifications ────────────────────────────────────────────────────────
    const val NOTIFICATIONS = "notifications"

    // ── Edit Profile ─────────────────────────────────────────────────────────
    const val EDIT_PROFILE = "profile/edit"

    // ── Checkout sub-routes ──────────────────────────────────────────────────
    const val CHECKOUT_ADDRESS = "checkout/address"
    const val CHECKOUT_ADDRESS_PICK = "checkout/address/pick"
    const val CHECKOUT_CONFIRM = "checkout/confirm"
    const val CHECKOUT_SENDING = "checkout/sending"
    const val PAYMENT =
        "payment?addressId={addressId}&methodId={methodId}&deliveryTime={deliveryTime}&note={note}"
    const val PAYMENT_RESULT = "payment/result?orderIds={orderIds}&status={status}"

    /**
     * A null deliveryTime or note becomes an empty string before encoding, so both keys are always
     * present. addressId and methodId are written as plain integers.
     */
    fun payment(addressId: Int, methodId: Int, deliveryTime: String? = null, note: String? = null): String {
        val encDeliveryTime = encodeForNav(deliveryTime.orEmpty())
        val encNote = encodeForNav(note.orEmpty())
        return "payment?addressId=$addressId&methodId=$methodId&deliveryTime=$encDeliveryTime&note=$encNote"
    }
    /**
     * Order ids are joined with commas and no spaces, so listOf(12, 15) with status ok gives
     * payment/result?orderIds=12,15&status=ok.
     */
    fun paymentResult(orderIds: List<Int>, status: String) =
        "payment/result?orderIds=${orderIds.joinToString(",")}&status=$status"

    // ── Addresses ────────────────────────────────────────────────────────────
    const val ADDRESSES = "profile/addresses"
    const val ADDRESS_FORM = "profile/addresses/form?addressId={addressId}"
    /**
     * A null addressId leaves the value empty, giving profile/addresses/form?addressId=.
     */
    fun addressForm(addressId: Int? = null) =
        "profile/addresses/form?addressId=${addressId ?: ""}"

    // ── Map picker ───────────────────────────────────────────────────────────
    const val MAP_PICKER = "map/picker?lat={lat}&lng={lng}"
    /**
     * Each coordinate is written with Kotlin's Double toString, so mapPicker(1.5, 2.25) gives
     * map/picker?lat=1.5&lng=2.25, and a null value leaves its key empty.
     */
    fun mapPicker(lat: Double? = null, lng: Double? = null) =
        "map/picker?lat=${lat ?: ""}&lng=${lng ?: ""}"

    // ── Surveys ──────────────────────────────────────────────────────────────
    const val SURVEY_LIST = "survey"
    const val SURVEY_DETAIL = "survey/{surveyId}"
    fun surveyDetail(surveyId: Int) = "survey/$surveyId"

    // ── Static content ────────────────────────────────────────────────────────
    const val HTML_CONTENT = "content/html"
    /**
     * Returns the same string as HTML_CONTENT, since this route takes no arguments.
     */
    fun htmlContent() = "content/html"

    // ── More tab sub-routes ───────────────────────────────────────────────────
    const val INTRODUCE = "introduce"
    const val CLUB_BARCODE_SCANNER = "club/barcode-scanner"
    const val PREORDER_PRODUCTS = "preorder-products"
    const val FAQS = "support/faqs"
    const val SUPPORT = "profile/support"
    const val SUPPORT_CHAT = "support/chat"
    const val ABOUT = "about"
    const val CONTACT_US = "contact"

    /**
     * For example, "a b&c=d #1" becomes "a%20b%26c%3Dd%20%231". Every character but letters,
     * digits and -_.!~*'() is escaped, % and + included, so the navigation's decoding gives back
     * the value as it was.
     */
    private fun encodeForNav(value: String): String = Uri.encode(value)
}
