/*
 * Decides whether a host or URL string is blocked or allowed, using user lists, cached regex
 * verdicts, remote-config regex patterns and an ads host map, and queues network log entries to
 * the database. Construction loads app pass lists from remote config, subscribes to RxBus events
 * that keep the in-memory sets in step with database writes, and starts a channel collector for
 * logs. manageBlockedHost then fills the user, regex-verdict and ads sets in a coroutine tied to
 * supervisorJob and reports back through FilterSystemListener. Regex checks publish their verdicts
 * as events, which the subscription caches in memory and persists, so later lookups can hit the
 * generated sets instead of rerunning patterns. unregisterFromEvents disposes the subscription and
 * cancels the load coroutines.
 */
package eu.fenrozo.netguard.helper

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import eu.fenrozo.netguard.ApplicationEx
import eu.fenrozo.netguard.Rule
import eu.fenrozo.netguard.data.db.DbUtil
import eu.fenrozo.netguard.data.db.FilterDbUtil
import eu.fenrozo.netguard.data.eventbus.RxBus
import eu.fenrozo.netguard.data.eventbus.RxEvents
import eu.fenrozo.netguard.data.objects.PlayConsole
import eu.fenrozo.netguard.utils.BackgroundTask
import eu.fenrozo.netguard.utils.CustomPreferenceManager
import eu.fenrozo.netguard.utils.LLog
import eu.fenrozo.netguard.utils.PremiumUtil
import eu.fenrozo.netguard.utils.RemoteLogger
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.util.Collections
import java.util.Locale
import java.util.regex.Pattern

class FilterSystem(private val callback: FilterSystemListener) {

    /**
     * Parent of every coroutine that manageBlockedHost launches. The log collector and the
     * database write in checkByRegexPattern use their own scopes, so cancelling this job does not
     * touch them.
     */
    private val supervisorJob = SupervisorJob()

    /**
     * Patterns from the remote config key RegexBlocker, filled by loadRegex. It is empty until
     * then, so checkByRegexPattern returns false before the first load.
     */
    private var regexBlockerList = arrayOf<String>()
    /**
     * Patterns from RegexUltraBlocker, read by checkByUltraRegexPattern.
     */
    private var regexUltraBlockerList = arrayOf<String>()
    private var regexDispose: Disposable? = null
    private var ultraRegexDispose: Disposable? = null
    /**
     * Package names mapped to true, taken from the remote FreePassApps array plus launcher-only
     * apps, and filled once during init.
     */
    private val freePassApps: HashMap<String, Boolean> = HashMap()
    private var defaultWhiteListApps: HashMap<String, Boolean> = HashMap()
    /**
     * These four sets are cached per-URL verdicts for the two regex tiers. They are filled from
     * the database, from RxBus events and by the update methods. They are plain HashSets that the
     * update methods replace whole.
     */
    internal var regexAllowedMap: HashSet<String> = HashSet()
    /**
     * Read once at construction; after that only RxEvents.ToggleLogs changes it.
     */
    private var allowLogs: Boolean = CustomPreferenceManager.getBooleanPref("key_log_enabled", true)
    internal var regexBlockedMap: HashSet<String> = HashSet()
    internal var ultraRegexAllowedMap: HashSet<String> = HashSet()
    internal var ultraRegexBlockedMap: HashSet<String> = HashSet()
    /**
     * isBlockedByAdblocker consults only the keys. The map stays empty until hash_ads holds at
     * least two entries.
     */
    private var mapAdsHostsBlocked: Map<String, Boolean?> = HashMap()
    /**
     * Holds lowercase entries. Adds and lookups both lowercase, so matching ignores case. It is
     * synchronized because the Rx subscription and the load coroutine both write to it.
     */
    internal val mapUserBlockedWebsites: MutableSet<String> = Collections.synchronizedSet(HashSet())
    /**
     * Entries are stored as given, without lowercasing, so isAllowedByUser matches case exactly.
     */
    internal var mapAllowed: MutableSet<String> = Collections.synchronizedSet(HashSet())


