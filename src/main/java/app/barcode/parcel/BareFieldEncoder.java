/*
 * ValueEncoder with one shared instance whose encode always throws. Loading the class also runs a
 * two-layer nested u1_2 chain once.
 */
package app.barcode.parcel;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.u1_2;
import encoding.ValueEncoder;
import support.Failures;

public final class BareFieldEncoder implements ValueEncoder {
    public static final BareFieldEncoder INSTANCE = new BareFieldEncoder();

    // Nests the field tags, innermost first, when the class loads.
    static {
        // FieldTagImpl(1) sits innermost and 2 is passed one layer out. The outer result is
        // discarded.
        u1_2.w(u1_2.r(FieldTag.class,
                u1_2.d(u1_2.r(FieldTag.class,
                new FieldTagImpl(1)), 2)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // This throws for any value, null included, so the method never returns normally.
        throw Failures.forValue(value);
    }
}
