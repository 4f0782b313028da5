// Stand-in for a player library part that app/player/NoOpPlayerListener.java names; no real library serves it.
package session;

import analytics.AnalyticsListener;
import source.MediaSource;

/**
 * Each static session hook takes a listener, a window index and a media period id, plus an extra
 * value in some, and has an empty body, so calls have no effect.
 */
public final class SessionEventDefaults {
    public static void onSessionKeysRestored(final AnalyticsListener listener, final int windowIndex, final MediaSource.MediaPeriodId mediaPeriodId) {
    }

    public static void onSessionAcquired(final AnalyticsListener listener, final int windowIndex, final MediaSource.MediaPeriodId mediaPeriodId, final int eventFlag) {
    }

    public static void onSessionError(final AnalyticsListener listener, final int windowIndex, final MediaSource.MediaPeriodId mediaPeriodId, final Exception error) {
    }

    public static void onSessionKeysRemoved(final AnalyticsListener listener, final int windowIndex, final MediaSource.MediaPeriodId mediaPeriodId) {
    }

    public static void onSessionKeysLoaded(final AnalyticsListener listener, final int windowIndex, final MediaSource.MediaPeriodId mediaPeriodId) {
    }

    public static void onSessionEvent(final AnalyticsListener listener, final int windowIndex, final MediaSource.MediaPeriodId mediaPeriodId) {
    }

    public static void onSessionReleased(final AnalyticsListener listener, final int windowIndex, final MediaSource.MediaPeriodId mediaPeriodId) {
    }
}
