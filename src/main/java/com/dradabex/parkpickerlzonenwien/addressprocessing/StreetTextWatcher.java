/*
 * Loads street suggestions into a StreetArrayAdapter when the field reaches three characters,
 * picking the list by the first character. The alreadyAdded flag ensures one fill per session. The
 * flag is cleared, and the adapter emptied, only when a change starts from an empty field. The
 * letter lists mirror those in StreetNameFactory.
 */
package com.dradabex.parkpickerlzonenwien.addressprocessing;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;
import java.util.regex.Pattern;

public class StreetTextWatcher implements TextWatcher {

    /**
     * True once a fill has been attempted. It then blocks further fills until the field was empty
     * before a change.
     */
    private boolean alreadyAdded = false;
    private final StreetArrayAdapter adapter;

    public StreetTextWatcher(StreetArrayAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // s is the text before the change, so this runs when the first character is about to be
        // typed. Emptying the field clears nothing by itself; the next keystroke does.
        if(s.length() < 1) {
            this.adapter.clear();
            this.alreadyAdded = false;
        }
    }

    private synchronized  void populateAdapter(CharSequence s) {
        // Upper-casing lets "a" and "ä" match the "A" and "Ä" checks.
        final String input = s.toString().toUpperCase(Locale.getDefault());
        // The checks are separate ifs, but each needs a different first character and the digit
        // check needs 1-9. So at most one list is added per call.
        if(input.startsWith("A") && ! alreadyAdded) {
            adapter.addAll(StreetsA.STREETS_A);
        }
        if(input.startsWith("Ä") && ! alreadyAdded) {
            adapter.addAll(StreetsA.STREETS_A);
        }
        if(input.startsWith("B") && ! alreadyAdded) {
            adapter.addAll(StreetsB.STREETS_B);
        }
        if(input.startsWith("C") && ! alreadyAdded) {
            adapter.addAll(StreetsC.STREETS_C);
        }
        if(input.startsWith("D") && ! alreadyAdded) {
            adapter.addAll(StreetsD.STREETS_D);
        }
        if(input.startsWith("E") && ! alreadyAdded) {
            adapter.addAll(StreetsE.STREETS_E);
        }
        if(input.startsWith("F") && ! alreadyAdded) {
            adapter.addAll(StreetsF.STREETS_F);
        }
        if(input.startsWith("G") && ! alreadyAdded) {
            adapter.addAll(StreetsG.STREETS_G);
        }
        if(input.startsWith("H") && ! alreadyAdded) {
            adapter.addAll(StreetsH.STREETS_H);
        }
        if(input.startsWith("I") && ! alreadyAdded) {
            adapter.addAll(StreetsI.STREETS_I);
        }
        if(input.startsWith("J") && ! alreadyAdded) {
            adapter.addAll(StreetsJ.STREETS_J);
        }
        if(input.startsWith("K") && ! alreadyAdded) {
            adapter.addAll(StreetsK.STREETS_K);
        }
        if(input.startsWith("L") && ! alreadyAdded) {
            adapter.addAll(StreetsL.STREETS_L);
        }
        if(input.startsWith("M") && ! alreadyAdded) {
            adapter.addAll(StreetsM.STREETS_M);
        }
        if(input.startsWith("N") && ! alreadyAdded) {
            adapter.addAll(StreetsN.STREETS_N);
        }
        if(input.startsWith("O") && ! alreadyAdded) {
            adapter.addAll(StreetsO.STREETS_O);
        }
        if(input.startsWith("Ö") && ! alreadyAdded) {

            adapter.addAll(StreetsO.STREETS_O);
        }
        if(input.startsWith("P") && ! alreadyAdded) {
            adapter.addAll(StreetsP.STREETS_P);
        }
        if(input.startsWith("Q") && ! alreadyAdded) {
            adapter.addAll(StreetsQ.STREETS_Q);
        }
        if(input.startsWith("R") && ! alreadyAdded) {
            adapter.addAll(StreetsR.STREETS_R);
        }
        if(input.startsWith("S") && ! alreadyAdded) {
            adapter.addAll(StreetsS.STREETS_S);
        }
        if(input.startsWith("T") && ! alreadyAdded) {
            adapter.addAll(StreetsT.STREETS_T);
        }
        if(input.startsWith("U") && ! alreadyAdded) {
            adapter.addAll(StreetsU.STREETS_U);
        }
        if(input.startsWith("Ü") && ! alreadyAdded) {
            adapter.addAll(StreetsU.STREETS_U);
        }
        if(input.startsWith("V") && ! alreadyAdded) {
            adapter.addAll(StreetsV.STREETS_V);
        }
        if(input.startsWith("W") && ! alreadyAdded) {
            adapter.addAll(StreetsW.STREETS_W);
        }
        if(input.startsWith("Y") && ! alreadyAdded) {
            adapter.addAll(StreetsY.STREETS_Y);
        }
        if(input.startsWith("Z") && ! alreadyAdded) {
            adapter.addAll(StreetsZ.STREETS_Z);
        }
        // The digit check uses the original text; at length three, e.g. "12b" matches, while text
        // starting with "0" gets no list.
        if(Pattern.matches("[1-9].+", s.toString()) && ! alreadyAdded) {
            adapter.addAll(StreetsNumbers.STREETS_NUMBERS);
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Suggestions are filled once, when the third character has been typed
        if(s.length() == 3) {
            // Only the exact length 3 triggers a fill: pasting a longer text skips it. Deleting
            // from four characters back to three calls this again, but alreadyAdded prevents a
            // duplicate list.
            populateAdapter(s);
            // The flag is set even when nothing matched, e.g. "X12", leaving the adapter empty
            // until the field is emptied.
            this.alreadyAdded = true;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
