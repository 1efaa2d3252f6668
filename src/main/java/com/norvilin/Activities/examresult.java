/*
 * Shows the score of a finished exam from the string extras "ds", "ys", "bos", "saniye" and
 * "point", each parsed as an integer. Two static helpers live here for the exam screens: mmss
 * formats seconds, and sendAnswers sends the stored answers. The review button forwards every
 * extra to listquestions, and the main button goes home.
 */
package com.norvilin.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.norvilin.R;
import com.norvilin.Utils.IntentManager;
import com.norvilin.Utils.PreferencesManager;
import com.norvilin.Utils.TypefaceManager;
import com.norvilin.Utils.URLGenerate;

import java.util.ArrayList;
import java.util.Map;

public class examresult extends AppCompatActivity {

    TextView examres_title, examres_true, examres_false, examres_empty, examres_point, examres_time;
    Button examres_review, examres_new, examres_main;
    /**
     * ds, ys and bos fill the true, false and empty labels. saniye is the time value the exam
     * passed in.
     */
    int ds, ys, bos, saniye;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examresult);
        examres_title = findViewById(R.id.examres_title);
        examres_true = findViewById(R.id.examres_true);
        examres_false = findViewById(R.id.examres_false);
        examres_empty = findViewById(R.id.examres_empty);
        examres_point = findViewById(R.id.examres_point);
        examres_time = findViewById(R.id.examres_time);
        examres_review = findViewById(R.id.examres_review);
        examres_new = findViewById(R.id.examres_new);
        examres_main = findViewById(R.id.examres_main);
        examres_title.setTypeface(TypefaceManager.SemiBold(getApplicationContext()));
        for (TextView t : new TextView[]{examres_true, examres_false, examres_empty, examres_point, examres_time}) {
            t.setTypeface(TypefaceManager.Book(getApplicationContext()));
        }

        ds = sayi("ds");
        ys = sayi("ys");
        bos = sayi("bos");
        saniye = sayi("saniye");
        examres_true.setText(getString(R.string.cat_ctrue, String.valueOf(ds)));
        examres_false.setText(getString(R.string.cat_cfalse, String.valueOf(ys)));
        examres_empty.setText(getString(R.string.cat_cna, String.valueOf(bos)));
        // The score is ds times the "point" extra, so 7 × 10 gives 70.
        examres_point.setText(getString(R.string.examres_point, String.valueOf(ds * sayi("point"))));
        examres_time.setText(getString(R.string.examres_time, mmss(saniye)));

        examres_review.setOnClickListener(v -> {
            Intent intent = new Intent(this, listquestions.class);
            // Copying every incoming extra gives listquestions the same tid and counts that this
            // screen received.
            intent.putExtras(getIntent());
            startActivity(intent);
            finish();
        });
        examres_main.setOnClickListener(v -> IntentManager.goActivity(this, MainActivity.class));
    }

    int sayi(String key) {
        // Each key must be present as a numeric string, because getStringExtra gives null for a
        // missing key and parseInt throws on it.
        return Integer.parseInt(getIntent().getStringExtra(key));
    }

    static String mmss(int s) {
        // Minutes are not capped at 59, so 125 gives "02:05" and 3600 gives "60:00".
        return String.format("%02d:%02d", s / 60, s % 60);
    }

    // Sends this exam's chosen letters as "questionid:LETTER" pairs.
    static void sendAnswers(Context ctx, String exam, int total) {
        // Each stored answer becomes key:value, and the pairs are joined with commas in the map's
        // iteration order, for example "12:B,15:D".
        ArrayList<String> ans = new ArrayList<>();
        for (Map.Entry<String, ?> entry : PreferencesManager.getAllAnswerData(ctx).entrySet()) {
            ans.add(entry.getKey() + ":" + entry.getValue());
        }
        // The exam id and total are added to the URL alongside the joined answers. Both callbacks
        // are empty, so no result of the request reaches the screen.
        Volley.newRequestQueue(ctx.getApplicationContext()).add(new StringRequest(Request.Method.GET,
                URLGenerate.setSendAnsURL(PreferencesManager.getPrefData(ctx, "apicode"), TextUtils.join(",", ans), String.valueOf(total), exam),
                response -> { }, error -> { }));
    }

    @Override
    public void onBackPressed() {
        IntentManager.goActivity(this, MainActivity.class);
    }
}
