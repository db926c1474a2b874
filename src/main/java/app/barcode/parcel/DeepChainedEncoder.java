/*
 * ValueEncoder exposing one shared instance. Its encode always throws, so no value passes through
 * it. Loading the class runs a seven-layer nested u1_2 chain once, before any caller can use the
 * instance.
 */
package app.barcode.parcel;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.u1_2;
import encoding.ValueEncoder;
import support.Failures;

public final class DeepChainedEncoder implements ValueEncoder {
    public static final DeepChainedEncoder INSTANCE = new DeepChainedEncoder();

    // Nests the field tags, innermost first, when the class loads.
    static {
        // The integers rise outward from FieldTagImpl(1) at the core to 7 at the outermost layer.
        // The result is not kept.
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
        throw Failures.forValue(value);
    }
}
