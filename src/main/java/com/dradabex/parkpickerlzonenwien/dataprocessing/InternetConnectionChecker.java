/*
 * Reports whether the device currently has a usable network, using the Context passed at
 * construction to reach the system ConnectivityManager. The answer is computed fresh on each call
 * and is only logged, never cached.
 */
package com.dradabex.parkpickerlzonenwien.dataprocessing;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.dradabex.parkpickerlzonenwien.logging.LogController;
import com.dradabex.parkpickerlzonenwien.logging.Logger;

public class InternetConnectionChecker {

    private Logger logger = new Logger(this.getClass().getSimpleName());

    private Context context;

    public InternetConnectionChecker(Context context) {
        this.context = context;
    }

    public boolean isInternetConnectionAvailable() {
        logger.log("checking if internet connection is available...", LogController.isLoggingEnabled(), Log.DEBUG);
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active. For a true result, the
        // network must also be both connected and available.
        if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()) {
            logger.log("Internet connection is available.", LogController.isLoggingEnabled(), Log.DEBUG);
            return true;
        } else {
            logger.log("no internet connection is available...", LogController.isLoggingEnabled(), Log.WARN);
            return false;
        }
    }
}
