/*
 * Seven UI lambdas for the introduce route, each wrapped once by o2.c_2 with a fixed key and
 * returned by a getter, so callers receive the same instance each time. Every lambda casts its
 * composer to g2.s_2, runs its body only when composerImpl.S(...) returns true, and calls
 * composerImpl.V() otherwise. Two of them build a row node by hand. They capture the composite key
 * hash, the local map and the materialized modifier, then call e0(). Next they set policy, locals,
 * hash and modifier through g2.b_2.B and n9.o_2.q, emit their children, and end with q(true).
 */
package co.brivedex.imis.feature.profile.ui

import c2.dc_2
import c2.g4_2
import c2.uc_2
import c2.vc_2
import c2.x7
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import e1.i_2
import e1.s0_2
import e1.u0_2
import app.barcode.parcel.i2_2
import app.barcode.parcel.w0_2

// Composable lambdas of the introduce route, created once and shared.
public object `ComposableSingletons$IntroduceRouteKt` {
    // Screen title.
    private val lambda1041692634: Function2<*, *, *> = o2.c_2(
        { composer: g2.n_2, changed: Int ->
            val composerImpl = composer as g2.s_2
            // Skips the body when nothing it reads has changed.
            if (composerImpl.S(changed and 1, (changed and 3) != 2)) {
                dc_2.b(
                    w0_2.c(composerImpl, R.string.introduce_title), null, 0L, 0L, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, composerImpl, 0, 0, 262142,
                )
            } else {
                composerImpl.V()
            }
        },
        false,
        1041692634,
    )

    // Back navigation icon.
    private val lambda_1432051590: Function2<*, *, *> = o2.c_2(
        { composer: g2.n_2, changed: Int ->
            val composerImpl = composer as g2.s_2
            if (composerImpl.S(changed and 1, (changed and 3) != 2)) {
                // Same call as the edit profile back icon: icon i2_2.a(), the common_back
                // description, and trailing ints 0 and 12.
                g4_2.b(i2_2.a(), w0_2.c(composerImpl, R.string.common_back), null, 0L, composerImpl, 0, 12)
            } else {
                composerImpl.V()
            }
        },
        false,
        -1432051590,
    )

    // Empty state list item.
    private val lambda1986192622: Function3<*, *, *, *> = o2.c_2(
        { _: g1.c_2, composer: g2.n_2, changed: Int ->
            val composerImpl = composer as g2.s_2
            // Three-parameter lambda, so the mask is 0x11 compared with 16, e.g. changed = 16
            // sends false to S; the g1.c_2 parameter is ignored.
            if (composerImpl.S(changed and 1, (changed and 0x11) != 16)) {
                // IntroduceEmptyState gets null as its first argument, the composer, then 0 and 1
                // as they stand.
                IntroduceRouteKt.IntroduceEmptyState(null, composerImpl, 0, 1)
            } else {
                composerImpl.V()
            }
        },
        false,
        1986192622,
    )

