package com.dordebex.data.recharge.calling.pack;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Tells whether the device is online and tells the user when it is not.
 */
public final class NetworkChecker {

    /**
     * No instances; only the static helpers are used.
     */
    private NetworkChecker() {
    }

    /**
     * Returns true when the ConnectivityManager has an active network that is connected.
     */
    public static boolean isConnected(final Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo() returns null when no network is active, and the null check treats
        // that as offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Tells the user that there is no internet connection.
     */
    public static void showNoConnection(final Context context) {
        // Tests compare this exact text.
        Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
    }
}
