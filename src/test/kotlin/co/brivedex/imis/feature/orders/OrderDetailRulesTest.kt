/*
 * Checks the order detail at three levels: the screen composed from a hand-built Order, the view
 * model over an in-memory OrderRepository with no app config, and DefaultOrderRepository's totals
 * over real HTTP to a ShopServer. The screen test keeps its state in a mutableStateOf variable, so
 * each new assignment recomposes the same screen before the next assertions run. The view model
 * test sends its events first and reads the effects afterwards, so it relies on the effects being
 * kept until something collects them.
 */
package co.brivedex.imis.feature.orders

import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.paging.PagingData
import androidx.test.core.app.ApplicationProvider
import co.brivedex.imis.core.common.result.AppError
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.common.result.NetworkErrorType
import co.brivedex.imis.core.config.domain.AdditionalInvoiceCost
import co.brivedex.imis.core.config.domain.AppConfig
import co.brivedex.imis.core.config.domain.AppConfigRepository
import co.brivedex.imis.core.config.domain.ObserveAppConfigUseCase
import co.brivedex.imis.core.datastore.session.AuthTokens
import co.brivedex.imis.core.designsystem.theme.ImisTheme
import co.brivedex.imis.core.network.call.ApiEnvelopeReader
import co.brivedex.imis.core.network.call.TestNetwork
import co.brivedex.imis.core.network.di.NetworkModule
import co.brivedex.imis.core.network.error.NetworkErrorMapper
import co.brivedex.imis.feature.orders.data.remote.OrderApi
import co.brivedex.imis.feature.orders.data.repository.DefaultOrderRepository
import co.brivedex.imis.feature.orders.domain.model.Order
import co.brivedex.imis.feature.orders.domain.model.OrderItem
import co.brivedex.imis.feature.orders.domain.model.OrderSummary
import co.brivedex.imis.feature.orders.domain.repository.OrderRepository
import co.brivedex.imis.feature.orders.domain.usecase.CancelOrderUseCase
import co.brivedex.imis.feature.orders.domain.usecase.DownloadOrderInvoiceUseCase
import co.brivedex.imis.feature.orders.domain.usecase.GetOrderDetailUseCase
import co.brivedex.imis.feature.orders.presentation.OrderDetailUiEffect
import co.brivedex.imis.feature.orders.presentation.OrderDetailUiEvent
import co.brivedex.imis.feature.orders.presentation.OrderDetailUiState
import co.brivedex.imis.feature.orders.presentation.OrderDetailViewModel
import co.brivedex.imis.feature.orders.ui.OrderDetailScreen
import co.brivedex.imis.stubs.ShopServer
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The order detail's rules: what the screen shows, the view model's own texts, the totals' filter. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1000dp-h3000dp")
class OrderDetailRulesTest {
    /**
     * A plain ComponentActivity, so the screen is composed on its own with no app navigation
     * around it.
     */
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * One item of count 3 at 12,000 gives a 36,000 row; with 30,000 delivery and a -5,000 extra
     * cost the rows sum to 61,000, while payable is 99,000, so the screen showing 99,000 proves it
     * prints the payable as given.
     */
    private val order = Order(
        id = 9, code = "IM-9", status = null, statusLabel = null, orderStatusId = 4, addressSummary = " ",
        createdAt = "1403/10/20", paymentMethod = null, sendingMethodTitle = null, trackingCode = null,
        items = listOf(OrderItem(title = null, productId = 7, varietyAttributeValue = null, count = 3, finalPrice = 12_000, unit = "عدد")),
        userDescription = null, loadingCost = 0, deliveryCost = 30_000, tax = 0, totalDiscount = 0, payable = 99_000,
        automaticChangeStatusTimeMs = null, marketLat = null, marketLng = null, marketTitle = null, addressLat = null, addressLng = null,
    )

    /**
     * onNodeWithText requires exactly one match, so a text that appears twice also fails exists.
     */
    private fun exists(vararg texts: String) = texts.forEach { rule.onNodeWithText(it).assertExists() }

    private fun absent(vararg texts: String) = texts.forEach { rule.onNodeWithText(it).assertDoesNotExist() }

    @Test
    fun screenShowsOnlyWhatTheOrderHas() {
        // The extra cost is active and negative, and it still shows under its default title.
        var state by mutableStateOf(OrderDetailUiState(order = order, additionalInvoiceCost = AdditionalInvoiceCost(isActive = true, amount = -5_000)))
        // The four action callbacks do nothing; this test checks only what is drawn and what is
        // enabled.
        rule.setContent { ImisTheme { OrderDetailScreen(state, {}, {}, {}, {}) } }
        // No status text, a date without a time, an untitled item, a negative extra cost with the
        // default title, and the payable as the server gives it (not the sum of the rows).
        exists("—", "1403/10/20", "کالای ۷", "۳۶٬۰۰۰ تومان", "هزینه ارسال", "هزینه اضافه", "۹۹٬۰۰۰ تومان")
        // Zero costs, a blank address and a delivered order's cancel button are left out.
        absent("ساعت", "هزینه بارگیری", "مالیات", "تخفیف", "آدرس", "لغو سفارش")

        // A different status id and a creation time with a clock part bring back the time row and
        // the cancel button; the invoice download in progress is what disables the buttons.
        state = state.copy(order = order.copy(orderStatusId = 2, createdAt = "1403/10/20 09:30"), isDownloadingInvoice = true)
        exists("ساعت", "09:30")
        listOf("لغو سفارش", "در حال دریافت فاکتور…", "پیگیری سفارش").forEach { rule.onNodeWithText(it).assertIsNotEnabled() }

        // While loading, neither the error nor the items show.
        state = state.copy(isLoading = true, error = "خطای آزمایشی")
        absent("خطای آزمایشی", "اقلام سفارش")
        // Once loading ends, the error shows in place of the items.
        state = state.copy(isLoading = false)
        exists("خطای آزمایشی")
        absent("اقلام سفارش")
    }

