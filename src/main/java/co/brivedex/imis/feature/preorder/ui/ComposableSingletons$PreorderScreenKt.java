/*
 * Keeps two composable lambda objects for the preorder screen, built once in the static block and
 * read through getters whose names carry the same numeric keys. Two public entry points run the
 * bodies: one passes the preorder_title string resource, read through w0_2.c, to dc_2.b, and the
 * other passes the icon from i2_2.a to g4_2.b. Both bodies derive two flags from the changed bits
 * and draw only when S returns true.
 */
package co.brivedex.imis.feature.preorder.ui;

import bf.e_2;

import c2.dc_2;
import c2.g4_2;

import co.brivedex.imis.core.designsystem.R;
import co.brivedex.imis.feature.orders.ui.OrderComposableLambda;

import app.barcode.parcel.i2_2;
import app.barcode.parcel.w0_2;

import g2.n_2;
import g2.s_2;

import me.z_2;

import o2.c_2;

public final class ComposableSingletons$PreorderScreenKt {

    public static final ComposableSingletons$PreorderScreenKt INSTANCE = new ComposableSingletons$PreorderScreenKt();

    private static e_2 preorderTitleLambda;
    private static e_2 preorderIconLambda;

    public static z_2 preorderIconContent(n_2 composer, int i) {
        return preorderIconLambdaBody(composer, i);
    }

    public static z_2 preorderTitleContent(n_2 composer, int i) {
        return preorderTitleLambdaBody(composer, i);
    }

    private static final z_2 preorderTitleLambdaBody(n_2 composer, int i) {
        // Only the low two bits matter: i = 2 gives false, while i = 3 or i = 0 gives true.
        boolean shouldCompose = (i & 3) != 2;
        int i2 = i & 1;
        s_2 composerImpl = (s_2) composer;
        if (composerImpl.S(i2, shouldCompose)) {
            dc_2.b(w0_2.c(composerImpl, R.string.preorder_title), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        } else {
            // When S returns false, the body draws nothing and calls V instead, still returning
            // z_2.a.
            composerImpl.V();
        }
        return z_2.a;
    }

    private static final z_2 preorderIconLambdaBody(n_2 composer, int i) {
        boolean shouldCompose = (i & 3) != 2;
        int i2 = i & 1;
        s_2 composerImpl = (s_2) composer;
        if (composerImpl.S(i2, shouldCompose)) {
            g4_2.b(i2_2.a(), null, null, 0L, composerImpl, 48, 12);
        } else {
            composerImpl.V();
        }
        return z_2.a;
    }

    public final e_2 getLambda$302165838$preorder_release() {
        return preorderTitleLambda;
    }

    public final e_2 getLambda$944273390$preorder_release() {
        return preorderIconLambda;
    }

    static {
        // Each key passed to c_2 matches the number in its getter name, so the title lambda and
        // the icon lambda are told apart by key.
        OrderComposableLambda orderComposableLambda = new OrderComposableLambda(11);
        preorderTitleLambda = new c_2(orderComposableLambda, false, 302165838);
        OrderComposableLambda orderComposableLambda2 = new OrderComposableLambda(12);
        preorderIconLambda = new c_2(orderComposableLambda2, false, 944273390);
    }
}
