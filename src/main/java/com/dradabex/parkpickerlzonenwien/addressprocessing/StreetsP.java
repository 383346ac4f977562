package com.dradabex.parkpickerlzonenwien.addressprocessing;

/**
 * Vienna street names for the address suggestions (see StreetNameFactory).
 */
public class StreetsP {

    public static final String[] STREETS_P = {
            "Piaristengasse",
            "Porzellangasse",
            "Praterstraße",
            "Prinz-Eugen-Straße"
    };
}
