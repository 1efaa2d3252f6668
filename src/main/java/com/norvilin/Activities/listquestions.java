/*
 * Shows the questions of a test one at a time, fetched from the server. For each question it marks
 * the option stored as the user's answer and the correct option, and shows the share of answers
 * each option received. inits reads six intent extras, and only when all of them are present does
 * it start getquestions and wire the buttons. The Volley response fills questionlist and calls
 * sorucek, which renders the entry at index soruid. The previous and next buttons move soruid and
 * call sorucek again, and next on the last question or back hands the received values to
 * examresult. The report and favourite buttons send requests for the current quesid, and reported
 * ids are remembered in a private preferences file.
 */
package com.norvilin.Activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.norvilin.Models.questionslist;
import com.norvilin.R;
import com.norvilin.Utils.IntentManager;
import com.norvilin.Utils.PreferencesManager;
import com.norvilin.Utils.TypefaceManager;
import com.norvilin.Utils.URLGenerate;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class listquestions extends AppCompatActivity {

    /**
     * ds, ys, bos and point are only forwarded to examresult by bitir and onBackPressed, while tid
     * also picks which question list getquestions requests.
     */
    String ds, ys, bos, point, tid;
    String saniyetxt;
    /**
     * Index into questionlist of the question on screen; it starts at 0, and the previous and next
     * handlers keep it between the first and last entry.
     */
    int soruid = 0;

    /**
     * Replaced by a new empty list when getquestions starts and filled in server order by its
     * response; sorucek must not run before that response has been parsed.
     */
    ArrayList<questionslist> questionlist;

    //Views
    WebView question;
    /**
     * optN shows the text of option N and cN the share of answers that option received, paired by
     * number.
     */
    TextView opt1, opt2, opt3, opt4, opt5, c1, c2, c3, c4, c5;
    /**
     * Copies of the current entry's values, refreshed by every sorucek call; quesid and
     * favquesstat are also read by the report and favourite handlers.
     */
    String questiontxt, opt1txt, opt2txt, opt3txt, opt4txt, opt5txt, answertxt, adstxt, quesid, favquesstat;

    LinearLayout ll_opt1, ll_opt2, ll_opt3, ll_opt4, ll_opt5;

    ImageView exam_wrong, exam_previous, exam_next, exam_ads, favimg;

    /**
     * Answer counts of the current question parsed from the c1 to c5 strings, 0 for any string
     * that isn't a whole number.
     */
    Integer c1int, c2int, c3int, c4int, c5int;

    //SharedPref
    private SharedPreferences.Editor editor;
    /**
     * Backs soruZatenBildirildi with one boolean per reported question id, kept in its own
     * preferences file so it survives leaving this screen.
     */
    private SharedPreferences sharedP;

    //OVERRIDE
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listquestions);
        inits();
    }

    //SharedPref daki soru idlerini kontrol edip, varsa true, yoksa kaydedip false geri donuyor
    private boolean soruZatenBildirildi(String soruId) {
        // Checks and records in one step: the first call for an id stores true and returns false,
        // and later calls return true while that entry stays stored, so an id counts as reported
        // as soon as its dialog is about to open, even if the user then cancels.
        boolean isZatenBildirildi = sharedP.getBoolean(soruId, false);
        if (!isZatenBildirildi) {
            editor.putBoolean(soruId, true);
            editor.apply();
            return false;
        } else {
            return true;
        }

    }

    //INITS
    void inits() {

        //Temizlik yapalım - cevaplar tamam
        PreferencesManager.delAllAnsData(getApplicationContext());

        //SharedPref .. Bildirdiğim soruları ekleyeceğim
        sharedP = getSharedPreferences("BildirimVerileri", MODE_PRIVATE);
        // Kept as a field so soruZatenBildirildi can write through it; apply() stores the change
        // asynchronously.
        editor = sharedP.edit();

        question = findViewById(R.id.question);
        opt1 = findViewById(R.id.opt1);
        opt2 = findViewById(R.id.opt2);
        opt3 = findViewById(R.id.opt3);
        opt4 = findViewById(R.id.opt4);
        opt5 = findViewById(R.id.opt5);

        c1 = findViewById(R.id.c1);
        c2 = findViewById(R.id.c2);
        c3 = findViewById(R.id.c3);
        c4 = findViewById(R.id.c4);
        c5 = findViewById(R.id.c5);

        ll_opt1 = findViewById(R.id.ll_opt1);
        ll_opt2 = findViewById(R.id.ll_opt2);
        ll_opt3 = findViewById(R.id.ll_opt3);
        ll_opt4 = findViewById(R.id.ll_opt4);
        ll_opt5 = findViewById(R.id.ll_opt5);

        exam_wrong = findViewById(R.id.exam_wrong);
        exam_previous = findViewById(R.id.exam_previous);
        exam_next = findViewById(R.id.exam_next);
        exam_ads = findViewById(R.id.exam_ads);

        favimg = findViewById(R.id.favimg);

        opt1.setTypeface(TypefaceManager.Book(getApplicationContext()));
        opt2.setTypeface(TypefaceManager.Book(getApplicationContext()));
        opt3.setTypeface(TypefaceManager.Book(getApplicationContext()));
        opt4.setTypeface(TypefaceManager.Book(getApplicationContext()));
        opt5.setTypeface(TypefaceManager.Book(getApplicationContext()));

        // Scripts inside the question HTML are allowed to run, and UTF-8 matches the encoding
        // passed to loadDataWithBaseURL in sorucek.
        question.getSettings().setJavaScriptEnabled(true);
        question.getSettings().setLoadWithOverviewMode(true);
        question.getSettings().setDefaultTextEncodingName("utf-8");

        //############ GELEN BILGILER ################## //
        Intent intent = getIntent();
        // The nested checks require all six extras; if any one is missing no request is sent and
        // no click listener is set, so only back does anything on this screen.
        if (intent.hasExtra("saniye")) {
            if (intent.hasExtra("ds")) {
                if (intent.hasExtra("ys")) {
                    if (intent.hasExtra("bos")) {
                        if (intent.hasExtra("tid")) {
                            if (intent.hasExtra("point")) {
                                ds = intent.getStringExtra("ds");
                                ys = intent.getStringExtra("ys");
                                bos = intent.getStringExtra("bos");
                                tid = intent.getStringExtra("tid");
                                point = intent.getStringExtra("point");
                                saniyetxt = intent.getStringExtra("saniye");
                                getquestions();
                                setclickevents();
                            }
                        }
                    }
                }
            }
        }
        // ########### Gelen BIlgiler BITTI ################### //
    }

    //ONBACKPRESSFUNCTION
    @Override
    public void onBackPressed() {
        // Only building and starting the result intent is guarded; any exception sends the user to
        // MainActivity instead. String.valueOf turns a null ds or ys into the text null, while
        // bos, tid and point are passed as they are.
        try {
            Intent sonucintent = new Intent(this, examresult.class);
            sonucintent.putExtra("ds", String.valueOf(ds));
            sonucintent.putExtra("ys", String.valueOf(ys));
            sonucintent.putExtra("bos", bos);
            sonucintent.putExtra("tid", tid);
            sonucintent.putExtra("point", point);
            // The result screen always receives saniye as 0, whatever value arrived here.
            sonucintent.putExtra("saniye", "0");
            startActivity(sonucintent);
            finish();
        } catch (Exception e) {
            IntentManager.goActivity(this, MainActivity.class);
        }
    }

    //EXAM BITTI
    void bitir() {
        // Same hand-off as onBackPressed but without its fallback, so an exception here is not
        // caught.
        Intent sonucintent = new Intent(this, examresult.class);
        sonucintent.putExtra("ds", String.valueOf(ds));
        sonucintent.putExtra("ys", String.valueOf(ys));
        sonucintent.putExtra("bos", bos);
        sonucintent.putExtra("tid", tid);
        sonucintent.putExtra("point", point);
        sonucintent.putExtra("saniye", "0");
        startActivity(sonucintent);
        finish();
    }

    //SORUCEK
    void sorucek() {
        // The tag decides what next does: with 10 questions, soruid 9 gives 9 + 1 >= 10, so the
        // tag becomes Bitir and the next press calls bitir instead of moving on.
        if (soruid + 1 >= questionlist.size()) {
            exam_next.setTag("Bitir");
        } else {
            exam_next.setTag("\u0130leri");
        }

        // All values come from the same entry; ads and fav must not be null because equals is
        // called on them below.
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

        // Each count is parsed on its own, so one bad or missing value zeroes only that option.
        try {
            c1int = Integer.parseInt(questionlist.get(soruid).getC1());
        } catch (Exception e) {
            c1int = 0;
        }
        try {
            c2int = Integer.parseInt(questionlist.get(soruid).getC2());
        } catch (Exception e) {
            c2int = 0;
        }
        try {
            c3int = Integer.parseInt(questionlist.get(soruid).getC3());
        } catch (Exception e) {
            c3int = 0;
        }
        try {
            c4int = Integer.parseInt(questionlist.get(soruid).getC4());
        } catch (Exception e) {
            c4int = 0;
        }
        try {
            c5int = Integer.parseInt(questionlist.get(soruid).getC5());
        } catch (Exception e) {
            c5int = 0;
        }

        try {
            // Example: counts 3, 1, 0, 0, 0 give toplam 4 and toplam2 25.0, so c1 shows %75.00, c2
            // %25.00 and the rest %0.00. With no answers the thrown exception lands in the catch
            // and all five labels are blanked. The decimal separator follows the device's default
            // locale, since String.format gets no locale.
            double toplam = c1int + c2int + c3int + c4int + c5int;
            if (toplam == 0) throw new ArithmeticException("no answers yet");
            Double toplam2 = 100 / toplam;

            c1.setText("%" + String.format("%.2f", toplam2 * c1int));
            c2.setText("%" + String.format("%.2f", toplam2 * c2int));
            c3.setText("%" + String.format("%.2f", toplam2 * c3int));
            c4.setText("%" + String.format("%.2f", toplam2 * c4int));
            c5.setText("%" + String.format("%.2f", toplam2 * c5int));
        } catch (Exception e) {
            c1.setText("");
            c2.setText("");
            c3.setText("");
            c4.setText("");
            c5.setText("");
        }
        // Plain texts are set before optclear, which reads optNtxt for visibility, and before the
        // tick step, which overwrites the text of the chosen option.
        opt1.setText(opt1txt);
        opt2.setText(opt2txt);
        opt3.setText(opt3txt);
        opt4.setText(opt4txt);
        opt5.setText(opt5txt);
        // With a null base URL, relative links in the question HTML resolve against about:blank.
        question.loadDataWithBaseURL(null, questiontxt, "text/html", "utf-8", null);
        // Resets the backgrounds, colours, visibility and padding left by the previous question
        // before this question's marks are applied.
        optclear();

        // exam_ads is shown only for entries whose ads value is exactly 1.
        if (adstxt.equals("1")) {
            exam_ads.setVisibility(View.VISIBLE);
        } else {
            exam_ads.setVisibility(View.INVISIBLE);
        }

        // fav 1 shows exam_fav_remove and any other value shows exam_fav_add; the favourite click
        // handler uses the same mapping.
        if (favquesstat.equals("1")) {
            favimg.setImageDrawable(getResources().getDrawable(R.drawable.exam_fav_remove));
        } else {
            favimg.setImageDrawable(getResources().getDrawable(R.drawable.exam_fav_add));
        }

        // The stored letter A to E picks the option that gets the tick prefix; any other value
        // ticks nothing.
        String secilenanswer = PreferencesManager.getAnswerData(getApplicationContext(), quesid);
        //cevap kontrol
        if (secilenanswer.equals("A")) {
            opt1.setText(getString(R.string.listques_tick) + opt1txt);
        }
        if (secilenanswer.equals("B")) {
            opt2.setText(getString(R.string.listques_tick) + opt2txt);
        }
        if (secilenanswer.equals("C")) {
            opt3.setText(getString(R.string.listques_tick) + opt3txt);
        }
        if (secilenanswer.equals("D")) {
            opt4.setText(getString(R.string.listques_tick) + opt4txt);
        }
        if (secilenanswer.equals("E")) {
            opt5.setText(getString(R.string.listques_tick) + opt5txt);
        }

        // If the stored letter equals answertxt, only that option gets oval_opt_true. Otherwise
        // the chosen option, if any, gets oval_opt_false and the correct one gets oval_opt_true:
        // for example, choice B with answer D marks B false and D true. With no stored choice this
        // else branch still runs, so the correct option is shown.
        if (secilenanswer.equals(answertxt)) {
            //cevap dogru
            if (answertxt.equals("A")) {
                opt1.setTextColor(Color.WHITE);
                c1.setTextColor(Color.WHITE);
                ll_opt1.setBackground(getDrawable(R.drawable.oval_opt_true));
            }
            if (answertxt.equals("B")) {
                opt2.setTextColor(Color.WHITE);
                c2.setTextColor(Color.WHITE);
                ll_opt2.setBackground(getDrawable(R.drawable.oval_opt_true));
            }
            if (answertxt.equals("C")) {
                opt3.setTextColor(Color.WHITE);
                c3.setTextColor(Color.WHITE);
                ll_opt3.setBackground(getDrawable(R.drawable.oval_opt_true));
            }
            if (answertxt.equals("D")) {
                opt4.setTextColor(Color.WHITE);
                c4.setTextColor(Color.WHITE);
                ll_opt4.setBackground(getDrawable(R.drawable.oval_opt_true));
            }
            if (answertxt.equals("E")) {
                opt5.setTextColor(Color.WHITE);
                c5.setTextColor(Color.WHITE);
                ll_opt5.setBackground(getDrawable(R.drawable.oval_opt_true));

            }


        } else {
            //cevap yanlis
            if (secilenanswer.equals("A")) {
                opt1.setTextColor(Color.WHITE);
                c1.setTextColor(Color.WHITE);
                ll_opt1.setBackground(getDrawable(R.drawable.oval_opt_false));
            }
            if (secilenanswer.equals("B")) {
                opt2.setTextColor(Color.WHITE);
                c2.setTextColor(Color.WHITE);
                ll_opt2.setBackground(getDrawable(R.drawable.oval_opt_false));
            }
            if (secilenanswer.equals("C")) {
                opt3.setTextColor(Color.WHITE);
                c3.setTextColor(Color.WHITE);
                ll_opt3.setBackground(getDrawable(R.drawable.oval_opt_false));
            }
            if (secilenanswer.equals("D")) {
                opt4.setTextColor(Color.WHITE);
                c4.setTextColor(Color.WHITE);
                ll_opt4.setBackground(getDrawable(R.drawable.oval_opt_false));
            }
            if (secilenanswer.equals("E")) {
                opt5.setTextColor(Color.WHITE);
                c5.setTextColor(Color.WHITE);
                ll_opt5.setBackground(getDrawable(R.drawable.oval_opt_false));
            }

            if (answertxt.equals("A")) {
                opt1.setTextColor(Color.WHITE);
                c1.setTextColor(Color.WHITE);
                opt1.setText(opt1txt);
                ll_opt1.setBackground(getDrawable(R.drawable.oval_opt_true));
            }
            if (answertxt.equals("B")) {
                opt2.setTextColor(Color.WHITE);
                c2.setTextColor(Color.WHITE);
                opt2.setText(opt2txt);
                ll_opt2.setBackground(getDrawable(R.drawable.oval_opt_true));
            }
            if (answertxt.equals("C")) {
                opt3.setTextColor(Color.WHITE);
                c3.setTextColor(Color.WHITE);
                opt3.setText(opt3txt);
                ll_opt3.setBackground(getDrawable(R.drawable.oval_opt_true));
            }
            if (answertxt.equals("D")) {
                opt4.setTextColor(Color.WHITE);
                c4.setTextColor(Color.WHITE);
                opt4.setText(opt4txt);
                ll_opt4.setBackground(getDrawable(R.drawable.oval_opt_true));
            }
            if (answertxt.equals("E")) {
                opt5.setTextColor(Color.WHITE);
                c5.setTextColor(Color.WHITE);
                opt5.setText(opt5txt);
                ll_opt5.setBackground(getDrawable(R.drawable.oval_opt_true));
            }

        }
    }

    //OPTCLEAR
    void optclear() {
        ll_opt1.setBackground(getDrawable(R.drawable.oval_exam_opt));
        ll_opt2.setBackground(getDrawable(R.drawable.oval_exam_opt));
        ll_opt3.setBackground(getDrawable(R.drawable.oval_exam_opt));
        ll_opt4.setBackground(getDrawable(R.drawable.oval_exam_opt));
        ll_opt5.setBackground(getDrawable(R.drawable.oval_exam_opt));

        opt1.setTextColor(Color.parseColor("#3d3d3d"));
        c1.setTextColor(Color.parseColor("#3d3d3d"));
        opt2.setTextColor(Color.parseColor("#3d3d3d"));
        c2.setTextColor(Color.parseColor("#3d3d3d"));
        opt3.setTextColor(Color.parseColor("#3d3d3d"));
        c3.setTextColor(Color.parseColor("#3d3d3d"));
        opt4.setTextColor(Color.parseColor("#3d3d3d"));
        c4.setTextColor(Color.parseColor("#3d3d3d"));
        opt5.setTextColor(Color.parseColor("#3d3d3d"));
        c5.setTextColor(Color.parseColor("#3d3d3d"));

        // An option whose text equals this fixed marker is hidden with INVISIBLE, which keeps its
        // space in the layout so the other options don't move.
        if (opt1txt.equals("bdc6a9d55a26ee383a9b5e7bf8e42c83")) {
            ll_opt1.setVisibility(View.INVISIBLE);
        } else {
            ll_opt1.setVisibility(View.VISIBLE);
        }

        if (opt2txt.equals("bdc6a9d55a26ee383a9b5e7bf8e42c83")) {
            ll_opt2.setVisibility(View.INVISIBLE);
        } else {
            ll_opt2.setVisibility(View.VISIBLE);
        }

        if (opt3txt.equals("bdc6a9d55a26ee383a9b5e7bf8e42c83")) {
            ll_opt3.setVisibility(View.INVISIBLE);
        } else {
            ll_opt3.setVisibility(View.VISIBLE);
        }

        if (opt4txt.equals("bdc6a9d55a26ee383a9b5e7bf8e42c83")) {
            ll_opt4.setVisibility(View.INVISIBLE);
        } else {
            ll_opt4.setVisibility(View.VISIBLE);
        }

        if (opt5txt.equals("bdc6a9d55a26ee383a9b5e7bf8e42c83")) {
            ll_opt5.setVisibility(View.INVISIBLE);
        } else {
            ll_opt5.setVisibility(View.VISIBLE);
        }
        setoptpaddings();
    }

    //SetOPTPaddings
    void setoptpaddings() {
        // 15dp converted to pixels for the current screen and rounded, for example 30 px at
        // density 2.0, then used on all four sides of every option.
        int px1 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()));
        opt1.setPadding(px1, px1, px1, px1);
        opt2.setPadding(px1, px1, px1, px1);
        opt3.setPadding(px1, px1, px1, px1);
        opt4.setPadding(px1, px1, px1, px1);
        opt5.setPadding(px1, px1, px1, px1);

    }

    //GETQUESTS
    void getquestions() {
        // The list is replaced before the request is sent, so any questions loaded earlier are
        // gone even before the new response arrives.
        questionlist = new ArrayList<>();

        // A new request queue is made for each call; the URL carries the api code from preferences
        // and tid as id.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        StringRequest request = new StringRequest(Request.Method.GET, URLGenerate.setURLGenerate("listquestions", PreferencesManager.getPrefData(getApplicationContext(), "apicode"), "id", tid), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray questlist = jsonObject.getJSONArray("listquestions");
                    // Each entry must have all fifteen keys, since getString throws on a missing
                    // one; that ends the parse in the catch, so sorucek never runs and no question
                    // is shown. An empty array also shows nothing, because sorucek's get(0) throws
                    // into the same catch.
                    for (int a = 0; a < questlist.length(); a++) {
                        JSONObject dataresponse = questlist.getJSONObject(a);
                        questionslist list = new questionslist();
                        list.setId(new String(dataresponse.getString("id").getBytes("UTF-8"), "UTF-8"));
                        list.setQuestion(new String(dataresponse.getString("question").getBytes("UTF-8"), "UTF-8"));
                        list.setAnswer(new String(dataresponse.getString("answer").getBytes("UTF-8"), "UTF-8"));
                        list.setAds(new String(dataresponse.getString("ads").getBytes("UTF-8"), "UTF-8"));
                        list.setOpt1(new String(dataresponse.getString("opt1").getBytes("UTF-8"), "UTF-8"));
                        list.setOpt2(new String(dataresponse.getString("opt2").getBytes("UTF-8"), "UTF-8"));
                        list.setOpt3(new String(dataresponse.getString("opt3").getBytes("UTF-8"), "UTF-8"));
                        list.setOpt4(new String(dataresponse.getString("opt4").getBytes("UTF-8"), "UTF-8"));
                        list.setOpt5(new String(dataresponse.getString("opt5").getBytes("UTF-8"), "UTF-8"));
                        list.setC1(new String(dataresponse.getString("c1").getBytes("UTF-8"), "UTF-8"));
                        list.setC2(new String(dataresponse.getString("c2").getBytes("UTF-8"), "UTF-8"));
                        list.setC3(new String(dataresponse.getString("c3").getBytes("UTF-8"), "UTF-8"));
                        list.setC4(new String(dataresponse.getString("c4").getBytes("UTF-8"), "UTF-8"));
                        list.setC5(new String(dataresponse.getString("c5").getBytes("UTF-8"), "UTF-8"));
                        list.setFav(new String(dataresponse.getString("fav").getBytes("UTF-8"), "UTF-8"));
                        questionlist.add(list);
                    }
                    sorucek();
                } catch (Exception e) {
                }
            }
        }, new Response.ErrorListener() {
            // A network error leaves the screen with no question shown and no message.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        requestQueue.add(request);

    }

    void setclickevents() {
        // Because soruZatenBildirildi both checks and records the id, the reason dialog opens at
        // most once per stored question id, and later taps only show the toast.
        exam_wrong.setOnClickListener(view -> {
            if (soruZatenBildirildi(String.valueOf(quesid))) {
                Toast.makeText(this , "Soruyu Zaten Bildirdiniz!" , Toast.LENGTH_SHORT).show();
            }
            else{
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
                builderSingle.setTitle(getString(R.string.exam_alert_wq_title));
                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice);
                arrayAdapter.add(getString(R.string.exam_alert_wq_opt1));
                arrayAdapter.add(getString(R.string.exam_alert_wq_opt2));
                arrayAdapter.add(getString(R.string.exam_alert_wq_opt3));

                builderSingle.setNegativeButton(getString(R.string.exam_alert_wq_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Tapping a reason sends its displayed text as umsg together with quesid, and
                // picking a list item closes the dialog.
                builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            String strName = arrayAdapter.getItem(which);
                            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                            StringRequest request = new StringRequest(Request.Method.GET, URLGenerate.setURLGenerate("wrongques", PreferencesManager.getPrefData(getApplicationContext(), "apicode"), "question", quesid, "umsg", strName), new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        String answerMSG = jsonObject.getString("msg");
                                        // Success is signalled by msg parsing to 1; any other
                                        // value, malformed JSON or a network error gives the user
                                        // no feedback.
                                        if (Integer.parseInt(answerMSG) == 1)
                                            Toast.makeText(listquestions.this, getString(R.string.exam_wq_ok), Toast.LENGTH_SHORT).show();
                                    } catch (JSONException | NumberFormatException e) {
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                }
                            });
                            requestQueue.add(request);
                        } catch (SecurityException e) {
                        }

                    }
                });
                builderSingle.show();
            }
        });

        exam_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the first question the toast is shown and soruid stays 0.
                if (soruid == 0) {
                    Toast.makeText(listquestions.this, getString(R.string.exam_alert_fq), Toast.LENGTH_SHORT).show();
                } else {
                    soruid--;
                    sorucek();
                }
            }
        });

        exam_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing tag, as before the questions have loaded, also leads to bitir, so next
                // then ends the screen.
                if (exam_next != null && exam_next.getTag() != null && !exam_next.getTag().toString().contains("Bitir")) {
                    soruid++;
                    sorucek();
                } else {
                    bitir();
                }

            }
        });

        favimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field, the list entry and the icon are toggled, so revisiting this question
                // shows the new state.
                if (favquesstat != null && favquesstat.equals("1")) {
                    favquesstat = "0";
                    favimg.setImageDrawable(getResources().getDrawable(R.drawable.exam_fav_add));
                } else {
                    favquesstat = "1";
                    favimg.setImageDrawable(getResources().getDrawable(R.drawable.exam_fav_remove));
                }
                // quesid is null until sorucek has run, and this check keeps questionlist.get from
                // being called while the list is still empty.
                if (quesid != null) questionlist.get(soruid).setFav(favquesstat);
                addfav();
            }
        });
    }

    void addfav() {
        try {
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            // The same request is sent for adding and removing: only the api code and quesid go to
            // the server, the new favourite state is not part of it, and the reply is not read.
            StringRequest request = new StringRequest(Request.Method.GET, URLGenerate.setURLGenerate("addfav", PreferencesManager.getPrefData(getApplicationContext(), "apicode"), "ques", quesid), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            requestQueue.add(request);
        } catch (SecurityException e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
