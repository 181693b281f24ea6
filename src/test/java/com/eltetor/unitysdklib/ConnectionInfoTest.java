/*
 * Tests how ConnectionInfo turns the Robolectric phone's telephony and connectivity state into a
 * carrier name and an integer connection code. Each test first sets the operator name, the radio
 * type or the active network's capabilities through shadows, then calls ConnectionInfo with the
 * application context. The expected codes are 1 for Ethernet, 2 for Wi-Fi, 3 for cellular with an
 * unknown radio, 17 for LTE and 0 when no usable network is found.
 */
package com.eltetor.unitysdklib;

import static android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET;
import static android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED;
import static android.net.NetworkCapabilities.TRANSPORT_BLUETOOTH;
import static android.net.NetworkCapabilities.TRANSPORT_CELLULAR;
import static android.net.NetworkCapabilities.TRANSPORT_ETHERNET;
import static android.net.NetworkCapabilities.TRANSPORT_WIFI;
import static org.junit.Assert.assertEquals;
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
public class ConnectionInfoTest {

    /**
     * JUnit makes a new instance for each test and Robolectric resets the application between
     * tests, so shadow settings made in one test do not carry into the next.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
    private final TelephonyManager telephony = context.getSystemService(TelephonyManager.class);

    /** Makes the active network carry the given capabilities and transports. */
    private void connect(int[] capabilities, int... transports) {
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        for (int capability : capabilities) {
            shadowOf(caps).addCapability(capability);
        }
        for (int transport : transports) {
            shadowOf(caps).addTransportType(transport);
        }
        // Each call replaces the active network's capabilities outright, so a later call in the
        // same test overrides an earlier one instead of adding to it.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), caps);
    }

    /**
     * A network needs both INTERNET and VALIDATED to get a nonzero code, as the unknown-result
     * test shows by dropping each one in turn.
     */
    private void connectValidated(int... transports) {
        connect(new int[] {NET_CAPABILITY_INTERNET, NET_CAPABILITY_VALIDATED}, transports);
    }

    @Test
    public void carrierNameIsTheOperatorThePhoneReports() {
        shadowOf(telephony).setNetworkOperatorName("Airtel");
        assertEquals("Airtel", ConnectionInfo.getCarrierName(context));
    }

    @Test
    public void validatedWifiAndLteGiveTheirCodes() {
        connectValidated(TRANSPORT_WIFI);
        assertEquals(2, ConnectionInfo.getConnectionType(context));

        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        connectValidated(TRANSPORT_CELLULAR);
        assertEquals(17, ConnectionInfo.getConnectionType(context));
    }

    @Test
    public void noActiveOrUnusableNetworkGivesUnknown() {
        connect(new int[] {NET_CAPABILITY_INTERNET}, TRANSPORT_WIFI);
        assertEquals(0, ConnectionInfo.getConnectionType(context));

        connect(new int[] {NET_CAPABILITY_VALIDATED}, TRANSPORT_WIFI);
        assertEquals(0, ConnectionInfo.getConnectionType(context));

        connectValidated(TRANSPORT_BLUETOOTH);
        assertEquals(0, ConnectionInfo.getConnectionType(context));

        connectValidated(TRANSPORT_WIFI);
        // The capabilities from the line before are still set, so marking the default network
        // inactive is by itself enough to give 0.
        shadowOf(connectivity).setDefaultNetworkActive(false);
        assertEquals(0, ConnectionInfo.getConnectionType(context));
    }

    @Test
    public void firstMatchingTransportWins() {
        // NetworkCapabilities keeps transports as a set, so argument order does not decide the
        // result; these cases show Ethernet outranks Wi-Fi and Wi-Fi outranks cellular.
        connectValidated(TRANSPORT_ETHERNET, TRANSPORT_WIFI);
        assertEquals(1, ConnectionInfo.getConnectionType(context));

        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        connectValidated(TRANSPORT_WIFI, TRANSPORT_CELLULAR);
        assertEquals(2, ConnectionInfo.getConnectionType(context));
    }

    @Test
    public void cellularWithUnknownRadioGivesMobile() {
        // Cellular with no known radio gets the generic mobile code 3 rather than 0.
        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_UNKNOWN);
        connectValidated(TRANSPORT_CELLULAR);
        assertEquals(3, ConnectionInfo.getConnectionType(context));
    }
}
