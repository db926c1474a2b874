/*
 * A single INSTANCE serves as the Encoder, and encode throws ErrorFactory.fromValue's result; the
 * static block passes Tag(1), wrapped once with EventType.class, to u1_2.w.
 */
package app.barcode.parcel;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.u1_2;

import encoding.Encoder;
import errors.ErrorFactory;

public final class ClassChainEncoder0b implements Encoder {
    public static final ClassChainEncoder0b INSTANCE = new ClassChainEncoder0b();

    static {
        u1_2.w(u1_2.r(EventType.class, new Tag(1)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw ErrorFactory.fromValue(value);
    }
}
