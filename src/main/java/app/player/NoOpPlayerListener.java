/*
 * Implements the analytics listener contract with no fields of its own, so a player can always be
 * given a non-null listener. Callbacks for decoder and renderer lifecycle, codec and sink errors,
 * frame, bandwidth and audio-session reports, and the player, release and listener-registration
 * hooks have empty bodies. Every other callback passes this instance and its arguments, unchanged,
 * to a static helper in PlayerListenerDefaults, MediaSourceEventDefaults or SessionEventDefaults,
 * so its behaviour is whatever that shared default does. Because nothing is stored, no setup call
 * is needed before events arrive.
 */
package app.player;

import source.LoadEventInfo;
import source.MediaLoadData;
import source.MediaSource;
import source.MediaSourceEventDefaults;
import source.TrackGroups;

import android.os.Looper;

import analytics.AnalyticsListener;
import analytics.PlayerEventListener;

import text.Cues;

import java.io.IOException;
import java.util.List;

import core.Format;
import core.MediaMetadata;
import core.PlaybackError;
import core.PlaybackParameters;
import core.Player;
import core.PlayerError;
import core.PlayerListenerDefaults;
import core.Playlist;
import core.Timeline;
import core.VideoSize;

import device.DeviceInfo;

import decoder.DecoderCounters;
import decoder.DecoderReuseEvaluation;

import metadata.Metadata;

import session.SessionEventDefaults;

import tracks.TrackSelections;

// Listener that ignores every event; used when no listener was given.
public final class NoOpPlayerListener implements AnalyticsListener {
    /**
     * Package-private, so only code in app.player creates instances; PlayerBuilder.build does so
     * when no analytics listener was set.
     */
    NoOpPlayerListener() {
    }

    /**
     * The decoder name is not kept, so release and initialization events are never paired here.
     */
    @Override
    public void onPrimaryDecoderReleased(final String decoderName) {
    }

    @Override
    public void onSecondaryDecoderReleased(final String decoderName) {
    }

    @Override
    public void onCuesList(final List list) {
        // Hands the raw list to the shared default unchanged, with this instance as the listener
        // it acts on; no copy, null check or element check is made here.
        PlayerListenerDefaults.onCuesList(this, list);
    }

    /**
     * There is nothing to free, so calling this before or without setPlayer, or more than once,
     * has no effect.
     */
    @Override
    public void release() {
    }

    /**
     * Neither the player nor the looper is stored, so no later callback here depends on which
     * player or thread attached this listener.
     */
    @Override
    public void setPlayer(final Player player, final Looper looper) {
    }

    @Override
    public void onOutputRendered(final Object output, final long renderTimeMs) {
    }

    @Override
    public void onAudioCodecError(final Exception audioCodecError) {
    }

    /**
     * Added listeners are not kept, so nothing is ever delivered to them through this object.
     */
    @Override
    public void addListener(final PlayerEventListener listener) {
    }

    /**
     * The session id and duration are dropped; no current audio session is tracked.
     */
    @Override
    public void onAudioSession(final int audioSessionId, final long durationMs) {
    }

    @Override
    public void updateQueue(final List queue, final MediaSource.MediaPeriodId playingMediaPeriod) {
    }

    @Override
    public void onFrameRateReport(final int fps, final long intervalMs, final long frameCount) {
    }

    @Override
    public void onReset() {
    }

    /**
     * Initialization timings are discarded rather than totalled.
     */
    @Override
    public void onPrimaryDecoderInitialized(final String decoderName, final long initializedTimestampMs, final long initializationDurationMs) {
    }

    @Override
    public void onTotalAudioFrames(final long totalAudioFrameCount) {
    }

    @Override
    public void onSecondaryInputFormatChanged(final Format format, final DecoderReuseEvaluation decoderReuseEvaluation) {
    }

    @Override
    public void onPrimaryInputFormatChanged(final Format format, final DecoderReuseEvaluation decoderReuseEvaluation) {
    }

    /**
     * The counters object is neither read nor kept, so the matching disabled callback has no state
     * to compare against.
     */
    @Override
    public void onPrimaryRendererEnabled(final DecoderCounters counters) {
    }

    @Override
    public void onSecondaryRendererEnabled(final DecoderCounters counters) {
    }

    /**
     * Byte counts and rates are dropped; no bandwidth estimate is built from them here.
     */
    @Override
    public void onBandwidthReport(final long bytesSinceLastReport, final int bytesPerSecond) {
    }

    @Override
    public void onSecondaryRendererDisabled(final DecoderCounters counters) {
    }

    @Override
    public void onSecondaryDecoderInitialized(final String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }

    @Override
    public void onCues(final Cues cues) {
        // Forwards the cues object as received, with this instance as the listener.
        PlayerListenerDefaults.onCues(this, cues);
    }

    @Override
    public void onMetadata(final Metadata metadata) {
        PlayerListenerDefaults.onMetadata(this, metadata);
    }

