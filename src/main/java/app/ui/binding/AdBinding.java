/*
 * Wraps a view that must itself be an AdView, exposing it both as the root and as the public
 * adView field. bind rejects null, then casts.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdView;

public final class AdBinding {
    @NonNull
    private final AdView rootView;
    @NonNull
    public final AdView adView;

    private AdBinding(@NonNull AdView rootView, @NonNull AdView adView) {
        this.rootView = rootView;
        this.adView = adView;
    }

    @NonNull
    public AdView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AdBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A view of any other type makes this cast throw ClassCastException.
        AdView adView = (AdView) rootView;
        return new AdBinding(adView, adView);
    }
}
