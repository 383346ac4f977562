/*
 * Fixed single-character codes, read through getFlag, for GPS fragment visibility and consent
 * policy acceptance.
 */
package com.dradabex.parkpickerlzonenwien.persistence;

public enum InfoWindowFlags {
    HIDE_GPS_FRAGMENT_YES('Y'),
    HIDE_GPS_FRAGMENT_NO('N'),
    CONSENT_POLICY_ACCEPTED('P');

    private final char flag;

    InfoWindowFlags(char flag) {
        this.flag = flag;
    }

    public char getFlag() {
        return this.flag;
    }
}
