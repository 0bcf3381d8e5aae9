/*
 * Maps a TelephonyManager network type constant to a short display name through a single switch.
 * Any value without a case falls to the default, including NETWORK_TYPE_UNKNOWN and any constant
 * added to the platform later. No table is kept, so supporting another type means adding a case.
 */
package sytelio.axcessreportqamanager.utils;

import android.telephony.TelephonyManager;

/**
 * Names of the mobile network types.
 */
public class Network {

    /**
     * For example NETWORK_TYPE_LTE gives "LTE", and an unlisted value such as -1 gives "UNKNOWN".
     */
    public static String getNetworkTypeName(int type) {
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return "GPRS";
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return "EDGE";
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return "UMTS";
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return "HSDPA";
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return "HSUPA";
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return "HSPA";
            // Display names need not match the constant names: HSPAP shows as "HSPA+", and the
            // EVDO types show as "EVDO rev. ...".
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "HSPA+";
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "CDMA";
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "1xRTT";
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return "EVDO rev. 0";
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return "EVDO rev. A";
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return "EVDO rev. B";
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "eHRPD";
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "iDEN";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "LTE";
            // NETWORK_TYPE_NR is the 5G new radio type; like the other cases it is a compile-time
            // constant, so its value is built into this switch.
            case TelephonyManager.NETWORK_TYPE_NR:
                return "NR";
            // The default means the method never returns null.
            default:
                return "UNKNOWN";
        }
    }
}
