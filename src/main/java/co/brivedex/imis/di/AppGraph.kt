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
import co.brivedex.imis.core.network.call.ApiEnvelopeReader
import co.brivedex.imis.core.network.call.SafeApiCaller
import co.brivedex.imis.core.network.di.NetworkModule
import co.brivedex.imis.core.network.error.NetworkErrorMapper
import co.brivedex.imis.core.notifications.PushTokenRegistrar
import co.brivedex.imis.core.notifications.di.PushTokenNetworkModule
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
import co.brivedex.imis.feature.startup.presentation.StartupViewModel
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
    private val appContext = context.applicationContext

    private val networkConfig = AppNetworkConfigModule.INSTANCE.provideNetworkConfig()
    val neshanMapApiKey: String = AppNetworkConfigModule.INSTANCE.provideNeshanMapApiKey()

    val sessionLocalDataSource = SessionLocalDataSource(appContext)
    val sessionCoordinator = SessionCoordinator()
    private val json = NetworkModule.provideJson()
    private val retrofit = NetworkModule.provideRetrofit(
        NetworkModule.provideOkHttpClient(sessionLocalDataSource, sessionCoordinator, networkConfig),
        json,
        networkConfig,
    )
    private val errorMapper = NetworkErrorMapper(json)
    private val safeApiCaller = SafeApiCaller(ApiEnvelopeReader(errorMapper), errorMapper)

    val appConfigRepository = DefaultAppConfigRepository(
        appContext,
        ConfigNetworkModule.provideAppConfigApi(retrofit),
        safeApiCaller,
    )
    private val cartRepository = DefaultCartRepository(CartNetworkModule.provideCartApi(retrofit), safeApiCaller, sessionLocalDataSource)
    private val homeRepository = DefaultHomeRepository(HomeNetworkModule.provideHomeApi(retrofit), safeApiCaller, json)

    private val catalogRepository = DefaultCatalogRepository(CatalogNetworkModule.provideCatalogApi(retrofit), safeApiCaller)
    private val productDetailRepository = DefaultProductDetailRepository(
        ProductDetailNetworkModule.INSTANCE.provideProductDetailApi(retrofit),
        safeApiCaller,
    )

    private val pushTokenRegistrar = PushTokenRegistrar(
        appContext,
        PushTokenNetworkModule.INSTANCE.providePushTokenApi(retrofit),
        safeApiCaller,
    )
    val authRepository: DefaultAuthRepository = DefaultAuthRepository_Factory.create(
        factory(AuthNetworkModule.INSTANCE.provideAuthApi(retrofit)),
        factory(safeApiCaller),
        factory(sessionLocalDataSource),
        factory(pushTokenRegistrar),
        factory(networkConfig),
    ).get()!!

    /** View models Hilt may create: the keys come from the committed KeyModule factories. */
    private val hiltViewModelKeys: Map<Class<*>, Boolean> = mapOf(
        MainShellViewModel::class.java to MainShellViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
        StartupViewModel::class.java to true,
        HomeViewModel::class.java to true,
        ClubBarcodeScannerViewModel::class.java to true,
        AuthViewModel::class.java to true,
        AuthRequiredEntryViewModel::class.java to AuthRequiredEntryViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
        CategoriesViewModel::class.java to true,
        CatalogViewModel::class.java to true,
        ProductDetailViewModel::class.java to true,
        SendCommentViewModel::class.java to true,
        SendQuestionViewModel::class.java to true,
    )

    private fun viewModelProviders(savedStateHandle: SavedStateHandle): Map<Class<*>, Provider<ViewModel>> = mapOf(
        MainShellViewModel::class.java to Provider {
            MainShellViewModel_Factory.create(
                { ObserveAppConfigUseCase(appConfigRepository) },
                { ObserveCartCountUseCase(cartRepository) },
                { sessionCoordinator },
                { sessionLocalDataSource },
                { neshanMapApiKey },
            ).get()
        },
        StartupViewModel::class.java to Provider {
            StartupViewModel(
                appConfigRepository,
                ResolveStartupDestinationUseCase(networkConfig),
                sessionLocalDataSource,
            )
        },
        HomeViewModel::class.java to Provider {
            HomeViewModel(homeRepository, ObserveCartCountUseCase(cartRepository), sessionLocalDataSource, networkConfig)
        },
        ClubBarcodeScannerViewModel::class.java to Provider { ClubBarcodeScannerViewModel(homeRepository) },
        AuthViewModel::class.java to Provider {
            AuthViewModel_Factory.create(
                factory(appContext),
                factory(SendOtpUseCase_Factory.create(factory(authRepository)).get()!!),
                factory(VerifyOtpUseCase_Factory.create(factory(authRepository)).get()!!),
                factory(RegisterUserUseCase_Factory.create(factory(authRepository)).get()!!),
                factory(pushTokenRegistrar),
            ).get()
        },
        AuthRequiredEntryViewModel::class.java to Provider {
            AuthRequiredEntryViewModel_Factory.create { sessionLocalDataSource }.get()
        },
        CategoriesViewModel::class.java to Provider { CategoriesViewModel(savedStateHandle, catalogRepository) },
        CatalogViewModel::class.java to Provider {
            CatalogViewModel(
                catalogRepository,
                productDetailRepository,
                ObserveAppConfigUseCase(appConfigRepository),
                ObserveCartItemsUseCase(cartRepository),
                ObserveCartCountUseCase(cartRepository),
                SetCartItemCountUseCase(cartRepository),
                sessionLocalDataSource,
            )
        },
        ProductDetailViewModel::class.java to Provider {
            ProductDetailViewModel(
                productDetailRepository,
                ObserveCartItemsUseCase(cartRepository),
                ObserveCartCountUseCase(cartRepository),
                SetCartItemCountUseCase(cartRepository),
                sessionLocalDataSource,
            )
        },
        SendCommentViewModel::class.java to Provider { SendCommentViewModel(productDetailRepository) },
        SendQuestionViewModel::class.java to Provider { SendQuestionViewModel(productDetailRepository) },
    )

    private fun <T : Any> factory(instance: T): Factory<T> = InstanceFactory.create(instance)

    val activityComponent: Any = ActivityComponent()

    private inner class ActivityComponent : GeneratedComponent, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint {
        override fun getViewModelKeys(): Map<Class<*>, Boolean> = hiltViewModelKeys

        override fun getViewModelComponentBuilder(): ViewModelComponentBuilder = object : ViewModelComponentBuilder {
            private var savedStateHandle = SavedStateHandle()

            override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder =
                apply { savedStateHandle = handle }

            override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this

            override fun build(): ViewModelComponent = ViewModelFactories(viewModelProviders(savedStateHandle))
        }
    }

    private class ViewModelFactories(
        private val providers: Map<Class<*>, Provider<ViewModel>>,
    ) : ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = providers

        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
    }
}
