/*
 * Builds, once per AppGraph, every shared object the app needs, and hands view models to Hilt's
 * run-time factory. Property initialisers run top to bottom: network config and session stores,
 * then Json, Retrofit, the error mapper, envelope reader and SafeApiCaller, then one repository
 * per feature, all sharing that Retrofit and SafeApiCaller. activityComponent is what Hilt's
 * factory queries, and each build() of its view-model component wraps viewModelProviders around
 * one SavedStateHandle. Repositories and stores live as long as the graph, while use cases,
 * location providers and view models are made anew on each provider call.
 */
package co.brivedex.imis.di

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import co.brivedex.imis.core.config.data.repository.DefaultAppConfigRepository
import co.brivedex.imis.core.config.di.ConfigNetworkModule
import co.brivedex.imis.core.config.domain.ObserveAppConfigUseCase
import co.brivedex.imis.core.config.domain.ResolveStartupDestinationUseCase
import co.brivedex.imis.core.datastore.session.SessionCoordinator
import co.brivedex.imis.core.datastore.session.SessionLocalDataSource
import co.brivedex.imis.core.location.DeviceLocationProvider
import co.brivedex.imis.core.network.call.ApiEnvelopeReader
import co.brivedex.imis.core.network.call.SafeApiCaller
import co.brivedex.imis.core.network.di.NetworkModule
import co.brivedex.imis.core.network.error.NetworkErrorMapper
import co.brivedex.imis.core.notifications.PushTokenRegistrar
import co.brivedex.imis.core.notifications.di.PushTokenNetworkModule
import co.brivedex.imis.feature.addresses.presentation.AddressMapPickerViewModel
import co.brivedex.imis.core.location.NeshanNetworkModule
import co.brivedex.imis.feature.addresses.data.di.AddressNetworkModule
import co.brivedex.imis.feature.addresses.data.repository.DefaultAddressRepository
import co.brivedex.imis.feature.addresses.domain.usecase.DeleteAddressUseCase
import co.brivedex.imis.feature.addresses.domain.usecase.GetAddressesUseCase
import co.brivedex.imis.feature.addresses.domain.usecase.SaveAddressUseCase
import co.brivedex.imis.feature.addresses.presentation.AddressFormViewModel
import co.brivedex.imis.feature.addresses.presentation.AddressFormViewModel_Factory
import co.brivedex.imis.feature.addresses.presentation.AddressesViewModel
import co.brivedex.imis.feature.auth.domain.usecase.GetCitiesUseCase_Factory
import co.brivedex.imis.feature.auth.domain.usecase.GetProvincesUseCase_Factory
import co.brivedex.imis.feature.auth.domain.usecase.LogoutUseCase_Factory
import co.brivedex.imis.feature.profile.data.repository.DefaultProfileRepository
import co.brivedex.imis.feature.profile.di.ProfileNetworkModule
import co.brivedex.imis.feature.profile.domain.usecase.GetProfileUseCase
import co.brivedex.imis.feature.profile.domain.usecase.UpdateProfileUseCase
import co.brivedex.imis.feature.profile.presentation.EditProfileViewModel
import co.brivedex.imis.feature.profile.presentation.ProfileViewModel
import co.brivedex.imis.feature.auth.data.di.AuthNetworkModule
import co.brivedex.imis.feature.auth.data.repository.DefaultAuthRepository
import co.brivedex.imis.feature.auth.data.repository.DefaultAuthRepository_Factory
import co.brivedex.imis.feature.auth.domain.usecase.RegisterUserUseCase_Factory
import co.brivedex.imis.feature.auth.domain.usecase.SendOtpUseCase_Factory
import co.brivedex.imis.feature.auth.domain.usecase.VerifyOtpUseCase_Factory
import co.brivedex.imis.feature.auth.presentation.AuthViewModel
import co.brivedex.imis.feature.auth.presentation.AuthViewModel_Factory
import co.brivedex.imis.feature.cart.data.repository.DefaultCartRepository
import co.brivedex.imis.feature.cart.di.CartNetworkModule
import co.brivedex.imis.feature.cart.domain.usecase.ObserveCartCountUseCase
import co.brivedex.imis.feature.catalog.presentation.BrandsViewModel
import co.brivedex.imis.feature.cart.domain.usecase.ObserveCartItemsUseCase
import co.brivedex.imis.feature.cart.domain.usecase.SetCartItemCountUseCase
import co.brivedex.imis.feature.catalog.data.repository.DefaultCatalogRepository
import co.brivedex.imis.feature.catalog.di.CatalogNetworkModule
import co.brivedex.imis.feature.catalog.presentation.CatalogViewModel
import co.brivedex.imis.feature.catalog.presentation.CategoriesViewModel
import co.brivedex.imis.feature.productdetail.data.di.ProductDetailNetworkModule
import co.brivedex.imis.feature.productdetail.data.repository.DefaultProductDetailRepository
import co.brivedex.imis.feature.productdetail.presentation.ProductDetailViewModel
import co.brivedex.imis.feature.productdetail.presentation.SendCommentViewModel
import co.brivedex.imis.feature.productdetail.presentation.SendQuestionViewModel
import co.brivedex.imis.feature.home.data.repository.DefaultHomeRepository
import co.brivedex.imis.feature.home.di.HomeNetworkModule
import co.brivedex.imis.feature.home.presentation.ClubBarcodeScannerViewModel
import co.brivedex.imis.feature.home.presentation.HomeViewModel
import co.brivedex.imis.feature.orders.data.di.OrderNetworkModule
import co.brivedex.imis.feature.orders.data.repository.DefaultOrderRepository
import co.brivedex.imis.feature.orders.data.repository.DefaultOrderRepository_Factory
import co.brivedex.imis.feature.orders.domain.usecase.CancelOrderUseCase
import co.brivedex.imis.feature.orders.domain.usecase.DownloadOrderInvoiceUseCase_Factory
import co.brivedex.imis.feature.orders.domain.usecase.GetOrderDetailUseCase
import co.brivedex.imis.feature.orders.domain.usecase.GetOrderSummaryUseCase
import co.brivedex.imis.feature.orders.domain.usecase.GetOrdersUseCase
import co.brivedex.imis.feature.orders.presentation.OrderDetailViewModel
import co.brivedex.imis.feature.orders.presentation.OrderDetailViewModel_Factory
import co.brivedex.imis.feature.orders.presentation.OrdersViewModel
import co.brivedex.imis.feature.profile.data.repository.DefaultReferralRepository
import co.brivedex.imis.feature.profile.di.ReferralNetworkModule
import co.brivedex.imis.feature.profile.presentation.IntroduceViewModel
import co.brivedex.imis.feature.startup.presentation.StartupViewModel
import co.brivedex.imis.feature.support.data.repository.DefaultSupportRepository
import co.brivedex.imis.feature.support.di.SupportNetworkModule
import co.brivedex.imis.feature.support.presentation.AboutViewModel
import co.brivedex.imis.feature.support.presentation.ChatViewModel
import co.brivedex.imis.feature.support.presentation.ContactUsViewModel
import co.brivedex.imis.feature.support.presentation.FaqsViewModel
import co.brivedex.imis.feature.support.presentation.RulesViewModel
import co.brivedex.imis.feature.support.presentation.SupportViewModel
import co.brivedex.imis.feature.survey.data.repository.DefaultSurveyRepository
import co.brivedex.imis.feature.survey.di.SurveyNetworkModule
import co.brivedex.imis.feature.survey.presentation.SurveyListViewModel
import co.brivedex.imis.feature.survey.presentation.SurveyViewModel
import co.brivedex.imis.feature.blog.data.remote.BlogApi
import co.brivedex.imis.feature.blog.data.repository.DefaultBlogRepository
import co.brivedex.imis.feature.blog.presentation.BlogPostDetailViewModel
import co.brivedex.imis.feature.blog.presentation.BlogViewModel
import co.brivedex.imis.feature.favorites.data.remote.FavoritesApi
import co.brivedex.imis.feature.favorites.data.repository.DefaultFavoritesRepository
import co.brivedex.imis.feature.favorites.presentation.FavoritesViewModel
import co.brivedex.imis.feature.gifts.data.remote.GiftsApi
import co.brivedex.imis.feature.gifts.data.repository.DefaultGiftsRepository
import co.brivedex.imis.feature.gifts.presentation.GiftsViewModel
import co.brivedex.imis.feature.notifications.data.di.NotificationsNetworkModule
import co.brivedex.imis.feature.notifications.data.repository.DefaultNotificationsRepository
import co.brivedex.imis.feature.notifications.presentation.NotificationsViewModel
import co.brivedex.imis.feature.preorder.data.di.PreorderNetworkModule
import co.brivedex.imis.feature.preorder.data.repository.DefaultPreorderRepository
import co.brivedex.imis.feature.preorder.presentation.PreorderViewModel
import co.brivedex.imis.feature.search.data.remote.SearchApi
import co.brivedex.imis.feature.search.data.repository.DefaultSearchRepository
import co.brivedex.imis.feature.search.presentation.SearchViewModel
import co.brivedex.imis.feature.markets.data.repository.DefaultMarketsRepository
import co.brivedex.imis.feature.markets.di.MarketsNetworkModule
import co.brivedex.imis.feature.markets.presentation.MarketCommentsViewModel
import co.brivedex.imis.feature.markets.presentation.MarketDetailViewModel
import co.brivedex.imis.feature.markets.presentation.MarketSendCommentViewModel
import co.brivedex.imis.feature.markets.presentation.MarketsLocationViewModel
import co.brivedex.imis.feature.markets.presentation.MarketsViewModel
import co.brivedex.imis.feature.markets.presentation.SpecialMarketsViewModel
import co.brivedex.imis.feature.wallet.data.repository.DefaultWalletRepository
import co.brivedex.imis.feature.wallet.di.WalletNetworkModule
import co.brivedex.imis.feature.wallet.presentation.WalletViewModel
import co.brivedex.imis.core.config.domain.GetCachedAppConfigUseCase
import co.brivedex.imis.core.datastore.checkout.CheckoutSessionStore
import co.brivedex.imis.feature.cart.domain.usecase.ClearCartUseCase
import co.brivedex.imis.feature.cart.presentation.CartViewModel
import co.brivedex.imis.feature.checkout.presentation.CheckoutViewModel
import co.brivedex.imis.feature.payment.data.di.PaymentNetworkModule
import co.brivedex.imis.feature.payment.data.repository.DefaultPaymentRepository
import co.brivedex.imis.feature.payment.domain.usecase.ApplyDiscountPreviewUseCase
import co.brivedex.imis.feature.payment.domain.usecase.GetBanksUseCase
import co.brivedex.imis.feature.payment.domain.usecase.GetPaymentResultUseCase
import co.brivedex.imis.feature.payment.domain.usecase.PayOrderUseCase
import co.brivedex.imis.feature.payment.domain.usecase.SaveOrderAtPaymentUseCase
import co.brivedex.imis.feature.payment.presentation.PaymentViewModel
import co.brivedex.imis.navigation.AuthRequiredEntryViewModel
import co.brivedex.imis.navigation.AuthRequiredEntryViewModel_Factory
import co.brivedex.imis.navigation.AuthRequiredEntryViewModel_HiltModules_KeyModule_ProvideFactory
import co.brivedex.imis.navigation.MainShellViewModel
import co.brivedex.imis.navigation.MainShellViewModel_Factory
import co.brivedex.imis.navigation.MainShellViewModel_HiltModules_KeyModule_ProvideFactory
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import javax.inject.Provider

