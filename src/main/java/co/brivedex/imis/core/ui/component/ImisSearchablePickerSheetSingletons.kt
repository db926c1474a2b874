/*
 * Holds one lambda, typed e_2 and created once by o2.c_2. Its body matches the one in
 * ImisBottomSheetSingletons: a cast to g2.s_2 and an S test on changed. It then calls g4_2.b with
 * u0_2.a(), the common_close string and the on-surface-variant color, or else calls V().
 */
package co.brivedex.imis.core.ui.component

import bf.e_2
import c2.g4_2
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import app.barcode.parcel.u0_2
import app.barcode.parcel.w0_2
import g2.n_2

internal object ImisSearchablePickerSheetSingletons {

    internal val searchablePickerCloseLambda: e_2 = o2.c_2(
        { composer: n_2, changed: Int -> searchablePickerCloseBody(composer, changed) },
        false,
        440033079,
    )

    private fun searchablePickerCloseBody(composer: n_2, changed: Int) {
        val composerImpl = composer as g2.s_2
        // Runs the body unless the composer can skip it
        if (composerImpl.S(changed and 1, (changed and 3) != 2)) {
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
