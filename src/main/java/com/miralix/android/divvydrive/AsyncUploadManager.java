/*
 * Uploads one or more local files in 1 MiB chunks through web service calls while a dialog shows
 * progress, keeping the upload state in static fields shared by the manager, its two inner tasks
 * and the dialog's listeners. A constructor queues paths and adds their sizes to totalBytes,
 * uploadPreparing reads the session values and shows the dialog, and doInBackground then works
 * through the files in order. For each file it creates a metadata record, reads chunks, hashes and
 * hex-encodes each one, and hands it to a FileChunkUpload task, keeping only a few in flight. Each
 * confirmed chunk adds to the byte counters and refreshes the dialog. When a file's bytes are all
 * confirmed, MakeFileOnline publishes it and either releases the loop for the next file or ends
 * the batch through uploadListClear, while the flags uploadActive, chunkBusy and cancelRequested,
 * polled every 100 ms, tie the threads together.
 */
package com.miralix.android.divvydrive;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import runnables.UploadUiRunnable;

import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.MDF;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import dialogs.CancelClickListener;
import ui.listeners.PauseUploadClickListener;
import ui.listeners.ResumeUploadClickListener;
import ui.listeners.UploadProgressRunnable;

/**
 * The task's own result is always an empty string, and onPostExecute does nothing beyond the base
 * call. Progress and completion are reported through the static fields and the inner tasks
 * instead.
 */
public class AsyncUploadManager extends AsyncTask<String, Void, String> {
    /**
     * Lookup table for bytesToHex: a value from 0 to 15 indexes the matching uppercase hex digit.
     */
    public static final char[] hexDigits = "0123456789ABCDEF".toCharArray();
    /**
     * Static, so every instance and both inner task classes use the activity and session values
     * set by the latest constructor or uploadPreparing call.
     */
    public static Activity activity;
    public static String klncId, userName, wholeTicket, parentId;
    public static final String TAG_KullaniciAdi = "Usradi";
    public static final String TAG_DasKullaniciAdiSoyadi = "DasKullaniciAdiSoyadi";
    public static Dialog progressDialog;
    public ProgressBar progressBar;
    public TextView fileCountText, sizeText, speedText, percentText, cancelText, messageText, fileNamesText;
    public ImageView playButton, pauseButton, cancelButton;
    /**
     * progressPercent starts at 1 and is reset to 1 by uploadListClear. currentFileIndex selects
     * the entry in filePaths and fileNames that doInBackground is working on, and
     * currentChunkIndex is the next chunk of that file still to be queued.
     */
    public static int progressPercent = 1, currentFileIndex, currentChunkIndex;
    /**
     * Parallel lists where index i holds a path and its file name. They grow with each constructor
     * call and are emptied only by uploadListClear.
     */
    public static ArrayList<String> filePaths = new ArrayList<String>(), fileNames = new ArrayList<String>();
    public static Date startTime;
    /**
     * Read buffer for the current chunk. It is sized exactly for a file's last chunk, so the hash
     * and hex text computed from it never include trailing unused bytes.
     */
    public static byte[] dosyaParcasi = new byte[0];
    public static boolean uploadActive, chunkBusy, cancelRequested;
    /**
     * totalBytes is the sum of all queued file lengths and uploadedBytes the sum of confirmed
     * chunk sizes. MakeFileOnline ends the batch when the two are equal.
     */
    public static double totalBytes, uploadedBytes;
    public static String metaDataId = "";
    /**
     * activeChunkTasks counts FileChunkUpload objects created but not yet answered. sentBytes sums
     * confirmed bytes of the current file only and is reset for each new file.
     */
    public static int activeChunkTasks = 0, sentBytes = 0;

    /**
     * Writes two uppercase hex digits per byte with a dash between bytes, so n bytes need 3n - 1
     * chars. For example, {0x0A, 0xFF} gives "0A-FF", which is five chars.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 3 - 1];
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF turns the signed byte into 0..255, so the byte -1 gives indexes 15
            // and 15 ("FF") instead of a negative index.
            int v = bytes[j] & 0xFF;
            hexChars[j * 3] = hexDigits[v >>> 4];
            hexChars[j * 3 + 1] = hexDigits[v & 0x0F];

            if (j < bytes.length - 1) { // Son eleman değilse ayracı ekle
                hexChars[j * 3 + 2] = '-';
            }
        }
        return new String(hexChars);
    }

    public AsyncUploadManager() {
    }


    /**
     * Only stores the activity and parent id. It queues no file and builds no dialog, so
     * uploadListClear cannot run on such an instance before uploadPreparing has.
     */
    public AsyncUploadManager(Activity activity, String parentId) {
        this.activity = activity;
        this.parentId = parentId;
    }

