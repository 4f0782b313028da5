// Stand-in for the AdMob SDK (not served here): a request carries no targeting, since no ad server reads it.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
