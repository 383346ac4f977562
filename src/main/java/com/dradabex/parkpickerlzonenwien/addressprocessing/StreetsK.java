package com.dradabex.parkpickerlzonenwien.addressprocessing;

/**
 * Vienna street names for the address suggestions (see StreetNameFactory).
 */
public class StreetsK {

    public static final String[] STREETS_K = {
            "Kaiserstraße",
            "Kärntner Straße",
            "Kettenbrückengasse",
            "Kohlmarkt"
    };
}
