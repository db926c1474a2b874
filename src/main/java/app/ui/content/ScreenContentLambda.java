/*
 * Holds two captured values, a flags int and a case number, and on invoke forwards them to one of
 * 29 branches picked by that number. All constructors store into the same two slots and differ
 * only in the argument types they accept and whether they fix the case number. Cases 2 to 20 pass
 * the second invoke argument through as an Integer and return the callee's result. The other
 * branches replace that argument with a value from g2.b_2.E and return me.z_2.a.
 */
package app.ui.content;

import co.brivedex.imis.core.config.domain.AppMarketLink;
import co.brivedex.imis.core.model.product.ResolvedPriceDisplay;
import co.brivedex.imis.core.ui.component.ImisProductCardKt;
import co.brivedex.imis.core.ui.effect.CollectUiEffectKt;
import co.brivedex.imis.feature.auth.ui.AuthScreenKt;
import co.brivedex.imis.feature.catalog.presentation.CatalogUiState;
import co.brivedex.imis.feature.catalog.ui.CatalogScreenKt;
import co.brivedex.imis.feature.home.domain.model.HomeBanner;
import co.brivedex.imis.feature.home.domain.model.RichHomeSection;
import co.brivedex.imis.feature.home.presentation.ClubScanResult;
import co.brivedex.imis.feature.home.ui.HomeScreenKt;
import co.brivedex.imis.feature.home.ui.club.ClubBarcodeScannerScreenKt;
import co.brivedex.imis.feature.markets.presentation.MarketSendCommentViewModel;
import co.brivedex.imis.feature.markets.ui.MarketSendCommentRouteKt;
import co.brivedex.imis.feature.productdetail.presentation.SendCommentViewModel;
import co.brivedex.imis.feature.productdetail.presentation.SendQuestionViewModel;
import co.brivedex.imis.feature.productdetail.ui.SendCommentScreenKt;
import co.brivedex.imis.feature.productdetail.ui.SendQuestionScreenKt;
import co.brivedex.imis.feature.startup.ui.StartupScreenKt;

import app.ui.content.dc_2;

import app.ui.content.f8;

import app.ui.content.ha_2;

import app.ui.content.x1_2;

import java.util.List;

/** Two-argument lambda whose body is chosen by caseIndex; most cases pass
 *  the two captured values and the captured int on to a composable call.
 */
public final class ScreenContentLambda implements bf.e_2 {
    /**
     * Slot meanings depend on caseIndex; for example, case 16 expects a view model in A and a
     * g2.w2_2 state in B.
     */
    public final Object capturedA;
    public final Object capturedB;
    /**
     * Passed unchanged as the third argument in cases 2 to 20 and as the first argument in cases
     * 21, 24 and 25. Cases 0, 1, 22, 23, 26 and 27 pass E(flags | 1).
     */
    public final int flags;
    /**
     * Cases 0 to 27 have their own branches; any other value reaches the default, which casts slot
     * A to o2.c_2.
     */
    public final int caseIndex;

    /**
     * General form: the caller picks caseIndex, and first and second fill slots A and B.
     */
    public ScreenContentLambda(int flags, int caseIndex, Object first, Object second) {
        this.caseIndex = caseIndex;
        this.capturedA = first;
        this.capturedB = second;
        this.flags = flags;
    }

    /**
     * Fixes case 0, storing target in A and modifier in B for the later f8.e call.
     */
    public ScreenContentLambda(ha_2 target, s2.r_2 modifier, int flags) {
        this.caseIndex = 0;
        o2.c_2 defaultContent = x1_2.a;
        this.capturedA = target;
        this.capturedB = modifier;
        this.flags = flags;
    }

    /**
     * Suited to cases 16 to 18, which expect a view model in A and the state in B and place flags
     * between them in the call.
     */
    public ScreenContentLambda(androidx.lifecycle.w0_2 viewModel, int flags, g2.w2_2 state, int caseIndex) {
        this.caseIndex = caseIndex;
        this.capturedA = viewModel;
        this.flags = flags;
        this.capturedB = state;
    }

    /**
     * Stores owner in slot A and value in slot B under the caseIndex the caller supplies.
     */
    public ScreenContentLambda(i1.v_2 owner, int flags, Object value, int extra, int caseIndex) {
        this.caseIndex = caseIndex;
        this.capturedA = owner;
        this.flags = flags;
        this.capturedB = value;
    }

