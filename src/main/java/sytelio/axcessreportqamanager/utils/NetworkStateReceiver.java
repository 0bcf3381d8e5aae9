/*
 * Reacts to connectivity broadcasts by describing the active network and passing that text to
 * onConnected. Wi-Fi is described by its type name and link speed, and cellular by its type name
 * and mobile data type. No active network, or one that is not connected, goes to onDisconnected.
 */
package sytelio.axcessreportqamanager.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public class NetworkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();

        // getActiveNetworkInfo returns null when no network is active, and that is handled the
        // same as a network that is present but not connected.
        if (networkinfo != null) {
            if (networkinfo.isConnected()) {
                StringBuilder network = new StringBuilder();

                if (networkinfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    WifiManager wifi_manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifi_manager.getConnectionInfo();

                    // The text is the type name, a space and the link speed, for example WIFI
                    // 54Mbps.
                    network.append(networkinfo.getTypeName()).append(" ").append(wifiInfo.getLinkSpeed()).append("Mbps");

                } else if (networkinfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    TelephonyManager telephony_manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    int dataType = telephony_manager.getNetworkType();


                    // A connected network of any other type skips both branches and still calls
                    // onConnected, with an empty message.
                    network.append(networkinfo.getTypeName()).append(" ").append(Network.getNetworkTypeName(dataType));
                }

                onConnected(network.toString());
            } else {
                onDisconnected();
            }
        } else {
            onDisconnected();
        }
    }

    private void onConnected(String message) {

        // do somethigs if the network connection is up

    }

    private void onDisconnected() {
        // do somethigs if the network connection is down
    }
}
