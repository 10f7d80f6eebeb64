/*
 * Starts the upload pipeline as an Android started service and keeps upload state in static fields
 * that other classes read and write. Each start command spawns a plain thread that stores an
 * application context in `context`, then calls UploadController.startUpload. onCreate fills every
 * thread slot with -1, registers this instance with UploadHelper and posts an initial
 * notification. onDestroy swaps the queue and the failed list for empty ones and leaves the
 * foreground. The nested start task repeats the controller call, but it relies on `context` having
 * been filled by an earlier start command.
 */
package com.miralix.android.divvydrive.NewUploadManager.Service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.NewUploadManager.Controller.UploadController;
import com.miralix.android.divvydrive.NewUploadManager.Model.UploadLocalFile;
import com.miralix.android.divvydrive.NewUploadManager.Util.UploadHelper;
import com.miralix.android.divvydrive.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Stack;

public class UploadService extends Service {

    /**
     * Written by the worker thread in onStartCommand and read by the start task, so that task only
     * gets a context after a start command has run.
     */
    public static Context context;

    public static boolean yuklemeDevamEdiyorMu = false;

    public static Thread upload_media_thread;

    public static Stack<UploadLocalFile> uploadLocalFileList = new Stack<>();

    public static ArrayList<String> yuklemedekiler = new ArrayList<>();

    // maksimimum thread sayısı
    public static int[] aktifThreadSayilari = new int[3];
    /**
     * Matches the length of aktifThreadSayilari, whose slots onCreate resets to -1.
     */
    public static final int AKTIF_TOPLAM_YUKLEME_IZNI = 3;

    public static ArrayList<String> iptalEdilecekler = new ArrayList<>();

    public static ArrayList<String> durdurulacaklar = new ArrayList<>();

    public static ArrayList<String> yuklenemeyenler = new ArrayList<>();

    /**
     * UploadScreenAdapter reads this on every bind and, when it is true, shows each row in the
     * paused state.
     */
    public static boolean tumYuklemelerDuraklatildiMi = false;

    /**
     * Constructor
     */
    public UploadService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs on every service creation, so slot values left from a previous instance of the
        // service are cleared.
        Arrays.fill(aktifThreadSayilari, -1);
        UploadHelper.getInstance().setUploadService(this);
        UploadHelper.getInstance().updateNotification(0, 0, getString(R.string.file_loading_alert), getString(R.string.file_loading_alert), this, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        yuklemeDevamEdiyorMu = false;
        // These fields get new objects rather than being cleared, so any code still holding the
        // old stack or list keeps its old contents.
        uploadLocalFileList = new Stack<>();
        yuklenemeyenler = new ArrayList<>();
        // Passing true also removes the notification posted in onCreate.
        stopForeground(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        super.onStartCommand(intent, flags, startId);

        // onStartCommand runs on the main thread, so the controller start is moved onto its own
        // thread; each start command creates another one.
        final Thread thread = new Thread() {
            @Override
            public void run() {

                // Prefers the application context and falls back to DivvyDriveApp's context only
                // when it is null.
                if ((context = getApplicationContext()) == null) {
                    context = DivvyDriveApp.getContext();
                }

                Log.i("startUpload", "2");

                UploadController.getInstance(context);
                UploadController.startUpload();

            }
        };
        thread.start();

        // START_STICKY lets the system recreate the service after it is killed; the intent is
        // never read here, so a null redelivery is harmless.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only ever started.
        return null;
    }

    public static class start extends AsyncTask<String, Void, String> {
        public start() {
        }

        @Override
        public String doInBackground(String... strings) {

            // Uses the static context, which stays null until onStartCommand's thread has set it.
            UploadController.getInstance(context);
            UploadController.startUpload();

            Log.i("startUpload", "3");

            return null;
        }
    }

}
