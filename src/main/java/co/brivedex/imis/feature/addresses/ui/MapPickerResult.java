package co.brivedex.imis.feature.addresses.ui;

import java.util.List;

import kotlin.Pair;
import kotlin.text.StringsKt;

/**
 * Packs a picked map coordinate into a `latitude,longitude` string and reads it back.
 */
public final class MapPickerResult {
    /** The key the picked coordinate is stored under. */
    public static final String KEY = "picked_location";

    public static final MapPickerResult INSTANCE = new MapPickerResult();

    private MapPickerResult() {
    }

    /** Packs a coordinate into a single string. */
    public static String pack(double latitude, double longitude) {
        // Example: pack(35.7, 51.4) gives "35.7,51.4". Java's default double-to-string is used, so
        // a small value such as 0.00001 appears as "1.0E-5".
        return latitude + "," + longitude;
    }

    /**
     * Unpacks a value written via [pack], or returns null if it's absent/malformed.
     * Returns the latitude/longitude pair.
     */
    public static Pair<Double, Double> unpack(String value) {
        if (value == null || StringsKt.isBlank(value)) return null;
        List<String> parts = StringsKt.split(value, new char[]{ ',' }, false, 0);
        // Anything other than exactly two parts yields null instead of a partial result.
        if (parts.size() != 2) return null;
        Double lat = StringsKt.toDoubleOrNull(parts.get(0));
        // If either part fails to parse, the result is null, so callers never get a half-filled
        // pair.
        if (lat == null) return null;
        Double lng = StringsKt.toDoubleOrNull(parts.get(1));
        if (lng == null) return null;
        return new Pair<>(lat, lng);
    }
}
