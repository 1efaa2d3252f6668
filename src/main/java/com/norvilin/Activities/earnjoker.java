/*
 * Reward screen where the user earns jokers by watching a rewarded ad or opening the store
 * listing, reaches the joker purchase page, or buys ad removal. onCreate builds a PurchaseHelper
 * with one product code and a RewardedAd, then calls checkadslimit. checkadslimit asks the server
 * whether another ad reward is allowed; only a msg of 1 clears adslimit and starts loading an ad.
 * A completed ad calls getadsjoker, which asks the server to credit the reward, re-checks the
 * limit and adds 50 to the locally stored "joker" count. A purchase reported through success()
 * goes to buyjoker, which calls the server and stores the "removeAds" flag that hides the no-ads
 * row.
 */
package com.norvilin.Activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.Purchase;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.norvilin.R;
import com.norvilin.Utils.IntentManager;
import com.norvilin.Utils.PreferencesManager;
import com.norvilin.Utils.TypefaceManager;
import com.norvilin.Utils.URLGenerate;
import com.norvilin.helpers.PurchaseHelper;
import com.norvilin.listeners.PurchaseListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class earnjoker extends AppCompatActivity implements PurchaseListener {
    private RewardedAd rewardedAd;
    /**
     * Starts true, so until getjokerinfo answers with msg 1 the ad dialog's button only shows the
     * limit message. Any error or unparseable reply sets it back to true.
     */
    boolean adslimit = true;
    ImageView bar_back,bat_settings;
    LinearLayout ll_ads,ll_buy,ll_rateus,ll_noads;
    TextView tv_ads,tv_buy,tv_rateus,tv_noads,bar_title;
    private PurchaseHelper ph;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earnjoker);
        // Builds the product list as an anonymous ArrayList subclass holding the single code
        // "noadscode".
        ph = new PurchaseHelper(this, this, new ArrayList<String>() {{
            add("noadscode");
        }});

        // The ad unit id comes from the "reward" preference. The ad object must exist before
        // checkadslimit, because its response callback loads an ad into it.
        rewardedAd = new RewardedAd(this,PreferencesManager.getPrefData(getApplicationContext(),"reward"));
        // Runs before the views are looked up; that order is fine because the reply is handled
        // later, on the main thread.
        checkadslimit();

        ImageView botnav_home = findViewById(R.id.bar_main);
        ImageView botnav_category = findViewById(R.id.bar_categories);
        ImageView botnav_leaderboard = findViewById(R.id.bar_leaderboard);
        ImageView botnav_shop = findViewById(R.id.bar_profile);

        botnav_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.goActivity(earnjoker.this,MainActivity.class);
            }
        });

        botnav_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.goActivity(earnjoker.this,categories.class);
            }
        });
        botnav_leaderboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.goActivity(earnjoker.this,leaderboard.class);
            }
        });

        // Only marks the shop tab as current; no click listener is set on it.
        botnav_shop.setImageResource(R.drawable.ic_nav_shopping_cart_active);


        bar_title    = findViewById(R.id.bar_title);
        bar_back     = findViewById(R.id.bar_back);
        bat_settings = findViewById(R.id.bat_settings);
        tv_ads       = findViewById(R.id.tv_ads);
        tv_buy       = findViewById(R.id.tv_buy);
        tv_rateus    = findViewById(R.id.tv_rateus);
        tv_noads     = findViewById(R.id.tv_noads);
        ll_ads       = findViewById(R.id.ll_ads);
        ll_buy       = findViewById(R.id.ll_buy);
        ll_rateus    = findViewById(R.id.ll_rateus);
        ll_noads     = findViewById(R.id.ll_noads);

        bar_title.setTypeface(TypefaceManager.SemiBold(getApplicationContext()));
        tv_ads.setTypeface(TypefaceManager.Medium(getApplicationContext()));
        tv_buy.setTypeface(TypefaceManager.Medium(getApplicationContext()));
        tv_rateus.setTypeface(TypefaceManager.Medium(getApplicationContext()));
        tv_noads.setTypeface(TypefaceManager.Medium(getApplicationContext()));



        // The row is made visible only while "removeAds" is still empty; buyjoker stores "true",
        // so later openings of this screen leave it as the layout sets it.
        if (PreferencesManager.getPrefData(earnjoker.this,"removeAds").equals("")) {
            ll_noads.setVisibility(View.VISIBLE);
        }

        bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.goActivity(earnjoker.this,MainActivity.class);
            }
        });

        bat_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.goActivity(earnjoker.this,settings.class);
            }
        });

        ll_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(earnjoker.this, R.style.Theme_AppCompat_Light_Dialog));
                alertDialog.setTitle("Joker Kazan");
                alertDialog.setMessage("Reklam İzleyerek 50 Joker Kazanmak İçin İzle Butonuna Tıklayın");
                // Confirming goes through lladsonclick, which applies the limit and load checks.
                // Cancel only closes the dialog.
                alertDialog.setPositiveButton("İzle", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        lladsonclick();
                    }
                });
                alertDialog.setNegativeButton("İptal", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDialog.create().show();
            }
        });
        ll_rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries the store app's market scheme first. When no app handles it,
                // ActivityNotFoundException switches to the web listing for the same package.
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                }
                // Requested after either branch opens, asking the server to credit the rating
                // joker.
                getrateusjoker();
            }
        });

        ll_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.goActivity(earnjoker.this,buyjoker.class);
            }
        });

        ll_noads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ph.control(0,false);
            }
        });
    }

    /**
     * Sends the "addrateusjoker" call. The reply's "msg" string is parsed as an integer: 1 shows
     * the earnjoker_adsok text and any other number shows earnjoker_rateuserr. No joker count is
     * changed locally here.
     */
    void getrateusjoker(){
        RequestQueue ReQ = Volley.newRequestQueue(getApplicationContext());
        StringRequest rateusReq = new StringRequest(Request.Method.GET, URLGenerate.setDefaultURL("addrateusjoker",PreferencesManager.getPrefData(getApplicationContext(),"apicode")), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    int msg = Integer.parseInt(jsonObject.getString("msg"));
                    if (msg == 1) {
                        Toast.makeText(earnjoker.this,getString(R.string.earnjoker_adsok),Toast.LENGTH_SHORT).show();
                    } else{
                        Toast.makeText(earnjoker.this,getString(R.string.earnjoker_rateuserr),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        ReQ.add(rateusReq);
    }

    /**
     * Three outcomes: the limit toast while adslimit is set, the ad when one has finished loading,
     * otherwise the not-loaded toast. An ad is loaded only after a msg 1 limit reply, so a tap
     * before that point lands in one of the two toasts.
     */
    void lladsonclick(){
        if(adslimit) {
            Toast.makeText(this,getString(R.string.earnjoker_adslimit),Toast.LENGTH_SHORT).show();
        } else{
            if (rewardedAd.isLoaded()) {
                // Kept in a field. Of the four callbacks, only the earned-reward one acts; closing
                // or failing to show changes nothing.
                adCallback = new RewardedAdCallback() {
                    @Override
                    public void onRewardedAdOpened() {
                        // Ad opened.
                    }

                    @Override
                    public void onRewardedAdClosed() {
                        // Ad closed.
                    }

                    // Fires only when the ad reports the reward as earned, so closing the ad early
                    // grants nothing.
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem reward) {
                        // User earned reward.
                        getadsjoker();
                    }

                    @Override
                    public void onRewardedAdFailedToShow(int errorCode) {
                        // Ad failed to display
                    }
                };
                rewardedAd.show(this, adCallback);
            } else {
                Toast.makeText(this,getString(R.string.earnjoker_adsnotloaded),Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Asks the server to credit an ad reward. Only a msg of 1 updates anything: the limit is
     * re-checked and the local count grows by 50, so a stored "joker" of "120" becomes "170". Any
     * other msg leaves both as they were, with no message.
     */
    void getadsjoker(){
        RequestQueue ReQ = Volley.newRequestQueue(getApplicationContext());
        StringRequest adsReq = new StringRequest(Request.Method.GET, URLGenerate.setDefaultURL("addadsjoker",PreferencesManager.getPrefData(getApplicationContext(),"apicode")), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    int msg = Integer.parseInt(jsonObject.getString("msg"));
                    if (msg == 1) {
                        Toast.makeText(earnjoker.this,getString(R.string.earnjoker_adsok),Toast.LENGTH_SHORT).show();
                        // Re-queries the limit. A msg 1 reply loads another ad into the same
                        // rewardedAd, while any other reply blocks further ads.
                        checkadslimit();
                        // The stored value is parsed as an integer, raised by 50 and written back
                        // as a string.
                        int newjoker = Integer.parseInt(PreferencesManager.getPrefData(getApplicationContext(), "joker")) + 50;
                        PreferencesManager.savePrefData(getApplicationContext(), "joker", String.valueOf(newjoker));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        ReQ.add(adsReq);
    }

    /**
     * Sends the "getjokerinfo" call. msg 1 clears adslimit and starts an ad load. Any other msg, a
     * JSON error or a network error sets adslimit.
     */
    void checkadslimit(){
        RequestQueue ReQ = Volley.newRequestQueue(getApplicationContext());
        StringRequest settingsReq = new StringRequest(Request.Method.GET, URLGenerate.setDefaultURL("getjokerinfo",PreferencesManager.getPrefData(getApplicationContext(),"apicode")), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int msg   = Integer.parseInt(jsonObject.getString("msg"));
                    if (msg == 1) {
                        adslimit = false;
                        adLoadCallback = new RewardedAdLoadCallback() {
                            @Override
                            public void onRewardedAdLoaded() {
                            }
                            @Override
                            public void onRewardedAdFailedToLoad(int errorCode) {
                            }
                        };
                        // The load callbacks are empty, so readiness is checked later through
                        // isLoaded() in lladsonclick.
                        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
                    } else{
                        adslimit = true;
                    }
                } catch (JSONException e) {
                    adslimit = true;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                adslimit = true;
            }
        });
        ReQ.add(settingsReq);
    }
    /**
     * Assigned inside the callbacks above and kept on the activity for its lifetime.
     */
    RewardedAdLoadCallback adLoadCallback;
    RewardedAdCallback adCallback;

    @Override
    public void onDestroy() {
        // Drops the helper reference before the activity is destroyed.
        ph = null;
        super.onDestroy();
    }

    /**
     * Called through PurchaseListener with the purchase; its product code is handed on to
     * buyjoker.
     */
    @Override
    public void success(Purchase purchase) {
        buyjoker(purchase.getSku());
    }

    /**
     * Sends the "buynoads" call. The reply body is not inspected: any successful response stores
     * "removeAds" as "true" and shows the buymsg text. A network error changes nothing, so the
     * no-ads row stays available.
     */
    void buyjoker(final String buycode){
        RequestQueue ReQ = Volley.newRequestQueue(getApplicationContext());
        StringRequest buynoadsRegister = new StringRequest(Request.Method.GET, URLGenerate.setDefaultURL("buynoads",PreferencesManager.getPrefData(getApplicationContext(),"apicode")), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    PreferencesManager.savePrefData(getApplicationContext(),"removeAds","true");
                    Toast.makeText(earnjoker.this, getString(R.string.buymsg), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        ReQ.add(buynoadsRegister);
    }

    @Override
    public void onBackPressed() {
        // Back always navigates to MainActivity rather than returning to the previous screen.
        IntentManager.goActivity(earnjoker.this,MainActivity.class);
    }
}
