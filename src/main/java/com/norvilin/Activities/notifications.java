/*
 * Lists notifications fetched once in onCreate by a Volley GET to the "notifications" URL, built
 * with the stored apicode. Each object in the reply's "notifications" array becomes a notifi model
 * in listdata. After the loop, a notifiadapter with item_notifi rows is attached to the ListView.
 * The bottom-bar and top-bar icons open other screens through IntentManager.goActivity, and back
 * returns to MainActivity.
 */
package com.norvilin.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.norvilin.Adapters.notifiadapter;
import com.norvilin.Models.notifi;
import com.norvilin.R;
import com.norvilin.Utils.IntentManager;
import com.norvilin.Utils.PreferencesManager;
import com.norvilin.Utils.TypefaceManager;
import com.norvilin.Utils.URLGenerate;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class notifications extends AppCompatActivity {
    TextView bar_title;
    ImageView bar_back,bat_settings;
    ListView liste;
    ArrayList<notifi> listdata;
    notifiadapter listadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        // The four bottom-bar icons are locals because only their click handlers use them;
        // bar_profile opens earnjoker.
        ImageView bar_main = findViewById(R.id.bar_main);
        ImageView bar_categories = findViewById(R.id.bar_categories);
        ImageView bar_leaderboard = findViewById(R.id.bar_leaderboard);
        ImageView bar_profile = findViewById(R.id.bar_profile);
        bar_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentManager.goActivity(notifications.this, MainActivity.class);
            }
        });
        bar_categories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentManager.goActivity(notifications.this, categories.class);
            }
        });
        bar_leaderboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentManager.goActivity(notifications.this, leaderboard.class);
            }
        });
        bar_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentManager.goActivity(notifications.this, earnjoker.class);
            }
        });


        bar_title=findViewById(R.id.bar_title);
        liste=findViewById(R.id.liste);
        bar_back=findViewById(R.id.bar_back);
        bat_settings=findViewById(R.id.bat_settings);
        bar_title.setTypeface(TypefaceManager.SemiBold(getApplicationContext()));

        // The top bar's back arrow leads to MainActivity and the bat_settings icon to settings.
        bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentManager.goActivity(notifications.this,MainActivity.class);
            }
        });
        bat_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentManager.goActivity(notifications.this,settings.class);
            }
        });

        // listdata is created before the request is queued, so the response callback always has a
        // list to fill. It starts empty and only that callback adds to it.
        listdata=new ArrayList<>();
        // The URL is URLGenerate.setDefaultURL with the "notifications" name and the apicode saved
        // at login. Volley delivers the response on the main thread, so the callback can touch the
        // ListView directly.
        StringRequest notifi=new StringRequest(Request.Method.GET, URLGenerate.setDefaultURL("notifications", PreferencesManager.getPrefData(getApplicationContext(),"apicode")), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject object=new JSONObject(response);
                    JSONArray array=object.getJSONArray("notifications");

                    // Rows keep the order of the server array. Every field is read with getString,
                    // so a missing key throws into the catch below. That leaves the rows parsed so
                    // far in listdata but sets no adapter.
                    for (int i=0;i<array.length();i++){

                        JSONObject items=array.getJSONObject(i);

                        notifi item=new notifi();
                        item.setId(new String(items.getString("id").getBytes("UTF-8"), "UTF-8"));
                        item.setMessage(new String(items.getString("message").getBytes("UTF-8"), "UTF-8"));
                        item.setNicon(new String(items.getString("nicon").getBytes("UTF-8"), "UTF-8"));
                        item.setNotifidate(new String(items.getString("notifidate").getBytes("UTF-8"), "UTF-8"));
                        item.setTitle(new String(items.getString("title").getBytes("UTF-8"), "UTF-8"));

                        listdata.add(item);
                    }

                    // The adapter is built only after the whole array is read, so the list appears
                    // at once. It is given the application context rather than the activity.
                    listadapter=new notifiadapter(getApplicationContext(),R.layout.item_notifi,listdata);
                    liste.setAdapter(listadapter);
                    liste.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                        }
                    });

                }catch (Exception e){

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // The request runs on a queue made here from the application context, and this single
        // fetch is the only one the screen makes.
        RequestQueue queue= Volley.newRequestQueue(getApplicationContext());
        queue.add(notifi);

    }

    /**
     * Back skips the default finish and opens MainActivity through IntentManager.goActivity.
     */
    @Override
    public void onBackPressed() {
        IntentManager.goActivity(this,MainActivity.class);
    }
}
