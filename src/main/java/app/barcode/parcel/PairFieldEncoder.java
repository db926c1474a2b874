/*
 * ValueEncoder with one shared instance whose encode always throws. Class initialization runs a
 * three-layer nested u1_2 chain once.
 */
package app.barcode.parcel;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.u1_2;
import encoding.ValueEncoder;
import support.Failures;

public final class PairFieldEncoder implements ValueEncoder {
    /**
     * This is assigned before the static block runs, because static initializers execute in source
     * order.
     */
    public static final PairFieldEncoder INSTANCE = new PairFieldEncoder();

    // Nests the field tags, innermost first, when the class loads.
    static {
        // The layers wrap FieldTagImpl(1) with 2 and then 3. The outer result is discarded.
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
