/*
 * Shows each Category as a one-line text row in a drawer list, binding only its name. A tap does
 * the real work: it puts that category's station list and title into the shared AppState and sets
 * the list mode to categories. It then closes the drawer through CloseDrawerListener and opens
 * ShowAllActivity with a slide animation. The next screen gets its data only from AppState, not
 * from the Intent, so AppState has to be filled before startActivity runs.
 */
package b6

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalretor.india.R
import com.jalretor.india.ShowAllActivity
import d6.CloseDrawerListener
import e6.Category
import f6.AppState
import f6.ListMode
import java.util.ArrayList

/**
 * mContext has to be an Activity, because openShowAll casts it to apply the slide transition.
 */
class CategoryAdapter(
    mContext: Context,
    private val items: ArrayList<Category>?,
    closeDrawerInterface: CloseDrawerListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val context: Context = mContext
    private val closeDrawerListener: CloseDrawerListener = closeDrawerInterface

    override fun getItemCount(): Int {
        // A null list gives zero rows, so bindRow and openShowAll are only reached when items is
        // non-null.
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindRow(holder as CategoryViewHolder, position)
    }

    //region Bind Action
    fun bindRow(itemRowHolder: CategoryViewHolder, position: Int) {
        // This is where you manually specify the data that you want data to be
        // displayed in each field
        val sectionName: String? = items!![position].catName
        itemRowHolder.titleView.text = sectionName

        // The listener does not keep the bind-time position. openShowAll reads the holder's
        // position when the row is tapped, so the tap still opens the right category after items
        // move.
        itemRowHolder.itemView.setOnClickListener { openShowAll(itemRowHolder, this@CategoryAdapter, it) }
    }
    //endregion

    // ___________________________________________________________________________________________
    // FUNCTION CALLBACK
    // ___________________________________________________________________________________________

    companion object {
        private fun openShowAll(holder: CategoryViewHolder, adapter: CategoryAdapter, view: View) {
            val position = holder.absoluteAdapterPosition
            val nextScreenIntent = Intent(adapter.context, ShowAllActivity::class.java)
            val appState: AppState = AppState
            // The tapped category must have both catList and catName set.
            appState.setShowAllStations(adapter.items!![position].catList!!)
            appState.setShowAllTitle(adapter.items[position].catName!!)
            appState.setListMode(ListMode.CAT)
            // The drawer closes before the new screen starts, so it is already shut when the user
            // comes back.
            adapter.closeDrawerListener.close()
            adapter.context.startActivity(nextScreenIntent)
            (adapter.context as Activity).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): CategoryViewHolder {
        val v: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.drawer_menu_items, null)
        return CategoryViewHolder(v)
    }

    inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.menuItemName)
    }
}
