/*
 * Holds one lambda, typed e_2 and built once by o2.c_2. Its body casts the composer to g2.s_2 and
 * tests S with bits from changed. It then either calls g4_2.b with eb.q1_2.a(), the
 * on-surface-variant color and a modifier from s2.o_2.b sized by spacingXl, or calls V().
 */
package co.brivedex.imis.core.ui.component

import bf.e_2
import c2.g4_2
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import g2.n_2

internal object ImisSearchFieldSingletons {

    internal val searchFieldLambda: e_2 = o2.c_2(
        { composer: n_2, changed: Int -> searchFieldBody(composer, changed) },
        false,
        -1542974076,
    )

    private fun searchFieldBody(composer: n_2, changed: Int) {
        val composerImpl = composer as g2.s_2
        // Runs the body unless the composer can skip it
        if (composerImpl.S(changed and 1, (changed and 3) != 2)) {
            val icon = eb.q1_2.a()
            val onSurfaceVariant = ImisColors.getOnSurfaceVariant(composerImpl, ImisColors.`$stable`)
            val spacingXl = ImisDimens.getSpacingXl(composerImpl, ImisDimens.`$stable`)
            // Passes null as the second argument, where the other g4_2.b calls in these files pass
            // a string resource, and 48 as the sixth argument, where they pass 0.
            g4_2.b(
                icon,
                null,
                androidx.compose.foundation.layout.c_2.o(
                    s2.o_2.b,
                    spacingXl,
                ),
                onSurfaceVariant,
                composerImpl,
                48,
                0,
            )
        } else {
            composerImpl.V()
        }
    }
}
