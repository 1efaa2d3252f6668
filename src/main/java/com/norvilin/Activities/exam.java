/*
 * Runs a timed category exam on top of rndexam, overriding the questions URL, the response key,
 * the back target and the finish step. onCreate clears every callback and message pending on the
 * inherited handler, then starts a countdown lasting the "questime" extra in seconds. When the
 * countdown reaches zero it calls bitir. bitir sends the stored answers and passes the counts and
 * remaining time to examresult.
 */
package com.norvilin.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.norvilin.R;
import com.norvilin.Utils.PreferencesManager;
import com.norvilin.Utils.URLGenerate;

public class exam extends rndexam {

    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If super.onCreate has already begun finishing the activity, this returns early so no
        // countdown is started.
        if (isFinishing()) return;
        // Passing null removes every pending callback and message on the inherited handler before
        // the countdown starts.
        handler.removeCallbacksAndMessages(null);
        TextView title = findViewById(R.id.title);
        saniye = Integer.parseInt(getIntent().getStringExtra("questime"));
        cdt = new CountDownTimer(saniye * 1000L, 1000) {
            @Override
            public void onTick(long ms) {
                // The value is rounded up to whole seconds, so 4500 ms left gives (4500+999)/1000
                // = 5 and the title shows 00:05.
                saniye = (int) ((ms + 999) / 1000);
                title.setText(examresult.mmss(saniye));
            }

            @Override
            public void onFinish() {
                saniye = 0;
                bitir();
            }
        }.start();
    }

    @Override
    boolean hasExtras(Intent intent) {
        id = intent.getStringExtra("id");
        // id is assigned even when the extra is absent (it is then null), but only a present "id"
        // returns true.
        return intent.hasExtra("id");
    }

    @Override
    String questionsURL() {
        return URLGenerate.setURLGenerate("catquestions", PreferencesManager.getPrefData(getApplicationContext(), "apicode"), "id", id);
    }

    @Override
    String questionsKey() {
        return "catquestions";
    }

    @Override
    Class<?> backTo() {
        return categories.class;
    }

    @Override
    void bitir() {
        // Cancelling first stops onFinish from calling bitir a second time after an early finish.
        cdt.cancel();
        examresult.sendAnswers(this, id, questionlist.size());
        Intent intent = new Intent(this, examresult.class);
        intent.putExtra("ds", String.valueOf(ds));
        intent.putExtra("ys", String.valueOf(ys));
        // Blanks are the total minus correct and wrong, for example 20 - 12 - 5 = 3.
        intent.putExtra("bos", String.valueOf(questionlist.size() - ds - ys));
        intent.putExtra("tid", id);
        intent.putExtra("point", getIntent().getStringExtra("point"));
        // This is the seconds left on the clock, or 0 when the timer ran out.
        intent.putExtra("saniye", String.valueOf(saniye));
        startActivity(intent);
        finish();
    }
}
