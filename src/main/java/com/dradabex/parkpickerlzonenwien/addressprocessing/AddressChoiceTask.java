/*
 * Geocodes one street name on a background thread and sends the AddressResult to the given
 * Handler. The message's what is 0 for a valid result and 1 otherwise, and the result is the
 * message's obj.
 */
package com.dradabex.parkpickerlzonenwien.addressprocessing;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

public class AddressChoiceTask extends AsyncTask<String, Void, AddressResult> {

    private Context              context;
    private Handler              resultHandler;

    public AddressChoiceTask(Context context, Handler resultHandler) {
        this.context         = context;
        this.resultHandler   = resultHandler;
    }


    @Override
    protected AddressResult doInBackground(String... params) {
        CoordinateViaStreetNameFinder streetNameFinder =
                new CoordinateViaStreetNameFinder(this.context);
        // Only the first argument is used; calling execute with no arguments throws
        // ArrayIndexOutOfBoundsException.
        String selectedStreetName = params[0];

        return streetNameFinder.find(selectedStreetName);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // After cancellation onPostExecute is not run, so the handler gets no message.
        context = null;
    }

    @Override
    protected void onPostExecute(AddressResult addressResult) {
        int msg = addressResult.isValid() ? 0 : 1;
        Message message = this.resultHandler.obtainMessage(msg, addressResult);
        resultHandler.sendMessage(message);
    }
}
