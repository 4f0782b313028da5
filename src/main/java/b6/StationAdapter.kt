/*
 * Shows a fixed JSONArray of stations as rows with a name and a logo with rounded corners.
 * NestedCategoryAdapter uses it as the horizontal list inside each category row. Each logo is
 * first asked of Picasso from cache only. If that fails, StationImageRetryCallback loads it again
 * from the network. Both read the parsed station from one shared Ref.ObjectRef. A tap passes the
 * array and position to AppState, marks the start as coming from a category, starts the playback
 * service, and opens RadioStationActivity.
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
import com.squareup.picasso.Callback
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation
import d6.ChannelCallbacks
import f6.AppState
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * mContext has to be an Activity, because openStation casts it to apply the slide transition.
 */
class StationAdapter(
    mContext: Context,
    private val stations: JSONArray?,
    startServiceInterface: ChannelCallbacks,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val context: Context = mContext
    private val startServiceListener: ChannelCallbacks = startServiceInterface

    override fun getItemCount(): Int {
        // A null array gives zero rows, so bindRow only runs when stations is set.
        return stations?.length() ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindRow(holder as StationViewHolder, position)
    }

    fun bindRow(holder: StationViewHolder, position: Int) {
        // The box stays null if getJSONObject fails and holds the station if a later key lookup
        // fails. The catch block and the retry callback both rely on this difference.
        val currentStation: Ref.ObjectRef<JSONObject?> = Ref.ObjectRef()
        try {
            // An out-of-range position, a non-object entry, or a missing "ch_name" or "ch_image"
            // throws JSONException. The catch then clears what the recycled row showed.
            currentStation.element = stations!!.getJSONObject(position)
            holder.nameView.text = (currentStation.element as JSONObject).getString("ch_name")

            // Corners are 30 dp, with a grey 1 dp border, and the image is not an oval.
            val options: Transformation = RoundedTransformationBuilder()
                .borderColor(Color.parseColor("#8c8c8c"))
                .borderWidthDp(1.0f)
                .cornerRadiusDp(30f)
                .oval(false)
                .build()

            // Cached logo first; the callback retries from the network on failure
            Picasso.get()
                .load((currentStation.element as JSONObject).getString("ch_image"))
                .networkPolicy(NetworkPolicy.OFFLINE)
                .placeholder(R.drawable.ic_radio_icon)
                .error(R.drawable.ic_radio_icon)
                .fit()
                .transform(options)
                .into(holder.logoView, StationImageRetryCallback(currentStation, options, holder))
        } catch (e: JSONException) {
            e.printStackTrace()
            // Example: for {"ch_name":"Radio"} with no "ch_image", the box holds the object, so
            // the name stays "Radio". When the entry is not an object at all, the box is null and
            // the name is cleared to "".
            holder.nameView.text = currentStation.element?.optString("ch_name") ?: ""
            // This cancels any earlier Picasso request for the recycled ImageView, so a late load
            // cannot draw a stale logo over the icon.
            Picasso.get().cancelRequest(holder.logoView)
            holder.logoView.setImageResource(R.drawable.ic_radio_icon)
        }

        // The listener is attached even when parsing failed above.
        holder.itemView.setOnClickListener { v: View -> openStation(this@StationAdapter, holder, v) }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): StationViewHolder {
        val v: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.category_list_row, null)
        return StationViewHolder(v)
    }

    companion object {
        private fun openStation(adapter: StationAdapter, holder: StationViewHolder, view: View) {
            val nextScreenIntent = Intent(adapter.context, RadioStationActivity::class.java)
            val appState: AppState = AppState
            // The stored list is this row's category array, not the full station list, and the
            // position indexes into it.
            appState.setStationList(adapter.stations!!)
            appState.setStationPosition(holder.bindingAdapterPosition)
            // This flag is what sets this path apart from the search and favourites adapters,
            // which never set it.
            appState.setFromCategory(true)
            // AppState is filled before the service starts and the activity launches, so both find
            // the list and position already in place.
            adapter.startServiceListener.startPlaybackService()
            adapter.context.startActivity(nextScreenIntent)
            (adapter.context as Activity).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

    inner class StationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.textViewListTitle)
        val logoView: ImageView = view.findViewById(R.id.imageViewListLogo)
    }

    /**
     * The callback exists only after the station and its "ch_image" were read successfully, so the
     * box it holds is non-null.
     */
    private class StationImageRetryCallback(
        private val currentStation: Ref.ObjectRef<JSONObject?>,
        private val options: Transformation,
        private val holder: StationViewHolder,
    ) : Callback {

        /**
         * Nothing to do, because the cache-only load already drew the logo.
         */
        override fun onSuccess() {
        }

        /**
         * Loads the image again with Picasso's default network policy and no callback. If this
         * second attempt fails too, it shows the error icon and stops.
         */
        override fun onError(e: Exception?) {
            Picasso.get()
                .load((currentStation.element as JSONObject).getString("ch_image"))
                .placeholder(R.drawable.ic_radio_icon)
                .error(R.drawable.ic_radio_icon)
                .fit()
                .transform(options)
                .into(holder.logoView)
        }
    }
}
