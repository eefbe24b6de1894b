/* Stand-in for the AdMob SDK's in-app purchase listener (an ad service: not rebuilt here). */
package com.google.android.gms.ads.purchase;

public interface PlayStorePurchaseListener {
    boolean isValidPurchase(String productId);

    void onInAppPurchaseFinished(InAppPurchaseResult result);
}
