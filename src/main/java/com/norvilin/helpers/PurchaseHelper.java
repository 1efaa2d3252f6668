/*
 * Runs a one-item in-app purchase through Play Billing. control picks a product id by index,
 * connects if needed and launches the flow. The result arrives in onPurchasesUpdated, which
 * consumes or acknowledges each purchase and calls the listener only when that step returns OK.
 * The consumable flag is set by control and read when results arrive, so a second control call
 * before a purchase completes changes how that purchase is finished. Failures other than a user
 * cancel show a toast.
 */
package com.norvilin.helpers;

import android.app.Activity;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.norvilin.listeners.PurchaseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Play Billing ile satın alma: tamamlanan satın alma tüketilir (consumable) ya da onaylanır,
 * cevap OK gelince listener'a verilir.
 */
public class PurchaseHelper implements PurchasesUpdatedListener {
    private final Activity activity;
    private final PurchaseListener listener;
    private final ArrayList<String> productIds;
    private final BillingClient billingClient;
    private boolean consumable;

    public PurchaseHelper(Activity activity, PurchaseListener listener, ArrayList<String> productIds) {
        this.activity = activity;
        this.listener = listener;
        this.productIds = productIds;
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
    }

    public void control(int index, boolean consumable) {
        this.consumable = consumable;
        // index must lie within productIds, or get throws IndexOutOfBoundsException before any
        // billing work starts.
        String sku = productIds.get(index);
        if (billingClient.isReady()) {
            satinAl(sku);
            return;
        }
        // The flow launches from the setup callback once connected; a failed setup shows the error
        // toast and starts no flow.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    satinAl(sku);
                } else {
                    hata();
                }
            }

            // Nothing happens on disconnect; the next control call finds the client not ready and
            // starts a new connection.
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private void satinAl(String sku) {
        BillingResult sonuc = billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSku(sku).setType(BillingClient.SkuType.INAPP).build());
        // Only a failed launch is handled here; the purchase outcome arrives later through
        // onPurchasesUpdated.
        if (sonuc.getResponseCode() != BillingClient.BillingResponseCode.OK) hata();
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A user cancel is silent. Any other non-OK code shows the error toast, and so does OK
        // with a null purchase list.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) tamamla(purchase);
        } else if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.USER_CANCELED) {
            hata();
        }
    }

    private void tamamla(Purchase purchase) {
        if (consumable) {
            // Consuming lets the same product be bought again; the listener fires only when the
            // consume returns OK.
            billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), (billingResult, token) -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) listener.success(purchase);
            });
        } else if (!purchase.isAcknowledged()) {
            billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), billingResult -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) listener.success(purchase);
            });
        }
    }

    private void hata() {
        Toast.makeText(activity, "Satın alma işlemi tamamlanamadı.", Toast.LENGTH_SHORT).show();
    }
}
