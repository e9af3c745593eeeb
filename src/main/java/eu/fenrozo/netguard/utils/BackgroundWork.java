/*
 * WorkManager coroutine worker that handles two job kinds, picked by the work_type input.
 * download_ads refreshes the ads filter file and its hash map while running in the foreground with
 * a progress notification. premium_expired posts EventPremiumExpired when the user is no longer
 * premium. A static flag shared by all instances keeps a second worker from starting a download
 * while one is running.
 */
package eu.fenrozo.netguard.utils;

import android.content.Context;
import android.content.pm.ServiceInfo;
import android.os.Build;

import androidx.work.CoroutineWorker;
import androidx.work.WorkerParameters;

import org.greenrobot.eventbus.EventBus;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import eu.fenrozo.netguard.data.eventbus.RxBus;
import eu.fenrozo.netguard.data.eventbus.RxEvents;
import eu.fenrozo.netguard.data.events.EventFilterUpdated;
import eu.fenrozo.netguard.data.events.EventPremiumExpired;

import kotlin.coroutines.Continuation;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import androidx.work.ForegroundInfo;

public final class BackgroundWork extends CoroutineWorker {

    public static final Companion Companion = new Companion();
    private static String runningTaskId = "";
    /**
     * Static, so it spans every worker instance in the process; it is set only around
     * downloadConfigs and is cleared on both success and failure.
     */
    private static boolean isProgressStarted;

    private final RemoteLogger.RemoteLogs logger = RemoteLogger.getLogger("BackgroundWork");
    private int code = 20;
    private int id = (int) System.currentTimeMillis();
    private String workType = "";
    private CustomNotificationManager customNotificationManager = new CustomNotificationManager();

    /**
     * Computed once at construction: if theone.txt already exists, the run counts as silent and
     * sendEvents drops its RxBus progress events.
     */
    private boolean isSilentUpdate = new File(Consts.ROOT_PATH + "theone.txt").exists();

    private Context context;

    public BackgroundWork(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        Objects.requireNonNull(context, "context");
        Objects.requireNonNull(workerParams, "workerParams");
        // May be null when no work_type was supplied; doWork compares with null-safe equality, so
        // that case succeeds with no action.
        workType = workerParams.getInputData().getString("work_type");
        this.context = context;
    }

    /**
     * Order matters: publish progress 0, download the gzip from the remote-config URL to ROOT_PATH
     * plus ADS_CONFIG_ZIP, unpack it to theone.txt, rebuild hash_ads from it, then publish
     * SetupDone. A failed download publishes SetupError and throws IOException, which doWork turns
     * into a retry.
     */
    private void downloadConfigs() throws IOException {
        sendEvents(new RxEvents.DownloadSetup.DownloadingSetup(0, false));
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        CommonUtils commonUtils = CommonUtils.INSTANCE;
        String url = firebaseRemoteConfig.getString("FirebaseAdsBlockedUrl_V2");
        boolean isSuccess = commonUtils.saveFileFromServer(url, Consts.ROOT_PATH + Consts.ADS_CONFIG_ZIP);
        if (isSuccess) {
            sendEvents(RxEvents.DownloadSetup.ProcessingSetup.INSTANCE);

            commonUtils.decompressGzip(Consts.ROOT_PATH + Consts.ADS_CONFIG_ZIP, Consts.ROOT_PATH + "theone.txt");
            new LUtils().createHashBlocks("theone.txt", "hash_ads");
            sendEvents(RxEvents.DownloadSetup.SetupDone.INSTANCE);

        } else {
            sendEvents(new RxEvents.DownloadSetup.SetupError("Server Error. Could not download config"));
            throw new IOException("Could not download config");
        }

    }

    /**
     * On API 34 and above the foreground info must carry the data-sync service type, while older
     * versions use the two-argument form; both show the notification at progress 0.
     */
    private ForegroundInfo getInitialForeground() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ?
                new ForegroundInfo(500, customNotificationManager.updateScannerProgress(0), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC) :
                new ForegroundInfo(501, customNotificationManager.updateScannerProgress(0));
    }

    private void sendEvent(boolean hasInternet, boolean isSuccess) {
        EventFilterUpdated event = new EventFilterUpdated();
        event.eventType = workType;
        event.isSuccess = isSuccess;
        event.hasInternet = hasInternet;
        EventBus.getDefault().post(event);

    }

    private void sendEvents(Object event) {
        if (isSilentUpdate)return;
        RxBus.INSTANCE.publish(event);

    }

    @Override
    public Object doWork(Continuation<? super Result> continuation) {

        LLog.i("BackgroundWork", "wroker :" + workType);
        FirebaseRemoteConfig firebaseRemoteConfig = new FirebaseManager().getInstance();
        Result result;
        try {
            if (Objects.equals(workType, "download_ads")) {


                if (!isProgressStarted) {
                    LLog.i("NOTIFICATIO_AS", "WORK_DOWNLOAD_ADS_FILTER_FILE");
                    String md5 = firebaseRemoteConfig.getString("FirebaseAdsBlockedMD5Hash_V2");
                    boolean isMatched = MD5.checkMD5(md5, new File(Consts.ROOT_PATH + "theone.txt"));
                    setForegroundAsync(getInitialForeground());
                    if (!isMatched) {
                        try {

                            isProgressStarted = true;
                            downloadConfigs();
                            isProgressStarted = false;

                        } catch (Exception e) {
                            LLog.e("BackgroundWork", "Download failed");
                            sendEvent(false, false);
                            isProgressStarted = false;
                            return Result.retry();
                        }
                    }


                }
            } else if (Intrinsics.areEqual(workType, "premium_expired")) {
                LLog.i("Premium", "Premium expired");
                if (!PremiumUtil.INSTANCE.isPremiumUser()) {
                    EventBus.getDefault().post(new EventPremiumExpired());
                }

            }

            result = Result.success();

        } catch (Exception e) {
            runningTaskId = "";
            LLog.i("BackgroundWork", e.getMessage());
            logger.e(e.getMessage(), "", true);
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("BackgroundWork:worktype: " + workType + " , error :" + e.getMessage()));
            result = Result.success();
            return result;
        }
        return result;
    }

    @Override
    public Object getForegroundInfo(Continuation<? super ForegroundInfo> continuation) {
        return getInitialForeground();
    }


    /**
     * Holds nothing; the private constructor limits it to the single static Companion instance.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
