/*
 * Shows one level of a server-side tree of categories and exams, keyed by a parent id, and lets
 * the user open a nested level or start an exam. onCreate wires the bottom bar and title bar,
 * reads the parent id and title from the launching intent, then sends a Volley GET built from
 * listName(), the stored "apicode" preference and that id. The reply's array under the listName()
 * key becomes category models in listdata, and listdata backs both the adapter and itemClick.
 * Opening a "cat" row starts a new instance of this screen with the child id, so each nested level
 * is a stacked activity that onBackPressed pops.
 */
package com.norvilin.Activities;

import android.content.Intent;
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
import com.norvilin.Adapters.categoryadapter;
import com.norvilin.Models.category;
import com.norvilin.R;
import com.norvilin.Utils.IntentManager;
import com.norvilin.Utils.PreferencesManager;
import com.norvilin.Utils.TypefaceManager;
import com.norvilin.Utils.URLGenerate;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class categories extends AppCompatActivity {

    /**
     * Title text is the parent row's title on nested levels and the cat_title string when an id
     * arrives without a title.
     */
    TextView bar_title;
    ImageView bar_back,bat_settings;
    ListView liste;
    /**
     * Parent id sent to the server: the intent's "id" extra, or "0" when the screen is opened
     * without one.
     */
    String id;
    categoryadapter listadapter;
    /**
     * Filled only inside the response callback, in server order, so row positions in the list view
     * match indexes here.
     */
    ArrayList<category> listdata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);

        ImageView botnav_home = findViewById(R.id.bar_main);
        ImageView botnav_category = findViewById(R.id.bar_categories);
        ImageView botnav_leaderboard = findViewById(R.id.bar_leaderboard);
        ImageView botnav_shop = findViewById(R.id.bar_profile);

        botnav_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.goActivity(categories.this,MainActivity.class);
            }
        });

        // Only marks this tab as current; no click listener is set on it.
        botnav_category.setImageResource(R.drawable.ic_nav_category_active);
        botnav_leaderboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.goActivity(categories.this,leaderboard.class);
            }
        });

        botnav_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.goActivity(categories.this,earnjoker.class);
            }
        });

        bar_title    = findViewById(R.id.bar_title);
        liste= findViewById(R.id.liste);
        bar_back     = findViewById(R.id.bar_back);
        bat_settings = findViewById(R.id.bat_settings);
        bar_title.setTypeface(TypefaceManager.SemiBold(getApplicationContext()));
        bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.goActivity(categories.this,MainActivity.class);
            }
        });

        bat_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On this screen the settings-style top button opens favquestions.
                IntentManager.goActivity(categories.this,favquestions.class);
            }
        });

        Intent intent = getIntent();
        // An "id" extra marks a nested level opened from itemClick. Its absence marks the root,
        // which also changes how back behaves.
        if (intent.hasExtra("id")){
           id = intent.getStringExtra("id");
            if (intent.hasExtra("title")){
                String title = intent.getStringExtra("title");
                bar_title.setText(title);
            }  else{
                bar_title.setText(getString(R.string.cat_title));
            }
        } else{
            // The root has no title set in code, so it keeps the layout's own text.
            id = "0";
        }

        listdata = new ArrayList<category>();
        // A new request queue is created on each onCreate; the response is handled on the main
        // thread, where touching the views is allowed.
        RequestQueue ReQ = Volley.newRequestQueue(getApplicationContext());
        StringRequest categoriesReq = new StringRequest(Request.Method.GET, URLGenerate.setURLGenerate(listName(),PreferencesManager.getPrefData(getApplicationContext(),"apicode"),"id",id), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsc = jsonObject.getJSONArray(listName());
                    for (int i = 0;i < jsc.length();i++){
                        JSONObject jso = jsc.getJSONObject(i);
                        category cat = new category();
                        // Each value is encoded to UTF-8 bytes and decoded back with the same
                        // charset, which leaves well-formed text as it was. getString throws when
                        // a key is missing, so one incomplete row ends the loop before the adapter
                        // is attached.
                        String type  = new String(jso.getString("type").getBytes("UTF-8"),"UTF-8");
                        // This local shadows the activity's id field, so the parent id used for
                        // the request is not overwritten by the row ids.
                        String id    = new String(jso.getString("id").getBytes("UTF-8"),"UTF-8");
                        String background    = new String(jso.getString("background").getBytes("UTF-8"),"UTF-8");
                        cat.setBackground(background);
                        // Only "exam" rows read the ctrue, cfalse and cna counts. Every other type
                        // gets empty strings for them and skips reading those keys.
                        if (type.equals("exam")) {
                            cat.setId(id);
                            cat.setTitle(new String(jso.getString("title").getBytes("UTF-8"),"UTF-8"));
                            cat.setImg(new String(jso.getString("img").getBytes("UTF-8"),"UTF-8"));
                            cat.setType(type);
                            cat.setOptnum(new String(jso.getString("optnum").getBytes("UTF-8"),"UTF-8"));
                            cat.setQuestime(new String(jso.getString("questime").getBytes("UTF-8"),"UTF-8"));
                            cat.setQues(new String(jso.getString("ques").getBytes("UTF-8"),"UTF-8"));
                            cat.setCat(new String(jso.getString("cat").getBytes("UTF-8"),"UTF-8"));
                            cat.setCtrue(new String(jso.getString("ctrue").getBytes("UTF-8"),"UTF-8"));
                            cat.setCfalse(new String(jso.getString("cfalse").getBytes("UTF-8"),"UTF-8"));
                            cat.setCna(new String(jso.getString("cna").getBytes("UTF-8"),"UTF-8"));
                        } else{
                            cat.setId(id);
                            cat.setTitle(new String(jso.getString("title").getBytes("UTF-8"),"UTF-8"));
                            cat.setImg(new String(jso.getString("img").getBytes("UTF-8"),"UTF-8"));
                            cat.setType(type);
                            cat.setOptnum(new String(jso.getString("optnum").getBytes("UTF-8"),"UTF-8"));
                            cat.setQuestime(new String(jso.getString("questime").getBytes("UTF-8"),"UTF-8"));
                            cat.setQues(new String(jso.getString("ques").getBytes("UTF-8"),"UTF-8"));
                            cat.setCat(new String(jso.getString("cat").getBytes("UTF-8"),"UTF-8"));
                            cat.setCfalse("");
                            cat.setCtrue("");
                            cat.setCna("");
                        }
                        // "point" is read for every row type and is later passed to the exam
                        // screen.
                        cat.setPoint(new String(jso.getString("point").getBytes("UTF-8"),"UTF-8"));
                        listdata.add(cat);
                    }

                    // The adapter is built only after the whole array has been parsed, from the
                    // same listdata that itemClick indexes.
                    listadapter = new categoryadapter(getApplicationContext(),R.layout.item_cat,listdata);
                    liste.setAdapter(listadapter);

                    liste.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                itemClick(position);
                        }
                    });
                } catch (Exception e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        ReQ.add(categoriesReq);
    }

    /**
     * Serves both as the list name in the request URL and as the JSON key of the array in the
     * reply. It is package-private so a subclass can override it to reuse this screen for another
     * list.
     */
    String listName() {
        return "categories";
    }

    /**
     * Reads the tapped row by position from listdata. An "exam" row opens the exam screen with its
     * id, questime and point. A "cat" row opens another level. Any other type does nothing.
     */
    void itemClick(int position) {
        if (listdata.get(position).getType().equals("exam")){
            Intent intent1 = new Intent(getApplicationContext(),exam.class);
            intent1.putExtra("id",listdata.get(position).getId());
            intent1.putExtra("questime",listdata.get(position).getQuestime());
            intent1.putExtra("point",listdata.get(position).getPoint());
            startActivity(intent1);
        } else if (listdata.get(position).getType().equals("cat")){
            // getClass() is the runtime class, so a subclass that overrides listName reopens
            // itself rather than this base screen.
            Intent intent1 = new Intent(getApplicationContext(),getClass());
            intent1.putExtra("id",listdata.get(position).getId());
            intent1.putExtra("title",listdata.get(position).getTitle());
            startActivity(intent1);
        }
    }

    @Override
    public void onBackPressed() {
        // Nested levels finish normally and return to the parent list. The root instead navigates
        // to MainActivity.
        if (getIntent().hasExtra("id")){
            super.onBackPressed();
        } else{
            IntentManager.goActivity(categories.this,MainActivity.class);
        }
    }

}
