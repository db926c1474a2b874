/*
 * Follows the same container sequence as ImisProductCardSingletons: a fill modifier, the e1.m_2.d
 * box, e0(), node creation or o0(), g2.b_2.B writes, a conditional key-hash write and q(true).
 * Only the child differs: g4_2.b gets null in the third position, so no size modifier is passed,
 * and its last argument is 4 rather than 0.
 */
package co.brivedex.imis.core.ui.component

import androidx.room.p0_2
import bf.e_2
import c2.g4_2
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import app.barcode.parcel.w0_2
import g2.n_2
import s2.a_2

internal object ImisRelatedProductCardSingletons {

    internal val relatedProductCardLambda: e_2 = o2.c_2(
        { composer: n_2, changed: Int -> relatedProductCardBody(composer, changed) },
        false,
        935039347,
    )

    private fun relatedProductCardBody(composer: n_2, changed: Int) {
        val composerImpl = composer as g2.s_2
        // Runs the body unless the composer can skip it
        if (composerImpl.S(changed and 1, (changed and 3) != 2)) {
            val fillModifier = androidx.compose.foundation.layout.c_2.c(
                s2.o_2.b,
                1f,
            )
            val outerBox = e1.m_2.d(s2.c_2.W, false)
            // Taken from T before e0() runs, then compared with P() below to decide whether
            // n9.o_2.q is called.
            val keyHash = composerImpl.T.hashCode()
            val currentBP = composerImpl.m()
            val innerModifier = a_2.c(
                composerImpl,
                fillModifier,
            )
            val composeNode = r3.j.b
            composerImpl.e0()
            // Reads the S property: true sends composeNode to l, and false calls o0().
            if (composerImpl.S) {
                composerImpl.l(composeNode)
            } else {
                composerImpl.o0()
            }
            g2.b_2.B(r3.j.f, composerImpl, outerBox)
            g2.b_2.B(r3.j.e, composerImpl, currentBP)
            val setCompositeKeyHash = r3.j.g
            if (composerImpl.S ||
                composerImpl.P() != keyHash
            ) {
                n9.o_2.q(
                    keyHash,
                    composerImpl,
                    keyHash,
                    setCompositeKeyHash,
                )
            }
            g2.b_2.B(
                r3.j.d,
                composerImpl,
                innerModifier,
            )
            g4_2.b(
                p0_2.c(),
                w0_2.c(composerImpl, R.string.a11y_home_add_to_cart),
                null,
                ImisColors.getTextBodyMuted(composerImpl, ImisColors.`$stable`),
                composerImpl,
                0,
                4,
            )
            // Mirrors the e0() call; the g4_2.b child must stay between the two.
            composerImpl.q(true)
        } else {
            composerImpl.V()
        }
    }
}
