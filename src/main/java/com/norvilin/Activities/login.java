/*
 * Shows a login form, checks the email and password fields on the device, and posts them with
 * Volley to the login URL. The login button runs validate on both fields and then isValidEmail,
 * and signin is called only when all three checks pass. The reply's msg code picks a toast. On
 * code 1 the returned apicode is stored under the "apicode" preference and the splash screen
 * opens. Focus listeners restyle each field's container, and back leads to reglog.
 */
package com.norvilin.Activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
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

public class login extends AppCompatActivity {
    TextView title,btn_login,logintxt;
    EditText email,password;
    LinearLayout ll_email,ll_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        title=findViewById(R.id.title);
        btn_login=findViewById(R.id.btn_login);
        logintxt=findViewById(R.id.logintxt);

        email=findViewById(R.id.email);
        password=findViewById(R.id.password);

        ll_email=findViewById(R.id.ll_email);
        ll_password=findViewById(R.id.ll_password);

        title.setTypeface(TypefaceManager.SemiBold(getApplicationContext()));
        email.setTypeface(TypefaceManager.Light(getApplicationContext()));
        password.setTypeface(TypefaceManager.Light(getApplicationContext()));
        logintxt.setTypeface(TypefaceManager.Book(getApplicationContext()));
        btn_login.setTypeface(TypefaceManager.Book(getApplicationContext()));

        // Each field is paired with its surrounding LinearLayout, so a focus change restyles the
        // container rather than the EditText itself.
        setOnFocusChangeListener(email,ll_email);
        setOnFocusChangeListener(password,ll_password);


        logintxt.setOnClickListener(v -> {
            IntentManager.goActivity(login.this, register.class);
        });

        btn_login.setOnClickListener(v -> {

            if(validate(email) && validate(password) && isValidEmail(email))
                signin(email.getText().toString(),password.getText().toString());

        });

    }

    void signin(String txtemail,String txtpassword){

        StringRequest request=new StringRequest(Request.Method.POST, URLGenerate.setLoginURL(), response -> {

            try {
                JSONObject object=new JSONObject(response);
                // msg arrives as a JSON string and is parsed to int. Codes 0 and 2 show their
                // error toasts and 1 is success. Any other value matches no case and shows
                // nothing.
                int msg = Integer.parseInt(object.getString("msg"));
                switch (msg) {
                    case 0:
                        Toast.makeText(login.this, getString(R.string.log_err2), Toast.LENGTH_SHORT).show();
                        break;

                    case 1:
                        // The apicode is saved before leaving, so screens that read the "apicode"
                        // preference can append it to their request URLs.
                        PreferencesManager.savePrefData(getApplicationContext(),"apicode",object.getString("apicode"));
                        Toast.makeText(login.this, getString(R.string.log_ok), Toast.LENGTH_SHORT).show();
                        IntentManager.goActivity(login.this,splash.class);
                        break;

                    case 2:
                        Toast.makeText(login.this, getString(R.string.log_err3), Toast.LENGTH_SHORT).show();
                        break;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }, error -> {

        }) {
            @Override
            protected Map<String, String> getParams() {
                return URLGenerate.setPostParams("email", txtemail, "password", txtpassword);
            }
        };

        RequestQueue queue= Volley.newRequestQueue(getApplicationContext());
        queue.add(request);
    }

    /**
     * Shows oval_reg_edit_tick while the field has focus and oval_reg_edit once focus leaves.
     */
    void setOnFocusChangeListener(EditText editText,final LinearLayout layout){

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus)
                    layout.setBackgroundResource(R.drawable.oval_reg_edit_tick);
                else
                    layout.setBackgroundResource(R.drawable.oval_reg_edit);
            }
        });

    }

    /**
     * Trims the text first. Empty input gets log_tv_err and anything under 5 characters gets
     * log_tv_err1, both as the field's inline error. For example, "abcd" (4) fails and "abcde"
     * passes. The same rule is used for the email and the password.
     */
    private boolean validate(EditText editText) {

        String input = editText.getText().toString().trim();

        if (input.isEmpty()) {
            editText.setError(getString(R.string.log_tv_err));
            return false;
        }else if(input.length()<5){
            editText.setError(getString(R.string.log_tv_err1));
            return false;
        }else{
            return true;
        }
    }

    boolean isValidEmail(EditText editText) {

        String emailInput = editText.getText().toString().trim();

        if (!TextUtils.isEmpty(emailInput) && Patterns.EMAIL_ADDRESS.matcher(emailInput).matches())
            return true;
        else {
            Toast.makeText(login.this, getString(R.string.log_err1), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * super is not called, so instead of the default finish this opens reglog through
     * IntentManager.goActivity.
     */
    @Override
    public void onBackPressed() {
        IntentManager.goActivity(this,reglog.class);
    }
}