    // Loading indicator list item, centered in a row.
    private val lambda607159141: Function3<*, *, *, *> = o2.c_2(
        { _: g1.c_2, composer: g2.n_2, changed: Int ->
            val composerImpl = composer as g2.s_2
            if (composerImpl.S(changed and 1, (changed and 0x11) != 16)) {
                // The bare s2.o_2.b is the base for both the row chain and the indicator's own
                // modifier below.
                val modifier = s2.o_2.b
                // The row modifier is a chain: c_2.e with 1.0f, then a_2.k with the small spacing
                // read for this composer.
                val fullWidth = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                val dimens = ImisDimens.INSTANCE
                val dimensStable = ImisDimens.`$stable`
                val padded = androidx.compose.foundation.layout.a_2.k(fullWidth, dimens.getSpacingSm(composerImpl, dimensStable))
                // The policy is built from i_2.e and s2.c_2.b0 with flag 6; the copy link row
                // below uses s2.c_2.c0 and 54 instead.
                val measurePolicy = s0_2.a(i_2.e, s2.c_2.b0, composerImpl, 6)
                // Row layout node: create or reuse it, then set policy, locals and modifier.
                val compositeKeyHash = composerImpl.T.hashCode()
                // The hash, the local map and the materialized modifier are all captured before
                // e0(), and the setter calls below write these captured values.
                val localMap = composerImpl.m()
                val materialized = s2.a_2.c(composerImpl, padded)
                val nodeFactory = r3.j.b
                composerImpl.e0()
                // Here S is read as a property, not called as the gate method; when it is true, l
                // gets r3.j.b, and otherwise o0() is called.
                if (composerImpl.S) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.o0()
                }
                g2.b_2.B(r3.j.f, composerImpl, measurePolicy)
                g2.b_2.B(r3.j.e, composerImpl, localMap)
                val setCompositeKeyHash = r3.j.g
                // The hash is written when S is true or when P() differs from the captured hash,
                // so an unchanged hash on a reused node is not written again.
                if (composerImpl.S || composerImpl.P() != compositeKeyHash) {
                    n9.o_2.q(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                }
                g2.b_2.B(r3.j.d, composerImpl, materialized)
                // The only child; its size modifier uses c_2.o with the 2xl spacing on the bare
                // s2.o_2.b, not on the padded row chain.
                x7.a(
                    androidx.compose.foundation.layout.c_2.o(modifier, dimens.getSpacing2xl(composerImpl, dimensStable)),
                    0L, 0.0f, 0L, 0, 0.0f, composerImpl, 0, 62,
                )
                // Pairs with the e0() above and must follow the child; without it the e0() call is
                // left unmatched.
                composerImpl.q(true)
            } else {
                composerImpl.V()
            }
        },
        false,
        607159141,
    )

    // Share button label.
    private val lambda1166950408: Function3<*, *, *, *> = o2.c_2(
        { _: u0_2, composer: g2.n_2, changed: Int ->
            val composerImpl = composer as g2.s_2
            if (composerImpl.S(changed and 1, (changed and 0x11) != 16)) {
                val label = w0_2.c(composerImpl, R.string.introduce_share)
                // Takes style field l of the value read from vc_2.a; the cast throws
                // ClassCastException if another type is stored there.
                val labelStyle = (composerImpl.k(vc_2.a) as uc_2).l
                // Unlike the titles, this call passes g4.t_2.X fifth and labelStyle fourteenth,
                // with 1572864 and 131006 as its trailing ints.
                dc_2.b(
                    label, null, 0L, 0L, g4.t_2.X, 0L, null, null, 0L, 0, false, 0, 0, labelStyle, composerImpl,
                    1572864, 0, 131006,
                )
            } else {
                composerImpl.V()
            }
        },
        false,
        1166950408,
    )

    // Copy code icon.
    private val lambda_1197488586: Function2<*, *, *> = o2.c_2(
        { composer: g2.n_2, changed: Int ->
            val composerImpl = composer as g2.s_2
            if (composerImpl.S(changed and 1, (changed and 3) != 2)) {
                // A drawable resource loaded through eb.u0_2.b and drawn with g4_2.a, whereas the
                // back icon passes a vector to g4_2.b.
                val copyIcon = eb.u0_2.b(composerImpl, R.drawable.ic_copy)
                val description = w0_2.c(composerImpl, R.string.introduce_copy_code)
                val tint = ImisColors.INSTANCE.getOnSurfaceVariant(composerImpl, ImisColors.`$stable`)
                val iconSize = ImisDimens.INSTANCE.getSpacingXl(composerImpl, ImisDimens.`$stable`)
                g4_2.a(
                    copyIcon, description, androidx.compose.foundation.layout.c_2.o(s2.o_2.b, iconSize), tint,
                    composerImpl, 0, 0,
                )
            } else {
                composerImpl.V()
            }
        },
        false,
        -1197488586,
    )

