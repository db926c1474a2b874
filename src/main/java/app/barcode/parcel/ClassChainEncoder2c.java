/*
 * Singleton Encoder whose encode never completes normally: it throws what ErrorFactory.fromValue
 * returns for the value passed in.
 */
package app.barcode.parcel;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.u1_2;

import encoding.Encoder;
import errors.ErrorFactory;

public final class ClassChainEncoder2c implements Encoder {
    public static final ClassChainEncoder2c INSTANCE = new ClassChainEncoder2c();

    static {
        // At class initialization, Tag(1) is wrapped by r, d with 2, r, d with 3, and a final r,
        // and the result is passed to w.
        u1_2.w(u1_2.r(EventType.class,
                u1_2.d(u1_2.r(EventType.class,
                u1_2.d(u1_2.r(EventType.class,
                new Tag(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw ErrorFactory.fromValue(value);
    }
}
