package com.dradabex.parkpickerlzonenwien.addressprocessing;

/**
 * Vienna street names for the address suggestions (see StreetNameFactory).
 */
public class StreetsF {

    public static final String[] STREETS_F = {
            "Favoritenstraße",
            "Fleischmarkt",
            "Floridsdorfer Hauptstraße",
            "Franz-Josefs-Kai"
    };
}