/**
 * The app's objects, built by hand (no annotation processor runs): the committed modules and
 * Hilt factories where they exist, plain constructors elsewhere. [activityComponent] is what
 * Hilt's run-time view-model factory reads: the view-model keys and, per view model, a provider.
 */
class AppGraph(context: Context) {
    /**
     * The application context is kept, not the one passed in, so the graph holds no activity alive
     * even when an activity is passed.
     */
    private val appContext = context.applicationContext

    /**
     * Shared by the OkHttp client, Retrofit, the auth repository, StartupViewModel's destination
     * use case and HomeViewModel.
     */
    private val networkConfig = AppNetworkConfigModule.INSTANCE.provideNetworkConfig()
    /**
     * Public. MainShellViewModel and AddressFormViewModel get it through their providers. It comes
     * from a separate provider call than neshanServiceApiKey below.
     */
    val neshanMapApiKey: String = AppNetworkConfigModule.INSTANCE.provideNeshanMapApiKey()

    /**
     * One session store for the whole graph. The OkHttp client, the cart and auth repositories and
     * several view models all receive this same instance.
     */
    val sessionLocalDataSource = SessionLocalDataSource(appContext)
    /**
     * Also passed to the OkHttp client and to MainShellViewModel, which is how the two share one
     * coordinator.
     */
    val sessionCoordinator = SessionCoordinator()
    /**
     * One Json instance serves the Retrofit converter, the error mapper, the home repository and
     * the Neshan map service, so all of them parse with the same settings.
     */
    private val json = NetworkModule.provideJson()
    /**
     * Built once. Every feature API below is created from this Retrofit, whether through its
     * network module or retrofit.create directly, so they share one client and converter.
     */
    private val retrofit = NetworkModule.provideRetrofit(
        NetworkModule.provideOkHttpClient(sessionLocalDataSource, sessionCoordinator, networkConfig),
        json,
        networkConfig,
    )
    /**
     * errorMapper feeds both envelopeReader and safeApiCaller. The order and gifts repositories
     * also take envelopeReader and errorMapper directly, so all three must stay above them.
     */
    private val errorMapper = NetworkErrorMapper(json)
    private val envelopeReader = ApiEnvelopeReader(errorMapper)
    private val safeApiCaller = SafeApiCaller(envelopeReader, errorMapper)

