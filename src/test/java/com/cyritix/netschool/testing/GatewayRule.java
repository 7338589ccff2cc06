package com.cyritix.netschool.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;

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
