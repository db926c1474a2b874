/*
 * Holds one captured object and a case number, and on a three-argument invoke runs one of 20
 * branches chosen by that number. Some branches forward the capture and the three arguments to a
 * screen function and return its result. Others cast the capture and call a single method on it.
 * Case 17 measures a child within constraints bounded by a packed pair of ints. The default moves
 * a start/end range stored on a node and returns whether it published a new value.
 */
package app.ui.dispatch;

import co.brivedex.imis.feature.addresses.presentation.AddressFormUiState;
import co.brivedex.imis.feature.addresses.ui.AddressFormScreenKt;
import co.brivedex.imis.feature.blog.domain.model.BlogCategory;
import co.brivedex.imis.feature.blog.domain.model.BlogPost;
import co.brivedex.imis.feature.blog.ui.BlogScreenKt;
import co.brivedex.imis.feature.cart.presentation.CartUiState;
import co.brivedex.imis.feature.cart.ui.CartScreenKt;
import co.brivedex.imis.feature.favorites.ui.FavoritesScreenKt;
import co.brivedex.imis.feature.home.domain.model.HomeBrand;
import co.brivedex.imis.feature.home.domain.model.HomeMarket;
import co.brivedex.imis.feature.home.ui.HomeScreenKt;
import co.brivedex.imis.feature.notifications.domain.model.AppNotification;
import co.brivedex.imis.feature.notifications.ui.NotificationsScreenKt;
import co.brivedex.imis.feature.orders.domain.model.OrderItem;
import co.brivedex.imis.feature.orders.ui.OrderDetailScreenKt;
import co.brivedex.imis.feature.productdetail.domain.model.ProductFaq;
import co.brivedex.imis.feature.productdetail.ui.ProductQuestionsScreenKt;
import co.brivedex.imis.feature.support.domain.model.Faq;
import co.brivedex.imis.feature.support.ui.FaqsScreenKt;
import co.brivedex.imis.feature.survey.domain.model.SurveyCategory;
import co.brivedex.imis.feature.survey.ui.SurveyListScreenKt;
import co.brivedex.imis.navigation.MainShellKt;
import co.brivedex.imis.navigation.graph.HomeCatalogNavGraphKt;

import eb.ie_2;

import java.util.List;

/** Three-argument lambda whose body is chosen by caseIndex. */
public final class MultiCaseLambda implements bf.f_2 {
    /**
     * The capture's type depends on caseIndex, for example a cg.c_2 in case 1 or a w1.e_2 in the
     * default branch.
     */
    public final Object capture;
    /**
     * Values 0 to 18 have their own branches; any other value runs the default.
     */
    public final int caseIndex;

    /**
     * The caller must pair caseIndex with a capture of the type that branch casts to, or invoke
     * throws ClassCastException.
     */
    public MultiCaseLambda(int caseIndex, Object capture) {
        this.capture = capture;
        this.caseIndex = caseIndex;
    }

