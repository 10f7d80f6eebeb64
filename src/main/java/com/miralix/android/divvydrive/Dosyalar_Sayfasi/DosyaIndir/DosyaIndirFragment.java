/*
 * Downloads a list of files one after another, shows a single progress dialog and reports to a
 * DosyaIndirListener. A setParameter overload stores the activity, listener and files, then calls
 * init. init takes the file at currentIndex and either skips it because it is already in the
 * download folder or starts a DownloadManager for it. The download's finish callback advances
 * currentIndex and calls init again. A cancel, or running out of files, leads to clearList, which
 * resets the list and dialog and reports the outcome. All of this state is kept in fields that
 * getInstance shares across callers.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaIndir;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.DownloadManager.DownloadManager;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.PaylasilanKlasorler.model.clsKlasorPaylasimParametreleri;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Sneaker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DosyaIndirFragment {

    /**
     * Created on the first getInstance call and reused after that, so its fields carry over from
     * one batch to the next except for what clearList resets.
     */
    public static DosyaIndirFragment sharedInstance = null;

    public File_Folder currentFile;
    public Activity activity;
    public DosyaIndirListener listener;

    public clsKlasorPaylasimParametreleri sharedFolderParams;

    /**
     * Set by the dialog's cancel button or by the download's cancel callback. It is read after
     * each file finishes to choose between clearList and the next file, and init clears it when a
     * new download starts.
     */
    public boolean cancelled;

    public List<File_Folder> fileList;
    public int currentIndex;

    public ProgressDialog progressDialog;

    public static DosyaIndirFragment getInstance() {

        if (sharedInstance == null) {
            sharedInstance = new DosyaIndirFragment();
        }

        return sharedInstance;
    }

    public DosyaIndirFragment() {

        currentIndex = 0;
        fileList = new ArrayList<>();

    }

    /**
     * Ends a batch. It empties the list and sets currentIndex back to 0 so the next setParameter
     * starts fresh, and it hides and drops the dialog so init builds a new one. It then calls
     * isCanceled with the cancelled flag and calls onSuccess only when the batch was not
     * cancelled.
     */
    public void clearList() {
        fileList = new ArrayList<>();
        currentIndex = 0;

        if (progressDialog != null)
            progressDialog.hide();
        progressDialog = null;

        if (cancelled) {

            listener.isCanceled(true);

        } else {
            listener.isCanceled(false);

            listener.onSuccess();
        }
    }

    public void init() {

        // Runs while files remain. With an empty list it goes straight to clearList, which still
        // reports success unless cancelled is set.
        if (currentIndex < fileList.size()) {
            currentFile = fileList.get(currentIndex);

            // Checks for the name DownloadManager saves under in the download folder. Any
            // exception leaves exists false, so the file is downloaded.
            boolean exists = false;
            try {
                String downloadPath = CommonFeaturesController.GetDownloadPath();
                String fileName = currentFile.getAdi();

                File downloadDir = new File(downloadPath, fileName);
                exists = downloadDir.exists();
            } catch (Exception e) {
            }

            // Each skipped file recurses into init before returning, so a run of
            // already-downloaded files adds one nested call per file.
            if (exists) {
                String downloadPath = CommonFeaturesController.GetDownloadPath();
                String fileName = currentFile.getAdi();
                File downloadDir = new File(downloadPath, fileName);
                CommonFeaturesController.setFilePermission(downloadDir);
                new Sneaker(activity).warning(activity.getString(R.string.file_already_downloaded));
                // Not downloaded again (parts are appended to the file); the batch goes on.
                currentIndex++;
                init();
            } else {

                // Tells the listener a download is starting, and clears any cancelled flag left
                // over from an earlier batch.
                listener.isCanceled(false);

                cancelled = false;
                // The first file of a batch builds the dialog, and later files reuse it, only
                // resetting progress to 0 and relabelling it. Max is 100, so progress runs from 0
                // to 100. The message counts from 1: with currentIndex 1 and 3 files it reads 2/3.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(activity);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

                    progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.alert_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            // Only flags and notifies. The batch is ended by clearList when the
                            // download reports cancel or finishes.
                            listener.isCanceled(true);
                            cancelled = true;

                        }
                    });

                    progressDialog.setTitle(String.valueOf(currentFile.getAdi() + "\t" + currentFile.getBoyut()));
                    progressDialog.setMessage(activity.getString(R.string.file_downloading_alert) + "\t" + (currentIndex + 1) + "/" + fileList.size());
                    progressDialog.setIndeterminate(false);
                    progressDialog.setCancelable(false);
                    progressDialog.setMax(100);
                    progressDialog.show();
                } else {
                    progressDialog.setProgress(0);
                    progressDialog.setTitle(String.valueOf(currentFile.getAdi() + "\t" + currentFile.getBoyut()));
                    progressDialog.setMessage(activity.getString(R.string.file_downloading_alert) + "\t" + (currentIndex + 1) + "/" + fileList.size());
                    if (!progressDialog.isShowing())
                        progressDialog.show();
                }

                // DownloadManager receives the dialog to update and sharedFolderParams, which
                // stays null unless the four-argument setParameter stored it.
                new DownloadManager(activity, currentFile, progressDialog, sharedFolderParams, new DownloadManager.DownloadListener() {
                    @Override
                    public void cancel() {
                        cancelled = true;
                        clearList();
                    }

                    @Override
                    public void finish(File file) {

                        // The index advances before the flag is checked, so a cancel pressed
                        // during this file still counts the file as done and ends the batch
                        // instead of starting the next file.
                        currentIndex++;
                        if (cancelled)
                            clearList();
                        else
                            init();

                    }
                });

            }

        } else {

            clearList();

        }

    }

    public void setParameter(Activity activity, List<File_Folder> files, DosyaIndirListener listener) {

        this.activity = activity;
        this.fileList = files;
        this.listener = listener;

        init();
    }

    /**
     * Appends to fileList rather than replacing it. The list is reset only by clearList, which
     * runs when a batch ends.
     */
    public void setParameter(Activity activity, File_Folder file, DosyaIndirListener listener) {

        this.activity = activity;
        fileList.add(file);
        this.listener = listener;

        init();
    }

    public void setParameter(Activity activity, File_Folder file, clsKlasorPaylasimParametreleri sharedFolderParams, DosyaIndirListener listener) {

        this.activity = activity;
        fileList.add(file);
        this.listener = listener;

        this.sharedFolderParams = sharedFolderParams;

        init();
    }

    public interface DosyaIndirListener {

        void onSuccess();

        void onError();

        void isCanceled(boolean cancel);

    }

}
