package d6

/** What the playback service tells the screen that registered with it. */
interface NavigationCallbacks {
    fun onPlaybackStarted()
    fun onPlaybackStopped()
    fun onPlaybackPaused()
    fun showListView()
    fun showChannelView()
    fun next()
    fun onChannelChanged()
}
