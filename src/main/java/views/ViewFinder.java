package views;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/**
 * The child lookup every binding uses: the view with this id below root, or null.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    @Nullable
    public static <T extends View> T findView(@NonNull View root, @IdRes int id) {
        return ViewBindings.findChildViewById(root, id);
    }
}