    /**
     * Public. It is built before any provider runs, because MainShellViewModel, StartupViewModel
     * and many others read app config from this one repository.
     */
    val appConfigRepository = DefaultAppConfigRepository(
        appContext,
        ConfigNetworkModule.provideAppConfigApi(retrofit),
        safeApiCaller,
    )
    /**
     * One cart repository, so MainShellViewModel's count and the cart use cases of the Home,
     * Catalog, ProductDetail, Cart, Checkout and Payment view models all work on the same
     * instance.
     */
    private val cartRepository = DefaultCartRepository(CartNetworkModule.provideCartApi(retrofit), safeApiCaller, sessionLocalDataSource)
    /**
     * Of the repositories, only the home one also takes json.
     */
    private val homeRepository = DefaultHomeRepository(HomeNetworkModule.provideHomeApi(retrofit), safeApiCaller, json)

    /**
     * Shared by BrandsViewModel, CategoriesViewModel and CatalogViewModel.
     */
    private val catalogRepository = DefaultCatalogRepository(CatalogNetworkModule.provideCatalogApi(retrofit), safeApiCaller)
    /**
     * Shared by the Home, Catalog and ProductDetail view models and by the comment and question
     * senders.
     */
    private val productDetailRepository = DefaultProductDetailRepository(
        ProductDetailNetworkModule.INSTANCE.provideProductDetailApi(retrofit),
        safeApiCaller,
    )

