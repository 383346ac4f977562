package com.dradabex.parkpickerlzonenwien.addressprocessing;

/**
 * Vienna street names for the address suggestions (see StreetNameFactory).
 */
public class StreetsA {

    public static final String[] STREETS_A = {
            "Alser Straße",
            "Am Hof",
            "Annagasse",
            "Argentinierstraße",
            "Arsenalstraße"
    };
}
