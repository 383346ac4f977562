package com.dradabex.parkpickerlzonenwien.addressprocessing;

/**
 * Vienna street names for the address suggestions (see StreetNameFactory).
 */
public class StreetsR {

    public static final String[] STREETS_R = {
            "Radetzkystraße",
            "Reinprechtsdorfer Straße",
            "Rennweg",
            "Rotenturmstraße"
    };
}
