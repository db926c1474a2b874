/*
 * Encoder singleton whose encode never completes normally, because it throws the object
 * ErrorFactory.fromValue builds for the value; initializing the class runs a seven-level u1_2
 * chain once.
 */
package app.barcode.parcel;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.u1_2;

import encoding.Encoder;
import errors.ErrorFactory;

public final class ClassChainEncoder6 implements Encoder {
    public static final ClassChainEncoder6 INSTANCE = new ClassChainEncoder6();

    static {
        // Reading inside out, Tag(1) passes through seven r calls with EventType.class, with d
        // applied between them using 2 up to 7 in order; the outermost r result goes to w.
        u1_2.w(u1_2.r(EventType.class,
                u1_2.d(u1_2.r(EventType.class,
                u1_2.d(u1_2.r(EventType.class,
                u1_2.d(u1_2.r(EventType.class,
                u1_2.d(u1_2.r(EventType.class,
                u1_2.d(u1_2.r(EventType.class,
                u1_2.d(u1_2.r(EventType.class,
                new Tag(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw ErrorFactory.fromValue(value);
    }
}