    /**
     * Each element is (url, isAllowed, appPackageName), sent by logNetwork and consumed by
     * observeLogsQueue.
     */
    private val networkLogsChannel = Channel<Triple<String?, Boolean, String?>>()
    private val logger = RemoteLogger.getLogger("FilterSystem")
    private val playConsole = PlayConsole.getPlayConsoleData()
    /**
     * Fixed at construction from PlayConsole data; false when no data exists.
     */
    private val isAllowAdsForPlayConsole: Boolean = playConsole?.doNotFilter ?: false

    /**
     * App lists load synchronously on the constructing thread, then the subscription and log
     * collector start. The blocking sets stay empty until manageBlockedHost runs.
     */
    init {
        loadWhiteListApps()
        registerEvent()
        observeLogsQueue()
    }

    private fun registerEvent() {

        // The handle is kept so that unregisterFromEvents can dispose it; the handler runs on the
        // io scheduler.
        ultraRegexDispose = RxBus.INSTANCE.listen(RxEvents::class.java).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe { event ->
                LLog.remove("EVENT_LOG", "got event $event")
                // The outer catch keeps one bad event from ending the subscription, since RxJava
                // disposes a subscriber whose onNext throws.
                try {

                    if (event is RxEvents.ToggleLogs) {
                        allowLogs = event.currentValue
                    } else if (event is RxEvents.EventAddUltraRegexUrl) {
                        if (event.isBlocked) {
                            try {
                                ultraRegexBlockedMap.add(event.url)
                            } catch (e: Exception) {
                            }
                            LLog.i("EVENT_LOG", "EventAddUltraRegexUrl blocked recieved")
                            FilterDbUtil.addUltraRegexBlockedUrl(event.url)
                        } else {
                            try {
                                ultraRegexAllowedMap.add(event.url)
                            } catch (e: Exception) {
                            }
                            LLog.i("EVENT_LOG", "EventAddUltraRegexUrl allowed recieved")
                            FilterDbUtil.addUltraRegexAllowedUrl(event.url)
                        }
                    } else if (event is RxEvents.EventAddRegexUrl) {
                        if (event.isBlocked) {
                            try {
                                regexBlockedMap.add(event.url)
                            } catch (e: Exception) {
                            }
                            FilterDbUtil.addRegexBlockedUrl(event.url)
                        } else {
                            try {
                                regexAllowedMap.add(event.url)
                            } catch (e: Exception) {
                            }
                            FilterDbUtil.addRegexAllowedUrl(event.url)
                        }
                    } else if (event is RxEvents.AllowedUrlChanges) {
                        if (event.isAdded) {
                            mapAllowed.add(event.url)
                        } else {
                            mapAllowed.remove(event.url)
                        }
                    } else if (event is RxEvents.BlockedUrlChanges) {
                        if (event.isAdded) {
                            mapUserBlockedWebsites.add(event.url.lowercase(Locale.getDefault()))
                        } else {
                            mapUserBlockedWebsites.remove(event.url.lowercase(Locale.getDefault()))
                        }
                    } else if (event == RxEvents.AllBlockedUrlDeleted.INSTANCE) {
                        mapUserBlockedWebsites.clear()
                    } else if (event == RxEvents.AllAllowedUrlDeleted.INSTANCE) {
                        mapAllowed.clear()
                    } else if (event == RxEvents.PremiumExpired.INSTANCE) {
                        LLog.i("PremiumExpired", "FilterSystem:PremiumExpired")
                        mapAllowed.clear()
                        mapUserBlockedWebsites.clear()
                    }

                } catch (e: Exception) {
                    logger.e(e.message, "registerEvent")
                }
            }

    }


    /**
     * Clears first, so a non-premium user ends with an empty allow list. Each url is added inside
     * map on the IO dispatcher. The empty collectLatest only drives the flow, and the function
     * returns once every row is added.
     */
    private suspend fun loadAllowedUrls() {
        mapAllowed.clear()
        if (PremiumUtil.INSTANCE.isPremiumUser().not()) {
            return
        }
        val mapUrls = DbUtil.getAllowedUrls()
        flowOf(*mapUrls.toTypedArray())
            .map { entity ->
                mapAllowed.add(entity.url)
            }
            .flowOn(Dispatchers.IO)
            .collectLatest { }
    }

