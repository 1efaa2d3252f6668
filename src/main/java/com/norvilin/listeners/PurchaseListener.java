/*
 * Callback that receives a purchase after PurchaseHelper has consumed or acknowledged it with an
 * OK result.
 */
package com.norvilin.listeners;

import com.android.billingclient.api.Purchase;

public interface PurchaseListener {
    void success(Purchase purchase);
}
