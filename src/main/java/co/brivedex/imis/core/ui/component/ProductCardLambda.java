/*
 * Captures a product card model, a price label, a ResolvedPriceDisplay, a flag and an index. On
 * invoke it forwards them with its two arguments cast to n_2 and Integer, and kind selects between
 * the full and the compact price section.
 */
package co.brivedex.imis.core.ui.component;

import app.ui.functional.e_2;

import co.brivedex.imis.core.model.product.ResolvedPriceDisplay;

import g2.n_2;

/**
 * Captures the stable leading arguments and forwards the trailing composer/changed values.
 */
public final class ProductCardLambda implements e_2 {
    public final int kind;
    public final int index;
    public final String label;
    public final ResolvedPriceDisplay display;
    public final ImisProductCardModel model;
    public final boolean flag;

    /**
     * Kind is the last parameter. Kind 0 gives the full price section and any other value gives
     * the compact one.
     */
    public ProductCardLambda(ImisProductCardModel model, String label, ResolvedPriceDisplay display, boolean flag, int index, int kind) {
        this.kind = kind;
        this.model = model;
        this.label = label;
        this.display = display;
        this.flag = flag;
        this.index = index;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                return ImisProductCardKt.recomposePriceSection(this.model, this.label, this.display, this.flag, this.index, (n_2) p1, (Integer) p2);
            default:
                // Both branches pass an identical argument list, so the only effect of kind is
                // which of the two functions receives it.
                return ImisProductCardKt.recomposeCompactPriceSection(this.model, this.label, this.display, this.flag, this.index, (n_2) p1, (Integer) p2);
        }
    }
}
