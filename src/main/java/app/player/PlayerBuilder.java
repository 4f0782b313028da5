/*
 * Assembles an AppPlayer from optional parts, supplying a default for each part left null at build
 * time. The builder holds the context plus one field per part; build reads each field into a
 * local, replaces a null with a newly created default, and passes all thirteen values to the
 * AppPlayer constructor.
 */
package app.player;

import source.DataSourceFactory;
import source.DefaultDataSourceFactory;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import trackselection.DefaultTrackSelector;
import trackselection.TrackSelector;

import core.AnalyticsCollector;
import core.BandwidthMeter;
import core.DefaultAnalyticsCollector;

import media.MediaSourceFactory;

public final class PlayerBuilder {
    /**
     * Passed to every context-taking default and to AppPlayer; it is not null-checked, so a null
     * context reaches those constructors.
     */
    private final Context context;
    private DataSourceFactory dataSourceFactory;
    private load.LoadControl loadControl;
    private audio.AudioSink audioSink;
    private media.AudioAttributes audioAttributes;
    private analytics.AnalyticsListener analyticsListener;
    private AnalyticsCollector analyticsCollector;
    private BandwidthMeter bandwidthMeter;
    private TrackSelector trackSelector;
    private render.RenderersFactory renderersFactory;
    private MediaSourceFactory mediaSourceFactory;
    private seek.SeekParameters seekParameters;
    private Handler handler;

    public PlayerBuilder(final Context context) {
        this.context = context;
    }

    // Any part left unset falls back to its default.
    public final AppPlayer build() {
        // Only the local is replaced, so the field stays null and each build call creates fresh
        // defaults rather than reusing ones from an earlier build.
        Handler handler = this.handler;
        if (handler == null) {
            final Looper mainLooper = Looper.getMainLooper();
            // The default handler is bound to the main looper, which exists whatever thread calls
            // build.
            handler = new Handler(mainLooper);
        }
        analytics.AnalyticsListener analyticsListener = this.analyticsListener;
        if (analyticsListener == null) {
            // A fresh listener is created on each build, so two players built from this builder
            // never share a default listener instance.
            analyticsListener = new NoOpPlayerListener();
        }
        BandwidthMeter bandwidthMeter = this.bandwidthMeter;
        if (bandwidthMeter == null) {
            bandwidthMeter = new bandwidth.DefaultBandwidthMeter(this.context);
        }
        seek.SeekParameters seekParameters = this.seekParameters;
        if (seekParameters == null) {
            seekParameters = new seek.SeekParameters();
        }
        TrackSelector trackSelector = this.trackSelector;
        if (trackSelector == null) {
            // The default selector comes from its own builder with only the context supplied.
            trackSelector = new DefaultTrackSelector.Builder(this.context).build();
        }
        render.RenderersFactory renderersFactory = this.renderersFactory;
        if (renderersFactory == null) {
            renderersFactory = new render.RenderersFactory(this.context);
        }
        MediaSourceFactory mediaSourceFactory = this.mediaSourceFactory;
        if (mediaSourceFactory == null) {
            mediaSourceFactory = new MediaSourceFactory(this.context);
        }
        AnalyticsCollector analyticsCollector = this.analyticsCollector;
        if (analyticsCollector == null) {
            analyticsCollector = new DefaultAnalyticsCollector();
        }
        media.AudioAttributes audioAttributes = this.audioAttributes;
        if (audioAttributes == null) {
            audioAttributes = new media.AudioAttributes();
        }
        audio.AudioSink audioSink = this.audioSink;
        if (audioSink == null) {
            audioSink = new audio.AudioSink();
        }
        DataSourceFactory dataSourceFactory = this.dataSourceFactory;
        if (dataSourceFactory == null) {
            dataSourceFactory = new DefaultDataSourceFactory(this.context);
        }
        load.LoadControl loadControl = this.loadControl;
        if (loadControl == null) {
            loadControl = new load.DefaultLoadControl();
        }
        // Argument order follows the AppPlayer constructor, not the order in which the defaults
        // were resolved above.
        return new AppPlayer(this.context, seekParameters, analyticsListener, trackSelector, handler, bandwidthMeter, renderersFactory, mediaSourceFactory, analyticsCollector, audioAttributes, audioSink, dataSourceFactory, loadControl);
    }
}