    /**
     * Same as loadAllowedUrls, but each url is lowercased into the form that isBlockedByUser looks
     * up.
     */
    private suspend fun loadCustomBlockUrl() {
        mapUserBlockedWebsites.clear()
        if (PremiumUtil.INSTANCE.isPremiumUser().not()) {
            return
        }
        val mapUrls = DbUtil.getAllCustomBlockedUrl()
        flowOf(*mapUrls.toTypedArray())
            .map { entity ->
                mapUserBlockedWebsites.add(entity.url.lowercase(Locale.getDefault()))
            }
            .flowOn(Dispatchers.IO)
            .collectLatest { }
    }

    /**
     * Parses both remote strings as JSON string arrays. If the second parse throws,
     * regexBlockerList keeps its new value and regexUltraBlockerList its old one; the error is
     * only logged.
     */
    private fun loadRegex() {
        try {
            LLog.i("manageBlockedHost", "loadRegex")
            val gson = Gson()
            val listType = object : TypeToken<Array<String>>() {}.type
            regexBlockerList =
                gson.fromJson<Array<String>>(FirebaseRemoteConfig.getInstance().getString("RegexBlocker"), listType)
            regexUltraBlockerList =
                gson.fromJson<Array<String>>(FirebaseRemoteConfig.getInstance().getString("RegexUltraBlocker"), listType)
        } catch (e: Exception) {
            logger.e(e.message, "loadRegex()", true)
        }
    }

    /**
     * Adds stored verdicts without clearing first, so entries from events or update methods stay.
     * isAllowed true goes to the allowed set, and false to the blocked set.
     */
    private suspend fun loadRegexGeneratedUrl() {
        val mapUrls = FilterDbUtil.loadRegexUrl()
        flowOf(*mapUrls.toTypedArray())
            .map { entity ->
                if (entity.isAllowed) {
                    regexAllowedMap.add(entity.url)
                } else {
                    regexBlockedMap.add(entity.url)
                }
            }
            .flowOn(Dispatchers.IO)
            .collectLatest { }
    }

    /**
     * Same as loadRegexGeneratedUrl, but for the ultra sets.
     */
    private suspend fun loadUltraRegexGeneratedUrl() {
        val mapUrls = FilterDbUtil.loadUltraRegexUrl()
        flowOf(*mapUrls.toTypedArray())
            .map { entity ->
                if (entity.isAllowed) {
                    ultraRegexAllowedMap.add(entity.url)
                } else {
                    ultraRegexBlockedMap.add(entity.url)
                }
            }
            .flowOn(Dispatchers.IO)
            .collectLatest { }
    }


    /**
     * Builds freePassApps from the remote FreePassApps array plus every launcher app whose package
     * is not also in the background list, then fills defaultWhiteListApps from
     * DefaultWhiteListApps. Example: with background {a, b} and launcher {b, c}, b is removed and
     * c is added.
     */
    private fun loadWhiteListApps() {
        try {

            freePassApps.clear()
            val listType = object : TypeToken<Array<String>>() {}.type

            val gson = GsonBuilder().create()
            val freePassList =
                gson.fromJson<Array<String>>(FirebaseRemoteConfig.getInstance().getString("FreePassApps"), listType)
            val defaultWhiteList =
                gson.fromJson<Array<String>>(
                    FirebaseRemoteConfig.getInstance().getString("DefaultWhiteListApps"),
                    listType
                )
            for (value in freePassList) {
                freePassApps[value] = true
            }

            // launcherApps must be mutable, because matching entries are removed from it below.
            val backgroundApps = Rule.getRules(false, ApplicationEx.getContext(), true)
            val launcherApps = Rule.getRules(true, ApplicationEx.getContext(), true)

            for (i in backgroundApps.indices) {
                // walk backwards so a removal does not shift entries still to be checked
                for (j in launcherApps.indices.reversed()) {
                    if (launcherApps[j].packageName == backgroundApps[i].packageName) {
                        launcherApps.remove(launcherApps[j])
                    }
                }
            }
            // Keys already present from the remote list are left as they are; launcher packages
            // only add missing keys.
            for (i in launcherApps.indices) {
                if (freePassApps.containsKey(launcherApps[i].packageName).not()) {
                    freePassApps[launcherApps[i].packageName] = true
                }
            }

            try {
                // The stored map instance is reused but emptied, so afterwards only remote
                // DefaultWhiteListApps entries are in it. If reading it throws, the method returns
                // and the remote list is not applied.
                defaultWhiteListApps = CustomPreferenceManager.getHashMap("key_custom_white_list")
                defaultWhiteListApps.clear()
            } catch (e: Exception) {
                LLog.i("loadWhiteListApps", e.message)
                return
            }

            for (value in defaultWhiteList) {
                try {
                    defaultWhiteListApps[value] = true
                } catch (e: Exception) {
                }
            }


        } catch (e: Exception) {
            // Any other failure, such as a remote string that is not a JSON array, is reported.
            // The lists keep whatever was added before it.
            FirebaseCrashlytics.getInstance().recordException(RuntimeException("loadWhiteListApps:${e.message}"))
        }


    }

