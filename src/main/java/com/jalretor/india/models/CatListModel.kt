package com.jalretor.india.models

import com.google.gson.annotations.SerializedName

/** A station as Gson reads it from a catalogue station object. */
class CatListModel {
    @SerializedName("ch_name")
    var chName: String? = null

    @SerializedName("ch_image")
    var chImage: String? = null

    @SerializedName("ch_url")
    var chUrl: String? = null

    @SerializedName("ch_url2")
    var chUrl2: String? = null
}
