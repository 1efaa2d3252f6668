/*
 * Checks the main screen after sign-in: its profile and podium, its mode buttons, the lucky wheel,
 * the daily bonus and the chat ban, plus the interstitial helper that shows an ad on back press.
 * Tests share state through statics (AwoInterstitialAds.interstitialAd, Config.SHOW_INTERSTITIAL,
 * RewardedAd.closeBeforeReward, JsonConverter.carkMesaj); freshAds and a finally block reset two
 * of them. The BanKontrol preferences are shared too, and tests write them before clicking to put
 * the wheel or chat in a given state. Results are compared with values read back through api,
 * totalPoints and serverNow.
 */
package com.norvilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.norvilin.Activities.ChatActivity;
import com.norvilin.Activities.MainActivity;
import com.norvilin.Activities.oduller;
import com.norvilin.Activities.reglog;
import com.norvilin.AdmobAds.AwoInterstitialAds;
import com.norvilin.AdmobAds.Config;
import com.norvilin.helpers.JsonConverter;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends ScreenTestBase {

    @Before
    public void freshAds() {
        AwoInterstitialAds.interstitialAd = null; // static: an ad left from an earlier test would show on open
    }

    /**
     * Signs in, opens the main screen and waits until the podium's first two places show a name
     * followed by a line break, so later checks see loaded data.
     */
    private MainActivity openMain() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class);
        waitFor(() -> text(main, R.id.birinci).startsWith("ahmet\n") && text(main, R.id.ikinci).startsWith("ayse\n"));
        return main;
    }

    /**
     * Private preferences where the wheel and chat-ban state are read from; tests write them
     * directly to set up a case.
     */
    private SharedPreferences ban() {
        return ctx.getSharedPreferences("BanKontrol", Context.MODE_PRIVATE);
    }

    @Test
    public void fillsProfileAndPodium() throws Exception {
        MainActivity main = openMain();
        assertEquals("deneme", text(main, R.id.username));
        assertEquals("deneme@ornek.com", text(main, R.id.email));
        String rank = ctx.getString(R.string.main_leader).replace("#", "3");
        // main_leader holds HTML with # in place of the rank. Filled with rank 3 and rendered the
        // same compact way, its plain text must match the label.
        assertEquals(Html.fromHtml(rank, Html.FROM_HTML_MODE_COMPACT).toString(), text(main, R.id.tv_rank));
    }

    @Test
    public void withoutApicodeGoesToReglog() throws Exception {
        MainActivity main = open(MainActivity.class);
        // Without signIn there is no apicode, so the screen sends the user to reglog.
        assertEquals(reglog.class.getName(), nextScreen(main).getComponent().getClassName());
    }

    @Test
    public void prizesModeOpensOduller() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class);
        click(main, R.id.mode_odul);
        assertEquals(oduller.class.getName(), nextScreen(main).getComponent().getClassName());
    }

    /**
     * Records jokers and points before the spin. Afterwards exactly one of them has grown, by the
     * amount the wheel's message names.
     */
    @Test
    public void luckyWheelGivesTheRewardOfItsSection() throws Exception {
        MainActivity main = openMain();
        int jokers = api("userinfo").getInt("joker"), points = totalPoints();
        click(main, R.id.cark);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.cevirButonu).performClick();
        // Lets the wheel's timed spin run out on the paused main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        TextView uyari = popup.findViewById(R.id.carkUyari);
        waitFor(() -> uyari.getText().toString().contains("Ödülünüz Verildi"));

        // Splits into at most three parts so the rest of the message stays in the third. For
        // example, "25 Joker ..." must add 25 jokers and no points.
        String[] given = uyari.getText().toString().split(" ", 3);  // "<amount> <Joker|Puan> Ödülünüz Verildi..."
        int amount = Integer.parseInt(given[0]);
        assertTrue(given[0], amount == 10 || amount == 25 || amount == 100);
        boolean joker = given[1].equals("Joker");
        assertTrue(given[1], joker || given[1].equals("Puan"));
        assertEquals(jokers + (joker ? amount : 0), api("userinfo").getInt("joker"));
        assertEquals(points + (joker ? 0 : amount), totalPoints());
    }

    /**
     * Adding 200 wheel points lifts the user to first, which pushes ahmet to second and ayse to
     * third. The leader slot then shows the rank-1 badge and the current-user frame.
     */
    @Test
    public void podiumShowsTheBadgeOfALeadingUserAndTheNextTwo() throws Exception {
        signIn();
        api("addPointWheel", "kazanilan", "200");               // 320: ahead of ahmet's 300
        MainActivity main = open(MainActivity.class);
        waitFor(() -> text(main, R.id.ikinci).startsWith("ahmet\n") && text(main, R.id.ucuncu).startsWith("ayse\n"));
        ImageView badge = main.findViewById(R.id.img1), user1 = main.findViewById(R.id.user1);
        assertEquals(R.drawable.userrank_1, shadowOf(badge.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.oval_leader_user_current, shadowOf(user1.getBackground()).getCreatedFromResId());
    }

    /**
     * With the last spin stamped at server time and no spins left, the wheel refuses and shows as
     * a toast the wait message also held in carkMesaj.
     */
    @Test
    public void luckyWheelWithNoSpinsLeftTellsTheWait() throws Exception {
        MainActivity main = openMain();
        ban().edit().putString("son_cark_zamani", serverNow()).putInt("cevirim_hakki", 0).commit();
        click(main, R.id.cark);
        // Requires both a non-empty static message and a matching latest toast, so the wait ends
        // only once this click's toast has appeared.
        waitFor(() -> !JsonConverter.carkMesaj.isEmpty() && JsonConverter.carkMesaj.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(JsonConverter.carkMesaj.startsWith("Çarkı tekrar çevirmek için "));
    }

    @Test
    public void dailyBonusOnceADay() throws Exception {
        MainActivity main = openMain();
        // Before any claim, the label says the wait is over.
        assertEquals(ctx.getString(R.string.main_daily_time_end), text(main, R.id.daily_time_txt));
        int jokers = api("userinfo").getInt("joker");
        click(main, R.id.dailybonus);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitToast(ctx.getString(R.string.main_daily_alert_ok));
        assertEquals(jokers + 20, api("userinfo").getInt("joker"));
        // The claim adds 20 jokers and switches the label to a 24-hour wait; a second screen
        // opened afterwards gets the error toast and no jokers.
        assertEquals(ctx.getString(R.string.main_daily_time).replace("#", "24"), text(main, R.id.daily_time_txt));

        MainActivity again = open(MainActivity.class);
        click(again, R.id.dailybonus);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitToast(ctx.getString(R.string.main_daily_alert_err));
        assertEquals(jokers + 20, api("userinfo").getInt("joker"));
    }

    /**
     * Uses a bare Activity and a hand-loaded ad to count opens. Over three presses the value from
     * GetSharedPrefForAdmob goes 1, 0, 1, and the ad opens only on the second press, which also
     * uses it up.
     */
    @Test
    public void backPressAdShowsOnEverySecondCall() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // An array, so the anonymous listener can change the count.
        int[] opened = {0};
        InterstitialAd ad = new InterstitialAd(act);
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                opened[0]++;
            }
        });
        ad.loadAd(new AdRequest.Builder().build());
        // Installs this ad as the helper's static ad, the one that OnbackPressedAds shows.
        AwoInterstitialAds.interstitialAd = ad;
        AwoInterstitialAds.OnbackPressedAds(act);
        assertEquals(0, opened[0]);
        assertEquals(1, AwoInterstitialAds.GetSharedPrefForAdmob(act));
        AwoInterstitialAds.OnbackPressedAds(act);
        assertEquals(1, opened[0]);
        assertFalse(ad.isLoaded());
        assertEquals(0, AwoInterstitialAds.GetSharedPrefForAdmob(act));
        AwoInterstitialAds.OnbackPressedAds(act);
        assertEquals(1, AwoInterstitialAds.GetSharedPrefForAdmob(act));
    }

    /**
     * After each show the helper already has a fresh ad loaded, so both rounds of two presses find
     * one ready.
     */
    @Test
    public void backPressAdIsLoadedAgainAfterEachShow() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        AwoInterstitialAds.AdmobInterstitialRequest(act);
        for (int shown = 0; shown < 2; shown++) {
            AwoInterstitialAds.OnbackPressedAds(act);
            AwoInterstitialAds.OnbackPressedAds(act);                   // shows the loaded ad
            assertTrue(AwoInterstitialAds.interstitialAd.isLoaded());   // and the next one is ready
        }
    }

    /**
     * The flag is static, so finally restores it to true; otherwise later tests would run with
     * interstitials off.
     */
    @Test
    public void interstitialsStayOffWhileTheirFlagIsOff() throws Exception {
        signIn();
        Config.SHOW_INTERSTITIAL = false;
        try {
            open(MainActivity.class);
            // With the flag off, opening the main screen leaves the helper's ad unset.
            assertNull(AwoInterstitialAds.interstitialAd);
        } finally {
            Config.SHOW_INTERSTITIAL = true;
        }
    }

    /**
     * Three spins left and a fresh timestamp bring up the wheel popup. Its button plays a rewarded
     * ad, and only an ad watched to its reward spins the wheel and disables the button.
     */
    @Test
    public void wheelAdClosedBeforeItsRewardCanBeWatchedAgain() throws Exception {
        MainActivity main = openMain();
        ban().edit().putString("son_cark_zamani", serverNow()).putInt("cevirim_hakki", 3).commit();
        click(main, R.id.cark);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View watch = ShadowDialog.getLatestDialog().findViewById(R.id.cevirButonu);
        RewardedAd.closeBeforeReward = true;
        watch.performClick();                       // closed before its reward: no spin
        assertTrue(watch.isEnabled());
        watch.performClick();                       // the next ad is watched to its end: the wheel spins
        assertFalse(watch.isEnabled());
    }

    @Test
    public void chatStaysClosedDuringBanAndReopensAfterIt() throws Exception {
        MainActivity main = openMain();
        // The ban end comes from banBitisZamani(now). The expected toasts are built with
        // tarihKarsilastir from the same times, once for an active ban and once for an ended one.
        String now = serverNow(), end = JsonConverter.banBitisZamani(now);
        ban().edit().putBoolean("kufur_bani", true).putString("kufur_bani_suresi", end).commit();
        String banned = JsonConverter.tarihKarsilastir(now, end);
        click(main, R.id.mode_chat);
        waitToast(banned);
        assertTrue(ban().getBoolean("kufur_bani", false));
        assertNull(shadowOf(main).getNextStartedActivity());

        // A fixed time long past makes the stored ban end before now.
        String past = "2000-01-01 00:00:00", ended = JsonConverter.tarihKarsilastir(now, past);
        ban().edit().putString("kufur_bani_suresi", past).commit();
        click(main, R.id.mode_chat);
        waitToast(ended);
        // The click that finds the ban over clears the flag but does not open chat; only the
        // following click starts ChatActivity.
        assertFalse(ban().getBoolean("kufur_bani", true));
        click(main, R.id.mode_chat);
        assertEquals(ChatActivity.class.getName(), nextScreen(main).getComponent().getClassName());
    }
}
