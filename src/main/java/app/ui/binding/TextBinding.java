/*
 * Binds a RelativeLayout root to its one required FontTextView child; the root is stored both
 * privately and as the public container field, and a missing child throws a NullPointerException
 * with its resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.jalretor.india.view.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class TextBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final FontTextView textView;

    private TextBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container, @NonNull FontTextView textView) {
        this.rootView = rootView;
        this.container = container;
        this.textView = textView;
    }

    @NonNull
    public static TextBinding bind(@NonNull View rootView) {
        // Cast before the lookup, so a root of the wrong type throws ClassCastException even when
        // the child exists.
        RelativeLayout container = (RelativeLayout) rootView;
        FontTextView textView = ViewBindings.findChildViewById(rootView, 2131231386);
        if (textView == null) {
            String resourceName = rootView.getResources().getResourceName(2131231386);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new TextBinding(container, container, textView);
    }
}
