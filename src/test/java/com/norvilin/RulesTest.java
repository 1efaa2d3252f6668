/*
 * Checks rules that run without a server: the 24-hour wheel wait and chat-ban texts of
 * JsonConverter, its whole-word filter, the wheel's settling after a fling, and that four view
 * bindings inflate. JsonConverter's results are read from its static fields carkMesaj, banVar and
 * kufurler right after each call, so each check depends on the call just before it.
 */
package com.norvilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.norvilin.databinding.ActivityLoginBinding;
import com.norvilin.databinding.ActivityMainBinding;
import com.norvilin.databinding.ActivityNotificationsBinding;
import com.norvilin.databinding.ActivityRndexamBinding;
import com.norvilin.helpers.JsonConverter;
import com.norvilin.helpers.SansliCark;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ve.com.abicelis.prizewheellib.WheelEventsListener;
import ve.com.abicelis.prizewheellib.model.WheelDrawableSection;
import ve.com.abicelis.prizewheellib.model.WheelSection;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void wheelCanSpinAgainOnlyAfter24Hours() {
        // The first argument is now and the second the last spin: from 03-01 12:30 to 03-02 10:00
        // is 21 h 30 min, leaving 2 h 30 min of the 24 h.
        assertFalse(JsonConverter.carkiTekrarCevirebilirMi("2024-03-02 10:00:00", "2024-03-01 12:30:00"));
        assertEquals("Çarkı tekrar çevirmek için 2 saat 30 dakika beklemelisiniz.", JsonConverter.carkMesaj);
        // Thirty seconds short of 24 h still refuses, and the wait shows as 0 h 1 min, so the
        // remainder is rounded up to a whole minute.
        assertFalse(JsonConverter.carkiTekrarCevirebilirMi("2024-03-02 12:29:30", "2024-03-01 12:30:00"));
        assertTrue(JsonConverter.carkMesaj.contains(" 0 saat 1 dakika "));
        // Exactly 24 h, or any longer gap, allows another spin.
        assertTrue(JsonConverter.carkiTekrarCevirebilirMi("2024-03-02 12:30:00", "2024-03-01 12:30:00"));
        assertTrue(JsonConverter.carkiTekrarCevirebilirMi("2024-03-05 08:00:00", "2024-03-01 12:30:00"));
    }

    @Test
    public void chatBanLastsUntilItsEnd() {
        // From 10:00 to the ban end 11:15:30 is 1 h 15 min 30 s, shown as 1 h 16 min, rounded up
        // like the wheel wait.
        assertEquals("Sohbetten 1 saat 16 dakika daha uzaklaştırıldınız.",
                JsonConverter.tarihKarsilastir("2024-03-01 10:00:00", "2024-03-01 11:15:30"));
        assertTrue(JsonConverter.banVar);
        // At or after the end, and with an empty end, the text is the same and banVar is false.
        String ended = JsonConverter.tarihKarsilastir("2024-03-01 11:15:30", "2024-03-01 11:15:30");
        assertFalse(JsonConverter.banVar);
        assertEquals(ended, JsonConverter.tarihKarsilastir("2024-03-02 09:00:00", "2024-03-01 11:15:30"));
        assertFalse(JsonConverter.banVar);
        assertEquals(ended, JsonConverter.tarihKarsilastir("2024-03-01 10:00:00", ""));
        assertFalse(JsonConverter.banVar);
    }

    @Test
    public void swearWordsMatchWholeWordsInTurkishCase() {
        // readFile loads the word list into kufurler, which the matching uses.
        JsonConverter.readFile();
        assertTrue(JsonConverter.kufurler.contains("salak"));
        assertTrue(JsonConverter.kufurIceriyorMu("Sen Salak mısın?"));
        assertTrue(JsonConverter.kufurIceriyorMu("tam bir MAL."));
        assertTrue(JsonConverter.kufurIceriyorMu("GERİZEKALI"));
        // Words that only start with a listed word, such as malum and salakça, don't match, while
        // capitals in Turkish case, such as İ in GERİZEKALI, still match.
        assertFalse(JsonConverter.kufurIceriyorMu("malum, yarın görüşürüz"));
        assertFalse(JsonConverter.kufurIceriyorMu("salakça bir soru"));
        assertFalse(JsonConverter.kufurIceriyorMu("merhaba"));
    }

    @Test
    public void flungWheelSettlesOnTheSectionOfTheAngleMoved() {
        // Six sections split the wheel into 60° parts; generateWheel builds them before the
        // listener is set.
        SansliCark wheel = new SansliCark(RuntimeEnvironment.getApplication(), null);
        List<WheelSection> items = new ArrayList<>();
        for (int d : new int[]{R.drawable.odul_100, R.drawable.joker_100, R.drawable.odul_10, R.drawable.joker_10,
                R.drawable.odul_25, R.drawable.joker_25}) items.add(new WheelDrawableSection(d));
        wheel.setWheelSections(items);
        wheel.generateWheel();
        List<String> calls = new ArrayList<>();
        // A one-element array lets the anonymous listener store the angle, since a captured local
        // must be effectively final.
        double[] moved = new double[1];
        wheel.setWheelEventsListener(new WheelEventsListener() {
            public void onWheelStopped() { calls.add("stopped"); }
            public void onWheelFlung() { calls.add("flung"); }
            public void onWheelSettled(int index, double angle) {
                calls.add("settled " + index);
                moved[0] = angle;
            }
        });
        // Only onWheelFlung runs at once; the stop and settle events need the main looper to
        // advance, here by 15 s of virtual time.
        wheel.flingWheel(12345, false);
        assertEquals(List.of("flung"), calls);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // The wheel moves 1234.5° backwards, three full turns plus 154.5°, and 154.5 / 60 is
        // 2.575, hence section index 2.
        assertEquals(-1234.5, moved[0], 1e-3);
        assertEquals(List.of("flung", "stopped", "settled 2"), calls); // 154.5° back: past two 60° sections
    }

    @Test
    public void bindingsInflateTheirLayouts() {
        // Inflating through a context themed with AppTheme lets the layouts resolve theme
        // attributes as they would in the app.
        Context themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(themed);
        assertNotNull(ActivityMainBinding.inflate(inflater).getRoot());
        assertNotNull(ActivityLoginBinding.inflate(inflater).getRoot());
        assertNotNull(ActivityNotificationsBinding.inflate(inflater).getRoot());
        assertNotNull(ActivityRndexamBinding.inflate(inflater).getRoot());
    }
}
