package d6

/** Starts the playback service when a station is tapped. */
interface ChannelCallbacks {
    fun startPlaybackService()
}
