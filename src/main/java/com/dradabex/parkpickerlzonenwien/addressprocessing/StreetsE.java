package com.dradabex.parkpickerlzonenwien.addressprocessing;

/**
 * Vienna street names for the address suggestions (see StreetNameFactory).
 */
public class StreetsE {

    public static final String[] STREETS_E = {
            "Elisabethstraße",
            "Ennsgasse",
            "Erdberger Lände",
            "Esterházygasse"
    };
}
