/*
 * Holds one lambda, typed e_2 and built once by o2.c_2 from a body with no scope. The body casts
 * the composer to g2.s_2 and tests S with bits from changed. It then either calls g4_2.b with
 * u0_2.a(), the common_close string and the on-surface-variant color, or calls V().
 */
package co.brivedex.imis.core.ui.component

import bf.e_2
import c2.g4_2
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import app.barcode.parcel.u0_2
import app.barcode.parcel.w0_2
import g2.n_2

internal object ImisBottomSheetSingletons {

    internal val bottomSheetCloseLambda: e_2 = o2.c_2(
        { composer: n_2, changed: Int -> bottomSheetCloseBody(composer, changed) },
        false,
        274649238,
    )

    private fun bottomSheetCloseBody(composer: n_2, changed: Int) {
        val composerImpl = composer as g2.s_2
        // Runs the body unless the composer can skip it
        if (composerImpl.S(changed and 1, (changed and 3) != 2)) {
            // u0_2 is imported from app.barcode.parcel here, not from e1, so it is a different
            // type from the scope of the f_2 lambdas.
            g4_2.b(
                u0_2.a(),
                w0_2.c(composerImpl, R.string.common_close),
                null,
                ImisColors.getOnSurfaceVariant(composerImpl, ImisColors.`$stable`),
                composerImpl,
                0,
                4,
            )
        } else {
            composerImpl.V()
        }
    }
}
