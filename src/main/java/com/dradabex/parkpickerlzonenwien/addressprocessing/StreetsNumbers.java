package com.dradabex.parkpickerlzonenwien.addressprocessing;

/**
 * Vienna street names for the address suggestions (see StreetNameFactory).
 */
public class StreetsNumbers {

    public static final String[] STREETS_NUMBERS = {
            "1. Haidequerstraße",
            "1. Molostraße",
            "2. Haidequerstraße"
    };
}
