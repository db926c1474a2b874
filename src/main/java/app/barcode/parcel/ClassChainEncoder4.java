/*
 * Singleton Encoder whose encode always throws ErrorFactory.fromValue's result, after class
 * loading runs a three-level u1_2 chain.
 */
package app.barcode.parcel;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.u1_2;

import encoding.Encoder;
import errors.ErrorFactory;

public final class ClassChainEncoder4 implements Encoder {
    public static final ClassChainEncoder4 INSTANCE = new ClassChainEncoder4();

    static {
        // Unlike the chains that start at 1, the innermost value here is Tag(3), and d then takes
        // 4 and 5 between the three r calls before w.
        u1_2.w(u1_2.r(EventType.class,
                u1_2.d(u1_2.r(EventType.class,
                u1_2.d(u1_2.r(EventType.class,
                new Tag(3)), 4)), 5)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw ErrorFactory.fromValue(value);
    }
}
