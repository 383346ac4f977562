package com.dradabex.parkpickerlzonenwien.addressprocessing;

/**
 * Vienna street names for the address suggestions (see StreetNameFactory).
 */
public class StreetsD {

    public static final String[] STREETS_D = {
            "Donaufelder Straße",
            "Dorotheergasse",
            "Döblinger Hauptstraße",
            "Dresdner Straße"
    };
}