    /**
     * Must come before authRepository, which takes it. AuthViewModel is given this same registrar.
     */
    private val pushTokenRegistrar = PushTokenRegistrar(
        appContext,
        PushTokenNetworkModule.INSTANCE.providePushTokenApi(retrofit),
        safeApiCaller,
    )
    /**
     * Built through the committed Dagger factory. factory() wraps each dependency so the factory's
     * get() receives these exact instances. get() makes one repository, and every auth use case
     * below reuses it. !! asserts that result is non-null.
     */
    val authRepository: DefaultAuthRepository = DefaultAuthRepository_Factory.create(
        factory(AuthNetworkModule.INSTANCE.provideAuthApi(retrofit)),
        factory(safeApiCaller),
        factory(sessionLocalDataSource),
        factory(pushTokenRegistrar),
        factory(networkConfig),
    ).get()!!
    /**
     * Same pattern as authRepository. The order repository additionally needs appContext,
     * envelopeReader and errorMapper.
     */
    private val orderRepository: DefaultOrderRepository = DefaultOrderRepository_Factory.create(
        factory(appContext),
        factory(OrderNetworkModule.INSTANCE.provideOrderApi(retrofit)),
        factory(safeApiCaller),
        factory(envelopeReader),
        factory(errorMapper),
    ).get()!!

