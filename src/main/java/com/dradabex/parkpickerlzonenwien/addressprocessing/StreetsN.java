package com.dradabex.parkpickerlzonenwien.addressprocessing;

/**
 * Vienna street names for the address suggestions (see StreetNameFactory).
 */
public class StreetsN {

    public static final String[] STREETS_N = {
            "Neubaugasse",
            "Neustiftgasse",
            "Nordbahnstraße",
            "Nußdorfer Straße"
    };
}
