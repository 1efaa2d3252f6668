/*
 * The entry screen for signed-out users, with one button for login and one for register. Back
 * leaves the app through IntentManager.goExitAPP instead of returning to an earlier screen. Both
 * splash and the logout in settings lead here.
 */
package com.norvilin.Activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norvilin.R;
import com.norvilin.Utils.IntentManager;
import com.norvilin.Utils.TypefaceManager;

public class reglog extends AppCompatActivity {
    TextView title, btn_login, btn_register;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reglog);

        title = findViewById(R.id.title);
        btn_login = findViewById(R.id.btn_login);
        btn_register = findViewById(R.id.btn_register);

        title.setTypeface(TypefaceManager.SemiBold(getApplicationContext()));
        btn_login.setTypeface(TypefaceManager.Book(getApplicationContext()));
        btn_register.setTypeface(TypefaceManager.Book(getApplicationContext()));

        btn_login.setOnClickListener(v -> IntentManager.goActivity(reglog.this, login.class));
        btn_register.setOnClickListener(v -> IntentManager.goActivity(reglog.this, register.class));
    }

    @Override
    public void onBackPressed() {
        IntentManager.goExitAPP(this);
    }
}
