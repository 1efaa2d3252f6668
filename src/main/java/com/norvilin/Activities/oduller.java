/*
 * Shows the rewards screen: three prizes rendered as HTML in WebViews and a podium of the top
 * three users. onCreate sends two independent Volley GETs with the stored apicode. One goes to
 * "oduller" and returns the prize HTML plus details for places one to three. The other, through
 * getTablo, goes to "monthleaderboard" and returns a ranked array. Both replies write to the same
 * user1–user3 ImageViews and their click listeners, so the later reply can overwrite what the
 * earlier one set. setLoadImage is the shared helper that loads a round avatar and attaches the
 * username and points toast.
 */
package com.norvilin.Activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.norvilin.Models.leader;
import com.norvilin.R;
import com.norvilin.Utils.IntentManager;
import com.norvilin.Utils.PreferencesManager;
import com.norvilin.Utils.TypefaceManager;
import com.norvilin.Utils.URLGenerate;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class oduller extends AppCompatActivity {
    TextView bar_title;
    ImageView bar_back,bat_settings;
    WebView odul1,odul2,odul3;
    ImageView user1,user2,user3;
    TextView birinci,ikinci,ucuncu;
    /**
     * Holds the leaderboard rows from getTablo. Rows placed on the podium are removed as they are
     * placed, so afterwards only the unplaced rows remain.
     */
    ArrayList<leader> listdata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oduller);

        ImageView bar_main = findViewById(R.id.bar_main);
        ImageView bar_categories = findViewById(R.id.bar_categories);
        ImageView bar_leaderboard = findViewById(R.id.bar_leaderboard);
        ImageView bar_profile = findViewById(R.id.bar_profile);
        bar_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentManager.goActivity(oduller.this, MainActivity.class);
            }
        });
        bar_categories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentManager.goActivity(oduller.this, categories.class);
            }
        });
        bar_leaderboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentManager.goActivity(oduller.this, leaderboard.class);
            }
        });
        bar_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentManager.goActivity(oduller.this, earnjoker.class);
            }
        });

        bar_title=findViewById(R.id.bar_title);
        bar_back=findViewById(R.id.bar_back);
        bat_settings=findViewById(R.id.bat_settings);
        bar_title.setTypeface(TypefaceManager.SemiBold(getApplicationContext()));

        odul1=findViewById(R.id.odul1);
        odul2=findViewById(R.id.odul2);
        odul3=findViewById(R.id.odul3);

        user1=findViewById(R.id.user1);
        user2=findViewById(R.id.user2);
        user3=findViewById(R.id.user3);
        birinci=findViewById(R.id.birinci);
        ikinci=findViewById(R.id.ikinci);
        ucuncu=findViewById(R.id.ucuncu);

        bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentManager.goActivity(oduller.this,MainActivity.class);
            }
        });

        bat_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentManager.goActivity(oduller.this,settings.class);
            }
        });

        // The WebViews are configured before the request is queued, so the HTML is rendered with
        // these settings when it arrives.
        setWebviewSettings(odul1);
        setWebviewSettings(odul2);
        setWebviewSettings(odul3);

        // Placeholder circles are drawn first, so the podium shows the oval_oduller shape until an
        // avatar loads.
        setLoadDefaultImage(user1);
        setLoadDefaultImage(user2);
        setLoadDefaultImage(user3);

        StringRequest request=new StringRequest(Request.Method.GET, URLGenerate.setDefaultURL("oduller",PreferencesManager.getPrefData(getApplicationContext(),"apicode")), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject object=new JSONObject(response);

                    // Each prize is an HTML string declared as utf-8. With a null base URL,
                    // relative links in it are not resolved against any site.
                    odul1.loadDataWithBaseURL(null,object.getString("odul1"),"text/html","utf-8",null);
                    odul2.loadDataWithBaseURL(null,object.getString("odul2"),"text/html","utf-8",null);
                    odul3.loadDataWithBaseURL(null,object.getString("odul3"),"text/html","utf-8",null);

                    // Keys are prefixed with the place number; for example, "1avatar" and
                    // "1username" fill user1. A missing key throws JSONException, which skips the
                    // rest of this block.
                    setLoadImage(object.getString("1totalpoint"),object.getString("1avatar"),object.getString("1username"),user1);
                    setLoadImage(object.getString("2totalpoint"),object.getString("2avatar"),object.getString("2username"),user2);
                    setLoadImage(object.getString("3totalpoint"),object.getString("3avatar"),object.getString("3username"),user3);

                }catch (JSONException e){

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        RequestQueue queue= Volley.newRequestQueue(getApplicationContext());
        queue.add(request);

        // This is called once the first request is queued, not finished, so the two replies can
        // land in either order.
        getTablo("monthleaderboard");

    }

    /**
     * Looks up a drawable by name in this package; getIdentifier returns 0 when no such resource
     * exists.
     */
    public int getImage(String imageName) {

        return this.getResources().getIdentifier(imageName, "drawable", this.getPackageName());
    }

    void setLoadDefaultImage(ImageView img){
        Glide.with(oduller.this).load(getImage("oval_oduller")).apply(RequestOptions.circleCropTransform()).into(img);
    }

    /**
     * The tag is cleared and then set to the username around the Glide load. The click listener
     * captures point and username, so a later call on the same ImageView replaces both the tag and
     * the toast text. Glide is bound to the application context here.
     */
    void setLoadImage(String point,String avatar,final String username,ImageView img){
        img.setTag("");
        Glide.with(getApplicationContext()).load(avatar).apply(RequestOptions.circleCropTransform()).into(img);
        img.setTag(username);

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(oduller.this, "Kullanıcı Adı:"+username+"\nPuanı:"+point, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Enables JavaScript for the prize HTML and fits wide pages to the view through overview mode
     * and wide viewport. Sets a #e7e7e7 background behind the content. A plain WebViewClient keeps
     * link navigation inside the WebView instead of handing it to a browser.
     */
    void setWebviewSettings(WebView webview) {

        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webview.getSettings().setDefaultTextEncodingName("utf-8");
        webview.setBackgroundColor(Color.parseColor("#e7e7e7"));
        webview.setWebViewClient(new WebViewClient());
    }

    /**
     * Back opens MainActivity through IntentManager.goActivity without the default finish.
     */
    @Override
    public void onBackPressed() {
        IntentManager.goActivity(this,MainActivity.class);
    }

    /**
     * Fetches the leaderboard named by type and reads the array stored under that same key, so
     * type must match both the URL name and the JSON field. onCreate passes "monthleaderboard".
     */
    void getTablo(final String type) {

        listdata =new ArrayList<>();

        StringRequest request=new StringRequest(Request.Method.GET, URLGenerate.setDefaultURL(type, PreferencesManager.getPrefData(getApplicationContext(),"apicode")), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject object=new JSONObject(response);
                    JSONArray array=object.getJSONArray(type);
                    for (int i=0;i<array.length();i++){

                        JSONObject items=array.getJSONObject(i);

                        leader item=new leader();
                        item.setId(new String(items.getString("id").getBytes("UTF-8"), "UTF-8"));
                        item.setAvatar(new String(items.getString("avatar").getBytes("UTF-8"), "UTF-8"));
                        item.setPoint(new String(items.getString("point").getBytes("UTF-8"), "UTF-8"));
                        item.setRank(new String(items.getString("rank").getBytes("UTF-8"), "UTF-8"));
                        item.setUsername(new String(items.getString("username").getBytes("UTF-8"), "UTF-8"));
                        listdata.add(item);

                    }

                    // All three podium images are emptied and tagged "null" first, so a place
                    // missing from this reply shows no avatar from the other request.
                    user1.setImageDrawable(null);
                    user2.setImageDrawable(null);
                    user3.setImageDrawable(null);

                    user1.setTag("null");
                    user2.setTag("null");
                    user3.setTag("null");

                    for (int i=0;i< listdata.size();i++){

                        // A rank-1 row whose id is "user" is only highlighted: user1 gets the
                        // current-user background and img1 the rank-1 badge. The row stays in
                        // listdata.
                        if(listdata.get(i).getRank().equals("1") && listdata.get(i).getId().equals("user")){
                            user1.setBackground(getDrawable(R.drawable.oval_leader_user_current));
                            ( (ImageView) findViewById(R.id.img1)).setImageDrawable(getDrawable(R.drawable.userrank_1));
                        }

                        if(listdata.get(i).getRank().equals("1") && !listdata.get(i).getId().equals("user")){
                            // setLoadImage below loads this avatar again, replaces this tag with
                            // the bare username, and adds the click toast.
                            Glide.with(getApplicationContext()).load(listdata.get(i).getAvatar()).apply(RequestOptions.circleCropTransform()).into(user1);
                            user1.setTag("Kullanıcı Adı:"+listdata.get(i).getUsername()+"\nPuan:"+listdata.get(i).getPoint());
                            setLoadImage(listdata.get(i).getPoint(),listdata.get(i).getAvatar(),listdata.get(i).getUsername(),user1);
                            birinci.setText(listdata.get(i).getUsername()+" - "+listdata.get(i).getPoint());
                            // remove(i--) drops the placed row and steps back, so the loop's i++
                            // lands on the row that shifted into its slot. For example, with rows
                            // ranked [1,2,3,4], i=0 removes rank 1, i becomes -1 and then 0, and
                            // rank 2 is checked next.
                            listdata.remove(i--);
                            continue;
                        }

                        if(listdata.get(i).getRank().equals("2") && !listdata.get(i).getId().equals("user")){
                            Glide.with(getApplicationContext()).load(listdata.get(i).getAvatar()).apply(RequestOptions.circleCropTransform()).into(user2);
                            user2.setTag("Kullanıcı Adı:"+listdata.get(i).getUsername()+"\nPuan:"+listdata.get(i).getPoint());
                            setLoadImage(listdata.get(i).getPoint(),listdata.get(i).getAvatar(),listdata.get(i).getUsername(),user2);
                            ikinci.setText(listdata.get(i).getUsername()+" - "+listdata.get(i).getPoint());
                            listdata.remove(i--);
                            continue;
                        }

                        if(listdata.get(i).getRank().equals("3") && !listdata.get(i).getId().equals("user")){
                            Glide.with(getApplicationContext()).load(listdata.get(i).getAvatar()).apply(RequestOptions.circleCropTransform()).into(user3);
                            user3.setTag("Kullanıcı Adı:"+listdata.get(i).getUsername()+"\nPuan:"+listdata.get(i).getPoint());
                            setLoadImage(listdata.get(i).getPoint(),listdata.get(i).getAvatar(),listdata.get(i).getUsername(),user3);
                            ucuncu.setText(listdata.get(i).getUsername()+" - "+listdata.get(i).getPoint());
                            // Rank 3 is the last check in the loop body, so no continue follows
                            // its removal.
                            listdata.remove(i--);
                        }

                    }

                }catch (Exception e){

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        RequestQueue queue= Volley.newRequestQueue(getApplicationContext());
        queue.add(request);

    }
}
