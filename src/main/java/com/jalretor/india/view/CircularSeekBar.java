package com.jalretor.india.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The station screen's circular seek bar; nothing drives it, so it is a plain view.
 */
public class CircularSeekBar extends View {
    public CircularSeekBar(Context context) {
        super(context);
    }

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
