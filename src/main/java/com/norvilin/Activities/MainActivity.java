/*
 * Home screen: if no "apicode" preference is stored, it opens reglog; otherwise it fills the
 * profile, stats and daily-bonus progress from stored preferences and wires the navigation
 * buttons. The daily bonus is granted by getbonus, either after an interstitial closes or directly
 * when showing that ad throws. The prize wheel flows from carkDurumKontrol (server time vs. last
 * spin) to carkPopup, then to cevir or showAd, then to onWheelSettled, carkOdulVer, setWheelPoint
 * or setWheelJoker, and finally odulVerildi. Its state is the fields zaman and cevirim_hakki plus
 * the "BanKontrol" preferences. Chat opens only when puan, filled by the leaderboard request, is
 * at least 10 and no ban flag is set.
 */
package com.norvilin.Activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.norvilin.AdmobAds.AdaptiveBannerAds;
import com.norvilin.AdmobAds.AwoInterstitialAds;
import com.norvilin.Models.leader;
import com.norvilin.R;
import com.norvilin.Utils.IntentManager;
import com.norvilin.Utils.PreferencesManager;
import com.norvilin.Utils.TypefaceManager;
import com.norvilin.Utils.URLGenerate;
import com.norvilin.helpers.JsonConverter;
import com.norvilin.helpers.SansliCark;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ve.com.abicelis.prizewheellib.WheelEventsListener;
import ve.com.abicelis.prizewheellib.model.MarkerPosition;
import ve.com.abicelis.prizewheellib.model.WheelDrawableSection;
import ve.com.abicelis.prizewheellib.model.WheelSection;