    // Copy link row: label, spacer and copy icon.
    private val lambda1666161544: Function2<*, *, *> = o2.c_2(
        { composer: g2.n_2, changed: Int ->
            val composerImpl = composer as g2.s_2
            if (composerImpl.S(changed and 1, (changed and 3) != 2)) {
                val modifier = s2.o_2.b
                val fullWidth = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                val dimens = ImisDimens.INSTANCE
                val dimensStable = ImisDimens.`$stable`
                val padded = androidx.compose.foundation.layout.a_2.m(
                    fullWidth, 0.0f, dimens.getSpacing14(composerImpl, dimensStable), 1,
                )
                // Same node setup as the loading row, but the policy uses s2.c_2.c0 with flag 54,
                // and the padding comes from a_2.m with spacing14.
                val measurePolicy = s0_2.a(i_2.e, s2.c_2.c0, composerImpl, 54)
                // Row layout node: create or reuse it, then set policy, locals and modifier.
                val compositeKeyHash = composerImpl.T.hashCode()
                val localMap = composerImpl.m()
                val materialized = s2.a_2.c(composerImpl, padded)
                val nodeFactory = r3.j.b
                composerImpl.e0()
                if (composerImpl.S) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.o0()
                }
                g2.b_2.B(r3.j.f, composerImpl, measurePolicy)
                g2.b_2.B(r3.j.e, composerImpl, localMap)
                val setCompositeKeyHash = r3.j.g
                if (composerImpl.S || composerImpl.P() != compositeKeyHash) {
                    n9.o_2.q(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                }
                g2.b_2.B(r3.j.d, composerImpl, materialized)
                val label = w0_2.c(composerImpl, R.string.introduce_copy_link)
                // The label takes style field o, not l as in the share label, plus an explicit
                // onSurfaceVariant color.
                val labelStyle = (composerImpl.k(vc_2.a) as uc_2).o
                val colors = ImisColors.INSTANCE
                val colorsStable = ImisColors.`$stable`
                dc_2.b(
                    label, null, colors.getOnSurfaceVariant(composerImpl, colorsStable), 0L, null, 0L, null, null, 0L,
                    0, false, 0, 0, labelStyle, composerImpl, 0, 0, 131066,
                )
                // e1.c_2.a sits between the text and the icon with a c_2.s modifier sized by the
                // small spacing.
                e1.c_2.a(
                    composerImpl,
                    androidx.compose.foundation.layout.c_2.s(modifier, dimens.getSpacingSm(composerImpl, dimensStable)),
                )
                // Unlike the copy code icon, this one has a null description, passes 48, and is
                // sized with spacingLg rather than spacingXl.
                val copyIcon = eb.u0_2.b(composerImpl, R.drawable.ic_copy)
                val tint = colors.getOnSurfaceVariant(composerImpl, colorsStable)
                g4_2.a(
                    copyIcon, null,
                    androidx.compose.foundation.layout.c_2.o(modifier, dimens.getSpacingLg(composerImpl, dimensStable)),
                    tint, composerImpl, 48, 0,
                )
                // Must follow all three children, pairing with the e0() call above.
                composerImpl.q(true)
            } else {
                composerImpl.V()
            }
        },
        false,
        1666161544,
    )

    /**
     * Each getter returns one stored lambda; the number in its name matches the o2.c_2 key, with a
     * leading underscore for a negative key.
     */
    public fun `getLambda$_1197488586$profile_release`(): Function2<*, *, *> = lambda_1197488586

    public fun `getLambda$_1432051590$profile_release`(): Function2<*, *, *> = lambda_1432051590

    public fun `getLambda$1041692634$profile_release`(): Function2<*, *, *> = lambda1041692634

    public fun `getLambda$1166950408$profile_release`(): Function3<*, *, *, *> = lambda1166950408

    public fun `getLambda$1666161544$profile_release`(): Function2<*, *, *> = lambda1666161544

    public fun `getLambda$1986192622$profile_release`(): Function3<*, *, *, *> = lambda1986192622

    public fun `getLambda$607159141$profile_release`(): Function3<*, *, *, *> = lambda607159141
}
