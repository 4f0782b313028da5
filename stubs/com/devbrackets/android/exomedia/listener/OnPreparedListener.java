// Stand-in for the ExoMedia audio player library (not served here): its prepared listener.
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
