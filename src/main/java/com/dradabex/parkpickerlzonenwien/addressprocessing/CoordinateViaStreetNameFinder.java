/*
 * Turns a street name in Vienna into a LatLng using the platform Geocoder. The outcome is wrapped
 * in an AddressResult: a position and true on success, or a null position, false and a localized
 * message on failure. getFromLocationName blocks, which is why AddressChoiceTask calls find from
 * doInBackground.
 */
package com.dradabex.parkpickerlzonenwien.addressprocessing;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.dradabex.parkpickerlzonenwien.R;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class CoordinateViaStreetNameFinder {

    private Geocoder geocoder;
    private Context  context;


    public CoordinateViaStreetNameFinder(Context context) {
        this.geocoder = new Geocoder(context, Locale.getDefault());
        this.context   = context;
    }


    public AddressResult find(final String streetName) {

        List<Address> addresses;
        // The city and country are appended to narrow the search, e.g. "Ringstraße" becomes
        // "Ringstraße, Wien, Austria". At most one match is requested.
        String addressString = streetName + ", Wien, Austria";
        try {
            addresses = geocoder.getFromLocationName(addressString, 1);
            if(addresses == null || addresses.size() < 1) {
                // The user's street name is put into the string resource's format placeholder.
                String errMsg = String.format(context.getString(R.string.coord_via_street_error), streetName);
                return new AddressResult(null, false, errMsg);
            }

        }
        catch (IOException e) {

            // An IOException, e.g. no network or no geocoder backend, gets a separate connection
            // error message.
            return new AddressResult(null, false, context.getString(R.string.no_connection_coord_via_street_error));
        }

        // Only the first (and only requested) address is used.
        LatLng selectedPos = new LatLng(addresses.get(0).getLatitude(), addresses.get(0).getLongitude());
        return new AddressResult(selectedPos, true, null);

    }
}
