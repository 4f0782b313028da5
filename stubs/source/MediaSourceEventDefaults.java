// Stand-in for a player library part that app/player/NoOpPlayerListener.java names; no real library serves it.
package source;

import analytics.AnalyticsListener;
import java.io.IOException;

public final class MediaSourceEventDefaults {
    public static void onLoadError(final AnalyticsListener listener, final int mediaItemIndex, final MediaSource.MediaPeriodId mediaPeriodId, final LoadEventInfo loadEventInfo, final MediaLoadData mediaLoadData, final IOException error, final boolean wasCanceled) {
    }

    public static void onLoadCompleted(final AnalyticsListener listener, final int windowIndex, final MediaSource.MediaPeriodId mediaPeriodId, final LoadEventInfo loadEventInfo, final MediaLoadData mediaLoadData) {
    }

    public static void onLoadCanceled(final AnalyticsListener listener, final int windowIndex, final MediaSource.MediaPeriodId mediaPeriodId, final LoadEventInfo loadEventInfo, final MediaLoadData mediaLoadData) {
    }

    public static void onMediaLoadDataChanged(final AnalyticsListener listener, final int mediaItemIndex, final MediaSource.MediaPeriodId mediaPeriodId, final MediaLoadData mediaLoadData) {
    }

    public static void onLoadStarted(final AnalyticsListener listener, final int windowIndex, final MediaSource.MediaPeriodId mediaPeriodId, final LoadEventInfo loadEventInfo, final MediaLoadData mediaLoadData) {
    }

    public static void onMediaLoadDataDiscarded(final AnalyticsListener listener, final int windowIndex, final MediaSource.MediaPeriodId mediaPeriodId, final MediaLoadData mediaLoadData) {
    }
}
