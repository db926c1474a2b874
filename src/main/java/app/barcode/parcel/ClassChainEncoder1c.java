/*
 * Encoder singleton whose encode cannot return normally, since it throws ErrorFactory.fromValue's
 * result.
 */
package app.barcode.parcel;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.u1_2;

import encoding.Encoder;
import errors.ErrorFactory;

public final class ClassChainEncoder1c implements Encoder {
    public static final ClassChainEncoder1c INSTANCE = new ClassChainEncoder1c();

    static {
        // The static block nests two r calls around Tag(1), with d and 2 between them, and hands
        // the result to w.
        u1_2.w(u1_2.r(EventType.class, u1_2.d(u1_2.r(EventType.class, new Tag(1)), 2)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw ErrorFactory.fromValue(value);
    }
}
