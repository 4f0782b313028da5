/*
 * Shows a fixed JSONArray of stations as rows with a name and a logo with rounded corners. Each
 * logo is first asked of Picasso with an offline-only policy. If that fails,
 * FavoriteImageRetryCallback loads it again without that limit. bindRow and the callback share one
 * Ref.ObjectRef that holds the parsed station, so the retry reads the exact object the bind
 * parsed. A tap passes the array and the position to AppState, starts the playback service through
 * ChannelCallbacks, and opens RadioStationActivity.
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
class FavoriteStationAdapter(
    mContext: Context,
    private val stations: JSONArray?,
    startServiceInterface: ChannelCallbacks,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val context: Context = mContext
    private val startServiceListener: ChannelCallbacks = startServiceInterface

    override fun getItemCount(): Int {
        return stations?.length() ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindRow(holder as FavoriteViewHolder, position)
    }

    fun bindRow(holder: FavoriteViewHolder, position: Int) {
        // The box records how far parsing got. It stays null if getJSONObject threw and holds the
        // object if a later key lookup threw. The catch block and the retry callback both read it.
        val currentStation: Ref.ObjectRef<JSONObject?> = Ref.ObjectRef()
        try {
            // A bad index, a non-object entry or a missing key throws JSONException. It is logged,
            // and the catch clears what the recycled row held.
            currentStation.element = stations!!.getJSONObject(position)
            holder.nameView.text = (currentStation.element as JSONObject).getString("ch_name")

            // Corners here are 30 dp, with the same grey 1 dp border as the other station rows.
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
                .into(holder.logoView, FavoriteImageRetryCallback(currentStation, options, holder))
        } catch (e: JSONException) {
            e.printStackTrace()
            // Example: for {"ch_name":"A"} with no "ch_image", the name is set and then the image
            // lookup throws. The box holds the object, so the row shows "A". If getJSONObject
            // threw instead, the box is null and the name becomes "".
            holder.nameView.text = currentStation.element?.optString("ch_name") ?: ""
            // Cancelling any earlier Picasso request for this recycled ImageView stops it from
            // drawing another station's logo over the icon.
            Picasso.get().cancelRequest(holder.logoView)
            holder.logoView.setImageResource(R.drawable.ic_radio_icon)
        }

        // The listener is attached even when parsing failed above.
        holder.itemView.setOnClickListener { v: View -> openStation(this@FavoriteStationAdapter, holder, v) }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): FavoriteViewHolder {
        val v: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.category_list_row, null)
        return FavoriteViewHolder(v)
    }

    // ___________________________________________________________________________________________
    // FUNCTION CALLBACK
    // ___________________________________________________________________________________________

    companion object {
        private fun openStation(adapter: FavoriteStationAdapter, holder: FavoriteViewHolder, view: View) {
            val nextScreenIntent = Intent(adapter.context, RadioStationActivity::class.java)
            val appState: AppState = AppState
            // The same array this adapter shows is stored, paired with the tapped position read at
            // tap time.
            appState.setStationList(adapter.stations!!)
            appState.setStationPosition(holder.bindingAdapterPosition)
            // AppState is filled and the service started before the activity launches, so the
            // station screen finds both ready.
            adapter.startServiceListener.startPlaybackService()
            adapter.context.startActivity(nextScreenIntent)
            (adapter.context as Activity).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

    inner class FavoriteViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.textViewListTitle)
        val logoView: ImageView = view.findViewById(R.id.imageViewListLogo)
    }

    /**
     * The callback is only created after getJSONObject and both getString calls have succeeded, so
     * the box is non-null whenever it runs.
     */
    private class FavoriteImageRetryCallback(
        private val currentStation: Ref.ObjectRef<JSONObject?>,
        private val options: Transformation,
        private val holder: FavoriteViewHolder,
    ) : Callback {

        /**
         * Nothing to do, because the cache-only load already drew the logo.
         */
        override fun onSuccess() {
        }

        /**
         * The key was read successfully in bindRow. The retry drops the offline policy and has no
         * callback, so a second failure just shows the error icon and does not try again.
         */
        override fun onError(e: Exception?) {
            Picasso.get()
                .load((currentStation.element as JSONObject).getString("ch_image"))
                .placeholder(R.drawable.ic_radio_icon)
                .fit()
                .error(R.drawable.ic_radio_icon)
                .transform(options)
                .into(holder.logoView)
        }
    }
}
