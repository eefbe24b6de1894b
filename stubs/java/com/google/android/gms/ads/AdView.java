/* Stand-in for the AdMob SDK's banner view (an ad service: not rebuilt here); no banner is shown. */
package com.google.android.gms.ads;

public final class AdView {
}
