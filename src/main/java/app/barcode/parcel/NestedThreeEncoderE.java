/*
 * Exposes one shared encoder as INSTANCE. Class initialization also runs a nested u1_2 chain over
 * EventType with four r calls and three d calls, numbered 2 to 4. encode always throws.
 */
package app.barcode.parcel;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.u1_2;
import encoding.ObjectEncoder;
import support.Failures;

public final class NestedThreeEncoderE implements ObjectEncoder {
    public static final NestedThreeEncoderE INSTANCE;

    static {
        NestedThreeEncoderE nestedThreeEncoderE;
        nestedThreeEncoderE = new NestedThreeEncoderE();
        // Java evaluates arguments first, so the Tag(1) r call runs first and w runs last. If any
        // call in the chain throws, class initialization fails.
        INSTANCE = nestedThreeEncoderE;
        // The innermost r call takes tag 1; each outer d call passes the next number.
        u1_2.w(u1_2.r(EventType.class,
                u1_2.d(u1_2.r(EventType.class,
                u1_2.d(u1_2.r(EventType.class,
                u1_2.d(u1_2.r(EventType.class,
                new Tag(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw Failures.of(value);
    }
}
