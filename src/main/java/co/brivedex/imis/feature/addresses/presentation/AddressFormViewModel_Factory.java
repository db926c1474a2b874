package co.brivedex.imis.feature.addresses.presentation;

import android.content.Context;

import co.brivedex.imis.core.config.domain.ObserveAppConfigUseCase;
import co.brivedex.imis.core.location.DeviceLocationProvider;
import co.brivedex.imis.core.location.NeshanMapService;
import co.brivedex.imis.feature.addresses.domain.usecase.GetAddressesUseCase;
import co.brivedex.imis.feature.addresses.domain.usecase.GetCitiesUseCase;
import co.brivedex.imis.feature.addresses.domain.usecase.GetProvincesUseCase;
import co.brivedex.imis.feature.addresses.domain.usecase.SaveAddressUseCase;

import ke.c_2;

/**
 * Holds providers rather than values, so every get() resolves each dependency at that moment and
 * builds a new AddressFormViewModel.
 */
public final class AddressFormViewModel_Factory implements c_2 {
    private final c_2 appContextProvider;

    private final c_2 getAddressesUseCaseProvider;

    private final c_2 getProvincesUseCaseProvider;

    private final c_2 getCitiesUseCaseProvider;

    private final c_2 saveAddressUseCaseProvider;

    private final c_2 deviceLocationProvider;

    private final c_2 neshanMapServiceProvider;

    /**
     * Both key providers yield a String, so swapping these two at a call site still compiles and
     * quietly exchanges the keys.
     */
    private final c_2 neshanApiKeyProvider;

    private final c_2 neshanServiceApiKeyProvider;

    private final c_2 observeAppConfigProvider;

    private AddressFormViewModel_Factory(c_2 appContextProvider,
            c_2 getAddressesUseCaseProvider, c_2 getProvincesUseCaseProvider,
            c_2 getCitiesUseCaseProvider, c_2 saveAddressUseCaseProvider,
            c_2 deviceLocationProvider, c_2 neshanMapServiceProvider,
            c_2 neshanApiKeyProvider,
            c_2 neshanServiceApiKeyProvider,
            c_2 observeAppConfigProvider) {
        this.appContextProvider = appContextProvider;
        this.getAddressesUseCaseProvider = getAddressesUseCaseProvider;
        this.getProvincesUseCaseProvider = getProvincesUseCaseProvider;
        this.getCitiesUseCaseProvider = getCitiesUseCaseProvider;
        this.saveAddressUseCaseProvider = saveAddressUseCaseProvider;
        this.deviceLocationProvider = deviceLocationProvider;
        this.neshanMapServiceProvider = neshanMapServiceProvider;
        this.neshanApiKeyProvider = neshanApiKeyProvider;
        this.neshanServiceApiKeyProvider = neshanServiceApiKeyProvider;
        this.observeAppConfigProvider = observeAppConfigProvider;
    }

    @Override
    public AddressFormViewModel get() {
        // The casts are unchecked until runtime. A provider that yields another type fails here
        // with ClassCastException, not when the factory is created. The argument order must match
        // newInstance, where the two String keys sit side by side.
        return newInstance((Context) appContextProvider.get(), (GetAddressesUseCase) getAddressesUseCaseProvider.get(), (GetProvincesUseCase) getProvincesUseCaseProvider.get(), (GetCitiesUseCase) getCitiesUseCaseProvider.get(), (SaveAddressUseCase) saveAddressUseCaseProvider.get(), (DeviceLocationProvider) deviceLocationProvider.get(), (NeshanMapService) neshanMapServiceProvider.get(), (String) neshanApiKeyProvider.get(), (String) neshanServiceApiKeyProvider.get(), (ObserveAppConfigUseCase) observeAppConfigProvider.get());
    }

    /**
     * Stores the providers as given without checking them. They are only read when get() runs.
     */
    public static AddressFormViewModel_Factory create(c_2 appContextProvider,
                                                          c_2 getAddressesUseCaseProvider,
            c_2 getProvincesUseCaseProvider,
            c_2 getCitiesUseCaseProvider,
            c_2 saveAddressUseCaseProvider,
            c_2 deviceLocationProvider,
            c_2 neshanMapServiceProvider,
            c_2 neshanApiKeyProvider,
            c_2 neshanServiceApiKeyProvider,
            c_2 observeAppConfigProvider) {
        return new AddressFormViewModel_Factory(appContextProvider, getAddressesUseCaseProvider, getProvincesUseCaseProvider, getCitiesUseCaseProvider, saveAddressUseCaseProvider, deviceLocationProvider, neshanMapServiceProvider, neshanApiKeyProvider, neshanServiceApiKeyProvider, observeAppConfigProvider);
    }

    /**
     * Builds the view model from already resolved values, bypassing the providers. Its parameters
     * keep the same order as the AddressFormViewModel constructor.
     */
    public static AddressFormViewModel newInstance(Context appContext,
                                                               GetAddressesUseCase getAddressesUseCase,
                                                               GetProvincesUseCase getProvincesUseCase,
                                                               GetCitiesUseCase getCitiesUseCase,
                                                               SaveAddressUseCase saveAddressUseCase,
                                                               DeviceLocationProvider deviceLocationProvider,
                                                               NeshanMapService neshanMapService,
                                                               String neshanApiKey,
                                                               String neshanServiceApiKey,
                                                               ObserveAppConfigUseCase observeAppConfigUseCase) {
        return new AddressFormViewModel(appContext, getAddressesUseCase, getProvincesUseCase, getCitiesUseCase, saveAddressUseCase, deviceLocationProvider, neshanMapService, neshanApiKey, neshanServiceApiKey, observeAppConfigUseCase);
    }
}
