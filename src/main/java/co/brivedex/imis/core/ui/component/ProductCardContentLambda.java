/*
 * Captures every argument of a product card render: the model, six a_2 callbacks, the modifier,
 * the style, a weight, a tag, a flag and three ints. On invoke it passes them all, followed by its
 * own two arguments cast to n_2 and Integer, to either the product card or the related product
 * card. Kind selects the target, and both targets receive the same list in the same order.
 */
package co.brivedex.imis.core.ui.component;

import app.ui.functional.a_2;
import app.ui.functional.e_2;

import g2.n_2;

import o4.f_2;

/**
 * Restart lambda for the product card and the related product card with all their callbacks.
 */
public final class ProductCardContentLambda implements e_2 {
    /**
     * Kind 0 selects the product card and every other value selects the related product card. The
     * model's type must match that choice.
     */
    public final int kind;
    public final s2.r_2 modifier;
    public final f_2 style;
    public final Object model;
    public final boolean flag;
    public final a_2 tertiary;
    public final a_2 primary;
    public final Integer tag;
    public final a_2 quaternary;
    public final a_2 quinary;
    public final float weight;
    public final a_2 senary;
    public final a_2 secondary;
    /**
     * The three ints are not read here. They are forwarded after the callbacks in the order
     * indexA, indexB, indexC.
     */
    public final int indexA;
    public final int indexB;
    public final int indexC;

    /**
     * The sixteen parameters are stored and later forwarded in this same order. A new argument
     * must be added at matching positions in the constructor and in both calls.
     */
    public ProductCardContentLambda(Object model, a_2 primary, s2.r_2 modifier, f_2 style, float weight, Integer tag, boolean flag, a_2 secondary, a_2 tertiary, a_2 quaternary, a_2 quinary, a_2 senary, int indexA, int indexB, int indexC, int kind) {
        this.kind = kind;
        this.model = model;
        this.primary = primary;
        this.modifier = modifier;
        this.style = style;
        this.weight = weight;
        this.tag = tag;
        this.flag = flag;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
        this.quinary = quinary;
        this.senary = senary;
        this.indexA = indexA;
        this.indexB = indexB;
        this.indexC = indexC;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                return ImisProductCardKt.recomposeProductCard((ImisProductCardModel) this.model, primary, modifier, style, weight, tag, flag, secondary, tertiary, quaternary, quinary, senary, indexA, indexB, indexC, (n_2) p1, (Integer) p2);
            default:
                // The model is cast to ImisRelatedProductCardModel. Building a non-zero kind with
                // an ImisProductCardModel therefore throws ClassCastException on invoke, not at
                // construction.
                return ImisRelatedProductCardKt.recomposeRelatedProductCard((ImisRelatedProductCardModel) this.model, primary, modifier, style, weight, tag, flag, secondary, tertiary, quaternary, quinary, senary, indexA, indexB, indexC, (n_2) p1, (Integer) p2);
        }
    }
}
