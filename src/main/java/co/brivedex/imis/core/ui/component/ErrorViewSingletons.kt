/*
 * Holds one lambda, typed f_2, whose body runs as an extension on an e1.u0_2 scope, so the wrapped
 * function takes three arguments. The body casts the composer to g2.s_2 and checks S with bits of
 * changed. It then calls dc_2.b with the error_retry string, or calls V().
 */
package co.brivedex.imis.core.ui.component

import bf.f_2
import c2.dc_2
import co.brivedex.imis.core.designsystem.R
import e1.u0_2
import app.barcode.parcel.w0_2
import g2.n_2

internal object ErrorViewSingletons {

    internal val retryButtonLambda: f_2 = o2.c_2(
        { scope: u0_2, composer: n_2, changed: Int -> scope.retryButtonBody(composer, changed) },
        false,
        670647481,
    )

    private fun u0_2.retryButtonBody(composer: n_2, changed: Int) {
        val composerImpl = composer as g2.s_2
        // Runs the body unless the composer can skip it
        if (composerImpl.S(changed and 1, (changed and 0x11) != 16)) {
            dc_2.b(
                w0_2.c(composerImpl, R.string.error_retry),
                null,
                0L,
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
                262142,
            )
        } else {
            composerImpl.V()
        }
    }
}
