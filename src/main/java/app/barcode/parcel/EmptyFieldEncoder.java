/*
 * ValueEncoder with one shared instance whose encode always throws. Loading the class runs a
 * single, unnested u1_2 chain once.
 */
package app.barcode.parcel;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.u1_2;
import encoding.ValueEncoder;
import support.Failures;

public final class EmptyFieldEncoder implements ValueEncoder {
    public static final EmptyFieldEncoder INSTANCE = new EmptyFieldEncoder();

    // Registers the single field tag when the class loads.
    static {
        // There is only FieldTagImpl(1) with no enclosing layers. The return value is dropped.
        u1_2.w(u1_2.r(FieldTag.class,
                new FieldTagImpl(1)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // This throws for every call, whatever value and context hold.
        throw Failures.forValue(value);
    }
}