    @Override
    public Object invoke(Object generated0, Object generated1, Object generated2) {
        switch (caseIndex) {
            case 0: {
                final n1.v0_2 node = (n1.v0_2) capture;
                final l3.s_2 previous = (l3.s_2) generated0;
                final l3.s_2 current = (l3.s_2) generated1;
                final y2.a_2 scope = (y2.a_2) generated2;
                // Field c of the second argument is handed to node.T.a.
                long value = current.c;
                node.T.a(value);
                return me.z_2.a;
            }
            case 1: {
                cg.c_2 lock = (cg.c_2) capture;
                Throwable cause = (Throwable) generated0;
                me.z_2 result = (me.z_2) generated1;
                qe.h_2 context = (qe.h_2) generated2;
                // Sets the lock's entry in Z to null before calling lock.a(null), so the stored
                // value is reset before a runs.
                cg.c_2.Z.set(lock, null);
                lock.a(null);
                return me.z_2.a;
            }
            case 2: {
                cg.h_2 variable = (cg.h_2) capture;
                Throwable cause = (Throwable) generated0;
                me.z_2 result = (me.z_2) generated1;
                qe.h_2 context = (qe.h_2) generated2;
                variable.d();
                return me.z_2.a;
            }
            case 3: {
                // Cases 3 to 15 pass the capture first, then the first argument under a
                // case-specific type, then the g2.n_2 and the Integer.
                return AddressFormScreenKt.b((AddressFormUiState) capture, (e1.u0_2) generated0,
                        (g2.n_2) generated1, (Integer) generated2);
            }
            case 4: {
                return BlogScreenKt.c((BlogPost) capture, (e1.s_2) generated0,
                        (g2.n_2) generated1, (Integer) generated2);
            }
            case 5: {
                return BlogScreenKt.q((BlogCategory) capture, (e1.s_2) generated0,
                        (g2.n_2) generated1, (Integer) generated2);
            }
            case 6: {
                return CartScreenKt.i((CartUiState) capture, (g1.c_2) generated0,
                        (g2.n_2) generated1, (Integer) generated2);
            }
            case 7: {
                return FavoritesScreenKt.b((List) capture, (g1.c_2) generated0, (g2.n_2) generated1,
                        (Integer) generated2);
            }
            case 8: {
                return HomeScreenKt.G((HomeBrand) capture, (e1.s_2) generated0, (g2.n_2) generated1,
                        (Integer) generated2);
            }
            case 9: {
                return HomeScreenKt.l0((HomeMarket) capture, (e1.s_2) generated0, (g2.n_2) generated1,
                        (Integer) generated2);
            }
            case 10: {
                return NotificationsScreenKt.b((AppNotification) capture, (e1.s_2) generated0, (g2.n_2) generated1,
                        (Integer) generated2);
            }
            case 11: {
                return OrderDetailScreenKt.v((OrderItem) capture, (e1.s_2) generated0, (g2.n_2) generated1,
                        (Integer) generated2);
            }
            case 12: {
                return ProductQuestionsScreenKt.c((ProductFaq) capture, (v0.w_2) generated0,
                        (g2.n_2) generated1, (Integer) generated2);
            }
            case 13: {
                return FaqsScreenKt.h((Faq) capture, (v0.w_2) generated0, (g2.n_2) generated1,
                        (Integer) generated2);
            }
            case 14: {
                return SurveyListScreenKt.b((SurveyCategory) capture, (e1.s_2) generated0,
                        (g2.n_2) generated1, (Integer) generated2);
            }
            case 15: {
                return MainShellKt.f((g2.w2_2) capture, (e1.p_2) generated0,
                        (g2.n_2) generated1, (Integer) generated2);
            }
            case 16: {
                // This is the only forwarding branch whose three arguments are all Strings.
                return HomeCatalogNavGraphKt.r((j6.b0_2) capture, (String) generated0,
                        (String) generated1, (String) generated2);
            }
            case 17: {
                final n1.n1_2 element = (n1.n1_2) capture;
                final p3.q0_2 scope = (p3.q0_2) generated0;
                final p3.n0_2 measurable = (p3.n0_2) generated1;
                final o4.a_2 constraints = (o4.a_2) generated2;
                // The packed size holds two ints; the high 32 bits and the low 32 bits each go to
                // ie_2.e together with two bounds read from the constraints.
                long size = element.f;
                long packed = constraints.a;
                // For example, a size of 0x0000006400000032 hands 100 and 50 to ie_2.e, and those
                // results fill the second and fourth arguments of o4.a_2.b, with 0 in the third
                // and fifth.
                long childConstraints = o4.a_2.b(packed, ie_2.e((int) (size >> 32), o4.a_2.k(packed),
                        o4.a_2.i(constraints.a)), 0, ie_2.e((int) (size & 4294967295L),
                        o4.a_2.j(packed), o4.a_2.h(constraints.a)), 0, 10);
                // The child is measured once, its S and T become the layout size, and placement is
                // left to a c2.u_2 wrapping the placeable.
                final p3.b1_2 placeable = measurable.C(childConstraints);
                int width = placeable.S;
                int height = placeable.T;
                c2.u_2 Lambda = new c2.u_2(placeable, 11);
                return scope.M(width, height, ne.s_2.S, Lambda);
            }
            case 18: {
                a1.z_2 handler = (a1.z_2) capture;
                Throwable cause = (Throwable) generated0;
                qe.h_2 context = (qe.h_2) generated2;
                // Only the cause is forwarded; the second argument is never read.
                handler.invoke(cause);
                return me.z_2.a;
            }
            default: {
                final w1.e_2 node = (w1.e_2) capture;
                // Expects an Integer start, an Integer end and a Boolean; a null in any of them
                // fails when it is unboxed.
                int start = ((Integer) generated0).intValue();
                int end = ((Integer) generated1).intValue();
                final boolean relativeToOriginal = ((Boolean) generated2).booleanValue();
                // When the Boolean is false, both ends are mapped through node.n0.a first, so
                // every later check uses the mapped positions.
                if (!relativeToOriginal) {
                    start = node.n0.a(start);
                }
                if (!relativeToOriginal) {
                    end = node.n0.a(end);
                }
                // When node.m0 is false, nothing changes and false is returned.
                boolean enabled = node.m0;
                boolean changed = false;
                if (enabled) {
                    long selection = node.j0.b;
                    int ignored = c4.n0_2.c;
                    // Nothing happens when the range equals the stored one, whose start sits in
                    // the high 32 bits of j0.b and whose end sits in the low 32 bits.
                    if (start != (int) (selection >> 32) || end != (int) (selection & 4294967295L)) {
                        // Both ends must lie between 0 and the length of j0.a.T; with length 5, a
                        // start of 2 and an end of 7 fails this check.
                        if (Math.min(start, end) >= 0 && Math.max(start, end) <= node.j0.a.T.length()) {
                            // A non-empty range that was mapped calls o0.h(true); an empty range,
                            // or one given with the Boolean true, calls s(false) and sets None.
                            if (!relativeToOriginal && start != end) {
                                node.o0.h(true);
                            } else {
                                node.o0.s(false);
                                node.o0.p(n1.h0_2.None);
                            }

                            // Publishes a new h4.y_2, built from the same j0.a and the new range,
                            // through k0.v, and then reports true.
                            node.k0.v.invoke(new h4.y_2(node.j0.a, c4.f0_2.b(start, end), null));
                            changed = true;
                        } else {
                            // An out-of-range request resets o0 in the same way as the empty-range
                            // case but publishes nothing.
                            node.o0.s(false);
                            node.o0.p(n1.h0_2.None);
                        }
                    }
                }

                // Returned to the caller as a boxed Boolean.
                return changed;
            }
        }
    }

    /**
     * Fixes case 1, with the lock as the capture.
     */
    public MultiCaseLambda(cg.c_2 lock, cg.b_2 owner) {
        this.caseIndex = 1;
        this.capture = lock;
    }
}
