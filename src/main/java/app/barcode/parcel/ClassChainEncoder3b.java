/*
 * Encoder with a single shared INSTANCE whose encode throws whatever ErrorFactory.fromValue
 * returns for the given value.
 */
package app.barcode.parcel;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.u1_2;

import encoding.Encoder;
import errors.ErrorFactory;

public final class ClassChainEncoder3b implements Encoder {
    public static final ClassChainEncoder3b INSTANCE = new ClassChainEncoder3b();

    static {
        // The chain has four r levels around Tag(1), with d taking 2, 3 and 4 from the inside out;
        // an exception here appears as ExceptionInInitializerError on first use.
        u1_2.w(u1_2.r(EventType.class,
                u1_2.d(u1_2.r(EventType.class,
                u1_2.d(u1_2.r(EventType.class,
                u1_2.d(u1_2.r(EventType.class,
                new Tag(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw ErrorFactory.fromValue(value);
    }
}
