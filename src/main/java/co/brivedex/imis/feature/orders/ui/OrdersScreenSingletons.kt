/*
 * Holds five composable lambdas, each built once by o2.c_2 and shared through this object. A
 * title, a back icon, a search label and an icon take the composer and a changed mask, and a
 * loading item also takes a scope. Each emits its content only when s_2.S allows it, otherwise it
 * calls V, and it always returns z_2.a.
 */
package co.brivedex.imis.feature.orders.ui

import bf.e_2
import bf.f_2

import c2.dc_2
import c2.g4_2

import co.brivedex.imis.core.ui.component.LoadingBoxKt

import app.barcode.parcel.i2_2
import app.barcode.parcel.q1_2
import app.barcode.parcel.w0_2

import g2.n_2
import g2.s_2

import me.z_2

// Each body runs only when the composer does not ask to skip it; otherwise the group is skipped.
object OrdersScreenSingletons {
    internal val ordersTitleLambda: e_2 = o2.c_2({ composer: n_2, changed: Int ->
        val composerImpl = composer as s_2
        if (composerImpl.S(changed and 1, (changed and 3) != 2)) {
            dc_2.b(
                w0_2.c(
                    composerImpl,
                    co.brivedex.imis.core.designsystem.R.string.orders_title
                ),
                null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142
            )
        } else {
            composerImpl.V()
        }
        z_2.a
    }, false, 1963374062)

    internal val backIconLambda: e_2 = o2.c_2({ composer: n_2, changed: Int ->
        val composerImpl = composer as s_2
        if (composerImpl.S(changed and 1, (changed and 3) != 2)) {
            g4_2.b(
                i2_2.a(),
                w0_2.c(
                    composerImpl,
                    co.brivedex.imis.core.designsystem.R.string.common_back
                ),
                null, 0L, composerImpl, 0, 12
            )
        } else {
            composerImpl.V()
        }
        z_2.a
    }, false, -740151666)

    /**
     * Built the same way as ordersTitleLambda, with the orders_search string in place of
     * orders_title.
     */
    internal val ordersSearchLambda: e_2 = o2.c_2({ composer: n_2, changed: Int ->
        val composerImpl = composer as s_2
        if (composerImpl.S(changed and 1, (changed and 3) != 2)) {
            dc_2.b(
                w0_2.c(
                    composerImpl,
                    co.brivedex.imis.core.designsystem.R.string.orders_search
                ),
                null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142
            )
        } else {
            composerImpl.V()
        }
        z_2.a
    }, false, 412972451)

    internal val ordersIconLambda: e_2 = o2.c_2({ composer: n_2, changed: Int ->
        val composerImpl = composer as s_2
        if (composerImpl.S(changed and 1, (changed and 3) != 2)) {
            // Unlike backIconLambda, this uses q1_2.a() as the icon, passes null where the back
            // icon passes a resolved string, and passes 48 rather than 0 after the composer.
            g4_2.b(
                q1_2.a(),
                null,
                null, 0L, composerImpl, 48, 12
            )
        } else {
            composerImpl.V()
        }
        z_2.a
    }, false, 629012773)

    internal val loadingItemLambda: f_2 = o2.c_2({ scope: g1.c_2, composer: n_2, changed: Int ->
        val composerImpl = composer as s_2
        // Scope-taking lambdas test (changed and 0x11) != 16, so changed = 16 makes the second
        // argument false, and changed = 17 makes it true.
        if (composerImpl.S(changed and 1, (changed and 0x11) != 16)) {
            // No string resource is resolved here, unlike every other lambda in this object.
            LoadingBoxKt.LoadingBox(null, null, composerImpl, 0, 3)
        } else {
            composerImpl.V()
        }
        z_2.a
    }, false, 75058567)
}
