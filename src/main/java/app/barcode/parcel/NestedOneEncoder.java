package app.barcode.parcel;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.u1_2;
import encoding.ObjectEncoder;
import support.Failures;

/**
 * Setup makes two r calls on EventType, tagged 1 and 2; what w returns is not kept.
 */
public final class NestedOneEncoder implements ObjectEncoder {
    public static final NestedOneEncoder INSTANCE;

    static {
        NestedOneEncoder nestedOneEncoder;
        nestedOneEncoder = new NestedOneEncoder();
        INSTANCE = nestedOneEncoder;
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
