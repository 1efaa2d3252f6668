/*
 * Follows new screens until none has started for 3000 ms, restarting that wait after each one, so
 * the printed screen is the one the app settles on; an apicode given as a system property is saved
 * to preferences before splash is built.
 */
package apphost;

// Stand-in for the Android device: starts the stand-in exam API server on 127.0.0.1, points Config.API_URL at it,
// creates the launcher activity (splash) under Robolectric, follows the screens it starts, and prints the last one
// with the texts on it. Run: mvn -q test -Dtest=StartApp [-Dapicode=...]
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvilin.Activities.splash;
import com.norvilin.AdmobAds.Config;
import com.norvilin.Utils.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import examapi.ExamApiServer;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ExamApiServer server = ExamApiServer.start(0);
        Config.API_URL = server.url();
        String apicode = System.getProperty("apicode", "");
        if (!apicode.isEmpty()) PreferencesManager.savePrefData(RuntimeEnvironment.getApplication(), "apicode", apicode);
        Activity screen = Robolectric.buildActivity(splash.class).setup().get();
        long quiet = System.currentTimeMillis();
        while (System.currentTimeMillis() - quiet < 3000) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(cls, next).setup().get();
                quiet = System.currentTimeMillis();
            }
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
        server.stop();
    }

    private static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println("  " + ((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
    }
}
