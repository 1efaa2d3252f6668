/*
 * A sign-up form that checks its three fields locally and then POSTs email, password and username
 * to the register URL. On msg 1 the returned apicode is saved and splash opens. msg 0 and msg 2
 * show the email and username error toasts. Each field's surrounding layout changes background
 * while the field has focus.
 */
package com.norvilin.Activities;

import android.os.Bundle;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.LinearLayout;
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

import java.util.Map;

public class register extends AppCompatActivity {
    TextView title, btn_register;
    EditText username, email, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        title = findViewById(R.id.title);
        btn_register = findViewById(R.id.btn_register);
        username = findViewById(R.id.username);
        email = findViewById(R.id.email);
        password = findViewById(R.id.password);

        title.setTypeface(TypefaceManager.SemiBold(getApplicationContext()));
        username.setTypeface(TypefaceManager.Light(getApplicationContext()));
        email.setTypeface(TypefaceManager.Light(getApplicationContext()));
        password.setTypeface(TypefaceManager.Light(getApplicationContext()));
        btn_register.setTypeface(TypefaceManager.Book(getApplicationContext()));

        setOnFocusChangeListener(username, findViewById(R.id.ll_username));
        setOnFocusChangeListener(email, findViewById(R.id.ll_email));
        setOnFocusChangeListener(password, findViewById(R.id.ll_password));

        btn_register.setOnClickListener(v -> {
            // The && chain stops at the first failing check, so only that field shows an error.
            // The email format is checked last, only after all three fields pass the length
            // checks.
            if (validate(username) && validate(email) && validate(password) && isValidEmail(email))
                signup(email.getText().toString().trim(), password.getText().toString(), username.getText().toString().trim());
        });
    }

    void signup(String txtemail, String txtpassword, String txtusername) {
        StringRequest request = new StringRequest(Request.Method.POST, URLGenerate.setRegisterURL(), response -> {
            try {
                JSONObject object = new JSONObject(response);
                // Any msg value other than 0, 1 or 2 matches no case and does nothing.
                switch (Integer.parseInt(object.getString("msg"))) {
                    case 0:
                        Toast.makeText(register.this, getString(R.string.reg_err_email), Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        // apicode is saved before splash opens, so splash can read it.
                        PreferencesManager.savePrefData(getApplicationContext(), "apicode", object.getString("apicode"));
                        IntentManager.goActivity(register.this, splash.class);
                        break;
                    case 2:
                        Toast.makeText(register.this, getString(R.string.reg_err_username), Toast.LENGTH_SHORT).show();
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends this map as the form body of the POST, pairing each key with the
                // value that follows it.
                return URLGenerate.setPostParams("email", txtemail, "password", txtpassword, "username", txtusername);
            }
        };

        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        queue.add(request);
    }

    void setOnFocusChangeListener(EditText editText, final LinearLayout layout) {
        editText.setOnFocusChangeListener((v, hasFocus) ->
                layout.setBackgroundResource(hasFocus ? R.drawable.oval_reg_edit_tick : R.drawable.oval_reg_edit));
    }

    private boolean validate(EditText editText) {
        String input = editText.getText().toString().trim();
        // The input is trimmed first. Empty input gets log_tv_err, "abcd" (4 characters) gets
        // log_tv_err1, and "abcde" passes.
        if (input.isEmpty()) {
            editText.setError(getString(R.string.log_tv_err));
            return false;
        } else if (input.length() < 5) {
            editText.setError(getString(R.string.log_tv_err1));
            return false;
        }
        return true;
    }

    boolean isValidEmail(EditText editText) {
        // A malformed address is reported with a toast rather than an error on the field.
        if (Patterns.EMAIL_ADDRESS.matcher(editText.getText().toString().trim()).matches())
            return true;
        Toast.makeText(register.this, getString(R.string.log_err1), Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back returns to reglog.
        IntentManager.goActivity(this, reglog.class);
    }
}
