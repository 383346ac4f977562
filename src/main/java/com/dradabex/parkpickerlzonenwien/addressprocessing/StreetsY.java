package com.dradabex.parkpickerlzonenwien.addressprocessing;

/**
 * Vienna street names for the address suggestions (see StreetNameFactory).
 */
public class StreetsY {

    public static final String[] STREETS_Y = {
            "Ybbsstraße"
    };
}
