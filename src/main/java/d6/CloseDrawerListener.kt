package d6

interface CloseDrawerListener {
    fun close()
}
