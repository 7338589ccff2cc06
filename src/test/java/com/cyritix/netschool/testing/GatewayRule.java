package com.cyritix.netschool.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.view.activity.webview.MyWebviewActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.lang.reflect.Field;

import java.util.function.BooleanSupplier;

import gateway.GatewayServer;

/**
 * Runs the gateway stand-in for one test and points the app's gateway setting at it:
 * {@code @Rule public GatewayRule gateway = new GatewayRule();}
 */
public class GatewayRule extends ExternalResource {
    public static final String PROPERTY = "netschool.gateway";

    private GatewayServer server;

    @Override
    protected void before() {
        server = GatewayServer.start(0);
        System.setProperty(PROPERTY, server.baseUrl());
    }

    @Override
    protected void after() {
        System.clearProperty(PROPERTY);
        server.stop();
        // Screens a test left open stay subscribed to the default EventBus, which outlives the test:
        // the next test gets a fresh one.
        try {
            Field instance = EventBus.class.getDeclaredField("defaultInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public GatewayServer server() {
        return server;
    }

    /** The stand-in's copy of a site page address in the code (its path and query here): what the app loads under the setting. */
    public String page(String codeAddress) {
        return "http://127.0.0.1:" + server.port() + codeAddress.substring(codeAddress.indexOf('/', "https://".length()));
    }

    /** Checks the web view loaded the stand-in's copy of the page address in the code, and returns that page as served. */
    public String shownPage(WebView web, String codeAddress) {
        assertEquals(page(codeAddress), shadowOf(web).getLastLoadedUrl());
        return fetch(page(codeAddress));
    }

    /** The page the stand-in serves at url. */
    public static String fetch(String url) {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, response.code());
            return response.body().string();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the web screen an intent of the app starts, and returns the page it shows ({@link #shownPage}). */
    public String openPage(Intent intent) {
        MyWebviewActivity screen = Robolectric.buildActivity(MyWebviewActivity.class, intent).setup().get();
        return shownPage(screen.findViewById(R.id.web), intent.getStringExtra("weburl"));
    }

    /** Runs the main looper until the condition holds (a reply has arrived); fails after 30 s (a loaded CI machine is slow). */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("no reply within 30 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted");
            }
        }
    }
}
