/*
 * Holds one lambda whose body sets up a container and puts a single g4_2.b child inside it. The
 * body builds a fill modifier and takes a value from e1.m_2.d. Between e0() and q(true) it creates
 * a node or calls o0(), then writes the box, the m() value, the key hash and the inner modifier.
 * Last it calls g4_2.b with the add-to-cart text, the muted color and a modifier sized by iconLg.
 */
package co.brivedex.imis.core.ui.component

import androidx.room.p0_2
import bf.e_2
import c2.g4_2
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import app.barcode.parcel.w0_2
import g2.n_2
import s2.a_2

internal object ImisProductCardSingletons {

    internal val productCardLambda: e_2 = o2.c_2(
        { composer: n_2, changed: Int -> productCardBody(composer, changed) },
        false,
        495994742,
    )

    private fun productCardBody(composer: n_2, changed: Int) {
        val composerImpl = composer as g2.s_2
        // Runs the body unless the composer can skip it
        if (composerImpl.S(changed and 1, (changed and 3) != 2)) {
            val baseModifier = s2.o_2.b
            // Built from s2.o_2.b with 1f; a_2.c turns it into innerModifier, while the child
            // starts again from the bare baseModifier.
            val fillModifier = androidx.compose.foundation.layout.c_2.c(
                baseModifier,
                1f,
            )
            val outerBox = e1.m_2.d(s2.c_2.W, false)
            val keyHash = composerImpl.T.hashCode()
            val currentBP = composerImpl.m()
            val innerModifier = a_2.c(
                composerImpl,
                fillModifier,
            )
            val composeNode = r3.j.b
            composerImpl.e0()
            // Reads the S property, not the S(...) method above: when it is true, composeNode goes
            // to l; otherwise o0() runs instead.
            if (composerImpl.S) {
                composerImpl.l(composeNode)
            } else {
                composerImpl.o0()
            }
            g2.b_2.B(r3.j.f, composerImpl, outerBox)
            g2.b_2.B(r3.j.e, composerImpl, currentBP)
            val setCompositeKeyHash = r3.j.g
            // n9.o_2.q is called when S is true or when P() no longer equals keyHash, the hashCode
            // of T taken before e0(); otherwise the call is skipped.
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
            val icon = p0_2.c()
            val contentDescription = w0_2.c(composerImpl, R.string.a11y_home_add_to_cart)
            val textBodyMuted = ImisColors.getTextBodyMuted(composerImpl, ImisColors.`$stable`)
            g4_2.b(
                icon,
                contentDescription,
                androidx.compose.foundation.layout.c_2.o(
                    baseModifier,
                    ImisDimens.getIconLg(composerImpl, ImisDimens.`$stable`),
                ),
                textBodyMuted,
                composerImpl,
                0,
                0,
            )
            // Comes after the child call and mirrors e0(); any added children belong between the
            // two.
            composerImpl.q(true)
        } else {
            composerImpl.V()
        }
    }
}
