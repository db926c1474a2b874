/*
 * Encoder singleton whose encode always throws the object ErrorFactory.fromValue returns for the
 * value, and loading the class runs a fourteen-level u1_2 chain once.
 */
package app.barcode.parcel;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.u1_2;

import encoding.Encoder;
import errors.ErrorFactory;

public final class ClassChainEncoder13 implements Encoder {
    /**
     * INSTANCE is created before the static block runs, because static initializers run in textual
     * order.
     */
    public static final ClassChainEncoder13 INSTANCE = new ClassChainEncoder13();

    static {
        // Reading inside out, Tag(1) is wrapped by r with EventType.class, that result goes to d
        // with 2, then to r again, and so on up to d with 14; the last r result goes to w, and w's
        // return value is not stored.
        u1_2.w(u1_2.r(EventType.class,
                u1_2.d(u1_2.r(EventType.class,
                u1_2.d(u1_2.r(EventType.class,
                u1_2.d(u1_2.r(EventType.class,
                u1_2.d(u1_2.r(EventType.class,
                u1_2.d(u1_2.r(EventType.class,
                u1_2.d(u1_2.r(EventType.class,
                u1_2.d(u1_2.r(EventType.class,
                u1_2.d(u1_2.r(EventType.class,
                u1_2.d(u1_2.r(EventType.class,
                u1_2.d(u1_2.r(EventType.class,
                u1_2.d(u1_2.r(EventType.class,
                u1_2.d(u1_2.r(EventType.class,
                u1_2.d(u1_2.r(EventType.class,
                new Tag(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11)), 12)), 13)), 14)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw ErrorFactory.fromValue(value);
    }
}
