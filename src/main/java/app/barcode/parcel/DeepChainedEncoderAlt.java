/*
 * ValueEncoder with one shared instance whose encode always throws. The class runs a seven-layer
 * nested u1_2 chain once during class initialization.
 */
package app.barcode.parcel;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.u1_2;
import encoding.ValueEncoder;
import support.Failures;

public final class DeepChainedEncoderAlt implements ValueEncoder {
    public static final DeepChainedEncoderAlt INSTANCE = new DeepChainedEncoderAlt();

    // Nests the field tags, innermost first, when the class loads.
    static {
        // The chain is built from FieldTagImpl(1) outward, with 2 through 7 passed one per layer.
        // The outermost result goes to the last call and is then discarded.
        u1_2.w(u1_2.r(FieldTag.class,
                u1_2.d(u1_2.r(FieldTag.class,
                u1_2.d(u1_2.r(FieldTag.class,
                u1_2.d(u1_2.r(FieldTag.class,
                u1_2.d(u1_2.r(FieldTag.class,
                u1_2.d(u1_2.r(FieldTag.class,
                u1_2.d(u1_2.r(FieldTag.class,
                new FieldTagImpl(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // Both value and context are accepted, but only value is used, and only to build the
        // thrown exception.
        throw Failures.forValue(value);
    }
}