    /**
     * Queues a single file. Its length is added to totalBytes only when authorized, while the
     * dialog is prepared in every case.
     */
    public AsyncUploadManager(Activity activity, String parentId, String filePath, String fileName) {
        this.activity = activity;
        this.parentId = parentId;
        this.startTime = new Date();
        filePaths.add(filePath);
        fileNames.add(fileName);
        File myFile = new File(filePath);
        myFile = CommonFeaturesController.setFilePermissionFromFile(myFile);
        try {
            if (CommonFeaturesController.isAuthorized()) {
                totalBytes = totalBytes + myFile.length();
            }
        } catch (Exception ex) {
        }
        uploadPreparing();
    }

    /**
     * Queues a list of files. Unlike the single-file constructor, uploadPreparing runs here only
     * when CommonFeaturesController.isAuthorized() is true.
     */
    public AsyncUploadManager(Activity activity, String parentId, ArrayList<String> filePaths, ArrayList<String> fileNames) {
        this.activity = activity;
        this.parentId = parentId;
        this.startTime = new Date();
        // The this-qualifier reaches the static lists. Inside the loop below, the unqualified
        // names are the parameters, so only the newly added files are summed into totalBytes.
        this.filePaths.addAll(filePaths);
        this.fileNames.addAll(fileNames);

        if (CommonFeaturesController.isAuthorized()) {
            for (int i = 0; i < filePaths.size(); i++) {
                File myFile = new File(filePaths.get(i));
                myFile = CommonFeaturesController.setFilePermissionFromFile(myFile);
                //yukleme baslamadan ılk yapılacaklar
                try {
                    totalBytes = totalBytes + myFile.length();
                } catch (Exception ex) {
                }
            }
            // One progress dialog for the whole list, which shows 1/N of its files.
            uploadPreparing();
        }
    }

    /**
     * Loads the ticket, klncId and user name into the static fields used by every service call,
     * then builds and shows the progress dialog and wires its play, pause and cancel buttons to
     * this instance. It must run before doInBackground and before uploadListClear, which use these
     * fields and views.
     */
    public void uploadPreparing() {
        SharedPreferences sharedPreferencesDasParam = activity.getSharedPreferences("myDivvyDriveParam", Activity.MODE_PRIVATE);
        JSONObject jsonMyDivvyDriveParam = Ticket.getMyDivvyDriveParam(activity);

        try {

            if (Ticket.isAuthorized()) {
                klncId = Ticket.getKlncId(activity);
                wholeTicket = Ticket.getWholeTicket(activity);
                SharedPreferences currentUserInfo = activity.getSharedPreferences("UsrBilgileri", Activity.MODE_PRIVATE);
                // If the key is absent, the stored default text becomes the user name sent when a
                // file is published.
                userName = currentUserInfo.getString(TAG_KullaniciAdi, "isim bulunamadi");
                jsonMyDivvyDriveParam.getString(TAG_DasKullaniciAdiSoyadi);
            }

        } catch (JSONException ex) {
        }

        //progress ayarları
        progressDialog = new Dialog(activity);
        // Not cancelable, so the back key and outside touches cannot dismiss the dialog. It only
        // goes away through MakeFileOnline.
        progressDialog.setCancelable(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.upload_progress_layout);
        progressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        progressBar = progressDialog.findViewById(R.id.upload_progress_id);
        fileCountText = progressDialog.findViewById(R.id.progress_tv);
        sizeText = progressDialog.findViewById(R.id.progress_size_tv);
        speedText = progressDialog.findViewById(R.id.upload_speed);
        percentText = progressDialog.findViewById(R.id.progress_percent_tv);
        cancelText = progressDialog.findViewById(R.id.cancel_upload_tv);
        messageText = progressDialog.findViewById(R.id.upload_message_id);
        fileNamesText = progressDialog.findViewById(R.id.upload_file_names);
        playButton = progressDialog.findViewById(R.id.upload_play);
        pauseButton = progressDialog.findViewById(R.id.upload_pause);
        cancelButton = progressDialog.findViewById(R.id.upload_cancel);

        progressBar.setProgress(progressPercent);
        progressDialog.show();
        playButton.setOnClickListener(new ResumeUploadClickListener(this));
        pauseButton.setOnClickListener(new PauseUploadClickListener(AsyncUploadManager.this));
        cancelButton.setOnClickListener(new CancelClickListener(AsyncUploadManager.this, this));

        // The counter always starts at "1/N", where N is the current number of queued names. For
        // example, three queued files show "1/3".
        if (fileNames.get(currentFileIndex) != null) {
            startTime = new Date();
            fileCountText.setText("1/" + fileNames.size());
            messageText.setText(activity.getString(R.string.file_preparing_alert));
        }
    }

