/*
 * Holds one lambda, typed e_2 and built once by o2.c_2. Its body casts the composer to g2.s_2 and
 * tests S with bits from changed. It then calls g4_2.b with u0_2.a() and the common_close string,
 * with null and 0L in place of a modifier and a color and 12 as the last argument, or else calls
 * V().
 */
package co.brivedex.imis.core.ui.component

import bf.e_2
import c2.g4_2
import co.brivedex.imis.core.designsystem.R
import app.barcode.parcel.u0_2
import app.barcode.parcel.w0_2
import g2.n_2

internal object ImisVariantSelectionSheetSingletons {

    internal val variantSheetCloseLambda: e_2 = o2.c_2(
        { composer: n_2, changed: Int -> variantSheetCloseBody(composer, changed) },
        false,
        -1223882968,
    )

    private fun variantSheetCloseBody(composer: n_2, changed: Int) {
        val composerImpl = composer as g2.s_2
        // Runs the body unless the composer can skip it
        if (composerImpl.S(changed and 1, (changed and 3) != 2)) {
            g4_2.b(
                u0_2.a(),
                w0_2.c(composerImpl, R.string.common_close),
                null,
                0L,
                composerImpl,
                0,
                12,
            )
        } else {
            composerImpl.V()
        }
    }
}
