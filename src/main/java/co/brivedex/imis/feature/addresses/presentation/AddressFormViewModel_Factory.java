/*
 * Builds an AddressFormViewModel from ten providers, one per constructor argument. create only
 * stores the providers and resolves none of them. Each get call asks every provider for a value,
 * casts it to the expected argument type and hands the values to newInstance, which calls the view
 * model constructor directly. Because the providers are raw, a provider that returns the wrong
 * type fails with a ClassCastException only when get runs, not at create. The argument order is
 * the same in the constructor, get, create and newInstance, so adding or reordering a dependency
 * means changing all four together.
 */
package co.brivedex.imis.feature.addresses.presentation;

import android.content.Context;

import co.brivedex.imis.core.config.domain.ObserveAppConfigUseCase;
import co.brivedex.imis.core.location.DeviceLocationProvider;
import co.brivedex.imis.core.location.NeshanMapService;
import co.brivedex.imis.feature.addresses.domain.usecase.GetAddressesUseCase;
import co.brivedex.imis.feature.auth.domain.usecase.GetCitiesUseCase;
import co.brivedex.imis.feature.auth.domain.usecase.GetProvincesUseCase;
import co.brivedex.imis.feature.addresses.domain.usecase.SaveAddressUseCase;

import javax.inject.Provider;

public final class AddressFormViewModel_Factory implements Provider {
    /**
     * Supplies the Context that the view model takes first; the field order below follows the
     * constructor's argument order.
     */
    private final Provider appContextProvider;

    private final Provider getAddressesUseCaseProvider;

    private final Provider getProvincesUseCaseProvider;

    private final Provider getCitiesUseCaseProvider;

    private final Provider saveAddressUseCaseProvider;

    private final Provider deviceLocationProvider;

    private final Provider neshanMapServiceProvider;

    /**
     * get casts both key providers to String, so swapping them at create would still compile and
     * run but would hand each key to the other parameter.
     */
    private final Provider neshanApiKeyProvider;

    private final Provider neshanServiceApiKeyProvider;

    private final Provider observeAppConfigProvider;

    /**
     * Private, so instances come only from create; it stores the providers and resolves nothing.
     */
    private AddressFormViewModel_Factory(Provider appContextProvider,
            Provider getAddressesUseCaseProvider, Provider getProvincesUseCaseProvider,
            Provider getCitiesUseCaseProvider, Provider saveAddressUseCaseProvider,
            Provider deviceLocationProvider, Provider neshanMapServiceProvider,
            Provider neshanApiKeyProvider,
            Provider neshanServiceApiKeyProvider,
            Provider observeAppConfigProvider) {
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
        // Resolves all ten providers in argument order on every call, so whether two view models
        // share the same dependency objects depends on the providers, not on this factory.
        return newInstance((Context) appContextProvider.get(), (GetAddressesUseCase) getAddressesUseCaseProvider.get(), (GetProvincesUseCase) getProvincesUseCaseProvider.get(), (GetCitiesUseCase) getCitiesUseCaseProvider.get(), (SaveAddressUseCase) saveAddressUseCaseProvider.get(), (DeviceLocationProvider) deviceLocationProvider.get(), (NeshanMapService) neshanMapServiceProvider.get(), (String) neshanApiKeyProvider.get(), (String) neshanServiceApiKeyProvider.get(), (ObserveAppConfigUseCase) observeAppConfigProvider.get());
    }

    public static AddressFormViewModel_Factory create(Provider appContextProvider,
                                                          Provider getAddressesUseCaseProvider,
            Provider getProvincesUseCaseProvider,
            Provider getCitiesUseCaseProvider,
            Provider saveAddressUseCaseProvider,
            Provider deviceLocationProvider,
            Provider neshanMapServiceProvider,
            Provider neshanApiKeyProvider,
            Provider neshanServiceApiKeyProvider,
            Provider observeAppConfigProvider) {
        // Wraps the providers without calling them, so a failing provider surfaces on the first
        // get, not here.
        return new AddressFormViewModel_Factory(appContextProvider, getAddressesUseCaseProvider, getProvincesUseCaseProvider, getCitiesUseCaseProvider, saveAddressUseCaseProvider, deviceLocationProvider, neshanMapServiceProvider, neshanApiKeyProvider, neshanServiceApiKeyProvider, observeAppConfigProvider);
    }

    /**
     * Builds the view model from values already resolved and skips the providers entirely.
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
