package com.dradabex.parkpickerlzonenwien.addressprocessing;

/**
 * Vienna street names for the address suggestions (see StreetNameFactory).
 */
public class StreetsG {

    public static final String[] STREETS_G = {
            "Graben",
            "Grinzinger Straße",
            "Gumpendorfer Straße",
            "Gußhausstraße"
    };
}
