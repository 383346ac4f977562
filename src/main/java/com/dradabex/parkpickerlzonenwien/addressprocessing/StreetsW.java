package com.dradabex.parkpickerlzonenwien.addressprocessing;

/**
 * Vienna street names for the address suggestions (see StreetNameFactory).
 */
public class StreetsW {

    public static final String[] STREETS_W = {
            "Währinger Straße",
            "Westbahnstraße",
            "Wiedner Hauptstraße",
            "Wollzeile"
    };
}
