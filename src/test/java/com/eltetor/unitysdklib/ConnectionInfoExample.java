/*
 * The start: this plays the Unity player, the engine that calls the library, on Robolectric's
 * stand-in phone. It sets the phone from system properties, calls both jobs with the application
 * context and prints what they return. Its name keeps it out of `mvn test`; run it with
 * `mvn -q test -Dtest=ConnectionInfoExample -Dcarrier=Airtel -Dtransports=CELLULAR -Dradio=LTE`.
 *
 * carrier:     the operator name the phone reports (absent: left as the phone has it)
 * transports:  NetworkCapabilities transports without TRANSPORT_, comma-separated (absent or empty:
 *              no active network)
 * radio:       a TelephonyManager network type without NETWORK_TYPE_ (default UNKNOWN)
 * validated:   false gives the network INTERNET without VALIDATED (default: both)
 */
package com.eltetor.unitysdklib;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class ConnectionInfoExample {

    @Test
    public void run() throws ReflectiveOperationException {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        TelephonyManager telephony = context.getSystemService(TelephonyManager.class);

        String carrier = System.getProperty("carrier");
        if (carrier != null) {
            shadowOf(telephony).setNetworkOperatorName(carrier);
        }
        String radio = System.getProperty("radio", "UNKNOWN");
        shadowOf(telephony).setNetworkType(TelephonyManager.class.getField("NETWORK_TYPE_" + radio).getInt(null));

        String transports = System.getProperty("transports", "");
        if (transports.isEmpty()) {
            shadowOf(connectivity).setDefaultNetworkActive(false);
        } else {
            NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            if (!"false".equals(System.getProperty("validated"))) {
                shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            }
            for (String transport : transports.split(",")) {
                shadowOf(caps).addTransportType(NetworkCapabilities.class.getField("TRANSPORT_" + transport.trim()).getInt(null));
            }
            shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), caps);
        }

        System.out.println("carrier: " + ConnectionInfo.getCarrierName(context));
        System.out.println("connection type: " + ConnectionInfo.getConnectionType(context));
    }
}
