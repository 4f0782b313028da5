/*
 * Binds a LinearLayout root to its one required ImageView child, throwing a NullPointerException
 * with the child's resource name when it is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

public final class ImageBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView image;

    private ImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @NonNull
    public static ImageBinding bind(@NonNull View rootView) {
        ImageView image = ViewBindings.findChildViewById(rootView, 2131231018);
        if (image == null) {
            String resourceName = rootView.getResources().getResourceName(2131231018);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The root is cast only after the child is found; a root that is not a LinearLayout throws
        // ClassCastException here.
        return new ImageBinding((LinearLayout) rootView, image);
    }
}
