/*
 * Forwards a two-argument composable call, plus a stored product id, to one of thirteen static
 * body functions chosen by an index fixed at construction. Each call casts the first argument to
 * n_2, unboxes the second as an int and hands both, with the id, to the chosen body. It returns
 * that body's result unchanged.
 */
package co.brivedex.imis.core.ui.component;

import app.ui.functional.ComposableLambda2;

import co.brivedex.imis.feature.cart.ui.CartScreenKt;

import g2.n_2;

/** Two-argument composable body that forwards the stored id to the body selected by {@code switchIndex}. */
public final class CartFunctionRouter implements ComposableLambda2 {
    /**
     * Values 0 to 11 each pick their own body; every other value, negatives included, falls to
     * cartEmptyContent.
     */
    public final int switchIndex;
    public final long productId;

    /**
     * The parameter order (id, then index) differs from the field order. With two int arguments,
     * swapped values still compile, so check the order at call sites.
     */
    public CartFunctionRouter(long productId, int switchIndex) {
        this.switchIndex = switchIndex;
        this.productId = productId;
    }

    /**
     * A non-Integer second argument throws ClassCastException, and a null one throws
     * NullPointerException on unboxing, before any body runs.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int intValue;
        int i = this.switchIndex;
        n_2 composer = (n_2) composerArg;
        intValue = ((Integer) changedArg).intValue();
        long productId = this.productId;
        switch (i) {
            case 0:
                return ImisCartQuantityStepperKt.quantityStepperContent(productId, composer, intValue);
            case 1:
                return ImisCartQuantityStepperKt.quantityStepperDecrease(productId, composer, intValue);
            case 2:
                return ImisCartQuantityStepperKt.quantityStepperIncrease(productId, composer, intValue);
            case 3:
                return ImisGiftCardKt.giftCardContent(productId, composer, intValue);
            case 4:
                return ImisProductCardKt.productCardContent(productId, composer, intValue);
            case 5:
                return ImisProductCardKt.productCardPrice(productId, composer, intValue);
            case 6:
                return ImisProductCardKt.productCardBadge(productId, composer, intValue);
            case 7:
                return ImisVariantSelectionSheetKt.variantSheetContent(productId, composer, intValue);
            case 8:
                return ImisVariantSelectionSheetKt.variantSheetHeader(productId, composer, intValue);
            case 9:
                return ImisVariantSelectionSheetKt.variantSheetOptions(productId, composer, intValue);
            case 10:
                return ImisVariantSelectionSheetKt.variantSheetFooter(productId, composer, intValue);
            case 11:
                return CartScreenKt.cartSummaryContent(productId, composer, intValue);
            // Reached for 12 and for any value outside 0 to 11, such as -1 or 99.
            default:
                return CartScreenKt.cartEmptyContent(productId, composer, intValue);
        }
    }
}