    @Test
    fun viewModelFallsBackToItsOwnTexts() = runBlocking {
        // The repository starts by failing getOrderById with an unknown network error.
        val repository = FakeOrders()
        val viewModel = OrderDetailViewModel(
            GetOrderDetailUseCase(repository), CancelOrderUseCase(repository), DownloadOrderInvoiceUseCase(repository),
            ObserveAppConfigUseCase(NoConfig),
        )
        // Confirming before an order is loaded does nothing, not even hiding the sheet.
        viewModel.onEvent(OrderDetailUiEvent.RequestCancel)
        // No order is loaded yet, so the sheet that RequestCancel opened stays open.
        viewModel.onEvent(OrderDetailUiEvent.ConfirmCancel)
        assertEquals(true, viewModel.state.value.showCancelConfirm)

        // The failure carries no message, so the error is the view model's own text.
        viewModel.load(9)
        assertEquals("خطا در دریافت سفارش", viewModel.state.value.error)
        repository.order = AppResult.Success(order)
        viewModel.load(9)
        // Without a config the extra cost is the inactive default.
        assertEquals(AdditionalInvoiceCost(), viewModel.state.value.additionalInvoiceCost)
        // The download fails with an empty message, so the second ShowError uses the view model's
        // own invoice text.
        viewModel.onEvent(OrderDetailUiEvent.DownloadInvoice)
        // With an order loaded, confirming hides the sheet, and the blank success message from
        // cancelOrder leads straight to NavigateBack.
        viewModel.onEvent(OrderDetailUiEvent.ConfirmCancel)
        assertEquals(false, viewModel.state.value.showCancelConfirm)
        // The first effect comes from the failed load, so effects sent before collection starts
        // are kept and read here in the order they were sent.
        assertEquals(
            listOf(
                OrderDetailUiEffect.ShowError("خطا در دریافت سفارش"),
                OrderDetailUiEffect.ShowError("دانلود فاکتور ناموفق بود"),
                // A blank message from the server is not shown.
                OrderDetailUiEffect.NavigateBack,
            ),
            viewModel.effect.take(3).toList(),
        )
    }

    @Test
    fun totalsWithoutStatusesFilterNothingUnlikeAnEmptyList() = runBlocking {
        // A server of this test's own, so the shared seed data is not touched; the sessions entry
        // maps the token to a user.
        val server = ShopServer(TestNetwork.seed)
        server.data["sessions"] = buildJsonObject { put("t-maryam", "09121234567") }
        // The finally block stops the server even when an assertion fails.
        try {
            val network = TestNetwork(server.start())
            // The saved token is the one the server's sessions entry knows, so the summary request
            // is made as that user.
            network.session.saveTokens(AuthTokens("t-maryam", "r"))
            // One mapper serves both the envelope reader and the repository, so both map errors
            // the same way.
            val mapper = NetworkErrorMapper(NetworkModule.provideJson())
            val repository = DefaultOrderRepository(
                ApplicationProvider.getApplicationContext(), network.retrofit.create(OrderApi::class.java),
                network.caller, ApiEnvelopeReader(mapper), mapper,
            )
            // Null statuses means no filter and sums every order of the user, while an empty list
            // matches no status and gives zero for both figures.
            assertEquals(AppResult.Success(OrderSummary(3_147_000, 154_000)), repository.getOrderSummary(null))
            assertEquals(AppResult.Success(OrderSummary(0, 0)), repository.getOrderSummary(emptyList()))
        } finally {
            server.stop()
        }
    }

    /**
     * getOrderById returns whatever order holds, so the test switches from failure to success by
     * assigning it; cancelling always succeeds with a blank message and the invoice download
     * always fails with an empty one.
     */
    private class FakeOrders : OrderRepository {
        var order: AppResult<Order> = AppResult.Failure(AppError.Network(NetworkErrorType.Unknown))

        override fun getOrdersPager(statuses: List<Int>?, search: String?) = emptyFlow<PagingData<Order>>()
        override suspend fun getOrderSummary(statuses: List<Int>?) = AppResult.Success(OrderSummary(0, 0))
        override suspend fun getOrderById(id: Int) = order
        override suspend fun cancelOrder(id: Int) = AppResult.Success(" ")
        override suspend fun downloadInvoicePdf(orderId: Int): AppResult<File> =
            AppResult.Failure(AppError.Network(NetworkErrorType.Server, message = ""))
    }

    /**
     * The config is always null, and refresh throws if anything calls it, so the test passing
     * shows the view model only reads the config flow.
     */
    private object NoConfig : AppConfigRepository {
        override val config = MutableStateFlow<AppConfig?>(null)
        override suspend fun refresh(): AppResult<AppConfig> = error("not called")
    }
}
