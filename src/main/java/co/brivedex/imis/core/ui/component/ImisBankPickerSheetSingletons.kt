/*
 * Holds one scoped lambda, typed f_2 and created once by o2.c_2 when the object is first read. Its
 * body is an extension on u0_2 that casts the composer to g2.s_2 and checks S with bits from
 * changed. It then either calls dc_2.b with the payment_gateway_pick_action text and the
 * surface-white color from ImisColors, or calls V().
 */
package co.brivedex.imis.core.ui.component

import bf.f_2
import c2.dc_2
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import e1.u0_2
import app.barcode.parcel.w0_2
import g2.n_2

internal object ImisBankPickerSheetSingletons {

    internal val bankPickerButtonLambda: f_2 = o2.c_2(
        { scope: u0_2, composer: n_2, changed: Int -> scope.bankPickerButtonBody(composer, changed) },
        false,
        960201803,
    )

    private fun u0_2.bankPickerButtonBody(composer: n_2, changed: Int) {
        val composerImpl = composer as g2.s_2
        // Runs the body unless the composer can skip it
        if (composerImpl.S(changed and 1, (changed and 0x11) != 16)) {
            // Among the dc_2.b calls in these files, only this one passes a color in the third
            // position; the remaining slots keep 0L or null.
            dc_2.b(
                w0_2.c(composerImpl, R.string.payment_gateway_pick_action),
                null,
                ImisColors.getSurfaceWhite(composerImpl, ImisColors.`$stable`),
                0L,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                composerImpl,
                0,
                0,
                262138,
            )
        } else {
            composerImpl.V()
        }
    }
}
