/*
 * Drives the catalog end to end through MainShell on MainActivity against one ShopServer built
 * from the seed file, on a tall 300 by 4000 dp screen so that lazy lists compose more items at
 * once. Before each test the server data is reset and the config's bottom navigation is cut to its
 * first three entries. shell() can record a server session for MOBILE and save its token, then
 * refreshes the app config, composes the shell and waits for home. Tests move through nav or by
 * tapping and check both the screen and the server's carts, favourites and questions.
 */
package co.brivedex.imis.feature.catalog.ui

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import co.brivedex.imis.ImisApplication
import co.brivedex.imis.MainActivity
import co.brivedex.imis.appServedBy
import co.brivedex.imis.core.datastore.session.AuthTokens
import co.brivedex.imis.core.navigation.route.AppRoutes
import co.brivedex.imis.core.ui.component.HtmlContentNavigation
import co.brivedex.imis.deviceAt
import co.brivedex.imis.navigation.MainShell
import co.brivedex.imis.show
import co.brivedex.imis.stubs.ShopServer
import co.brivedex.imis.stubs.cartOf
import co.brivedex.imis.waitFor
import co.brivedex.imis.waitUntilGone
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The catalog through the shell, composed behind the startup check with three bottom tabs and
 * started at "home", against the stand-in: browsing, filters and sort, the cart, product pages.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w300dp-h4000dp")
class CatalogJourneyTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    /**
     * Assigned during composition in shell(), so go and the back-stack checks must run after
     * shell().
     */
    private lateinit var nav: NavHostController
    private val graph get() = (rule.activity.application as ImisApplication).graph

    @Before
    fun resetData() {
        // Reset first, because the server lives for the whole class and the last test changed its
        // carts, sessions and favourites.
        server.reset()
        val config = server.data.getValue("config").jsonObject
        // Keeps the config's other keys and replaces bottom_navigation with its first three
        // entries, which the first test counts as three tabs.
        server.data["config"] = JsonObject(config + ("bottom_navigation" to JsonArray(config.getValue("bottom_navigation").jsonArray.take(3))))
    }

    private fun shell(loggedIn: Boolean = true) {
        // Maps token t1 to MOBILE on the server and saves the same token in the app, so requests
        // act as that user.
        if (loggedIn) {
            server.data["sessions"] = JsonObject(mapOf("t1" to JsonPrimitive(MOBILE)))
            graph.sessionLocalDataSource.saveTokens(AuthTokens("t1", null))
        }
        // Refreshed before composing, so the shell starts from the server's current config,
        // including the trimmed tabs.
        runBlocking { graph.appConfigRepository.refresh() }
        // nav is captured out of the composition so tests can navigate and read the back stack
        // from outside it.
        rule.show { nav = rememberNavController().also { MainShell(it, "") } }
        // Waiting for this home text means home has loaded.
        rule.waitFor("شگفت‌انگیزها")
    }

    /**
     * Navigation must run on the UI thread.
     */
    private fun go(route: String) = rule.runOnUiThread { nav.navigate(route) }

    private fun tap(text: String) = rule.onNodeWithText(text).performClick()

    /**
     * Only nodes with the Tab role match, so a title that also appears elsewhere on screen is not
     * picked.
     */
    private fun tab(title: String) = rule.onNode(hasText(title) and isTab)

    /**
     * The control inside the card whose text includes product; onNode fails if none or several
     * match.
     */
    private fun inCard(matcher: SemanticsMatcher, product: String) = rule.onNode(matcher and hasAnyAncestor(hasText(product)))

    /** Waits until the user's favourite [kind] ("products" or "markets") hold [id], or no longer when not [listed]. */
    private fun awaitFavourite(kind: String, id: Int, listed: Boolean) = rule.waitUntil(10_000) {
        rule.waitForIdle()
        server.data.getValue("favorites").jsonObject.getValue(MOBILE).jsonObject.getValue(kind).jsonArray.any { it.jsonPrimitive.int == id } == listed
    }

    /** [name]'s favourite mark tapped on, it is on the favourites screen; tapped off, it is not. */
    private fun favouriteToggledTwice(name: String, kind: String, id: Int) {
        // The first pass adds the favourite and the second removes it.
        for (listed in listOf(true, false)) {
            // Waits for exactly one mark in the card, since inCard fails on none or several.
            rule.waitUntil(10_000) { rule.onAllNodes(favourite and hasAnyAncestor(hasText(name))).fetchSemanticsNodes().size == 1 }
            inCard(favourite, name).performClick()
            // The server is waited for before the favourites screen opens, so the screen loads the
            // updated list.
            awaitFavourite(kind, id, listed)
            go(AppRoutes.FAVORITES)
            // OLIVES shows on every load of this screen in these tests, so waiting for it means
            // the list has arrived.
            rule.waitFor(OLIVES)
            rule.onNodeWithText(name).apply { if (listed) assertExists() else assertDoesNotExist() }
            // Back to the screen holding the card, ready for the next pass.
            rule.runOnUiThread { nav.popBackStack() }
        }
    }

    /**
     * The count on MOBILE's server cart line for the product and variety. A null variety matches
     * only lines without one, and the result is null when no line matches.
     */
    private fun cartCount(productId: Int, varietyId: Int? = null) = server.cartOf(MOBILE)
        .firstOrNull { it["product_id"]?.jsonPrimitive?.int == productId && it["variety_id"]?.jsonPrimitive?.intOrNull == varietyId }
        ?.getValue("count")?.jsonPrimitive?.int

    @Test
    fun shellTabsFollowTheConfigAndCategoryBrowsing() {
        shell(loggedIn = false)
        // Three tabs, coming from the trimmed config.
        rule.onAllNodes(isTab).fetchSemanticsNodes().let { assertEquals(3, it.size) }
        tab("خانه").assertIsSelected()
        // Logged out, the cart tab opens login, which is then popped.
        tab("سبد خرید").performClick()
        rule.waitFor("ورود یا ثبت‌نام")
        rule.runOnUiThread { nav.popBackStack() }

        tab("دسته‌بندی‌ها").performClick()
        rule.waitFor("سوپرمارکت")
        // A category with no products shows the empty-list text.
        tap("غذای کودک")
        rule.waitFor("کالایی در این دسته‌بندی نیست")
        // Tapping a parent category lists its children.
        tap("سوپرمارکت")
        rule.waitFor("خشکبار و آجیل")
        tap("خشکبار و آجیل")
        rule.waitFor(PISTACHIO)
        // The categories tab stays selected inside the product list it led to.
        tab("دسته‌بندی‌ها").assertIsSelected()
        // Logged out, the cart asks for login.
        inCard(hasContentDescription("افزودن به سبد خرید"), PISTACHIO).performClick()
        rule.waitFor("ورود یا ثبت‌نام")
        rule.runOnUiThread { nav.popBackStack() }

        tap(PISTACHIO)
        // The product page shows its price.
        rule.waitFor("۶۹۰٬۰۰۰ تومان")
        // The bottom bar is gone on the product page.
        tab("خانه").assertDoesNotExist()
        rule.runOnUiThread { nav.popBackStack() }
        tab("دسته‌بندی‌ها").performClick()
        rule.waitFor("سوپرمارکت")
        // After going back, tapping the tab again lands on the categories root, not on the nested
        // list.
        assertEquals("categories", nav.currentDestination?.route)
    }

    @Test
    fun listIsSortedAndFiltered() {
        shell()
        // Category 13 opened by route with a title.
        go(AppRoutes.productList(categoryId = 13, title = "خشکبار و آجیل"))
        rule.waitFor(DATES)
        // Sorts the three names by each node's top edge, which gives their order on screen.
        val order = { listOf(PISTACHIO, DATES, ALMOND).sortedBy { rule.onNodeWithText(it).fetchSemanticsNode().boundsInRoot.top } }
        tap("مرتب‌سازی")
        tap("گران‌ترین")
        // runCatching covers nodes that are briefly missing while the list reloads; it waits for
        // the most expensive first.
        rule.waitUntil(10_000) { runCatching(order).getOrNull() == listOf(PISTACHIO, ALMOND, DATES) }
        // The chip now carries the chosen sort's title, so it is tapped by that text to reopen the
        // choices.
        tap("گران‌ترین")
        tap("ارزان‌ترین")
        rule.waitUntil(10_000) { runCatching(order).getOrNull() == listOf(DATES, ALMOND, PISTACHIO) }

        tap("فیلتر")
        // Each choice narrows the list at once: this one drops DATES and the next drops ALMOND.
        tap("سبلان")
        rule.waitUntilGone(DATES)
        tap("شور")
        rule.waitUntilGone(ALMOND)
        // Clearing the filters brings DATES back.
        tap("حذف فیلترها")
        rule.waitFor(DATES)
        // A minimum of 200000 drops DATES, the cheapest by the ascending sort above, while the
        // sheet is still open.
        rule.onNode(hasText("کمترین قیمت") and hasSetTextAction()).performTextInput("200000")
        rule.waitUntilGone(DATES)
        // After the sheet closes, the two dearer products remain.
        tap("نمایش نتایج")
        listOf(PISTACHIO, ALMOND).forEach { rule.onNodeWithText(it).assertExists() }
    }

    @Test
    fun addAndIncrementStopAtTheStockAndVarietiesGoThroughTheSheet() {
        shell()
        go(AppRoutes.productList(categoryId = 13))
        rule.waitFor(ALMOND)
        // The first add puts one in the card, and the card's text then includes a Persian one.
        inCard(hasContentDescription("افزودن به سبد خرید"), ALMOND).performClick()
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(ALMOND) and hasText("۱")).fetchSemanticsNodes().size == 1 }
        inCard(hasContentDescription("افزودن"), ALMOND).performClick()
        // Two are all the stock.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(ALMOND) and hasText("۲")).fetchSemanticsNodes().size == 1 }
        // Two in the cart equals the stock, so the + is disabled.
        inCard(hasContentDescription("افزودن"), ALMOND).assertIsNotEnabled()

        // Category 12 holds the mug, whose varieties send add through the sheet.
        go(AppRoutes.productList(categoryId = 12))
        rule.waitFor(MUG)
        inCard(hasContentDescription("افزودن به سبد خرید"), MUG).performClick()
        // The sheet lists the blue variety and shows another variety as out of stock.
        rule.waitFor("رنگ: آبی")
        rule.onNodeWithText("ناموجود").assertExists()
        // The sheet's last "+" is blue's (black has none); once in the cart, the card shows one too.
        val blue = { rule.onAllNodesWithContentDescription("افزودن").let { it[it.fetchSemanticsNodes().size - 1] } }
        // Each tap waits for the new count before the next.
        listOf("۱", "۲").forEach { blue().performClick(); rule.waitFor(it) }
        blue().assertIsNotEnabled()
        rule.onNodeWithContentDescription("بستن").performClick()

        // Back to home, keeping home on the stack.
        rule.runOnUiThread { nav.popBackStack("home", inclusive = false) }
        // The cart tab's badge reads 4: two almonds plus two mugs.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("سبد خرید") and isTab and hasText("۴")).fetchSemanticsNodes().size == 1 }
        // On the server: two of product 106 and two of product 110 in variety 502.
        assertEquals(listOf(2, 2), listOf(cartCount(106), cartCount(110, 502)))
    }

    @Test
    fun homeRowCardsChangeTheCartAndFavourites() {
        // The latest row offers the almond (two in stock) and the mug (with varieties).
        rowOffers(8, 106, 110)
        // Logged out first, so both add and favourite on TEA lead to login.
        shell(loggedIn = false)
        val add = hasContentDescription("افزودن به سبد خرید")
        for (control in listOf(add, favourite)) {
            inCard(control, TEA).performClick()
            rule.waitFor("ورود یا ثبت‌نام")
            rule.runOnUiThread { nav.popBackStack() }
            rule.waitFor(TEA)
        }

        // Logged in mid-test, without reopening the shell; the following taps act as MOBILE.
        server.data["sessions"] = JsonObject(mapOf("t1" to JsonPrimitive(MOBILE)))
        graph.sessionLocalDataSource.saveTokens(AuthTokens("t1", null))
        inCard(add, ALMOND).performClick()
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(ALMOND) and hasText("۱")).fetchSemanticsNodes().size == 1 }
        inCard(hasContentDescription("افزودن"), ALMOND).performClick()
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(ALMOND) and hasText("۲")).fetchSemanticsNodes().size == 1 }
        inCard(hasContentDescription("افزودن"), ALMOND).assertIsNotEnabled()
        // The minus sign takes the almond back to one.
        inCard(hasText("−"), ALMOND).performClick()
        inCard(add, MUG).performClick()
        rule.waitFor("رنگ: آبی")
        val blue = { rule.onAllNodesWithContentDescription("افزودن").let { it[it.fetchSemanticsNodes().size - 1] } }
        listOf("۱", "۲").forEach { count ->
            blue().performClick()
            rule.waitUntil(10_000) { rule.onAllNodes(hasText(MUG) and hasText(count)).fetchSemanticsNodes().size == 1 }
        }
        // The sheet closes by its close button.
        rule.onNodeWithContentDescription("بستن").performClick()
        inCard(add, TEA).performClick()
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(TEA) and hasText("۱")).fetchSemanticsNodes().size == 1 }
        // Minus at one removes the tea line, so cartCount(101) below is null.
        inCard(hasText("−"), TEA).performClick()
        // The badge reads 3: one almond plus two mugs.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("سبد خرید") and isTab and hasText("۳")).fetchSemanticsNodes().size == 1 }
        listOf(ALMOND to "۱", MUG to "۲").forEach { (name, count) -> rule.onNode(hasText(name) and hasText(count)).assertExists() }
        assertEquals(listOf(1, 2, null), listOf(cartCount(106), cartCount(110, 502), cartCount(101)))

        // A favourite toggled on a card is on the favourites screen until toggled back.
        favouriteToggledTwice(TEA, "products", 101)

        // Loaded again, the almond favourited on the list is marked; the amazing row's yoghurt (none in
        // stock) and cookware set (call for price) cannot be added, and the set's call button opens contact.
        go(AppRoutes.productList(categoryId = 13))
        rule.waitFor(ALMOND)
        // The almond is favourited on the list, and home must show the mark after reloading.
        inCard(favourite, ALMOND).performClick()
        awaitFavourite("products", 106, true)
        rule.runOnUiThread { nav.popBackStack() }
        // Row 3 now offers products 108 and 112.
        rowOffers(3, 108, 112)
        // Swiping down the first scrollable node pulls home to reload, which must bring COOKWARE
        // from the changed row.
        rule.onAllNodes(hasScrollAction())[0].performTouchInput { swipeDown() }
        rule.waitFor(COOKWARE)
        inCard(favourite, ALMOND).assertIsOn()
        // Neither card has an add control.
        listOf(YOGHURT, COOKWARE).forEach { inCard(add, it).assertDoesNotExist() }
        rule.onNode(hasText(COOKWARE) and hasText("برای قیمت تماس بگیرید")).assertExists()
        inCard(hasContentDescription("تماس با ما"), COOKWARE).performClick()
        rule.waitFor("ارسال پیام")
        // The server cart has no line for either product.
        assertEquals(listOf(null, null), listOf(cartCount(108), cartCount(112)))
    }

    /** The home row [sectionId] offers the seed's products [ids]. */
    private fun rowOffers(sectionId: Int, vararg ids: Int) {
        // Seed products whose ids are in ids, kept in seed order rather than the order of ids.
        val offered = server.data.getValue("products").jsonArray.filter { it.jsonObject.getValue("id").jsonPrimitive.int in ids }
        // Only the section with sectionId gets a new data_json; the others are kept as they are.
        server.data["home_sections"] = JsonArray(server.data.getValue("home_sections").jsonArray.map {
            if (it.jsonObject.getValue("id").jsonPrimitive.int == sectionId) JsonObject(it.jsonObject + ("data_json" to JsonArray(offered))) else it
        })
    }

    @Test
    fun listsMarketsInATabNearestFirstWithTheirFavouriteMark() {
        // Set before the shell, so the location is in place when markets load.
        rule.deviceAt(35.7570, 51.4100)
        shell()
        tab("دسته‌بندی‌ها").performClick()
        rule.waitFor("سوپرمارکت")
        tap("سوپرمارکت")
        rule.waitFor("خشکبار و آجیل")
        tap("خشکبار و آجیل")
        rule.waitFor(PISTACHIO)
        tab("فروشگاه‌ها").performClick()
        rule.waitFor(CENTRAL)
        // Both sell nuts; Vanak is the nearer.
        val top = { name: String -> rule.onNode(hasText(name) and hasClickAction()).fetchSemanticsNode().boundsInRoot.top }
        // VANAK is nearer, so its card sits higher.
        assertEquals(true, top(VANAK) < top(CENTRAL))
        // One line of the card joins rating, open state and distance.
        rule.onNode(hasText(VANAK) and hasText("★ ۴٫۲ · بسته است · ۷۸ متر")).assertExists()
        // The search field narrows the markets by name, so VANAK goes.
        rule.onNode(hasSetTextAction()).performTextInput("مرکزی")
        rule.waitUntilGone(VANAK)

        // A market's favourite toggled in the tab is on the favourites screen until toggled back. The
        // only favourite product is Vanak's: the central market shows there only as a favourite market.
        favouriteToggledTwice(CENTRAL, "markets", 31)

        // Opened markets first, the list has no products tab; a single shop has no markets tab.
        go(AppRoutes.productList(categoryId = 13, marketsFirst = true))
        // The list opened markets first.
        rule.waitFor(VANAK)
        tab("کالاها").assertDoesNotExist()
        val config = server.data.getValue("config").jsonObject
        // Inside config, only app_mode is set to 2, with every other key kept; after the refresh
        // below the list has no markets tab.
        server.data["config"] = JsonObject(config + ("config" to JsonObject(config.getValue("config").jsonObject + ("app_mode" to JsonPrimitive(2)))))
        runBlocking { graph.appConfigRepository.refresh() }
        go(AppRoutes.productList(categoryId = 13))
        rule.waitFor(PISTACHIO)
        tab("فروشگاه‌ها").assertDoesNotExist()
    }

    @Test
    fun productsAreMarkedFavouriteOnTheListAndTheProductPage() {
        // Logged out, favouriting on the list and on the product page both lead to login.
        shell(loggedIn = false)
        go(AppRoutes.productList(categoryId = 13))
        rule.waitFor(PISTACHIO)
        inCard(favourite, PISTACHIO).performClick()
        rule.waitFor("ورود یا ثبت‌نام")
        go(AppRoutes.productDetail(106))
        rule.waitFor("۲۶۸٬۲۰۰ تومان")
        rule.onNodeWithContentDescription("علاقه‌مندی").performClick()
        rule.waitFor("ورود یا ثبت‌نام")

        server.data["sessions"] = JsonObject(mapOf("t1" to JsonPrimitive(MOBILE)))
        graph.sessionLocalDataSource.saveTokens(AuthTokens("t1", null))
        // Two passes, on and then off: the pistachio from the list and the almond from its page;
        // the favourites screen shows both or neither.
        for (listed in listOf(true, false)) {
            go(AppRoutes.productList(categoryId = 13))
            rule.waitFor(PISTACHIO)
            inCard(favourite, PISTACHIO).performClick()
            awaitFavourite("products", 104, listed)
            go(AppRoutes.productDetail(106))
            rule.waitFor("۲۶۸٬۲۰۰ تومان")
            rule.onNodeWithContentDescription("علاقه‌مندی").performClick()
            awaitFavourite("products", 106, listed)
            go(AppRoutes.FAVORITES)
            rule.waitFor(OLIVES)
            listOf(PISTACHIO, ALMOND).forEach { rule.onNodeWithText(it).apply { if (listed) assertExists() else assertDoesNotExist() } }
        }
    }

    @Test
    fun productPageLeadsToCommentsAndQuestionsAndSendsBoth() {
        shell()
        tap(TEA)
        rule.waitFor("۱۴۸٬۰۰۰ تومان")
        listOf("۱۸۵٬۰۰۰ تومان", "گلستان · چای و دمنوش", "فروشگاه مرکزی", "دمنوش گل گاوزبان ۵۰ گرمی", "#محصولات ارگانیک")
            .forEach { rule.onNodeWithText(it).assertExists() }

        // The label counts comments, 2 before sending and 3 after.
        tap("نظرات کاربران (۲)")
        rule.waitFor("عطر و رنگ خیلی خوبی دارد.")
        tap("ثبت نظر")
        rule.onNode(hasSetTextAction()).performTextInput("بسته‌بندی سالم رسید.")
        // The rating is picked by its four-star content description.
        rule.onNodeWithContentDescription("۴ ستاره").performClick()
        // The send button is told apart from the title with the same text by its click action.
        rule.onNode(hasText("ثبت نظر") and hasClickAction()).performClick()
        // The new comment shows with the logged-in user's name and its four stars.
        rule.waitFor("مریم احمدی · ★ ۴")
        // !hasSetTextAction leaves out the text that is still in the input field.
        rule.onNode(hasText("بسته‌بندی سالم رسید.") and !hasSetTextAction()).assertExists()
        rule.onNodeWithContentDescription("بازگشت").performClick()
        rule.waitFor("نظرات کاربران (۳)")

        tap("پرسش و پاسخ")
        rule.waitFor("تاریخ تولید این چای چه زمانی است؟")
        tap("تاریخ تولید این چای چه زمانی است؟")
        rule.waitFor("برداشت بهار امسال است.")
        tap("ثبت پرسش")
        rule.onNode(hasSetTextAction()).performTextInput("آیا بدون قند است؟")
        rule.onNode(hasText("ثبت پرسش") and hasClickAction()).performClick()
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("آیا بدون قند است؟") and !hasSetTextAction()).fetchSemanticsNodes().size == 1 }
        // The server now holds three questions: the seed's two plus the one just sent.
        assertEquals(3, server.data.getValue("product_questions").jsonArray.size)
    }

    @Test
    fun everyDestinationOfTheGraphOpensFromHome() {
        shell()
        // Prepared before the htmlContent route is opened below.
        HtmlContentNavigation.prepare("درباره جشنواره", "<p>جشنواره</p>", null)
        listOf(
            AppRoutes.htmlContent() to "درباره جشنواره",
            AppRoutes.CLUB_BARCODE_SCANNER to "اسکن بارکد باشگاه",
            AppRoutes.CATEGORIES to "سوپرمارکت",
            AppRoutes.categoryDetail(10, "سوپرمارکت") to "لبنیات",
            AppRoutes.productList(categoryId = 15, title = "لبنیات") to "دوغ محلی ۱.۵ لیتری",
            AppRoutes.productDetail(107) to "۴۵٬۰۰۰ تومان",
            AppRoutes.productDescription(101) to "توضیحات",
            AppRoutes.productFeatures(101) to "۴۵۰ گرم",
            AppRoutes.productComments(101) to "نظرات کاربران",
            AppRoutes.productQuestions(101) to "پرسش و پاسخ",
            AppRoutes.productSendComment(101) to "نظر خود را بنویسید",
            AppRoutes.productSendQuestion(101) to "پرسش خود را بنویسید",
        ).forEach { (route, text) ->
            go(route)
            // Each route is pushed in turn and recognised by one text.
            rule.waitFor(text)
        }
        // A category without children gives way to its product list, which back skips.
        rule.runOnUiThread { nav.popBackStack("home", inclusive = false) }
        // Category 12 has no children, so its detail gives way to its product list.
        go(AppRoutes.categoryDetail(12, "لوازم آشپزخانه"))
        rule.waitFor("قوری چینی ۱ لیتری")
        // The list that replaced the detail gets categoryEmpty "1", and the entry below it is
        // home, so back skips the empty detail.
        assertEquals("1", nav.currentBackStackEntry?.arguments?.getString("categoryEmpty"))
        assertEquals("home", nav.previousBackStackEntry?.destination?.route)
        // A list's query and sort reach it as given, with #, % and + too.
        go(AppRoutes.productList(query = "قهوه #۲ + ۱۰۰%", sortBy = "price", sortOrder = "asc", title = "قهوه"))
        // Waits for navigation to settle before the arguments are read.
        rule.waitForIdle()
        // Arguments arrive decoded exactly as given, so the route encoding keeps #, % and +
        // intact.
        assertEquals(listOf("قهوه #۲ + ۱۰۰%", "price", "asc", "قهوه"), listOf("query", "sortBy", "sortOrder", "title").map { nav.currentBackStackEntry?.arguments?.getString(it) })
    }

    companion object {
        private const val MOBILE = "09121234567"
        private const val TEA = "چای سیاه ممتاز لاهیجان ۴۵۰ گرمی"
        private const val PISTACHIO = "پسته اکبری شور ۵۰۰ گرمی"
        private const val DATES = "خرمای مضافتی بم ۷۰۰ گرمی"
        private const val ALMOND = "بادام درختی ۲۵۰ گرمی"
        private const val MUG = "ماگ سرامیکی ۳۵۰ میلی‌لیتری"
        private const val YOGHURT = "ماست پرچرب ۹۰۰ گرمی"
        private const val COOKWARE = "سرویس قابلمه گرانیتی ۷ پارچه"
        private const val OLIVES = "زیتون پرورده رودبار ۵۰۰ گرمی"
        private const val CENTRAL = "فروشگاه مرکزی"
        private const val VANAK = "شعبه ونک"
        /**
         * The favourite mark is found by its content description on cards and on the product page.
         */
        private val favourite = hasContentDescription("علاقه‌مندی")
        private val isTab = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)
        /**
         * One server for the class; resetData restores its data before each test.
         */
        private val server = ShopServer(File("stubs/seed.json").readText())

        @ClassRule
        @JvmField
        val served = appServedBy(server)
    }
}
