/*
 * Downloads a remote file part by part over HTTPS into the local download folder, showing progress
 * either in a caller-supplied ProgressDialog (list mode) or in a dialog built here (dialog mode).
 * Each constructor starts a DownloadFile task on the thread pool. Its doInBackground asks the
 * file-info service for the part IDs, then calls downloadFileService once per part; that call
 * appends the response body to the local file returned by getCurrentFile. The static
 * queuedFilesList and DownloadFragment's downloading_files are filled together, so one position
 * removes an entry from both. When the task ends, onPostExecute opens the file, hands it to the
 * listener, or shows a message.
 */
package com.miralix.android.divvydrive.DownloadManager;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.net.http.X509TrustManagerExtensions;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valranix.appconnect.sdk.apm.APMRecord;
import com.valranix.appconnect.sdk.apm.HttpCallRecordBuilder;
import com.valranix.appconnect.sdk.apm.NetworkErrorRecordBuilder;
import com.valranix.appconnect.sdk.core.event.Event;
import com.valranix.appconnect.sdk.core.event.EventBuilder;
import com.google.gson.Gson;
import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.PaylasilanKlasorler.model.clsKlasorPaylasimParametreleri;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.u130ndirilenler_Sayfasu131.DownloadFragment;
import com.miralix.android.divvydrive.u130ndirilenler_Sayfasu131.DownloadedFile;

import g8.DownloadProgressRunnable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the UI handles and per-download state for one download. The two list-mode constructors
 * queue the file and use progressDialog, while the dialog-mode constructor skips the queue and
 * builds its own Dialog.
 */
public class DownloadManager {

    //region Variables
    public static Activity activity;
    /**
     * Used only in list mode: dismissed in onPostExecute, and in the second constructor given a
     * cancel button.
     */
    public ProgressDialog progressDialog;
    /**
     * Set only by SetDownloadAndOpenDialog, so it is null in both list-mode constructors and only
     * touched when dialogMode is true.
     */
    public Dialog dialog;
    /**
     * Looked up from the dialog layout in SetDownloadAndOpenDialog, so it stays null outside
     * dialog mode.
     */
    public ProgressBar progressBar;
    /**
     * Both views come from the same dialog layout as progressBar and share its null rule.
     */
    public TextView percentText, fileNameText;

    /**
     * Reassigned for each analytics event, first on begin and then on end of a download.
     */
    public Event event;

    /**
     * The cancel handlers call cancel(true) on this task, which runs onCancelled instead of
     * onPostExecute.
     */
    public DownloadFile downloadTask;
    /**
     * Shows the success and error messages raised from onPostExecute.
     */
    public Sneaker sneaker;
    public Context context;
    /**
     * dialogMode is true only from the third constructor and picks the dialog or list branch in
     * onCancelled and onPostExecute. openAfterDownload is sent to both services as one field of
     * the request string.
     */
    public boolean dialogMode = false, openAfterDownload;
    /**
     * Stays 0 until a part gets a 200 or 202 response, so the begin event of a fresh instance
     * reports 0.
     */
    public long fileSize;
    /**
     * Serialized with Gson as the last field of every request. It is null when the first
     * constructor is used, and Gson then writes the JSON literal null.
     */
    public clsKlasorPaylasimParametreleri sharingParams;

    /**
     * Set only by the second constructor; onPostExecute checks it for null before use.
     */
    public DownloadListener listener;

    /**
     * finish receives the local file after a list-mode success. cancel fires when the progress
     * dialog's button is pressed, or after a list-mode failure.
     */
    public interface DownloadListener {
        void finish(File file);

        void cancel();
    }



    //endregion

    // birden fazla DownloadManager nesnesi ile cakismayi onlemek icin gerekli
    public static List<Boolean> runningFiles = new ArrayList<>();
    /**
     * Kept in step with DownloadFragment's downloading_files by addToQueue, so the position of a
     * file found here removes its row there too. runningFiles gets one false per queued file.
     */
    public static List<File_Folder> queuedFilesList = new ArrayList<>();



    //region Baslangic

