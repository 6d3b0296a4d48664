/*
 * Gives each Robolectric test a fresh MockWebServer. The app's plain-http requests reach it
 * through the JVM proxy properties, and it answers from the bodies map while logging each request
 * line for wasRequested. idleUntil drives the main looper while the server and network threads
 * run. The static builders produce the JSON fixtures that the app parses.
 */
package com.bradaro.currentpresidentsworldwide;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Puts a local server behind the JVM's proxy setting, so the app's own URLs reach it: a request
 * whose path ends with a name in {@link #bodies} gets that body, any other a 404.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Concurrent because the dispatcher reads it on the server's thread while tests put, remove
     * and clear entries.
     */
    protected final Map<String, String> bodies = new ConcurrentHashMap<>();
    /**
     * Guarded by its own lock, since the dispatcher adds to it on the server thread and
     * wasRequested reads it on the test thread.
     */
    protected final List<String> requested = new ArrayList<>();
    protected MockWebServer server;

    @Before
    public void startServer() throws Exception {
        // Installs Picasso's provider, from which Picasso.get() takes its context, so image loads
        // work under Robolectric.
        Robolectric.setupContentProvider(PicassoProvider.class);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestLine().split(" ")[1];
                synchronized (requested) {
                    requested.add(request.getMethod() + " " + path);
                }
                // Keyed by the last segment only; the example above yields "getPresident.php",
                // whatever folder comes before it.
                String name = path.substring(path.lastIndexOf('/') + 1);
                String body = bodies.get(name);
                return body == null ? new MockResponse().setResponseCode(404)
                        : new MockResponse().setBody(body).setHeader("Connection", "close");
            }
        });
        server.start();
        // Java's default proxy selector routes http URLs through these properties, so the app's
        // real host names reach this server without changing the app.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Runs the main looper, whose clock Picasso's batches also wait on, until the condition holds. */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // A ten-second cap in real time; if it runs out, the assertion below fails with "timed
        // out".
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Advances the looper's clock so posted and delayed callbacks run, then sleeps briefly
            // so background network threads can deliver.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected boolean wasRequested(String entry) {
        synchronized (requested) {
            return requested.contains(entry);
        }
    }

    /** The texts of every TextView in a view tree, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Button extends TextView, so button labels such as "Back" are collected too; leaf views
        // that are not TextViews add nothing.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    protected static String json(String... keysAndValues) throws Exception {
        JSONObject object = new JSONObject();
        // Arguments alternate key and value; an odd count throws when reading the value for the
        // last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return object.toString();
    }

    protected static String array(String... objects) {
        return "[" + String.join(",", objects) + "]";
    }

    /**
     * Body and source derive from the headline, so "Budget passed" gives "Budget passed body" and
     * "Budget passed source".
     */
    protected static String news(String headline, String time, String image) throws Exception {
        return json("news_image", image, "news_headline", headline, "news_time", time,
                "news_body", headline + " body", "news_source", headline + " source");
    }

    /**
     * Every field except age, power period and children derives from the name or the country, so
     * tests can assert on predictable strings.
     */
    protected static String president(String name, String country) throws Exception {
        return json("country_name", country, "country_flag", country + ".png",
                "president_image", country + "-president.png", "president_name", name,
                "vice_president", name + " vice", "country_continent", country + " continent",
                "president_age", "60", "power_period", "2019 - 2024",
                "facebook_name", name + " fb", "twitter_name", name + " tw",
                "instagram_name", name + " ig", "spouse", name + " spouse",
                "children", "3", "facts", name + " facts");
    }

    protected static String anthem(String country, String videoId) throws Exception {
        return json("country_name", country, "video_title", country + " anthem",
                "video_duration", "3:05", "video_id", videoId);
    }
}
