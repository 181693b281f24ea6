/*
 * Reports the device's carrier name as a string and its connection kind as an int code.
 * getConnectionType reads the active network's capabilities and returns UNKNOWN unless that
 * network has internet and is validated. It then checks ethernet, Wi-Fi and cellular transports in
 * that order. For cellular it hands off to getMobileNetworkType, which maps the telephony network
 * type to a finer code. All codes come from the private ConnectionType enum, so only plain ints
 * leave the class.
 */
package com.eltetor.unitysdklib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;

public class ConnectionInfo {

    /**
     * Returns the operator name straight from TelephonyManager, with no check on the service
     * lookup.
     */
    public static String getCarrierName(Context context) {
        return ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
    }

    public static int getConnectionType(Context context) {

        ConnectivityManager conn = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities actNw = conn.getNetworkCapabilities(conn.getActiveNetwork());
        // A missing capabilities object means there is no usable active network, so this reports
        // UNKNOWN (0).
        if (actNw == null) {
            return ConnectionType.UNKNOWN.value;
        }

        // Both capabilities are required, so a connected Wi-Fi network that has not passed
        // validation yields UNKNOWN rather than WIFI (2).
        if(!actNw.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) || !actNw.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            return ConnectionType.UNKNOWN.value;
        }

        // Order decides ties: a network reporting both ethernet and Wi-Fi transports yields WIRED
        // (1), and cellular is checked last.
        if(actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
        {
            return ConnectionType.WIRED.value;
        }
        if(actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
        {
            return ConnectionType.WIFI.value;
        }
        if(actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
        {
            // Cellular yields a specific radio code (4 to 22), or MOBILE (3) when the radio type
            // is not mapped.
            return getMobileNetworkType(context);
        }
        return ConnectionType.UNKNOWN.value;
    }

    private static int getMobileNetworkType(Context context) {

        TelephonyManager telephonyManager = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE));

        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return ConnectionType.GPRS.value;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return ConnectionType.EDGE.value;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return ConnectionType.UMTS.value;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return ConnectionType.CDMA.value;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return ConnectionType.EVDO_0.value;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return ConnectionType.EVDO_A.value;
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return ConnectionType.CDMA2000_1x.value;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return ConnectionType.HSDPA.value;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return ConnectionType.HSUPA.value;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return ConnectionType.HSPA.value;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return ConnectionType.IDEN.value;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return ConnectionType.EVDO_B.value;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return ConnectionType.LTE.value;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return ConnectionType.EHRPD.value;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return ConnectionType.HSPA_PLUS.value;
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return ConnectionType.TD_SCDMA.value;
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return ConnectionType.IWLAN.value;
            case TelephonyManager.NETWORK_TYPE_GSM:
                return ConnectionType.GSM.value;
            case TelephonyManager.NETWORK_TYPE_NR:
                return ConnectionType.NR.value;
            // Unknown and unlisted radio types fall back to MOBILE (3), so callers still learn the
            // link is cellular; LTE, by contrast, gives 17.
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            default:
                return ConnectionType.MOBILE.value;
        }
    }

    /**
     * The explicit numbers are what callers receive, so changing a number changes the result
     * reported outside, while reordering the constants does not.
     */
    private enum ConnectionType {
        UNKNOWN(0),
        WIRED(1),
        WIFI(2),
        MOBILE(3),
        GSM(4),
        GPRS(5),
        EDGE(6),
        UMTS(7),
        CDMA(8),
        EVDO_0(9),
        EVDO_A(10),
        EVDO_B(11),
        CDMA2000_1x(12),
        HSDPA(13),
        HSUPA(14),
        HSPA(15),
        IDEN(16),
        LTE(17),
        EHRPD(18),
        HSPA_PLUS(19),
        TD_SCDMA(20),
        IWLAN(21),
        NR(22);

        /**
         * The outer class reads this field directly, which Java allows because the enum is nested
         * inside it.
         */
        private final int value;

        ConnectionType(int value) {
            this.value = value;
        }
    }
}
