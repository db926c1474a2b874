/*
 * Singleton Encoder whose encode always throws what ErrorFactory.fromValue returns, while loading
 * the class runs a nine-level u1_2 chain a single time.
 */
package app.barcode.parcel;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.u1_2;

import encoding.Encoder;
import errors.ErrorFactory;

public final class ClassChainEncoder8 implements Encoder {
    public static final ClassChainEncoder8 INSTANCE = new ClassChainEncoder8();

    static {
        // Tag(1) sits innermost and nine r calls with EventType.class wrap it, with d taking 2
        // through 9 from the inside out; w receives the outermost value, and any exception becomes
        // ExceptionInInitializerError on first use.
        u1_2.w(u1_2.r(EventType.class,
                u1_2.d(u1_2.r(EventType.class,
                u1_2.d(u1_2.r(EventType.class,
                u1_2.d(u1_2.r(EventType.class,
                u1_2.d(u1_2.r(EventType.class,
                u1_2.d(u1_2.r(EventType.class,
                u1_2.d(u1_2.r(EventType.class,
                u1_2.d(u1_2.r(EventType.class,
                u1_2.d(u1_2.r(EventType.class,
                new Tag(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw ErrorFactory.fromValue(value);
    }
}
