/* Stand-in for the AdMob SDK's in-app purchase result (an ad service: not rebuilt here). */
package com.google.android.gms.ads.purchase;

import android.content.Intent;

public class InAppPurchaseResult {

    private final String mProductId;
    private final Intent mPurchaseData;
    private final int mResultCode;

    public InAppPurchaseResult(String productId, Intent purchaseData, int resultCode) {
        mProductId = productId;
        mPurchaseData = purchaseData;
        mResultCode = resultCode;
    }

    public String getProductId() {
        return mProductId;
    }

    public Intent getPurchaseData() {
        return mPurchaseData;
    }

    public int getResultCode() {
        return mResultCode;
    }
}
