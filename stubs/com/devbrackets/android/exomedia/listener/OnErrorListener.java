// Stand-in for the ExoMedia audio player library (not served here): its error listener.
package com.devbrackets.android.exomedia.listener;

public interface OnErrorListener {
    /** Returns true when the error was handled. */
    boolean onError(Exception e);
}
