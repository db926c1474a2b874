/*
 * Packs two three-argument callbacks into one class, and the id given at construction picks
 * between them. Id 0 forwards the stored action and the three arguments to
 * NotificationsScreenKt.notificationActionContent. Every other id runs a measuring step: it reads
 * a float from the action, turns that float into a size and measures the incoming measurable with
 * it.
 */
package co.brivedex.imis.feature.notifications.ui;

import bf.f_2;

import c2.u_2;

import e1.u0_2;

import g2.n_2;

import ne.s_2;

import p3.b1_2;
import p3.n0_2;
import p3.q0_2;

public final class NotificationsScreenLambda implements f_2 {
    public final int id;
    public final bf.a_2 action;

    public NotificationsScreenLambda(int i, bf.a_2 action) {
        this.id = i;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.id;
        bf.a_2 action = this.action;
        switch (i) {
            case 0:
                return NotificationsScreenKt.notificationActionContent(action, (u0_2) obj, (n_2) obj2, ((Integer) obj3).intValue());
            default:
                q0_2 scope = (q0_2) obj;
                n0_2 measurable = (n0_2) obj2;
                // The action is called on every invocation, so the float is read fresh each time
                // rather than fixed when the object was built.
                float f2 = ((o4.f_2) action.invoke()).S;
                int i2 = 0;
                // A NaN value means no extra size is applied
                int f3 = o4.b_2.f(((o4.a_2) obj3).a, o4.f_2.a(f2, Float.NaN) ? 0 : scope.m0(f2));
                // obj3 must be an o4.a_2, or the cast throws ClassCastException. Its field a is
                // rebuilt with f3, the measurable is measured under that value, and the resulting
                // placeable's S and T are passed to scope.M.
                b1_2 placeable = measurable.C(o4.a_2.b(((o4.a_2) obj3).a, 0, 0, f3, i2, 11));
                return scope.M(placeable.S, placeable.T, s_2.S, new u_2(placeable, 3));
        }
    }
}