    /**
     * Resets the dialog texts and every shared counter, so the next constructor starts a fresh
     * batch. It touches views, so background callers post it with runOnUiThread. It does not reset
     * cancelRequested, chunkBusy or activeChunkTasks, which its callers or MakeFileOnline handle.
     */
    public void uploadListClear() {
        if (speedText != null) {
            speedText.setText("");
        }

        if (percentText != null) {
            percentText.setText("%0");
        }

        if (sizeText != null) {
            sizeText.setText("");
        }

        if (fileCountText != null) {
            fileCountText.setText("1/1");
        }

        // Setting uploadActive false here also releases the wait at the end of doInBackground's
        // file loop.
        totalBytes = 0;
        uploadedBytes = 0;
        currentFileIndex = 0;
        currentChunkIndex = 0;
        sentBytes = 0;
        metaDataId = "";
        uploadActive = false;
        filePaths.clear();
        fileNames.clear();
        // These three views are used without null checks, so uploadPreparing must already have run
        // on this instance.
        pauseButton.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.GONE);
        progressPercent = 1;
        progressBar.setProgress(0);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public String doInBackground(String... buffer) {
        InputStream is = null;
        MDF MDFDosya = new MDF(); // MDF servisini çağrıyoruz
        try {
            //    Kaynak_Dosyayi_Parcalara_Ayirma
            while (true) {
                //sıradaki dosya yolu yoksa işlem bitiyor
                if (filePaths.get(currentFileIndex) != null) {
                    final String fileFullPath = filePaths.get(currentFileIndex);
                    File kaynakDosya = new File(fileFullPath);
                    CommonFeaturesController.setFilePermission(kaynakDosya);

                    int pacakParcaSayisi = 0;
                    // Chunk size starts at 1 MiB and shrinks to the file length for smaller files.
                    double firstPackageSize = 1024d * 1024d;
                    try {
                        if (CommonFeaturesController.isAuthorized()) {
                            if (kaynakDosya.length() < firstPackageSize) {
                                firstPackageSize = kaynakDosya.length();
                            }
                            // Files under 1 MiB use their own length as the chunk size and give
                            // one chunk. Larger files use 1,048,576-byte chunks, so 2,621,440
                            // bytes gives ceil(2.5) = 3. An empty file gives 0/0 = NaN, which the
                            // int cast turns into 0 chunks.
                            pacakParcaSayisi = (int) Math.ceil((kaynakDosya.length() / firstPackageSize));
                        }
                    } catch (Exception ex) {
                    }

                    //gönderilecek olan dosyanın ilk kaydını oluşturuyoruz. burada, ilk dosya metadata kaydı parçalı dosya bilgisiyle oluşturuluyor.
                    if (metaDataId.equals("")) {
                        // Asked for only while metaDataId is empty, that is, at the start of each
                        // file. MakeFileOnline clears it before the next file, so every file gets
                        // its own record.
                        long fileSize = 0;
                        try {
                            if (CommonFeaturesController.isAuthorized()) {
                                fileSize = kaynakDosya.length();
                            }
                        } catch (Exception ex) {
                        }

                        // Fields are joined with "~" in the order the service expects: ticket,
                        // klncId, parent id, name, size, a false flag, an empty field, chunk
                        // count, the 1,048,576 chunk size and the language.
                        String resultP = WebRequest.getInstance().makeWebServiceCall(
                                ServiceUrls.getInstance().getDosyaMetaDataKaydiOlusturHashsiz(),
                                wholeTicket + "~"
                                        + klncId + "~"
                                        + parentId + "~"
                                        + fileNames.get(currentFileIndex) + "~"
                                        + fileSize + "~"
                                        + "false" + "~"
                                        + "" + "~"
                                        + pacakParcaSayisi + "~"
                                        + 1024 * 1024 + "~"
                                        + clsEnumsDiller.TR);

                        // When the reply has no DosyaMetaDataID, metaDataId stays empty and the
                        // check below ends the task.
                        JSONObject jsonObjectDosyaParcaliPaket = new JSONObject(resultP);
                        metaDataId = "";
                        try {
                            metaDataId = jsonObjectDosyaParcaliPaket.get("DosyaMetaDataID").toString();
                        } catch (Exception ex) {
                            Log.i("hata", "DosyaMetaDataID alınamadı");
                        }

                    }
                    // The file is read only when a record id was obtained and the id does not
                    // contain the string returned by newGuid(); otherwise the task returns an
                    // empty result.
                    if (!metaDataId.equals("") && !metaDataId.contains(Functions.getInstance(activity).newGuid())) {
                        is = new FileInputStream(kaynakDosya);
                        if (pacakParcaSayisi == 1) { //1 sayiyorsa dosya boyutu çok düşük
                            long fileSize = 0;
                            try {
                                if (CommonFeaturesController.isAuthorized()) {
                                    fileSize = kaynakDosya.length();
                                }
                            } catch (Exception ex) {
                            }
                            // For a single chunk this is fileSize - 0 × firstPackageSize, so a
                            // 300,000-byte file gets a 300,000-byte buffer.
                            dosyaParcasi = new byte[(int) (fileSize - ((double) (pacakParcaSayisi - 1) * firstPackageSize))];
                        } else {
                            dosyaParcasi = new byte[1024 * 1024];
                        }

                        Log.i("parcaSayisi", pacakParcaSayisi + "");
                        // xz counts chunks read from the stream. When currentChunkIndex starts
                        // above zero, the chunks before it are read and skipped in the else
                        // branch, so queuing resumes at the right offset.
                        int xz = 0;
                        String fileChunkHash = "";
                        String fileChunkBase64 = "";
                        // dosyayı parçalara bölüyoruz

                        if (Ticket.isAuthorized()) {
                            while (true) {
                                if (is.read(dosyaParcasi, 0, dosyaParcasi.length) != -1) {
                                    if (xz == currentChunkIndex) {
                                        //ayrıca cancel basıldığında...
                                        if (cancelRequested) {
                                            // Cancel resets the shared state (on the UI thread,
                                            // as it touches the dialog's views), marks this task
                                            // cancelled and zeroes the bar. It then clears the
                                            // request so the next upload does not start out
                                            // cancelled.
                                            activity.runOnUiThread(AsyncUploadManager.this::uploadListClear);
                                            cancel(true);
                                            UpdateProgress(0);
                                            cancelRequested = false;
                                            try {
                                                is.close();
                                            } catch (IOException e) {
                                            }
                                            return "";
                                        }

                                        // Computes the hash and hex text while chunkBusy is clear.
                                        // The task receives these strings and the buffer length,
                                        // not the buffer itself, so refilling dosyaParcasi
                                        // afterwards does not change a queued chunk.
                                        while (true) {
                                            //chunkBusy true iken bekleniyor
                                            if (!chunkBusy) {
                                                // MDF'yi doğru şekilde hesaplıyoruz
                                                String fileChunkHashHandled = MDFDosya.byteToMdf(dosyaParcasi).toUpperCase(Locale.ROOT);
                                                fileChunkHash = fileChunkHashHandled;
                                                String fileChunkHexHandled = bytesToHex(dosyaParcasi);
                                                fileChunkBase64 = fileChunkHexHandled;
                                                break;//döngüden çıkıyoruz
                                            } else {
                                                Thread.sleep(100);//100 milisaniye bekle
                                            }
                                        }

                                        //burada her dosya parçası thread lerde yüklenecek
                                        while (true) {
                                            // A new task is queued only while three or fewer are
                                            // counted, so at most four are in flight.
                                            // executeOnExecutor with THREAD_POOL_EXECUTOR lets
                                            // them run in parallel rather than one after another.
                                            if (activeChunkTasks <= 3) {
                                                new FileChunkUpload(
                                                        metaDataId,
                                                        kaynakDosya.length(),
                                                        dosyaParcasi.length,
                                                        currentChunkIndex,
                                                        fileChunkHash,
                                                        fileChunkBase64
                                                ).executeOnExecutor(THREAD_POOL_EXECUTOR, "dosyaParcasiupload");
                                                //sıradaki parça son parçaysa byte dizisi kalan boyuta göre oluşturuluyor
                                                if (pacakParcaSayisi == ++currentChunkIndex + 1) {
                                                    // After the increment, a match means the next chunk
                                                    // is the last. For example, a 2,621,440-byte file
                                                    // with 3 chunks reaches it after chunk 1, so the
                                                    // buffer becomes 2,621,440 - 2 × 1,048,576 = 524,288
                                                    // bytes.
                                                    long fileSize = 0;
                                                    try {
                                                        if (CommonFeaturesController.isAuthorized()) {
                                                            fileSize = kaynakDosya.length();
                                                        }
                                                    } catch (Exception ex) {
                                                    }
                                                    dosyaParcasi = new byte[(int) (fileSize - ((double) (pacakParcaSayisi - 1) * firstPackageSize))];
                                                }

                                                break;
                                            } else {
                                                Thread.sleep(100); // 100 milisaniye bekle
                                                Log.i("islemSayisi", "islem sirasi bekliyor");
                                            }
                                        }
                                        // The stream position and the chunk index stay in step
                                        // because xz and currentChunkIndex both rise once per
                                        // queued chunk.
                                        xz++;
                                        if (cancelRequested) {
                                            activity.runOnUiThread(AsyncUploadManager.this::uploadListClear);
                                            cancel(true);
                                            UpdateProgress(0.0);
                                            cancelRequested = false;
                                            try {
                                                is.close();
                                            } catch (IOException e) {
                                            }
                                            return "";
                                        }

                                        while (chunkBusy) {
                                            Thread.sleep(100);//100 milisaniye bekle
                                        }
                                    } else {
                                        // A skipped chunk still moves the stream forward one
                                        // buffer, and the buffer is resized the same way as above
                                        // when the next chunk is the last.
                                        xz++;
                                        //sıradaki parça son parçaysa byte dizisi kalan boyuta göre oluşturuluyor
                                        if (pacakParcaSayisi == xz + 1) {
                                            long fileSize = 0;
                                            try {
                                                if (CommonFeaturesController.isAuthorized()) {
                                                    fileSize = kaynakDosya.length();
                                                }
                                            } catch (Exception ex) {
                                            }
                                            dosyaParcasi = new byte[(int) (fileSize - ((double) (pacakParcaSayisi - 1) * firstPackageSize))];
                                        } else {
                                            dosyaParcasi = new byte[1024 * 1024];
                                        }
                                    }

                                } else {
                                    // The end of the stream ends the chunk loop. For non-empty
                                    // files, uploadActive is already true because
                                    // executeOnExecutor runs FileChunkUpload.onPreExecute on this
                                    // thread before returning.
                                    try {
                                        is.close();
                                    } catch (IOException e) {
                                    }
                                    // An empty file has no chunk to queue, so it is published
                                    // here, and the wait below holds until that is answered.
                                    if (pacakParcaSayisi == 0) {
                                        uploadActive = true;
                                        new MakeFileOnline(metaDataId).executeOnExecutor(THREAD_POOL_EXECUTOR, "dosyayiYayinla");
                                    }
                                    break;
                                }
                            }
                        }
                    } else {
                        return "";
                    }
                } else {
                    return "";
                }

                //uploadActive parça yüklemeleri başlayınca true oluyor,
                //dosya yayınlandıktan sonra false çekiliyor
                while (uploadActive) {
                    // Holds this file until MakeFileOnline or uploadListClear sets uploadActive
                    // false. Then the outer loop reads filePaths at the updated currentFileIndex.
                    Thread.sleep(100);//100 milisaniye bekle
                }
            }
        } catch (Exception ex) {
            // Any exception in the loop lands here, including an index past the end of the path
            // list once the lists are cleared. It is logged, and the task ends with an empty
            // result.
            Log.i("parcalamaHatasi", ex.toString());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return "";
    }


    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
    }

