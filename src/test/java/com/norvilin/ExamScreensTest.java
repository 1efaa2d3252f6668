/*
 * Drives the exam screens under Robolectric: a timed exam opened from an intent, the result screen
 * it hands its counts to, the random-exam flow from its category list, and the topic lists that
 * lead into an exam. Each test signs in, opens a screen with an intent, acts through clicks and
 * main-looper time, then reads the next started intent and checks its extras. It also checks the
 * values the server reports back through api, stat and totalPoints. Result extras travel under the
 * keys in RESULT, so the exam screen, its result screen and the review list must agree on them.
 */
package com.norvilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.norvilin.Activities.categories;
import com.norvilin.Activities.exam;
import com.norvilin.Activities.examresult;
import com.norvilin.Activities.konucategories;
import com.norvilin.Activities.listquestions;
import com.norvilin.Activities.rndcategories;
import com.norvilin.Activities.rndexam;
import com.norvilin.Activities.rndexamresult;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Timed exams, random exams, their result screens and the topic lists that lead to them. */
public class ExamScreensTest extends ScreenTestBase {
    /**
     * Extra keys of a timed exam's result, matched index by index with the want and vals arrays
     * below: true count, false count, empty count, exam id, point and seconds left.
     */
    private static final String[] RESULT = {"ds", "ys", "bos", "tid", "point", "saniye"};

    /**
     * Exam 4 with 60 seconds and 10 points has five questions. One right and one wrong answer
     * leave three empty, and two idle seconds leave 58 on the clock.
     */
    @Test
    public void examAnsweredToEndSendsAnswersAndShowsResult() throws Exception {
        signIn();
        exam a = open(exam.class, examIntent("4", "60", "10"));
        waitLoaded(a);
        click(a, R.id.opt2);                       // q1: B is right
        click(a, R.id.exam_next);
        click(a, R.id.opt1);                       // q2: A is wrong (C)
        // The true and false counters change on the option click itself, before the next question
        // is shown.
        assertEquals("1", text(a, R.id.exam_true_txt));
        assertEquals("1", text(a, R.id.exam_false_txt));
        // Advances the main looper's clock so the countdown loses exactly two seconds, which gives
        // saniye 58 below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // From question 2 the first three clicks reach questions 3 to 5, and the fourth, past the
        // last question, ends the exam.
        for (int i = 0; i < 4; i++) click(a, R.id.exam_next);

        Intent res = nextScreen(a);
        assertEquals(examresult.class.getName(), res.getComponent().getClassName());
        String[] want = {"1", "1", "3", "4", "10", "58"};
        for (int i = 0; i < RESULT.length; i++) assertEquals(RESULT[i], want[i], res.getStringExtra(RESULT[i]));
        // The exam screen finishes itself when it hands over to the result screen.
        assertTrue(a.isFinishing());

        examresult r = open(examresult.class, res);
        assertEquals(ctx.getString(R.string.cat_ctrue, "1"), text(r, R.id.examres_true));
        assertEquals(ctx.getString(R.string.cat_cfalse, "1"), text(r, R.id.examres_false));
        assertEquals(ctx.getString(R.string.cat_cna, "3"), text(r, R.id.examres_empty));
        assertEquals(ctx.getString(R.string.examres_point, "10"), text(r, R.id.examres_point));
        // saniye 58 is shown as minutes and seconds, 00:58.
        assertEquals(ctx.getString(R.string.examres_time, "00:58"), text(r, R.id.examres_time));

        // Waits until the server's stats count this exam before the other stat checks, which are
        // read only once.
        waitFor(() -> stat("examcount").equals("1"));
        assertEquals("1", stat("examtrue"));
        assertEquals("1", stat("examfalse"));
        JSONObject e4 = node(api("categories", "id", "1").getJSONArray("categories"), "4");
        // The exam's own node under category 1 now carries the same counts: 1 true, 1 false and 3
        // empty.
        assertEquals("1 1 3", e4.getString("ctrue") + " " + e4.getString("cfalse") + " " + e4.getString("cna"));
        // The user's total rises by this exam's 10 points; the random-exam test below reaches 125
        // with its 5.
        assertEquals(130, totalPoints());
    }

