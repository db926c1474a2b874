/*
 * Five UI lambdas for the profile screen, each wrapped once by o2.c_2 with a fixed key and
 * returned by a getter, so the same instance is handed out on every read. Each one casts its
 * composer to g2.s_2, runs its body when composerImpl.S(...) returns true, and otherwise calls
 * composerImpl.V(). Apart from the title, the avatar options come in pairs: a text lambda from a
 * string resource and an icon lambda tinted with the brand color from ImisColors.
 */
package co.brivedex.imis.feature.profile.ui

import c2.dc_2
import c2.g4_2
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import app.barcode.parcel.b1_2
import app.barcode.parcel.w0_2

// Composable lambdas of the profile screen, created once and shared.
public object `ComposableSingletons$ProfileScreenKt` {
    // Screen title.
    private val lambda1225543242: Function2<*, *, *> = o2.c_2(
        { composer: g2.n_2, changed: Int ->
            val composerImpl = composer as g2.s_2
            // Skips the body when nothing it reads has changed.
            if (composerImpl.S(changed and 1, (changed and 3) != 2)) {
                dc_2.b(
                    w0_2.c(composerImpl, R.string.profile_title), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0,
                    0, null, composerImpl, 0, 0, 262142,
                )
            } else {
                composerImpl.V()
            }
        },
        false,
        1225543242,
    )

    // "Take photo" avatar option label.
    private val lambda_1218401773: Function2<*, *, *> = o2.c_2(
        { composer: g2.n_2, changed: Int ->
            val composerImpl = composer as g2.s_2
            if (composerImpl.S(changed and 1, (changed and 3) != 2)) {
                // Built like the title; only the string resource differs.
                dc_2.b(
                    w0_2.c(composerImpl, R.string.profile_avatar_take_photo), null, 0L, 0L, null, 0L, null, null, 0L,
                    0, false, 0, 0, null, composerImpl, 0, 0, 262142,
                )
            } else {
                composerImpl.V()
            }
        },
        false,
        -1218401773,
    )

    // Brand-tinted icon for the take photo option.
    private val lambda_914039921: Function2<*, *, *> = o2.c_2(
        { composer: g2.n_2, changed: Int ->
            val composerImpl = composer as g2.s_2
            if (composerImpl.S(changed and 1, (changed and 3) != 2)) {
                // Icon from a.a_2.a() with a null description; the brand tint is read on each run,
                // and the trailing 48 and 4 match the gallery icon.
                g4_2.b(
                    a.a_2.a(), null, null, ImisColors.INSTANCE.getBrand(composerImpl, ImisColors.`$stable`),
                    composerImpl, 48, 4,
                )
            } else {
                composerImpl.V()
            }
        },
        false,
        -914039921,
    )

    // "Pick from gallery" avatar option label.
    private val lambda_1859418500: Function2<*, *, *> = o2.c_2(
        { composer: g2.n_2, changed: Int ->
            val composerImpl = composer as g2.s_2
            if (composerImpl.S(changed and 1, (changed and 3) != 2)) {
                dc_2.b(
                    w0_2.c(composerImpl, R.string.profile_avatar_pick_gallery), null, 0L, 0L, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142,
                )
            } else {
                composerImpl.V()
            }
        },
        false,
        -1859418500,
    )

    // Brand-tinted icon for the gallery option.
    private val lambda_1425454856: Function2<*, *, *> = o2.c_2(
        { composer: g2.n_2, changed: Int ->
            val composerImpl = composer as g2.s_2
            if (composerImpl.S(changed and 1, (changed and 3) != 2)) {
                // Same call shape as the take photo icon; only the vector source b1_2.a() differs.
                g4_2.b(
                    b1_2.a(), null, null, ImisColors.INSTANCE.getBrand(composerImpl, ImisColors.`$stable`),
                    composerImpl, 48, 4,
                )
            } else {
                composerImpl.V()
            }
        },
        false,
        -1425454856,
    )

    /**
     * Each getter returns its stored lambda; the number in the name equals the o2.c_2 key, with an
     * underscore for a negative key, e.g. _1218401773 for -1218401773.
     */
    public fun `getLambda$_1218401773$profile_release`(): Function2<*, *, *> = lambda_1218401773

    public fun `getLambda$_1425454856$profile_release`(): Function2<*, *, *> = lambda_1425454856

    public fun `getLambda$_1859418500$profile_release`(): Function2<*, *, *> = lambda_1859418500

    public fun `getLambda$_914039921$profile_release`(): Function2<*, *, *> = lambda_914039921

    public fun `getLambda$1225543242$profile_release`(): Function2<*, *, *> = lambda1225543242
}
