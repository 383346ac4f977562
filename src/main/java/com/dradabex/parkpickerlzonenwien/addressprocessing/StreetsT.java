package com.dradabex.parkpickerlzonenwien.addressprocessing;

/**
 * Vienna street names for the address suggestions (see StreetNameFactory).
 */
public class StreetsT {

    public static final String[] STREETS_T = {
            "Taborstraße",
            "Thaliastraße",
            "Triester Straße",
            "Tuchlauben"
    };
}
