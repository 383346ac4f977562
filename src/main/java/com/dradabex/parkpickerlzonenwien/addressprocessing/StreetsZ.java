package com.dradabex.parkpickerlzonenwien.addressprocessing;

/**
 * Vienna street names for the address suggestions (see StreetNameFactory).
 */
public class StreetsZ {

    public static final String[] STREETS_Z = {
            "Zeltgasse",
            "Zieglergasse",
            "Zollergasse"
    };
}
