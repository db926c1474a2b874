/*
 * Holds one lambda, typed e_2 and built once by o2.c_2. Its body casts the composer to g2.s_2 and
 * checks S with bits from changed. It then calls g4_2.b with i2_2.a() and the common_back string,
 * passing null and 0L where other files pass a modifier or a color, or else calls V().
 */
package co.brivedex.imis.core.ui.component

import bf.e_2
import c2.g4_2
import co.brivedex.imis.core.designsystem.R
import app.barcode.parcel.i2_2
import app.barcode.parcel.w0_2
import g2.n_2

internal object ImisHtmlContentScreenSingletons {

    internal val htmlContentBackLambda: e_2 = o2.c_2(
        { composer: n_2, changed: Int -> htmlContentBackBody(composer, changed) },
        false,
        -1286816068,
    )

    private fun htmlContentBackBody(composer: n_2, changed: Int) {
        val composerImpl = composer as g2.s_2
        // Runs the body unless the composer can skip it
        if (composerImpl.S(changed and 1, (changed and 3) != 2)) {
            g4_2.b(
                i2_2.a(),
                w0_2.c(composerImpl, R.string.common_back),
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
