/*
 * Lists the three auth stages in declaration order: phone, OTP, registration.
 */
package co.brivedex.imis.feature.auth.presentation;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum AuthStep {
    EnterPhone,
    EnterOtp,
    Register;

    /**
     * The entries list is built once when the class loads.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
