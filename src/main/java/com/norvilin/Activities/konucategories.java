/*
 * A categories screen that lists "konucategories" and shows its own title when it is opened
 * without an "id" extra.
 */
package com.norvilin.Activities;

import android.os.Bundle;

import com.norvilin.R;

public class konucategories extends categories {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When an "id" extra is present, the title set by categories stays as it is.
        if (!getIntent().hasExtra("id")) {
            bar_title.setText(getString(R.string.konu_title));
        }
    }

    @Override
    String listName() {
        return "konucategories";
    }
}
