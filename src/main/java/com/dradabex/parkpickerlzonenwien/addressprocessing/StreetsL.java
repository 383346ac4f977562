package com.dradabex.parkpickerlzonenwien.addressprocessing;

/**
 * Vienna street names for the address suggestions (see StreetNameFactory).
 */
public class StreetsL {

    public static final String[] STREETS_L = {
            "Landstraßer Hauptstraße",
            "Laxenburger Straße",
            "Lerchenfelder Straße",
            "Linke Wienzeile"
    };
}
