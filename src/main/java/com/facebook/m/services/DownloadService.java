/*
 * Runs movie downloads as a foreground service. Static helpers build intents whose action selects
 * start, pause, resume, cancel or a scheduled check, and onStartCommand records that action and
 * dispatches on it. Downloads run one at a time through a lazily built OkDownload serial queue.
 * Its single listener updates a notification and posts a sticky EventBus event at each stage. A
 * record without a key is first looked up over the network, while one with a key is enqueued
 * directly. After a completion or a scheduled check, the download folder's .bin records are
 * rescanned to queue remaining work, and the service stops itself when none is found.
 */
package com.facebook.m.services;

import android.app.NotificationChannel;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.fabric.legacy.answers.Answers;
import com.fabric.legacy.answers.CustomEvent;
import com.facebook.ads.banner.DropPlayUtil;
import com.facebook.ads.model.FilePlayer;
import com.facebook.m.eventbus.DialogProgressEventBus;
import com.facebook.m.eventbus.DownloadingEventBus;
import com.facebook.m.helper.NotificationChannelHelper;
import com.facebook.m.network.model.Download;
import com.facebook.m.network.request.RequestDownloadMovie;
import com.facebook.m.network.response.ResponseDownloadMovie;
import com.facebook.m.network.task.TaskDownloadMovie;
import com.facebook.m.utils.DownloadConfigUtil;
import com.facebook.m.utils.DownloadNotification;
import com.facebook.m.utils.StorageUtil;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadSerialQueue;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.cause.DownloadCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener3;

import core.logger.Log;
import core.sdk.base.BaseService;
import core.sdk.dialog.DialogAskPermissionNotificationToEnable;
import core.sdk.utils.ConvertValueUtil;
import core.sdk.utils.NotificationUtil;

