package f6

/** What the show-all screen lists: the favourites or one category. */
enum class ListMode {
    FAV, CAT
}