    /**
     * Shared by the Chat, Faqs, About, Rules and ContactUs view models.
     */
    private val supportRepository = DefaultSupportRepository(SupportNetworkModule.provideSupportApi(retrofit), safeApiCaller)
    private val referralRepository = DefaultReferralRepository(ReferralNetworkModule.provideReferralApi(retrofit), safeApiCaller)
    private val surveyRepository = DefaultSurveyRepository(SurveyNetworkModule.provideSurveyApi(retrofit), safeApiCaller)
    private val profileRepository = DefaultProfileRepository(ProfileNetworkModule.provideProfileApi(retrofit), safeApiCaller)
    private val addressRepository = DefaultAddressRepository(AddressNetworkModule.INSTANCE.provideAddressApi(retrofit), safeApiCaller)
    /**
     * Read once. Only the Neshan map service and AddressFormViewModel receive this key.
     */
    private val neshanServiceApiKey = AppNetworkConfigModule.INSTANCE.provideNeshanServiceApiKey()
    /**
     * Not given the app's Retrofit or SafeApiCaller, only the service key and json. Of the
     * providers, only AddressFormViewModel receives it.
     */
    private val neshanMapService = NeshanNetworkModule.provideNeshanMapService(neshanServiceApiKey, json)
    // Content: search, blog, favorites, preorder, gifts, notifications.
    private val favoritesRepository = DefaultFavoritesRepository(retrofit.create(FavoritesApi::class.java), safeApiCaller)
    /**
     * Search has its own repository, but SearchViewModel also gets favoritesRepository and the
     * session store.
     */
    private val searchRepository = DefaultSearchRepository(retrofit.create(SearchApi::class.java), safeApiCaller)
    private val blogRepository = DefaultBlogRepository(retrofit.create(BlogApi::class.java), safeApiCaller)
    /**
     * Preorder comes through its network module, while search, blog, favourites and gifts use
     * retrofit.create directly; all of them come from the same Retrofit.
     */
    private val preorderRepository =
        DefaultPreorderRepository(PreorderNetworkModule.INSTANCE.providePreorderApi(retrofit), safeApiCaller)
    /**
     * Like orders, gifts takes envelopeReader and errorMapper alongside safeApiCaller.
     */
    private val giftsRepository = DefaultGiftsRepository(
        retrofit.create(GiftsApi::class.java),
        safeApiCaller,
        envelopeReader,
        errorMapper,
    )
    /**
     * Used only by NotificationsViewModel.
     */
    private val notificationsRepository =
        DefaultNotificationsRepository(NotificationsNetworkModule.INSTANCE.provideNotificationsApi(retrofit), safeApiCaller)
    /**
     * One markets repository for all six market view models, so market list, detail and comments
     * share it.
     */
    private val marketsRepository = DefaultMarketsRepository(MarketsNetworkModule.provideMarketsApi(retrofit), safeApiCaller)
    /**
     * Also feeds PaymentViewModel, whose GetBanksUseCase is built over this wallet repository.
     */
    private val walletRepository = DefaultWalletRepository(WalletNetworkModule.provideWalletApi(retrofit), safeApiCaller)
    // Cart, checkout and payment.
    private val paymentRepository = DefaultPaymentRepository(PaymentNetworkModule.INSTANCE.providePaymentApi(retrofit), safeApiCaller)
    /**
     * One store for the graph's lifetime. Every CheckoutViewModel created gets this same instance,
     * so it outlives any single CheckoutViewModel.
     */
    private val checkoutSessionStore = CheckoutSessionStore()

    /** View models Hilt may create: the keys come from the committed KeyModule factories. */
    private val hiltViewModelKeys: Map<Class<*>, Boolean> = mapOf(
        MainShellViewModel::class.java to MainShellViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
        StartupViewModel::class.java to true,
        HomeViewModel::class.java to true,
        ClubBarcodeScannerViewModel::class.java to true,
        AuthViewModel::class.java to true,
        AuthRequiredEntryViewModel::class.java to AuthRequiredEntryViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
        OrdersViewModel::class.java to true,
        OrderDetailViewModel::class.java to true,
        SupportViewModel::class.java to true,
        ChatViewModel::class.java to true,
        FaqsViewModel::class.java to true,
        AboutViewModel::class.java to true,
        RulesViewModel::class.java to true,
        ContactUsViewModel::class.java to true,
        BrandsViewModel::class.java to true,
        IntroduceViewModel::class.java to true,
        AddressMapPickerViewModel::class.java to true,
        SurveyListViewModel::class.java to true,
        SurveyViewModel::class.java to true,
        CategoriesViewModel::class.java to true,
        CatalogViewModel::class.java to true,
        ProductDetailViewModel::class.java to true,
        SendCommentViewModel::class.java to true,
        SendQuestionViewModel::class.java to true,
        ProfileViewModel::class.java to true,
        EditProfileViewModel::class.java to true,
        AddressesViewModel::class.java to true,
        AddressFormViewModel::class.java to true,
        SearchViewModel::class.java to true,
        BlogViewModel::class.java to true,
        BlogPostDetailViewModel::class.java to true,
        FavoritesViewModel::class.java to true,
        PreorderViewModel::class.java to true,
        GiftsViewModel::class.java to true,
        NotificationsViewModel::class.java to true,
        MarketsViewModel::class.java to true,
        SpecialMarketsViewModel::class.java to true,
        MarketsLocationViewModel::class.java to true,
        MarketDetailViewModel::class.java to true,
        MarketCommentsViewModel::class.java to true,
        MarketSendCommentViewModel::class.java to true,
        WalletViewModel::class.java to true,
        CartViewModel::class.java to true,
        CheckoutViewModel::class.java to true,
        PaymentViewModel::class.java to true,
    )

