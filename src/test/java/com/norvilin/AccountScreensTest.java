/*
 * Robolectric tests that open account screens, act on their views, then check the next started
 * activity, toasts, field errors and saved preferences against the server object from
 * ScreenTestBase. Each test follows one path: splash routing by the stored apicode, the reglog
 * buttons, registration success and refusal, the settings sound switch, and log out. The two
 * helpers turn an intent into its class name and wait for a new toast.
 */
package com.norvilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.norvilin.Activities.MainActivity;
import com.norvilin.Activities.login;
import com.norvilin.Activities.register;
import com.norvilin.Activities.reglog;
import com.norvilin.Activities.settings;
import com.norvilin.Activities.splash;
import com.norvilin.Utils.PreferencesManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Issue 5: splash, reglog, register and settings, driven as a user would. */
public class AccountScreensTest extends ScreenTestBase {

    /**
     * The intent must name an explicit component, or getComponent returns null and this throws.
     */
    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Waits for a toast newer than the given count and returns its text. */
    private String toastAfter(int shown) throws InterruptedException {
        // shown is the toast count before the action, so a stale toast is never read;
        // toastAfter(1) after a second failed register waits for the second toast.
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void splashWithoutApicodeGoesToReglog() throws Exception {
        assertEquals(reglog.class.getName(), screen(nextScreen(open(splash.class))));
    }

    @Test
    public void splashWithKnownApicodeSavesUserinfoAndOpensMain() throws Exception {
        PreferencesManager.savePrefData(ctx, "apicode", APICODE);
        Intent next = nextScreen(open(splash.class));
        assertEquals(MainActivity.class.getName(), screen(next));
        JSONObject info = api("userinfo");
        // Each of these userinfo fields must be saved under the preference of the same key; the
        // key doubles as the failure message.
        for (String key : new String[]{"username", "email", "rank", "joker", "konu", "dailybonus", "notifitxt", "reward"})
            assertEquals(key, info.getString(key), pref(key));
        assertEquals("deneme", pref("username"));
        assertEquals("40", pref("joker"));
        assertEquals("24", pref("dailybonus"));
    }

    @Test
    public void splashWithUnknownApicodeClearsItAndGoesToReglog() throws Exception {
        PreferencesManager.savePrefData(ctx, "apicode", "bilinmeyen-apicode");
        assertEquals(reglog.class.getName(), screen(nextScreen(open(splash.class))));
        assertEquals("", pref("apicode"));
    }

    @Test
    public void splashWithServerDownShowsErrorAndStays() throws Exception {
        PreferencesManager.savePrefData(ctx, "apicode", APICODE);
        // With the server stopped, splash must show splash_err, start nothing, stay open and keep
        // the stored apicode.
        server.stop();
        splash s = open(splash.class);
        assertEquals(ctx.getString(R.string.splash_err), toastAfter(0));
        assertNull(shadowOf(s).getNextStartedActivity());
        assertFalse(s.isFinishing());
        assertEquals(APICODE, pref("apicode"));
    }

    @Test
    public void reglogButtonsOpenLoginAndRegister() throws Exception {
        reglog a = open(reglog.class);
        click(a, R.id.btn_login);
        assertEquals(login.class.getName(), screen(nextScreen(a)));
        reglog b = open(reglog.class);
        click(b, R.id.btn_register);
        assertEquals(register.class.getName(), screen(nextScreen(b)));
    }

    /**
     * Overwrites all three fields and presses register, so repeated calls on one activity test
     * each input set afresh.
     */
    private void fill(Activity a, String username, String email, String password) {
        ((EditText) a.findViewById(R.id.username)).setText(username);
        ((EditText) a.findViewById(R.id.email)).setText(email);
        ((EditText) a.findViewById(R.id.password)).setText(password);
        click(a, R.id.btn_register);
    }

    @Test
    public void newUserRegistersAndReachesMainWithTheirName() throws Exception {
        register r = open(register.class);
        fill(r, "yeniuye", "yeni@ornek.com", "gizli123");
        Intent toSplash = nextScreen(r);
        assertEquals(splash.class.getName(), screen(toSplash));
        String code = pref("apicode");
        // A non-empty apicode different from the fixture's shows that a new account was made. The
        // server log must never contain the plain password.
        assertFalse(code.isEmpty());
        assertNotEquals(APICODE, code);
        assertFalse(String.join("\n", server.log()).contains("gizli123"));

        // Reopens splash with the intent register produced, so the second step runs from that
        // intent's extras and target.
        Intent toMain = nextScreen(open(splash.class, toSplash));
        assertEquals(MainActivity.class.getName(), screen(toMain));
        assertEquals("yeniuye", pref("username"));
        assertEquals("yeni@ornek.com", pref("email"));
        // A new account starts with joker 50, against 40 for the fixture user.
        assertEquals("50", pref("joker"));
        MainActivity main = open(MainActivity.class, toMain);
        assertEquals("yeniuye", text(main, R.id.username));
    }

    @Test
    public void registerRefusesTakenEmailAndTakenUsername() throws Exception {
        register r = open(register.class);
        fill(r, "baskauye", "deneme@ornek.com", "gizli123");
        // The first fill reuses a taken email and the second a taken username. Each must add
        // exactly one toast, and neither may store an apicode.
        assertEquals(ctx.getString(R.string.reg_err_email), toastAfter(0));
        fill(r, "deneme", "baska@ornek.com", "gizli123");
        assertEquals(ctx.getString(R.string.reg_err_username), toastAfter(1));
        assertNull(shadowOf(r).getNextStartedActivity());
        assertEquals("", pref("apicode"));
    }

    @Test
    public void registerChecksFieldsBeforeAsking() throws Exception {
        register r = open(register.class);
        EditText username = r.findViewById(R.id.username), email = r.findViewById(R.id.email),
                password = r.findViewById(R.id.password);
        // An empty username sets an error on its field, and a three-letter password sets one on
        // the password field.
        fill(r, "", "yeni@ornek.com", "gizli123");
        assertEquals(ctx.getString(R.string.log_tv_err), String.valueOf(username.getError()));
        fill(r, "yeniuye", "yeni@ornek.com", "abc");
        assertEquals(ctx.getString(R.string.log_tv_err1), String.valueOf(password.getError()));
        fill(r, "yeniuye", "ornek.com", "gizli123");
        // A malformed email leaves its field without an error and is reported by a toast instead.
        assertNull(email.getError());
        assertEquals(ctx.getString(R.string.log_err1), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(r).getNextStartedActivity());
        assertEquals("", pref("apicode"));
    }

    @Test
    public void soundSwitchFollowsAndWritesThePref() throws Exception {
        signIn();
        SwitchCompat off = open(settings.class).findViewById(R.id.sound);
        // After signIn the switch starts off; clicking it must write true, and a fresh settings
        // screen must then show it on.
        assertFalse(off.isChecked());
        off.performClick();
        // The default false means a missing key fails this check, so it proves the click wrote the
        // preference.
        assertTrue(PreferencesManager.getBoolPrefData(ctx, "sound", false));

        SwitchCompat on = open(settings.class).findViewById(R.id.sound);
        assertTrue(on.isChecked());
        on.performClick();
        // The default true is the opposite of the expected value, so the check fails unless false
        // was actually written.
        assertFalse(PreferencesManager.getBoolPrefData(ctx, "sound", true));
    }

    @Test
    public void logOutClearsUserdataAndOpensReglog() throws Exception {
        signIn();
        settings s = open(settings.class);
        click(s, R.id.btn_logout);
        assertEquals(reglog.class.getName(), screen(nextScreen(s)));
        // Log out must empty both the apicode and the saved username, not only route to reglog.
        assertEquals("", pref("apicode"));
        assertEquals("", pref("username"));
    }
}
