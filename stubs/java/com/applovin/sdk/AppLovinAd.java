/* Stand-in for an ad served by AppLovin (an ad service: not rebuilt here). */
package com.applovin.sdk;

public class AppLovinAd {
}