    /**
     * Called afresh by every build(), so each map closes over that build's savedStateHandle. A
     * Provider runs only when asked, and it makes a new view model each time. A class listed in
     * hiltViewModelKeys with no entry here has no provider to return.
     */
    private fun viewModelProviders(savedStateHandle: SavedStateHandle): Map<Class<*>, Provider<ViewModel>> = mapOf(
        MainShellViewModel::class.java to Provider {
            // The committed factory takes Providers. These lambdas hand over the shared objects
            // and create the two use cases only when the factory's get() asks for them.
            MainShellViewModel_Factory.create(
                { ObserveAppConfigUseCase(appConfigRepository) },
                { ObserveCartCountUseCase(cartRepository) },
                { sessionCoordinator },
                { sessionLocalDataSource },
                { neshanMapApiKey },
            ).get()
        },
        StartupViewModel::class.java to Provider {
            // Gets the config repository itself, plus a ResolveStartupDestinationUseCase built
            // over the shared networkConfig.
            StartupViewModel(
                appConfigRepository,
                ResolveStartupDestinationUseCase(networkConfig),
                sessionLocalDataSource,
            )
        },
        HomeViewModel::class.java to Provider {
            // Takes eight dependencies in this order. The three cart use cases are fresh wrappers
            // around the one cartRepository.
            HomeViewModel(
                homeRepository, ObserveCartCountUseCase(cartRepository), sessionLocalDataSource, networkConfig, favoritesRepository,
                productDetailRepository, ObserveCartItemsUseCase(cartRepository), SetCartItemCountUseCase(cartRepository),
            )
        },
        ClubBarcodeScannerViewModel::class.java to Provider { ClubBarcodeScannerViewModel(homeRepository) },
        AuthViewModel::class.java to Provider {
            // The three OTP and registration use cases are each built from authRepository through
            // their factories for this view model only, then wrapped again by factory() for
            // AuthViewModel_Factory.
            AuthViewModel_Factory.create(
                factory(appContext),
                factory(SendOtpUseCase_Factory.create(factory(authRepository)).get()!!),
                factory(VerifyOtpUseCase_Factory.create(factory(authRepository)).get()!!),
                factory(RegisterUserUseCase_Factory.create(factory(authRepository)).get()!!),
                factory(pushTokenRegistrar),
            ).get()
        },
        AuthRequiredEntryViewModel::class.java to Provider {
            // The lambda is the factory's single Provider and returns the shared session store.
            AuthRequiredEntryViewModel_Factory.create { sessionLocalDataSource }.get()
        },
        OrdersViewModel::class.java to Provider {
            // Both use cases are new per view model but read the one orderRepository.
            OrdersViewModel(GetOrdersUseCase(orderRepository), GetOrderSummaryUseCase(orderRepository))
        },
        OrderDetailViewModel::class.java to Provider {
            // Mixes plain use cases with DownloadOrderInvoiceUseCase from its factory. All four
            // rest on the order repository or app config built above.
            OrderDetailViewModel_Factory.create(
                factory(GetOrderDetailUseCase(orderRepository)),
                factory(CancelOrderUseCase(orderRepository)),
                factory(DownloadOrderInvoiceUseCase_Factory.create(factory(orderRepository)).get()!!),
                factory(ObserveAppConfigUseCase(appConfigRepository)),
            ).get()
        },
        SupportViewModel::class.java to Provider { SupportViewModel(ObserveAppConfigUseCase(appConfigRepository)) },
        ChatViewModel::class.java to Provider { ChatViewModel(supportRepository) },
        FaqsViewModel::class.java to Provider { FaqsViewModel(supportRepository) },
        AboutViewModel::class.java to Provider { AboutViewModel(supportRepository) },
        RulesViewModel::class.java to Provider { RulesViewModel(supportRepository) },
        ContactUsViewModel::class.java to Provider { ContactUsViewModel(ObserveAppConfigUseCase(appConfigRepository), supportRepository) },
        BrandsViewModel::class.java to Provider { BrandsViewModel(catalogRepository) },
        IntroduceViewModel::class.java to Provider { IntroduceViewModel(referralRepository) },
        AddressMapPickerViewModel::class.java to Provider { AddressMapPickerViewModel(DeviceLocationProvider(appContext)) },
        SurveyListViewModel::class.java to Provider { SurveyListViewModel(surveyRepository) },
        SurveyViewModel::class.java to Provider { SurveyViewModel(surveyRepository) },
        CategoriesViewModel::class.java to Provider { CategoriesViewModel(savedStateHandle, catalogRepository) },
        CatalogViewModel::class.java to Provider {
            // Nine dependencies in this order, including a DeviceLocationProvider made just for
            // this view model.
            CatalogViewModel(
                catalogRepository,
                productDetailRepository,
                ObserveAppConfigUseCase(appConfigRepository),
                ObserveCartItemsUseCase(cartRepository),
                ObserveCartCountUseCase(cartRepository),
                SetCartItemCountUseCase(cartRepository),
                sessionLocalDataSource,
                favoritesRepository,
                DeviceLocationProvider(appContext),
            )
        },
        ProductDetailViewModel::class.java to Provider {
            // Given the same cart, session and favourites objects as CatalogViewModel, so both
            // work on one cart.
            ProductDetailViewModel(
                productDetailRepository,
                ObserveCartItemsUseCase(cartRepository),
                ObserveCartCountUseCase(cartRepository),
                SetCartItemCountUseCase(cartRepository),
                sessionLocalDataSource,
                favoritesRepository,
            )
        },
        SendCommentViewModel::class.java to Provider { SendCommentViewModel(productDetailRepository) },
        SendQuestionViewModel::class.java to Provider { SendQuestionViewModel(productDetailRepository) },
        ProfileViewModel::class.java to Provider {
            // LogoutUseCase comes from its factory over authRepository, so logout runs against the
            // same auth repository as login.
            ProfileViewModel(
                GetProfileUseCase(profileRepository),
                profileRepository,
                LogoutUseCase_Factory.create(factory(authRepository)).get()!!,
                sessionLocalDataSource,
                ObserveAppConfigUseCase(appConfigRepository),
            )
        },
        EditProfileViewModel::class.java to Provider {
            // Provinces and cities come from auth use cases, not from profileRepository.
            EditProfileViewModel(
                GetProfileUseCase(profileRepository),
                UpdateProfileUseCase(profileRepository),
                GetProvincesUseCase_Factory.create(factory(authRepository)).get()!!,
                GetCitiesUseCase_Factory.create(factory(authRepository)).get()!!,
            )
        },
        AddressesViewModel::class.java to Provider {
            // Both use cases wrap the one addressRepository, which CheckoutViewModel's address use
            // case also reads.
            AddressesViewModel(GetAddressesUseCase(addressRepository), DeleteAddressUseCase(addressRepository))
        },
        AddressFormViewModel::class.java to Provider {
            // The factory takes Providers in this order. The address form is the one view model
            // given the Neshan map service with both keys, plus its own DeviceLocationProvider.
            AddressFormViewModel_Factory.create(
                { appContext },
                { GetAddressesUseCase(addressRepository) },
                { GetProvincesUseCase_Factory.create(factory(authRepository)).get() },
                { GetCitiesUseCase_Factory.create(factory(authRepository)).get() },
                { SaveAddressUseCase(addressRepository) },
                { DeviceLocationProvider(appContext) },
                { neshanMapService },
                { neshanMapApiKey },
                { neshanServiceApiKey },
                { ObserveAppConfigUseCase(appConfigRepository) },
            ).get()
        },
        SearchViewModel::class.java to Provider {
            // Shares favoritesRepository with the Home, Catalog and ProductDetail view models.
            SearchViewModel(searchRepository, favoritesRepository, sessionLocalDataSource)
        },
        BlogViewModel::class.java to Provider { BlogViewModel(blogRepository) },
        BlogPostDetailViewModel::class.java to Provider { BlogPostDetailViewModel(blogRepository) },
        FavoritesViewModel::class.java to Provider { FavoritesViewModel(favoritesRepository) },
        PreorderViewModel::class.java to Provider { PreorderViewModel(preorderRepository) },
        GiftsViewModel::class.java to Provider { GiftsViewModel(giftsRepository) },
        NotificationsViewModel::class.java to Provider { NotificationsViewModel(notificationsRepository) },
        MarketsViewModel::class.java to Provider { MarketsViewModel(marketsRepository) },
        SpecialMarketsViewModel::class.java to Provider { SpecialMarketsViewModel(marketsRepository) },
        MarketsLocationViewModel::class.java to Provider { MarketsLocationViewModel(DeviceLocationProvider(appContext), marketsRepository) },
        MarketDetailViewModel::class.java to Provider { MarketDetailViewModel(savedStateHandle, marketsRepository) },
        MarketCommentsViewModel::class.java to Provider { MarketCommentsViewModel(marketsRepository) },
        MarketSendCommentViewModel::class.java to Provider { MarketSendCommentViewModel(marketsRepository) },
        WalletViewModel::class.java to Provider {
            // The deep-link scheme is read from AppNetworkConfigModule each time a WalletViewModel
            // is made. PaymentViewModel does the same.
            WalletViewModel(walletRepository, AppNetworkConfigModule.INSTANCE.provideDeepLinkScheme())
        },
        CartViewModel::class.java to Provider { CartViewModel(ObserveCartItemsUseCase(cartRepository), SetCartItemCountUseCase(cartRepository)) },
        CheckoutViewModel::class.java to Provider {
            // Gets the shared checkoutSessionStore and the cached app config rather than the
            // observed one.
            CheckoutViewModel(
                ObserveCartItemsUseCase(cartRepository),
                GetAddressesUseCase(addressRepository),
                GetCachedAppConfigUseCase(appConfigRepository),
                checkoutSessionStore,
            )
        },
        PaymentViewModel::class.java to Provider {
            // Arguments follow the constructor's order. GetBanksUseCase runs over
            // walletRepository, and ClearCartUseCase and ObserveCartItemsUseCase over the shared
            // cart.
            PaymentViewModel(
                appContext,
                GetBanksUseCase(walletRepository),
                PayOrderUseCase(paymentRepository),
                SaveOrderAtPaymentUseCase(paymentRepository),
                ApplyDiscountPreviewUseCase(paymentRepository),
                GetPaymentResultUseCase(paymentRepository),
                ClearCartUseCase(cartRepository),
                ObserveCartItemsUseCase(cartRepository),
                GetCachedAppConfigUseCase(appConfigRepository),
                AppNetworkConfigModule.INSTANCE.provideDeepLinkScheme(),
            )
        },
    )

