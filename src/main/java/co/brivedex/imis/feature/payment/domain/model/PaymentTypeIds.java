/*
 * Gathers the numeric payment type identifiers as compile-time int constants; the shared instance
 * carries no state, and callers compare these values directly.
 */
package co.brivedex.imis.feature.payment.domain.model;

/** Payment type identifiers. */
public final class PaymentTypeIds {

    public static final PaymentTypeIds INSTANCE = new PaymentTypeIds();

    public static final int ON_DELIVERY = 48;
    public static final int ONLINE = 49;
    public static final int WALLET = 50;
    public static final int CHECK = 161;
    public static final int INSTALLMENT = 189;

    private PaymentTypeIds() {
    }
}
