/*
 * An examresult screen for random exams. It hides review, shows a button to rndcategories,
 * replaces the time label, and sends the answers itself, using "cat" as the exam id and ds+ys+bos
 * as the total.
 */
package com.norvilin.Activities;

import android.os.Bundle;
import android.view.View;

import com.norvilin.R;
import com.norvilin.Utils.IntentManager;

public class rndexamresult extends examresult {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        examres_review.setVisibility(View.GONE);
        examres_new.setVisibility(View.VISIBLE);
        examres_new.setOnClickListener(v -> IntentManager.goActivity(this, rndcategories.class));
        // This overwrites the time text that super.onCreate set from examres_time.
        examres_time.setText(getString(R.string.rndres_time, mmss(saniye)));
        sendAnswers(this, getIntent().getStringExtra("cat"), ds + ys + bos);
    }
}
