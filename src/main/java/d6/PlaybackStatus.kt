package d6

enum class PlaybackStatus {
    PLAYING, PAUSED
}
