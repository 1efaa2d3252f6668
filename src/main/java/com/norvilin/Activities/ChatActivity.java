/*
 * Shows a chat list fetched from the server and posts new messages, using one Volley queue created
 * in onCreate. onCreate wires the send button and then calls getChat to load the list. sendChat
 * reloads the list only after the server answers msg "1". banla writes a ban flag and an end time
 * into the "BanKontrol" preferences, then returns to MainActivity. Every request carries the
 * apicode that onCreate reads once from preferences, so queue and apicode must be set before any
 * of these methods run.
 */
package com.norvilin.Activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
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
import com.norvilin.helpers.JsonConverter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends AppCompatActivity {
    TextView title, gonder;
    EditText mesaj;
    ListView liste;
    /**
     * zaman is a field rather than a local because banla's response lambda assigns it, and lambdas
     * cannot assign enclosing locals.
     */
    String apicode, zaman;
    RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        title = findViewById(R.id.title);
        gonder = findViewById(R.id.gonder);
        mesaj = findViewById(R.id.mesaj);
        liste = findViewById(R.id.liste);
        title.setTypeface(TypefaceManager.SemiBold(getApplicationContext()));
        gonder.setTypeface(TypefaceManager.Medium(getApplicationContext()));

        apicode = PreferencesManager.getPrefData(getApplicationContext(), "apicode");
        // The same queue serves the list load, the send and the ban-time request.
        queue = Volley.newRequestQueue(getApplicationContext());

        // The text is trimmed first, so whitespace-only input counts as empty and only shows the
        // toast. When JsonConverter.kufurIceriyorMu returns true for the text, banla runs and
        // nothing is sent.
        gonder.setOnClickListener(v -> {
            String msg = mesaj.getText().toString().trim();
            if (msg.isEmpty())
                Toast.makeText(ChatActivity.this, getString(R.string.chat_empty), Toast.LENGTH_SHORT).show();
            else if (JsonConverter.kufurIceriyorMu(msg))
                banla();
            else
                sendChat(msg);
        });
        // This first load runs once the click listener is in place; later loads come only from a
        // successful send.
        getChat();
    }

    void getChat() {
        // Each "chat" entry becomes one row, with "username: message" in text1 and zaman in text2.
        // For example, username "a" and message "hello" give "a: hello".
        queue.add(new StringRequest(Request.Method.GET, URLGenerate.setDefaultURL("chat", apicode), response -> {
            try {
                JSONArray array = new JSONObject(response).getJSONArray("chat");
                ArrayList<HashMap<String, String>> listdata = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject items = array.getJSONObject(i);
                    HashMap<String, String> item = new HashMap<>();
                    item.put("mesaj", items.getString("username") + ": " + items.getString("message"));
                    item.put("zaman", items.getString("zaman"));
                    listdata.add(item);
                }
                // A fresh adapter is set on every load, so the whole list is replaced rather than
                // appended. An empty "chat" array leaves an empty list.
                liste.setAdapter(new SimpleAdapter(ChatActivity.this, listdata, android.R.layout.simple_list_item_2,
                        new String[]{"mesaj", "zaman"}, new int[]{android.R.id.text1, android.R.id.text2}));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
        }));
    }

    void sendChat(String msg) {
        String url;
        try {
            // The text is URL-encoded as UTF-8 before it goes into the query, so "a b&c" is sent
            // as "a+b%26c". If the encoding is refused, the method returns without queuing
            // anything.
            url = URLGenerate.setURLGenerate("sendchat", apicode, "message", URLEncoder.encode(msg, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return;
        }
        queue.add(new StringRequest(Request.Method.GET, url, response -> {
            try {
                // Only a msg of "1" clears the input and reloads the list; any other value keeps
                // the typed text in place.
                if (new JSONObject(response).getString("msg").equals("1")) {
                    mesaj.setText("");
                    getChat();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
        }));
    }

    void banla() {
        queue.add(new StringRequest(Request.Method.GET, URLGenerate.setDefaultURL("getTimeNow", apicode), response -> {
            try {
                JSONArray jsonArray = new JSONObject(response).getJSONArray("getTimeNow");
                // The loop keeps only the last element's zaman. If the array is empty, zaman keeps
                // whatever value it held before.
                for (int i = 0; i < jsonArray.length(); i++)
                    zaman = jsonArray.getJSONObject(i).getString("zaman");
                // The flag and the end time computed by JsonConverter.banBitisZamani are written
                // together and saved with one apply.
                SharedPreferences.Editor editor = getSharedPreferences("BanKontrol", Context.MODE_PRIVATE).edit();
                editor.putBoolean("kufur_bani", true);
                editor.putString("kufur_bani_suresi", JsonConverter.banBitisZamani(zaman));
                editor.apply();
                Toast.makeText(ChatActivity.this, getString(R.string.chat_ban), Toast.LENGTH_LONG).show();
                // The user leaves the chat only after the ban has been stored and the toast shown.
                IntentManager.goActivity(ChatActivity.this, MainActivity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
        }));
    }

    @Override
    public void onBackPressed() {
        // Back always opens MainActivity through IntentManager instead of popping the activity
        // stack.
        IntentManager.goActivity(this, MainActivity.class);
    }
}
