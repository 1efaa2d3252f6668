/*
 * A categories screen that lists "rndcategories" under its own title. Tapping a row opens rndexam
 * with that row's id as "cat" and its getQues value as "limit".
 */
package com.norvilin.Activities;

import android.content.Intent;
import android.os.Bundle;

import com.norvilin.R;

public class rndcategories extends categories {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bar_title.setText(getString(R.string.rndcat_title));
    }

    @Override
    String listName() {
        return "rndcategories";
    }

    @Override
    void itemClick(int position) {
        Intent intent1 = new Intent(getApplicationContext(), rndexam.class);
        intent1.putExtra("cat", listdata.get(position).getId());
        intent1.putExtra("limit", listdata.get(position).getQues());
        // This screen is not finished, so back from rndexam can return here.
        startActivity(intent1);
    }
}
