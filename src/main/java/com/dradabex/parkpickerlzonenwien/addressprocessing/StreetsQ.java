package com.dradabex.parkpickerlzonenwien.addressprocessing;

/**
 * Vienna street names for the address suggestions (see StreetNameFactory).
 */
public class StreetsQ {

    public static final String[] STREETS_Q = {
            "Quellenplatz",
            "Quellenstraße"
    };
}
