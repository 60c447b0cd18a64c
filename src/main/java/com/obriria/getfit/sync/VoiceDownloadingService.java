/*
 * A started and bound service that downloads a list of voice files one at a time and saves each
 * one as an mp3 under the app's files directory. onStartCommand reads the VideoDownload items from
 * the intent, resets the position and starts the first request. Each successful response writes
 * the file, updates the progress notification, sends a local progress broadcast and calls
 * downloadNext, which starts the next item or broadcasts completion. A failure cancels the
 * notification, stops the service and tells a registered client through Callbacks. The callbacks
 * share the list, position and VideosInfo, and a static flag marks whether a run is active.
 */
package com.obriria.getfit.sync;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obriria.getfit.R;
import com.obriria.getfit.model.VideoDownload;
import com.obriria.getfit.network.ApiClient;
import com.obriria.getfit.presentation.presenters.WorkoutDayPresenter;
import com.obriria.getfit.presentation.ui.listeners.OnVideoDownloadListener;
import com.obriria.getfit.ui.main.workoutDay.VideosInfo;
import com.obriria.getfit.utils.notifications.NotificationUtils;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VoiceDownloadingService extends Service implements OnVideoDownloadListener {

    private static final String TAG = "VoiceDownloadingService";

    /**
     * Created in onCreate and returned from onBind, so clients that bind reach this instance
     * through LocalBinder.
     */
    private IBinder mBinder;

    private NotificationUtils mNotificationUtils;
    /**
     * Set by registerClient; while it is null, failures are not reported to anyone.
     */
    private WorkoutDayPresenter mClient;

    private List<VideoDownload> videosToDownload;

    private VideosInfo videosInfo;
    private int position = 0;

    /**
     * Static, so all instances share it; true from the first request until onDestroy.
     */
    private static boolean isServiceRunning = false;

    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationUtils = new NotificationUtils(this);
        mBinder = new LocalBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Parcelable[] parcelables = intent.getParcelableArrayExtra("videos");
            videosToDownload = new ArrayList<>();
            for (final Parcelable parcelable : parcelables) {
                // Entries that are not VideoDownload are skipped, so the list can be shorter than
                // the array.
                if (parcelable instanceof VideoDownload) {
                    VideoDownload video = (VideoDownload) parcelable;
                    videosToDownload.add(video);
                }
            }
            // Progress starts at 0 of N, where N counts only the accepted items.
            videosInfo = new VideosInfo(0, videosToDownload.size());
            position = 0;
            // An empty list broadcasts completion at once, with no notification and no request.
            if (videosToDownload.isEmpty()) {
                sendDoneIntent();
                return START_STICKY;
            }

            initNotification();
            // The service is its own listener, so downloadNext and downloadFail below handle each
            // result.
            initNotificationListener(this);
            initDownload(videosToDownload.get(position));
        }
        // START_STICKY lets the system recreate the service after it is killed, possibly with a
        // null intent, which the check above skips.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Every update uses notification ID 0, so this removes the single progress notification.
        mNotificationUtils.getManager().cancel(0);
        isServiceRunning = false;
        super.onDestroy();
    }

    private void initNotification() {
        mNotificationUtils.initDefaultNotification(getString(R.string.notification_format_1, 0, videosToDownload.size()));
        mNotificationUtils.getManager().notify(0, mNotificationUtils.getNotificationBuilder().build());
    }

    private OnVideoDownloadListener listener;

    private void initNotificationListener(OnVideoDownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Close failures are swallowed so that cleanup in finally never hides the earlier outcome.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void initDownload(final VideoDownload video) {
        isServiceRunning = true;
        // Requests run one at a time: the next one is enqueued only from downloadNext after this
        // one finishes.
        Call<ResponseBody> call = ApiClient.getGetFitService().downloadVoiceByUrl(video.getVideoUrl());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // Counts start at one: at position 0 the first file reports 1.
                        videosInfo.setNowDownloading(position + 1);
                        int count;
                        byte data[] = new byte[4096];

                        InputStream input = new BufferedInputStream(response.body().byteStream(), 8192);

                        // mkdir creates only the last directory level, which is enough because the
                        // app's files directory already exists.
                        File videoPath = new File(getFilesDir() + "/voices/");
                        if (!videoPath.exists()) {
                            videoPath.mkdir();
                        }

                        // The file is named after the video ID, so a later download with the same
                        // ID overwrites it.
                        File videoFile = new File(videoPath, video.getVideoId() + ".mp3");
                        OutputStream output = null;
                        try {

                            output = new FileOutputStream(videoFile);

                            // Copies in 4096-byte chunks until read returns -1 at the end of the
                            // stream.
                            while ((count = input.read(data)) != -1) {
                                output.write(data, 0, count);
                            }

                            output.flush();
                            output.close();
                            input.close();
                        } catch (Exception e) {
                            // Returning here skips the progress update and downloadNext, so the
                            // chain ends.
                            listener.downloadFail(e.getMessage());
                            return;
                        } finally {
                            // Runs on every path, including the early return above.
                            closeQuietly(output);
                            closeQuietly(input);
                        }
                    }
                    // Also reached with a null body: then no file is written and setNowDownloading
                    // is skipped, yet the chain still moves on.
                    sendNotification(videosInfo.getNowDownloading());
                    sendUpdateIntent();
                    listener.downloadNext();
                } else {
                    // An HTTP error status is handled the same way as a network failure.
                    listener.downloadFail(response.message());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                listener.downloadFail(t.getMessage());
            }
        });
    }

    private void sendNotification(int nowDownloading) {
        mNotificationUtils.updateDefaultNotification(getString(R.string.notification_format_1, nowDownloading, videosToDownload.size()), videosToDownload.size(), nowDownloading);
        Notification notification = mNotificationUtils.getNotificationBuilder().build();
        // FLAG_ONLY_ALERT_ONCE keeps repeated updates from sounding or vibrating again.
        notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
        mNotificationUtils.getManager().notify(0, notification);
    }

    private void sendUpdateIntent() {
        // Receivers must register for this exact action with LocalBroadcastManager; the VideosInfo
        // travels under the key "info".
        Intent intent = new Intent("com.appyfiruous.getfit.intent.action.ACTION_DOWNLOADING");
        intent.putExtra("info", videosInfo);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void sendDoneIntent() {
        Intent intent = new Intent("com.appyfiruous.getfit.intent.action.ACTION_DOWNLOADING_DONE");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Removes only the notification; a download already under way keeps running.
        mNotificationUtils.getManager().cancel(0);
    }

    @Override
    public void downloadNext() {
        if (isServiceRunning) {
            // Example with three items: after the first, position becomes 1 and 1 <= 2 starts the
            // second; after the third, position 3 exceeds 2 and completion is broadcast.
            position++;
            if (position <= videosToDownload.size() - 1) {
                initDownload(videosToDownload.get(position));
            } else {
                //all files downloaded
                sendDoneIntent();
                mNotificationUtils.getManager().cancel(0);
            }
        } else {
            // After onDestroy has cleared the flag, a late callback only reports completion and
            // starts no new request.
            sendDoneIntent();
            mNotificationUtils.getManager().cancel(0);
        }
    }

    @Override
    public void downloadFail(String message) {
        mNotificationUtils.getManager().cancel(0);
        this.stopSelf();
        if (mClient != null) {
            ((Callbacks) mClient).onServiceError();
        }
    }

    /**
     * Replaces any client registered before; only one is kept.
     */
    public void registerClient(WorkoutDayPresenter client) {
        this.mClient = client;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public class LocalBinder extends Binder {
        /**
         * Gives a bound caller the service object directly, which works only inside the same
         * process.
         */
        public VoiceDownloadingService getServiceInstance() {
            return VoiceDownloadingService.this;
        }
    }

    public interface Callbacks {
        void onServiceError();
    }
}
