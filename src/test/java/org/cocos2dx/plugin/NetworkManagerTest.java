/*
 * Tests NetworkManager's two checks. hasConnectedInternet is true only for an active Wi-Fi, mobile
 * or Ethernet network. hasConnectedServer reports whether the address given to startMonitoring, as
 * host:port with an optional path, answered with HTTP 200 over a live network. Local HTTP servers
 * give a 200 and a 404, and a closed port gives no answer.
 */
package org.cocos2dx.plugin;

import static com.solnora.slotsgorilla.TestSupport.activeNetwork;
import static com.solnora.slotsgorilla.TestSupport.launch;
import static com.solnora.slotsgorilla.TestSupport.serve;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {

    private NetworkManager network;

    @Before
    public void createThePlugin() {
        // The plugin is built on a launched activity so that it can reach the shadowed system
        // services.
        network = new NetworkManager(launch(new Intent()).get());
    }

    @Test
    public void internetIsConnectedOnWifiMobileOrEthernet() {
        for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_ETHERNET}) {
            activeNetwork(type);
            assertTrue(network.hasConnectedInternet());
        }
        // Bluetooth is connected but is not one of the accepted types.
        activeNetwork(ConnectivityManager.TYPE_BLUETOOTH);
        assertFalse(network.hasConnectedInternet());
        // With no active network at all, the check is false.
        activeNetwork(null);
        assertFalse(network.hasConnectedInternet());
    }

    @Test
    public void theServerIsConnectedOnlyWhenItAnswers200() throws Exception {
        HttpServer ok = serve(200, "pong".getBytes());
        HttpServer missing = serve(404, new byte[0]);
        try {
            activeNetwork(ConnectivityManager.TYPE_WIFI);
            network.startMonitoring("127.0.0.1:" + ok.getAddress().getPort());
            assertTrue(network.hasConnectedServer());
            // A 404 answer counts as not connected, even though the server is up.
            network.startMonitoring("127.0.0.1:" + missing.getAddress().getPort() + "/health");
            assertFalse(network.hasConnectedServer());
            // Nothing listens on port 1, so the connection fails and the check gives false.
            network.startMonitoring("127.0.0.1:1");
            assertFalse(network.hasConnectedServer());

            network.startMonitoring("127.0.0.1:" + ok.getAddress().getPort());
            // The same server that answered 200 earlier now counts as not connected, because the
            // device has no network.
            activeNetwork(null);
            assertFalse(network.hasConnectedServer());
        } finally {
            ok.stop(0);
            missing.stop(0);
        }
    }
}
