/*
 * Runs radio playback as a background Android service. It reads the station list from AppState,
 * picks the station at the stored position and streams that station's URL through an ExoMedia
 * AudioPlayer, using an HLS source for .m3u8 URLs and a progressive source for everything else.
 * Control reaches it by several paths: notification button intents in onStartCommand, MediaSession
 * callbacks, public methods called through the LocalBinder, and an app broadcast asking for a new
 * station; every station-changing path ends in initMediaPlayer, updateMetaData and
 * buildNotification. Audio focus, becoming-noisy and Bluetooth events pause or resume the player,
 * and a static NavigationCallbacks set through the companion is told of playback start, stop and
 * channel changes.
 */
package com.jalretor.india.service

import android.app.PendingIntent
import android.app.Service
import android.app.TaskStackBuilder
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.session.MediaSessionManager
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.RemoteException
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.devbrackets.android.exomedia.AudioPlayer
import com.devbrackets.android.exomedia.listener.OnErrorListener
import com.devbrackets.android.exomedia.listener.OnPreparedListener
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalretor.india.MainActivity
import com.jalretor.india.R
import com.jalretor.india.RadioStationActivity
import com.jalretor.india.SplashActivity
import com.jalretor.india.models.CatListModel
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import d6.NavigationCallbacks
import d6.PlaybackStatus
import f6.AppState
import f6.ErrorLogger
import f6.NotificationHelper

/**
 * Two listeners are registered on the AudioPlayer, both in initMediaPlayer: the ExoMedia
 * OnErrorListener, which is this service's onError(Exception?), and a PlaybackStartListener that
 * handles preparation.
 */