public class MainActivity extends AppCompatActivity {
    LinearLayout mode_cat,mode_konu,mode_rnd,mode_fav,mode_chat,mode_oyun,mode_odul;
    TextView exam_false,exam_count,jokertxt,notifi1,exam_true,mode_yarisma_txt,exam_true_txt,mode_konu_txt,exam_false_txt,mode_odul_txt,mode_rnd_txt,mode_fav_txt,mode_cat_txt,main_notifi,notifi_all,exam_count_txt,username,email,tv_rank,daily_title,daily_time_txt,daily_txt;
    ImageView btn_settings;ImageView avatar;LinearLayout earnjokerbtn;private LinearLayout removeAds;
    ProgressBar progressBar1;
    ImageView user1; ImageView user2;ImageView user3;FrameLayout dailybonus;
    TextView birinci;TextView ikinci;TextView ucuncu;InterstitialAd mInterstitialAd;
    private RewardedAd rewardedAd;
    RewardedAdCallback adCallback;
    RewardedAdLoadCallback adLoadCallback;
    /**
     * The wheel's six sections, rebuilt on every carkPopup; the list order defines the index that
     * onWheelSettled reports and carkOdulVer maps to a prize.
     */
    private List<WheelSection> itemler;
    /**
     * Reset to false before each rewarded ad and set true only by onUserEarnedReward;
     * onRewardedAdClosed reads it to decide whether the paid spin happens.
     */
    private boolean earned;
    private Button cevirButonu, carkKapatButonu;
    private SansliCark sansliCark;
    private Dialog dialog;
    /**
     * zaman holds the last "zaman" value from a getTimeNow response, written by both
     * carkDurumKontrol and getTime; puan is the current user's point string from the "leaderboard"
     * table and stays null until that response arrives.
     */
    private String zaman,puan; private TextView carkUyari;
    /**
     * Remaining ad-paid spins in the current window: set to 3 for a fresh window, read from
     * preferences in ad mode, and decremented after each earned reward.
     */
    private Random random; public int cevirim_hakki;
    /**
     * False means the next press of the spin button is the free spin; the first press, or opening
     * in ad mode, sets it true so later presses go through showAd.
     */
    public boolean ceviri_hakki_kullanildi = false;ImageView cark;
    /**
     * The "BanKontrol" file holds son_cark_zamani, cevirim_hakki, kufur_bani and
     * kufur_bani_suresi; one editor is reused everywhere and apply() writes without blocking the
     * UI thread.
     */
    private SharedPreferences sharedP; private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AwoInterstitialAds.ShowInterstitialAds(this);
        setContentView(R.layout.activity_main);
        sharedP = getSharedPreferences("BanKontrol", Context.MODE_PRIVATE); editor = sharedP.edit();
        // The rewarded ad unit id comes from the "reward" preference; loading starts right away so
        // an ad can be ready before the first paid spin, and showAd swaps in a new instance after
        // each close.
        rewardedAd = new RewardedAd(this,PreferencesManager.getPrefData(getApplicationContext(), "reward"));
        loadAd();
        dailybonus = findViewById(R.id.dailybonus);
        progressBar1 = findViewById(R.id.progressBar1); avatar = findViewById(R.id.avatar);
        btn_settings = findViewById(R.id.btn_settings); username = findViewById(R.id.username);
        email = findViewById(R.id.email); tv_rank = findViewById(R.id.tv_rank); daily_title = findViewById(R.id.daily_title);jokertxt = findViewById(R.id.jokertxt);
        daily_time_txt = findViewById(R.id.daily_time_txt); daily_txt = findViewById(R.id.daily_txt); mode_cat_txt = findViewById(R.id.mode_cat_txt);
        mode_fav_txt = findViewById(R.id.mode_fav_txt); mode_yarisma_txt = findViewById(R.id.mode_yarisma_txt); mode_odul_txt = findViewById(R.id.mode_odul_txt);
        mode_rnd_txt = findViewById(R.id.mode_rnd_txt); mode_konu_txt = findViewById(R.id.mode_konu_txt); main_notifi = findViewById(R.id.main_notifi);
        notifi_all = findViewById(R.id.notifi_all);notifi1 = findViewById(R.id.notifi1);mode_cat = findViewById(R.id.mode_cat);
        mode_rnd = findViewById(R.id.mode_rnd);mode_fav = findViewById(R.id.mode_fav);mode_chat = findViewById(R.id.mode_chat);mode_oyun = findViewById(R.id.mode_oyun);mode_odul = findViewById(R.id.mode_odul);
        earnjokerbtn = findViewById(R.id.earnjokerbtn);mode_konu = findViewById(R.id.mode_konu);exam_false_txt = findViewById(R.id.exam_false_txt);exam_true_txt = findViewById(R.id.exam_true_txt);
        exam_count_txt = findViewById(R.id.exam_count_txt);exam_false = findViewById(R.id.exam_false);exam_true = findViewById(R.id.exam_true);
        exam_count = findViewById(R.id.exam_count);
        removeAds = findViewById(R.id.removeAds);
        user1 = findViewById(R.id.user1);user2 = findViewById(R.id.user2);user3 = findViewById(R.id.user3);birinci = findViewById(R.id.birinci);ikinci = findViewById(R.id.ikinci);ucuncu = findViewById(R.id.ucuncu);
        cark = findViewById(R.id.cark);
        exam_false.setTypeface(TypefaceManager.Medium(getApplicationContext())); exam_true.setTypeface(TypefaceManager.Medium(getApplicationContext()));exam_count.setTypeface(TypefaceManager.Medium(getApplicationContext()));
        exam_false_txt.setTypeface(TypefaceManager.Light(getApplicationContext())); exam_true_txt.setTypeface(TypefaceManager.Light(getApplicationContext())); exam_count_txt.setTypeface(TypefaceManager.Light(getApplicationContext()));username.setTypeface(TypefaceManager.SemiBold(getApplicationContext()));
        email.setTypeface(TypefaceManager.SemiBold(getApplicationContext()));tv_rank.setTypeface(TypefaceManager.BookItalic(getApplicationContext()));daily_title.setTypeface(TypefaceManager.Book(getApplicationContext())); jokertxt.setTypeface(TypefaceManager.Light(getApplicationContext()));
        daily_time_txt.setTypeface(TypefaceManager.ExtraLight(getApplicationContext()));
        daily_txt.setTypeface(TypefaceManager.ExtraLight(getApplicationContext()));
        mode_cat_txt.setTypeface(TypefaceManager.Medium(getApplicationContext()));
        mode_fav_txt.setTypeface(TypefaceManager.Medium(getApplicationContext()));
        mode_yarisma_txt.setTypeface(TypefaceManager.Medium(getApplicationContext()));
        mode_odul_txt.setTypeface(TypefaceManager.Medium(getApplicationContext()));
        mode_rnd_txt.setTypeface(TypefaceManager.Medium(getApplicationContext()));
        mode_konu_txt.setTypeface(TypefaceManager.Medium(getApplicationContext()));
        main_notifi.setTypeface(TypefaceManager.Book(getApplicationContext()));
        notifi_all.setTypeface(TypefaceManager.Medium(getApplicationContext()));
        notifi1.setTypeface(TypefaceManager.Book(getApplicationContext()));
        // An empty "apicode" means no logged-in user, so the app goes to reglog and skips all
        // profile setup below; the wheel listener, banner and leaderboard requests after this
        // block still run in both cases.
        if (PreferencesManager.getPrefData(getApplicationContext(),"apicode").equals("")){IntentManager.goActivity(MainActivity.this, reglog.class);}else{
            // The topic mode tile is hidden unless "konu" is exactly "1"; INVISIBLE keeps its
            // place in the layout so the other tiles do not move.
            if(!PreferencesManager.getPrefData(getApplicationContext(), "konu").equals("1")){mode_konu.setVisibility(View.INVISIBLE);}
            bottombar();
            Glide.with(getApplicationContext()).load(PreferencesManager.getPrefData(getApplicationContext(), "avatar")).apply(RequestOptions.circleCropTransform()).into(avatar);
            username.setText(PreferencesManager.getPrefData(getApplicationContext(), "username"));
            email.setText(PreferencesManager.getPrefData(getApplicationContext(), "email"));
            // The "#" in main_leader is replaced by the stored rank before HTML parsing; API 24
            // and newer use the overload that takes a flag, older versions use the single-argument
            // form.
            if (Build.VERSION.SDK_INT >= 24){tv_rank.setText(Html.fromHtml(getString(R.string.main_leader).replace("#", String.valueOf(PreferencesManager.getPrefData(getApplicationContext(), "rank"))),Html.FROM_HTML_MODE_COMPACT));}else{tv_rank.setText(Html.fromHtml(getString(R.string.main_leader).replace("#", String.valueOf(PreferencesManager.getPrefData(getApplicationContext(), "rank")))));}
            // "dailybonus" holds elapsed hours since the last claim; a missing or non-numeric
            // value falls back to 0 in the catch block.
            int time = 0;
            try{
                time = Integer.parseInt(PreferencesManager.getPrefData(getApplicationContext(), "dailybonus"));
            } catch (Exception e) {
                e.printStackTrace();
                time = 0;
            }
            // At 24 hours or more the bonus is ready: the bar is shown at 24 and an interstitial
            // is loaded, and closing that ad calls getbonus. mInterstitialAd is created only on
            // this branch.
            if(time >= 24){
                daily_time_txt.setText(getString(R.string.main_daily_time_end));progressBar1.setProgress(24);
                mInterstitialAd = new InterstitialAd(this);mInterstitialAd.setAdUnitId(PreferencesManager.getPrefData(getApplicationContext(), "interstitial"));
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        getbonus();
                        // Ödül ver
                    }
                    @Override
                    public void onAdLeftApplication() {
                    }
                    @Override
                    public void onAdClicked() {

                    }
                });
            }else{
                // A negative hour count is shown as the full 24 hours remaining with an empty bar.
                if(time < 0){
                    daily_time_txt.setText(getString(R.string.main_daily_time).replace("#", "24"));
                    progressBar1.setProgress(0);
                }else{
                    // Hours remaining are 24 minus elapsed; for example, time 18 gives progress 18
                    // and "6" in the countdown text.
                    progressBar1.setProgress(time);
                    daily_time_txt.setText(getString(R.string.main_daily_time).replace("#", String.valueOf(24 - time)));
                }
            }
            exam_false.setText(PreferencesManager.getPrefData(getApplicationContext(), "examfalse"));
            exam_true.setText(PreferencesManager.getPrefData(getApplicationContext(), "examtrue"));
            exam_count.setText(PreferencesManager.getPrefData(getApplicationContext(), "examcount"));
            notifi1.setText(PreferencesManager.getPrefData(getApplicationContext(), "notifitxt"));
            notifi_all.setOnClickListener(view -> IntentManager.goActivity(MainActivity.this, notifications.class));
            mode_cat.setOnClickListener(view -> IntentManager.goActivity(MainActivity.this, categories.class));
            mode_rnd.setOnClickListener(view -> IntentManager.goActivity(MainActivity.this, rndcategories.class));
            btn_settings.setOnClickListener(view -> IntentManager.goActivity(MainActivity.this, settings.class));
            mode_fav.setOnClickListener(view -> IntentManager.goActivity(MainActivity.this, favquestions.class));
            mode_oyun.setOnClickListener(view -> IntentManager.goActivity(MainActivity.this, oyunlar.class));
            mode_odul.setOnClickListener(view -> IntentManager.goActivity(MainActivity.this, oduller.class));
            mode_chat.setOnClickListener(view -> {
                // puan is null until the "leaderboard" response has been parsed, so an early tap
                // shows the toast; with puan "10" or more it goes on to the ban check.
                if (puan != null && Integer.parseInt(puan) >= 10) {
                    banKontrol();
                } else {
                    Toast.makeText(MainActivity.this, "Girebilmek için günlük puanınız en az 10 olmalı.", Toast.LENGTH_LONG).show();
                }
            });
            // Confirming shows the interstitial only if it has loaded, and getbonus then runs from
            // onAdClosed. If the ad is not loaded, nothing happens. When mInterstitialAd was never
            // created (fewer than 24 hours), the exception is caught and getbonus is called
            // directly, so the server's msg decides the result.
            dailybonus.setOnClickListener(view -> {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(MainActivity.this, R.style.Theme_AppCompat_Light_Dialog));
                dialogBuilder.setTitle("Günlük Ödül");
                dialogBuilder.setMessage("Reklam İzleyerek Günlük Ödül Kazanmak İstiyor Musunuz?");
                dialogBuilder.setPositiveButton("Evet", (dialogInterface, i) -> {
                    try {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();

                        }
                    } catch (Exception e) {
                        getbonus();
                    }
                });
                dialogBuilder.setNegativeButton("Hayır", (dialogInterface, i) -> {

                });
                AlertDialog alertDialog = dialogBuilder.create();
                alertDialog.show();
            });
            earnjokerbtn.setOnClickListener(view -> IntentManager.goActivity(MainActivity.this, earnjoker.class));
            mode_konu.setOnClickListener(view -> IntentManager.goActivity(MainActivity.this, konucategories.class));
            // The remove-ads button is shown only while the "removeAds" preference is empty; it
            // opens the same earnjoker screen as the profile tab.
            if(PreferencesManager.getPrefData(MainActivity.this,"removeAds").equals("")){
                removeAds.setVisibility(View.VISIBLE);
            }else{
                removeAds.setVisibility(View.GONE);
            }
            removeAds.setOnClickListener(view -> IntentManager.goActivity(MainActivity.this,earnjoker.class));
        }
        // Set outside the login branch, so the wheel check runs even when the user was sent to
        // reglog.
        cark.setOnClickListener(view -> carkDurumKontrol());

        AdaptiveBannerAds.AdaptiveBannerAds(new AdView(this), findViewById(R.id.mainframe),this);
        JsonConverter.readFile();
        // Both tables are requested at once and both write the same three podium views, so the
        // response handled last decides what is shown; only "leaderboard" sets puan.
        getTablo("monthleaderboard");
        getTablo("leaderboard");
    }

    /**
     * Asks the server for the current time, then chooses how to open the wheel. With no stored
     * last spin, it opens a fresh window. If JsonConverter allows a new window, it resets the
     * rights to 3 and opens a fresh one. Otherwise it uses the stored rights (3 if missing): above
     * 0 opens ad mode, 0 shows JsonConverter.carkMesaj. A parse failure or network error is only
     * logged and no popup appears.
     */
    private void carkDurumKontrol() {
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        StringRequest sr = new StringRequest(Request.Method.GET, URLGenerate.setDefaultURL("getTimeNow", PreferencesManager.getPrefData(getApplicationContext(), "apicode")), response -> {
            try {
                JSONObject jsonRootObject = new JSONObject(response);
                JSONArray jsonArray = jsonRootObject.getJSONArray("getTimeNow");
                // With several array entries, the loop keeps only the last "zaman".
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    zaman = new String(jsonObject.getString("zaman").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
                }
                Log.e("hata", "Gelen Zaman: " + zaman);
                // son_cark_zamani is written only when the free spin is pressed, so opening and
                // closing the popup without spinning does not use the window.
                String son_cark_zamani = sharedP.getString("son_cark_zamani", "");
                if (son_cark_zamani.isEmpty()) {
                    carkPopup(false);
                } else {
                    if (JsonConverter.carkiTekrarCevirebilirMi(zaman, son_cark_zamani)) {
                        editor.putInt("cevirim_hakki", 3);
                        editor.apply();
                        carkPopup(false);
                    } else {
                        cevirim_hakki = sharedP.getInt("cevirim_hakki", 3);
                        if (cevirim_hakki > 0) {
                            carkPopup(true);
                        } else {
                            Toast.makeText(MainActivity.this, JsonConverter.carkMesaj, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("hata", "Hata: " + e.getLocalizedMessage());
                e.printStackTrace();
            }

        }, error -> {
            Log.e("hata", "Error: " + error.getLocalizedMessage());
        });
        queue.add(sr);
    }


    /**
     * Shows the rewarded ad if it has loaded; otherwise it shows a toast and changes nothing. A
     * spin costs a right only when a reward was earned before the ad closed, so closing early
     * leaves cevirim_hakki and the saved value as they were.
     */
    void showAd() {
        earned = false;
        if (rewardedAd.isLoaded()) {
            adCallback = new RewardedAdCallback() {
                @Override
                public void onRewardedAdOpened() {
                    // Ad opened.
                }

                @Override
                public void onRewardedAdClosed() {
                    // After each close a new RewardedAd is built and loaded, so the next paid spin
                    // has an ad to show.
                    rewardedAd = new RewardedAd(MainActivity.this,PreferencesManager.getPrefData(getApplicationContext(), "reward"));
                    loadAd();
                    if (earned) {
                        // The count is decremented and saved before spinning; for example, 3
                        // becomes 2 and is written, then the wheel turns.
                        cevirim_hakki--;
                        editor.putInt("cevirim_hakki", cevirim_hakki); editor.apply();
                        cevir();
                    }
                }

                @Override
                public void onUserEarnedReward(RewardItem reward) {
                    earned = true;
                }

                @Override
                public void onRewardedAdFailedToShow(int errorCode) {
                    // Ad failed to display
                }
            };
            rewardedAd.show(this, adCallback);
        } else {
            Toast.makeText(MainActivity.this, getString(R.string.earnjoker_adsnotloaded), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * The load callbacks only log the result; readiness is checked later through isLoaded() in
     * showAd.
     */
    private void loadAd() {
        Log.e("hata2", "reklam yükle çağırıldı");
        adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Ad successfully loaded.
                Log.e("hata2", "onRewardedAdLoaded");
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                // Ad failed to load.
                Log.e("hata2", "onRewardedAdFailedToLoad: " + errorCode);
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
    }

    /**
     * Builds and shows the wheel dialog. In ad mode (true) the free spin counts as used and the
     * stored rights are shown; otherwise the free spin is available and the in-memory rights are
     * set to 3 without saving. For example: a fresh window spins free with 3 left, and the three
     * ad spins then save 2, 1 and 0, after which odulVerildi closes the dialog.
     */
    private void carkPopup(boolean reklamIzleyerek) {
        // Any earlier wheel dialog is dismissed first so repeated taps on the wheel icon do not
        // stack dialogs.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog = new Dialog(this, R.style.SonucDialog);
        dialog.setContentView(R.layout.cark_popup);

        /**
         * Popup'ı arka arkaplandan şeffaf hale getiriyoruz.
         */
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        /**
         * Popup'ı yerleşimini düzeniyoruz.
         * Gravity parametresini CENTER olarak belirliyoruz.
         */
        dialog.getWindow().setGravity(Gravity.CENTER);

        /**
         * Popup içerisindeki öğeleri tanımlıyoruz.
         */
        sansliCark = dialog.findViewById(R.id.sansliCark);
        cevirButonu = dialog.findViewById(R.id.cevirButonu);
        carkKapatButonu = dialog.findViewById(R.id.carkKapatButonu);
        carkUyari = dialog.findViewById(R.id.carkUyari);

        random = new Random();
        if (reklamIzleyerek) {
            ceviri_hakki_kullanildi = true;
            this.cevirim_hakki = sharedP.getInt("cevirim_hakki", 3);
            carkUyari.setText("Reklam İzleyerek Tekrar Çevirebilirsiniz. " + cevirim_hakki + " Hak");
            cevirButonu.setText("İZLE ÇEVİR");
        } else {
            ceviri_hakki_kullanildi = false;
            cevirim_hakki = 3;
        }

        // The order here must match the cases in carkOdulVer: 0 is 100 points, 1 is 100 jokers, 2
        // is 10 points, 3 is 10 jokers, 4 is 25 points and 5 is 25 jokers.
        itemler = new ArrayList<>();
        itemler.add(new WheelDrawableSection(R.drawable.odul_100));
        itemler.add(new WheelDrawableSection(R.drawable.joker_100));
        itemler.add(new WheelDrawableSection(R.drawable.odul_10));
        itemler.add(new WheelDrawableSection(R.drawable.joker_10));
        itemler.add(new WheelDrawableSection(R.drawable.odul_25));
        itemler.add(new WheelDrawableSection(R.drawable.joker_25));

        sansliCark.setWheelSections(itemler);
        /**
         * Çarkın işaretçisini ayarlıyoruz.
         * Üst kısma konumluyoruz.
         */
        sansliCark.setMarkerPosition(MarkerPosition.TOP);
        /**
         * Çarkın border'unu ayarlıyoruz.
         */
        sansliCark.setWheelBorderLineColor(R.color.white);
        sansliCark.setWheelBorderLineThickness(1);

        /**
         * Çarkın parçaları için ayırıcı çizgileri belirliyoruz
         */
        sansliCark.setWheelSeparatorLineColor(R.color.spin_bosluk);
        sansliCark.setWheelSeparatorLineThickness(1);

        sansliCark.setWheelEventsListener(new WheelEventsListener() {
            @Override
            public void onWheelStopped() {
                /**
                 * Tekerlek durduğu anda çalışır...
                 */
            }

            @Override
            public void onWheelFlung() {
                /**
                 * Tekerlek döndüği anda çalışır...
                 */
            }

            @Override
            public void onWheelSettled(int indexOfSettledSection, double angleWheelMoved) {
                /**
                 * Bu metot çarkın durduğunu bildiriyor!
                 * Beraberinde durduğu konumu ve açısını bize sunuyor.
                 */
                Log.e("hata", "Çark Durdu Item: " + indexOfSettledSection + " Açı: " + angleWheelMoved);
                // The settled index goes straight to the prize mapping; this callback is the only
                // route to a reward request.
                carkOdulVer(indexOfSettledSection);
            }
        });
        sansliCark.generateWheel();
        /**
         * İlk tıklamada çark doğrudan döner,
         * sonraki tıklamalarda önce reklam izletilir.
         */
        cevirButonu.setOnClickListener(v -> {
            // The first press stores the latest server time as the last spin time and spins
            // without an ad; every later press goes through showAd, which spins only after an
            // earned reward.
            if (!ceviri_hakki_kullanildi) {
                ceviri_hakki_kullanildi = true;
                editor.putString("son_cark_zamani", zaman);
                editor.apply();
                cevir();
            } else {
                showAd();
            }
        });

        // Back and outside taps are disabled, so this button is the only way to close; cevir
        // disables it while the wheel turns.
        carkKapatButonu.setOnClickListener(view -> dialog.dismiss());
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The popup is opened from a network callback, so the activity may already be finishing;
        // showing a dialog then can fail, hence the guard.
        if (!isFinishing()) {
            dialog.show();
        }

    }

    /**
     * Çarkı çevirmek için işler
     */
    private void cevir() {
        /**
         * Çarkı çevirirken butonları devre dışına alıyoruz.*
         */
        cevirButonu.setEnabled(false);
        // Both buttons stay disabled until odulVerildi re-enables them after the prize request
        // finishes.
        cevirButonu.setBackground(getResources().getDrawable(R.drawable.buton_cark_kapat_disable));
        carkKapatButonu.setEnabled(false);
        carkKapatButonu.setBackground(getResources().getDrawable(R.drawable.buton_cark_kapat_disable));

        /**
         * Random değer oluşturuyoruz.
         */
        int sonuc = random.nextInt(10001) + random.nextInt(8000) + 5000;
        // The sum ranges from 5000 (0 + 0 + 5000) to 22999 (10000 + 7999 + 5000) and is passed to
        // flingWheel as the spin amount.
        Log.e("hata", "Deger: " + sonuc);
        /**
         * Tekerleği çalıştırıyoruz.
         */
        sansliCark.flingWheel(sonuc, false);
    }

    /**
     * Maps the settled section index to a point or joker award, and the amount is sent as a
     * string. An index outside 0 to 5 matches no case, so no request is sent, odulVerildi never
     * runs and the buttons stay disabled.
     */
    private void carkOdulVer(int item) {
        switch (item) {
            case 0:
                /**
                 * 100 Puan veriyoruz
                 */
                setWheelPoint("100");
                break;
            case 1:
                /**
                 * 100 Joker veriyoruz
                 */
                setWheelJoker("100");
                break;
            case 2:
                /**
                 * 10 Puan veriyoruz
                 */
                setWheelPoint("10");
                break;
            case 3:
                /**
                 * 10 Joker veriyoruz
                 */
                setWheelJoker("10");
                break;
            case 4:
                /**
                 * 25 Puan veriyoruz
                 */
                setWheelPoint("25");
                break;
            case 5:
                /**
                 * 25 Joker veriyoruz
                 */
                setWheelJoker("25");
                break;
        }

    }

    /**
     * Requests a joker award of the given amount for the stored apicode. msg 1 shows the success
     * toast and any other msg shows the failure toast. odulVerildi runs after either toast, after
     * a JSONException and after a network error, so the dialog state moves on.
     */
    void setWheelJoker(String id){
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        StringRequest sr = new StringRequest(Request.Method.GET, URLGenerate.setJokerWheelURL(PreferencesManager.getPrefData(getApplicationContext(), "apicode"), id), response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                int msg = Integer.parseInt(jsonObject.getString("msg"));
                if(msg == 1){
                    Toast.makeText(MainActivity.this, id + " " + getString(R.string.earnjoker_adsok), Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(MainActivity.this, "Joker Ödülü Eklenemedi!", Toast.LENGTH_SHORT).show();
                }
                odulVerildi(id,"Joker");
            } catch (JSONException e) {
                e.printStackTrace();
                odulVerildi(id,"Joker");
            }
        }, error -> {odulVerildi(id,"Joker");});
        queue.add(sr);
    }

    /**
     * Same flow as setWheelJoker but for points, using setPointWheelURL and the earnpoint success
     * text.
     */
    void setWheelPoint(String id){
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        StringRequest sr = new StringRequest(Request.Method.GET, URLGenerate.setPointWheelURL(PreferencesManager.getPrefData(getApplicationContext(), "apicode"), id), response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                int msg = Integer.parseInt(jsonObject.getString("msg"));
                if(msg == 1){
                    Toast.makeText(MainActivity.this, id + " " + getString(R.string.earnpoint_adsok), Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(MainActivity.this, "Puan Ödülü Eklenemedi!", Toast.LENGTH_SHORT).show();
                }
                odulVerildi(id,"Puan");
            } catch (JSONException e) {
                e.printStackTrace();
                odulVerildi(id,"Puan");
            }
        }, error -> {odulVerildi(id,"Puan");});
        queue.add(sr);
    }

    /**
     * With rights left, it reports the prize and re-enables both buttons for the next ad spin. At
     * 0 it cancels the dialog. For example, after the free spin cevirim_hakki is still 3, so the
     * text offers 3 more ad spins.
     */
    private void odulVerildi(String id, String tur) {
        if (cevirim_hakki > 0) {
            carkUyari.setText(id + " " + tur + " Ödülünüz Verildi" + "\n" + "Reklam İzleyerek Tekrar Çevirebilirsiniz. " + cevirim_hakki + " Hak");
            cevirButonu.setText("İZLE ÇEVİR");
            cevirButonu.setEnabled(true);
            cevirButonu.setBackground(getResources().getDrawable(R.drawable.buton_cark));
            carkKapatButonu.setEnabled(true);
            carkKapatButonu.setBackground(getResources().getDrawable(R.drawable.buton_cark_kapat));
        } else {
            dialog.cancel();
        }
    }

    /**
     * Without a stored profanity ban the chat opens directly; with one, the server time is checked
     * instead and the chat does not open in this tap, even when the ban gets cleared.
     */
    private void banKontrol(){
        if (sharedP.getBoolean("kufur_bani", false))
            getTime();
        else
            startActivity(new Intent(MainActivity.this, ChatActivity.class));
    }

    /**
     * Fetches the server time and shows the text from tarihKarsilastir, comparing it with the
     * stored ban end. JsonConverter.banVar is read right after that call; when it is false, the
     * ban flag and end time are cleared so the next chat tap goes straight in.
     */
    private void getTime() {
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        StringRequest sr = new StringRequest(Request.Method.GET, URLGenerate.setDefaultURL("getTimeNow", PreferencesManager.getPrefData(getApplicationContext(), "apicode")), response -> {
            try {
                JSONObject jsonRootObject = new JSONObject(response);
                JSONArray jsonArray = jsonRootObject.getJSONArray("getTimeNow");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    zaman = new String(jsonObject.getString("zaman").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
                }
                Log.e("hata", "Gelen Zaman: " + zaman);
                Toast.makeText(this, JsonConverter.tarihKarsilastir(zaman, sharedP.getString("kufur_bani_suresi", "")), Toast.LENGTH_LONG).show();
                if (!JsonConverter.banVar) {
                    editor.putBoolean("kufur_bani", false);
                    editor.putString("kufur_bani_suresi", "");
                    editor.apply();
                }
            } catch (Exception e) {
                Log.e("hata", "Hata: " + e.getLocalizedMessage());
                e.printStackTrace();
            }

        }, error -> {
            Log.e("hata", "Error: " + error.getLocalizedMessage());
        });
        queue.add(sr);
    }

    /**
     * Fetches the named table, parses each row into a leader and, for "leaderboard", takes the row
     * whose id is "user" as puan. The three podium images and tags are cleared, then ranks 1 to 3
     * of other users fill them. Parse failures and network errors are ignored, leaving the views
     * as they were.
     */
    void getTablo(final String tablo_ismi){
        ArrayList<leader> listdata = new ArrayList<>();
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        StringRequest sr = new StringRequest(Request.Method.GET, URLGenerate.setDefaultURL(tablo_ismi, PreferencesManager.getPrefData(getApplicationContext(), "apicode")), response -> {
            try {
                JSONObject jsonRootObject = new JSONObject(response);
                JSONArray jsonArray = jsonRootObject.getJSONArray(tablo_ismi);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    leader lead = new leader();
                    lead.setId(new String(jsonObject.getString("id").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                    lead.setAvatar(new String(jsonObject.getString("avatar").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                    lead.setPoint(new String(jsonObject.getString("point").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                    lead.setRank(new String(jsonObject.getString("rank").getBytes(StandardCharsets.UTF_8),StandardCharsets.UTF_8));
                    lead.setUsername(new String(jsonObject.getString("username").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                    listdata.add(lead);
                    // Only the overall table sets puan; a monthly row with id "user" does not
                    // affect chat access.
                    if (tablo_ismi.equals("leaderboard") && lead.getId().equals("user")) {
                        Log.e("hata", "Bizi buldu: " + lead.getUsername());
                        Log.e("hata", "Bizi buldu: " + lead.getPoint());
                        puan = lead.getPoint();
                    }
                }
                // The podium is cleared first so a table with fewer than three other users does
                // not keep images from an earlier response.
                user1.setImageDrawable(null);
                user2.setImageDrawable(null);
                user3.setImageDrawable(null);
                user1.setTag("null");
                user2.setTag("null");
                user3.setTag("null");
                for (int j =0; j < listdata.size(); j++) {
                    // The current user at rank 1 only gets the highlight background and rank icon;
                    // there is no continue, so the next checks still run for the same row.
                    if(listdata.get(j).getRank().equals("1") && listdata.get(j).getId().equals("user")){
                        user1.setBackground(getDrawable(R.drawable.oval_leader_user_current));
                        ImageView rnk = findViewById(R.id.img1);
                        rnk.setImageDrawable(getDrawable(R.drawable.userrank_1));
                    } if(listdata.get(j).getRank().equals("1") && !listdata.get(j).getId().equals("user")){
                        Glide.with(getApplicationContext()).load(listdata.get(j).getAvatar()).apply(RequestOptions.circleCropTransform()).into(user1);
                        user1.setTag("Kullanıcı Adı:" + listdata.get(j).getUsername() + "\n" + "Puan:" + listdata.get(j).getPoint());
                        // After filling the first place, the row is removed and j is stepped back
                        // so the row that shifts into index j is not skipped. setLoadImage then
                        // replaces the tag set just above with the username alone.
                        setLoadImage(listdata.get(j).getPoint(),listdata.get(j).getAvatar(),listdata.get(j).getUsername(),user1); birinci.setText(listdata.get(j).getUsername() + "\n" + listdata.get(j).getPoint()); listdata.remove(j--); continue; } if(listdata.get(j).getRank().equals("2") && !listdata.get(j).getId().equals("user")){
                        Glide.with(getApplicationContext()).load(listdata.get(j).getAvatar()).apply(RequestOptions.circleCropTransform()).into(user2);
                        user2.setTag("Kullanıcı Adı:" + listdata.get(j).getUsername() + "\n" + "Puan:" + listdata.get(j).getPoint());
                        setLoadImage(listdata.get(j).getPoint(),listdata.get(j).getAvatar(),listdata.get(j).getUsername(),user2); ikinci.setText(listdata.get(j).getUsername() + "\n" + listdata.get(j).getPoint()); listdata.remove(j--); continue; } if(listdata.get(j).getRank().equals("3") && !listdata.get(j).getId().equals("user")){
                        Glide.with(getApplicationContext()).load(listdata.get(j).getAvatar()).apply(RequestOptions.circleCropTransform()).into(user3);
                        user3.setTag("Kullanıcı Adı:" + listdata.get(j).getUsername() + "\n" + "Puan:" + listdata.get(j).getPoint());
                        setLoadImage(listdata.get(j).getPoint(),listdata.get(j).getAvatar(),listdata.get(j).getUsername(),user3); ucuncu.setText(listdata.get(j).getUsername() + "\n" + listdata.get(j).getPoint()); listdata.remove(j--); } }
            } 

            catch (Exception e) {
            }
        }, error -> {
        });
        queue.add(sr);

    }

    /**
     * Loads the avatar into the view with a circle crop, sets the view's tag to the username and
     * makes a tap show the name and points in a toast.
     */
    void setLoadImage(final String point, String avatarproperty, final String username, ImageView img) {
        img.setTag("");

        Glide.with(getApplicationContext()).load(avatarproperty).apply(RequestOptions.circleCropTransform()).into(img);
        img.setTag(username);
        img.setOnClickListener(view -> Toast.makeText(this, "Kullanıcı Adı:" + username + "\n" + "Puanı:" + point, Toast.LENGTH_SHORT).show());
    }

    /**
     * Marks the home tab as active and wires the other three tabs. The home tab gets no listener
     * since this screen is already open.
     */
    void bottombar(){
        ImageView bar_cat = findViewById(R.id.bar_categories);
        ImageView bar_main = findViewById(R.id.bar_main);
        ImageView bar_lead = findViewById(R.id.bar_leaderboard);
        ImageView bar_profile = findViewById(R.id.bar_profile);
        bar_main.setImageResource(R.drawable.ic_nav_menu_new_active);
        bar_cat.setOnClickListener(view -> IntentManager.goActivity(MainActivity.this, categories.class));
        bar_lead.setOnClickListener(view -> IntentManager.goActivity(MainActivity.this, leaderboard.class));
        bar_profile.setOnClickListener(view -> IntentManager.goActivity(MainActivity.this,earnjoker.class));
    }

    /**
     * Asks the server for the daily bonus. msg 1 shows success and resets the bar, the countdown
     * and the "dailybonus" preference to 0. msg 2 shows the error text. Any other msg, a JSON
     * error or a network error leaves the screen unchanged.
     */
    void getbonus() {
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        StringRequest sr = new StringRequest(Request.Method.GET, URLGenerate.setDefaultURL("getdailybonus",PreferencesManager.getPrefData(getApplicationContext(), "apicode")), response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                int msg = Integer.parseInt(jsonObject.getString("msg"));
                    if (msg == 1) {
                        Toast.makeText(MainActivity.this, getString(R.string.main_daily_alert_ok), Toast.LENGTH_SHORT).show();
                        progressBar1.setProgress(0);
                        daily_time_txt.setText(getString(R.string.main_daily_time).replace("#", "24"));
                        PreferencesManager.savePrefData(getApplicationContext(), "dailybonus", "0");
                    } else if (msg == 2) {
                        Toast.makeText(MainActivity.this, getString(R.string.main_daily_alert_err), Toast.LENGTH_SHORT).show();
                    }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {});
        queue.add(sr); }
    /**
     * Back on the home screen goes to IntentManager.goExitAPP instead of the default back
     * behaviour.
     */
    @Override public void onBackPressed(){ IntentManager.goExitAPP(MainActivity.this); } }
