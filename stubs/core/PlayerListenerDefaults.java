// Stand-in for a player library part that app/player/NoOpPlayerListener.java names; no real library serves it.
package core;

import analytics.AnalyticsListener;
import device.DeviceInfo;
import java.util.List;
import metadata.Metadata;
import source.TrackGroups;
import text.Cues;
import tracks.TrackSelections;

/**
 * Each static hook takes a listener and the values of one player event, and every body is empty,
 * so calling any of them does nothing and reads none of its arguments.
 */
public final class PlayerListenerDefaults {
    public static void onCuesList(final AnalyticsListener listener, final List list) {
    }

    public static void onCues(final AnalyticsListener listener, final Cues cues) {
    }

    public static void onMetadata(final AnalyticsListener listener, final Metadata metadata) {
    }

    public static void onEnabledChanged(final AnalyticsListener listener, final boolean enabled) {
    }

    public static void onIsLoadingChanged(final AnalyticsListener listener, final boolean isLoading) {
    }

    public static void onModeChanged(final AnalyticsListener listener, final int mode) {
    }

    public static void onFrameRendered(final AnalyticsListener listener) {
    }

    public static void onRepeatModeChanged(final AnalyticsListener listener, final int repeatMode) {
    }

    public static void onPlayerError(final AnalyticsListener listener, final PlayerError error) {
    }

    public static void onPlaybackParametersUpdated(final AnalyticsListener listener, final PlaybackParameters playbackParameters) {
    }

    public static void onEvents(final AnalyticsListener listener, final Player player, final Player.Events events) {
    }

    public static void onTimelineChanged(final AnalyticsListener listener, final Timeline timeline, final int reason) {
    }

    public static void onPlayerStateChanged(final AnalyticsListener listener, final boolean playWhenReady, final int playbackState) {
    }

    public static void onPlayWhenReadyChanged(final AnalyticsListener listener, final int reason, final boolean playWhenReady) {
    }

    public static void onPlayingChanged(final AnalyticsListener listener, final boolean isPlaying, final int playbackState) {
    }

    public static void onVideoSizeChanged(final AnalyticsListener listener, final VideoSize videoSize) {
    }

    public static void onMediaMetadataChanged(final AnalyticsListener listener, final MediaMetadata mediaMetadata) {
    }

    public static void onSurfaceSizeChanged(final AnalyticsListener listener, final int width, final int height) {
    }

    public static void onCommandsChanged(final AnalyticsListener listener, final Player.Commands commands) {
    }

    public static void onPlaylistChanged(final AnalyticsListener listener, final Playlist playlist, final int reason) {
    }

    public static void onShuffleModeChanged(final AnalyticsListener listener, final boolean shuffleModeEnabled) {
    }

    public static void onStateChanged(final AnalyticsListener listener, final int state) {
    }

    public static void onPlaybackParametersChanged(final AnalyticsListener listener, final PlaybackParameters playbackParameters) {
    }

    public static void onPlaybackError(final AnalyticsListener listener, final PlaybackError error) {
    }

    public static void onDeviceInfoChanged(final AnalyticsListener listener, final DeviceInfo deviceInfo) {
    }

    public static void onLoadingChanged(final AnalyticsListener listener, final boolean isLoading) {
    }

    public static void onTracksChanged(final AnalyticsListener listener, final TrackGroups trackGroups, final TrackSelections trackSelections) {
    }

    public static void onPositionDiscontinuity(final AnalyticsListener listener, final Player.PositionInfo oldPosition, final Player.PositionInfo newPosition, final int reason) {
    }

    public static void onSeekDone(final AnalyticsListener listener) {
    }
}
