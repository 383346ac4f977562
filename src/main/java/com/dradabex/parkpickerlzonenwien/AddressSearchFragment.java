/*
 * Shows an address search overlay above the map, with a street field that autocompletes and
 * validates, a start button, an exit button and a line for status and error text. The start button
 * hands the typed address to an AddressChoiceTask, which reports back through searchResultHandler
 * on the main thread. A hit moves the map through the host activity and closes the overlay, and a
 * miss shows the error in red. mainActivity is set in onAttach and cleared by closeFragment, so
 * every use of it on a path must come before the close.
 */
package com.dradabex.parkpickerlzonenwien;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dradabex.parkpickerlzonenwien.addressprocessing.AddressChoiceTask;
import com.dradabex.parkpickerlzonenwien.addressprocessing.AddressResult;
import com.dradabex.parkpickerlzonenwien.addressprocessing.StreetArrayAdapter;
import com.dradabex.parkpickerlzonenwien.addressprocessing.StreetNameFactory;
import com.dradabex.parkpickerlzonenwien.addressprocessing.StreetTextWatcher;

import java.util.Arrays;
import java.util.Locale;

public class AddressSearchFragment extends Fragment {

    /**
     * Host activity, cast in onAttach; it is null after closeFragment until the next attach.
     */
    MainActivity mainActivity;
    TextView errorMessageView;
    AutoCompleteTextView autoCompleteTextView;
    /**
     * Built once per onCreateView and shared by every task started from this view.
     */
    Handler searchResultHandler;
    /**
     * Holds only the task of the latest click; starting a new task leaves the old one alone.
     */
    AddressChoiceTask addressChoiceTask;

    private void initAutocompleteView(View inflatedView) {
        autoCompleteTextView = (AutoCompleteTextView) inflatedView.findViewById(R.id.atvAddressSearchText);
        StreetArrayAdapter adapter = new StreetArrayAdapter(mainActivity, android.R.layout.simple_dropdown_item_1line);
        autoCompleteTextView.setAdapter(adapter);
        autoCompleteTextView.setValidator(new AutoCompleteTextView.Validator() {
            @Override
            public boolean isValid(CharSequence charSequence) {
                // Blank or whitespace-only text is invalid, which also keeps subSequence(0,1)
                // below from running on an empty string.
                if (charSequence.toString().trim().length() == 0) {
                    return false;
                }
                // Only streets under the upper-cased first letter are searched, and the text must
                // then match an entry exactly, case included. If the list held "Ringstraße",
                // typing "ringstraße" would fetch the "R" list but find no exact hit.
                String[] streetsWithLetter = StreetNameFactory.getStreetsWithLetter(charSequence.subSequence(0,1).toString().toUpperCase(Locale.getDefault()));
                // binarySearch needs a sorted array; on an unsorted one its result is undefined.
                Arrays.sort(streetsWithLetter);
                if (Arrays.binarySearch(streetsWithLetter, charSequence.toString()) >= 0) {
                    return true;
                }
                return false;
            }

            @Override
            public CharSequence fixText(CharSequence charSequence) {
                // Text that isValid rejects is replaced by this empty string when the view
                // validates, so the search button then shows the empty-input error.
                return "";
            }
        });
        autoCompleteTextView.setThreshold(0);
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView adapterView, View view, int i, long l) {
                // Picking a suggestion clears any earlier error or status text.
                errorMessageView.setText("");
            }
        });
        autoCompleteTextView.addTextChangedListener(new StreetTextWatcher(adapter));
    }

    private void initErrorMessageView(View inflatedView) {
        errorMessageView = (TextView) inflatedView.findViewById(R.id.tvAddressSearchErrorMessage);
    }

    private void initExitButton(View inflatedView) {
        ImageButton ibAddressSearchExit = (ImageButton) inflatedView.findViewById(R.id.ibHelpExit);
        ibAddressSearchExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                closeFragment();
            }
        });
    }

    private void initHandler() {
        searchResultHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // 0: address found, 1: search failed
                switch (msg.what) {
                    // The error text comes from the AddressResult carried in msg.obj, and the
                    // overlay stays open so the user can correct the input.
                    case 1:
                        errorMessageView.setTextColor(Color.RED);
                        errorMessageView.setText(((AddressResult) msg.obj).getErrorMessage());
                        break;
                    case 0:
                        // A result that arrives after the overlay was closed (exit, an earlier
                        // result or onPause) is dropped. closeFragment nulls mainActivity, so it
                        // has to come after animateToAddress.
                        if (isAdded()) {
                            mainActivity.animateToAddress(((AddressResult) msg.obj).getResult());
                            closeFragment();
                        }
                        break;
                }
            }
        };
    }

    private void initSearchButton(View inflatedView) {
        ImageButton ibAddressSearch = (ImageButton) inflatedView.findViewById(R.id.ibAddressSearchStart);
        ibAddressSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                errorMessageView.setText("");
                // Trimmed so that whitespace-only input counts as empty.
                String address = autoCompleteTextView.getText().toString().trim();
                if ("".equals(address)) {
                    errorMessageView.setText(getString(R.string.address_search_result_validation_error));
                    errorMessageView.setTextColor(Color.RED);
                    autoCompleteTextView.requestFocus();
                }
                else {
                    // The keyboard is hidden here while mainActivity is still set, because
                    // closeFragment later nulls it.
                    hideKeyboard();
                    errorMessageView.setText(getString(R.string.address_search_result_finder_message_start));
                    errorMessageView.setTextColor(Color.BLACK);
                    // Each click creates a new task, which gets the host activity and the
                    // main-thread handler for its result.
                    addressChoiceTask = new AddressChoiceTask(mainActivity, searchResultHandler);
                    addressChoiceTask.execute(address);
                }
            }
        });
    }

    /**
     * Tears the overlay down through the host: it resets the title, refreshes the data catalogs
     * and removes the overlay. The field is nulled last because each earlier step needs it. Any
     * later hideKeyboard or closeFragment on this instance throws until onAttach runs again.
     */
    final void closeFragment() {
        mainActivity.resetTitle();
        mainActivity.refreshDataCatalogs();
        mainActivity.removeOverlayedFragments();
        mainActivity = null;
    }

    /**
     * Hides the soft keyboard only when the input method is taking text, using the window token of
     * whatever view the activity has focused.
     */
    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm.isAcceptingText()) {
            imm.hideSoftInputFromWindow(mainActivity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // The host must be a MainActivity; any other activity fails this cast with a
        // ClassCastException.
        mainActivity = (MainActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflatedView = inflater.inflate(R.layout.address_search, container, false);
        initExitButton(inflatedView);
        initErrorMessageView(inflatedView);
        initAutocompleteView(inflatedView);
        initSearchButton(inflatedView);
        // The search button reads the handler only at click time, so creating it after
        // initSearchButton is fine.
        initHandler();
        //prevents unwanted map actions
        inflatedView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        return inflatedView;
    }

}