    public void UpdateProgress(final double uploadedBytes, final double totalBytes, final int chunkNo, final int totalChunk) {
        // Truncates to a whole percent. For example, 524,288 of 2,621,440 bytes gives 20. A zero
        // totalBytes gives NaN, which the int cast turns into 0.
        progressPercent = (int) (uploadedBytes / totalBytes * 100);
        activity.runOnUiThread(new UploadProgressRunnable(this, uploadedBytes, chunkNo, totalChunk, totalBytes));
    }

    /**
     * Sets the percent directly, as the cancel paths do with 0, and lets UploadUiRunnable refresh
     * the views on the UI thread.
     */
    public void UpdateProgress(final double persent) {
        progressPercent = (int) persent;
        activity.runOnUiThread(new UploadUiRunnable(this));
    }

    /**
     * Picks the largest binary unit the size reaches and formats it with the default locale to at
     * most two decimals. For example, 2,621,440 gives "2.5 MB" and 1,536 gives "1.5 KB".
     */
    public String formatSizeUnits(double size) {
        String hrSize = "";

        NumberFormat instance = NumberFormat.getInstance();
        instance.setMaximumFractionDigits(2);

        if (size >= 1024d * 1024d * 1024d) {
            hrSize = instance.format(size / (1024d * 1024d * 1024d)) + " GB";
        } else if (size >= 1024d * 1024d) {
            hrSize = instance.format(size / (1024d * 1024d)) + " MB";
        } else if (size >= 1024d) {
            hrSize = instance.format(size / (1024d)) + " KB";
        } else if (size > 1d) {
            // Sizes above 1 and below 1024 are printed as a raw double, so 512 gives "512.0bytes".
            hrSize = size + "bytes";
        } else if (size == 1d) {
            hrSize = size + " byte";
        } else {
            // Zero, negative and fractional sizes below 1 all give "0 byte".
            hrSize = "0 byte";
        }
        return hrSize;
    }


