/*
 * ValueEncoder with one shared instance whose encode always throws. Class initialization runs a
 * three-layer nested u1_2 chain exactly once.
 */
package app.barcode.parcel;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.u1_2;
import encoding.ValueEncoder;
import support.Failures;

public final class ChainedFieldEncoderAlt implements ValueEncoder {
    /**
     * Static initializers run in textual order, so this instance exists before the block below
     * runs.
     */
    public static final ChainedFieldEncoderAlt INSTANCE = new ChainedFieldEncoderAlt();

    // Nests the field tags, innermost first, when the class loads.
    static {
        // FieldTagImpl(1) is at the core, and 2 and then 3 are added at each enclosing layer.
        // Nothing keeps the outer result.
        u1_2.w(u1_2.r(FieldTag.class,
                u1_2.d(u1_2.r(FieldTag.class,
                u1_2.d(u1_2.r(FieldTag.class,
                new FieldTagImpl(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw Failures.forValue(value);
    }
}
