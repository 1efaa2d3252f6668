/*
 * Drives the leaderboard, chat, joker shop and games screens and checks them against the exam API
 * server. Most tests sign in first, open one screen, wait with loaded for its list adapter to hold
 * the expected rows, and then render rows with getView to read their texts and background. Chat
 * writes are checked on screen and through serverChat, and the ban and purchase checks also read
 * the app's preferences to see what it stored.
 */
package com.norvilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.billingclient.api.BillingClient;
import com.norvilin.Activities.ChatActivity;
import com.norvilin.Activities.MainActivity;
import com.norvilin.Activities.buyjoker;
import com.norvilin.Activities.leaderboard;
import com.norvilin.Activities.oyunlar;
import com.norvilin.AdmobAds.Config;
import com.norvilin.Utils.PreferencesManager;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Issue 7: leaderboard, chat, joker shop and games screen, driven as a user would. */
public class SocialScreensTest extends ScreenTestBase {

    /**
     * Waits until the list has an adapter with exactly the given number of rows, then returns
     * whichever adapter is set at that point, since a reload may replace it.
     */
    private ListAdapter loaded(ListView list, int rows) throws InterruptedException {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list.getAdapter();
    }

    @Test
    public void leaderboardShowsServerRowsAndMarksOnlyTheUser() throws Exception {
        signIn();
        // Rows are compared with the server's own leaderboard, fetched here in the order the
        // screen is expected to show them.
        ListView list = open(leaderboard.class).findViewById(R.id.liste);
        JSONArray sent = api("leaderboard").getJSONArray("leaderboard");
        ListAdapter adapter = loaded(list, sent.length());
        for (int i = 0; i < sent.length(); i++) {
            JSONObject lead = sent.getJSONObject(i);
            View row = adapter.getView(i, null, list);
            boolean me = lead.getString("id").equals("user");
            String name = lead.getString("username");
            assertEquals(lead.getString("rank"), text(row, R.id.lead_rank));
            // Only the row with id user gets the lead_you suffix after its name and the
            // oval_leader_user_current background; the others have no background at all.
            assertEquals(me ? name + " " + ctx.getString(R.string.lead_you) : name, text(row, R.id.lead_name));
            assertEquals(ctx.getString(R.string.lead_point, lead.getString("point")), text(row, R.id.lead_point));
            if (me) assertEquals(R.drawable.oval_leader_user_current, shadowOf(row.getBackground()).getCreatedFromResId());
            else assertNull(name, row.getBackground());
        }
    }

    private JSONArray serverChat() throws Exception {
        return api("chat").getJSONArray("chat");
    }

    private void send(ChatActivity chat, String message) {
        ((EditText) chat.findViewById(R.id.mesaj)).setText(message);
        // Goes through click, so the send handler's queued main-thread work has run when this
        // returns.
        click(chat, R.id.gonder);
    }

    @Test
    public void chatShowsMessagesAndSendsOne() throws Exception {
        signIn();
        ChatActivity chat = open(ChatActivity.class);
        ListView list = chat.findViewById(R.id.liste);
        // The server holds three messages at the start, and each row reads "name: message".
        ListAdapter adapter = loaded(list, 3);
        assertEquals("ahmet: Merhaba herkese!", text(adapter.getView(0, null, list), android.R.id.text1));
        assertEquals("zeynep: Başarılar!", text(adapter.getView(2, null, list), android.R.id.text1));

        // The message mixes Turkish letters and an ampersand, checking that the text reaches the
        // server and comes back unchanged.
        String message = "Yarın sınava giriyorum, başarılar & kolay gelsin";
        send(chat, message);
        ListAdapter updated = loaded(list, 4);
        // The new row carries the test user's name deneme, the server keeps the text as the fourth
        // message, and the input is cleared.
        assertEquals("deneme: " + message, text(updated.getView(3, null, list), android.R.id.text1));
        assertEquals(message, serverChat().getJSONObject(3).getString("message"));
        assertEquals("", ((EditText) chat.findViewById(R.id.mesaj)).getText().toString());
    }

