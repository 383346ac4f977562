package com.dradabex.parkpickerlzonenwien.addressprocessing;

/**
 * Vienna street names for the address suggestions (see StreetNameFactory).
 */
public class StreetsO {

    public static final String[] STREETS_O = {
            "Obere Donaustraße",
            "Operngasse",
            "Ottakringer Straße",
            "Ödenburger Straße"
    };
}
