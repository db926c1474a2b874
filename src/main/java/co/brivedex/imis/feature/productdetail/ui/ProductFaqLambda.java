/*
 * Packs three unrelated composable calls into one callback type: each constructor fixes
 * switchIndex and fills the shared target, action, enabled and bits fields, and invoke casts those
 * fields back to the types that constructor stored. The FAQ variant forwards the caller's changed
 * bits and returns productFaqContent's result, while the other two use the caller's Integer only
 * for a type check and return z_2.a.
 */
package co.brivedex.imis.feature.productdetail.ui;

import bf.e_2;

import co.brivedex.imis.feature.productdetail.domain.model.ProductFaq;

import app.barcode.parcel.m1_2;
import app.barcode.parcel.t1_2;

import g2.b_2;
import g2.n_2;

import me.z_2;

import n4.j;

import s2.r_2;

import y1.p0_2;

public final class ProductFaqLambda implements e_2 {

    public final int switchIndex;
    /**
     * Holds a ProductFaq, an r_2 or a j, matching switchIndex, and is cast back only in that case.
     */
    public final Object target;
    public final boolean enabled;
    public final Object action;
    public final int bits;

    public ProductFaqLambda(ProductFaq productFaq, boolean z, bf.a_2 a_2Var, int i) {
        this.switchIndex = 0;
        this.target = productFaq;
        this.enabled = z;
        this.action = a_2Var;
        this.bits = i;
    }

    /**
     * Sets switchIndex 2, which invoke handles in its default branch.
     */
    public ProductFaqLambda(boolean z, j jValue, p0_2 p0Value, int i) {
        this.switchIndex = 2;
        this.enabled = z;
        this.target = jValue;
        this.action = p0Value;
        this.bits = i;
    }

    public ProductFaqLambda(r_2 r_2Var, bf.a_2 a_2Var, boolean z, int i) {
        this.switchIndex = 1;
        this.target = r_2Var;
        this.action = a_2Var;
        this.enabled = z;
        this.bits = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.switchIndex) {
            case 0:
                ProductFaq productFaq = (ProductFaq) this.target;
                bf.a_2 faqAction = (bf.a_2) this.action;
                n_2 faqComposer = (n_2) obj;
                int faqChanged = (Integer) obj2;
                return ProductQuestionsScreenKt.productFaqContent(productFaq, this.enabled, faqAction, this.bits, faqComposer, faqChanged);
            case 1:
                r_2 modifier = (r_2) this.target;
                bf.a_2 modifierAction = (bf.a_2) this.action;
                n_2 modifierComposer = (n_2) obj;
                ((Integer) obj2).getClass();
                // Sets the low bit of the stored bits before b_2.E: bits 6 becomes 7, and bits 7
                // stays 7.
                int modifierFlags = b_2.E(this.bits | 1);
                m1_2.c(modifier, modifierAction, this.enabled, modifierComposer, modifierFlags);
                return z_2.a;
            default:
                j value = (j) this.target;
                p0_2 argument = (p0_2) this.action;
                n_2 valueComposer = (n_2) obj;
                ((Integer) obj2).getClass();
                int valueFlags = b_2.E(this.bits | 1);
                t1_2.a(this.enabled, value, argument, valueComposer, valueFlags);
                return z_2.a;
        }
    }
}