    @Test
    public void chatDoesNotSendAnEmptyMessage() throws Exception {
        signIn();
        ChatActivity chat = open(ChatActivity.class);
        loaded(chat.findViewById(R.id.liste), 3);
        // Only spaces count as empty: the chat_empty toast shows, nothing is posted and no screen
        // starts.
        send(chat, "   ");
        assertEquals(ctx.getString(R.string.chat_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(3, serverChat().length());
        assertNull(shadowOf(chat).getNextStartedActivity());
    }

    @Test
    public void bannedWordBansForADayAndLeavesTheChat() throws Exception {
        signIn();
        String word;
        // Takes the first word of the list from the test resources and sends it in Turkish
        // capitals, so the filter must match across case inside a sentence.
        try (var in = getClass().getResourceAsStream("/kufurler.json")) {
            word = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString(0);
        }
        ChatActivity chat = open(ChatActivity.class);
        loaded(chat.findViewById(R.id.liste), 3);
        // Server times read just before and after the send bracket the moment the ban starts.
        String before = serverNow();
        send(chat, "Sen tam bir " + word.toUpperCase(new Locale("tr", "TR")) + "!");
        Intent next = nextScreen(chat);
        String after = serverNow();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ctx.getString(R.string.chat_ban), ShadowToast.getTextOfLatestToast());
        assertEquals(3, serverChat().length());
        // The app records the ban in the BanKontrol preferences as a flag and an end time.
        SharedPreferences ban = ctx.getSharedPreferences("BanKontrol", Context.MODE_PRIVATE);
        assertTrue(ban.getBoolean("kufur_bani", false));
        // UTC keeps the 24 h subtraction free of daylight-saving shifts, and the fixed-width
        // format makes string order match time order, so compareTo checks that the start lies
        // between before and after.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        String start = f.format(f.parse(ban.getString("kufur_bani_suresi", "")).getTime() - 24 * 3600_000L);
        assertTrue(start + " in [" + before + ", " + after + "]", start.compareTo(before) >= 0 && start.compareTo(after) <= 0);
    }

    @Test
    public void jokerPackIsCreditedOnlyWhenPaid() throws Exception {
        signIn();
        buyjoker shop = open(buyjoker.class);
        ListView list = shop.findViewById(R.id.liste);
        ListAdapter adapter = list.getAdapter();
        assertEquals(3, adapter.getCount());
        String[] labels = ctx.getResources().getStringArray(R.array.buy_labels);
        for (int i = 0; i < 3; i++) assertEquals(labels[i], text(adapter.getView(i, null, list), android.R.id.text1));

        // The first pick has no approved purchase, so nothing is credited and both balances stay
        // at 40.
        list.performItemClick(adapter.getView(0, null, list), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("40", api("userinfo").getString("joker"));
        assertEquals("40", PreferencesManager.getPrefData(ctx, "joker"));

        // approveNextPurchaseForTest lets the next purchase go through; the first pack then adds
        // 100 jokers, giving 140 on the server and in preferences, with the buy_ok toast.
        BillingClient.approveNextPurchaseForTest();
        list.performItemClick(adapter.getView(0, null, list), 0, 0);
        // Polls for the stored balance to move off 40, the point where the credited value has been
        // saved.
        waitFor(() -> !PreferencesManager.getPrefData(ctx, "joker").equals("40"));
        assertEquals("140", api("userinfo").getString("joker"));
        assertEquals("140", PreferencesManager.getPrefData(ctx, "joker"));
        assertEquals(ctx.getString(R.string.buy_ok), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gamesLoadStartUrlOrTheGivenOne() throws Exception {
        // Without an extra the screen loads Config.START_URL with JavaScript and DOM storage
        // enabled; no sign-in is needed.
        WebView web = open(oyunlar.class).findViewById(R.id.webview);
        assertEquals(Config.START_URL, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(web.getSettings().getDomStorageEnabled());

        String game = "https://oyun.example/tetris/index.html";
        // A URL passed under Config.KEY_URL_BUNDLE is loaded instead of the start URL.
        Intent intent = new Intent(ctx, oyunlar.class).putExtra(Config.KEY_URL_BUNDLE, game);
        assertEquals(game, shadowOf((WebView) open(oyunlar.class, intent).findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
