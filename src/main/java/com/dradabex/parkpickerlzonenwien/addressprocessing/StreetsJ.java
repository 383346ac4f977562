package com.dradabex.parkpickerlzonenwien.addressprocessing;

/**
 * Vienna street names for the address suggestions (see StreetNameFactory).
 */
public class StreetsJ {

    public static final String[] STREETS_J = {
            "Jägerstraße",
            "Johannesgasse",
            "Josefstädter Straße",
            "Judengasse"
    };
}
