package com.dradabex.parkpickerlzonenwien.addressprocessing;

/**
 * Vienna street names for the address suggestions (see StreetNameFactory).
 */
public class StreetsB {

    public static final String[] STREETS_B = {
            "Babenbergerstraße",
            "Bäckerstraße",
            "Bognergasse",
            "Brigittenauer Lände",
            "Burggasse"
    };
}