    /**
     * Pattern.matches needs the whole string to match. For example, pattern ads\..* matches
     * ads.x.com but not cdn.ads.x.com. On the first match the URL is saved in a new coroutine and
     * published, so registerEvent also caches it in regexBlockedMap. A miss publishes nothing and
     * is rechecked next time.
     */
    fun checkByRegexPattern(url: String): Boolean {
        for (item in regexBlockerList) {
            LLog.i("filterSystem", item)
            if (Pattern.matches(item, url)) {
                CoroutineScope(Dispatchers.Default).launch {
                    FilterDbUtil.addRegexBlockedUrl(url)
                }
                RxBus.publish(RxEvents.EventAddRegexUrl(url, true))
                return true
            }
        }
        return false
    }

    /**
     * With skip true it returns false and publishes nothing. Otherwise every call publishes a
     * verdict: blocked on the first matching pattern, or allowed when none match or the list is
     * empty. registerEvent then caches and persists that verdict for the ultra generated lookups.
     */
    fun checkByUltraRegexPattern(url: String, skip: Boolean): Boolean {
        if (skip) {
            return false
        }
        if (regexUltraBlockerList.isNotEmpty()) {
            for (item in regexUltraBlockerList) {
                LLog.i("filterSystem", item)
                if (Pattern.matches(item, url)) {
                    RxBus.publish(RxEvents.EventAddUltraRegexUrl(url, true))
                    return true
                }
            }
        }

        RxBus.publish(RxEvents.EventAddUltraRegexUrl(url, false))

        return false
    }

    /**
     * An exact, case-sensitive lookup in the cached verdicts; no pattern is run.
     */
    fun isAllowedByRegexGenerated(url: String): Boolean {
        LLog.i("regex_tracker", "isAllowedByRegexGenerated $url  ${regexAllowedMap.size}")
        return regexAllowedMap.contains(url)
    }

    /**
     * skip makes the URL count as allowed without a lookup. isBlockedByUltraRegexGenerated treats
     * skip as not blocked, so the two agree.
     */
    fun isAllowedByUltraRegexGenerated(url: String, skip: Boolean): Boolean {
        LLog.i("regex_tracker", "isAllowedByUltraRegexGenerated $url  ${ultraRegexBlockedMap.size}")
        return when {
            skip -> true
            else -> ultraRegexAllowedMap.contains(url)
        }
    }

    fun isBlockedByRegexGenerated(url: String): Boolean {
        LLog.i("regex_tracker", "isBlockedByRegexGenerated $url  ${regexBlockedMap.size}")
        return regexBlockedMap.contains(url)
    }

    fun isBlockedByUltraRegexGenerated(url: String, skip: Boolean): Boolean {

        LLog.i(
            "regex_tracker",
            "isBlockedByUltraRegexGenerated $url ${ultraRegexBlockedMap.size}"
        )
        return when {
            skip -> false
            else -> ultraRegexBlockedMap.contains(url)
        }
    }

