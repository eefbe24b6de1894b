/* Stand-in for the Chartboost SDK's errors (an ad service: not rebuilt here); none is raised. */
package com.chartboost.sdk.Model;

public class CBError {
    public enum CBImpressionError {
    }
}
