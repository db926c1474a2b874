package co.brivedex.imis.feature.auth.presentation;

import fb.f9_2;

import kotlin.enums.EnumEntries;

public enum AuthStep {
    EnterPhone,
    EnterOtp,
    Register;

    /**
     * Computed once at class load from values(), and getEntries returns this one object.
     */
    private static final EnumEntries $ENTRIES = f9_2.a(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
