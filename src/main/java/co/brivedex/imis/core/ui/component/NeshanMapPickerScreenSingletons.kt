/*
 * Holds four lambdas, each typed e_2 and built once by o2.c_2 with its own integer; going by their
 * string resources, they serve a title, a back action, a confirm action and a my-location action.
 * All four bodies cast the composer to g2.s_2 and test S with bits from changed, then either call
 * V() or call a render function. The title body uses dc_2.b with map_picker_title. The other three
 * use g4_2.b with an icon from a_2.b(), i2_2.a() or eb.k1_2.b(), plus a string resource, null and
 * 0L.
 */
package co.brivedex.imis.core.ui.component

import bf.e_2
import c2.dc_2
import c2.g4_2
import co.brivedex.imis.core.designsystem.R
import df.a_2
import app.barcode.parcel.i2_2
import app.barcode.parcel.w0_2
import g2.n_2

internal object NeshanMapPickerScreenSingletons {

    /**
     * Declared first although its body function comes second; the order of property declarations
     * sets the order in which the four o2.c_2 calls run when the object initializes.
     */
    internal val mapPickerTitleLambda: e_2 = o2.c_2(
        { composer: n_2, changed: Int -> mapPickerTitleBody(composer, changed) },
        false,
        1902933895,
    )

    internal val mapPickerBackLambda: e_2 = o2.c_2(
        { composer: n_2, changed: Int -> mapPickerBackBody(composer, changed) },
        false,
        390944807,
    )

    internal val mapPickerConfirmLambda: e_2 = o2.c_2(
        { composer: n_2, changed: Int -> mapPickerConfirmBody(composer, changed) },
        false,
        1289266160,
    )

    internal val mapPickerMyLocationLambda: e_2 = o2.c_2(
        { composer: n_2, changed: Int -> mapPickerMyLocationBody(composer, changed) },
        false,
        -1813946482,
    )

    private fun mapPickerConfirmBody(composer: n_2, changed: Int) {
        val composerImpl = composer as g2.s_2
        // Runs the body unless the composer can skip it
        if (composerImpl.S(changed and 1, (changed and 3) != 2)) {
            // a_2 here is df.a_2, not the s2.a_2 used in the product card files.
            g4_2.b(
                a_2.b(),
                w0_2.c(composerImpl, R.string.map_picker_confirm),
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

    private fun mapPickerTitleBody(composer: n_2, changed: Int) {
        val composerImpl = composer as g2.s_2
        // Runs the body unless the composer can skip it
        if (composerImpl.S(changed and 1, (changed and 3) != 2)) {
            dc_2.b(
                w0_2.c(composerImpl, R.string.map_picker_title),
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

    private fun mapPickerBackBody(composer: n_2, changed: Int) {
        val composerImpl = composer as g2.s_2
        // Runs the body unless the composer can skip it
        if (composerImpl.S(changed and 1, (changed and 3) != 2)) {
            // Uses the same icon source, common_back string and trailing arguments as
            // ImisHtmlContentScreenSingletons.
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

    private fun mapPickerMyLocationBody(composer: n_2, changed: Int) {
        val composerImpl = composer as g2.s_2
        // Runs the body unless the composer can skip it
        if (composerImpl.S(changed and 1, (changed and 3) != 2)) {
            g4_2.b(
                eb.k1_2.b(),
                w0_2.c(composerImpl, R.string.map_picker_my_location),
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
