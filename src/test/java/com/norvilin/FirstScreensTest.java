/*
 * Exercises the sign-in screen, the category and notification lists, the prizes screen and the
 * joker-earning screen under Robolectric against the test server. Tests type into fields or click
 * views, then let main-looper work and server replies arrive through waitFor, waitToast or a short
 * sleep and idle. Only then do they check toasts, field errors, the next started intent and values
 * read back through pref, stat and api. The earnjoker tests also read two private fields of that
 * screen by reflection to know when its ad state is ready or used up.
 */
package com.norvilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.norvilin.Activities.categories;
import com.norvilin.Activities.earnjoker;
import com.norvilin.Activities.exam;
import com.norvilin.Activities.login;
import com.norvilin.Activities.notifications;
import com.norvilin.Activities.oduller;
import com.norvilin.Activities.register;
import com.norvilin.Activities.reglog;
import com.norvilin.Activities.settings;
import com.norvilin.Activities.splash;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class FirstScreensTest extends ScreenTestBase {

    private String str(int id) {
        return ctx.getString(id);
    }

    /**
     * Fills both fields and presses the login button; each call replaces whatever the previous
     * call typed.
     */
    private void loginWith(login a, String email, String password) {
        ((EditText) a.findViewById(R.id.email)).setText(email);
        ((EditText) a.findViewById(R.id.password)).setText(password);
        click(a, R.id.btn_login);
    }

    private static ListView list(Activity a) {
        return a.findViewById(R.id.liste);
    }

    /**
     * Inflates row i straight from the adapter without a recycled view, so it works on rows the
     * ListView has not laid out.
     */
    private static View row(ListView l, int i) {
        return l.getAdapter().getView(i, null, l);
    }

    /**
     * Each of three bad inputs is caught on the device. An empty e-mail and a too-short password
     * set field errors, a malformed e-mail shows a toast, and no server answer or next screen
     * follows.
     */
    @Test
    public void loginChecksFieldsBeforeSending() throws Exception {
        login a = open(login.class);
        EditText email = a.findViewById(R.id.email), password = a.findViewById(R.id.password);
        loginWith(a, "", "sifre123");
        // String.valueOf turns the CharSequence from getError into a String for the comparison.
        assertEquals(str(R.string.log_tv_err), String.valueOf(email.getError()));
        loginWith(a, "deneme@ornek.com", "abc");
        assertEquals(str(R.string.log_tv_err1), String.valueOf(password.getError()));
        // Has a valid password and no @ in the address, so it passes the field checks and fails
        // the format check with a toast.
        loginWith(a, "deneme.ornek.com", "sifre123");
        assertEquals(str(R.string.log_err1), ShadowToast.getTextOfLatestToast());
        // Had it been sent, the server would answer "unknown e-mail" with a second toast.
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Only the format toast was shown, because the two field errors raise no toast.
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /**
     * An unknown e-mail, a wrong password and the right password get three different answers; only
     * the last stores the apicode and moves on to splash.
     */
    @Test
    public void loginFollowsServerAnswer() throws Exception {
        login a = open(login.class);
        loginWith(a, "yok@ornek.com", "sifre123");
        waitToast(str(R.string.log_err2));
        loginWith(a, "deneme@ornek.com", "yanlis1");
        waitToast(str(R.string.log_err3));
        // A failed login leaves apicode unset, which pref reads as an empty string.
        assertEquals("", pref("apicode"));
        loginWith(a, "deneme@ornek.com", "sifre123");
        Intent next = nextScreen(a);
        assertEquals(splash.class.getName(), next.getComponent().getClassName());
        assertEquals(str(R.string.log_ok), ShadowToast.getTextOfLatestToast());
        assertEquals(APICODE, pref("apicode"));
        String log = String.join("\n", server.log());                 // what a server or proxy logs
        assertTrue(log.contains("get=loginviaemail"));
        // The check covers both the refused and the accepted password.
        assertFalse(log.contains("sifre123") || log.contains("yanlis1"));
    }

    @Test
    public void loginLinksToRegisterAndBackToReglog() throws Exception {
        login a = open(login.class);
        click(a, R.id.logintxt);
        assertEquals(register.class.getName(), nextScreen(a).getComponent().getClassName());
        // Back from login starts reglog rather than only closing the screen.
        a.onBackPressed();
        assertEquals(reglog.class.getName(), nextScreen(a).getComponent().getClassName());
    }

    /**
     * Top-level rows open the same screen again with the row's id and title, and that title fills
     * the sub-list's bar.
     */
    @Test
    public void categoriesListTopAndOpenSubCategory() throws Exception {
        signIn();
        categories a = open(categories.class);
        ListView l = list(a);
        waitFor(() -> l.getAdapter() != null);
        assertEquals(2, l.getAdapter().getCount());
        assertEquals("Trafik", text(row(l, 0), R.id.item_title));
        assertEquals("Motor", text(row(l, 1), R.id.item_title));
        l.performItemClick(row(l, 0), 0, 0);
        Intent sub = nextScreen(a);
        assertEquals(categories.class.getName(), sub.getComponent().getClassName());
        assertEquals("1", sub.getStringExtra("id"));
        assertEquals("Trafik", sub.getStringExtra("title"));
        categories b = open(categories.class, sub);
        ListView l2 = list(b);
        waitFor(() -> l2.getAdapter() != null);
        assertEquals("Trafik", text(b.getWindow().getDecorView(), R.id.bar_title));
        assertEquals(2, l2.getAdapter().getCount());
        assertEquals("Trafik İşaretleri", text(row(l2, 0), R.id.item_title));
        assertEquals("Trafik Deneme Sınavı 1", text(row(l2, 1), R.id.item_title));
    }

    @Test
    public void examItemStartsExamAndShowsStoredResult() throws Exception {
        signIn();
        // Answers 1:B and 2:A out of 5 give 1 right, 1 wrong and 3 empty, which the exam row must
        // show.
        api("sendans", "ans", "1:B,2:A", "total", "5", "exam", "4");
        Intent in = new Intent(ctx, categories.class).putExtra("id", "1").putExtra("title", "Trafik");
        categories a = open(categories.class, in);
        ListView l = list(a);
        waitFor(() -> l.getAdapter() != null);
        View cat = row(l, 0), exam1 = row(l, 1);
        // Category rows hide the stats block; only exam rows show it.
        assertEquals(View.GONE, cat.findViewById(R.id.item_stats).getVisibility());
        assertEquals(View.VISIBLE, exam1.findViewById(R.id.item_stats).getVisibility());
        assertEquals(ctx.getString(R.string.cat_ctrue, "1"), text(exam1, R.id.item_true));
        assertEquals(ctx.getString(R.string.cat_cfalse, "1"), text(exam1, R.id.item_false));
        assertEquals(ctx.getString(R.string.cat_cna, "3"), text(exam1, R.id.item_na));
        l.performItemClick(exam1, 1, 1);
        Intent next = nextScreen(a);
        assertEquals(exam.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("id"));
        assertEquals("60", next.getStringExtra("questime"));
        // These are the same id, questime and point values the timed exam test passes by hand.
        assertEquals("10", next.getStringExtra("point"));
    }

    /**
     * The row count and the first row's fields are compared with what the notifications endpoint
     * returns, so the test follows whatever data it sends.
     */
    @Test
    public void notificationsShowServerRowsAndSettingsButton() throws Exception {
        signIn();
        notifications a = open(notifications.class);
        ListView l = list(a);
        waitFor(() -> l.getAdapter() != null);
        JSONArray sent = api("notifications").getJSONArray("notifications");
        assertEquals(sent.length(), l.getAdapter().getCount());
        View first = row(l, 0);
        assertEquals(sent.getJSONObject(0).getString("title"), text(first, R.id.item_title));
        assertEquals(sent.getJSONObject(0).getString("message"), text(first, R.id.item_message));
        assertEquals(sent.getJSONObject(0).getString("notifidate"), text(first, R.id.item_date));
        click(a, R.id.bat_settings);
        assertEquals(settings.class.getName(), nextScreen(a).getComponent().getClassName());
    }

    /**
     * Waits for the third WebView, the last to load, and for the podium text before comparing each
     * prize's HTML with the oduller endpoint.
     */
    @Test
    public void odullerShowsPrizesAndMonthPodium() throws Exception {
        signIn();
        oduller a = open(oduller.class);
        TextView birinci = a.findViewById(R.id.birinci), ikinci = a.findViewById(R.id.ikinci);
        WebView[] views = {a.findViewById(R.id.odul1), a.findViewById(R.id.odul2), a.findViewById(R.id.odul3)};
        waitFor(() -> shadowOf(views[2]).getLastLoadDataWithBaseURL() != null && birinci.getText().toString().startsWith("ahmet"));
        for (int i = 0; i < 3; i++)
            assertEquals(api("oduller").getString("odul" + (i + 1)), shadowOf(views[i]).getLastLoadDataWithBaseURL().data);
        // Podium lines join the name and the value with " - ".
        assertEquals("ahmet - 90", birinci.getText().toString());
        assertEquals("ayse - 60", ikinci.getText().toString());
    }

    /**
     * The first rating click starts a viewing intent and grants jokers. A second click is refused
     * and leaves the count at 70.
     */
    @Test
    public void rateUsGivesJokersOnlyOnce() throws Exception {
        signIn();
        earnjoker a = open(earnjoker.class);
        click(a, R.id.ll_rateus);
        waitToast(str(R.string.earnjoker_adsok));
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
        assertEquals("70", stat("joker"));
        click(a, R.id.ll_rateus);
        waitToast(str(R.string.earnjoker_rateuserr));
        assertEquals("70", stat("joker"));
    }

    /**
     * Confirms the ad dialog and runs pending main-looper work, so the ad's outcome is handled
     * before the caller asserts.
     */
    private void watchAd(earnjoker a) {
        click(a, R.id.ll_ads);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Reads the screen's private adslimit flag by reflection, so renaming that field breaks these
     * tests.
     */
    private static boolean limited(earnjoker a) {
        return ReflectionHelpers.<Boolean>getField(a, "adslimit");
    }

    /** getjokerinfo has answered yes and an ad is loaded (the screen's own state, used only to sync). */
    private static boolean adReady(earnjoker a) {
        return !limited(a) && ReflectionHelpers.<RewardedAd>getField(a, "rewardedAd").isLoaded();
    }

    /**
     * One ad adds 50 jokers: the 140 after signIn become 190, both in the server stats and in the
     * local preference. After that, getjokerinfo answers 0 and the screen sets its limit flag.
     */
    @Test
    public void adJokerUntilDailyLimit() throws Exception {
        api("addadsjoker");
        api("addadsjoker");                                     // one ad left today
        signIn();                                               // 140 jokers
        earnjoker a = open(earnjoker.class);
        waitFor(() -> adReady(a));
        watchAd(a);
        waitToast(str(R.string.earnjoker_adsok));
        assertEquals("190", stat("joker"));
        assertEquals("190", pref("joker"));
        assertEquals("0", api("getjokerinfo").getString("msg"));
        // Waits for the screen to learn of the limit before the second try, which is refused on
        // the device with no change to the jokers.
        waitFor(() -> limited(a));
        watchAd(a);
        assertEquals(str(R.string.earnjoker_adslimit), ShadowToast.getTextOfLatestToast());
        assertEquals("190", stat("joker"));
    }

    /**
     * Clicking without an approved purchase changes nothing. Once the next purchase is approved,
     * the same click shows the buymsg toast and stores removeAds as "true".
     */
    @Test
    public void noAdsOnlyWhenPaid() throws Exception {
        signIn();
        earnjoker a = open(earnjoker.class);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_noads).getVisibility());
        click(a, R.id.ll_noads);
        // Gives a late billing answer time to arrive and be handled before asserting that nothing
        // happened.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("", pref("removeAds"));
        assertNull(ShadowToast.getTextOfLatestToast());
        // Makes the billing client accept the next purchase flow in this test.
        BillingClient.approveNextPurchaseForTest();
        click(a, R.id.ll_noads);
        waitToast(str(R.string.buymsg));
        assertEquals("true", pref("removeAds"));
    }
}