    public DownloadManager(Activity activity, File_Folder file, ProgressDialog progressDialog) {

        // The field is static, so the activity of the most recently built manager is the one every
        // instance uses for strings, tickets and UI-thread posts.
        DownloadManager.activity = activity;
        this.progressDialog = progressDialog;
        sneaker = new Sneaker(activity);

        // Queued before the task starts, so onPostExecute and onCancelled can find the file by
        // indexOf.
        addToQueue(file);

        downloadTask = new DownloadFile(file);
        // The thread-pool executor lets several downloads run side by side rather than one after
        // another on AsyncTask's serial default.
        downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Same as the first constructor, but also sends sharing parameters, keeps a listener, and
     * turns the dialog's positive button into a cancel button.
     */
    public DownloadManager(Activity activity, File_Folder file, ProgressDialog progressDialog, clsKlasorPaylasimParametreleri sharingParams, DownloadListener listener) {

        DownloadManager.activity = activity;
        this.progressDialog = progressDialog;
        this.sharingParams = sharingParams;
        sneaker = new Sneaker(activity);

        addToQueue(file);

        downloadTask = new DownloadFile(file);
        downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // onPostExecute reads this field; the cancel button handler below uses the constructor
        // parameter directly.
        this.listener = listener;

        // cancel(true) interrupts the worker, so onCancelled removes the queued entry. The
        // listener is told at once rather than waiting for the task to stop.
        progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.alert_cancel), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                downloadTask.cancel(true);
                listener.cancel();
            }
        });
    }

    /**
     * Appends to all three lists in one step so their indices line up. The visible entry starts at
     * 0 percent with an empty path.
     */
    public static void addToQueue(File_Folder file) {
        queuedFilesList.add(file);
        runningFiles.add(false);

        DownloadedFile downloadedFile = new DownloadedFile();
        downloadedFile.setFile_name(file.getAdi());
        downloadedFile.setFile_path("");
        downloadedFile.setPercent(0);

        DownloadFragment.getInstance().downloading_files.add(downloadedFile);
    }

    /**
     * Dialog-mode constructor: it does not call addToQueue, which is why the dialog branches of
     * onCancelled and onPostExecute remove nothing from the lists.
     */
    public DownloadManager(Activity activity, Context context, File_Folder file, boolean open, clsKlasorPaylasimParametreleri sharingParams) {

        DownloadManager.activity = activity;
        this.context = context;
        sneaker = new Sneaker(activity);
        this.sharingParams = sharingParams;
        dialogMode = true;
        openAfterDownload = open;

        // Builds the dialog before the first progress post. It needs context to be set already,
        // since the Dialog is created from it.
        SetDownloadAndOpenDialog();
        // Posts a 0 percent update for this file to the UI thread before any bytes arrive.
        activity.runOnUiThread(new DownloadProgressRunnable(this, 0f, file));

        downloadTask = new DownloadFile(file);
        downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    //endregion

    //+ Dosya indirilmesi - DownloadFile()
    public class DownloadFile extends AsyncTask<String, Void, String> {

        /**
         * Identifies the download, and is also the key used by indexOf to find its queue position.
         */
        public File_Folder file;
        /**
         * Index of the next part to fetch. It is advanced only after a successful part and kept
         * across passes of the outer loop.
         */
        public int indexOfRunning = 0;
        /**
         * Part IDs from the latest file-info response; doInBackground compares its size with
         * indexOfRunning to decide success.
         */
        public ArrayList<String> parts = new ArrayList<>();

        public DownloadFile(File_Folder file) {
            this.file = file;
        }

        /**
         * Returns the string "true" or "false", which onPostExecute compares. Progress reaches the
         * UI through downloadFileService, not through publishProgress.
         */
        @Override
        public String doInBackground(String... strings) {

            // AppConnect - Dosya indirilmeye baslandi.
            if (activity.getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
                // The begin event is sent only when the build's institution id equals this
                // literal.
                event = new EventBuilder("BeginDownload")
                        .addAttributes("DosyaBoyutu", fileSize)
                        .build();
                AppConnectController.getInstance().customEvent(activity, event);
            }

            // A zero-byte file has no parts to fetch, so the local file is created, or emptied by
            // FileWriter's truncating open, and success is returned at once.
            if (file.getGercekBoyut() == 0) {

                File dosya = new File(getCurrentFile(file).getPath());
                FileWriter fileWriter = null;
                try {
                    fileWriter = new FileWriter(dosya);
                    fileWriter.append("");
                } catch (Exception e) {
                    // do nothing
                } finally {
                    try {
                        fileWriter.flush();
                        fileWriter.close();
                    } catch (Exception e) {
                        // do nothing
                    }
                }

                // AppConnect - Dosya indirme tamamlandi.
                if (activity.getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
                    event = new EventBuilder("EndDownload")
                            .addAttributes("DosyaBoyutu", fileSize)
                            .build();
                    AppConnectController.getInstance().customEvent(activity, event);
                }

                return "true";
            }

            Gson gsonParamSharing = new Gson();
            // Byte length of the local file after the last good part. Each try first cuts the file
            // back to it, so bytes from a failed try are dropped.
            long partStart = 0;

            // The bound counts 1,048,576-byte blocks, rounded up. For example, 2,500,000 bytes
            // gives 2.38, and ceil makes that 3. The part list is fetched again only while fewer
            // parts than that are done.
            while (!isCancelled() && indexOfRunning < (int) Math.ceil(file.getGercekBoyut() / 1.048576E06)) { // File Parts

                String downloadParameterList = "";
                // Request fields are joined with "~": ticket, user id, file id, upper-case
                // language, openAfterDownload, a literal true, and the sharing JSON.
                downloadParameterList += Ticket.getWholeTicket(activity) + "~" +
                        Ticket.getKlncId(activity) + "~" +
                        file.getId() + "~" +
                        Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT) + "~" +
                        openAfterDownload + "~" +
                        true + "~" +
                        gsonParamSharing.toJson(sharingParams);

                // Asks the file-info service for the part list. The answer is parsed by
                // getFileParts.
                String response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyaBilgileriGetir(), downloadParameterList);

                // An empty response ends the download as a failure.
                if (!response.equals("")) {
                    // An unparsable response yields an empty list, which takes the else branch
                    // below and fails the download.
                    parts = getFileParts(response);
                    int numberOfParts = parts.size();

                    if (parts.size() > 0) {
                        while (indexOfRunning < numberOfParts && !isCancelled()) {
                            String partInfo = "";
                            partInfo += Ticket.getWholeTicket(activity) + "~";
                            partInfo += Ticket.getKlncId(activity) + "~";
                            partInfo += file.getId() + "~";
                            partInfo += parts.get(indexOfRunning) + "~";
                            // Last-part flag. With 3 parts the indices 0, 1 and 2 send false,
                            // false and true.
                            partInfo += (indexOfRunning + 1 == numberOfParts) + "~";
                            partInfo += Ticket.getMyDivvyDriveParam(activity) + "~";
                            partInfo += Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT) + "~";
                            partInfo += openAfterDownload + "~";
                            partInfo += gsonParamSharing.toJson(sharingParams);

                            if (!isCancelled()) {
                                // Cut back before every try, because downloadFileService opens the
                                // file in append mode.
                                truncateFile(file, partStart);
                                boolean result = downloadFileService(this, partInfo, file);

                                // A failed part is tried once more at once; while both tries
                                // fail, the index stays put and the loop tries it again.
                                if (result == true) {
                                    indexOfRunning++;
                                } else {
                                    truncateFile(file, partStart);
                                    result = downloadFileService(this, partInfo, file);
                                    if (result == true) {
                                        indexOfRunning++;
                                    }
                                }
                                // Moves the restart point to the new end of file only after a good
                                // part, so the next part appends right after it.
                                if (result == true) {
                                    partStart = getCurrentFile(file).length();
                                }

                                try {
                                    // Pauses 500 ms after each try, whether it worked or not,
                                    // before the next request.
                                    Thread.sleep(500);
                                } catch (InterruptedException e) {
                                }
                            }
                        }
                    } else {
                        // An empty part list ends both loops; the check below then returns
                        // "false".
                        break;
                    }
                } else {
                    break;
                }
            }

            // Success needs at least one part and all of them done. A cancel or break part way
            // leaves indexOfRunning below parts.size().
            if (indexOfRunning == parts.size() && parts.size() > 0) {
                // AppConnect - Dosya indirme tamamlandi.
                if (activity.getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
                    event = new EventBuilder("EndDownload")
                            .addAttributes("DosyaBoyutu", fileSize)
                            .build();
                    AppConnectController.getInstance().customEvent(activity, event);
                }

                return "true";
            } else {
                return "false";
            }
        }

        /**
         * After cancel(true), AsyncTask calls this instead of onPostExecute. In list mode it
         * removes the file's entry from both lists by their shared position.
         */
        @Override
        public void onCancelled(String result) {
            super.onCancelled(result);

            if (!dialogMode) {
                int pos = queuedFilesList.indexOf(file);
                queuedFilesList.remove(pos);
                DownloadFragment.getInstance().downloading_files.remove(pos);
            }
        }

        /**
         * Runs on the UI thread with doInBackground's string result, and branches on success and
         * on dialog or list mode.
         */
        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result.equals("true")) {
                if (dialogMode) {
                    dialog.dismiss();
                    // In dialog mode, success dismisses the dialog and opens the file through
                    // OpenFileContent.
                    OpenFileContent(file);
                } else {
                    progressDialog.dismiss();

                    // to clear downloading list
                    int pos = queuedFilesList.indexOf(file);
                    if (listener != null) {
                        listener.finish(getCurrentFile(queuedFilesList.get(pos)));
                        // Resets the shared progress dialog to 0 after handing the file to the
                        // listener.
                        progressDialog.setProgress(0);
                    } else {
                        sneaker.success(activity.getString(R.string.congratulations), activity.getString(R.string.file_download_success));
                    }
                    queuedFilesList.remove(pos);
                    DownloadFragment.getInstance().downloading_files.remove(pos);
                }
            } else {
                // On failure both modes show the same error message; only list mode also drops the
                // queued entry and tells the listener.
                if (dialogMode) {
                    dialog.dismiss();
                    sneaker.error(activity.getString(R.string.not_success));
                } else {
                    progressDialog.dismiss();
                    sneaker.error(activity.getString(R.string.not_success));
                    int pos = queuedFilesList.indexOf(file);
                    queuedFilesList.remove(pos);
                    DownloadFragment.getInstance().downloading_files.remove(pos);
                    if (listener != null)
                        listener.cancel();

                }
            }
        }
    }


    //+ Sunucu yanitindaki dosya parcalarinin ID listesini dondurmek icin - getFileParts()

    private ArrayList<String> getFileParts(String response) {

        ArrayList<String> list = new ArrayList<>();

        try {
            JSONObject jsnobject = new JSONObject(response);
            JSONArray jsonArray = jsnobject.getJSONArray("DosyaParcalari");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                list.add(jsonObject.getString("ID"));
            }

        } catch (JSONException e) {
        }
        return list;
    }

    /**
     * setLength shrinks the file to length, or grows it if shorter. The "rw" mode creates the file
     * if it is missing, and IO errors are ignored.
     */
    private void truncateFile(File_Folder file, long length) {
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(getCurrentFile(file), "rw");
            raf.setLength(length);
        } catch (IOException e) {
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Posts one part request and appends the body to the local file. It returns true only on HTTP
     * 200 or 202 and false on any other code or exception.
     */
    public boolean downloadFileService(DownloadFile asyncTask, String parameter, File_Folder file) {

        OutputStream reqOutputStream = null;
        InputStream resInputStream = null;
        FileOutputStream outputStream = null;
        HttpsURLConnection httpsURLConnection = null;

        int responseCode = 0;
        boolean bResult = false;
        String baseURL = "";

        try {
            String alias = "ca";
            // The trust store holds only the app's certificate, so the TLS context accepts only
            // server chains that verify against it.
            final KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null, null);
            trustStore.setCertificateEntry(alias, DivvyDriveApp.x509Cer);
            final TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trustStore);

            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tmf.getTrustManagers(), null);

            // The first X509TrustManager found is wrapped in X509TrustManagerExtensions, which the
            // pin check below is given.
            X509TrustManager x509TrustManager = null;
            final TrustManager tms[] = tmf.getTrustManagers();
            for (TrustManager tm : tms) {
                if (tm instanceof X509TrustManager) {
                    x509TrustManager = (X509TrustManager) tm;
                    break;
                }
            }
            final X509TrustManagerExtensions xtm = new X509TrustManagerExtensions(x509TrustManager);

            // The body is the "~"-joined part request in UTF-8; length is computed but the chunked
            // mode below is used instead.
            byte[] outputInBytes = parameter.getBytes(Charset.forName("UTF-8"));
            int length = outputInBytes.length;
            baseURL = ServiceUrls.getInstance().getDosyaParcalariniIndir();
            URL url = new URL(baseURL);

            httpsURLConnection = (HttpsURLConnection) url.openConnection();

            httpsURLConnection.setInstanceFollowRedirects(false);
            httpsURLConnection.setRequestProperty("Connection", "Keep-Alive");
            httpsURLConnection.setRequestProperty("Cache-Control", "no-cache");
            // Chunked streaming in 1024-byte chunks sends the body without a Content-Length
            // header.
            httpsURLConnection.setChunkedStreamingMode(1024);
            httpsURLConnection.setRequestMethod("POST");
            httpsURLConnection.setDoInput(true);
            httpsURLConnection.setDoOutput(true);
            httpsURLConnection.setRequestProperty("charset", "utf-8");
            httpsURLConnection.setUseCaches(false);
            // Connect and read each give up after about 60 seconds, which then falls into the
            // catch and returns false.
            httpsURLConnection.setReadTimeout(60004);
            httpsURLConnection.setConnectTimeout(60004);
            httpsURLConnection.setSSLSocketFactory(sslContext.getSocketFactory());

            // Connecting first completes the TLS handshake, so the server chain is there when the
            // pin check runs.
            httpsURLConnection.connect();

            final Set<String> pins = Collections.singleton(DivvyDriveApp.pK);

            // The pin check runs for every URL when the stored pin differs from this literal; with
            // this literal it runs only when the URL contains filehost.example.
            if (DivvyDriveApp.pK.equals("yjPD9QZ9/kVcfTebvxuQcCfxgzE/B1RvAYqIaLcGkb4=") && baseURL.contains("filehost.example") || !DivvyDriveApp.pK.equals("yjPD9QZ9/kVcfTebvxuQcCfxgzE/B1RvAYqIaLcGkb4=")) {
                WebRequest.getInstance().validatePinning(xtm, httpsURLConnection, pins);
            }

            reqOutputStream = httpsURLConnection.getOutputStream();

            // When not authorized, an empty body is sent.
            if (CommonFeaturesController.isAuthorized())
                reqOutputStream.write(outputInBytes);

            // Reading the response code sends the request and waits for the status line.
            responseCode = httpsURLConnection.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_ACCEPTED) {

                // Resolves the same local file that truncateFile just cut back to partStart.
                File dosya = CommonFeaturesController.setFilePermissionFromFile(new File(getCurrentFile(file).getPath()));

                bResult = true;

                fileSize = file.getGercekBoyut();

                resInputStream = httpsURLConnection.getInputStream();
                // Opened in append mode, so this part lands right after the bytes of earlier
                // parts.
                outputStream = new FileOutputStream(dosya, true);

                byte[] buffer = new byte[1048576];
                int len;

                if (Ticket.isAuthorized()) {
                    // Reads until read returns -1 or 0, or the task is cancelled. Each chunk is
                    // written, then a progress update is posted.
                    while (!asyncTask.isCancelled() && (len = Integer.parseInt("" + resInputStream.read(buffer))) > 0) {
                        outputStream.write(buffer, 0, len);

                        // Percent is the on-disk length over the full size, cut down to a whole
                        // number. For example, 3,145,728 of 4,000,000 bytes gives 78.6, posted as
                        // 78.
                        final float percent = (int) (((double) dosya.length() / file.getGercekBoyut()) * 100);

                        activity.runOnUiThread(new DownloadProgressRunnable(this, percent, file));
                        fileSize = file.getGercekBoyut();
                    }

                    try {
                        outputStream.flush();
                        outputStream.close();
                    } catch (IOException e) {
                    }

                    if (reqOutputStream != null) {
                        try {
                            reqOutputStream.flush();
                            reqOutputStream.close();
                        } catch (IOException e) {
                        }
                    }

                    if (resInputStream != null) {
                        try {
                            resInputStream.close();
                        } catch (IOException e) {
                        }
                    }
                }

                // A 200 or 202 returns true even when the read loop was skipped. The finally block
                // still runs after this return.
                httpsURLConnection.disconnect();

                return true;
            } else if (activity.getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
                APMRecord errorRecord = new NetworkErrorRecordBuilder(baseURL, "POST",
                        CommonFeaturesController.getMillisecond(0), "" + responseCode,
                        httpsURLConnection.getResponseMessage()).build();
                AppConnectController.getInstance().collectAPMRecord(errorRecord);
            }
        } catch (Exception exception) {

            // Exceptions are swallowed, so callers see only the false return.
            String err = exception.getMessage();
        } finally {
            // Runs on every path, including after the return true above; close errors are caught
            // and ignored.
            if (outputStream != null) {
                try {
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException exception2) {
                }
            }

            if (reqOutputStream != null) {
                try {
                    reqOutputStream.flush();
                    reqOutputStream.close();
                } catch (IOException exception2) {
                }
            }

            if (resInputStream != null) {
                try {
                    resInputStream.close();
                } catch (IOException exception2) {
                }
            }

            if (httpsURLConnection != null) {

                httpsURLConnection.disconnect();

            }

            // Records each call with its status and result. responseCode stays 0 when an exception
            // hit before a response.
            if (activity.getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
                APMRecord apmRecord = new HttpCallRecordBuilder(baseURL, "POST", responseCode,
                        CommonFeaturesController.getMillisecond(0), bResult).build();
                AppConnectController.getInstance().collectAPMRecord(apmRecord);
            }

        }

        return false;
    }

    //endregion

    //region KUllanici arayuzu
    public void SetDownloadAndOpenDialog() {// KUllanici arayuzu

        dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.upload_progress_layout);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();

        wmlp.gravity = Gravity.CENTER;

        progressBar = dialog.findViewById(R.id.upload_progress_id);

        fileNameText = dialog.findViewById(R.id.upload_file_names);
        percentText = dialog.findViewById(R.id.progress_percent_tv);

        TextView cancelTV = dialog.findViewById(R.id.cancel_upload_tv);

        cancelTV.setOnClickListener(new View.OnClickListener() {

            // cancel(true) leads to onCancelled, whose dialog-mode branch does nothing more, so
            // dismissing here closes the UI.
            public void onClick(View v) {
                downloadTask.cancel(true);
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Waits 500 ms, grants file permissions, then asks Functions to open the file. If no app can
     * open it, the exception is only logged.
     */
    public void OpenFileContent(File_Folder file) {// Dosyayi ac

        try {
            Thread.sleep(500);
            java.io.File dosya = new java.io.File(getCurrentFile(file).getPath());

            // Dosyaya gerekli izinler veriliyor
            CommonFeaturesController.setFilePermission(dosya);

            // Veriler gosteriliyor
            Functions functions = Functions.getInstance(activity);
            functions.openFile(dosya);

            dialog.hide();

        } catch (ActivityNotFoundException e) {
            Log.i("HATA..........", e.toString());
        } catch (InterruptedException e) {
            Log.i("HATA..........", e.toString());
        }
    }


    /**
     * Every call maps the same name to the same file in the download folder, so truncate, append
     * and open all act on one file. The folder is created only when missing and authorized.
     */
    public java.io.File getCurrentFile(File_Folder file) {

        java.io.File mainDir = CommonFeaturesController.setFilePermissionFromFile(new java.io.File(CommonFeaturesController.GetDownloadPath()));

        try {
            if (!mainDir.isDirectory() && CommonFeaturesController.isAuthorized()) {
                mainDir.mkdirs();
            }
        } catch (Exception e) {
        }

        java.io.File dosya = new java.io.File(mainDir, getLocalFileName(file.getAdi()));
        dosya = CommonFeaturesController.setFilePermissionFromFile(dosya);

        return dosya;
    }

    /**
     * Keeps only the last path segment, so "docs/a/report.pdf" becomes "report.pdf". A null name,
     * ".", or ".." becomes an empty name.
     */
    private static String getLocalFileName(String name) {
        String localName = name == null ? "" : new java.io.File(name).getName();
        if (localName.equals(".") || localName.equals("..")) {
            localName = "";
        }
        return localName;
    }
    //endregion
}
