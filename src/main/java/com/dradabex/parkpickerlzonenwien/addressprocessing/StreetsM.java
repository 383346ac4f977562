package com.dradabex.parkpickerlzonenwien.addressprocessing;

/**
 * Vienna street names for the address suggestions (see StreetNameFactory).
 */
public class StreetsM {

    public static final String[] STREETS_M = {
            "Margaretenstraße",
            "Mariahilfer Straße",
            "Meidlinger Hauptstraße",
            "Museumstraße"
    };
}