import java.io.File;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class DownloadService extends BaseService {

    /**
     * Intent actions matched in onStartCommand; getIntentStop sends ACTION_CANCEL, and
     * ACTION_CHECK_FROM_SCHEDULE is set only by checkFromSchedule.
     */
    private static final String ACTION_START = "ACTION_START";
    private static final String ACTION_PAUSE = "ACTION_PAUSE";
    private static final String ACTION_RESUME = "ACTION_RESUME";
    private static final String ACTION_CANCEL = "ACTION_CANCEL";
    private static final String ACTION_CHECK_FROM_SCHEDULE = "ACTION_CHECK_FROM_SCHEDULE";

    /**
     * One id is shared by the foreground notification started in onStartCommand and the one
     * cancelled in shutdown.
     */
    private static final int NOTIFICATION_DOWNLOAD_ID = -2;

    private final IBinder binder = new DownloadBinder();
    private DownloadSerialQueue serialQueue = null;
    private DownloadNotification notification;
    /**
     * Holds the last intent action received; the canceled callback reads it to tell a cancel,
     * which deletes files, from a pause. It stays null until the first non-null intent, and direct
     * binder calls do not change it.
     */
    private String action = null;

    /**
     * One listener serves every task the queue runs, so its per-task state (the notification and
     * the speed calculator) is replaced in started for each new task.
     */
    private DownloadListener listener = new DownloadListener3() {
        private SpeedCalculator speedCalculator;

        @Override
        protected void started(@NonNull DownloadTask task) {
            Log.i("started -> task : " + task.getId());

            FilePlayer filePlayer = (FilePlayer) task.getTag();
            // A new notification per task replaces the placeholder from onCreate, so the progress,
            // pause and error updates that follow refer to this file.
            notification = new DownloadNotification(context, filePlayer);
            // A fresh calculator makes the speed reflect only this task's bytes.
            speedCalculator = new SpeedCalculator();
            notification.started();
            // Sticky posts keep the latest state, so a screen that subscribes later still receives
            // where the download stands.
            EventBus.getDefault().postSticky(new DownloadingEventBus(DownloadCause.PREPARE, task));
        }

        @Override
        public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {
            Log.i("connected -> task : " + task.getId() + "   blockCount : " + blockCount + "    currentOffset : " + currentOffset + "     totalLength : " + totalLength);
            notification.connected();
            EventBus.getDefault().postSticky(new DownloadingEventBus(DownloadCause.CONNECTED, task, totalLength, currentOffset));

        }

        @Override
        public void progress(@NonNull DownloadTask task, long increaseBytes, long currentOffset, long totalLength) {
            // increaseBytes is the amount added since the last callback; feeding it to the
            // calculator yields the speed text appended to the progress line.
            speedCalculator.downloading(increaseBytes);
            String displayLine = ConvertValueUtil.getProgressDisplayLine(currentOffset, totalLength);
            String line = displayLine + "    " + speedCalculator.speed();
            Log.i("progress -> task : " + task.getId() + "   currentOffset : " + currentOffset + "   totalLength : " + totalLength + "      " + line);
            notification.progress(currentOffset, totalLength, speedCalculator);
            EventBus.getDefault().postSticky(new DownloadingEventBus(DownloadCause.RUNNING, task, totalLength, currentOffset));
        }

        @Override
        protected void canceled(@NonNull DownloadTask task) {
            Log.i("canceled -> task : " + task.getId());

            // action is null only when no intent has set it yet; the task is then reported as
            // paused while its notification shows cancelled.
            if(TextUtils.isEmpty(action)){
                notification.canceled();
                EventBus.getDefault().postSticky(new DownloadingEventBus(DownloadCause.PAUSED, task));
            }else {
                switch (action){
                    case ACTION_CANCEL:
                        // Only an explicit cancel removes the task's file; any other action, such
                        // as ACTION_PAUSE, keeps it and reports a pause.
                        DropPlayUtil.deleteFiles(task.getFile());
                        notification.canceled();
                        EventBus.getDefault().postSticky(new DownloadingEventBus(DownloadCause.CANCELLED, task));
                        break;
                    default:
                        notification.pause();
                        EventBus.getDefault().postSticky(new DownloadingEventBus(DownloadCause.PAUSED, task));
                        break;
                }
            }
        }

        @Override
        public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
            Log.i("retry -> task : " + task.getId() + "   cause : " + cause);
            notification.retry();
            EventBus.getDefault().postSticky(new DownloadingEventBus(DownloadCause.RETRY, task));
        }

        @Override
        protected void completed(@NonNull DownloadTask task) {
            Log.i("completed -> task : " + task.getId() + "   " + task.getFile());
            notification.completed();
            EventBus.getDefault().postSticky(new DownloadingEventBus(DownloadCause.COMPLETED, task));

            Log.i("Remain task after completed() -> getWaitingTaskCount : " + getSerialQueue().getWaitingTaskCount());
            // 1500 ms later the folder is rescanned; checkNextTask does nothing unless the queue
            // then reports no working task, and it stops the service if no .bin record is found.
            new Handler().postDelayed(() -> {
                checkNextTask();
            }, 1500);

        }

        @Override
        protected void warn(@NonNull DownloadTask task) {
            Log.e("warn -> task : " + task.getId());
            EventBus.getDefault().postSticky(new DownloadingEventBus(DownloadCause.WARN, task));
        }

        @Override
        protected void error(@NonNull DownloadTask task, @NonNull Exception e) {
            Log.e("error -> task : " + task.getId() + "   error : " + e);
            notification.error(e);
            EventBus.getDefault().postSticky(new DownloadingEventBus(DownloadCause.FAILED, task));
            // The exception text is sent along with the failure event.
            Answers.getInstance().logCustom(new CustomEvent("Download service").putCustomAttribute("State", "Failed").putCustomAttribute("Error", e.toString()));
        }


    };

    /**
     * Returns true once the service is started, or false after showing the dialog that asks to
     * enable notifications. Below Android O the channel stays null and is passed as null.
     */
    public static boolean start(Context context, FilePlayer filePlayer) {
        NotificationChannel channel = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel = NotificationChannelHelper.getNotificationChannelDownloading(context);
        }
        if (NotificationUtil.isNotificationEnabled(context, channel)) {
            ContextCompat.startForegroundService(context, getIntentStart(context, filePlayer));
            return true;
        }
        DialogAskPermissionNotificationToEnable.showDialog(context, channel);
        return false;
    }


    /**
     * Pause and stop also go through startForegroundService on O and later, so onStartCommand must
     * call startForeground for these actions too, which it does before its switch.
     */
    public static void pause(Context context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(context, getIntentPause(context));
        }else{
            context.startService(getIntentPause(context));
        }
    }

    public static void stop(Context context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(context, getIntentStop(context));
        }else{
            context.startService(getIntentStop(context));
        }
    }

    public static void checkFromSchedule(Context context){
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_CHECK_FROM_SCHEDULE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(context, intent);
        }else{
            context.startService(intent);
        }
    }

    public static Intent getIntentStart(Context context, FilePlayer filePlayer) {
        Intent intent = new Intent(context, DownloadService.class);
        // The extra key must match the one read in onStartCommand; FilePlayer is passed as a
        // Serializable.
        intent.putExtra("FilePlayer", filePlayer);
        intent.setAction(ACTION_START);
        return intent;
    }

    public static Intent getIntentPause(Context context) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_PAUSE);
        return intent;
    }


    public static Intent getIntentResume(Context context) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_RESUME);
        return intent;
    }

    /**
     * Stop is sent as ACTION_CANCEL, which shuts the queue down and makes the canceled callback
     * delete the task's file.
     */
    public static Intent getIntentStop(Context context) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_CANCEL);
        return intent;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Configures the download library before getSerialQueue builds the first queue.
        DownloadConfigUtil.init();
        // This placeholder notification has no file and is used by startForeground until a task's
        // started callback replaces it.
        notification = new DownloadNotification(this, null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            action = intent.getAction();
            Log.i("onStartCommand -> action : " + action);

            // Called for every intent before dispatching, because an intent sent with
            // startForegroundService must be followed by startForeground; it uses whichever
            // notification is current.
            startForeground(NOTIFICATION_DOWNLOAD_ID, notification.getBuilder().build());

            switch (action) {
                case ACTION_START:
                    // A missing extra queues nothing, but the start event is still logged.
                    FilePlayer filePlayer = (FilePlayer) intent.getSerializableExtra("FilePlayer");
                    if(filePlayer != null){
                        Log.i(filePlayer);
                        checkKeyAndDownload(filePlayer);
                    }

                    Answers.getInstance().logCustom(new CustomEvent("Download service").putCustomAttribute("State", "Start"));
                    break;

                case ACTION_PAUSE:
                    pause();
                    Answers.getInstance().logCustom(new CustomEvent("Download service").putCustomAttribute("State", "Pause"));
                    break;

                case ACTION_RESUME:
                    resume();
                    Answers.getInstance().logCustom(new CustomEvent("Download service").putCustomAttribute("State", "Resume"));
                    break;

                case ACTION_CANCEL:
                    shutdown();
                    Answers.getInstance().logCustom(new CustomEvent("Download service").putCustomAttribute("State", "Cancel"));
                    break;

                case ACTION_CHECK_FROM_SCHEDULE:
                    int workingTaskId = getSerialQueue().getWorkingTaskId();
                    Log.i("DownloadWork -> ACTION_CHECK_FROM_SCHEDULE -> workingTaskId : " + workingTaskId);

                    // A working task id of 0 means the queue has nothing running: only then is the
                    // download folder rescanned. A running task is left alone.
                    if (workingTaskId != 0) {
                        Log.i("[1] A task is downloading");
                    } else {
                        // checkNextTask already stops the service when the folder holds no usable
                        // record; this call also covers its other false case, a missing download
                        // directory.
                        if(!checkNextTask()){
                            Log.i("[2] There are no task to download");
                            Log.i("stopSelf");
                            stopSelf();
                        }
                    }

                    Answers.getInstance().logCustom(new CustomEvent("Download service").putCustomAttribute("State", "From schedule"));
                    break;
            }
        }
        // With START_NOT_STICKY the system does not restart a killed service with a null intent,
        // so nothing resumes until a new command arrives.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Shutting down here stops the queue and removes the foreground notification when the
        // service is destroyed.
        shutdown();
    }

    /**
     * Rescans the download folder only while no task is working (id 0). Returns true when at least
     * one .bin record was handed to checkKeyAndDownload. When the queue is idle and nothing is
     * found, it stops the service and returns false.
     */
    private boolean checkNextTask() {
        int workingTaskId = getSerialQueue().getWorkingTaskId();
        Log.i("checkNextTask -> getWorkingTaskId : " + workingTaskId);

        File dirPartial = new File(StorageUtil.getRootDownloadPath());
        // A busy queue or a missing folder returns false without stopping the service.
        if (workingTaskId == 0 && dirPartial.isDirectory()) {
            int working = 0;
            File[] listFiles = dirPartial.listFiles();
            if (listFiles != null && listFiles.length > 0) {
                // newest first
                Arrays.sort(listFiles, (object1, object2) -> Long.valueOf(object2.lastModified()).compareTo(object1.lastModified()));
                // Every .bin record is queued, not just the first, and the serial queue then runs
                // them one at a time. For example, a.bin, b.bin and notes.txt give working = 2 and
                // a true result, with notes.txt ignored.
                for (File binFile : listFiles) {
                    if (binFile.getName().endsWith(".bin")) {
                        Download modelDownloadLocal = DropPlayUtil.getModelDownloadLocal(binFile);
                        // A .bin file that getModelDownloadLocal cannot read into a record is
                        // skipped and not counted.
                        if (modelDownloadLocal != null) {
                            FilePlayer filePlayer = new FilePlayer(modelDownloadLocal);
                            Log.i(filePlayer);
                            checkKeyAndDownload(filePlayer);
                            // Counts records handed on, including ones still waiting for a key
                            // lookup, not finished downloads.
                            working++;
                        }
                    }
                }
            }

            Log.i("Remain task after -> checkNextTask : " + working);
            if (working == 0) {
                Log.i("stopSelf");
                stopSelf();
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    private void checkKeyAndDownload(FilePlayer filePlayer) {
        // Without a key, the record is fetched from the server by id and resolution. Only a
        // successful reply whose result has the type DropEncrypt is downloaded, and the returned
        // record is used rather than the one passed in.
        if(TextUtils.isEmpty(filePlayer.getKey())){
            DialogProgressEventBus.show();
            TaskDownloadMovie task = new TaskDownloadMovie(new RequestDownloadMovie(filePlayer.getId(), filePlayer.getResolution()));
            // The subscription is added to the service's composite disposable.
            getCompositeDisposable().add(task.start(task.new SimpleObserver() {
                @Override
                public void onNext(Response value) {
                    Log.i("LOG >> onNext >> result : " + value);
                    if (value.isSuccessful()) {
                        if (getResponseObject() != null) {
                            FilePlayer movie = ((ResponseDownloadMovie) getResponseObject()).getResult();
                            if (movie != null) {
                                if(movie.getType().equals("DropEncrypt")){
                                    doDownload(movie);
                                }
                            }
                        }
                    }
                    // The progress dialog is dismissed on every reply and on error, whether or not
                    // a download was queued.
                    DialogProgressEventBus.dismiss();
                }

                @Override
                public void onError(Throwable value) {
                    Log.i("LOG >> onError >> result : " + value);
                    DialogProgressEventBus.dismiss();
                }
            }));
        }else{
            doDownload(filePlayer);
        }
    }

    private void doDownload(FilePlayer filePlayer) {
        // The temp file is prepared before the task is built from the same record.
        DropPlayUtil.createTempFileIfNeed(filePlayer);
        DownloadTask task = DropPlayUtil.getDownloadRequestBuilder(filePlayer);
        // Resuming first lets a queue left paused by ACTION_PAUSE run the new task instead of
        // holding it.
        getSerialQueue().resume();
        getSerialQueue().enqueue(task);
        Answers.getInstance().logCustom(new CustomEvent("Downloading").putCustomAttribute("Downloading from service" + filePlayer.getLabelResolution(), filePlayer.getLabelResolution()));
    }

    /**
     * Lazily created with the shared listener. shutdown sets the field to null, so the next call
     * builds a fresh queue; pause, resume and onDestroy also create one if none exists.
     */
    private DownloadSerialQueue getSerialQueue() {
        if (serialQueue == null) {
            serialQueue = new DownloadSerialQueue(listener);
        }
        return serialQueue;
    }

    public void resume() {
        Log.i("resume");
        getSerialQueue().resume();
    }

    public void shutdown() {
        Log.i("shutdown");
        // Shutting down the queue cancels its running task, which reaches the listener's canceled
        // callback. The field is then cleared so that later calls start from a new queue.
        getSerialQueue().shutdown();
        serialQueue = null;
        // Passing true removes the notification as well, and the explicit cancel by id also clears
        // it.
        stopForeground(true);
        NotificationManagerCompat nm = NotificationManagerCompat.from(context);
        nm.cancel(NOTIFICATION_DOWNLOAD_ID);
    }

    public void pause() {
        Log.i("pause");
        getSerialQueue().pause();
    }

    /**
     * Bound clients get this from onBind and can call pause, resume and shutdown directly. Those
     * calls leave the action field as it was, so canceled acts on the last intent's action.
     */
    public class DownloadBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }
}
