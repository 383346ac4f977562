package com.dradabex.parkpickerlzonenwien.addressprocessing;

/**
 * Vienna street names for the address suggestions (see StreetNameFactory).
 */
public class StreetsI {

    public static final String[] STREETS_I = {
            "Innstraße",
            "Invalidenstraße",
            "Isbarygasse"
    };
}
