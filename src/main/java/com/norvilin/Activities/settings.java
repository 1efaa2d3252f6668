/*
 * A settings screen with a sound switch saved as the boolean "sound" (default false) and a logout
 * button. Logout calls PreferencesManager.exitAppData and then opens reglog. Both back and
 * bar_back return to MainActivity.
 */
package com.norvilin.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.norvilin.R;
import com.norvilin.Utils.IntentManager;
import com.norvilin.Utils.PreferencesManager;
import com.norvilin.Utils.TypefaceManager;

public class settings extends AppCompatActivity {
    TextView bar_title, btn_logout;
    ImageView bar_back, bat_settings;
    SwitchCompat sound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        bar_title = findViewById(R.id.bar_title);
        bar_back = findViewById(R.id.bar_back);
        bat_settings = findViewById(R.id.bat_settings);
        sound = findViewById(R.id.sound);
        btn_logout = findViewById(R.id.btn_logout);

        bar_title.setText(R.string.settings_title);
        bar_title.setTypeface(TypefaceManager.SemiBold(getApplicationContext()));
        sound.setTypeface(TypefaceManager.Medium(getApplicationContext()));
        btn_logout.setTypeface(TypefaceManager.Medium(getApplicationContext()));
        // INVISIBLE still reserves the icon's space, so the bar layout keeps its shape even though
        // this screen has no settings link.
        bat_settings.setVisibility(View.INVISIBLE);

        bar_back.setOnClickListener(v -> IntentManager.goActivity(settings.this, MainActivity.class));

        // The saved state is applied before the listener is attached, so setting the initial state
        // writes nothing back.
        sound.setChecked(PreferencesManager.getBoolPrefData(getApplicationContext(), "sound", false));
        sound.setOnCheckedChangeListener((v, checked) -> PreferencesManager.saveBoolPrefData(getApplicationContext(), "sound", checked));

        btn_logout.setOnClickListener(v -> {
            // Stored data is cleared before reglog opens.
            PreferencesManager.exitAppData(getApplicationContext());
            IntentManager.goActivity(settings.this, reglog.class);
        });
    }

    @Override
    public void onBackPressed() {
        IntentManager.goActivity(this, MainActivity.class);
    }
}