    @Override
    public Object invoke(Object generated0, Object generated1) {
        // Cases 2 to 20 cast the second argument to Integer before passing it on, so it must be an
        // Integer or null.
        switch (caseIndex) {
            case 0: {
                ha_2 target = (ha_2) capturedA;
                s2.r_2 modifier = (s2.r_2) capturedB;
                o2.c_2 defaultContent = x1_2.a;
                // The low bit of flags is forced on before E, so flags 6 gives E(7).
                f8.e(target, modifier, (g2.n_2) generated0, g2.b_2.E(flags | 1));
                return me.z_2.a;
            }
            case 1:
                dc_2.a((c4.o0_2) capturedA, (bf.e_2) capturedB,
                        (g2.n_2) generated0, g2.b_2.E(flags | 1));
                return me.z_2.a;
            case 2:
                // Cases 2 to 20 return whatever the callee returns, instead of me.z_2.a.
                return ImisProductCardKt.l((ResolvedPriceDisplay) capturedA,
                        (String) capturedB, flags,
                        (g2.n_2) generated0, (Integer) generated1);
            case 3:
                return CollectUiEffectKt.a((wf.i_2) capturedA, (bf.e_2) capturedB, flags,
                        (g2.n_2) generated0, (Integer) generated1);
            case 4:
                return AuthScreenKt.k((String) capturedA, (bf.a_2) capturedB, flags,
                        (g2.n_2) generated0, (Integer) generated1);
            case 5:
                return CatalogScreenKt.y((CatalogUiState) capturedA, (bf.c_2) capturedB, flags,
                        (g2.n_2) generated0, (Integer) generated1);
            // Cases 6 to 14 each pair a different home section type in slot A with a bf.c_2
            // callback in slot B.
            case 6:
                return HomeScreenKt.c0((HomeBanner) capturedA, (bf.c_2) capturedB, flags,
                        (g2.n_2) generated0, (Integer) generated1);
            case 7:
                return HomeScreenKt.K((RichHomeSection) capturedA, (bf.c_2) capturedB, flags,
                        (g2.n_2) generated0, (Integer) generated1);
            case 8:
                return HomeScreenKt.v0((RichHomeSection.CategoryRow) capturedA, (bf.c_2) capturedB, flags,
                        (g2.n_2) generated0, (Integer) generated1);
            case 9:
                return HomeScreenKt.O((RichHomeSection.BlogRow) capturedA, (bf.c_2) capturedB, flags,
                        (g2.n_2) generated0, (Integer) generated1);
            case 10:
                return HomeScreenKt.j0((RichHomeSection.BrandRow) capturedA, (bf.c_2) capturedB, flags,
                        (g2.n_2) generated0, (Integer) generated1);
            case 11:
                return HomeScreenKt.F((RichHomeSection.Banners) capturedA, (bf.c_2) capturedB, flags,
                        (g2.n_2) generated0, (Integer) generated1);
            case 12:
                return HomeScreenKt.w0((RichHomeSection.MarketRow) capturedA, (bf.c_2) capturedB, flags,
                        (g2.n_2) generated0, (Integer) generated1);
            case 13:
                return HomeScreenKt.L((RichHomeSection.QuickAccessGrid) capturedA, (bf.c_2) capturedB, flags,
                        (g2.n_2) generated0, (Integer) generated1);
            case 14:
                return HomeScreenKt.r0((RichHomeSection.GiftRow) capturedA, (bf.c_2) capturedB, flags,
                        (g2.n_2) generated0, (Integer) generated1);
            case 15:
                return ClubBarcodeScannerScreenKt.x((ClubScanResult) capturedA,
                        (bf.a_2) capturedB, flags, (g2.n_2) generated0,
                        (Integer) generated1);
            case 16:
                // Cases 16 to 18 place flags between the view model and the state, unlike the
                // other forwarding cases, which put the two captured values first.
                return MarketSendCommentRouteKt.f((MarketSendCommentViewModel) capturedA, flags, (g2.w2_2) capturedB,
                        (g2.n_2) generated0, (Integer) generated1);
            case 17:
                return SendCommentScreenKt.i((SendCommentViewModel) capturedA, flags, (g2.w2_2) capturedB,
                        (g2.n_2) generated0, (Integer) generated1);
            case 18:
                return SendQuestionScreenKt.e((SendQuestionViewModel) capturedA, flags, (g2.w2_2) capturedB,
                        (g2.n_2) generated0, (Integer) generated1);
            case 19:
                return StartupScreenKt.t((String) capturedA, (String) capturedB, flags, (g2.n_2) generated0,
                        (Integer) generated1);
            case 20:
                return StartupScreenKt.J((AppMarketLink) capturedA, (bf.a_2) capturedB, flags,
                        (g2.n_2) generated0, (Integer) generated1);
            // Cases 21, 24 and 25 call d on slot A with flags first and slot B second, and always
            // pass E(1) whatever flags holds.
            case 21:
                ((g1.j) capturedA).d(flags, capturedB, (g2.n_2) generated0,
                        g2.b_2.E(1));
                return me.z_2.a;
            case 22:
                // Case 22 casts slot A to an array of g2.x1_2, while case 23 takes a single
                // g2.x1_2.
                g2.b_2.b((g2.x1_2[]) capturedA, (bf.e_2) capturedB,
                        (g2.n_2) generated0, g2.b_2.E(flags | 1));
                return me.z_2.a;
            case 23:
                g2.b_2.a((g2.x1_2) capturedA, (bf.e_2) capturedB,
                        (g2.n_2) generated0, g2.b_2.E(flags | 1));
                return me.z_2.a;
            case 24:
                ((h1.h_2) capturedA).d(flags, capturedB, (g2.n_2) generated0,
                        g2.b_2.E(1));
                return me.z_2.a;
            case 25:
                ((j1.l_2) capturedA).d(flags, capturedB, (g2.n_2) generated0,
                        g2.b_2.E(1));
                return me.z_2.a;
            case 26:
                n1.e_2.a((c4.g_2) capturedA, (List) capturedB,
                        (g2.n_2) generated0, g2.b_2.E(flags | 1));
                return me.z_2.a;
            case 27:
                n1.o0_2.c((y1.p0_2) capturedA, (o2.c_2) capturedB,
                        (g2.n_2) generated0, g2.b_2.E(flags | 1));
                return me.z_2.a;
            // E is applied to the raw flags before 1 is ORed in, so flags 2 gives E(2) | 1 rather
            // than E(3).
            default:
                ((o2.c_2) capturedA).c(capturedB, (g2.n_2) generated0, g2.b_2.E(flags) | 1);
                return me.z_2.a;
        }
    }
}
