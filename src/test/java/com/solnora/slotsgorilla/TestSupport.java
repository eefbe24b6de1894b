package com.solnora.slotsgorilla;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** Starts the app as Android does and reads what the game and the stand-ins were told. */
public final class TestSupport {

    /** A first launch in a fresh process: created, started and resumed. */
    public static ActivityController<AppActivity> launch(Intent intent) {
        // Cleared so every launch counts as the first of the process.
        ReflectionHelpers.setStaticField(AppActivity.class, "_instance", null);
        // setup() runs create, start, postCreate, resume and visible, as Android does for a new
        // activity.
        return Robolectric.buildActivity(AppActivity.class, intent).setup();
    }

    /** Connects the device to a network of the type, or to none for null. */
    public static void activeNetwork(Integer type) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // null leaves no active network, as when offline.
        shadowOf(cm).setActiveNetworkInfo(type == null ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The messages logged under a tag, after the main looper (the GL thread here) ran. */
    public static List<String> logs(String tag) {
        // Idle first so lines logged by queued GL-thread work are included. Nothing is cleared, so
        // each call returns everything logged under the tag in this test.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The calls that reached the game's native code. */
    public static List<String> nativeCalls() {
        return logs("cocos2d-x native");
    }

    /** Runs the main looper until work done on another thread shows. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 400 tries 25 ms apart, about 10 seconds, before the assertion fails.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            // Idling runs the work the other thread posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The breadcrumbs that Crittercism keeps for the current session. */
    public static String breadcrumbs() {
        StringBuilder text = new StringBuilder();
        // listFiles gives null while the directory doesn't exist yet; that reads as no
        // breadcrumbs.
        File[] files = new File(RuntimeEnvironment.getApplication().getFilesDir(), "com.crittercism/current_bcs").listFiles();
        try {
            for (File file : files == null ? new File[0] : files) {
                text.append(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return text.toString();
    }

    /** A server on 127.0.0.1 that answers every request with the status and the body. */
    public static HttpServer serve(int status, byte[] body) throws IOException {
        // Port 0 lets the system pick a free port; callers read it back from getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A zero-length body makes the JDK server use chunked encoding; closing the exchange
            // still ends the response.
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
