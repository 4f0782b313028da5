/*
 * Wraps a root view that must itself be an AdView. bind rejects null, casts the view, and stores
 * the same object as both the root and the adView field.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdView;

public final class BannerAdBinding {
    @NonNull
    private final AdView rootView;
    @NonNull
    public final AdView adView;

    private BannerAdBinding(@NonNull AdView rootView, @NonNull AdView adView) {
        this.rootView = rootView;
        this.adView = adView;
    }

    @NonNull
    public AdView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static BannerAdBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException when the view is not an AdView.
        AdView adView = (AdView) rootView;
        return new BannerAdBinding(adView, adView);
    }
}
