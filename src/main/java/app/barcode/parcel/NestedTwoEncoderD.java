/*
 * Exposes one shared encoder as INSTANCE. Class initialization also runs a nested u1_2 chain over
 * EventType with three r calls and two d calls, numbered 2 and 3. encode always throws.
 */
package app.barcode.parcel;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.u1_2;
import encoding.ObjectEncoder;
import support.Failures;

public final class NestedTwoEncoderD implements ObjectEncoder {
    public static final NestedTwoEncoderD INSTANCE;

    static {
        NestedTwoEncoderD nestedTwoEncoderD;
        nestedTwoEncoderD = new NestedTwoEncoderD();
        // Java evaluates arguments first, so the Tag(1) r call runs first and w runs last. A throw
        // there fails class initialization.
        INSTANCE = nestedTwoEncoderD;
        // The innermost r call takes tag 1; each outer d call passes the next number.
        u1_2.w(u1_2.r(EventType.class,
                u1_2.d(u1_2.r(EventType.class,
                u1_2.d(u1_2.r(EventType.class,
                new Tag(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw Failures.of(value);
    }
}
