package app.player;

import analytics.AnalyticsListener;
import android.content.Context;
import android.os.Handler;
import audio.AudioSink;
import core.AnalyticsCollector;
import core.BandwidthMeter;
import load.LoadControl;
import media.AudioAttributes;
import media.MediaSourceFactory;
import render.RenderersFactory;
import seek.SeekParameters;
import source.DataSourceFactory;
import trackselection.TrackSelector;

/**
 * Player made by {@link PlayerBuilder#build()}; holds the parts it was built with, unchanged.
 */
public final class AppPlayer {
    public final Context context;
    public final SeekParameters seekParameters;
    public final AnalyticsListener analyticsListener;
    public final TrackSelector trackSelector;
    public final Handler handler;
    public final BandwidthMeter bandwidthMeter;
    public final RenderersFactory renderersFactory;
    public final MediaSourceFactory mediaSourceFactory;
    public final AnalyticsCollector analyticsCollector;
    public final AudioAttributes audioAttributes;
    public final AudioSink audioSink;
    public final DataSourceFactory dataSourceFactory;
    public final LoadControl loadControl;

    public AppPlayer(final Context context, final SeekParameters seekParameters,
            final AnalyticsListener analyticsListener, final TrackSelector trackSelector,
            final Handler handler, final BandwidthMeter bandwidthMeter,
            final RenderersFactory renderersFactory, final MediaSourceFactory mediaSourceFactory,
            final AnalyticsCollector analyticsCollector, final AudioAttributes audioAttributes,
            final AudioSink audioSink, final DataSourceFactory dataSourceFactory,
            final LoadControl loadControl) {
        this.context = context;
        this.seekParameters = seekParameters;
        this.analyticsListener = analyticsListener;
        this.trackSelector = trackSelector;
        this.handler = handler;
        this.bandwidthMeter = bandwidthMeter;
        this.renderersFactory = renderersFactory;
        this.mediaSourceFactory = mediaSourceFactory;
        this.analyticsCollector = analyticsCollector;
        this.audioAttributes = audioAttributes;
        this.audioSink = audioSink;
        this.dataSourceFactory = dataSourceFactory;
        this.loadControl = loadControl;
    }
}
