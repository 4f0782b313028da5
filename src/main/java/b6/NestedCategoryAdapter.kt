/*
 * Each row stands for one Category. It shows the title, a horizontal inner RecyclerView of that
 * category's stations run by a new StationAdapter, and a "more" button. Station taps inside a row
 * go through StationAdapter, which gets this adapter's ChannelCallbacks to start playback. The
 * button puts the category's station list and title into AppState, sets ListMode.CAT, and opens
 * ShowAllActivity. ShowAllActivity reads its data only from AppState.
 */
package b6

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalretor.india.R
import com.jalretor.india.ShowAllActivity
import d6.ChannelCallbacks
import e6.Category
import f6.AppState
import f6.ListMode
import java.util.ArrayList

/**
 * mContext has to be an Activity, because openShowAll casts it to apply the slide transition.
 */
class NestedCategoryAdapter(
    mContext: Context,
    private val items: ArrayList<Category>?,
    startServiceInterface: ChannelCallbacks,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val context: Context = mContext
    private val startServiceListener: ChannelCallbacks = startServiceInterface

    override fun getItemCount(): Int {
        // A null list gives zero rows, so bindRow only runs when items is non-null.
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindRow(holder as NestedCategoryViewHolder, position)
    }

    fun bindRow(itemRowHolder: NestedCategoryViewHolder, position: Int) {
        val sectionName: String? = items!![position].catName
        val singleSectionStationArray = items[position].catList
        itemRowHolder.nameView.text = sectionName
        // Horizontal list of the category's stations inside the row
        val nestedAdapter = StationAdapter(context, singleSectionStationArray, startServiceListener)
        itemRowHolder.channelList.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        itemRowHolder.channelList.adapter = nestedAdapter
        // The inner horizontal list does not take part in nested scrolling with its parent.
        itemRowHolder.channelList.isNestedScrollingEnabled = false
        itemRowHolder.moreButton.setOnClickListener { v: View ->
            openShowAll(itemRowHolder, this@NestedCategoryAdapter, v) }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): NestedCategoryViewHolder {
        val v: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.nested_category_row_layout, null)
        return NestedCategoryViewHolder(v)
    }

    inner class NestedCategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.sectionTitle)
        val channelList: RecyclerView = view.findViewById(R.id.channelList)
        val moreButton: TextView = view.findViewById(R.id.btnMore)
    }

    companion object {
        private fun openShowAll(holder: NestedCategoryViewHolder, adapter: NestedCategoryAdapter, view: View) {
            // The position is read at tap time, so it follows any shift in the list since the row
            // was bound.
            val position = holder.bindingAdapterPosition
            val nextScreenIntent = Intent(adapter.context, ShowAllActivity::class.java)
            val appState: AppState = AppState
            // The tapped category must have both catList and catName set.
            appState.setShowAllStations(adapter.items!![position].catList!!)
            appState.setShowAllTitle(adapter.items[position].catName!!)
            appState.setListMode(ListMode.CAT)
            // Unlike the drawer version, this path neither closes a drawer nor starts the playback
            // service.
            adapter.context.startActivity(nextScreenIntent)
            (adapter.context as Activity).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }
}
