// Stand-in for the ExoMedia audio player library (not served here): it hands the MediaSource it is given to ExoPlayer 2.19.1.
package com.devbrackets.android.exomedia;

import android.content.Context;
import android.net.Uri;

import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.util.Util;

/**
 * An audio player over one ExoPlayer, used from the thread that made it. The prepared listener
 * hears when a source first becomes ready, the error listener each playback error.
 */
public class AudioPlayer {
    private final ExoPlayer player;
    private OnPreparedListener preparedListener;
    private OnErrorListener errorListener;
    private boolean prepared;

    public AudioPlayer(Context context) {
        player = new ExoPlayer.Builder(context).build();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_READY && !prepared) {
                    prepared = true;
                    if (preparedListener != null) {
                        preparedListener.onPrepared();
                    }
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                if (errorListener != null) {
                    errorListener.onError(error);
                }
            }
        });
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    /** Drops the current source; the player can take a new one. */
    public void reset() {
        player.stop();
        player.clearMediaItems();
        prepared = false;
    }

    /** Takes an AudioManager stream type (such as STREAM_MUSIC). */
    public void setAudioStreamType(int streamType) {
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(Util.getAudioUsageForStreamType(streamType))
                .setContentType(Util.getAudioContentTypeForStreamType(streamType))
                .build(), false);
    }

    /** Prepares the source; the uri is the one the source reads. */
    public void setDataSource(Uri uri, MediaSource mediaSource) {
        prepared = false;
        player.setMediaSource(mediaSource);
        player.prepare();
    }

    public void start() {
        player.play();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stop();
    }

    /** True while a prepared source plays or is about to play. */
    public boolean isPlaying() {
        int state = player.getPlaybackState();
        return player.getPlayWhenReady() && state != Player.STATE_IDLE && state != Player.STATE_ENDED;
    }

    public void seekTo(long positionMs) {
        player.seekTo(positionMs);
    }

    public void release() {
        player.release();
    }
}
