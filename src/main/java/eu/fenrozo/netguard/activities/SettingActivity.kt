package eu.fenrozo.netguard.activities

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.shortc.adfree.adblocker.R
import eu.fenrozo.netguard.BaseActivity
import eu.fenrozo.netguard.data.eventbus.RxBus
import eu.fenrozo.netguard.data.eventbus.RxEvents
import eu.fenrozo.netguard.utils.BackgroundTask
import eu.fenrozo.netguard.utils.CustomNotificationManager
import eu.fenrozo.netguard.utils.CustomPreferenceManager

/**
 * The user's settings, opened from Home and from the notification shown while the blocker is off.
 */
class SettingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.settings_container, SettingsFragment())
                .commit()
        }
    }

    class SettingsFragment : PreferenceFragmentCompat() {

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.preferences_settings, rootKey)

            // A running FilterSystem takes the new value from the event; a new one reads the pref.
            onChange("key_log_enabled") { RxBus.publish(RxEvents.ToggleLogs(it)) }

            // toggleStrictMode applies a value only while it is still the last one asked for
            // ("key_experimental_mode"), then stores it as "key_strict_mode" and updates the rules.
            findPreference<SwitchPreferenceCompat>("key_strict_mode")!!.isChecked =
                CustomPreferenceManager.getBooleanPref("key_strict_mode", true)
            onChange("key_strict_mode") {
                CustomPreferenceManager.setPref("key_experimental_mode", it)
                BackgroundTask.toggleStrictModeInBackground(it)
            }

            onChange("can_show_manage_notification") {
                if (!it) CustomNotificationManager().removeManageNotification()
            }
        }

        private fun onChange(key: String, action: (Boolean) -> Unit) {
            findPreference<Preference>(key)!!.setOnPreferenceChangeListener { _, newValue ->
                action(newValue as Boolean)
                true
            }
        }
    }
}
