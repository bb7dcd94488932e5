/*
 * Robolectric tests of loading a palette from a URL. Each test starts a loopback HTTP server on a
 * free port that serves a two-colour PNG and an HTML page, and points the app's online probe at
 * that server through SharedPrefs. The tests then drive ColorPickerActivity by typing a URL and
 * clicking Load. The work runs off the main thread, so results are awaited by polling while idling
 * the main looper. The first test checks the colours read from the image, and the second checks
 * the error toasts and that a failed load leaves the default palette in place.
 */
package com.evritor.colorpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;

import com.evritor.colorpicker.constants.Constants;
import com.evritor.colorpicker.util.SharedPrefs;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class UrlPaletteTest {
    private HttpServer server;
    private String base;
    private ColorPickerActivity activity;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        MainScreenTest.twoColors().compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the OS pick a free port; base and the probe settings read the chosen one
        // back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve("/image.png", "image/png", png.toByteArray());
        serve("/page.html", "text/html", "<html></html>".getBytes());
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The online check is aimed at this host and port, so it passes against the running server
        // without any outside network.
        SharedPrefs.setParam(app, "probeHost", "127.0.0.1");
        SharedPrefs.setParam(app, "probePort", String.valueOf(server.getAddress().getPort()));

        // Cleared before the activity is built so colours left from an earlier test do not carry
        // into its palette.
        Constants.colorList.clear();
        activity = Robolectric.buildActivity(ColorPickerActivity.class).setup().get();
        // Runs the tasks that setup posted to the main looper before any test taps.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void serve(String path, String type, byte[] body) {
        server.createContext(path, exchange -> {
            exchange.getResponseHeaders().add("Content-Type", type);
            // The exact body length is sent, so the client gets a fixed-length response rather
            // than a chunked one.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** Taps Load; the online and image checks must not hold up the screen. */
    private void load(String url) {
        // Cleared so that awaitToast sees only a toast raised by this tap.
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.inputUrl)).setText(url);
        long start = System.currentTimeMillis();
        activity.findViewById(R.id.button2).performClick();
        // Under 1000 ms shows the download and checks were started off the main thread, not run
        // inside the click.
        assertTrue("the tap returns at once", System.currentTimeMillis() - start < 1000);
    }

    private String awaitToast() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 s, idling the main looper every 20 ms so results posted back from
        // background work get run; returns null if no toast came.
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void imageUrlBecomesThePalette() throws Exception {
        load(base + "/image.png");
        long end = System.currentTimeMillis() + 10000;
        // The palette arrives asynchronously, so this keeps touching at 0.25 until the first
        // colour shows or 10 s pass.
        do {
            Thread.sleep(50);
            MainScreenTest.touch(activity, 0.25f);
        } while (!MainScreenTest.text(activity, R.id.textColorName).equals("#FF9B111E")
                && System.currentTimeMillis() < end);
        assertEquals("#FF9B111E", MainScreenTest.text(activity, R.id.textColorName));
        // With the palette already in place, a touch at 0.75 reads the other colour without
        // waiting.
        MainScreenTest.touch(activity, 0.75f);
        assertEquals("#FF4C9141", MainScreenTest.text(activity, R.id.textColorName));

        activity.findViewById(R.id.clearEdit).performClick();
        assertEquals("", MainScreenTest.text(activity, R.id.inputUrl));
    }

    @Test
    public void emptyUrlPageSilentServerOrOfflineShowErrorsAndKeepThePalette() throws Exception {
        load("");
        assertEquals(app.getString(R.string.url_empty), awaitToast());
        load(base + "/page.html");
        // A URL that answers with HTML instead of an image gets the same message as an empty one.
        assertEquals(app.getString(R.string.url_empty), awaitToast());

        // A server that takes the connection and never answers.
        ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        // The socket is closed only after the tap, so the connection is made but no reply ever
        // comes.
        load("http://127.0.0.1:" + silent.getLocalPort() + "/image.png");
        silent.close();
        assertEquals(app.getString(R.string.url_empty), awaitToast());

        int closedPort;
        // Opening and then closing a socket yields a port that nothing listens on.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // With the probe at a dead port the online check fails, so even a valid image URL gives
        // the no-connection message.
        SharedPrefs.setParam(app, "probePort", String.valueOf(closedPort));
        load(base + "/image.png");
        assertEquals(app.getString(R.string.there_is_no_internet_connection), awaitToast());

        // Gives any late result time to land before checking that the default palette is
        // unchanged.
        Thread.sleep(500);
        MainScreenTest.touch(activity, 0.25f);
        assertEquals("the default palette stays", "#FF0048BA", MainScreenTest.text(activity, R.id.textColorName));
    }
}
