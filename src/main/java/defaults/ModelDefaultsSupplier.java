/*
 * Supplies default values through a single no-argument interface, picking the factory by a kind
 * number fixed at construction. Kinds 0 to 6 give market DTO defaults, 7 to 15 app, cache,
 * checkout session and search response defaults, and 16 onward UI component defaults. Each call to
 * invoke runs the chosen factory again and returns its result as Object, so the caller must cast
 * it to the type that kind produces.
 */
package defaults;

import co.brivedex.imis.MainActivityKt;
import co.brivedex.imis.core.config.data.local.AppConfigCache;
import co.brivedex.imis.core.config.data.local.FeatureFlagsCache;
import co.brivedex.imis.core.config.data.local.UpdatePolicyCache;
import co.brivedex.imis.core.datastore.checkout.CheckoutSession;
import co.brivedex.imis.core.location.NeshanSearchResponse;
import co.brivedex.imis.core.ui.component.CurrencyUnitKt;
import co.brivedex.imis.core.ui.component.FavoritesAvailabilityKt;
import co.brivedex.imis.core.ui.component.ImisProductCardKt;
import co.brivedex.imis.feature.markets.data.remote.dto.MarketDto;
import co.brivedex.imis.feature.markets.data.remote.dto.MarketFavoritesResponseDto;
import co.brivedex.imis.feature.markets.data.remote.dto.MarketGroupDto;
import co.brivedex.imis.feature.markets.data.remote.dto.MarketGroupFilterDto;
import co.brivedex.imis.feature.markets.data.remote.dto.MarketProductsMarketFilterDto;
import co.brivedex.imis.feature.markets.data.remote.dto.MarketProductsSearchResponseDto;
import co.brivedex.imis.feature.markets.data.remote.dto.MarketSearchResponseDto;

// Zero-arg supplier that dispatches to a static default factory by kind.
public final class ModelDefaultsSupplier implements bf.a_2 {
    /**
     * Meaningful values are 0 to 29; 29 and any value outside that range, including negatives,
     * reach the default branch.
     */
    public final int kind;

    public ModelDefaultsSupplier(int kind) {
        this.kind = kind;
    }

    /**
     * Because invoke returns Object, a primitive result from any factory is boxed automatically;
     * kind 17, for example, returns whatever showFavoritesButtonDefault gives, wrapped if it is a
     * primitive.
     */
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return MarketDto.defaults();
            case 1:
                return MarketFavoritesResponseDto.defaults();
            case 2:
                return MarketGroupDto.defaults();
            case 3:
                return MarketGroupFilterDto.defaults();
            case 4:
                return MarketProductsMarketFilterDto.defaults();
            case 5:
                return MarketProductsSearchResponseDto.defaults();
            case 6:
                return MarketSearchResponseDto.defaults();
            case 7:
                return MainActivityKt.defaultValue();
            case 8:
                // Kinds 8 to 11 all use AppConfigCache but through four separate factories, so the
                // whole-config default and the branding, features and content defaults are each
                // fetched on their own.
                return AppConfigCache.defaults();
            case 9:
                return AppConfigCache.brandingDefaults();
            case 10:
                return AppConfigCache.featuresDefaults();
            case 11:
                return AppConfigCache.contentDefaults();
            case 12:
                return FeatureFlagsCache.defaults();
            case 13:
                return UpdatePolicyCache.defaults();
            case 14:
                return CheckoutSession.defaults();
            case 15:
                return NeshanSearchResponse.defaults();
            case 16:
                return CurrencyUnitKt.currencyUnitDefault();
            case 17:
                return FavoritesAvailabilityKt.showFavoritesButtonDefault();
            // Kinds 18 to 29 are all ImisProductCardKt defaults, and their numbers are set only by
            // these case labels, so inserting or reordering a case changes what existing kind
            // values return.
            case 18:
                return ImisProductCardKt.lumpCountDefault();
            case 19:
                return ImisProductCardKt.lumpImageUrlDefault();
            case 20:
                return ImisProductCardKt.cardHeightDefault();
            case 21:
                return ImisProductCardKt.imageHeightDefault();
            case 22:
                return ImisProductCardKt.priceUnitDefault();
            case 23:
                return ImisProductCardKt.commentLabelDefault();
            case 24:
                return ImisProductCardKt.isFavoriteDefault();
            case 25:
                return ImisProductCardKt.lumpUnitDefault();
            case 26:
                return ImisProductCardKt.oldPriceDefault();
            case 27:
                return ImisProductCardKt.countLabelDefault();
            case 28:
                return ImisProductCardKt.lumpCodeDefault();
            // Catches kind 29 and every unlisted value, so an out-of-range kind yields the comment
            // count default instead of an error.
            default:
                return ImisProductCardKt.commentCountDefault();
        }
    }
}
