package com.dradabex.parkpickerlzonenwien.addressprocessing;

/**
 * Vienna street names for the address suggestions (see StreetNameFactory).
 */
public class StreetsH {

    public static final String[] STREETS_H = {
            "Heiligenstädter Straße",
            "Hernalser Hauptstraße",
            "Herrengasse",
            "Hietzinger Hauptstraße"
    };
}