    @Override
    public void onEnabledChanged(final boolean enabled) {
        PlayerListenerDefaults.onEnabledChanged(this, enabled);
    }

    @Override
    public void onIsLoadingChanged(final boolean isLoading) {
        PlayerListenerDefaults.onIsLoadingChanged(this, isLoading);
    }

    @Override
    public void onModeChanged(final int mode) {
        PlayerListenerDefaults.onModeChanged(this, mode);
    }

    @Override
    public void onFrameRendered() {
        PlayerListenerDefaults.onFrameRendered(this);
    }

    @Override
    public void onRepeatModeChanged(final int repeatMode) {
        PlayerListenerDefaults.onRepeatModeChanged(this, repeatMode);
    }

    @Override
    public void onPlayerError(final PlayerError error) {
        // The error is forwarded, not thrown or logged here; what happens to it is left to the
        // shared default.
        PlayerListenerDefaults.onPlayerError(this, error);
    }

    @Override
    public void onPlaybackParametersUpdated(final PlaybackParameters playbackParameters) {
        PlayerListenerDefaults.onPlaybackParametersUpdated(this, playbackParameters);
    }

    @Override
    public void onEvents(final Player player, final Player.Events events) {
        // Passes the player and the batched events through as received; this class keeps no
        // reference to either afterwards.
        PlayerListenerDefaults.onEvents(this, player, events);
    }

    @Override
    public void onTimelineChanged(final Timeline timeline, final int reason) {
        PlayerListenerDefaults.onTimelineChanged(this, timeline, reason);
    }

    @Override
    public void onPlayerStateChanged(final boolean playWhenReady, final int playbackState) {
        // This combined state callback, onPlayWhenReadyChanged and onPlayingChanged each forward
        // to their own default independently; none of them is derived from another here.
        PlayerListenerDefaults.onPlayerStateChanged(this, playWhenReady, playbackState);
    }

    @Override
    public void onPlayWhenReadyChanged(final int reason, final boolean playWhenReady) {
        // Arguments reach the default in the order received, reason first and then the flag.
        PlayerListenerDefaults.onPlayWhenReadyChanged(this, reason, playWhenReady);
    }

    @Override
    public void onLoadError(final int mediaItemIndex, final MediaSource.MediaPeriodId mediaPeriodId, final LoadEventInfo loadEventInfo, final MediaLoadData mediaLoadData, final IOException error, final boolean wasCanceled) {
        // The IOException and wasCanceled flag go to the default exactly as given; nothing is
        // rethrown here, so a load error only escapes this call if the default throws.
        MediaSourceEventDefaults.onLoadError(this, mediaItemIndex, mediaPeriodId, loadEventInfo, mediaLoadData, error, wasCanceled);
    }

    @Override
    public void onPlayingChanged(final boolean isPlaying, final int playbackState) {
        PlayerListenerDefaults.onPlayingChanged(this, isPlaying, playbackState);
    }

    @Override
    public void onVideoSizeChanged(final VideoSize videoSize) {
        PlayerListenerDefaults.onVideoSizeChanged(this, videoSize);
    }

    @Override
    public void onLoadCompleted(final int windowIndex, final MediaSource.MediaPeriodId mediaPeriodId, final LoadEventInfo loadEventInfo, final MediaLoadData mediaLoadData) {
        // The started, completed and canceled load events share one shape and each route to the
        // matching MediaSourceEventDefaults method.
        MediaSourceEventDefaults.onLoadCompleted(this, windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData);
    }

    @Override
    public void onVideoCodecError(final Exception videoCodecError) {
    }

    @Override
    public void onDroppedFrames(final int droppedFrames, final long elapsedMs, final long totalMs) {
    }

    @Override
    public void onMediaMetadataChanged(final MediaMetadata mediaMetadata) {
        PlayerListenerDefaults.onMediaMetadataChanged(this, mediaMetadata);
    }

    @Override
    public void onSessionKeysRestored(final int windowIndex, final MediaSource.MediaPeriodId mediaPeriodId) {
        // Session callbacks route to SessionEventDefaults with the window index and period id
        // unchanged.
        SessionEventDefaults.onSessionKeysRestored(this, windowIndex, mediaPeriodId);
    }

    @Override
    public void onSurfaceSizeChanged(final int width, final int height) {
        PlayerListenerDefaults.onSurfaceSizeChanged(this, width, height);
    }

    @Override
    public void onLoadCanceled(final int windowIndex, final MediaSource.MediaPeriodId mediaPeriodId, final LoadEventInfo loadEventInfo, final MediaLoadData mediaLoadData) {
        MediaSourceEventDefaults.onLoadCanceled(this, windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData);
    }

    @Override
    public void onSessionAcquired(final int windowIndex, final MediaSource.MediaPeriodId mediaPeriodId, final int eventFlag) {
        // The event flag is forwarded as a plain int, with no interpretation here.
        SessionEventDefaults.onSessionAcquired(this, windowIndex, mediaPeriodId, eventFlag);
    }