    /**
     * With questime 3 the title counts down from 00:03 to 00:02. Once the clock passes zero, the
     * exam ends on its own with no seconds left and all five questions empty.
     */
    @Test
    public void countdownShowsMinutesSecondsAndEndsExamAtZero() throws Exception {
        signIn();
        exam a = open(exam.class, examIntent("4", "3", "10"));
        waitLoaded(a);
        assertEquals("00:03", text(a, R.id.title));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00:02", text(a, R.id.title));
        // Three more seconds run the clock past zero, which starts the result screen without any
        // click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent res = nextScreen(a);
        assertEquals(examresult.class.getName(), res.getComponent().getClassName());
        assertEquals("0", res.getStringExtra("saniye"));
        assertEquals("5", res.getStringExtra("bos"));
        waitFor(() -> stat("examcount").equals("1"));
    }

    @Test
    public void examWithoutItsExtrasReturnsToTheCategories() throws Exception {
        signIn();
        exam a = open(exam.class);
        // Opened with no id, questime or point extras, the exam starts the categories screen and
        // finishes instead of loading questions.
        assertEquals(categories.class.getName(), nextScreen(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /**
     * The review button shows only on the timed result screen, and it passes all six result extras
     * on unchanged to the question list.
     */
    @Test
    public void reviewOpensListQuestionsWithTheResultExtras() throws Exception {
        signIn();
        Intent in = new Intent(ctx, examresult.class);
        // These values need not come from a real exam; the test only checks that they are copied
        // across.
        String[] vals = {"1", "1", "3", "4", "10", "42"};
        for (int i = 0; i < RESULT.length; i++) in.putExtra(RESULT[i], vals[i]);
        examresult r = open(examresult.class, in);
        assertEquals(View.VISIBLE, r.findViewById(R.id.examres_review).getVisibility());
        assertEquals(View.GONE, r.findViewById(R.id.examres_new).getVisibility());
        click(r, R.id.examres_review);

        Intent next = nextScreen(r);
        assertEquals(listquestions.class.getName(), next.getComponent().getClassName());
        for (int i = 0; i < RESULT.length; i++) assertEquals(RESULT[i], vals[i], next.getStringExtra(RESULT[i]));
        assertTrue(r.isFinishing());
        listquestions l = open(listquestions.class, next);
        // Waits for the question list to load rather than asserting at once.
        waitFor(() -> text(l, R.id.opt1).endsWith("30"));     // exam 4, question 1
    }

    /**
     * The random exam takes a category and a question limit from its list. The test looks up the
     * shown question's answer instead of assuming which question comes first. Its result screen
     * offers a new exam instead of a review.
     */
    @Test
    public void randomExamFromCategoriesSendsAnswersAndOffersNewExam() throws Exception {
        signIn();
        rndcategories c = open(rndcategories.class);
        waitFor(() -> titles(c).size() == 2);
        assertEquals(List.of("Trafik", "Motor"), titles(c));
        assertEquals(ctx.getString(R.string.rndcat_title), text(c, R.id.bar_title));
        clickItem(c, 1);
        Intent start = nextScreen(c);
        assertEquals(rndexam.class.getName(), start.getComponent().getClassName());
        // Row 1, Motor, carries category 2 and a limit of 4 questions.
        assertEquals("2", start.getStringExtra("cat"));
        assertEquals("4", start.getStringExtra("limit"));

        rndexam a = open(rndexam.class, start);
        waitLoaded(a);
        // Reads the HTML the WebView was last given, which is the question text itself, and finds
        // its answer letter in the catquestions list.
        String shown = shadowOf((WebView) a.findViewById(R.id.question)).getLastLoadDataWithBaseURL().data;
        JSONArray qs = api("catquestions", "id", "6").getJSONArray("catquestions");
        String answer = null;
        for (int i = 0; i < qs.length(); i++)
            if (qs.getJSONObject(i).getString("question").equals(shown)) answer = qs.getJSONObject(i).getString("answer");
        // The answer letter's index in ABCDE selects the matching option button from OPTS; for
        // example, C picks OPTS[2].
        click(a, OPTS["ABCDE".indexOf(answer)]);
        for (int i = 0; i < 4; i++) click(a, R.id.exam_next);

        Intent res = nextScreen(a);
        assertEquals(rndexamresult.class.getName(), res.getComponent().getClassName());
        // With a limit of 4, one right, none wrong and three empty add up to four questions. The
        // result also carries category 2 and 5 points.
        assertEquals("1 0 3 2 5", res.getStringExtra("ds") + " " + res.getStringExtra("ys") + " "
                + res.getStringExtra("bos") + " " + res.getStringExtra("cat") + " " + res.getStringExtra("point"));
        rndexamresult r = open(rndexamresult.class, res);
        waitFor(() -> stat("examcount").equals("1"));
        assertEquals("1", stat("examtrue"));
        assertEquals(125, totalPoints());
        assertEquals(ctx.getString(R.string.cat_ctrue, "1"), text(r, R.id.examres_true));
        assertEquals(ctx.getString(R.string.cat_cna, "3"), text(r, R.id.examres_empty));
        assertEquals(ctx.getString(R.string.examres_point, "5"), text(r, R.id.examres_point));
        // Formats rndres_time with an empty value, so only its fixed leading part is compared and
        // the elapsed time is left unchecked.
        assertTrue(text(r, R.id.examres_time).startsWith(ctx.getString(R.string.rndres_time, "")));
        assertEquals(View.GONE, r.findViewById(R.id.examres_review).getVisibility());

        // The new-exam button leads back to the random categories list.
        click(r, R.id.examres_new);
        assertEquals(rndcategories.class.getName(), nextScreen(r).getComponent().getClassName());
    }

    /**
     * Topic lists nest: the top list opens itself again with the chosen row's id, the nested list
     * titles its bar with the parent's name, and one of its rows starts a timed exam.
     */
    @Test
    public void topicCategoriesLeadIntoTheirExam() throws Exception {
        signIn();
        konucategories top = open(konucategories.class);
        waitFor(() -> !titles(top).isEmpty());
        assertEquals(List.of("Konu Testleri"), titles(top));
        assertEquals(ctx.getString(R.string.konu_title), text(top, R.id.bar_title));
        clickItem(top, 0);
        Intent sub = nextScreen(top);
        assertEquals(konucategories.class.getName(), sub.getComponent().getClassName());
        assertEquals("7", sub.getStringExtra("id"));

        konucategories k = open(konucategories.class, sub);
        waitFor(() -> !titles(k).isEmpty());
        assertEquals(List.of("İlk Yardım Konu Testi"), titles(k));
        // The nested list's bar shows the parent row's title, not the konu_title string of the top
        // list.
        assertEquals("Konu Testleri", text(k, R.id.bar_title));
        clickItem(k, 0);
        Intent start = nextScreen(k);
        assertEquals(exam.class.getName(), start.getComponent().getClassName());
        // The exam gets id 8, 30 seconds and 5 points from the chosen row.
        assertEquals("8 30 5", start.getStringExtra("id") + " " + start.getStringExtra("questime") + " " + start.getStringExtra("point"));
    }

    /**
     * Builds the three extras the exam screen needs; without them it returns to the categories.
     */
    private Intent examIntent(String id, String questime, String point) {
        return new Intent(ctx, exam.class).putExtra("id", id).putExtra("questime", questime).putExtra("point", point);
    }

    /**
     * The counter reads "1 / n" once questions have loaded and the first one is shown.
     */
    private void waitLoaded(Activity a) throws InterruptedException {
        waitFor(() -> text(a, R.id.exam_ques_txt).startsWith("1 / "));
    }

    /**
     * Builds each row through the adapter with no recycled view and reads its title. It returns an
     * empty list while no adapter is set, which the waitFor conditions rely on.
     */
    private static List<String> titles(Activity a) {
        ListView list = a.findViewById(R.id.liste);
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
            out.add(text(list.getAdapter().getView(i, null, list), R.id.item_title));
        return out;
    }

    private static void clickItem(Activity a, int pos) {
        ListView list = a.findViewById(R.id.liste);
        // Builds the row view fresh for the click and uses its position as its id too.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
    }
}
