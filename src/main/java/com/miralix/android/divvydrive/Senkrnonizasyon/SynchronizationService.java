/*
 * Service that, on its first start command, watches the camera folder under external storage and
 * logs each created path that exists and is not .probe. The observer is held in a static field, so
 * later starts, such as those from the repeating alarm, reuse it instead of stacking watchers.
 * Returning START_STICKY asks the system to restart the service if it is killed.
 */
package com.miralix.android.divvydrive.Senkrnonizasyon;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.FileObserver;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import java.io.File;

/* Senkronizasyon Servisi */

public class SynchronizationService extends Service {
    public static FileObserver observer;
	public final String TAG="DEBUG";
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

	    Log.d(TAG, "onStartLLL");
        final String watchPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/";
	    if (observer == null) {
		    observer = new RecursiveFileObserver(watchPath) {
			    @Override
			    public void onEvent(int event, final String path) {
				    File affectedFile = new File(path);
				    if (affectedFile.exists()) {

					    if (event == FileObserver.CREATE) {
						    if (!path.equals(".probe")) {
							    Log.d(TAG, "File created [" + watchPath + path + "]");
						    }
					    }
				    }
			    }
		    };
		    observer.startWatching();
	    }
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service; it runs only when started.
        return null;
    }

}
