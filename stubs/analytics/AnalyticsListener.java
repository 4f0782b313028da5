// Stand-in for a player library part that app/player/PlayerBuilder.java and app/player/NoOpPlayerListener.java name; no real library serves it.
package analytics;

import android.os.Looper;
import core.Format;
import core.MediaMetadata;
import core.PlaybackError;
import core.PlaybackParameters;
import core.Player;
import core.PlayerError;
import core.Playlist;
import core.Timeline;
import core.VideoSize;
import decoder.DecoderCounters;
import decoder.DecoderReuseEvaluation;
import device.DeviceInfo;
import java.io.IOException;
import java.util.List;
import metadata.Metadata;
import source.LoadEventInfo;
import source.MediaLoadData;
import source.MediaSource;
import source.TrackGroups;
import text.Cues;
import tracks.TrackSelections;

public interface AnalyticsListener {
    void onPrimaryDecoderReleased(String decoderName);

    void onSecondaryDecoderReleased(String decoderName);

    void onCuesList(List list);

    void release();

    void setPlayer(Player player, Looper looper);

    void onOutputRendered(Object output, long renderTimeMs);

    void onAudioCodecError(Exception audioCodecError);

    void addListener(PlayerEventListener listener);

    void onAudioSession(int audioSessionId, long durationMs);

    void updateQueue(List queue, MediaSource.MediaPeriodId playingMediaPeriod);

    void onFrameRateReport(int fps, long intervalMs, long frameCount);

    void onReset();

    void onPrimaryDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs);

    void onTotalAudioFrames(long totalAudioFrameCount);

    void onSecondaryInputFormatChanged(Format format, DecoderReuseEvaluation decoderReuseEvaluation);

    void onPrimaryInputFormatChanged(Format format, DecoderReuseEvaluation decoderReuseEvaluation);

    void onPrimaryRendererEnabled(DecoderCounters counters);

    void onSecondaryRendererEnabled(DecoderCounters counters);

    void onBandwidthReport(long bytesSinceLastReport, int bytesPerSecond);

    void onSecondaryRendererDisabled(DecoderCounters counters);

    void onSecondaryDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs);

    void onCues(Cues cues);

    void onMetadata(Metadata metadata);

    void onEnabledChanged(boolean enabled);

    void onIsLoadingChanged(boolean isLoading);

    void onModeChanged(int mode);

    void onFrameRendered();

    void onRepeatModeChanged(int repeatMode);

    void onPlayerError(PlayerError error);

    void onPlaybackParametersUpdated(PlaybackParameters playbackParameters);

    void onEvents(Player player, Player.Events events);

    void onTimelineChanged(Timeline timeline, int reason);

    void onPlayerStateChanged(boolean playWhenReady, int playbackState);

    void onPlayWhenReadyChanged(int reason, boolean playWhenReady);

    void onLoadError(int mediaItemIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled);

    void onPlayingChanged(boolean isPlaying, int playbackState);

    void onVideoSizeChanged(VideoSize videoSize);

    void onLoadCompleted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData);

    void onVideoCodecError(Exception videoCodecError);

    void onDroppedFrames(int droppedFrames, long elapsedMs, long totalMs);

    void onMediaMetadataChanged(MediaMetadata mediaMetadata);

    void onSessionKeysRestored(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId);

    void onSurfaceSizeChanged(int width, int height);

    void onLoadCanceled(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData);

    void onSessionAcquired(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, int eventFlag);

    void onSessionError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, Exception error);

    void onPrimaryRendererDisabled(DecoderCounters counters);

    void onCommandsChanged(Player.Commands commands);

    void onPlaylistChanged(Playlist playlist, int reason);

    void onShuffleModeChanged(boolean shuffleModeEnabled);

    void removeListener(PlayerEventListener listener);

    void onStateChanged(int state);

    void onMediaLoadDataChanged(int mediaItemIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData);

    void onLoadStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData);

    void onPlaybackParametersChanged(PlaybackParameters playbackParameters);

    void onPlaybackError(PlaybackError error);

    void onDeviceInfoChanged(DeviceInfo deviceInfo);

    void onSessionKeysRemoved(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId);

    void onSessionKeysLoaded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId);

    void onLoadingChanged(boolean isLoading);

    void onTracksChanged(TrackGroups trackGroups, TrackSelections trackSelections);

    void onAudioSinkError(Exception audioSinkError);

    void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason);

    void onSessionEvent(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId);

    void onSeekDone();

    void onSessionReleased(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId);

    void onMediaLoadDataDiscarded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData);
}
