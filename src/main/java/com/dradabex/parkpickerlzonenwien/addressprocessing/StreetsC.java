package com.dradabex.parkpickerlzonenwien.addressprocessing;

/**
 * Vienna street names for the address suggestions (see StreetNameFactory).
 */
public class StreetsC {

    public static final String[] STREETS_C = {
            "Castellezgasse",
            "Cobenzlgasse",
            "Columbusgasse",
            "Czerninplatz"
    };
}
