/*
 * Holds two flags and an action and forwards them, together with the three call arguments, to one
 * of three OrderDetailScreenKt section functions. Id 0 selects the first, 1 the second, and any
 * other value the third.
 */
package co.brivedex.imis.feature.orders.ui;

import bf.f_2;

import g2.n_2;

public final class OrderActionsLambda implements f_2 {
    public final int id;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final bf.a_2 action;

    /**
     * The id comes last in the parameter list but is stored first. The two flags keep their
     * argument order.
     */
    public OrderActionsLambda(boolean z, boolean z2, bf.a_2 action, int i) {
        this.id = i;
        this.firstFlag = z;
        this.secondFlag = z2;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.id;
        switch (i) {
            case 0:
                return OrderDetailScreenKt.firstActionSection(this.firstFlag, this.secondFlag, this.action, (g1.c_2) obj, (n_2) obj2, ((Integer) obj3).intValue());
            case 1:
                return OrderDetailScreenKt.secondActionSection(this.firstFlag, this.secondFlag, this.action, (g1.c_2) obj, (n_2) obj2, ((Integer) obj3).intValue());
            default:
                // Every id other than 0 and 1 reaches this branch, so an unexpected id renders the
                // third section.
                return OrderDetailScreenKt.thirdActionSection(this.firstFlag, this.secondFlag, this.action, (g1.c_2) obj, (n_2) obj2, ((Integer) obj3).intValue());
        }
    }
}
