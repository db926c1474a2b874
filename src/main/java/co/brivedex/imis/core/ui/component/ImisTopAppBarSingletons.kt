/*
 * Holds two lambdas that render nothing: one typed e_2 with no scope, and one typed f_2 whose body
 * is an extension on e1.u0_2. Each body checks S with bits from changed and calls V() only when S
 * returns false.
 */
package co.brivedex.imis.core.ui.component

import bf.e_2
import bf.f_2
import e1.u0_2
import g2.n_2

internal object ImisTopAppBarSingletons {

    internal val topAppBarEmptyLambda: e_2 = o2.c_2(
        { composer: n_2, changed: Int -> topAppBarEmptyBody(composer, changed) },
        false,
        -834063057,
    )

    internal val topAppBarBlankLambda: f_2 = o2.c_2(
        { scope: u0_2, composer: n_2, changed: Int -> scope.topAppBarBlankBody(composer, changed) },
        false,
        697578765,
    )

    private fun u0_2.topAppBarBlankBody(composer: n_2, changed: Int) {
        val composerImpl = composer as g2.s_2
        // Empty content; only skips when the composer allows it
        if (!composerImpl.S(changed and 1, (changed and 0x11) != 16)) {
            composerImpl.V()
        }
    }

    private fun topAppBarEmptyBody(composer: n_2, changed: Int) {
        val composerImpl = composer as g2.s_2
        // Empty content; only skips when the composer allows it
        if (!composerImpl.S(changed and 1, (changed and 3) != 2)) {
            composerImpl.V()
        }
    }
}
