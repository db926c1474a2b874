/*
 * Holds three composable lambdas, each built once by o2.c_2 when the object initialises. A title
 * and a back icon take the composer and a changed mask, and a details button also takes a scope.
 * Each either emits its content or calls V, and returns z_2.a.
 */
package co.brivedex.imis.feature.orders.ui

import bf.e_2
import bf.f_2

import c2.dc_2
import c2.g4_2

import e1.u0_2

import app.barcode.parcel.i2_2
import app.barcode.parcel.w0_2

import g2.n_2
import g2.s_2

import me.z_2

// Each body runs only when the composer does not ask to skip it; otherwise the group is skipped.
object OrderTrackingRouteSingletons {
    internal val orderTrackingTitleLambda: e_2 = o2.c_2({ composer: n_2, changed: Int ->
        val composerImpl = composer as s_2
        // When changed = 2, the second argument to S is false, because 2 and 3 gives 2. When
        // changed is 0, 1 or 3, it is true.
        if (composerImpl.S(changed and 1, (changed and 3) != 2)) {
            dc_2.b(
                w0_2.c(
                    composerImpl,
                    co.brivedex.imis.core.designsystem.R.string.order_tracking_title
                ),
                null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142
            )
        } else {
            composerImpl.V()
        }
        z_2.a
    }, false, 443845262)

    /**
     * This has the same body as backIconLambda in the other two objects, and only the key given to
     * o2.c_2 differs.
     */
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
    }, false, 1041118702)

    internal val orderDetailsButtonLambda: f_2 = o2.c_2({ scope: u0_2, composer: n_2, changed: Int ->
        val composerImpl = composer as s_2
        // Because this lambda takes a scope, the mask is tested against 0x11 and 16 rather than 3
        // and 2. For example, changed = 16 gives false.
        if (composerImpl.S(changed and 1, (changed and 0x11) != 16)) {
            // The text is the order_details_action string, and all other slots before composerImpl
            // match the title lambda above.
            dc_2.b(
                w0_2.c(
                    composerImpl,
                    co.brivedex.imis.core.designsystem.R.string.order_details_action
                ),
                null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142
            )
        } else {
            composerImpl.V()
        }
        z_2.a
    }, false, 1818509378)
}
