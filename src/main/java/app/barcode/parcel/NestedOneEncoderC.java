package app.barcode.parcel;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.u1_2;
import encoding.ObjectEncoder;
import support.Failures;

/**
 * Setup makes two r calls on EventType, tagged 1 and 2; what w returns is not kept.
 */
public final class NestedOneEncoderC implements ObjectEncoder {
    public static final NestedOneEncoderC INSTANCE;

    static {
        NestedOneEncoderC nestedOneEncoderC;
        nestedOneEncoderC = new NestedOneEncoderC();
        INSTANCE = nestedOneEncoderC;
        // The innermost r call takes tag 1; each outer d call passes the next number.
        u1_2.w(u1_2.r(EventType.class,
                u1_2.d(u1_2.r(EventType.class,
                new Tag(1)), 2)));
    }

    /**
     * Always throws what Failures.of gives for the value, so nothing is encoded.
     */
    @Override
    public final void encode(Object value, Object context) {
        throw Failures.of(value);
    }
}
