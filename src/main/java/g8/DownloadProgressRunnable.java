/*
 * Carries a manager, a percent and a file, and on run writes the percent into one of the manager's
 * two progress displays, chosen by dialogMode.
 */
package g8;

import com.miralix.android.divvydrive.DownloadManager.DownloadManager;
import com.miralix.android.divvydrive.File_Folder;

/**
 * Shows a download's percent: on the manager's own progress dialog when it downloads to open a
 * file, otherwise on the progress dialog its caller handed in. It touches views, so it runs on the
 * UI thread.
 */
public final class DownloadProgressRunnable implements Runnable {
    public final DownloadManager manager;
    public final float percent;
    public final File_Folder file;

    public DownloadProgressRunnable(DownloadManager manager, float percent, File_Folder file) {
        this.manager = manager;
        this.percent = percent;
        this.file = file;
    }

    @Override
    public void run() {
        // The cast drops the fraction: 57.9 shows as 57.
        int value = (int) percent;
        if (manager.dialogMode) {
            manager.fileNameText.setText(file.getAdi());
            manager.progressBar.setProgress(value);
            // The percent sign goes first, giving "%57".
            manager.percentText.setText("%" + value);
        } else {
            manager.progressDialog.setProgress(value);
        }
    }
}
