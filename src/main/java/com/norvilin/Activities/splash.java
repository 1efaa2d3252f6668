/*
 * Chooses where the app starts. With no stored apicode it goes straight to reglog. Otherwise it
 * requests userinfo, and on msg 1 it copies every field named in keys into preferences before
 * opening MainActivity. On msg 0 it erases the stored apicode and opens reglog. A network error
 * only shows a toast, so the user stays on this screen.
 */
package com.norvilin.Activities;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.norvilin.R;
import com.norvilin.Utils.IntentManager;
import com.norvilin.Utils.PreferencesManager;
import com.norvilin.Utils.TypefaceManager;
import com.norvilin.Utils.URLGenerate;

import org.json.JSONException;
import org.json.JSONObject;

public class splash extends AppCompatActivity {
    TextView title;
    /**
     * Each name here is read from the userinfo response and saved under the same preference key.
     * One missing key throws, ending the loop with the earlier keys already saved and MainActivity
     * not opened.
     */
    static final String[] keys = {"username", "email", "avatar", "rank", "joker", "joker5050", "jokerseyirci", "rndcatpoint",
            "examtrue", "examfalse", "examcount", "dailybonus", "notifitxt", "konu", "interstitial", "reward"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        title = findViewById(R.id.title);
        title.setTypeface(TypefaceManager.SemiBold(getApplicationContext()));

        String apicode = PreferencesManager.getPrefData(getApplicationContext(), "apicode");
        if (apicode.equals("")) {
            IntentManager.goActivity(splash.this, reglog.class);
            // Returning here keeps the userinfo request below from being queued after reglog
            // opens.
            return;
        }

        StringRequest request = new StringRequest(Request.Method.GET, URLGenerate.setDefaultURL("userinfo", apicode), response -> {
            try {
                JSONObject object = new JSONObject(response);
                int msg = Integer.parseInt(object.getString("msg"));
                // msg values other than 0 and 1 leave the user on this screen.
                if (msg == 1) {
                    for (String key : keys)
                        PreferencesManager.savePrefData(getApplicationContext(), key, object.getString(key));
                    IntentManager.goActivity(splash.this, MainActivity.class);
                } else if (msg == 0) {
                    // Overwriting apicode makes the check above send later starts to reglog
                    // without a request.
                    PreferencesManager.savePrefData(getApplicationContext(), "apicode", "");
                    IntentManager.goActivity(splash.this, reglog.class);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> Toast.makeText(splash.this, getString(R.string.splash_err), Toast.LENGTH_LONG).show());

        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        queue.add(request);
    }
}