    /**
     * Publishes a fully uploaded file, then decides on the UI thread whether the batch is finished
     * or the background loop may start the next file.
     */
    public class MakeFileOnline extends AsyncTask<String, Void, String> {
        /**
         * Both callers pass the metadata record id here, and it is sent as the fifth service
         * field.
         */
        public String fileName = "";

        public MakeFileOnline(String fileName) {
            this.fileName = fileName;
        }

        @Override
        public String doInBackground(String... params) {
            //MobileDeviceName~currentUserClient~currentUserSuppressor~klncId~FileName~IPAddress~PrivatePath~wifiMacAddress~wholeTicket;
            String result = WebRequest.getInstance().makeWebServiceCall(
                    ServiceUrls.getInstance().getParcaliDosyalariYayinlaVeLoglaHashsiz(),

                    CommonFeaturesController.getDeviceName() + "~" +
                            userName + "~" +
                            userName + "~" +
                            klncId + "~" +
                            fileName + "~" +
                            CommonFeaturesController.getPhoneIP(activity) + "~" +
                            "" + "~" +
                            CommonFeaturesController.getMacAddress(activity) + "~" +
                            wholeTicket);
            return result;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // A reply that is empty or contains the newGuid() string ends the whole batch: the
            // dialog closes and the shared state is reset.
            if (result.contains(Functions.getInstance(activity).newGuid()) || result.equals("")) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                uploadListClear();
            } else if (uploadedBytes == totalBytes) {
                // Equal byte totals mean every queued file is confirmed. For example, two files of
                // 100 and 200 bytes end here once 300 bytes are confirmed.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                uploadListClear();
            } else {
                // Otherwise the index moves to the next file, and its per-file state is reset so
                // doInBackground creates a new record and starts at chunk 0.
                currentFileIndex++;
                if (filePaths.get(currentFileIndex) != null) {
                    currentChunkIndex = 0;
                    sentBytes = 0;
                    dosyaParcasi = new byte[0];
                    metaDataId = "";
                    // Clearing uploadActive is what releases the wait in doInBackground.
                    uploadActive = false;
                }
            }
            // Runs on every branch, so neither a cancel request nor a busy flag carries over to
            // the next file or batch.
            cancelRequested = false;
            chunkBusy = false;
        }
    }

    /**
     * Sends one chunk and checks the reply. A reply that lacks the chunk's hash makes the task
     * queue a copy of itself, and the file is published once its confirmed bytes reach its length.
     */
    public class FileChunkUpload extends AsyncTask<String, Void, String> {

        public int chunkSize, chunkIndex, chunkCount;
        /**
         * This metaDataId shadows the outer static one, so a task keeps the record id of the file
         * it was created for even after the outer id is reset.
         */
        public String metaDataId, chunkMd5, chunkHex;

        /**
         * doInBackground passes the file's byte length as the second argument, so chunkCount holds
         * that length, and onPostExecute compares it with sentBytes.
         */
        public FileChunkUpload(String metaDataId, double chunkCount, int chunkSize, int chunkIndex, String chunkMd5, String chunkHex) {
            this.metaDataId = metaDataId;
            this.chunkSize = chunkSize;
            this.chunkIndex = chunkIndex;
            this.chunkCount = (int) chunkCount;
            this.chunkMd5 = chunkMd5;
            this.chunkHex = chunkHex;
            // Counted at construction, before executeOnExecutor, so the gate in the outer
            // doInBackground sees the task at once.
            activeChunkTasks++;
            Log.i("dosyaBoyutu", chunkSize + "");
        }

        @Override
        public String doInBackground(String... params) {
            String result = "";
            try {
                // cancel(true) makes AsyncTask call onCancelled instead of onPostExecute, so this
                // empty result is neither counted nor resent.
                if (cancelRequested) {
                    activity.runOnUiThread(AsyncUploadManager.this::uploadListClear);
                    cancel(true);
                    UpdateProgress(0);
                    cancelRequested = false;
                    return "";
                }
                while (chunkBusy) {
                    Thread.sleep(100);
                }
                Log.i("parcaYukleniyor", "parca no:" + chunkIndex);
                // Fields are joined with "~": record id, chunk index, chunk size, hash, ticket and
                // the dash-separated hex text of the chunk bytes.
                result = WebRequest.getInstance().makeWebServiceCall(
                        ServiceUrls.getInstance().getUploadFileParcaliHashsiz(),
                        metaDataId + "~"
                                + chunkIndex + "~"
                                + chunkSize + "~"
                                + chunkMd5 + "~"
                                + wholeTicket + "~"
                                + chunkHex);
                if (cancelRequested) {
                    activity.runOnUiThread(AsyncUploadManager.this::uploadListClear);
                    cancel(true);
                    UpdateProgress(0);
                    cancelRequested = false;
                    return "";
                }

                while (chunkBusy) {
                    Thread.sleep(100);
                }

            } catch (Exception ex) {
            }
            // An exception leaves the result empty. The reply then lacks the hash, and
            // onPostExecute sends the chunk again.
            return result;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (cancelRequested) {
                uploadListClear();
                cancel(true);
                UpdateProgress(0);
                cancelRequested = false;
            }

            // Sets uploadActive true once the busy flag clears, marking that this file has chunks
            // in flight so the outer loop waits for the publish step.
            while (chunkBusy) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ex) {
                }
            }
            //dosya yükleme işlemi başlıyor

            uploadActive = true;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            // Here the reset runs directly, because onPostExecute is already on the UI thread.
            if (cancelRequested) {
                uploadListClear();
                cancel(true);
                UpdateProgress(0);
                cancelRequested = false;
            }

            while (chunkBusy) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ex) {
                }
            }


            // The server reply counts as confirmation only when it contains this chunk's hash
            // text.
            if (result.contains(chunkMd5)) {
                Log.i("hashDogru", chunkSize + "");
                // Confirmations can arrive in any order. For a 2,621,440-byte file, 1,048,576 +
                // 1,048,576 + 524,288 reaches the file length after the third one, whichever chunk
                // that is.
                uploadedBytes = uploadedBytes + (double) chunkSize;
                sentBytes = sentBytes + chunkSize;
                UpdateProgress(uploadedBytes, totalBytes, currentFileIndex + 1, filePaths.size());
                activeChunkTasks--;
                // Only the confirmation that brings sentBytes to the file length starts the
                // publish, so each file is published once.
                if (sentBytes == chunkCount) {
                    //parçalı dosya yüklendi yayınla.
                    new MakeFileOnline(metaDataId).executeOnExecutor(THREAD_POOL_EXECUTOR, "dosyayiYayinla");
                }

                cancel(true);
            } else {
                // The chunk is sent again by a new task off the UI thread, which takes over this
                // task's place in activeChunkTasks.
                activeChunkTasks--;
                new FileChunkUpload(metaDataId, chunkCount, chunkSize, chunkIndex, chunkMd5, chunkHex)
                        .executeOnExecutor(THREAD_POOL_EXECUTOR, "dosyaParcasiupload");
            }
        }
    }
}
