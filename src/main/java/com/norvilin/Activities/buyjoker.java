/*
 * Lists purchasable products and, once a purchase succeeds, reports it to the server and stores
 * the joker count the server returns. PurchaseHelper receives the product ids from
 * R.array.buy_products, while the list shows the labels from R.array.buy_labels. A tap hands only
 * the row position (plus true) to ph.control, so the position is the sole link between a label and
 * a product. success is the PurchaseListener callback: it sends the apicode and the purchase SKU,
 * and on msg "1" saves "joker".
 */
package com.norvilin.Activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.Purchase;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.norvilin.R;
import com.norvilin.Utils.IntentManager;
import com.norvilin.Utils.PreferencesManager;
import com.norvilin.Utils.TypefaceManager;
import com.norvilin.Utils.URLGenerate;
import com.norvilin.helpers.PurchaseHelper;
import com.norvilin.listeners.PurchaseListener;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class buyjoker extends AppCompatActivity implements PurchaseListener {
    TextView bar_title;
    ImageView bar_back, bat_settings;
    ListView liste;
    /**
     * ph is built in onCreate with this activity as both its context and its PurchaseListener, so
     * success is called back here.
     */
    private PurchaseHelper ph;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyjoker);
        String[] products = getResources().getStringArray(R.array.buy_products);
        // The product array is copied into an ArrayList because the helper takes a list.
        ph = new PurchaseHelper(this, this, new ArrayList<>(Arrays.asList(products)));

        bar_title = findViewById(R.id.bar_title);
        bar_back = findViewById(R.id.bar_back);
        bat_settings = findViewById(R.id.bat_settings);
        liste = findViewById(R.id.liste);
        bar_title.setText(R.string.buy_title);
        bar_title.setTypeface(TypefaceManager.SemiBold(getApplicationContext()));
        bar_back.setOnClickListener(v -> IntentManager.goActivity(buyjoker.this, earnjoker.class));
        bat_settings.setOnClickListener(v -> IntentManager.goActivity(buyjoker.this, settings.class));

        liste.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.buy_labels)));
        // The row position is the only value passed on; no label text reaches the helper.
        liste.setOnItemClickListener((parent, view, position, id) -> ph.control(position, true));
    }

    @Override
    public void success(Purchase purchase) {
        // The purchase's SKU and the stored apicode are put into the buy URL.
        StringRequest request = new StringRequest(Request.Method.GET, URLGenerate.setBuyURL(PreferencesManager.getPrefData(getApplicationContext(), "apicode"), purchase.getSku()), response -> {
            try {
                JSONObject object = new JSONObject(response);
                if (object.getString("msg").equals("1")) {
                    // The server's joker value replaces the stored one as a string, rather than
                    // being added to it.
                    PreferencesManager.savePrefData(getApplicationContext(), "joker", object.getString("joker"));
                    Toast.makeText(buyjoker.this, getString(R.string.buy_ok), Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(buyjoker.this, getString(R.string.buy_err), Toast.LENGTH_LONG).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
        });
        // A new queue is created for each successful purchase.
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        queue.add(request);
    }

    @Override
    public void onBackPressed() {
        // Back leads to earnjoker, the same target as bar_back.
        IntentManager.goActivity(this, earnjoker.class);
    }
}
