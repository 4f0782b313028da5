/*
 * Shows a JSONArray of station objects as rows with a name, a category and a logo. Picasso loads
 * each logo and gives it rounded corners. The owner can swap in a whole new array through
 * setStations. A tap passes the array and the tapped position to AppState and asks
 * ChannelCallbacks to start the playback service. It then opens RadioStationActivity. Because the
 * array is read at tap time, a tap after setStations hands the new array to the station screen.
 */
package b6

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalretor.india.R
import com.jalretor.india.RadioStationActivity
import com.makeramen.roundedimageview.RoundedTransformationBuilder
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation
import d6.ChannelCallbacks
import f6.AppState
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * mContext has to be an Activity, because openStation casts it to apply the slide transition.
 */
class ChannelListAdapter(
    mContext: Context,
    private var stations: JSONArray?,
    startServiceInterface: ChannelCallbacks,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val context: Context = mContext
    private val startServiceListener: ChannelCallbacks = startServiceInterface

    /**
     * The whole list is replaced and every row is redrawn, with no item-level diff. Positions
     * taken before the call index into the new array afterwards.
     */
    fun setStations(jsonArray: JSONArray) {
        stations = jsonArray
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // A null array gives zero rows, so bindRow only runs once stations is set.
        return stations?.length() ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindRow(holder as ChannelViewHolder, position)
    }

    fun bindRow(holder: ChannelViewHolder, position: Int) {
        try {
            val station: JSONObject = stations!!.getJSONObject(position)
            // getString throws JSONException when "ch_name" is missing, which skips the rest of
            // the try block for this row.
            holder.nameView.text = station.getString("ch_name")
            // A station without "cat_name" shows an empty category.
            holder.categoryView.text = station.optString("cat_name")

            // The same transformation is built again on every bind: a grey 1 dp border and 10 dp
            // corners, not an oval.
            val options: Transformation = RoundedTransformationBuilder()
                .borderColor(Color.parseColor("#8c8c8c"))
                .borderWidthDp(1.0f)
                .cornerRadiusDp(10f)
                .oval(false)
                .build()

            // fit() scales the image to the ImageView's measured size. The radio icon shows while
            // the image loads and stays there if the load fails.
            Picasso.get()
                .load(station.getString("ch_image"))
                .placeholder(R.drawable.ic_radio_icon)
                .error(R.drawable.ic_radio_icon)
                .fit()
                .transform(options)
                .into(holder.logoView)
        } catch (e: JSONException) {
            // A bad entry is only logged. The click listener below is still attached, so the row
            // can still be tapped.
            e.printStackTrace()
        }

        holder.itemView.setOnClickListener { v: View -> openStation(this@ChannelListAdapter, holder, v) }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ChannelViewHolder {
        val v: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.search_list_row, null)
        return ChannelViewHolder(v)
    }

    // ___________________________________________________________________________________________
    // FUNCTION CALLBACK
    // ___________________________________________________________________________________________

    companion object {
        private fun openStation(adapter: ChannelListAdapter, holder: ChannelViewHolder, view: View) {
            val nextScreenIntent = Intent(adapter.context, RadioStationActivity::class.java)
            val appState: AppState = AppState
            // The list is stored together with a position into it. Both have to come from the same
            // array for RadioStationActivity to pick the tapped station.
            appState.setStationList(adapter.stations!!)
            // The position is read at tap time, so it follows any shift in the list since the row
            // was bound.
            appState.setStationPosition(holder.bindingAdapterPosition)
            // The service is started and AppState is filled before the activity launches. The
            // station screen therefore finds its list and position already set.
            adapter.startServiceListener.startPlaybackService()
            adapter.context.startActivity(nextScreenIntent)
            (adapter.context as Activity).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

    inner class ChannelViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.textViewSearchListName)
        val categoryView: TextView = view.findViewById(R.id.textViewSearchListCategory)
        val logoView: ImageView = view.findViewById(R.id.imageViewSearchListLogo)
    }
}
