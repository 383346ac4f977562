/*
 * Array adapter of street suggestions whose addAll overload takes a plain String array.
 */
package com.dradabex.parkpickerlzonenwien.addressprocessing;

import android.content.Context;
import android.widget.ArrayAdapter;

public class StreetArrayAdapter extends ArrayAdapter<String> {

    private final String TAG = StreetArrayAdapter.class.getSimpleName();

    public StreetArrayAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }


    @Override
    public void addAll(String[] collection) {
        // Each element goes through add, so it is appended one at a time after any items already
        // present.
        for(String elem : collection) {
            this.add(elem);
        }
    }
}
