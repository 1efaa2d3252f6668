/*
 * Drives the question screens through Robolectric against the exam API server and checks each
 * visible effect against the server's own data. startExam signs in, records the questions of exams
 * 4 and 5 by their first option text, and opens rndexam over category 1 with a limit of 5. shown
 * then finds the server record of the question on screen by stripping the letter prefix from its
 * first option. Taps, clicks and dialog confirmations idle the main looper so click handlers
 * finish, while waitFor and favs poll for results that come back from the server. The favourites
 * and review screens are opened separately, each with its own server setup.
 */
package com.norvilin;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.norvilin.Activities.*;
import com.norvilin.Utils.PreferencesManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class QuestionScreensTest extends ScreenTestBase {
    /**
     * Filled by startExam and read by shown; a later question with the same first option text
     * replaces an earlier one, so lookups are only right while first options differ across the two
     * exams.
     */
    private final Map<String, JSONObject> byOpt1 = new HashMap<>();

    /** Random exam over category 1 (exams 4, 5); server questions kept by first option. */
    private rndexam startExam() throws Exception {
        signIn();
        for (String exam : new String[]{"4", "5"}) {
            JSONArray qs = api("listquestions", "id", exam).getJSONArray("listquestions");
            for (int i = 0; i < qs.length(); i++) byOpt1.put(qs.getJSONObject(i).getString("opt1"), qs.getJSONObject(i));
        }
        // The screen reads cat and limit as string extras; waitFor then idles until the counter
        // shows the first of five questions, which means the question set has come back from the
        // server.
        rndexam a = open(rndexam.class, new Intent(ctx, rndexam.class).putExtra("cat", "1").putExtra("limit", "5"));
        waitFor(() -> text(a, R.id.exam_ques_txt).equals("1 / 5"));
        return a;
    }

    /**
     * The first option reads like "A) text", so substring(3) drops the letter, the parenthesis and
     * the space to get the key stored by startExam; the result is null for a question outside
     * exams 4 and 5.
     */
    private JSONObject shown(Activity a) { return byOpt1.get(text(a, R.id.opt1).substring(3)); } // "A) ..."

    /**
     * Maps a letter to its option view by position: "C" is index 2 in "ABCDE", so it gives the
     * view with id R.id.opt3; any other string gives index -1 and an
     * ArrayIndexOutOfBoundsException.
     */
    private static View opt(Activity a, String letter) { return a.findViewById(OPTS["ABCDE".indexOf(letter)]); }

    private static List<String> visibleLetters(Activity a) {
        List<String> l = new ArrayList<>();
        // Splitting on the empty pattern yields the five single letters in order, so the list
        // keeps A-to-E order, which the audience test relies on to pair dialog lines with options.
        for (String s : "ABCDE".split("")) if (opt(a, s).getVisibility() == VISIBLE) l.add(s);
        return l;
    }

    /**
     * Gives the drawable resource the background was created from, so option states are compared
     * by resource id such as R.drawable.oval_opt_true.
     */
    private static int bg(View v) { return shadowOf(v.getBackground()).getCreatedFromResId(); }

    /**
     * Works like click in the base class but for a view already in hand; idling runs whatever the
     * click posted to the main thread.
     */
    private static void tap(View v) { v.performClick(); shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * Presses the positive button on whichever alert dialog was shown last, so it must follow the
     * click that opened the confirmation.
     */
    private static void confirmLatestDialog() { tap(ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE)); }

    /**
     * Wraps the checked exceptions of api so this can be polled inside a BooleanSupplier for
     * waitFor; it returns the favourites array as JSON text for substring checks.
     */
    private String favs() {
        try {
            return api("favquestions").getJSONArray("favquestions").toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void rndexamMarksAnswersSavesLettersAndFinishesWithCounts() throws Exception {
        rndexam a = startExam();
        JSONObject q = shown(a);
        String right = q.getString("answer");
        // On this screen the answer field holds a letter, so it picks the option view directly.
        tap(opt(a, right));
        // A right answer turns that option's background to the true drawable, raises the right
        // count, stores the letter under the question id, disables all five options and hides the
        // 50/50 button.
        assertEquals(R.drawable.oval_opt_true, bg(opt(a, right)));
        assertEquals("1", text(a, R.id.exam_true_txt));
        assertEquals(right, PreferencesManager.getAnswerData(ctx, q.getString("id")));
        for (int id : OPTS) assertFalse(a.findViewById(id).isEnabled());
        assertEquals(INVISIBLE, a.findViewById(R.id.exam_5050).getVisibility());

        click(a, R.id.exam_next);
        assertEquals("2 / 5", text(a, R.id.exam_ques_txt));
        q = shown(a);
        right = q.getString("answer");
        // Picks A unless A is the answer, then B, so this tap is always wrong.
        String wrong = right.equals("A") ? "B" : "A";
        tap(opt(a, wrong));
        // A wrong tap marks the chosen option false and also shows the right one as true, and the
        // stored letter is the wrong one picked.
        assertEquals(R.drawable.oval_opt_false, bg(opt(a, wrong)));
        assertEquals(R.drawable.oval_opt_true, bg(opt(a, right)));
        assertEquals("1", text(a, R.id.exam_false_txt));
        assertEquals(wrong, PreferencesManager.getAnswerData(ctx, q.getString("id")));

        // Going back to the answered first question leaves its options enabled again, as the
        // assertion below checks.
        click(a, R.id.exam_back);
        assertEquals("1 / 5", text(a, R.id.exam_ques_txt));
        assertTrue(a.findViewById(R.id.opt1).isEnabled());
        // Four next clicks walk from question 1 to 5 without answering 3, 4 and 5, so the three
        // counts passed on are 1, 1 and 3, matching one right tap, one wrong tap and three
        // unanswered questions.
        for (int i = 0; i < 4; i++) click(a, R.id.exam_next);
        assertEquals("5 / 5", text(a, R.id.exam_ques_txt));
        // Next on the last question ends the exam by starting rndexamresult, which nextScreen
        // waits for.
        click(a, R.id.exam_next);
        Intent result = nextScreen(a);
        assertEquals(rndexamresult.class.getName(), result.getComponent().getClassName());
        assertEquals("1", result.getStringExtra("ds"));
        assertEquals("1", result.getStringExtra("ys"));
        assertEquals("3", result.getStringExtra("bos"));
    }

    @Test
    public void fiftyFiftyHidesTwoWrongOptionsAndChargesTen() throws Exception {
        rndexam a = startExam();
        while (opt(a, "E").getVisibility() == VISIBLE) click(a, R.id.exam_next); // find a 4-option question
        // The loop stops on the first question whose fifth option is hidden; with four options,
        // hiding two wrong ones leaves exactly two visible, one of them the answer.
        String right = shown(a).getString("answer");
        click(a, R.id.exam_5050);
        // The confirmation text is examjokeralert with its # replaced by the cost, here 10.
        assertEquals(ctx.getString(R.string.examjokeralert).replace("#", "10"),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirmLatestDialog();
        // The server starts the user at 40 jokers, so the 10-joker charge shows as 30 on screen,
        // on the server and in the stored preference.
        waitFor(() -> text(a, R.id.jokersayisi).equals("30"));
        assertEquals("30", api("userinfo").getString("joker"));
        assertEquals("30", PreferencesManager.getPrefData(ctx, "joker"));
        List<String> visible = visibleLetters(a);
        assertEquals(2, visible.size());
        assertTrue(visible.contains(right));
        assertEquals(INVISIBLE, a.findViewById(R.id.exam_5050).getVisibility());
    }

    @Test
    public void audienceListsPercentagesOfVisibleOptionsAndChargesFifteen() throws Exception {
        rndexam a = startExam();
        String right = shown(a).getString("answer");
        // Confirming spends 15 of the 40 jokers, leaving 25; the result dialog's first line is the
        // seyirci_metin text and each further line gives one visible option's share.
        click(a, R.id.exam_seyirci);
        confirmLatestDialog();
        waitFor(() -> text(a, R.id.jokersayisi).equals("25"));
        assertEquals("25", api("userinfo").getString("joker"));
        String[] lines = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().split("\n");
        assertEquals(ctx.getString(R.string.seyirci_metin), lines[0]);
        List<String> visible = visibleLetters(a);
        assertEquals(visible.size(), lines.length - 1);
        double sum = 0, best = -1;
        String top = "";
        for (int i = 1; i < lines.length; i++) {
            assertTrue(lines[i], lines[i].startsWith(visible.get(i - 1) + ") %"));
            // Each line reads like "A) %" followed by a number, so substring(4) keeps the number;
            // commas become dots because the number may be formatted with a comma as decimal
            // separator.
            double p = Double.parseDouble(lines[i].substring(4).replace(',', '.'));
            sum += p;
            if (p > best) { best = p; top = visible.get(i - 1); }
        }
        // The shares are rounded for display, so their sum only has to be within 0.05 of 100.
        assertEquals(100, sum, 0.05);
        assertEquals("with no votes yet the right option leads", right, top);
    }

    @Test
    public void jokersAreRefusedLocallyOrByServerWhenTooFew() throws Exception {
        rndexam a = startExam();
        // The first check sets the local balance to 5, under the 10 a 50/50 costs, so the screen
        // refuses before any request: options stay the same and the server keeps 40.
        List<String> before = visibleLetters(a);
        PreferencesManager.savePrefData(ctx, "joker", "5");
        click(a, R.id.exam_5050);
        confirmLatestDialog();
        Thread.sleep(300); // time for a request, had one been sent
        assertEquals(before, visibleLetters(a));
        assertEquals("40", api("userinfo").getString("joker"));

        // The second check makes the local balance look sufficient while the server has nothing:
        // the request goes out, the server refuses, the jokererr toast shows, and neither the
        // local balance nor the audience button changes.
        PreferencesManager.savePrefData(ctx, "joker", "40");
        for (int i = 0; i < 4; i++) api("deljoker"); // the server's balance is now 0
        click(a, R.id.exam_seyirci);
        confirmLatestDialog();
        waitFor(() -> ctx.getString(R.string.exam_alert_jokererr).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("40", PreferencesManager.getPrefData(ctx, "joker"));
        assertEquals(VISIBLE, a.findViewById(R.id.exam_seyirci).getVisibility());
    }

    @Test
    public void reportIsSentOnceAndFavouriteTogglesOnServer() throws Exception {
        rndexam a = startExam();
        click(a, R.id.exam_wrong);
        AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
        // The report dialog offers three reasons; picking the second sends the report and the
        // exam_wq_ok toast confirms the server accepted it.
        assertEquals(3, reasons.getListView().getAdapter().getCount());
        shadowOf(reasons).clickOnItem(1);
        waitFor(() -> ctx.getString(R.string.exam_wq_ok).equals(ShadowToast.getTextOfLatestToast()));
        // A second report for the same question shows a fixed toast and opens no new dialog, so
        // the latest dialog is still the first one.
        click(a, R.id.exam_wrong);
        assertEquals("Soruyu Zaten Bildirdiniz!", ShadowToast.getTextOfLatestToast());
        assertSame(reasons, ShadowAlertDialog.getLatestAlertDialog());

        // Builds the JSON fragment the favourites text contains for this question, since favs
        // returns the array as text.
        String id = "\"id\":\"" + shown(a).getString("id") + "\"";
        // Each tap of the favourite icon toggles the question on the server; waitFor polls until
        // the list gains it and then until it loses it.
        click(a, R.id.favimg);
        waitFor(() -> favs().contains(id));
        click(a, R.id.favimg);
        waitFor(() -> !favs().contains(id));
    }

    @Test
    public void favquestionsMatchesAnswerTextAndEndsAfterLast() throws Exception {
        signIn();
        // Questions 1 and 6 become favourites; the list fetched here gives the order and answers
        // the screen then shows.
        api("addfav", "ques", "1");
        api("addfav", "ques", "6");
        JSONArray favs = api("favquestions").getJSONArray("favquestions");
        favquestions a;
        synchronized (server) {                             // the server answers nothing while this holds it
            a = open(favquestions.class);
            a.findViewById(R.id.opt1).performClick();       // before the favourites arrive: ignored
        }
        // Once the lock is released the favourites arrive and the counter shows the first of two;
        // the earlier tap left no answer behind.
        waitFor(() -> text(a, R.id.exam_ques_txt).equals("1 / 2"));
        View right = null;
        // On this screen the answer field holds option text, not a letter, so the right view is
        // found by matching texts; right stays null if none matches.
        for (int id : OPTS) if (text(a, id).equals(favs.getJSONObject(0).getString("answer"))) right = a.findViewById(id);
        assertEquals(INVISIBLE, a.findViewById(R.id.opt5).getVisibility()); // question 1 has 4 options
        tap(right);
        assertEquals(R.drawable.oval_opt_true, bg(right));
        assertEquals("1", text(a, R.id.exam_true_txt));

        click(a, R.id.exam_next);
        assertEquals("2 / 2", text(a, R.id.exam_ques_txt));
        String answer = favs.getJSONObject(1).getString("answer");
        // Picks the first option, or the second if the first is the answer, so the tap is wrong
        // and the right option must also turn true.
        View pick = a.findViewById(text(a, R.id.opt1).equals(answer) ? R.id.opt2 : R.id.opt1);
        tap(pick);
        assertEquals(R.drawable.oval_opt_false, bg(pick));
        assertEquals("1", text(a, R.id.exam_false_txt));
        for (int id : OPTS)
            if (text(a, id).equals(answer)) assertEquals(R.drawable.oval_opt_true, bg(a.findViewById(id)));
        ImageView fav = a.findViewById(R.id.favimg);
        click(a, R.id.favimg);                              // taken out of the favourites...
        // Stepping back and forward redraws the question, checking that the removal is kept on the
        // screen and not only on the server.
        click(a, R.id.exam_previous);
        click(a, R.id.exam_next);
        assertEquals(R.drawable.exam_fav_add, shadowOf(fav.getDrawable()).getCreatedFromResId()); // ...stays out
        waitFor(() -> !favs().contains("\"id\":\"6\""));

        // Next after the last favourite shows fav_msg and returns to MainActivity.
        click(a, R.id.exam_next);
        assertEquals(ctx.getString(R.string.fav_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), nextScreen(a).getComponent().getClassName());
    }

    @Test
    public void favquestionsWithoutFavouritesLeaves() throws Exception {
        // A fresh server gives the user no favourites, so the screen shows fav_exit_msg, starts
        // MainActivity and finishes itself.
        signIn();
        favquestions a = open(favquestions.class);
        assertEquals(MainActivity.class.getName(), nextScreen(a).getComponent().getClassName());
        assertEquals(ctx.getString(R.string.fav_exit_msg), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void listquestionsReviewsChosenAnswersWithPercentages() throws Exception {
        signIn();
        // Records five answers for exam 4: question 1 gets B three times and A once, question 2
        // gets A once, giving shares of 25% and 75% for question 1 and 100% for question 2's first
        // option.
        api("sendans", "ans", "1:B,1:B,1:B,1:A,2:A", "exam", "4", "total", "5");
        JSONArray qs = api("listquestions", "id", "4").getJSONArray("listquestions");
        // The locally stored choices, B for question 1 and A for question 2, are the ones the
        // review ticks.
        PreferencesManager.saveAnswerData(ctx, "1", "B");
        PreferencesManager.saveAnswerData(ctx, "2", "A");
        // The result extras are passed in so the test can check they are carried on to examresult.
        Intent in = new Intent(ctx, listquestions.class).putExtra("ds", "1").putExtra("ys", "1").putExtra("bos", "3")
                .putExtra("tid", "4").putExtra("point", "10").putExtra("saniye", "42");
        listquestions a = open(listquestions.class, in);
        // A filled first option text means the questions have loaded.
        waitFor(() -> !text(a, R.id.opt1).isEmpty());
        String tick = ctx.getString(R.string.listques_tick);
        assertEquals(tick + qs.getJSONObject(0).getString("opt2"), text(a, R.id.opt2));
        // On question 1 the chosen B is the right one: its text gets the tick prefix and its row
        // the true background, while other rows keep the plain oval.
        assertEquals(R.drawable.oval_opt_true, bg(a.findViewById(R.id.ll_opt2)));
        assertEquals(R.drawable.oval_exam_opt, bg(a.findViewById(R.id.ll_opt1)));
        // Expected percent texts are "%" plus two decimals built with String.format in the default
        // locale, so the decimal separator follows that locale.
        assertEquals("%" + String.format("%.2f", 25.0), text(a, R.id.c1));
        assertEquals("%" + String.format("%.2f", 75.0), text(a, R.id.c2));
        assertEquals(INVISIBLE, a.findViewById(R.id.ll_opt5).getVisibility());
        // Previous on the first question only shows exam_alert_fq.
        click(a, R.id.exam_previous);
        assertEquals(ctx.getString(R.string.exam_alert_fq), ShadowToast.getTextOfLatestToast());

        click(a, R.id.exam_next);
        JSONObject q2 = qs.getJSONObject(1);
        // On question 2 the chosen A was wrong: it gets the tick and the false background, while
        // option 3, the answer, gets the true background without a tick.
        assertEquals(tick + q2.getString("opt1"), text(a, R.id.opt1));
        assertEquals(q2.getString("opt3"), text(a, R.id.opt3));
        assertEquals(R.drawable.oval_opt_false, bg(a.findViewById(R.id.ll_opt1)));
        assertEquals(R.drawable.oval_opt_true, bg(a.findViewById(R.id.ll_opt3)));
        assertEquals("%" + String.format("%.2f", 100.0), text(a, R.id.c1));

        // From question 2, four more next clicks pass question 5 and start examresult; the five
        // listed extras must arrive unchanged, while saniye is not compared.
        for (int i = 0; i < 4; i++) click(a, R.id.exam_next);
        Intent result = nextScreen(a);
        assertEquals(examresult.class.getName(), result.getComponent().getClassName());
        for (String k : new String[]{"ds", "ys", "bos", "tid", "point"}) assertEquals(in.getStringExtra(k), result.getStringExtra(k));
    }
}
