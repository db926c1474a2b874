/*
 * Holds four composable lambdas, each built once by o2.c_2 when the object initialises and then
 * shared by every reader of these fields. Three take a scope, the composer and a changed mask,
 * while backIconLambda takes only the composer and the mask. Each casts the composer to s_2, asks
 * S whether to run, then either emits its content or calls V, and returns z_2.a.
 */
package co.brivedex.imis.feature.orders.ui

import bf.e_2
import bf.f_2

import c2.dc_2
import c2.g4_2
import c2.uc_2
import c2.vc_2

import c4.o0_2

import e1.u0_2

import app.barcode.parcel.i2_2
import app.barcode.parcel.w0_2

import g2.n_2
import g2.s_2

import g4.t_2

import me.z_2

import s2.o_2

// Each body runs only when the composer does not ask to skip it; otherwise the group is skipped.
object OrderDetailScreenSingletons {
    internal val orderTrackingButtonLambda: f_2 = o2.c_2({ scope: u0_2, composer: n_2, changed: Int ->
        val composerImpl = composer as s_2
        // The first argument is the lowest bit of changed. The second is true unless the bits
        // under 0x11 read exactly 16, so changed = 16 gives false, and changed = 0 or 17 gives
        // true.
        if (composerImpl.S(changed and 1, (changed and 0x11) != 16)) {
            // The text is the order_tracking_title string resolved through w0_2.c with this
            // composer, and every slot before composerImpl is null, zero or false.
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
    }, false, 1621099959)

    internal val cancelOrderButtonLambda: f_2 = o2.c_2({ scope: u0_2, composer: n_2, changed: Int ->
        val composerImpl = composer as s_2
        if (composerImpl.S(changed and 1, (changed and 0x11) != 16)) {
            // This differs from the tracking button by passing t_2.Z in the fifth slot, and the
            // integers after composerImpl change along with it.
            dc_2.b(
                w0_2.c(
                    composerImpl,
                    co.brivedex.imis.core.designsystem.R.string.orders_cancel_action
                ),
                null, 0L, 0L, t_2.Z, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 1572864, 0, 262078
            )
        } else {
            composerImpl.V()
        }
        z_2.a
    }, false, 2001941946)

    internal val orderItemsSectionLambda: f_2 = o2.c_2({ scope: g1.c_2, composer: n_2, changed: Int ->
        val composerImpl = composer as s_2
        if (composerImpl.S(changed and 1, (changed and 0x11) != 16)) {
            val text = w0_2.c(
                composerImpl,
                co.brivedex.imis.core.designsystem.R.string.order_items_section
            )
            // Reads the value behind vc_2.a from the composer, casts it to uc_2, and passes its i
            // field as the last argument before composerImpl.
            val textStyle: o0_2 = (composerImpl.k(vc_2.a) as uc_2).i
            val fontWeight = t_2.Z
            // spacingXs becomes the second of the four float arguments to a_2.o below, and the
            // other three are 0.0f.
            val spacingXs = co.brivedex.imis.core.designsystem.theme.ImisDimens.INSTANCE.getSpacingXs(
                composerImpl,
                co.brivedex.imis.core.designsystem.theme.ImisDimens.`$stable`
            )
            dc_2.b(
                text,
                androidx.compose.foundation.layout.a_2.o(o_2.b, 0.0f, spacingXs, 0.0f, 0.0f, 13),
                0L, 0L, fontWeight, 0L, null, null, 0L, 0, false, 0, 0, textStyle, composerImpl, 1572864, 0, 131004
            )
        } else {
            composerImpl.V()
        }
        z_2.a
    }, false, 362310350)

    internal val backIconLambda: e_2 = o2.c_2({ composer: n_2, changed: Int ->
        val composerImpl = composer as s_2
        // Lambdas without a scope test (changed and 3) != 2 instead, so changed = 2 gives false
        // and changed = 0 or 3 gives true.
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
    }, false, -297402386)
}
