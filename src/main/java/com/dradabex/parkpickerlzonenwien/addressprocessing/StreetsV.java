package com.dradabex.parkpickerlzonenwien.addressprocessing;

/**
 * Vienna street names for the address suggestions (see StreetNameFactory).
 */
public class StreetsV {

    public static final String[] STREETS_V = {
            "Veronikagasse",
            "Vogelweidplatz",
            "Vorgartenstraße"
    };
}
