/*
 * Shows the installed apps that request INTERNET, except this one, each with a switch whose
 * checked state is read from ApplicationEx.USER_WHITELIST_APPS. Loading runs on the IO dispatcher
 * inside lifecycleScope. When it finishes, the main thread hides the progress bar and installs
 * AppsAdapter. Every switch change passes the row's package name to LUtils.addAppToWhiteList.
 */
package eu.fenrozo.netguard.activities

import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.shortc.adfree.adblocker.R
import eu.fenrozo.netguard.ApplicationEx
import eu.fenrozo.netguard.BaseActivity
import eu.fenrozo.netguard.Rule
import eu.fenrozo.netguard.utils.LUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The installed apps that use the network, each with a switch: on, the app is in the user
 * whitelist and its lookups are not filtered for ads.
 */
class ActivityAppsList : BaseActivity() {

    /**
     * info is null when the package lookup failed; the label then falls back to the package name
     * and no icon is shown.
     */
    private class AppItem(val packageName: String, val label: String, val info: ApplicationInfo?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apps_list)
        val list = findViewById<RecyclerView>(R.id.rv_apps)!!
        list.layoutManager = LinearLayoutManager(this)
        lifecycleScope.launch {
            // getRules walks every installed package, so it runs off the main thread; if the
            // activity is destroyed first, lifecycleScope cancels and the adapter is never set.
            val apps = withContext(Dispatchers.IO) { loadApps() }
            findViewById<View>(R.id.pb_apps)!!.visibility = View.GONE
            list.adapter = AppsAdapter(apps)
        }
    }

    /** Every app with the INTERNET permission but this one, by name. */
    private fun loadApps(): List<AppItem> {
        val pm = packageManager
        // Arguments true and true keep apps with a launcher entry and drop those without the
        // INTERNET permission.
        return Rule.getRules(true, this, true)
            .filter { it.packageName != packageName }
            .map { rule ->
                val info = try {
                    pm.getApplicationInfo(rule.packageName, 0)
                } catch (e: Exception) {
                    null
                }
                AppItem(rule.packageName, info?.loadLabel(pm)?.toString() ?: rule.packageName, info)
            }
            .sortedBy { it.label.lowercase() }
    }

    private inner class AppsAdapter(private val apps: List<AppItem>) :
        RecyclerView.Adapter<AppsAdapter.Holder>() {

        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val icon: ImageView = view.findViewById(R.id.iv_app_icon)!!
            val name: TextView = view.findViewById(R.id.tv_app_name)!!
            val pkg: TextView = view.findViewById(R.id.tv_app_package)!!
            val whitelist: SwitchMaterial = view.findViewById(R.id.sw_whitelist)!!
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_app_whitelist, parent, false))

        override fun getItemCount(): Int = apps.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val app = apps[position]
            holder.name.text = app.label
            holder.pkg.text = app.packageName
            // A null drawable clears whatever icon a recycled row showed before.
            holder.icon.setImageDrawable(app.info?.loadIcon(packageManager))
            // The listener is removed first so that showing a recycled row toggles nothing.
            holder.whitelist.setOnCheckedChangeListener(null)
            // Only key presence counts, not the Boolean stored under it.
            holder.whitelist.isChecked = ApplicationEx.USER_WHITELIST_APPS.containsKey(app.packageName)
            // The listener ignores the new checked value and passes only the package name.
            holder.whitelist.setOnCheckedChangeListener { _, _ -> LUtils.addAppToWhiteList(app.packageName) }
        }
    }
}