    fun isBlockedByUser(url: String): Boolean {
        return try {
            val urlLower = url.lowercase(Locale.getDefault())
            (mapUserBlockedWebsites.contains(urlLower) || mapUserBlockedWebsites.contains("www.$urlLower"))
        } catch (e: Exception) {
            false
        }
    }

    /**
     * An exact key lookup, so a subdomain of a listed host is not matched.
     */
    fun isBlockedByAdblocker(url: String): Boolean {
        return mapAdsHostsBlocked.containsKey(url)
    }

    /**
     * A single coroutine loads user lists, ultra verdicts, remote patterns, regex verdicts and
     * then the ads map, reading hash_ads before the rest. The callback and the size log below run
     * on the calling thread right after the launch, without waiting for these loads.
     */
    fun manageBlockedHost(initial: Boolean, reload: Boolean) {
        val scope = CoroutineScope(supervisorJob + Dispatchers.IO)
        scope.launch {
            val map = CustomPreferenceManager.getHashMap("hash_ads")
            loadCustomBlockUrl()
            loadAllowedUrls()
            loadUltraRegexGeneratedUrl()
            loadRegex()
            loadRegexGeneratedUrl()


            // A null map or one with fewer than two entries counts as not loaded. A background
            // reload is requested and the current ads map stays in use.
            if (map != null && map.size >= 2) {
                mapAdsHostsBlocked = map
            } else {
                BackgroundTask.loadAdsHashMap(true)
            }
        }


        LLog.remove("Service sinkhole", "Filter loaded")
        callback.onInitComplete(initial, reload)
        LLog.e("manageBlockedHost", "manageBlockedHost: got hashMap :${mapAdsHostsBlocked.size}")

    }

    /**
     * Once supervisorJob is cancelled, any later manageBlockedHost launch starts already cancelled
     * and its loads never run, though its callback still fires.
     */
    fun unregisterFromEvents() {
        try {
            regexDispose?.dispose()
            ultraRegexDispose?.dispose()
            supervisorJob.cancel()
        } catch (e: Exception) {
        }
    }

    /**
     * Runs in its own scope, separate from supervisorJob. It writes one log row per received
     * entry, in the order sent.
     */
    private fun observeLogsQueue() {
        CoroutineScope(Dispatchers.IO).launch {

            networkLogsChannel.receiveAsFlow().collect {
                val url = it.first
                val isAllowed = it.second
                val appPackageName = it.third
                // A failed insert must not end the collector: logNetwork would then wait forever.
                try {
                    DbUtil.addLog(url, isAllowed, appPackageName)
                } catch (e: Exception) {
                    logger.e(e.message, "observeLogsQueue")
                }
            }
        }
    }

    fun isAllowAdsForPlayConsole(): Boolean {
        return isAllowAdsForPlayConsole
    }

    fun isAllowedByUser(url: String): Boolean {
        return mapAllowed.contains(url)
    }


    /**
     * manageBlockedHost calls this once per call, passing its two flags through unchanged.
     */
    fun interface FilterSystemListener {
        fun onInitComplete(initial: Boolean, reload: Boolean)
    }

    /**
     * runBlocking holds the calling thread until the collector receives this entry. With logs
     * turned off ("key_log_enabled", ToggleLogs) nothing is logged.
     */
    fun logNetwork(url: String, isAllowed: Boolean, appPackageName: String?) {
        if (!allowLogs) return
        runBlocking {
            networkLogsChannel.send(Triple(url, isAllowed, appPackageName))
        }
    }

    /**
     * These four methods store the given set itself, without copying, so later event additions
     * also appear in the caller's set.
     */
    fun updateRegexAllowed(hashSet: HashSet<String>) {
        regexAllowedMap = hashSet
    }

    fun updateRegexBlocked(hashSet: HashSet<String>) {
        regexBlockedMap = hashSet
    }

    fun updateUltraRegexAllowed(hashSet: HashSet<String>) {
        ultraRegexAllowedMap = hashSet
    }

    fun updateUltraRegexBlocked(hashSet: HashSet<String>) {
        ultraRegexBlockedMap = hashSet
    }


}