    @Override
    public void onSessionError(final int windowIndex, final MediaSource.MediaPeriodId mediaPeriodId, final Exception error) {
        SessionEventDefaults.onSessionError(this, windowIndex, mediaPeriodId, error);
    }

    @Override
    public void onPrimaryRendererDisabled(final DecoderCounters counters) {
    }

    @Override
    public void onCommandsChanged(final Player.Commands commands) {
        PlayerListenerDefaults.onCommandsChanged(this, commands);
    }

    @Override
    public void onPlaylistChanged(final Playlist playlist, final int reason) {
        PlayerListenerDefaults.onPlaylistChanged(this, playlist, reason);
    }

    @Override
    public void onShuffleModeChanged(final boolean shuffleModeEnabled) {
        PlayerListenerDefaults.onShuffleModeChanged(this, shuffleModeEnabled);
    }

    /**
     * Since addListener stores nothing, removing any listener, including one never added, changes
     * nothing here.
     */
    @Override
    public void removeListener(final PlayerEventListener listener) {
    }

    @Override
    public void onStateChanged(final int state) {
        PlayerListenerDefaults.onStateChanged(this, state);
    }

    @Override
    public void onMediaLoadDataChanged(final int mediaItemIndex, final MediaSource.MediaPeriodId mediaPeriodId, final MediaLoadData mediaLoadData) {
        // The media item index is forwarded in the same position as the window index in the other
        // load events.
        MediaSourceEventDefaults.onMediaLoadDataChanged(this, mediaItemIndex, mediaPeriodId, mediaLoadData);
    }

    @Override
    public void onLoadStarted(final int windowIndex, final MediaSource.MediaPeriodId mediaPeriodId, final LoadEventInfo loadEventInfo, final MediaLoadData mediaLoadData) {
        MediaSourceEventDefaults.onLoadStarted(this, windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData);
    }

    @Override
    public void onPlaybackParametersChanged(final PlaybackParameters playbackParameters) {
        PlayerListenerDefaults.onPlaybackParametersChanged(this, playbackParameters);
    }

    @Override
    public void onPlaybackError(final PlaybackError error) {
        PlayerListenerDefaults.onPlaybackError(this, error);
    }

    @Override
    public void onDeviceInfoChanged(final DeviceInfo deviceInfo) {
        PlayerListenerDefaults.onDeviceInfoChanged(this, deviceInfo);
    }

    @Override
    public void onSessionKeysRemoved(final int windowIndex, final MediaSource.MediaPeriodId mediaPeriodId) {
        SessionEventDefaults.onSessionKeysRemoved(this, windowIndex, mediaPeriodId);
    }

    @Override
    public void onSessionKeysLoaded(final int windowIndex, final MediaSource.MediaPeriodId mediaPeriodId) {
        SessionEventDefaults.onSessionKeysLoaded(this, windowIndex, mediaPeriodId);
    }

    @Override
    public void onLoadingChanged(final boolean isLoading) {
        PlayerListenerDefaults.onLoadingChanged(this, isLoading);
    }

    @Override
    public void onTracksChanged(final TrackGroups trackGroups, final TrackSelections trackSelections) {
        PlayerListenerDefaults.onTracksChanged(this, trackGroups, trackSelections);
    }

    /**
     * Unlike player and load errors, which are forwarded, codec and sink errors stop here with no
     * effect.
     */
    @Override
    public void onAudioSinkError(final Exception audioSinkError) {
    }

    @Override
    public void onPositionDiscontinuity(final Player.PositionInfo oldPosition, final Player.PositionInfo newPosition, final int reason) {
        // Both position snapshots and the reason pass through as received, so the default sees the
        // old and new positions side by side.
        PlayerListenerDefaults.onPositionDiscontinuity(this, oldPosition, newPosition, reason);
    }

    @Override
    public void onSessionEvent(final int windowIndex, final MediaSource.MediaPeriodId mediaPeriodId) {
        SessionEventDefaults.onSessionEvent(this, windowIndex, mediaPeriodId);
    }

    @Override
    public void onSeekDone() {
        PlayerListenerDefaults.onSeekDone(this);
    }

    @Override
    public void onSessionReleased(final int windowIndex, final MediaSource.MediaPeriodId mediaPeriodId) {
        SessionEventDefaults.onSessionReleased(this, windowIndex, mediaPeriodId);
    }

    @Override
    public void onMediaLoadDataDiscarded(final int windowIndex, final MediaSource.MediaPeriodId mediaPeriodId, final MediaLoadData mediaLoadData) {
        // Discarded load data is forwarded like the other load events, keyed by window index and
        // period id.
        MediaSourceEventDefaults.onMediaLoadDataDiscarded(this, windowIndex, mediaPeriodId, mediaLoadData);
    }
}
