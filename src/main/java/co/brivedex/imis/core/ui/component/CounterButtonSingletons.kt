/*
 * Builds two lambda values once, when the object is first used, by passing o2.c_2 a private body
 * function, false and a fixed integer. Both bodies take the same path. Each casts the composer to
 * g2.s_2 and passes bits of changed to S. It then either calls a render function with a string
 * resource or calls V(). The add body calls g4_2.b with p0_2.c() and the brand color, and the
 * decrement body calls dc_2.b with the counter_decrement text.
 */
package co.brivedex.imis.core.ui.component

import androidx.room.p0_2
import bf.e_2
import c2.dc_2
import c2.g4_2
import c2.uc_2
import c2.vc_2
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import app.barcode.parcel.w0_2
import g2.n_2

internal object CounterButtonSingletons {

    /**
     * Typed e_2 and built from a body with no scope receiver; each lambda in this object gets its
     * own integer.
     */
    internal val decrementButtonLambda: e_2 = o2.c_2(
        { composer: n_2, changed: Int -> decrementButtonBody(composer, changed) },
        false,
        -1134930445,
    )

    internal val addButtonLambda: e_2 = o2.c_2(
        { composer: n_2, changed: Int -> addButtonBody(composer, changed) },
        false,
        -1008848150,
    )

    private fun addButtonBody(composer: n_2, changed: Int) {
        val composerImpl = composer as g2.s_2
        // Runs the body unless the composer can skip it
        if (composerImpl.S(changed and 1, (changed and 3) != 2)) {
            g4_2.b(
                p0_2.c(),
                w0_2.c(composerImpl, R.string.counter_add),
                null,
                ImisColors.getBrand(composerImpl, ImisColors.`$stable`),
                composerImpl,
                0,
                4,
            )
        } else {
            composerImpl.V()
        }
    }

    private fun decrementButtonBody(composer: n_2, changed: Int) {
        val composerImpl = composer as g2.s_2
        // Runs the body unless the composer can skip it
        if (composerImpl.S(changed and 1, (changed and 3) != 2)) {
            // Unlike the other dc_2.b calls in these files, this one fills the fourteenth slot
            // with field h of what k returns for vc_2.a, cast to uc_2; the cast throws
            // ClassCastException if k returns another type.
            dc_2.b(
                w0_2.c(composerImpl, R.string.counter_decrement),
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
                (composerImpl.k(vc_2.a) as uc_2).h,
                composerImpl,
                0,
                0,
                131070,
            )
        } else {
            composerImpl.V()
        }
    }
}
