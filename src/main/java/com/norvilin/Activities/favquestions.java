/*
 * Runs a quiz over the user's favourite questions: inits wires the views, getquestions fetches the
 * list with Volley, and each load or navigation step calls sorucek to copy the question at index
 * soruid into shared fields and redraw the screen. Option taps compare the tapped text with
 * answertxt, colour the choices, store "+" or "-" under the question id through PreferencesManager
 * and let refresh recount the score. The report, favourite and navigation handlers read the same
 * fields (quesid, favquesstat, soruid) and are attached before the response arrives, so each copes
 * with nothing loaded yet. Leaving returns to MainActivity.
 */
package com.norvilin.Activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.norvilin.Models.catquestions;
import com.norvilin.R;
import com.norvilin.Utils.IntentManager;
import com.norvilin.Utils.PreferencesManager;
import com.norvilin.Utils.TypefaceManager;
import com.norvilin.Utils.URLGenerate;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class favquestions extends AppCompatActivity {

    TextView exam_true_txt, exam_false_txt, exam_ques_txt;
    ImageView exam_wrong, exam_previous, exam_next, exam_ads,favimg,exam_5050, exitexam;
    TextView opt1, opt2, opt3, opt4, opt5;
    String quesid,limit;
    /**
     * soruid is the index into questionlist of the question on screen, moved only by the previous
     * and next handlers; ds and ys are the correct and wrong counts that refresh rebuilds from
     * scratch each time.
     */
    int soruid = 0, ds = 0, ys = 0;
    ArrayList<catquestions> questionlist;
    AssetFileDescriptor afd;
    /**
     * Copies of the current question's data made by sorucek; they stay null until the first
     * question is shown, which is why the click handlers check answertxt, quesid and favquesstat
     * before using them.
     */
    String questiontxt, opt1txt, opt2txt, opt3txt, opt4txt, opt5txt, answertxt, adstxt,questionid,favquesstat,cat;
    WebView question;
    CountDownTimer cdt;
    MediaPlayer mp;
    /**
     * Preferences file "BildirimVerileri", holding one boolean per reported question id; editor is
     * created once in inits and reused by soruZatenBildirildi.
     */
    private SharedPreferences sharedP;
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favquestions);
        inits();
    }
    /**
     * Checks and sets the flag in one call: the first call for an id returns false and records
     * true, and every later call returns true. The flag is therefore stored as soon as the report
     * dialog is about to open, whether or not a reason is then sent.
     */
    private boolean soruZatenBildirildi(String soru_id) {
        boolean zatenBildirildi = sharedP.getBoolean(soru_id, false);

        if (zatenBildirildi) {
            return true;
        } else {
            // Soru bildiriliyor
            editor.putBoolean(soru_id, true);
            editor.apply();
            return false;
        }
    }
    void inits() {
        // Clearing stored answers first makes the true and false counters start at zero for this
        // screen, since refresh counts every stored entry.
        PreferencesManager.delAllAnsData(getApplicationContext());

        sharedP = getSharedPreferences("BildirimVerileri", Context.MODE_PRIVATE);
        editor = sharedP.edit();

        question = findViewById(R.id.question);
        opt1 = findViewById(R.id.opt1);
        opt2 = findViewById(R.id.opt2);
        opt3 = findViewById(R.id.opt3);
        opt4 = findViewById(R.id.opt4);
        opt5 = findViewById(R.id.opt5);
        exam_true_txt = findViewById(R.id.exam_true_txt);
        exam_false_txt = findViewById(R.id.exam_false_txt);
        exam_ques_txt = findViewById(R.id.exam_ques_txt);
        exam_wrong = findViewById(R.id.exam_wrong);
        exam_previous = findViewById(R.id.exam_previous);
        exam_next = findViewById(R.id.exam_next);
        exam_ads = findViewById(R.id.exam_ads);
        favimg = findViewById(R.id.favimg);
        exam_5050 = findViewById(R.id.exam_5050);
        exitexam = findViewById(R.id.exitexam);


        exam_ques_txt.setTypeface(TypefaceManager.BookItalic(getApplicationContext()));
        exam_false_txt.setTypeface(TypefaceManager.Book(getApplicationContext()));
        exam_true_txt.setTypeface(TypefaceManager.Book(getApplicationContext()));

        opt1.setTypeface(TypefaceManager.Book(getApplicationContext()));
        opt2.setTypeface(TypefaceManager.Book(getApplicationContext()));
        opt3.setTypeface(TypefaceManager.Book(getApplicationContext()));
        opt4.setTypeface(TypefaceManager.Book(getApplicationContext()));
        opt5.setTypeface(TypefaceManager.Book(getApplicationContext()));
        question.getSettings().setJavaScriptEnabled(true);
        question.getSettings().setLoadWithOverviewMode(true);
        question.getSettings().setDefaultTextEncodingName("utf-8");

        // getquestions only queues the request; the list is filled and the first question shown
        // later in its callback, so the click handlers below are already attached while nothing is
        // loaded.
        getquestions();
        setclickevents();

        optclick(opt1);
        optclick(opt2);
        optclick(opt3);
        optclick(opt4);
        optclick(opt5);
    }

    /**
     * Drops one trailing character, so "abc" gives "ab"; null and "" are returned unchanged.
     */
    public  String removeLastChar(String s) {
        if (s == null || s.length() == 0) {
            return s;
        }
        return s.substring(0, s.length()-1);
    }

    /**
     * Shows fav_msg, opens MainActivity and finishes this activity so back does not return to the
     * finished quiz.
     */
    void bitir() {
        Intent intent = new Intent(this, MainActivity.class);
        Toast.makeText(this, getString(R.string.fav_msg), Toast.LENGTH_SHORT).show();
        startActivity(intent);
        finish();
    }

    /**
     * Plays the asset "<sound>.mp3" only when the "sound" preference is true; any failure to open
     * or prepare the file is swallowed and the quiz goes on silently. Each call replaces mp with a
     * new player.
     */
    void setSound(String sound) {
            if (PreferencesManager.getBoolPrefData(getApplicationContext(), "sound", false)) {

                try {
                    afd = getAssets().openFd(sound + ".mp3");
                    mp = new MediaPlayer();
                    mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                    mp.prepare();
                    mp.start();
                } catch (Exception e) {
                }
            }
    }

    /**
     * Guarded by the same "sound" preference as setSound, so with sound off no player is created
     * and nothing needs stopping.
     */
    void stopsound() {
        if (PreferencesManager.getBoolPrefData(getApplicationContext(), "sound", false)) {

            try {
                if (mp != null) {
                    mp.stop();
                    mp.release();
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * Recounts from all stored answer values rather than adding to the old totals, so a question
     * answered again on a later visit adds to the count once more only if its stored entry is not
     * overwritten.
     */
    void refresh() {
        ds = 0;
        ys = 0;
        for (Map.Entry entry : PreferencesManager.getAllAnsData(getApplicationContext()).entrySet()) {
            if (entry.getValue().toString().equals("+")) {
                ds = ds + 1;
            }

            if (entry.getValue().toString().equals("-")) {
                ys = ys + 1;
            }
        }
        exam_false_txt.setText(String.valueOf(ys));
        exam_true_txt.setText(String.valueOf(ds));
    }

    /**
     * Shows the question at soruid. With 3 questions and soruid 2 the label reads "3 / 3" and the
     * next button's tag becomes "Bitir", so the next tap ends the quiz instead of advancing.
     */
    void sorucek() {

        exam_ques_txt.setText((soruid + 1) + " / " + questionlist.size());
        if ((soruid + 1) >= questionlist.size()) {
            exam_next.setTag("Bitir");
        } else {
            exam_next.setTag("İleri");
        }

        questiontxt = questionlist.get(soruid).getQuestion();
        opt1txt = questionlist.get(soruid).getOpt1();
        opt2txt = questionlist.get(soruid).getOpt2();
        opt3txt = questionlist.get(soruid).getOpt3();
        opt4txt = questionlist.get(soruid).getOpt4();
        opt5txt = questionlist.get(soruid).getOpt5();
        answertxt = questionlist.get(soruid).getAnswer();
        quesid = questionlist.get(soruid).getId();
        adstxt = questionlist.get(soruid).getAds();
        favquesstat = questionlist.get(soruid).getFav();



        opt1.setText(opt1txt);
        opt2.setText(opt2txt);
        opt3.setText(opt3txt);
        opt4.setText(opt4txt);
        opt5.setText(opt5txt);
        // The question text is HTML and is rendered with no base URL.
        question.loadDataWithBaseURL(null, questiontxt, "text/html", "utf-8", null);

        // Must run after the option texts are copied, because optclear hides options by comparing
        // opt1txt to opt5txt.
        optclear();



        // getquestions sets ads to "0" on every question, so for this screen exam_ads is always
        // made invisible.
        if (adstxt.equals("1")) {
            exam_ads.setVisibility(View.VISIBLE);
        } else {
            exam_ads.setVisibility(View.INVISIBLE);
        }

        // The icon shows the action a tap will take: "remove" when the question is currently a
        // favourite ("1"), otherwise "add".
        if (favquesstat.equals("1")){
            favimg.setImageDrawable(getResources().getDrawable(R.drawable.exam_fav_remove));
        }else{
            favimg.setImageDrawable(getResources().getDrawable(R.drawable.exam_fav_add));
        }

        // Stops a sound still playing from the previous question's answer.
        stopsound();
    }

    /**
     * Undoes what optclick leaves behind: all options disabled and coloured true or false. Called
     * for each newly shown question.
     */
    void optclear() {
        opt1.setEnabled(true);
        opt2.setEnabled(true);
        opt3.setEnabled(true);
        opt4.setEnabled(true);
        opt5.setEnabled(true);
        opt1.setBackground(getDrawable(R.drawable.oval_exam_opt));
        opt2.setBackground(getDrawable(R.drawable.oval_exam_opt));
        opt3.setBackground(getDrawable(R.drawable.oval_exam_opt));
        opt4.setBackground(getDrawable(R.drawable.oval_exam_opt));
        opt5.setBackground(getDrawable(R.drawable.oval_exam_opt));


        // This marker value means the option is unused and should be hidden
        if (opt1txt.equals("bdc6a9d55a26ee383a9b5e7bf8e42c83")) {
            opt1.setVisibility(View.INVISIBLE);
        } else {
            opt1.setVisibility(View.VISIBLE);
        }
        if (opt2txt.equals("bdc6a9d55a26ee383a9b5e7bf8e42c83")) {
            opt2.setVisibility(View.INVISIBLE);
        } else {
            opt2.setVisibility(View.VISIBLE);
        }
        if (opt3txt.equals("bdc6a9d55a26ee383a9b5e7bf8e42c83")) {
            opt3.setVisibility(View.INVISIBLE);
        } else {
            opt3.setVisibility(View.VISIBLE);
        }
        if (opt4txt.equals("bdc6a9d55a26ee383a9b5e7bf8e42c83")) {
            opt4.setVisibility(View.INVISIBLE);
        } else {
            opt4.setVisibility(View.VISIBLE);
        }
        if (opt5txt.equals("bdc6a9d55a26ee383a9b5e7bf8e42c83")) {
            opt5.setVisibility(View.INVISIBLE);
        } else {
            opt5.setVisibility(View.VISIBLE);
        }
        // Padding is set again after the backgrounds, since setting a background drawable can
        // replace the view's padding with the drawable's own.
        setoptpaddings();
    }

    void setoptpaddings() {
        // Converts 15 dp to pixels for the current screen, e.g. 30 px at a density of 2.0, rounded
        // to the nearest integer.
        final int padding_in_px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()));

        opt1.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
        opt2.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
        opt3.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
        opt4.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
        opt5.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
    }

    void getquestions() {
        questionlist = new ArrayList<>();

        // The URL comes from URLGenerate with the "favquestions" action and the stored "apicode";
        // the response must be a JSON object whose "favquestions" array holds one object per
        // question.
        StringRequest requesttrue = new StringRequest(Request.Method.GET, URLGenerate.setURLGenerate("favquestions", PreferencesManager.getPrefData(getApplicationContext(), "apicode")), new Response.Listener<String>() {
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONArray questions = obj.getJSONArray("favquestions");
                    for (int i = 0; i < questions.length(); i++) {
                        JSONObject questionjson = questions.getJSONObject(i);
                        catquestions ques = new catquestions();
                        // Each field is read with getString, so a question missing any of these
                        // keys throws and sends the user back through goback.
                        ques.setId(new String(questionjson.getString("id").getBytes("UTF-8"), "UTF-8"));
                        ques.setQuestion(new String(questionjson.getString("question").getBytes("UTF-8"), "UTF-8"));
                        ques.setAnswer(new String(questionjson.getString("answer").getBytes("UTF-8"), "UTF-8"));
                        ques.setOpt1(new String(questionjson.getString("opt1").getBytes("UTF-8"), "UTF-8"));
                        ques.setOpt2(new String(questionjson.getString("opt2").getBytes("UTF-8"), "UTF-8"));
                        ques.setOpt3(new String(questionjson.getString("opt3").getBytes("UTF-8"), "UTF-8"));
                        ques.setOpt4(new String(questionjson.getString("opt4").getBytes("UTF-8"), "UTF-8"));
                        ques.setOpt5(new String(questionjson.getString("opt5").getBytes("UTF-8"), "UTF-8"));
                        ques.setFav(new String(questionjson.getString("fav").getBytes("UTF-8"), "UTF-8"));
                        // Fixed at "0" for every favourite question, which keeps the ads icon
                        // hidden in sorucek.
                        ques.setAds("0");

                        questionlist.add(ques);
                    }
                    // With an empty array sorucek fails at questionlist.get(0); that exception is
                    // caught below, so an empty favourites list also ends in goback.
                    sorucek();
                } catch (Exception e) {
                    goback();
                }

            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                goback();
            }
        });
        // A new request queue is created for each call.
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        queue.add(requesttrue);
    }

    /**
     * Used for every load failure (network error, bad JSON, missing key or no questions): shows
     * fav_exit_msg and returns to MainActivity.
     */
    void goback(){
        Intent intent = new Intent(this, MainActivity.class);
        Toast.makeText(this, getString(R.string.fav_exit_msg), Toast.LENGTH_SHORT).show();
        startActivity(intent);
        finish();
    }

    @SuppressLint("NewApi")
    void optclick(final TextView option) {
        option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // answertxt stays null until the first question is shown, so taps made before the
                // favourites load are ignored.
                if (answertxt == null) {
                    return;
                }
                // The correct option is found by matching its text to answertxt, not by position,
                // so the answer string must equal one option's text exactly.
                if (answertxt.equals(option.getText())) {
                    option.setBackground(getDrawable(R.drawable.oval_opt_true));
                    setSound("s_true");
                    PreferencesManager.saveAnsData(getApplicationContext(), quesid, "+");
                    refresh();
                } else {
                    option.setBackground(getDrawable(R.drawable.oval_opt_false));
                    setSound("s_false");
                    PreferencesManager.saveAnsData(getApplicationContext(), quesid, "-");
                    refresh();
                    // On a wrong tap every option whose text equals the answer is coloured green
                    // next to the red tapped one.
                    if (answertxt.equals(opt1.getText())) {
                        opt1.setBackground(getDrawable(R.drawable.oval_opt_true));
                    }
                    if (answertxt.equals(opt2.getText())) {
                        opt2.setBackground(getDrawable(R.drawable.oval_opt_true));
                    }
                    if (answertxt.equals(opt3.getText())) {
                        opt3.setBackground(getDrawable(R.drawable.oval_opt_true));
                    }
                    if (answertxt.equals(opt4.getText())) {
                        opt4.setBackground(getDrawable(R.drawable.oval_opt_true));
                    }
                    if (answertxt.equals(opt5.getText())) {
                        opt5.setBackground(getDrawable(R.drawable.oval_opt_true));
                    }
                }
                setoptpaddings();
                // Disabling all five allows one answer per showing of a question; optclear
                // re-enables them when sorucek shows a question again.
                opt1.setEnabled(false);
                opt2.setEnabled(false);
                opt3.setEnabled(false);
                opt4.setEnabled(false);
                opt5.setEnabled(false);
            }
        });
    }

    void setclickevents() {
        exam_wrong.setOnClickListener(view -> {
            // Reports are limited to one per question id through the BildirimVerileri flags; a
            // repeat tap only shows a toast.
            if (soruZatenBildirildi(String.valueOf(quesid))) {
                Toast.makeText(this, "Soruyu Zaten Bildirdiniz!", Toast.LENGTH_SHORT).show();
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.exam_alert_wq_title));

            final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
            adapter.add(getString(R.string.exam_alert_wq_opt1));
            adapter.add(getString(R.string.exam_alert_wq_opt2));
            adapter.add(getString(R.string.exam_alert_wq_opt3));

            builder.setNegativeButton(getString(R.string.exam_alert_wq_cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        String strName = adapter.getItem(which);
                        // Sends the "wrongques" action with the question id and the chosen
                        // reason's displayed text as "umsg".
                        StringRequest requesttrue = new StringRequest(Request.Method.GET, URLGenerate.setURLGenerate("wrongques", PreferencesManager.getPrefData(getApplicationContext(), "apicode"), "question", quesid, "umsg", strName), new Response.Listener<String>() {
                            public void onResponse(String response) {
                                try {
                                    JSONObject obj = new JSONObject(response);
                                    int msg = Integer.parseInt(obj.getString("msg"));
                                    // Only a "msg" of 1 produces the confirmation toast; other
                                    // values, unparseable replies and network errors pass
                                    // silently.
                                    if (msg == 1) {
                                        Toast.makeText(favquestions.this, getString(R.string.exam_wq_ok), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException | NumberFormatException e) {
                                }
                            }
                        }, new Response.ErrorListener() {
                            public void onErrorResponse(VolleyError error) {
                            }
                        });
                        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
                        queue.add(requesttrue);
                    } catch (SecurityException e) {
                    }
                }
            });
            builder.show();
        });
        exam_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At the first question the index is not moved and a toast explains why.
                if (soruid == 0) {
                    Toast.makeText(favquestions.this, getString(R.string.exam_alert_fq), Toast.LENGTH_SHORT).show();
                } else {
                    soruid--;
                    sorucek();
                }
            }
        });
        exam_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null tag means sorucek has not run yet, so before the list loads the next
                // button ends the quiz through bitir.
                if (exam_next != null) {
                    if (exam_next.getTag() != null && !exam_next.getTag().toString().contains("Bitir")) {
                        soruid++;
                        sorucek();
                    } else {
                        bitir();
                    }
                } else {
                    bitir();
                }
            }
        });
        favimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Local state, the question's list entry and the icon flip here, so the question shows
                // this state when visited again. The same addfav request is sent for both add and
                // remove, and its response and errors are ignored, so the icon follows local state
                // even if the request fails.
                if (favquesstat != null && favquesstat.equals("1")){
                    // Flips the local state only; the server side is changed by addfav below.
                    favquesstat = "0";
                    favimg.setImageDrawable(getResources().getDrawable(R.drawable.exam_fav_add));
                }else{
                    favquesstat = "1";
                    favimg.setImageDrawable(getResources().getDrawable(R.drawable.exam_fav_remove));
                }
                // quesid is null until the first question is shown, when questionlist is still
                // empty, so this guard keeps get(soruid) from running on an empty list.
                if (quesid != null) questionlist.get(soruid).setFav(favquesstat);
                addfav();
            }
        });


        exitexam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder;
                // From Lollipop on the dialog uses the Material alert theme; older devices get the
                // default.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder = new AlertDialog.Builder(favquestions.this, android.R.style.Theme_Material_Dialog_Alert);
                } else {
                    builder = new AlertDialog.Builder(favquestions.this);
                }
                // The positive button carries the exam_no text and only closes the dialog; the
                // negative button carries exam_ok and leaves for MainActivity through
                // IntentManager.
                builder.setMessage(getString(R.string.exam_alert)).setPositiveButton(getText(R.string.exam_no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setNegativeButton(getText(R.string.exam_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        IntentManager.goActivity(favquestions.this, MainActivity.class);
                    }
                }).show();
            }
        });


    }
    void addfav() {
        try {
            // Sends the "addfav" action with the current quesid as "ques"; the empty listeners and
            // the caught SecurityException mean no outcome is reported to the user.
            StringRequest hint = new StringRequest(Request.Method.GET, URLGenerate.setURLGenerate("addfav", PreferencesManager.getPrefData(getApplicationContext(), "apicode"),"ques", quesid
            ), new Response.Listener<String>() {
                public void onResponse(String response) {
                }
            }, new Response.ErrorListener() {
                public void onErrorResponse(VolleyError error) {
                }
            });
            RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
            queue.add(hint);
        } catch (SecurityException e) {
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not call super, so it never closes the screen directly; it opens the same
        // confirmation dialog as exitexam.
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setMessage(getString(R.string.exam_alert)).setPositiveButton(getText(R.string.exam_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setNegativeButton(getText(R.string.exam_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                IntentManager.goActivity(favquestions.this, MainActivity.class);
            }
        }).show();
    }

    @Override
    public void onDestroy() {
        // Releases the last media player if one was created; any exception here is swallowed so
        // super.onDestroy always runs.
        try {
            if (cdt != null){
                cdt.cancel();
            }
            if (mp != null) {
                mp.release();
            }
        }catch (Exception e){}
        super.onDestroy();
    }
}
