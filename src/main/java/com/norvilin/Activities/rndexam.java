/*
 * Runs a multiple-choice exam screen. inits reads "limit" and "cat" from the launching intent,
 * getquestions fetches the questions over HTTP with Volley, and sorucek shows the one at index
 * soruid. A tapped option is graded by comparing its view tag with answertxt and stored as "+" or
 * "-" under the question id, and refresh recounts ds and ys from that store. Two jokers spend from
 * the "joker" preference balance once a server call confirms. A Handler counts seconds in saniye
 * until bitir hands the totals to rndexamresult, and a binding-based drawing overlay lets the user
 * sketch with chosen colour and stroke width.
 */
package com.norvilin.Activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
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
import com.norvilin.databinding.ActivityRndexamBinding;
import com.kizitonwose.colorpreference.ColorDialog;
import com.kizitonwose.colorpreference.ColorShape;
import com.xw.repo.BubbleSeekBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class rndexam extends AppCompatActivity implements ColorDialog.OnColorSelectedListener{

    /**
     * Replaced by an empty list when getquestions starts and filled only when the response
     * arrives, so it stays empty until then; sorucek and bitir read its size.
     */
    ArrayList<catquestions> questionlist;
    /**
     * Kept within the list's range because the next button only increments it while the tag is not
     * "Bitir", and the back button only decrements it above zero.
     */
    int soruid=0; //tek tek soruları getirmek için bir liste içerisinde soru numarasını artırmamızı sağlayacak değişken

    /**
     * The following string fields copy the current question's data each time sorucek runs, so the
     * click handlers and jokers always see the question on screen.
     */
    String questiontxt;
    String opt1txt;
    String opt2txt;
    String opt3txt;
    String opt4txt;
    String opt5txt;
    /**
     * Holds a letter from A to E, compared both with each option view's tag and with literal
     * letters in the joker code.
     */
    String answertxt;
    String adstxt;
    String favquesstat;
    /**
     * Seconds elapsed since onCreate, increased once per tick by the handler runnable and sent to
     * the result screen as a string.
     */
    int saniye;
    String quesid;
    /**
     * Never incremented directly; refresh resets both to zero and recounts them from the stored
     * answers.
     */
    int ds = 0,ys=0; //doğru ve yanlış sayılarını bu değişkenlerde tutuyoruz
    WebView question;
    TextView opt1;
    TextView opt2;
    TextView opt3;
    TextView opt4;
    TextView opt5;
    TextView exam_true_txt,exam_false_txt,exam_ques_txt; //TextViewleri değişkenlere atıyacağımız alanlar
    ImageView exam_wrong,exam_next,exam_ads,favimg,exam_5050,exam_seyirci,exam_back,exitexam; //ImageViewleri değişkenlere atıyacağımız alanlar
    CountDownTimer cdt;
    String cat;
    /**
     * Passed unchanged into the question URL together with cat.
     */
    String limit;
    TextView jokersayisi;
    Handler handler;
    /**
     * jokerint is the current balance and the other two are the costs of each joker, all re-parsed
     * from preferences every time a joker is used.
     */
    Integer jokerint,joker5050,jokerseyirci;
    /**
     * Holds the shuffled texts of the visible wrong options; it is a field because the
     * asynchronous 50/50 response reads it after setJoker5050 returns.
     */
    List<String> opts;
    MediaPlayer mp; //Ses dosyasını bu değişkende tutuyoruz
    AssetFileDescriptor afd; //assets içerisindeki dosyaları bu dosya tanımlayıcı ile alabiliriz.
    int maxlimit;

    private ActivityRndexamBinding bnd;
    /**
     * Current drawing colour, given to the colour dialog as its preselection and replaced in
     * onColorSelected.
     */
    private int selectedColor;
    
    /**
     * A separate preferences file, "BildirimVerileri", mapping question ids to a reported flag;
     * inits does not clear it, so the flags persist from one exam to the next.
     */
    private SharedPreferences sharedP;
    private SharedPreferences.Editor editor;

    /**
     * The seconds ticker is started here, after inits, and keeps running until bitir or onDestroy
     * removes the handler's callbacks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rndexam);

        // The binding's root becomes the content view, so the findViewById calls in inits and the
        // bnd fields refer to the same view hierarchy.
        bnd = ActivityRndexamBinding.inflate(getLayoutInflater());

        setContentView(bnd.getRoot());

        // Wipes PreferencesManager's answer data before the exam is built.
        PreferencesManager.delAllAnswerData(getApplicationContext());
        inits();
        saniye = 0;
        handler = new Handler();
        final int delay = 1000;
        // The runnable posts itself again each time it runs, so saniye grows by one roughly every
        // 1000 ms for as long as the activity keeps the handler.
        handler.postDelayed(new Runnable() {
            public void run() {
                saniye ++;

                handler.postDelayed(this, delay);
            }
        }, delay);
    }

    /**
     * Runs only when the "sound" preference is true (default false). It loads name + ".mp3" from
     * assets into a new MediaPlayer, closes the descriptor once the data source is set, and then
     * prepares and starts playback synchronously. Any failure, such as a missing asset, is caught
     * and ignored, so sound never interrupts the exam.
     */
    void setSound(String name){ //Ses dosyalarını çalan fonksiyon
        if(PreferencesManager.getBoolPrefData(getApplicationContext(),"sound",false)) {
            try {
                afd = getAssets().openFd(name + ".mp3");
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
     * Gated by the same "sound" flag as setSound, and any exception from stop or release is
     * swallowed.
     */
    void stopsound(){ //Sesi durduran fonksiyon
        if(PreferencesManager.getBoolPrefData(getApplicationContext(),"sound",false)) {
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
     * Recounts from the whole store instead of adjusting counters, so ds and ys always match its
     * contents; values other than "+" and "-" are skipped. For example, entries {12:"+", 15:"-",
     * 20:"+"} give ds=2 and ys=1.
     */
    void refresh(){ //pref'teki yanıtlardan doğru ve yanlış sayılarını hesaplayıp ekrana yazan fonksiyon
        ds=0;ys=0;
        for (Map.Entry entry : PreferencesManager.getAllAnsData(getApplicationContext()).entrySet()) {
            if(entry.getValue().toString().equals("+")){
                ds++;
            }
            if(entry.getValue().toString().equals("-")){
                ys++;
            }
        }
        exam_false_txt.setText(String.valueOf(ys));
        exam_true_txt.setText(String.valueOf(ds));
    }

    /**
     * Check and mark happen in one call: the first call for an id returns false and records it,
     * and every later call returns true. Because the mark is written before the reason dialog
     * opens, cancelling that dialog still counts as reported.
     */
    private boolean soruZatenBildirildi(String soru_id) {
        // SharedPreferences içinde bu soru_id'nin bildirilip bildirilmediği kontrol edilir.
        boolean zatenBildirildi = sharedP.getBoolean(soru_id, false);
        if (zatenBildirildi) {
            // Eğer zaten bildirilmişse
            return true;
        } else {
            // Eğer ilk kez bildiriliyorsa
            // Bilgiyi bildirildi olarak işaretleyip, false döndürüyoruz.
            editor.putBoolean(soru_id, true);
            editor.apply();
            return false;
        }
    }

    /**
     * Called once from onCreate. sharedP and editor must exist before any click reaches
     * soruZatenBildirildi, and the views must be bound before getquestions' response calls
     * sorucek.
     */
    void inits(){
        PreferencesManager.delAllAnsData(getApplicationContext());
        sharedP = getSharedPreferences("BildirimVerileri",MODE_PRIVATE);
        editor = sharedP.edit();

        question = findViewById(R.id.question);
        opt1 = findViewById(R.id.opt1);
        opt2 = findViewById(R.id.opt2);
        opt3 = findViewById(R.id.opt3);
        opt4 = findViewById(R.id.opt4);
        opt5= findViewById(R.id.opt5);
        exam_true_txt = findViewById(R.id.exam_true_txt);
        exam_false_txt = findViewById(R.id.exam_false_txt);
        exam_ques_txt = findViewById(R.id.exam_ques_txt);
        jokersayisi = findViewById(R.id.jokersayisi);
        exam_wrong = findViewById(R.id.exam_wrong);
        exam_next = findViewById(R.id.exam_next);
        exam_ads = findViewById(R.id.exam_ads);
        favimg= findViewById(R.id.favimg);
        exam_5050= findViewById(R.id.exam_5050);
        exam_seyirci= findViewById(R.id.exam_seyirci);
        exam_back= findViewById(R.id.exam_back);
        exitexam = findViewById(R.id.exitexam);

        exam_ques_txt.setTypeface(TypefaceManager.BookItalic(getApplicationContext()));
        exam_false_txt.setTypeface(TypefaceManager.Book(getApplicationContext()));
        exam_true_txt.setTypeface(TypefaceManager.Book(getApplicationContext()));
        opt1.setTypeface(TypefaceManager.Book(getApplicationContext()));
        opt2.setTypeface(TypefaceManager.Book(getApplicationContext()));
        opt3.setTypeface(TypefaceManager.Book(getApplicationContext()));
        opt4.setTypeface(TypefaceManager.Book(getApplicationContext()));
        opt5.setTypeface(TypefaceManager.Book(getApplicationContext()));
        jokersayisi.setTypeface(TypefaceManager.Book(getApplicationContext()));

        // JavaScript is on for the question HTML that sorucek loads into this WebView.
        question.getSettings().setJavaScriptEnabled(true);
        question.getSettings().setLoadWithOverviewMode(true);
        question.getSettings().setDefaultTextEncodingName("utf-8");

        // Shows the joker balance as stored; the joker methods rewrite this text after each spend.
        jokersayisi.setText(PreferencesManager.getPrefData(getApplicationContext(),"joker"));

        Intent intent = getIntent();

        // Both extras are needed to build the question URL. Without them the screen sends the user
        // to backTo() instead of loading anything.
        if (hasExtras(intent)) {
            limit = intent.getStringExtra("limit");
            cat = intent.getStringExtra("cat");
            // Only starts the request; the first question appears later, when the response calls
            // sorucek.
            getquestions();
            setclickevents();
            // Each optclick call also reassigns the 50/50 and audience button listeners, so the
            // last call's listeners are the ones that stay, with the same behaviour each time.
            optclick(opt1);
            optclick(opt2);
            optclick(opt3);
            optclick(opt4);
            optclick(opt5);
        } else {
            IntentManager.goActivity(this, backTo());
        }
        selectedColor = getResources().getColor(R.color.palette_black);
        // Initial stroke width, used until the size seek bar reports a change.
        bnd.drawView.setStrokeWidth(8f);
        bnd.title.setOnClickListener(v -> {

        });
        // Closes the size panel first, then toggles the drawing layer and picks the icon from the
        // new visibility: close while drawing is shown, write while it is hidden.
        bnd.drawVsbl.setOnClickListener(v -> {
            if (bnd.sizeLayout.getVisibility() == View.VISIBLE) {
                bnd.sizeLayout.setVisibility(View.GONE);
            }
            bnd.drawLayout.setVisibility(bnd.drawLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            bnd.drawVsbl.setImageResource(bnd.drawLayout.getVisibility() == View.VISIBLE ? R.drawable.ic_close : R.drawable.ic_write);
        });
        bnd.drawClear.setOnClickListener(v -> {
            bnd.drawView.clearCanvas();
        });
        // The chosen colour comes back through onColorSelected because this activity is registered
        // as the dialog's listener.
        bnd.drawColor.setOnClickListener(v -> {
            new ColorDialog.Builder(this)
                    .setColorShape(ColorShape.CIRCLE)
                    .setColorChoices(R.array.colors_draw)
                    .setSelectedColor(selectedColor)
                    .show()
                    .setOnColorSelectedListener(this);
        });
        bnd.drawSize.setOnClickListener(v -> {
            if (bnd.sizeLayout.getVisibility() == View.VISIBLE) {
                bnd.sizeLayout.setVisibility(View.GONE);
            } else {
                bnd.sizeLayout.setVisibility(View.VISIBLE);
            }
        });
        // The seek bar's integer progress is applied directly as the stroke width.
        bnd.sizeSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                super.onProgressChanged(bubbleSeekBar, progress, progressFloat, fromUser);
                bnd.drawView.setStrokeWidth(progress);
            }
        });
        bnd.drawUndo.setOnClickListener(v -> {
            bnd.drawView.undo();
        });
        bnd.drawRedo.setOnClickListener(v -> {
            bnd.drawView.redo();
        });
    }

    /**
     * Removes the ticker so saniye is frozen at the value sent. bos counts unanswered questions as
     * size − ds − ys; for example, 20 questions with 12 right and 5 wrong give 3. finish() drops
     * this screen from the back stack.
     */
    void bitir(){ //Sınav bitirme fonksiyonu
        try{
            handler.removeCallbacksAndMessages(null);
        }catch (Exception e){}
        Intent intent = new Intent(rndexam.this, rndexamresult.class);
        intent.putExtra("ds",String.valueOf(ds));
        intent.putExtra("ys",String.valueOf(ys));
        intent.putExtra("bos",String.valueOf(questionlist.size() - ds - ys));
        // The score sent is whatever "rndcatpoint" holds in preferences; it is not computed here.
        intent.putExtra("point",PreferencesManager.getPrefData(getApplicationContext(),"rndcatpoint"));
        intent.putExtra("cat",cat);
        intent.putExtra("saniye", String.valueOf(saniye));

        startActivity(intent);
        finish();
    }

    /**
     * Precondition: questionlist holds an item at soruid. An empty response makes get(0) throw
     * inside getquestions' handler, where the exception is caught and logged, so no question is
     * shown.
     */
    void sorucek(){ //Soruyu ve seçenekleri ekrana getiren fonksiyon
        // Shows a 1-based position; soruid 2 of 20 questions reads "3 / 20".
        exam_ques_txt.setText((soruid+1) + " / " + questionlist.size());
        // On the last question the tag becomes "Bitir", and the next button then calls bitir
        // instead of advancing.
        if((soruid+1) >= questionlist.size()){
            exam_next.setTag("Bitir");
        }
        else{
            exam_next.setTag("İleri");
        }
        questiontxt = questionlist.get(soruid).getQuestion();
        opt1txt= questionlist.get(soruid).getOpt1();
        opt2txt= questionlist.get(soruid).getOpt2();
        opt3txt= questionlist.get(soruid).getOpt3();
        opt4txt= questionlist.get(soruid).getOpt4();
        opt5txt= questionlist.get(soruid).getOpt5();
        answertxt = (questionlist.get(soruid).getAnswer()) ;
        quesid = (questionlist.get(soruid).getId());
        adstxt = (questionlist.get(soruid).getAds());
        favquesstat = (questionlist.get(soruid).getFav());
        opt1.setText(("A) ") + opt1txt);
        opt2.setText(("B) ") + opt2txt);
        opt3.setText(("C) ") + opt3txt);
        opt4.setText(("D) ") + opt4txt);
        opt5.setText(("E) ") + opt5txt);
        // The question is HTML rendered with no base URL, so only content inside the string itself
        // is shown.
        question.loadDataWithBaseURL(null,questiontxt,"text/html", "utf-8", null);

        // Layout params are rebuilt for every question: the container wraps its content with 30dp
        // side margins and a 5dp top margin, the WebView gets 10dp on all sides, and the container
        // keeps a 150dp minimum height.
        LinearLayout WebViewLLayout = findViewById(R.id.webviewll);
        LinearLayout WebViewtxtllayout = findViewById(R.id.webviewll1);
        WebViewtxtllayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(dptoint(30),dptoint(5),dptoint(30),0);
        WebViewLLayout.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(dptoint(10),dptoint(10),dptoint(10),dptoint(10));
        question.setLayoutParams(layoutParams1);

        WebViewLLayout.setMinimumHeight(dptoint(150));
        // Must run after the option texts are copied above, because optclear reads them to decide
        // which options to hide.
        optclear();


        // getquestions always sets ads to "0", so on this screen the ads icon is always invisible.
        if(adstxt.equals("1")){
            exam_ads.setVisibility(View.VISIBLE);
        }else{
            exam_ads.setVisibility(View.INVISIBLE);
        }

        // "1" shows the remove-from-favourites icon; any other value shows the add icon.
        if(favquesstat.equals("1")){
            favimg.setImageDrawable(getResources().getDrawable(R.drawable.exam_fav_remove));
        }else{
            favimg.setImageDrawable(getResources().getDrawable(R.drawable.exam_fav_add));
        }
        stopsound();
    }
    /**
     * Converts dp to pixels and truncates the result; 30dp at density 2.625 is 78.75, which
     * becomes 78.
     */
    public int dptoint(Integer d){
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,d,getResources().getDisplayMetrics());
    }
    /**
     * Resets everything a previous answer or joker changed: both joker buttons come back, all
     * options are enabled with the neutral background, and an option whose text equals the fixed
     * marker string is hidden. INVISIBLE keeps the option's space in the layout.
     */
    void optclear(){ //Sınav ekranında seçenekleri uygulama açılırkenki haline getirirken, seçenek boş ise gizleme işleminin yapıldığı fonksiyon
        exam_5050.setVisibility(View.VISIBLE);
        exam_seyirci.setVisibility(View.VISIBLE);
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
        if(opt1txt.equals("bdc6a9d55a26ee383a9b5e7bf8e42c83")){
            opt1.setVisibility(View.INVISIBLE);
        }else{
            opt1.setVisibility(View.VISIBLE);
        }

        if(opt2txt.equals("bdc6a9d55a26ee383a9b5e7bf8e42c83")){
            opt2.setVisibility(View.INVISIBLE);
        }else{
            opt2.setVisibility(View.VISIBLE);
        }

        if(opt3txt.equals("bdc6a9d55a26ee383a9b5e7bf8e42c83")){
            opt3.setVisibility(View.INVISIBLE);
        }else{
            opt3.setVisibility(View.VISIBLE);
        }

        if(opt4txt.equals("bdc6a9d55a26ee383a9b5e7bf8e42c83")){
            opt4.setVisibility(View.INVISIBLE);
        }else{
            opt4.setVisibility(View.VISIBLE);
        }

        if(opt5txt.equals("bdc6a9d55a26ee383a9b5e7bf8e42c83")){
            opt5.setVisibility(View.INVISIBLE);
        }else{
            opt5.setVisibility(View.VISIBLE);
        }
        // Padding is reapplied after setBackground because setting a background drawable can
        // replace the view's padding with the drawable's own.
        setoptpaddings();

    }

    void setoptpaddings(){
        // 15dp rounded to pixels; at density 3 that is 45px.
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()));
        opt1.setPadding(padding,padding,padding,padding);
        opt2.setPadding(padding,padding,padding,padding);
        opt3.setPadding(padding,padding,padding,padding);
        opt4.setPadding(padding,padding,padding,padding);
        opt5.setPadding(padding,padding,padding,padding);
    }

    /**
     * Replaces every occurrence of each prefix, not only a leading one, so "A) x B) y" becomes "x
     * y".
     */
    public String removeval(String value){
        value = value.replace("A) ","").replace("B) ","").replace("C) ","").replace("D) ","").replace("E) ","");
        return value;
    }

    boolean hasExtras(Intent intent){
        return intent.hasExtra("limit") && intent.hasExtra("cat");
    }

    /**
     * The request action is "rndquestions", with the stored "apicode" and cat sent as the "id"
     * parameter.
     */
    String questionsURL(){
        return URLGenerate.setURLGenerate("rndquestions", PreferencesManager.getPrefData(getApplicationContext(), "apicode"),"limit",limit,"id",cat);
    }

    /**
     * Must match the action name used in questionsURL, since the response's question array is read
     * under this key.
     */
    String questionsKey(){
        return "rndquestions";
    }

    Class<?> backTo(){
        return rndcategories.class;
    }

///////////////////////////////////////////////////////
    //İnternetten alacaklar
    ///////////////////////////////////////////////////////
    void getquestions(){ //Soru ve cevapları internetten çeken fonksiyon
        questionlist = new ArrayList<>();
        Volley.newRequestQueue(getApplicationContext()).add(
                new StringRequest(
                        Request.Method.GET,
                        questionsURL(),
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);

                                    JSONArray jsonArray = jsonObject.getJSONArray(questionsKey());

                                    // Each field is read with getString, so a missing key throws
                                    // JSONException and abandons the whole list, and sorucek is
                                    // never called.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject obj = jsonArray.getJSONObject(i);
                                        catquestions ques= new catquestions();
                                        ques.setId(new String(obj.getString("id").getBytes("UTF-8"),"UTF-8"));
                                        ques.setQuestion(new String(obj.getString("question").getBytes("UTF-8"),"UTF-8"));
                                        ques.setAnswer(new String(obj.getString("answer").getBytes("UTF-8"),"UTF-8"));
                                        ques.setOpt1(new String(obj.getString("opt1").getBytes("UTF-8"),"UTF-8"));
                                        ques.setOpt2(new String(obj.getString("opt2").getBytes("UTF-8"),"UTF-8"));
                                        ques.setOpt3(new String(obj.getString("opt3").getBytes("UTF-8"),"UTF-8"));
                                        ques.setOpt4(new String(obj.getString("opt4").getBytes("UTF-8"),"UTF-8"));
                                        ques.setOpt5(new String(obj.getString("opt5").getBytes("UTF-8"),"UTF-8"));
                                        // The server value is not read; every question gets "0",
                                        // which hides the ads icon in sorucek.
                                        ques.setAds("0");
                                        ques.setFav(new String(obj.getString("fav").getBytes("UTF-8"),"UTF-8"));
                                        questionlist.add(ques);
                                    }
                                    sorucek();
                                } catch (Exception e){
                                    Log.e("hata",e.getMessage());

                                }

                            }
                        },
                        new Response.ErrorListener() {
                            // Network errors are ignored, which leaves the screen with no question
                            // loaded.
                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        }
                )
        );
    }


    /**
     * Both bounds are inclusive: (1, 5) gives nextInt(5) + 1, a value from 1 to 5.
     */
    private int getRandomNumber(int min,int max) {
        return (new Random()).nextInt((max - min) + 1) + min;
    }



    /**
     * The balance and cost are parsed from preferences, and a parse failure is swallowed by the
     * outer catch. The wrong, visible options are collected and shuffled, and at least two are
     * needed so that one wrong option can stay beside the correct one; otherwise a toast explains
     * it. The server then confirms the spend before anything is hidden.
     */
    void setJoker5050(){
        try {
            jokerint = Integer.parseInt(PreferencesManager.getPrefData(getApplicationContext(),"joker"));
            joker5050 = Integer.parseInt(PreferencesManager.getPrefData(getApplicationContext(),"joker5050"));
            // The balance is checked locally before any request, so the server is only asked when
            // the stored balance covers the cost.
            if (jokerint >= joker5050) {
                opts = new ArrayList<>();
                if (!answertxt.equals("A") && !opt1txt.equals("bdc6a9d55a26ee383a9b5e7bf8e42c83")) {
                    opts.add(opt1txt);
                }
                if (!answertxt.equals("B") && !opt2txt.equals("bdc6a9d55a26ee383a9b5e7bf8e42c83")) {
                    opts.add(opt2txt);
                }
                if (!answertxt.equals("C") && !opt3txt.equals("bdc6a9d55a26ee383a9b5e7bf8e42c83")) {
                    opts.add(opt3txt);
                }
                if (!answertxt.equals("D") && !opt4txt.equals("bdc6a9d55a26ee383a9b5e7bf8e42c83")) {
                    opts.add(opt4txt);
                }
                if (!answertxt.equals("E") && !opt5txt.equals("bdc6a9d55a26ee383a9b5e7bf8e42c83")) {
                    opts.add(opt5txt);
                }
                Collections.shuffle(opts);
                maxlimit = opts.size();
                // With a single wrong option left, hiding would reveal the answer outright, so the
                // joker is refused.
                if(maxlimit >1){
                Volley.newRequestQueue(getApplicationContext()).add(
                        new StringRequest(
                                Request.Method.GET,
                                URLGenerate.setURLGenerate("deljoker", PreferencesManager.getPrefData(getApplicationContext(), "apicode")),
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        try {
                                            JSONObject object = new JSONObject(response);
                                            Integer i = Integer.parseInt(object.getString("msg"));
                                            // msg 0 means the server refused the spend: a toast is
                                            // shown and nothing is hidden or charged.
                                            if(i ==0){
                                                Toast.makeText(rndexam.this,getString(R.string.exam_alert_jokererr),Toast.LENGTH_SHORT).show();
                                            }
                                            if(i==1) {
                                                // gizlenecek yanlış seçenek sayısı
                                                int c =0;
                                                // c is maxlimit − 1, so exactly one wrong option
                                                // survives. For example, if the answer is C and all
                                                // five options are shown, opts has 4 entries and the
                                                // first 3 shuffled ones are hidden.
                                                if(maxlimit ==2){c = 1;}
                                                if(maxlimit ==3){c = 2;}
                                                if(maxlimit ==4){c = 3;}

                                                // Options are matched by their text, so if two
                                                // options share the same text, both are hidden.
                                                for (int i1 =0; i1 <c; i1++){
                                                    if(opt1txt.equals(opts.get(i1).toString())){
                                                        opt1.setVisibility(View.INVISIBLE);
                                                    }
                                                    if(opt2txt.equals(opts.get(i1).toString())){
                                                        opt2.setVisibility(View.INVISIBLE);
                                                    }
                                                    if(opt3txt.equals(opts.get(i1).toString())){
                                                        opt3.setVisibility(View.INVISIBLE);
                                                    }
                                                    if(opt4txt.equals(opts.get(i1).toString())){
                                                        opt4.setVisibility(View.INVISIBLE);
                                                    }
                                                    if(opt5txt.equals(opts.get(i1).toString())){
                                                        opt5.setVisibility(View.INVISIBLE);
                                                    }

                                                }
                                                opts.clear();
                                                exam_5050.setVisibility(View.INVISIBLE);
                                                // The new balance is the value read before the
                                                // request minus the cost, written back to
                                                // preferences and shown again.
                                                PreferencesManager.savePrefData(getApplicationContext(), "joker", String.valueOf(jokerint - joker5050));
                                                jokersayisi.setText(PreferencesManager.getPrefData(getApplicationContext(), "joker"));
                                            }

                                        } catch (JSONException e) {

                                        }
                                    }
                                },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                    }
                                }
                        )
                );
                    }else {
                    Toast.makeText(rndexam.this, getString(R.string.exam_alert_opts), Toast.LENGTH_SHORT).show();
                }
            }
        }catch(Exception e){

        }
    }

    /**
     * Sends the current question id to "deljokerseyirci". On msg 1 the server's counts c1 to c5
     * become percentages shown in a dialog, and the balance is reduced by the stored cost. On msg
     * 0 a toast is shown, and parse failures are swallowed.
     */
    void setJokerseyirci(){

        try {
            jokerseyirci = Integer.parseInt(PreferencesManager.getPrefData(getApplicationContext(), "jokerseyirci"));
            jokerint = Integer.parseInt(PreferencesManager.getPrefData(getApplicationContext(), "joker"));
            if (jokerint >= jokerseyirci) {
                Volley.newRequestQueue(getApplicationContext()).add(
                        new StringRequest(
                                Request.Method.GET,
                                URLGenerate.setURLGenerate("deljokerseyirci", PreferencesManager.getPrefData(getApplicationContext(), "apicode"), "id", quesid),
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        try {
                                            JSONObject object = new JSONObject(response);
                                            Integer i = Integer.parseInt(object.getString("msg"));
                                            if(i ==0){
                                                Toast.makeText(rndexam.this,getString(R.string.exam_alert_jokererr),Toast.LENGTH_SHORT).show();
                                            }
                                            if(i ==1) {
                                                Integer c1 = Integer.parseInt(object.getString("c1"));
                                                Integer c2 = Integer.parseInt(object.getString("c2"));
                                                Integer c3 = Integer.parseInt(object.getString("c3"));
                                                Integer c4 = Integer.parseInt(object.getString("c4"));
                                                Integer c5 = Integer.parseInt(object.getString("c5"));

                                                Integer Count = c1 + c2 + c3 + c4 + c5;
                                                // When the server reports no counts, they are
                                                // generated instead: the correct letter gets 10,
                                                // every other visible option a random 1 to 5, and
                                                // hidden options 0, so the answer always has the
                                                // largest share.
                                                if(Count ==0){
                                                    if (!opt1txt.equals("bdc6a9d55a26ee383a9b5e7bf8e42c83")) {
                                                        if (answertxt.equals("A")) {
                                                            c1 = 10;
                                                        } else {
                                                            c1 = getRandomNumber(1, 5);
                                                        }
                                                    } else {
                                                        c1 = 0;
                                                    }

                                                    if (!opt2txt.equals("bdc6a9d55a26ee383a9b5e7bf8e42c83")) {
                                                        if (answertxt.equals("B")) {
                                                            c2 = 10;
                                                        } else {
                                                            c2 = getRandomNumber(1, 5);
                                                        }
                                                    } else {
                                                        c2 = 0;
                                                    }

                                                    if (!opt3txt.equals("bdc6a9d55a26ee383a9b5e7bf8e42c83")) {
                                                        if (answertxt.equals("C")) {
                                                            c3 = 10;
                                                        } else {
                                                            c3 = getRandomNumber(1, 5);
                                                        }
                                                    } else {
                                                        c3 = 0;
                                                    }

                                                    if (!opt4txt.equals("bdc6a9d55a26ee383a9b5e7bf8e42c83")) {
                                                        if (answertxt.equals("D")) {
                                                            c4 = 10;
                                                        } else {
                                                            c4 = getRandomNumber(1, 5);
                                                        }
                                                    } else {
                                                        c4 = 0;
                                                    }

                                                    if (!opt5txt.equals("bdc6a9d55a26ee383a9b5e7bf8e42c83")) {
                                                        if (answertxt.equals("E")) {
                                                            c5 = 10;
                                                        } else {
                                                            c5 = getRandomNumber(1, 5);
                                                        }
                                                    } else {
                                                        c5 = 0;
                                                    }
                                                    Count = c1 + c2 + c3 + c4 + c5;
                                                }
                                                double seyirci;

                                                // Each share is its count times 100/Count. With
                                                // answer B and counts 3, 10, 1, 5, 2, Count is 21
                                                // and the lines read A 14.29, B 47.62, C 4.76, D
                                                // 23.81, E 9.52.
                                                seyirci = 100.00 / Count;
                                                String message = getString(R.string.seyirci_metin);
                                                // Only options without the marker text are listed,
                                                // so options hidden by 50/50 still appear with their
                                                // share.
                                                if (!opt1txt.equals("bdc6a9d55a26ee383a9b5e7bf8e42c83")) {
                                                    // String.format uses the default locale, so the
                                                    // decimal separator follows the device settings.
                                                    message += "\nA) %"+ String.format("%.2f", ( c1 * seyirci));
                                                }
                                                if (!opt2txt.equals("bdc6a9d55a26ee383a9b5e7bf8e42c83")) {
                                                    message += "\nB) %" + String.format("%.2f", ( c2 * seyirci));
                                                }
                                                if (!opt3txt.equals("bdc6a9d55a26ee383a9b5e7bf8e42c83")) {
                                                    message += "\nC) %"+ String.format("%.2f", ( c3 * seyirci));
                                                }
                                                if (!opt4txt.equals("bdc6a9d55a26ee383a9b5e7bf8e42c83")) {
                                                    message += "\nD) %"+ String.format("%.2f", ( c4 * seyirci));
                                                }
                                                if (!opt5txt.equals("bdc6a9d55a26ee383a9b5e7bf8e42c83")) {
                                                    message += "\nE) %" + String.format("%.2f", (seyirci * c5));
                                                }

                                                exam_seyirci.setVisibility(View.INVISIBLE);
                                                // Charged only after a confirmed response, using the
                                                // balance read before the request.
                                                PreferencesManager.savePrefData(getApplicationContext(), "joker", String.valueOf(jokerint - jokerseyirci));
                                                jokersayisi.setText(PreferencesManager.getPrefData(getApplicationContext(), "joker"));
                                                AlertDialog.Builder builder;
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                    builder = new AlertDialog.Builder(rndexam.this, android.R.style.Theme_Material_Dialog_Alert);
                                                } else {
                                                    builder = new AlertDialog.Builder(rndexam.this);
                                                }
                                                builder.setMessage(message)
                                                        .setNegativeButton(getText(R.string.seyirci_kapat), new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialogInterface, int i) {

                                                            }
                                                        })
                                                        .show();
                                            }

                                        } catch (JSONException e) {

                                        }
                                    }
                                },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                    }
                                }
                        )
                );
            }
        }catch(Exception e){

        }
    }
    //(y/x nin katı ne ise % o oranda gelecek) yani 100/30 = 3.3
    //oranda x: 50   y: 20   z:30  toplam 100 %

    void optclick(TextView option){ //Seçeneklere tıklama ile gelen fonksiyon
        exam_5050.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder = new AlertDialog.Builder(rndexam.this, android.R.style.Theme_Material_Dialog_Alert);
                } else {
                    builder = new AlertDialog.Builder(rndexam.this);
                }
                builder.setMessage(getString(R.string.examjokeralert).replace("#", PreferencesManager.getPrefData(getApplicationContext(),"joker5050")))
                        .setPositiveButton(getText(R.string.examjokerok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                setJoker5050();
                            }
                        })
                        .setNegativeButton(getText(R.string.examjokerno), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        })
                        .show();



            }
        });

        exam_seyirci.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder = new AlertDialog.Builder(rndexam.this, android.R.style.Theme_Material_Dialog_Alert);
                } else {
                    builder = new AlertDialog.Builder(rndexam.this);
                }
                builder.setMessage(getString(R.string.examjokeralert).replace("#", PreferencesManager.getPrefData(getApplicationContext(),"jokerseyirci")))
                        .setPositiveButton(getText(R.string.examjokerok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                setJokerseyirci();

                            }
                        })
                        .setNegativeButton(getText(R.string.examjokerno), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        })
                        .show();
            }
        });

        option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // answertxt stays null until the first question is shown, so taps made while
                // loading do nothing.
                if(answertxt == null){
                    return;
                }
                // The view's tag is expected to be its letter; a match marks it correct, and
                // otherwise the tapped option is marked wrong and the correct letter's option is
                // highlighted.
                if(option.getTag().toString().equals(answertxt)) {
                    option.setBackground(getDrawable(R.drawable.oval_opt_true));
                    setSound("s_true");
                    PreferencesManager.saveAnsData(getApplicationContext(), quesid, "+");
                    refresh();
                }
                else{
                    option.setBackground(getDrawable(R.drawable.oval_opt_false));
                    setSound("s_false");
                    PreferencesManager.saveAnsData(getApplicationContext(), quesid, "-");
                    refresh();
                    if(answertxt.equals("A")){
                        opt1.setBackground(getDrawable(R.drawable.oval_opt_true));
                    }
                    if(answertxt.equals("B")){
                        opt2.setBackground(getDrawable(R.drawable.oval_opt_true));
                    }
                    if(answertxt.equals("C")){
                        opt3.setBackground(getDrawable(R.drawable.oval_opt_true));
                    }
                    if(answertxt.equals("D")){
                        opt4.setBackground(getDrawable(R.drawable.oval_opt_true));
                    }
                    if(answertxt.equals("E")){
                        opt5.setBackground(getDrawable(R.drawable.oval_opt_true));
                    }
                }
                // Stores which letter was chosen for this question id, apart from the "+"/"-"
                // result saved above.
                PreferencesManager.saveAnswerData(getApplicationContext(), quesid, option.getTag().toString());

                setoptpaddings();
                // All options are disabled and both jokers hidden, so each visit allows one
                // answer; returning to the question through sorucek resets this via optclear.
                opt1.setEnabled(false);
                opt2.setEnabled(false);
                opt3.setEnabled(false);
                opt4.setEnabled(false);
                opt5.setEnabled(false);
                exam_5050.setVisibility(View.INVISIBLE);
                exam_seyirci.setVisibility(View.INVISIBLE);


            }
        });
    }

    void setclickevents(){

        // A question can be reported only once per id, and the check runs before the dialog opens.
        // The selected reason's text is sent as "umsg" along with the question id, and a toast
        // confirms only when the server returns msg 1.
        exam_wrong.setOnClickListener(v -> {
            if (soruZatenBildirildi(String.valueOf(quesid))) {
                Toast.makeText(this, "Soruyu Zaten Bildirdiniz!", Toast.LENGTH_SHORT).show();
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.exam_alert_wq_title));
            final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.select_dialog_singlechoice);
            adapter.add(getString(R.string.exam_alert_wq_opt1));
            adapter.add(getString(R.string.exam_alert_wq_opt2));
            adapter.add(getString(R.string.exam_alert_wq_opt3));

            builder.setNegativeButton(getString(R.string.exam_alert_wq_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        String strName = adapter.getItem(which);
                        Volley.newRequestQueue(getApplicationContext()).add(
                                new StringRequest(
                                        Request.Method.GET,
                                        URLGenerate.setURLGenerate("wrongques", PreferencesManager.getPrefData(getApplicationContext(), "apicode"), "question", quesid, "umsg", strName),
                                        new Response.Listener<String>() {
                                            @Override
                                            public void onResponse(String response) {
                                                try {
                                                    JSONObject object = new JSONObject(response);
                                                    if (Integer.parseInt(object.getString("msg")) == 1) {
                                                        Toast.makeText(rndexam.this, getString(R.string.exam_wq_ok), Toast.LENGTH_SHORT).show();
                                                    }
                                                } catch (JSONException | NumberFormatException e) {

                                                }
                                            }
                                        },
                                        new Response.ErrorListener() {
                                            @Override
                                            public void onErrorResponse(VolleyError error) {
                                            }
                                        }
                                )
                        );
                    } catch (SecurityException e) {
                    }
                }
            });
            builder.show();
        });

        exam_next.setOnClickListener(new View.OnClickListener() { //sonraki yani bir sonraki soruya geçen buton
            @Override
            public void onClick(View view) {
                // A null tag, as before the first question is shown, also leads to bitir.
                if (exam_next != null && exam_next.getTag() != null && !exam_next.getTag().toString().contains("Bitir")) {
                    soruid++;
                    sorucek();
                } else {
                    bitir();
                }
            }
        });

        exam_back.setOnClickListener(new View.OnClickListener() { //önceki yani bir önceki soruya geçen buton
            @Override
            public void onClick(View view) {

                // Index 0 is the lower bound, so back does nothing on the first question.
                if(soruid != 0){
                    soruid--;
                    sorucek();
                }
            }
        });

        exitexam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder = new AlertDialog.Builder(rndexam.this, android.R.style.Theme_Material_Dialog_Alert);
                } else {
                    builder = new AlertDialog.Builder(rndexam.this);
                }
                // The positive button carries the "no" label and only closes the dialog; the
                // negative "ok" button leaves for backTo().
                builder.setMessage(getString(R.string.exam_alert))
                        .setPositiveButton(getText(R.string.exam_no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        })
                        .setNegativeButton(getText(R.string.exam_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                IntentManager.goActivity(rndexam.this, backTo());
                            }
                        })
                        .show();
            }
        });

        favimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the local state, the question's list entry and the icon. A null state
                // falls into the else branch and becomes "0".
                if(favquesstat != null && !favquesstat.equals("1")){
                    favquesstat = "1";
                    favimg.setImageDrawable(getResources().getDrawable(R.drawable.exam_fav_remove));
                }else{
                    favquesstat = "0";
                    favimg.setImageDrawable(getResources().getDrawable(R.drawable.exam_fav_add));
                }
                // Writing the state into the list entry makes the icon stay correct when sorucek
                // shows this question again.
                if (quesid != null) questionlist.get(soruid).setFav(favquesstat);
                // The same request is sent for both adding and removing; it carries only the
                // question id, not the new state.
                addfav();

            }
        });

    }


    /**
     * The response and any errors are ignored, so the icon changes even if the server call fails.
     */
    void addfav(){
        try {
        Volley.newRequestQueue(getApplicationContext()).add(
                new StringRequest(
                        Request.Method.GET,
                        URLGenerate.setURLGenerate("addfav", PreferencesManager.getPrefData(getApplicationContext(), "apicode"),"ques",quesid),
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        }
                )
        );
        }catch (SecurityException e){

        }
    }

    /**
     * super is not called, so the back key only opens the exit confirmation; leaving the screen
     * requires its "ok" button.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setMessage(getString(R.string.exam_alert))
                .setPositiveButton(getText(R.string.exam_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .setNegativeButton(getText(R.string.exam_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        IntentManager.goActivity(rndexam.this, backTo());
                    }
                })
                .show();
    }

    /**
     * Stops the seconds ticker and releases the media player; exceptions are swallowed, and
     * super.onDestroy runs last.
     */
    @Override
    public void onDestroy() {
        try {
            if (cdt != null) {
                cdt.cancel();
            }
            handler.removeCallbacksAndMessages(null);
            if (mp != null) {
                mp.release();
            }
        }catch (Exception e){}
        super.onDestroy();
    }

    /**
     * The tag argument is ignored; the chosen colour becomes both the stored selection and the
     * drawing view's current colour.
     */
    @Override
    public void onColorSelected(int newColor, String tag) {
        selectedColor = newColor;
        bnd.drawView.setColor(selectedColor);
    }
}
