/*
 * Binds one string to five three-argument callbacks, chosen by id. Ids 0 and 1 render the string
 * through OrderDetailScreenKt as content or as a section. Id 2 renders it through
 * ProductDetailScreenKt, and id 3 and every other id use StartupScreenKt's first and second text
 * content. Each branch casts the first argument to its own scope type, so the id must match the
 * slot the caller fills.
 */
package co.brivedex.imis.feature.orders.ui;

import bf.f_2;

import co.brivedex.imis.feature.productdetail.ui.ProductDetailScreenKt;
import co.brivedex.imis.feature.startup.ui.StartupScreenKt;

import e1.s_2;
import e1.u0_2;

import g2.n_2;

public final class OrderDetailScreenLambda implements f_2 {
    public final int id;
    public final String text;

    /**
     * The string comes first and the id second, the reverse of the field order.
     */
    public OrderDetailScreenLambda(String str, int i) {
        this.id = i;
        this.text = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.id;
        String str = this.text;
        switch (i) {
            case 0:
                s_2 scope = (s_2) obj;
                n_2 composer = (n_2) obj2;
                // obj3 must be a non-null Integer, or unboxing throws before the call.
                int intValue = ((Integer) obj3).intValue();
                return OrderDetailScreenKt.textContent(str, scope, composer, intValue);
            case 1:
                // Ids 0 and 1 differ mainly in scope type, s_2 versus g1.c_2. An id paired with
                // the wrong scope ends in ClassCastException here.
                g1.c_2 sectionScope = (g1.c_2) obj;
                n_2 composer2 = (n_2) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                return OrderDetailScreenKt.textSection(str, sectionScope, composer2, intValue2);
            case 2:
                u0_2 rowScope = (u0_2) obj;
                n_2 composer3 = (n_2) obj2;
                int intValue3 = ((Integer) obj3).intValue();
                return ProductDetailScreenKt.textContent(str, rowScope, composer3, intValue3);
            case 3:
                u0_2 rowScope2 = (u0_2) obj;
                n_2 composer4 = (n_2) obj2;
                int intValue4 = ((Integer) obj3).intValue();
                return StartupScreenKt.firstTextContent(str, rowScope2, composer4, intValue4);
            // Reached by every id other than 0 to 3, including negatives.
            default:
                u0_2 rowScope3 = (u0_2) obj;
                n_2 composer5 = (n_2) obj2;
                int intValue5 = ((Integer) obj3).intValue();
                return StartupScreenKt.secondTextContent(str, rowScope3, composer5, intValue5);
        }
    }
}
