package com.dradabex.parkpickerlzonenwien.addressprocessing;

/**
 * Vienna street names for the address suggestions (see StreetNameFactory).
 */
public class StreetsU {

    public static final String[] STREETS_U = {
            "Ullmannstraße",
            "Ungargasse",
            "Universitätsstraße",
            "Untere Donaustraße"
    };
}
