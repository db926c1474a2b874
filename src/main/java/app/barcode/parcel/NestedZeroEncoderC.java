/*
 * Exposes one shared encoder as INSTANCE. Class initialization also passes a Tag(1) for EventType
 * through one r call and then w, keeping no result. encode always throws.
 */
package app.barcode.parcel;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.u1_2;
import encoding.ObjectEncoder;
import support.Failures;

public final class NestedZeroEncoderC implements ObjectEncoder {
    public static final NestedZeroEncoderC INSTANCE;

    static {
        NestedZeroEncoderC nestedZeroEncoderC;
        nestedZeroEncoderC = new NestedZeroEncoderC();
        INSTANCE = nestedZeroEncoderC;
        u1_2.w(u1_2.r(EventType.class,
                new Tag(1)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw Failures.of(value);
    }
}