class MediaPlayerService : Service(), MediaPlayer.OnCompletionListener,
    MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener,
    MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener, AudioManager.OnAudioFocusChangeListener,
    OnErrorListener {

    private val TAG = "MediaPlayerService"

    // Binder: Service <-> Activity
    private val iBinder = LocalBinder()

    // MediaPlayer required vars
    private var mediaPlayer: AudioPlayer? = null

    // MediaSession (Controls MediaPlayer inputs)
    private var mediaSessionManager: MediaSessionManager? = null
    /**
     * Stays null until the first onStartCommand that is granted audio focus. While it is null,
     * onStartCommand runs the one-time session and player setup.
     */
    private var mediaSession: MediaSessionCompat? = null
    private var transportControls: MediaControllerCompat.TransportControls? = null

    // Track vars
    var activeAudio: CatListModel? = null
    /**
     * Position of activeAudio in audioList, where -1 means no valid station. skipToNext and
     * skipToPrevious wrap it around the ends of the list and write each change back through
     * AppState.setStationPosition.
     */
    private var audioIndex = -1
    /**
     * The list is held by AppState, not owned here. onCreate, updateData and the binder method
     * playNewAudio reload it from AppState. The playNewAudio receiver indexes whatever list was
     * loaded last.
     */
    private var audioList: ArrayList<CatListModel>? = null

    // AudioFocus (Interruptions)
    private var audioManager: AudioManager? = null

    private var resumePosition = 0
    private var ongoingCall = false
    /**
     * Set to true when the player reports an HTTP invalid response code. No code in this class
     * sets it back to false.
     */
    var stationOffline = false
    /**
     * Chooses between the station's chUrl (true) and chUrl2 (false) in initMediaPlayer.
     * onSkipToNext, onSkipToPrevious and playNewAudio set it back to true before switching
     * station, and onError flips it for one fallback attempt.
     */
    private var playingCh1 = true

    private var fromUserClick = false


    /**
     * Created on first use, when the service already has a Context. The string is passed to
     * DefaultDataSourceFactory as the HTTP user agent, and both source builders share this one
     * factory.
     */
    private val dataSourceFactory: DataSource.Factory
            by lazy {
                DefaultDataSourceFactory(
                    this,
                    "TelguRadioOnline"
                )
            }

    private val customPolicy = UnlimitedRetryPolicy()

    /**
     * The comparison is exact and case-sensitive, so only the literal "dash" selects HLS. Null and
     * every other string fall to ProgressiveMediaSource.
     */
    private fun buildMediaSource(uri: Uri, type: String?): MediaSource {


        return if (type == "dash") {
            HlsMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(uri))

        } else {
            ProgressiveMediaSource
                .Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(uri))
        }
    }

    private fun buildRetryingMediaSource(uri: Uri): MediaSource {


        return ProgressiveMediaSource
            .Factory(dataSourceFactory)
            .setLoadErrorHandlingPolicy(customPolicy)
            .createMediaSource(MediaItem.fromUri(uri))
    }

    /**
     * Returns Int.MAX_VALUE for every data type, so ExoPlayer keeps retrying a failing load
     * instead of surfacing the error after the default retry count.
     */
    class UnlimitedRetryPolicy : DefaultLoadErrorHandlingPolicy() {
        override fun getMinimumLoadableRetryCount(i: Int): Int {
            return Int.MAX_VALUE
        }
    }

    /**
     * Loads the station list and the current station before any start command arrives, then
     * registers the three broadcast receivers that onDestroy unregisters. stopSelf does not return
     * early here, so the receivers are registered even when the index is bad, and onDestroy still
     * finds them to unregister.
     */
    override fun onCreate() {
        super.onCreate()
        notificationHelper = NotificationHelper(this)
        // Perform one-time setup procedures

        try {
            // Parses AppState's station JSON and stores it back, so afterwards audioList is the
            // list that AppState holds.
            val playerArrayList = parsedStationList
            AppState.setAudioList(playerArrayList)
            audioList = AppState.getAudioList()

            audioIndex = AppState.getStationPosition()

            // Example: with five stations the valid positions are 0 to 4. A stored 5 or -1
            // requests a stop instead of indexing out of range.
            if (audioIndex == -1 || audioIndex >= audioList!!.size) {
                // Index is in a bad state
                stopSelf()
            } else {
                activeAudio = audioList!![audioIndex]
            }

        } catch (e: NullPointerException) {
            stopSelf()
        }

        //ACTION_AUDIO_BECOMING_NOISY -- change in audio outputs -- BroadcastReceiver
        registerBecomingNoisyReceiver()
        //Listen for new Audio to play -- BroadcastReceiver
        registerPlayNewAudio()
        registerBluetoothReceiver()
    }

    //The system calls this method when the service is started
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Runs on every start, including each notification button press, because playbackAction
        // builds getService intents that arrive here.
        try {
            // Request audio focus
            if (!requestAudioFocus()) {
                // Without focus nothing is set up or played; the service stops.
                stopSelf()
                return START_STICKY
            }

            // Only the first start after creation builds the session and player and posts the
            // first notification. Later starts only dispatch the intent's action.
            if (mediaSession == null) {
                try {
                    //Initiate the MediaSession
                    initMediaSession()
                    //Initiate the MediaPlayer
                    initMediaPlayer()
                } catch (e: RemoteException) {
                    e.printStackTrace()
                    stopSelf()
                }
                //Build Media Notification
                buildNotification(PlaybackStatus.PLAYING)
            }

            //Handle Intent action from the notification buttons
            handleIncomingActions(intent)
        } catch (error : Exception) {
            error.printStackTrace()
        }

        return START_STICKY
    }

    /**
     * Every client gets the same LocalBinder. Its service property hands back this instance for
     * direct calls such as onSkipToNext, playNewAudio or isPlaying.
     */
    override fun onBind(intent: Intent): IBinder? {
        return iBinder
    }

    // Service Binder
    inner class LocalBinder : Binder() {
        val service: MediaPlayerService
            get() = this@MediaPlayerService
    }

    override fun onUnbind(intent: Intent): Boolean {
        // The session outlives the screens that bind: playback goes on, and it is released in
        // onDestroy.
        return super.onUnbind(intent)
    }

    /**
     * The session, audio-focus and notification steps are each wrapped in their own try, so an
     * exception in one of them does not skip the receiver unregistration at the end.
     */
    override fun onDestroy() {
        super.onDestroy()
       try {
           // Any exception is swallowed, including the case where no session was ever created.
           mediaSession!!.release()
       } catch (error : Exception) {
            error.printStackTrace()
       }
        if (mediaPlayer != null) {
            // Stopping comes before release(). The receivers unregistered below are the ones
            // registered in onCreate, so the pairs stay balanced.
            stopMedia()
            mediaPlayer!!.release()
        }
        // audioManager is set only by requestAudioFocus. If the service never received a start
        // command, this call throws, and the catch absorbs it.
        try {
            removeAudioFocus()
        } catch (error : Exception) {
            error.printStackTrace()
        }

        removeNotification()

        // Unregister BroadcastReceivers
        unregisterReceiver(becomingNoisyReceiver)
        unregisterReceiver(playNewAudio)
        // Unlike the two receivers above, the Bluetooth receiver is unregistered behind a flag
        // check, so calling this a second time does nothing.
        unregisterBluetoothReceiver()
    }

    //Handle errors
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        //Invoked when there has been an error during an asynchronous operation
        when (what) {
            // Each of the three known codes is logged with its extra detail code. Any other value
            // of what falls through without being logged.
            MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK -> Log.d(
                "MediaPlayer Error",
                "MEDIA ERROR NOT VALID FOR PROGRESSIVE PLAYBACK $extra"
            )
            MediaPlayer.MEDIA_ERROR_SERVER_DIED -> Log.d(
                "MediaPlayer Error",
                "MEDIA ERROR SERVER DIED $extra"
            )
            MediaPlayer.MEDIA_ERROR_UNKNOWN -> Log.d(
                "MediaPlayer Error",
                "MEDIA ERROR UNKNOWN $extra"
            )
        }
        // False reports the error as unhandled, which for a framework MediaPlayer means
        // onCompletion is called next.
        return false
    }

    /**
     * Focus changes arrive here because requestAudioFocus registers this service as the focus
     * listener.
     */
    override fun onAudioFocusChange(focusState: Int) {
        when (focusState) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                // resume playback
                if (mediaPlayer == null && resumeOnFocusGain) {
                    initMediaPlayer()
                    resumeOnFocusGain = false
                } else if (!mediaPlayer!!.isPlaying && resumeOnFocusGain) {
                    mediaPlayer?.start()
                    resumeOnFocusGain = false
                }
            }

            // Any loss, ducking included, pauses; a later gain resumes.
            AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                // If the player was already paused, nothing changes and resumeOnFocusGain stays
                // false, so a later gain leaves it paused.
                if (mediaPlayer!!.isPlaying) {
                    mediaPlayer!!.pause()
                    resumeOnFocusGain = true
                }
            }
        }
    }

    /**
     * Set only when a focus loss paused a player that was playing, and cleared once the gain
     * branch resumes it. This way a pause the user chose is not undone when focus returns.
     */
    private var resumeOnFocusGain = false

    /**
     * Every buffering update asks the registered screen to show its channel view.
     */
    override fun onBufferingUpdate(mp: MediaPlayer, percent: Int) {
        radioInterface!!.showChannelView()
    }

    /**
     * Ends everything: playback stops, the foreground notification is dropped, and then the
     * service asks to stop.
     */
    override fun onCompletion(mp: MediaPlayer) {
        stopMedia()
        removeNotification()
        stopSelf()

    }

    override fun onInfo(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        return false
    }

    override fun onPrepared(mp: MediaPlayer) {
        playMedia()
        buildNotification(PlaybackStatus.PLAYING)
    }

    override fun onSeekComplete(mp: MediaPlayer) {

    }

    /**
     * Public entry points for a bound screen, matching the MediaSession callbacks set up in
     * initMediaSession.
     */
    fun onPlay() {
        resumeMedia()
    }

    /**
     * Stops playback and removes the notification but leaves the service running. The session's
     * onStop, by contrast, also calls stopSelf.
     */
    fun onStop() {
        stopMedia()
        removeNotification()
    }

    fun onPause() {
        pauseMedia()
    }

    /**
     * The new station is chosen and started before updateMetaData and buildNotification run. Both
     * of those read activeAudio, so the session and the notification show the new station.
     */
    fun onSkipToNext() {
        // Reset before skipToNext so that the initMediaPlayer call inside it uses the new
        // station's primary chUrl.
        playingCh1 = true
        radioInterface!!.showChannelView()
        skipToNext()
        fromUserClick = true
        updateMetaData()
        buildNotification(PlaybackStatus.PLAYING)
    }

    /**
     * Same sequence as onSkipToNext, but moving one station back.
     */
    fun onSkipToPrevious() {
        playingCh1 = true
        radioInterface?.showChannelView()
        skipToPrevious()
        fromUserClick = true
        updateMetaData()
        buildNotification(PlaybackStatus.PLAYING)
    }

    /**
     * Moves to the next station with wrap-around: with 4 stations, index 3 goes to 0 and index 1
     * goes to 2. The position is saved in AppState before the player is rebuilt, so a later
     * playNewAudio or restart reads the same station.
     */
    fun skipToNext() {
        try {
            //if last in playlist
            if (audioIndex == audioList!!.size - 1) {
                audioIndex = 0
                activeAudio = audioList!![audioIndex]
            } else {
                //get next in playlist
                activeAudio = audioList!![++audioIndex]
            }
            //store the active audio index
            AppState.setStationPosition(audioIndex)
            // The player is stopped and reset before initMediaPlayer loads the new URL.
            stopMedia()
            //reset mediaPlayer
            mediaPlayer!!.reset()
            initMediaPlayer()
        } catch (ignored: Exception) {
            // With an empty list the index lookup throws, and this catch only logs it. No
            // notification or screen update follows from this method.
            ErrorLogger.log(TAG,"skipTonext error",ignored)
        }

    }

    /**
     * Mirror of skipToNext: with 4 stations, index 0 wraps to 3 and index 2 goes to 1.
     */
    private fun skipToPrevious() {
        try {
            if (audioIndex == 0) {
                //if first in playlist
                //set index to the last of audioList
                audioIndex = audioList!!.size - 1
                activeAudio = audioList!![audioIndex]
            } else {
                //get previous in playlist
                activeAudio = audioList!![--audioIndex]
            }
            AppState.setStationPosition(audioIndex)
            //Update stored index

            stopMedia()
            //reset mediaPlayer
            mediaPlayer!!.reset()
            initMediaPlayer()

        } catch (error: Exception) {
            ErrorLogger.log(TAG,"skipToPrevious error",error)
        }

    }

    /**
     * Called directly through the binder. It re-reads the list from AppState and resets
     * playingCh1, so a changed list and the primary URL are both picked up before the player is
     * rebuilt.
     */
    fun playNewAudio() {
        try {
            audioList = AppState.getAudioList()
            audioIndex = AppState.getStationPosition()
            playingCh1 = true

            // Example: with 10 stations, a stored position of 9 plays the last one, while 10 or -1
            // falls through to stopSelf.
            if (audioIndex != -1 && audioIndex < audioList!!.size) {
                activeAudio = audioList!![audioIndex]
                stopMedia()
                // reset mediaPlayer
                mediaPlayer!!.reset()
                radioInterface!!.showChannelView()
                fromUserClick = true
                initMediaPlayer()
                updateMetaData()
                buildNotification(PlaybackStatus.PLAYING)
                return
            }
            // Index is in a bad state
            stopSelf()
        } catch (error: Exception) {
            ErrorLogger.log(TAG,"playNewAudio error",error)
            // A null list or player also ends the service, after the error is logged.
            stopSelf()
        }
    }

    /**
     * Returns the primary chUrl whichever of the two URLs playingCh1 has selected, and null while
     * no station is chosen.
     */
    val currentPlayingURL: String?
        get() {
            if (activeAudio != null) {
                return activeAudio!!.chUrl
            }
            return null
        }

    /**
     * Created in onCreate. NotificationTarget posts through it and removeNotification cancels
     * through it, both using NOTIFICATION_ID.
     */
    internal var notificationHelper: NotificationHelper? = null

    private var notificationTarget: Target? = null


    /**
     * False when the player has not been built yet, or was released after a failed stop, pause or
     * resume.
     */
    fun isPlaying(): Boolean {
        return if (mediaPlayer != null) {
            mediaPlayer!!.isPlaying
        } else false

    }

    /**
     * Parses the JSON text of AppState.getStationList() on every read. Nothing is cached, so
     * onCreate and updateData each get a freshly parsed list.
     */
    private val parsedStationList: ArrayList<CatListModel>
        get() {
            val gson = Gson()

            // The anonymous TypeToken subclass keeps the generic element type that erasure would
            // otherwise drop, so Gson builds CatListModel items instead of generic maps.
            val type = object : TypeToken<ArrayList<CatListModel?>?>() {}.type
            return gson.fromJson(AppState.getStationList().toString(), type)
        }

    /**
     * Repeats the loading done in onCreate so the list and station are refreshed from AppState. It
     * does not touch the player, so the current stream keeps playing until something calls
     * initMediaPlayer.
     */
    fun updateData() {
        try {
            val playerArrayList = parsedStationList
            AppState.setAudioList(playerArrayList)
            audioList = AppState.getAudioList()

            audioIndex = AppState.getStationPosition()

            if (audioIndex == -1 || audioIndex >= audioList!!.size) {
                // Index is in a bad state
                stopSelf()
            } else {
                activeAudio = audioList!![audioIndex]
            }
        } catch (ignored: NullPointerException) {
            stopSelf()
        }

    }

    /**
     * ACTION_AUDIO_BECOMING_NOISY -- change in audio outputs --
     */
    private val becomingNoisyReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // The system sends this broadcast when audio output is about to move away from headphones,
        // so pausing keeps the stream from suddenly playing out loud.
        override fun onReceive(context: Context, intent: Intent) {
            //pause audio on ACTION_AUDIO_BECOMING_NOISY
            pauseMedia()
        }
    }

    private fun registerBecomingNoisyReceiver() {
        val intentFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)

        // API 33 added the registerReceiver overload that takes an export flag; older versions
        // only offer the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(becomingNoisyReceiver, intentFilter, RECEIVER_EXPORTED)
        } else {
            registerReceiver(becomingNoisyReceiver, intentFilter)
        }
    }

    /**
     * Built anew on each registerBluetoothReceiver call. The flag below records whether it is
     * currently registered.
     */
    private var bluetoothReceiver: BroadcastReceiver? = null
    private var bluetoothReceiverIsRegistered: Boolean = false
    private var a2dpReceiver: BroadcastReceiver? = null

    /**
     * Handles A2DP connection changes and headset audio state changes. Each event is checked
     * twice: first for a disconnect, which pauses, then for a connect, which starts playback.
     */
    private fun registerBluetoothReceiver() {
        // Intent filter for Bluetooth connections
        val filter = IntentFilter().apply {
            addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)
            addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED)
        }

        // BroadcastReceiver for handling Bluetooth events
        bluetoothReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action
                if (action != null) {
                    val extras = intent.extras

                    // Pause playback when the Bluetooth device disconnects
                    if (action == BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED) {
                        if (extras != null) {
                            // Example: STATE_CONNECTED to STATE_DISCONNECTING pauses playback. A
                            // disconnect that did not come from STATE_CONNECTED, such as one from
                            // STATE_CONNECTING, does not.
                            val state = extras.getInt(BluetoothProfile.EXTRA_STATE)
                            val prevState = extras.getInt(BluetoothProfile.EXTRA_PREVIOUS_STATE)
                            if ((state == BluetoothProfile.STATE_DISCONNECTED || state == BluetoothProfile.STATE_DISCONNECTING)
                                && prevState == BluetoothProfile.STATE_CONNECTED) {
                                pauseMedia()
                            }
                        }
                    } else if (action == BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED && extras != null) {
                        val state = extras.getInt(BluetoothProfile.EXTRA_STATE)
                        val prevState = extras.getInt(BluetoothProfile.EXTRA_PREVIOUS_STATE)
                        if (state == BluetoothHeadset.STATE_AUDIO_DISCONNECTED && prevState == BluetoothHeadset.STATE_AUDIO_CONNECTED) {
                            pauseMedia()
                        }
                    }

                    // Resume playback when the Bluetooth device connects
                    if (action == BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED) {
                        // Any A2DP event whose new state is STATE_CONNECTED starts the player,
                        // whatever the previous state was. playMedia does nothing if the player is
                        // already playing.
                        if (extras != null && extras.getInt(BluetoothProfile.EXTRA_STATE) == BluetoothProfile.STATE_CONNECTED) {
                            playMedia()
                        }
                    } else if (action == BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED && extras != null
                        && extras.getInt(BluetoothProfile.EXTRA_STATE) == BluetoothHeadset.STATE_AUDIO_CONNECTED) {
                        playMedia()
                    }
                }
            }
        }
        // Register the receiver with the intent filter
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(bluetoothReceiver, filter, RECEIVER_EXPORTED)
        } else {
            registerReceiver(bluetoothReceiver, filter)
        }

        // Set only after registration, so unregisterBluetoothReceiver skips the call when
        // registration never happened.
        bluetoothReceiverIsRegistered = true
    }

    private fun unregisterBluetoothReceiver() {
        if (bluetoothReceiverIsRegistered) {
            unregisterReceiver(bluetoothReceiver)
            bluetoothReceiverIsRegistered = false
        }
    }

    /**
     * Reads only the new position from AppState and indexes the list loaded earlier. It keeps the
     * current playingCh1 value. A null list counts as size 0, so any position then stops the
     * service.
     */
    private val playNewAudio = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            audioIndex = AppState.getStationPosition()


            if (audioIndex == -1 || audioIndex >= (audioList?.size ?: 0)) {
                // Index is in a bad state
                stopSelf()
                return
            } else {
                activeAudio = audioList!![audioIndex]
            }

            stopMedia()
            // reset mediaPlayer
            mediaPlayer!!.reset()
            initMediaPlayer()
            updateMetaData()
            buildNotification(PlaybackStatus.PLAYING)
        }
    }

    private fun registerPlayNewAudio() {
        //Register playNewMedia receiver
        val filter = IntentFilter(AppState.getPlayNewAudioAction())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(playNewAudio, filter, RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(playNewAudio, filter)
        }
    }

    /**
     * Playback Control
     */
    private fun initMediaPlayer() {
        try {
            // The same player object is reused across station changes. Only a failed stop, pause
            // or resume sets it to null, and then this call builds a new one.
            if (mediaPlayer == null) {
                mediaPlayer = AudioPlayer(applicationContext)
            }

            mediaPlayer?.apply {

                // A new PlaybackStartListener is set on every call. Once the source is prepared,
                // it starts playback, posts the PLAYING notification and tells the screen.
                setOnPreparedListener(
                    PlaybackStartListener(this, this@MediaPlayerService)
                )

            }

            mediaPlayer?.setOnErrorListener(this)

            // Reset so that the MediaPlayer is not pointing to another data source
            mediaPlayer?.reset()


            mediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)

            // With no station chosen, the player is left reset and idle.
            if (activeAudio == null) {
                return
            } else {
                // Example: a station plays chUrl until onError sets playingCh1 to false after an
                // HTTP response error. The next call then builds the source from chUrl2.
                val uriString =  if (playingCh1) activeAudio!!.chUrl else activeAudio!!.chUrl2
                // Any URL containing ".m3u8" is given the "dash" type, which buildMediaSource maps
                // to an HlsMediaSource. All other URLs go through ProgressiveMediaSource.
                val type = if (uriString?.contains(".m3u8") == true) "dash" else null

                val uri = Uri.parse(uriString)
                val mediaSource = buildMediaSource(uri, type)



                mediaPlayer?.setDataSource(Uri.parse(uriString), mediaSource)

                mediaPlayer?.start()
            }
        } catch (ignored: Exception) {
            // Any failure, a null station URL included, is logged and leaves the player without a
            // new source.
            ErrorLogger.log(TAG,"initMedia error",ignored)
        }

    }


    /**
     * Used by the Bluetooth receiver. It neither posts a notification nor builds a missing player,
     * so with a null player the exception is only logged.
     */
    private fun playMedia() {
        try {

            if (!mediaPlayer!!.isPlaying) {
                mediaPlayer!!.start()

            }
        } catch (ignored: Exception) {
            ErrorLogger.log(TAG,"playMedia error",ignored)
        }

    }

    /**
     * seekTo(0) after stop leaves the position at the start for the next start call.
     */
    private fun stopMedia() {
        try {

            // A missing player is not treated as an error, so onDestroy and station changes can
            // call this before any player exists.
            if (mediaPlayer == null) return
            if (mediaPlayer!!.isPlaying) {
                mediaPlayer?.stop()
                mediaPlayer?.seekTo(0)
            }
        } catch (ignored: Exception) {
            ErrorLogger.log(TAG,"stopMedia error",ignored)
            // After a failure the old player is released and a new one is built in its place.
            mediaPlayer?.release()
            mediaPlayer = null
            initMediaPlayer()
        }

    }

    /**
     * Only a playing player is paused, so repeated noisy or Bluetooth events do not rebuild the
     * notification.
     */
    private fun pauseMedia() {
        try {

            if (mediaPlayer!!.isPlaying) {
                mediaPlayer?.pause()
                buildNotification(PlaybackStatus.PAUSED)
            }
        } catch (ignored: Exception) {
            ErrorLogger.log(TAG,"pauseMedia error",ignored)
            mediaPlayer?.release()
            mediaPlayer = null
            initMediaPlayer()
        }

    }

    /**
     * Only a stopped or paused player is started, and the notification is then switched to show
     * the pause button.
     */
    private fun resumeMedia() {
        try {

            if (!mediaPlayer!!.isPlaying) {
                mediaPlayer!!.start()
                buildNotification(PlaybackStatus.PLAYING)
            }
        } catch (ignored: Exception) {
            ErrorLogger.log(TAG,"resumeMedia error",ignored)
            mediaPlayer?.release()
            mediaPlayer = null
            initMediaPlayer()
        }

    }

    /**
     * Uses the stream-type overload with AUDIOFOCUS_GAIN, a request for focus of unknown length.
     * It also stores the audioManager that removeAudioFocus relies on.
     */
    private fun requestAudioFocus(): Boolean {
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        val result = audioManager!!.requestAudioFocus(
            this,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    /**
     * Returns whether the system accepted the abandon request for this listener.
     */
    private fun removeAudioFocus(): Boolean {
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED ==
                audioManager!!.abandonAudioFocus(this)
    }


    /**
     * Handle Intent
     */
    private fun handleIncomingActions(playbackAction: Intent?) {
        // A start with no action, such as the service's first start, only runs the setup in
        // onStartCommand.
        if (playbackAction == null || playbackAction.action == null) return

        val actionString = playbackAction.action
        // The screen that registered is told of each tapped notification button here.
        if (actionString.equals(ACTION_PLAY, ignoreCase = true)) {
            resumeMedia()
            radioInterface?.onPlaybackStarted()
        } else if (actionString.equals(ACTION_PAUSE, ignoreCase = true)) {
            pauseMedia()
            radioInterface?.onPlaybackPaused()
        } else if (actionString.equals(ACTION_NEXT, ignoreCase = true)) {
            skipToNext()
            radioInterface?.next()
        } else if (actionString.equals(ACTION_PREVIOUS, ignoreCase = true)) {
            skipToPrevious()
            radioInterface?.onChannelChanged()
        } else if (actionString.equals(ACTION_STOP, ignoreCase = true)) {
            stopMedia()
        }
    }

    /**
     * Notification actions -> Playback Control
     *
     */
    internal fun playbackAction(actionNumber: Int): PendingIntent {
        // Each number gives its own action and its own request code, so the three PendingIntents
        // the notification uses never overwrite one another. Any other number yields an intent
        // with no action, which handleIncomingActions ignores.
        val playbackAction = Intent(this, MediaPlayerService::class.java)
        when (actionNumber) {
            // The screen hears of a button when it is tapped (handleIncomingActions), not here,
            // where every notification build passes.
            0 -> {
                //Play
                playbackAction.action = ACTION_PLAY
            }

            1 -> {
                //Pause
                playbackAction.action = ACTION_PAUSE
            }

            2 -> {
                //Next track
                playbackAction.action = ACTION_NEXT
            }

            3 -> {
                //Previous track
                playbackAction.action = ACTION_PREVIOUS
            }
        }
        return PendingIntent.getService(this, actionNumber, playbackAction, PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * Picasso calls one of its callbacks with the station image. Only then is the notification
     * built, so nothing is posted while the image is still loading.
     */
    private class NotificationTarget internal constructor(
        private val builder: TaskStackBuilder,
        private val state: PlaybackStatus,
        private val service: MediaPlayerService
    ) : Target {

        override fun onPrepareLoad(placeHolderDrawable: Drawable) {

        }

        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {

            val api = Build.VERSION.SDK_INT
            val contentIntent = builder.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE)
            var play_pauseAction: PendingIntent? = null

            //Build a new notification according to the current state of the MediaPlayer
            var icon = android.R.drawable.ic_media_pause

            // Example: PLAYING shows a pause button whose intent carries ACTION_PAUSE, and PAUSED
            // shows a play button with ACTION_PLAY. Any other state leaves the middle action with
            // no intent and the pause icon.
            if (state == PlaybackStatus.PLAYING) {
                //create the pause action
                play_pauseAction = service.playbackAction(1)
            } else if (state == PlaybackStatus.PAUSED) {
                //create the play action
                play_pauseAction = service.playbackAction(0)
                icon = android.R.drawable.ic_media_play
            }

            // The compact view shows all three actions, previous, play/pause and next, in the
            // order they are added below.
            val notificationbuilder = NotificationCompat.Builder(
                service.applicationContext,
                service.getString(R.string.default_notification_channel_id)
            )
                .setShowWhen(false)
                .setStyle(
                    androidx.media.app.NotificationCompat.MediaStyle()
                        .setShowActionsInCompactView(0, 1, 2)

                )
                .setAutoCancel(false)
                .setColor(ContextCompat.getColor(service.applicationContext, R.color.colorPrimary))
                .setLargeIcon(bitmap)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentIntent(contentIntent)
                .setContentTitle(service.activeAudio!!.chName)
                .setChannelId(service.getString(R.string.default_notification_channel_id))

                .addAction(android.R.drawable.ic_media_previous, "previous",
                    service.playbackAction(3))
                .addAction(icon, "pause",
                    play_pauseAction)
                .addAction(android.R.drawable.ic_media_next, "next",
                    service.playbackAction(2))
                .build()

            // The notification is posted first, then reused to enter the foreground on API 26+. Up
            // to API 29 the two-argument startForeground is used; above that, the media-playback
            // service type is passed. Below API 26 the service is not put in the foreground here.
            service.notificationHelper?.notify(NOTIFICATION_ID, notificationbuilder)
            if (api >= Build.VERSION_CODES.O) {
            try {
                if(api <= Build.VERSION_CODES.Q) {
                    service.startForeground(NOTIFICATION_ID, notificationbuilder);
                } else {
                    service.startForeground(
                        NOTIFICATION_ID,
                        notificationbuilder,
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                    );
                }

            }
            catch (error: Exception) {
                error.printStackTrace()
            }
            }

        }

        /**
         * A failed image load posts the notification with the app's notification icon instead.
         */
        override fun onBitmapFailed(e: Exception, errorDrawable: Drawable) {
            onBitmapLoaded(BitmapFactory.decodeResource(service.resources, R.drawable.notif_icon), Picasso.LoadedFrom.NETWORK)
        }
    }


    /**
     * MediaSession and Notification actions
     */
    private fun initMediaSession() {
        // Guards against a second session. onStartCommand also checks mediaSession before calling
        // this.
        if (mediaSession != null) return  //mediaSession exists


        mediaSessionManager = getSystemService(Context.MEDIA_SESSION_SERVICE) as MediaSessionManager

        // Create a new MediaSession
        mediaSession = MediaSessionCompat(applicationContext, "AudioPlayer")
        transportControls = mediaSession!!.controller.transportControls
        //set MediaSession -- ready to receive media commands
        mediaSession!!.isActive = true
        //indicate that the MediaSession handles transport control commands
        mediaSession!!.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)

        //Set mediaSession's MetaData
        updateMetaData()

        // Attach Callback to receive MediaSession updates
        mediaSession!!.setCallback(object : MediaSessionCompat.Callback() {
            // Implement callbacks
            override fun onPlay() {
                super.onPlay()
                resumeMedia()
            }

            override fun onPause() {
                super.onPause()
                pauseMedia()
            }

            // Session callbacks map onto the same helpers that the notification intents use.
            // Unlike the service's own onSkipToNext, they do not reset playingCh1.
            override fun onSkipToNext() {
                super.onSkipToNext()
                radioInterface!!.showChannelView()

                skipToNext()
                updateMetaData()
                buildNotification(PlaybackStatus.PLAYING)
            }

            override fun onSkipToPrevious() {
                super.onSkipToPrevious()
                radioInterface!!.showChannelView()

                skipToPrevious()
                updateMetaData()
                buildNotification(PlaybackStatus.PLAYING)
            }

            override fun onPrepare() {
                super.onPrepare()
                buildNotification(PlaybackStatus.PLAYING)
            }

            // Unlike the service's public onStop, this also ends the service.
            override fun onStop() {
                super.onStop()
                // Stop the service
                removeNotification()
                stopSelf()
            }
        })
    }

    /**
     * The station name goes in as the artist and the app name as the title, with a fixed drawable
     * as album art. mediaSession!! means this must run after initMediaSession.
     */
    private fun updateMetaData() {
        if (activeAudio == null) return  //activeAudio not sets

        //Load a bitmaps
        val albumArt = BitmapFactory.decodeResource(
            resources,
            R.drawable.image
        ) //replace with medias's albumArt
        // Update the current metadata
        mediaSession!!.setMetadata(
            MediaMetadataCompat.Builder()
                .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, albumArt)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, activeAudio!!.chName)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, "")
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, getString(R.string.app_name))
                .build()
        )
    }

    private fun buildNotification(playbackStatus: PlaybackStatus) {

        try {
            // The back stack puts MainActivity under RadioStationActivity, so tapping the
            // notification opens the station screen and Back leads to MainActivity. The
            // fromService extra marks the launch.
            val stackBuilder = TaskStackBuilder.create(this) //Adds MainActivity into current stack

            val myIntent = Intent(this, RadioStationActivity::class.java)
            myIntent.putExtra("fromService", true)

            stackBuilder.addNextIntent(
                Intent(
                    this,
                    MainActivity::class.java
                )
            )
            stackBuilder.addNextIntent(myIntent)

            // Picasso loads the image asynchronously. The placeholder and error image are both
            // notif_icon, and on failure onBitmapFailed still posts the notification.
            Picasso
                .get()
                .load(activeAudio!!.chImage)
                .placeholder(R.drawable.notif_icon)
                .error(R.drawable.notif_icon)
                // Picasso holds a Target only weakly, so the service keeps it until it is called.
                .into(NotificationTarget(stackBuilder, playbackStatus, this).also { notificationTarget = it })
        } catch (error: Exception) {
            // If building fails, for example because activeAudio is null, the error is logged and
            // the splash screen is launched as a new task.
            ErrorLogger.log(TAG,"buildNotification error",error)
            val intent = Intent(this, SplashActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }

    }

    private fun removeNotification() {
        try {

            // On API 26+ stopForeground(true) also removes the notification. Below that the
            // notification stays up until cancel runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                stopForeground(true)
            } else {
                stopForeground(false)
            }
            notificationHelper?.cancel(NOTIFICATION_ID)
        } catch (error : Exception) {
            ErrorLogger.log(TAG,"removeNotification error",error)
        }
    }

   /**
    * Runs once per successful preparation of a source. It starts the player and announces
    * playback. radioInterface is the companion's static field, so the listener needs no reference
    * to the screen.
    */
   class PlaybackStartListener internal constructor(
        private val player: AudioPlayer,
        private val service: MediaPlayerService
    ) : OnPreparedListener {
        override fun onPrepared() {
            player.start()
            service.buildNotification(
                PlaybackStatus.PLAYING
            )
            if (radioInterface != null)
            {
                radioInterface!!.onPlaybackStarted()
            }


        }


    }

    /**
     * Every player error tells the screen that playback stopped. Only HTTP response-code failures
     * mark the station offline and may switch URL; other errors are just printed.
     */
    override fun onError(e: Exception?): Boolean {
        if (radioInterface != null)
        {
            radioInterface!!.onPlaybackStopped()
        }


        if (e?.cause is HttpDataSource.InvalidResponseCodeException) {
            stationOffline = true
            if (playingCh1) {
                // On an error caused by InvalidResponseCodeException, the first failure switches to the secondary URL
                // (chUrl2) and rebuilds the player. A second failure only flips back to chUrl
                // without retrying, so each station gets at most one fallback attempt until
                // playingCh1 is set to true again.
                playingCh1 = false
                initMediaPlayer()
            } else {
                playingCh1 = true
            }
        }
        e?.printStackTrace()

        // Returns false, so the error is not reported to AudioPlayer as handled.
        return false;
    }
    companion object {


        /**
         * handleIncomingActions matches these strings case-insensitively. They only have to agree
         * with the values playbackAction sets.
         */
        private const val ACTION_PLAY = "com.example.audioplayer.ACTION_PLAY"
        private const val ACTION_PAUSE = "com.example.audioplayer.ACTION_PAUSE"
        private const val ACTION_PREVIOUS = "com.example.audioplayer.ACTION_PREVIOUS"
        private const val ACTION_NEXT = "com.example.audioplayer.ACTION_NEXT"
        private const val ACTION_STOP = "com.example.audioplayer.ACTION_STOP"
        /**
         * Static, so it outlives any single service instance and is shared with
         * PlaybackStartListener. Each setRadioInterface call replaces it, and nothing in this
         * class clears it.
         */
        private var radioInterface: NavigationCallbacks? = null

        fun setRadioInterface(callbacks : NavigationCallbacks) {
            radioInterface = callbacks
        }

        //AudioPlayer notification ID
        const val NOTIFICATION_ID: Int = 101
    }
}
