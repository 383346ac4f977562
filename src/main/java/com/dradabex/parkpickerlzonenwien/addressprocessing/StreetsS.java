package com.dradabex.parkpickerlzonenwien.addressprocessing;

/**
 * Vienna street names for the address suggestions (see StreetNameFactory).
 */
public class StreetsS {

    public static final String[] STREETS_S = {
            "Schönbrunner Straße",
            "Schottenring",
            "Siebensterngasse",
            "Singerstraße"
    };
}
