/*
 * Base for the screen tests: before each test it starts an exam API server, points the app's
 * static Config.API_URL at it and keeps the application context, and after each it stops the
 * server. Subclasses open activities with Robolectric, click views and idle the main looper, then
 * use waitFor to poll until replies sent over real HTTP have been handled. api, stat, totalPoints
 * and serverNow query the same server directly with the test user's apicode, so assertions compare
 * the screen with the server's state.
 */
package com.norvilin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norvilin.AdmobAds.Config;
import com.norvilin.Utils.PreferencesManager;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import examapi.ExamApiServer;

/** Runs each test against a fresh stand-in API server; screens are driven as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
    /**
     * The apicode that signIn stores and api sends, so the app and the direct queries act as one
     * user.
     */
    protected static final String APICODE = "deneme-apicode";
    /**
     * Option view ids in A-to-E order; subclasses index it by letter position.
     */
    protected static final int[] OPTS = {R.id.opt1, R.id.opt2, R.id.opt3, R.id.opt4, R.id.opt5};
    protected ExamApiServer server;
    protected Context ctx;

    @Before
    public void startServer() {
        server = ExamApiServer.start(0);
        // Config.API_URL is static, so it must be set before any activity is built for the app's
        // requests to reach this server.
        Config.API_URL = server.url();
        ctx = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Signs the known user in and loads their data as splash does. */
    protected void signIn() throws Exception {
        // Stores the apicode first so later screens send it; then the 16 userinfo fields are
        // copied into preferences under the same keys, and a missing field makes getString throw
        // and the test fail.
        PreferencesManager.savePrefData(ctx, "apicode", APICODE);
        JSONObject info = api("userinfo");
        for (String key : new String[]{"username", "email", "avatar", "rank", "joker", "joker5050", "jokerseyirci",
                "rndcatpoint", "examtrue", "examfalse", "examcount", "dailybonus", "notifitxt", "konu", "interstitial", "reward"}) {
            PreferencesManager.savePrefData(ctx, key, info.getString(key));
        }
    }

    protected <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(ctx, cls));
    }

    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume, so views exist and first
        // requests are sent before this returns.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Lets Volley's answers arrive on the main looper until the condition holds (at most 5 s). */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // Each round runs queued main-thread work, then checks; the condition is tested before
            // the timeout, so one that holds at the 5 s mark still passes.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The pause lets the network threads make progress between rounds.
            Thread.sleep(20);
        }
    }

    /** Waits until the activity starts another screen, and returns that intent. */
    protected Intent nextScreen(Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        // Assigns inside the condition so the found intent is kept; the one-element array is
        // needed because the lambda cannot assign a local.
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    protected void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // Idling after the click runs whatever the handler posted, such as dialogs or toasts,
        // before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        // The cast fails with ClassCastException when the id is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected String pref(String key) {
        return PreferencesManager.getPrefData(ctx, key);
    }

    protected void waitToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** One field of the known user's userinfo on the server ("" while it cannot be read). */
    protected String stat(String key) {
        try {
            // Failures map to "" so this can be polled in waitFor without throwing.
            return api("userinfo").getString(key);
        } catch (Exception e) {
            return "";
        }
    }

    protected static JSONObject node(JSONArray a, String id) throws Exception {
        // Linear search by the id field; a missing id fails the test with an AssertionError naming
        // it.
        for (int i = 0; i < a.length(); i++) if (a.getJSONObject(i).getString("id").equals(id)) return a.getJSONObject(i);
        throw new AssertionError("no " + id);
    }

    protected int totalPoints() throws Exception {
        // Reads the point total of the leaderboard row whose id is user.
        return node(api("leaderboard").getJSONArray("leaderboard"), "user").getInt("point");
    }

    protected String serverNow() throws Exception {
        return api("getTimeNow").getJSONArray("getTimeNow").getJSONObject(0).getString("zaman");
    }

    /** Asks the server directly, as the known user, to check what a screen changed. */
    protected JSONObject api(String get, String... params) throws Exception {
        // params are name and value pairs appended in order; a trailing name without a value is
        // dropped by the loop bound.
        StringBuilder url = new StringBuilder(server.url() + "index2.php?get=" + get + "&apicode=" + APICODE);
        for (int i = 0; i + 1 < params.length; i += 2) url.append('&').append(params[i]).append('=').append(params[i + 1]);
        // The whole body is read as UTF-8 and parsed as one JSON object; try-with-resources closes
        // the stream.
        try (InputStream in = new URL(url.toString()).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
