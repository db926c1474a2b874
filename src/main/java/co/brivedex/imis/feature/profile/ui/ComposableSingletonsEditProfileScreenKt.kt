/*
 * Six UI lambdas for the edit profile screen, each wrapped once by o2.c_2 with a fixed integer key
 * and false, and handed out through public getters so callers get the same instance on every read.
 * Every lambda casts its composer to g2.s_2, gates its body on composerImpl.S(...) and otherwise
 * calls composerImpl.V(). Text comes from string resources through w0_2.c, and colors and spacing
 * come from ImisColors and ImisDimens, each given the composer. Two icon lambdas build their
 * vector once and keep it in a static field (v0_2.a, h1_2.a), so later runs skip the path work
 * while that field stays non-null.
 */
package co.brivedex.imis.feature.profile.ui

import c2.dc_2
import c2.g4_2
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import e1.u0_2
import app.barcode.parcel.h1_2
import app.barcode.parcel.i2_2
import app.barcode.parcel.v0_2
import app.barcode.parcel.w0_2
import f3.i0_2
import z2.n0_2

// Composable lambdas of the edit profile screen, created once and shared.
public object `ComposableSingletons$EditProfileScreenKt` {
    // Screen title.
    private val lambda_1321655684: Function2<*, *, *> = o2.c_2(
        { composer: g2.n_2, changed: Int ->
            val composerImpl = composer as g2.s_2
            // Skips the body when nothing it reads has changed.
            if (composerImpl.S(changed and 1, (changed and 3) != 2)) {
                // Only the string is given; every other argument is zero, null or false, with the
                // trailing ints passed as they stand.
                dc_2.b(
                    w0_2.c(composerImpl, R.string.edit_profile_title), null, 0L, 0L, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, composerImpl, 0, 0, 262142,
                )
            } else {
                // Reached only when S returns false; the second argument S receives is false only
                // when the two low bits of changed are exactly 2, e.g. changed = 6 gives 6 and 3 =
                // 2, while 0, 1 and 3 give true.
                composerImpl.V()
            }
        },
        false,
        -1321655684,
    )

    // Back navigation icon.
    private val lambda_832972004: Function2<*, *, *> = o2.c_2(
        { composer: g2.n_2, changed: Int ->
            val composerImpl = composer as g2.s_2
            if (composerImpl.S(changed and 1, (changed and 3) != 2)) {
                // Icon from i2_2.a() with the common_back description; the fourth argument is 0L,
                // where the close icon below passes an ImisColors error color.
                g4_2.b(i2_2.a(), w0_2.c(composerImpl, R.string.common_back), null, 0L, composerImpl, 0, 12)
            } else {
                composerImpl.V()
            }
        },
        false,
        -832972004,
    )

