/*
 * Drives PaymentViewModel through its events against hand-written fakes and checks the state and
 * one-shot effects that result. The mutable fields act as a script: a test reassigns banks,
 * totals, discountAnswer, gate, saveAnswer or verifyAnswer, then builds a view model, and the
 * fakes record what reached them in previews, saved and clears. viewModel() wires every use case
 * to these fakes, starts collecting effects and sends Init, so later events run to completion
 * inside each onEvent call. setUp must install the unconfined Main dispatcher before any view
 * model exists, and tearDown restores it.
 */
package co.brivedex.imis.feature.payment

import androidx.test.core.app.ApplicationProvider
import co.brivedex.imis.core.common.result.AppError
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.common.result.NetworkErrorType
import co.brivedex.imis.core.config.data.mapper.toDomain
import co.brivedex.imis.core.config.data.remote.AppConfigDto
import co.brivedex.imis.core.config.domain.*
import co.brivedex.imis.feature.cart.domain.model.CartItem
import co.brivedex.imis.feature.cart.domain.repository.CartRepository
import co.brivedex.imis.feature.cart.domain.usecase.*
import co.brivedex.imis.feature.payment.domain.model.*
import co.brivedex.imis.feature.payment.domain.repository.PaymentRepository
import co.brivedex.imis.feature.payment.domain.usecase.*
import co.brivedex.imis.feature.payment.presentation.*
import co.brivedex.imis.feature.wallet.domain.repository.WalletRepository
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The payment view model's rules (inventory-C "Payment") over a fake repository, and its state's flags. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class PaymentRulesTest {
    private val seedConfig: AppConfig = Json { ignoreUnknownKeys = true }.decodeFromString<AppConfigDto>(
        Json.parseToJsonElement(File("stubs/seed.json").readText()).jsonObject.getValue("config").toString(),
    ).toDomain(0L)
    private val mellat = Bank("mellat", "بانک ملت", null)
    private val saman = Bank("saman", "بانک سامان", null)
    /**
     * getBanks reads this at call time, so a reassignment reaches only view models built
     * afterwards.
     */
    private var banks: AppResult<List<Bank>> = AppResult.Success(listOf(mellat, saman))
    /**
     * Payable is 500,000 + 35,000 = 535,000 with no discount and no suggested code; discountCodes
     * later adds an auto-applied suggestion that later view models in that test also see.
     */
    private var totals = CartTotals(500_000, 0, 35_000, 0, 535_000, null, null, false)
    /**
     * Code of each totals request that fell through to the plain totals, null when none was sent;
     * requests answered by discountAnswer are not recorded.
     */
    private val previews = mutableListOf<String?>()
    /**
     * When set, answers every totals request that carries a code; null lets such a request fall
     * through to the plain totals.
     */
    private var discountAnswer: AppResult<CartTotals>? = null
    /** While set and not complete, every totals request waits for it. */
    private var gate: CompletableDeferred<Unit>? = null
    /**
     * Order id 1007 is the one the tests expect in NavigateToOrderDetail.
     */
    private var saveAnswer: AppResult<SavedOrders> = AppResult.Success(SavedOrders(listOf(1007)))
    /**
     * Discount code of every save attempt, recorded even when saveAnswer is a failure.
     */
    private val saved = mutableListOf<String?>()
    private var verifyAnswer: AppResult<PaymentVerifyResult> = AppResult.Success(PaymentVerifyResult(1007, "OK", null, null, true))
    private var clears = 0
    /**
     * The tests expect its message to reach both ShowError and state.error.
     */
    private val failure = AppResult.Failure(AppError.Network(NetworkErrorType.values().first(), "خطای سرور"))

    /**
     * A JDK dynamic proxy whose every method throws; delegating to it with "by unused()" lets a
     * fake override only what it needs and fail loudly on any other call. T must be an interface,
     * since Proxy implements only interfaces.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> error("not called") } as T

    private val repository = object : PaymentRepository {
        override suspend fun previewTotals(cartItems: List<CartItem>, addressId: Int?, discountCode: String?, methodId: Int?, payType: Int?): AppResult<CartTotals> {
            // Suspends until the gate completes, so the event that started the request returns
            // before its totals arrive.
            gate?.await()
            return (if (discountCode != null) discountAnswer else null) ?: AppResult.Success(totals).also { previews += discountCode }
        }
        override suspend fun saveOrder(addressId: Int, methodId: Int, note: String?, deliveryTime: String?, discountCode: String?, cartItems: List<CartItem>) =
            saveAnswer.also { saved += discountCode }
        // Only pay type 49 gets a gateway URL; any other type gets a payment without one.
        override suspend fun payOrder(orderIds: List<Int>, payType: Int, uniqueCode: String?, callbackUrl: String) =
            AppResult.Success(OrderPayment("https://gateway.example/order/1".takeIf { payType == 49 }))
        override suspend fun verifyPayment(orderId: Int, status: String) = verifyAnswer
    }
    /**
     * The cart is always empty, and clear only counts its calls.
     */
    private val cart = object : CartRepository by unused() {
        override fun observeCartItems() = flowOf(emptyList<CartItem>())
        override suspend fun clear(): AppResult<Unit> = AppResult.Success(Unit).also { clears++ }
    }

    @Before
    fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())

    @After
    fun tearDown() = Dispatchers.resetMain()

    /** A view model after Init, with the effects it sends. */
    private fun viewModel(config: AppConfig? = seedConfig): Pair<PaymentViewModel, List<PaymentUiEffect>> {
        // Built per view model so each one reads the current banks field.
        val wallet = object : WalletRepository by unused() { override suspend fun getBanks() = banks }
        // A null config stands for no cached config at all.
        val configs = object : AppConfigRepository by unused() { override val config = MutableStateFlow(config) }
        val vm = PaymentViewModel(
            ApplicationProvider.getApplicationContext(), GetBanksUseCase(wallet), PayOrderUseCase(repository),
            SaveOrderAtPaymentUseCase(repository), ApplyDiscountPreviewUseCase(repository), GetPaymentResultUseCase(repository),
            ClearCartUseCase(cart), ObserveCartItemsUseCase(cart), GetCachedAppConfigUseCase(configs), "com.example.shopapp",
        )
        val effects = mutableListOf<PaymentUiEffect>()
        // Collection starts before Init so effects sent during Init are kept; the returned list is
        // live and keeps gaining later effects, and the scope is never cancelled.
        CoroutineScope(Dispatchers.Main).launch { vm.effect.collect { effects += it } }
        vm.onEvent(PaymentUiEvent.Init(1, 1, null, null))
        return vm to effects
    }

    /**
     * Groups the three values every bank rule changes together.
     */
    private fun PaymentViewModel.bankChoice() = state.value.run { Triple(selectedPayTypeId, selectedBank, showBankSheet) }

    @Test
    fun payTypesComeFromTheConfigAndBanksFromTheWallet() {
        // Local pay is enabled with no id and a padded title; wallet pay has id 50 but a blank
        // title, so it must be dropped.
        val methods = seedConfig.paymentMethods.copy(
            localPay = PaymentMethodOption(true, null, "  در محل  ", null),
            walletPay = PaymentMethodOption(true, 50, "   ", null),
        )
        val state = viewModel(seedConfig.copy(paymentMethods = methods)).first.state.value
        // Disabled options and blank titles are dropped; a missing id falls back (48 for local pay).
        assertEquals(listOf(49 to "پرداخت آنلاین", 48 to "در محل"), state.paymentTypes.map { it.id to it.title })
        // Banks load at Init, but none is selected until a pay type asks for one.
        assertEquals(listOf(mellat, saman) to null, state.banks to state.selectedBank)
        assertTrue(viewModel(config = null).first.state.value.paymentTypes.isEmpty())
        // A failed bank load leaves an empty list rather than an error state.
        banks = failure
        assertTrue(viewModel().first.state.value.banks.isEmpty())
    }

    @Test
    fun choosingAPayTypeAndABank() {
        val (vm, _) = viewModel()
        // Counts refreshes from here, ignoring any totals requests made during Init.
        val before = previews.size
        vm.onEvent(PaymentUiEvent.PayTypeSelected(49))
        // Several banks: the first is chosen and the sheet opens; choosing the same type again does nothing.
        assertEquals(Triple(49, mellat, true), vm.bankChoice())
        vm.onEvent(PaymentUiEvent.BankSelected(saman))
        // Re-selecting 49 after picking the second bank must neither reset the bank nor refresh
        // the totals, hence exactly one refresh.
        vm.onEvent(PaymentUiEvent.PayTypeSelected(49))
        assertEquals(before + 1, previews.size)
        // Moving to a type without banks clears the bank and closes the sheet.
        vm.onEvent(PaymentUiEvent.PayTypeSelected(48))
        assertEquals(Triple(48, null, false), vm.bankChoice())

        // With a single bank it is chosen without opening the sheet.
        banks = AppResult.Success(listOf(saman))
        val (one, _) = viewModel()
        one.onEvent(PaymentUiEvent.PayTypeSelected(49))
        assertEquals(Triple(49, saman, false), one.bankChoice())

        // With no banks, pay type 49 is refused; together the two events yield exactly one error
        // effect, no totals request and no save.
        banks = AppResult.Success(emptyList())
        val (none, effects) = viewModel()
        val refreshes = previews.size
        none.onEvent(PaymentUiEvent.PayTypeSelected(49))
        none.onEvent(PaymentUiEvent.Pay)
        assertEquals(Triple(null, null, false), none.bankChoice())
        assertEquals(listOf(PaymentUiEffect.ShowError("درگاه پرداختی در دسترس نیست")), effects)
        assertEquals(refreshes to emptyList<String?>(), previews.size to saved)
    }

    @Test
    fun discountCodes() {
        val (vm, effects) = viewModel()
        vm.onEvent(PaymentUiEvent.DiscountCodeChanged("BAD"))
        discountAnswer = failure
        vm.onEvent(PaymentUiEvent.ApplyDiscount)
        // Whatever the server said, the local message shows; a code never applied is not sent with the order.
        assertEquals("کد تخفیف معتبر نیست" to false, vm.state.value.run { discountError to discountApplied })
        // Local pay ends in a single navigation to order 1007, taken from saveAnswer.
        vm.onEvent(PaymentUiEvent.PayTypeSelected(48))
        vm.onEvent(PaymentUiEvent.Pay)
        assertEquals(listOf<String?>(null), saved)
        assertEquals(PaymentUiEffect.NavigateToOrderDetail(1007), effects.single())

        // An applied code that is then edited is no longer applied: the totals drop its discount.
        val discounted = totals.copy(discount = 50_000, payable = 485_000)
        discountAnswer = AppResult.Success(discounted)
        val (edited, _) = viewModel()
        edited.onEvent(PaymentUiEvent.DiscountCodeChanged("NOROOZ1404"))
        edited.onEvent(PaymentUiEvent.ApplyDiscount)
        assertEquals(discounted, edited.state.value.cartTotals)
        edited.onEvent(PaymentUiEvent.DiscountCodeChanged("NOROOZ140"))
        // Changing one character of the applied code brings back the plain totals.
        assertEquals(totals, edited.state.value.cartTotals)

        // A suggestion to auto-apply is applied once and locked: it cannot be changed or cleared.
        discountAnswer = null
        totals = totals.copy(suggestedDiscountCode = "WELCOME", suggestedDiscountTitle = "۱۰٪ تخفیف", suggestedDiscountAutoApply = true)
        val (locked, _) = viewModel()
        // Neither editing nor clearing changes a locked code.
        locked.onEvent(PaymentUiEvent.DiscountCodeChanged("OTHER"))
        locked.onEvent(PaymentUiEvent.ClearDiscount)
        assertEquals(listOf("WELCOME", true, true), locked.state.value.run { listOf(discountCode, discountCodeLocked, discountApplied) })
        assertEquals("WELCOME", previews.last())

        // A pay type chosen before the first totals arrive still leaves the suggestion shown.
        gate = CompletableDeferred()
        val (early, _) = viewModel()
        early.onEvent(PaymentUiEvent.PayTypeSelected(48))
        gate!!.complete(Unit)
        assertEquals(listOf("WELCOME", "۱۰٪ تخفیف", true), early.state.value.run { listOf(discountCode, discountCodeTitle, discountApplied) })
    }

    @Test
    fun failuresToSaveAndVerifying() {
        // The save fails, so the order never reaches payment.
        saveAnswer = failure
        val (failing, failingEffects) = viewModel()
        failing.onEvent(PaymentUiEvent.PayTypeSelected(48))
        failing.onEvent(PaymentUiEvent.Pay)
        assertEquals(listOf(PaymentUiEffect.ShowError("خطای سرور")), failingEffects)
        // The failure message goes to both the effect and state.error, and the loading flag is
        // cleared again.
        assertEquals("خطای سرور" to false, failing.state.value.run { error to isPaymentLoading })

        val (vm, effects) = viewModel()
        // A successful verify clears the cart once and navigates to the orders list.
        vm.onEvent(PaymentUiEvent.VerifyPayment(0, "OK"))
        assertEquals(listOf(PaymentUiEffect.NavigateToOrders), effects)
        verifyAnswer = failure
        vm.onEvent(PaymentUiEvent.VerifyPayment(0, "NOK"))
        // A failed verify builds its result from the status passed in and the failure's message,
        // with no order id; it adds no effect and does not clear the cart again.
        assertEquals(PaymentVerifyResult(null, "NOK", "خطای سرور", null, false), vm.state.value.paymentResult)
        assertEquals(1 to 1, clears to effects.size)
    }

    @Test
    fun stateFlags() {
        // Apply needs a non-blank code that is not applied, not locked and not already loading.
        assertTrue(PaymentUiState(discountCode = "A").isApplyEnabled)
        listOf(PaymentUiState(discountCode = " "), PaymentUiState(discountCode = "A", discountApplied = true),
            PaymentUiState(discountCode = "A", discountCodeLocked = true), PaymentUiState(discountCode = "A", isDiscountLoading = true),
        ).forEach { assertFalse(it.isApplyEnabled) }
        // Here only pay type 48 is enough alone; no type, 49 alone, a payment in progress or an
        // open gateway all disable Pay.
        assertTrue(PaymentUiState(selectedPayTypeId = 48).isPayEnabled)
        listOf(PaymentUiState(), PaymentUiState(selectedPayTypeId = 49), PaymentUiState(selectedPayTypeId = 48, isPaymentLoading = true),
            PaymentUiState(selectedPayTypeId = 48, isGatewayOpen = true)).forEach { assertFalse(it.isPayEnabled) }
    }
}
