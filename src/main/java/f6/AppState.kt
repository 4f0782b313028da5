package f6

import com.jalretor.india.models.CatListModel
import org.json.JSONArray

/**
 * What the screens and the playback service share while the app runs. The favourites live in
 * SharedPreferences under getPrefsName()/getPrefsKey() as a JSON array of station objects.
 */
object AppState {
    private var radioData = JSONArray()
    private var showAllStations = JSONArray()
    private var showAllTitle = ""
    private var listMode = ListMode.CAT
    private var stationList = JSONArray()
    private var stationPosition = -1
    private var audioList: ArrayList<CatListModel>? = null
    private var fromCategory = false
    private var inForeground = false

    /** The catalogue's categories ("radio_data"). */
    fun getRadioData(): JSONArray = radioData

    fun setRadioData(data: JSONArray) {
        radioData = data
    }

    /** The stations the show-all screen lists, under its title and mode. */
    fun getShowAllStations(): JSONArray = showAllStations

    fun setShowAllStations(stations: JSONArray) {
        showAllStations = stations
    }

    fun getShowAllTitle(): String = showAllTitle

    fun setShowAllTitle(title: String) {
        showAllTitle = title
    }

    fun getListMode(): ListMode = listMode

    fun setListMode(mode: ListMode) {
        listMode = mode
    }

    /** The list a station was chosen from; empty until a station is tapped. */
    fun getStationList(): JSONArray = stationList

    fun setStationList(stations: JSONArray) {
        stationList = stations
    }

    /** The chosen station's index in getStationList(), -1 when none. */
    fun getStationPosition(): Int = stationPosition

    fun setStationPosition(position: Int) {
        stationPosition = position
    }

    /** getStationList() parsed into models by the playback service. */
    fun getAudioList(): ArrayList<CatListModel>? = audioList

    fun setAudioList(list: ArrayList<CatListModel>) {
        audioList = list
    }

    fun setFromCategory(value: Boolean) {
        fromCategory = value
    }

    fun setInForeground(value: Boolean) {
        inForeground = value
    }

    fun getPlayNewAudioAction(): String = "com.jalretor.india.PlayNewAudio"

    fun getPrefsName(): String = "com.jalretor.india.prefs"

    fun getPrefsKey(): String = "favorites"
}