    // Date range icon; the vector is built on first use and cached.
    private val lambda_173626442: Function2<*, *, *> = o2.c_2(
        { composer: g2.n_2, changed: Int ->
            val composerImpl = composer as g2.s_2
            if (composerImpl.S(changed and 1, (changed and 3) != 2)) {
                // The cached vector is read first; only a null here leads to the build below, and
                // the result is stored back into v0_2.a afterwards.
                var dateRange: f3.f_2? = v0_2.a
                if (dateRange == null) {
                    // Each of the four float arguments is 24.0f; the absolute coordinates given to
                    // the path below all lie between 2 and 21.
                    val builder = f3.e_2("Filled.DateRange", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val defaultFillType = i0_2.a
                    val fill = n0_2(z2.p_2.b)
                    val pathBuilder = f3.g_2(0)
                    // The first three subpaths start from l at x = 9, 13 and 17, all at y = 11,
                    // and share q(2), i(2), q(-2), e(); the first uses j(7.0f, 11.0f) where the
                    // other two use i(-2.0f), and 9 - 2 = 7.
                    pathBuilder.l(9.0f, 11.0f)
                    pathBuilder.j(7.0f, 11.0f)
                    pathBuilder.q(2.0f)
                    pathBuilder.i(2.0f)
                    pathBuilder.q(-2.0f)
                    pathBuilder.e()
                    pathBuilder.l(13.0f, 11.0f)
                    pathBuilder.i(-2.0f)
                    pathBuilder.q(2.0f)
                    pathBuilder.i(2.0f)
                    pathBuilder.q(-2.0f)
                    pathBuilder.e()
                    pathBuilder.l(17.0f, 11.0f)
                    pathBuilder.i(-2.0f)
                    pathBuilder.q(2.0f)
                    pathBuilder.i(2.0f)
                    pathBuilder.q(-2.0f)
                    pathBuilder.e()
                    // The fourth subpath is the longest, mixing absolute j calls with six-argument
                    // g calls, and it also ends in e() before the next l.
                    pathBuilder.l(19.0f, 4.0f)
                    pathBuilder.i(-1.0f)
                    pathBuilder.j(18.0f, 2.0f)
                    pathBuilder.i(-2.0f)
                    pathBuilder.q(2.0f)
                    pathBuilder.j(8.0f, 4.0f)
                    pathBuilder.j(8.0f, 2.0f)
                    pathBuilder.j(6.0f, 2.0f)
                    pathBuilder.q(2.0f)
                    pathBuilder.j(5.0f, 4.0f)
                    pathBuilder.g(-1.11f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f)
                    pathBuilder.j(3.0f, 20.0f)
                    pathBuilder.g(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f)
                    pathBuilder.i(14.0f)
                    pathBuilder.g(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    pathBuilder.j(21.0f, 6.0f)
                    pathBuilder.g(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                    pathBuilder.e()
                    pathBuilder.l(19.0f, 20.0f)
                    pathBuilder.j(5.0f, 20.0f)
                    pathBuilder.j(5.0f, 9.0f)
                    pathBuilder.i(14.0f)
                    pathBuilder.q(11.0f)
                    pathBuilder.e()
                    // The collected nodes pathBuilder.a and the fill from z2.p_2.b go onto the
                    // builder first; builder.b() is called only after that.
                    f3.e_2.a(builder, pathBuilder.a, fill)
                    dateRange = builder.b()
                    // Writing the result back means later runs find a non-null v0_2.a and skip the
                    // whole build.
                    v0_2.a = dateRange
                }
                g4_2.b(dateRange, null, null, 0L, composerImpl, 48, 12)
            } else {
                composerImpl.V()
            }
        },
        false,
        -173626442,
    )

    // Drop-down arrow icon; the vector is built on first use and cached.
    private val lambda891519769: Function2<*, *, *> = o2.c_2(
        { composer: g2.n_2, changed: Int ->
            val composerImpl = composer as g2.s_2
            if (composerImpl.S(changed and 1, (changed and 3) != 2)) {
                // Same cache pattern as the date range icon, but it reads and writes h1_2.a.
                var keyboardArrowDown: f3.f_2? = h1_2.a
                if (keyboardArrowDown == null) {
                    val builder = f3.e_2("Filled.KeyboardArrowDown", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val defaultFillType = i0_2.a
                    val fill = n0_2(z2.p_2.b)
                    // Nodes go straight into a list here rather than through a path builder; eight
                    // are added against an initial capacity of 32, and the last is the shared
                    // f3.k_2.c rather than a new object.
                    val pathNodes = ArrayList<Any>(32)
                    pathNodes.add(f3.o_2(7.41f, 8.59f))
                    pathNodes.add(f3.n_2(12.0f, 13.17f))
                    pathNodes.add(f3.v_2(4.59f, -4.58f))
                    pathNodes.add(f3.n_2(18.0f, 10.0f))
                    pathNodes.add(f3.v_2(-6.0f, 6.0f))
                    pathNodes.add(f3.v_2(-6.0f, -6.0f))
                    pathNodes.add(f3.v_2(1.41f, -1.41f))
                    pathNodes.add(f3.k_2.c)
                    f3.e_2.a(builder, pathNodes, fill)
                    keyboardArrowDown = builder.b()
                    h1_2.a = keyboardArrowDown
                }
                g4_2.b(keyboardArrowDown, null, null, 0L, composerImpl, 48, 12)
            } else {
                composerImpl.V()
            }
        },
        false,
        891519769,
    )

    // Close icon tinted with the error color.
    private val lambda_934152810: Function2<*, *, *> = o2.c_2(
        { composer: g2.n_2, changed: Int ->
            val composerImpl = composer as g2.s_2
            if (composerImpl.S(changed and 1, (changed and 3) != 2)) {
                // Both the eb.u0_2.a() icon and the common_close description are passed, and the
                // tint is read from getStateErrorDark on each run with this composer.
                g4_2.b(
                    eb.u0_2.a(), w0_2.c(composerImpl, R.string.common_close), null,
                    ImisColors.INSTANCE.getStateErrorDark(composerImpl, ImisColors.`$stable`), composerImpl, 0, 4,
                )
            } else {
                composerImpl.V()
            }
        },
        false,
        -934152810,
    )

    // Save button label.
    private val lambda_894955232: Function3<*, *, *, *> = o2.c_2(
        { _: u0_2, composer: g2.n_2, changed: Int ->
            val composerImpl = composer as g2.s_2
            // With three parameters the gate uses mask 0x11 and compares with 16, so changed = 16
            // sends false to S, while 0 or 17 send true; the first parameter is ignored.
            if (composerImpl.S(changed and 1, (changed and 0x11) != 16)) {
                val label = w0_2.c(composerImpl, R.string.edit_profile_save)
                // The spacing is read before the text call and passed into a_2.m with s2.o_2.b,
                // 0.0f and 1; this is the only text call in the object with a non-null second
                // argument.
                val spacingXs = ImisDimens.INSTANCE.getSpacingXs(composerImpl, ImisDimens.`$stable`)
                dc_2.b(
                    label, androidx.compose.foundation.layout.a_2.m(s2.o_2.b, 0.0f, spacingXs, 1), 0L, 0L, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262140,
                )
            } else {
                composerImpl.V()
            }
        },
        false,
        -894955232,
    )

    /**
     * Each getter returns one stored lambda; the number in its name equals the key passed to
     * o2.c_2, with a leading underscore when the key is negative, e.g. _1321655684 for
     * -1321655684.
     */
    public fun `getLambda$_1321655684$profile_release`(): Function2<*, *, *> = lambda_1321655684

    public fun `getLambda$_173626442$profile_release`(): Function2<*, *, *> = lambda_173626442

    public fun `getLambda$_832972004$profile_release`(): Function2<*, *, *> = lambda_832972004

    public fun `getLambda$_894955232$profile_release`(): Function3<*, *, *, *> = lambda_894955232

    public fun `getLambda$_934152810$profile_release`(): Function2<*, *, *> = lambda_934152810

    public fun `getLambda$891519769$profile_release`(): Function2<*, *, *> = lambda891519769
}