    /**
     * Wraps an existing object as a Dagger Factory, so a committed _Factory's get() is handed that
     * exact instance instead of building one.
     */
    private fun <T : Any> factory(instance: T): Factory<T> = InstanceFactory.create(instance)

    /**
     * Typed Any so callers pass it on as an opaque component. Hilt's view-model factory reaches it
     * through the entry-point interface that ActivityComponent implements.
     */
    val activityComponent: Any = ActivityComponent()

    /**
     * Inner so it can read the graph's hiltViewModelKeys and viewModelProviders.
     * GeneratedComponent marks it as a component for Hilt's entry-point lookup.
     */
    private inner class ActivityComponent : GeneratedComponent, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint {
        // Returns the same map on every call. A view model class must be both here and in
        // viewModelProviders for Hilt's factory to make it from this graph.
        override fun getViewModelKeys(): Map<Class<*>, Boolean> = hiltViewModelKeys

        // Each call returns a new builder, so one view model's SavedStateHandle never reaches
        // another's build.
        override fun getViewModelComponentBuilder(): ViewModelComponentBuilder = object : ViewModelComponentBuilder {
            // An empty SavedStateHandle, used if build() comes before savedStateHandle() is
            // called.
            private var savedStateHandle = SavedStateHandle()

            // Kept for build(). CategoriesViewModel and MarketDetailViewModel are the providers
            // that read it.
            override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder =
                apply { savedStateHandle = handle }

            // The lifecycle is not kept, since no provider here takes it.
            override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this

            // Builds a whole new provider map around this builder's handle. Only the provider Hilt
            // then asks for creates anything.
            override fun build(): ViewModelComponent = ViewModelFactories(viewModelProviders(savedStateHandle))
        }
    }

    /**
     * Not inner: it needs nothing from the graph except the providers map it is given.
     */
    private class ViewModelFactories(
        private val providers: Map<Class<*>, Provider<ViewModel>>,
    ) : ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        /**
         * Hilt's factory looks up the requested class in this map and calls get() on its provider.
         */
        override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = providers

        /**
         * Empty because every view model here is built from a plain Provider, none through an
         * assisted factory.
         */
        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
    }
}
