/*
 * Binds URL rows in a RecyclerView. The status icon and the visible action icons come from each
 * row's log and blocked flags, plus one blocked flag for the whole list. updateData swaps in the
 * whole list and redraws it. Each icon click passes the row and one OPTION code to
 * LogsOptionCallback, and binding the final position reports that row's id so the caller can page.
 */
package eu.fenrozo.netguard.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.shortc.adfree.adblocker.R
import eu.fenrozo.netguard.data.objects.UrlHistoryAdapterData

/**
 * Rows of logged requests (copy, allow or block, whois) or of the user's lists (copy, delete,
 * whois). Each action goes to the callback; the last row asks for the next page.
 */
class UrlHistoryAdapter(private val callback: LogsOptionCallback) :
    RecyclerView.Adapter<UrlHistoryAdapter.ViewHolder>() {

    /**
     * option is always one of the OPTION_ constants in the companion object.
     */
    interface LogsOptionCallback {
        fun onLogsOptionClicked(data: UrlHistoryAdapterData, option: Int)
        fun onEndReached(lastId: Long)
    }

    private val items = ArrayList<UrlHistoryAdapterData>()
    /**
     * Set only by updateData; when true, every row shows the block icon whatever its own isBlocked
     * says.
     */
    private var isBlockedList = false

    /** Replaces the rows; isBlockedList marks every row of the user's block list as blocked. */
    fun updateData(data: ArrayList<UrlHistoryAdapterData>, isBlockedList: Boolean) {
        this.isBlockedList = isBlockedList
        val copy = ArrayList(data)
        items.clear()
        items.addAll(copy)
        // Whole-list refresh with no diffing, so every visible row rebinds and its click listeners
        // are replaced.
        notifyDataSetChanged()
    }

    fun clearData() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_url_history, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.tvUrl.text = item.url
        // Example: a row with isBlocked false, in a list passed with isBlockedList true, shows the
        // block icon, while its allow and block buttons still follow the row's own flag.
        val blocked = isBlockedList || item.isBlocked
        holder.ivStatus.setImageResource(if (blocked) R.drawable.ic_baseline_block_24 else R.drawable.ic_shield_allow)
        // Log rows offer the opposite of their state (allow when blocked, block when allowed);
        // list rows show neither and get delete instead.
        holder.ivAllow.visibility = if (item.isLog && item.isBlocked) View.VISIBLE else View.GONE
        holder.ivBlock.visibility = if (item.isLog && !item.isBlocked) View.VISIBLE else View.GONE
        holder.ivDelete.visibility = if (item.isLog) View.GONE else View.VISIBLE
        holder.ivCopy.setOnClickListener { callback.onLogsOptionClicked(item, OPTION_COPY) }
        holder.ivAllow.setOnClickListener { callback.onLogsOptionClicked(item, OPTION_ALLOW) }
        holder.ivBlock.setOnClickListener { callback.onLogsOptionClicked(item, OPTION_BLOCK) }
        holder.ivInfo.setOnClickListener { callback.onLogsOptionClicked(item, OPTION_INFO) }
        holder.ivDelete.setOnClickListener { callback.onLogsOptionClicked(item, OPTION_DELETE) }
        // Fires on every bind of the last position, including rebinds after notifyDataSetChanged
        // or scrolling back, so the callback can receive the same lastId more than once.
        if (position == items.size - 1) {
            callback.onEndReached(item.id)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivStatus: ImageView = view.findViewById<ImageView>(R.id.iv_status)!!
        val tvUrl: TextView = view.findViewById<TextView>(R.id.tv_url)!!
        val ivCopy: ImageView = view.findViewById<ImageView>(R.id.iv_copy)!!
        val ivAllow: ImageView = view.findViewById<ImageView>(R.id.iv_allow)!!
        val ivBlock: ImageView = view.findViewById<ImageView>(R.id.iv_block)!!
        val ivInfo: ImageView = view.findViewById<ImageView>(R.id.iv_info)!!
        val ivDelete: ImageView = view.findViewById<ImageView>(R.id.iv_delete)!!
    }

    companion object {
        const val OPTION_COPY = 1
        const val OPTION_ALLOW = 2
        const val OPTION_BLOCK = 3
        const val OPTION_INFO = 4
        const val OPTION_DELETE = 5
    }
}
