/*
 * Fetches the leaderboard once in onCreate, turns each JSON entry into a leader, and shows them
 * through the inner leaderadapter, which is backed by the shared listdata. The top and bottom bars
 * only navigate to other screens. The row whose id is "user" gets a suffix on its name and a
 * highlighted background.
 */
package com.norvilin.Activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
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

public class leaderboard extends AppCompatActivity {
    TextView bar_title;
    ImageView bar_back, bat_settings;
    ListView liste;
    /**
     * listdata is created with the activity, so the adapter always receives a non-null list. The
     * response callback fills it.
     */
    ArrayList<leader> listdata = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderboard);

        ImageView bar_leaderboard = findViewById(R.id.bar_leaderboard);
        // Swapping in the active drawable marks this tab as the current one in the bottom bar.
        bar_leaderboard.setImageResource(R.drawable.ic_nav_leaderboard_active);
        findViewById(R.id.bar_main).setOnClickListener(v -> IntentManager.goActivity(leaderboard.this, MainActivity.class));
        findViewById(R.id.bar_categories).setOnClickListener(v -> IntentManager.goActivity(leaderboard.this, categories.class));
        findViewById(R.id.bar_profile).setOnClickListener(v -> IntentManager.goActivity(leaderboard.this, earnjoker.class));

        bar_title = findViewById(R.id.bar_title);
        bar_back = findViewById(R.id.bar_back);
        bat_settings = findViewById(R.id.bat_settings);
        liste = findViewById(R.id.liste);
        bar_title.setText(R.string.lead_title);
        bar_title.setTypeface(TypefaceManager.SemiBold(getApplicationContext()));
        bar_back.setOnClickListener(v -> IntentManager.goActivity(leaderboard.this, MainActivity.class));
        bat_settings.setOnClickListener(v -> IntentManager.goActivity(leaderboard.this, settings.class));

        StringRequest request = new StringRequest(Request.Method.GET, URLGenerate.setDefaultURL("leaderboard", PreferencesManager.getPrefData(getApplicationContext(), "apicode")), response -> {
            try {
                JSONArray array = new JSONObject(response).getJSONArray("leaderboard");
                // Every field is read as a string. A missing key throws partway through, leaving
                // earlier rows in listdata but no adapter set, because setAdapter comes after the
                // loop.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject items = array.getJSONObject(i);
                    leader item = new leader();
                    item.setId(items.getString("id"));
                    item.setUsername(items.getString("username"));
                    item.setAvatar(items.getString("avatar"));
                    item.setPoint(items.getString("point"));
                    item.setRank(items.getString("rank"));
                    listdata.add(item);
                }
                // The adapter is attached only once all rows are in listdata.
                liste.setAdapter(new leaderadapter());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
        });

        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        queue.add(request);
    }

    class leaderadapter extends ArrayAdapter<leader> {
        leaderadapter() {
            // The adapter is given listdata itself, so it shows whatever that list currently
            // holds.
            super(leaderboard.this, R.layout.item_leader, listdata);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A view is inflated only when there is none to recycle; otherwise the recycled one is
            // refilled below.
            if (view == null)
                view = getLayoutInflater().inflate(R.layout.item_leader, parent, false);
            leader item = getItem(position);
            // The current user is recognised by the id string "user" rather than by username.
            boolean sen = item.getId().equals("user");
            TextView name = view.findViewById(R.id.lead_name);
            ((TextView) view.findViewById(R.id.lead_rank)).setText(item.getRank());
            // For example, username "a" is shown as "a " followed by the lead_you text.
            name.setText(sen ? item.getUsername() + " " + getString(R.string.lead_you) : item.getUsername());
            name.setTypeface(TypefaceManager.Medium(getApplicationContext()));
            ((TextView) view.findViewById(R.id.lead_point)).setText(getString(R.string.lead_point, item.getPoint()));
            // Setting resource 0 on other rows clears any highlight left on a recycled view that
            // last showed the user's row.
            view.setBackgroundResource(sen ? R.drawable.oval_leader_user_current : 0);
            return view;
        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens MainActivity.
        IntentManager.goActivity(this, MainActivity.class);
    }
}
