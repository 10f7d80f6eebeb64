/*
 * Uploads a queue of local files one after another on an AsyncTask background thread, using three
 * parallel static lists of paths, names and target folder ids. For the file at
 * uploadingFilePosition, doInBackground asks a web service to create a metadata record. It then
 * reads the file in parts of up to 1048576 bytes and sends each part with its hash and Base64 text
 * until the reply echoes the hash. Once every part is acknowledged, it asks the service to publish
 * the record. Other code steers a running upload only through the static flags is_paused,
 * is_canceled, is_uploading_file_canceled and is_tryagain, which the loop polls between steps. The
 * static ImageViews must be assigned before execute, because onPreExecute, uploadListClear and
 * onCancelled call them without null checks.
 */
package com.miralix.android.divvydrive.UploadManager;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.MDF;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadManager2 extends AsyncTask<String,  Void, String> {
    /**
     * Upper-case digit table, indexed by a 4-bit value in bytesToHex.
     */
    public static final char[] hexDigits="0123456789ABCDEF".toCharArray();
    public static ListView yuklemeListesi_lv;

    /**
     * Set true in onPreExecute and lowered again in onPostExecute and onCancelled.
     */
    public static  boolean is_uploading = false;
    /**
     * Whole-number percentage for the current file, set by the UpdateProgress overloads;
     * uploadListClear puts it back to 1, the same as its start value.
     */
    public static int progressPercent = 1;
    public UploadManager2Listener listener;
    /**
     * Skip request for the current file: every wait and send loop checks it and leaves early, and
     * doInBackground clears it at the top of each pass of its file loop.
     */
    public static boolean is_uploading_file_canceled=false;
    /**
     * Cancels the whole queue: when doInBackground sees it around a part request, it empties the
     * lists, calls cancel(true), clears the flag and returns "".
     */
    public static boolean is_canceled = false;
    /**
     * When false, the part retry loop exits without sending and the publish request is skipped,
     * while the position still moves on to the next file.
     */
    public static boolean is_tryagain = true;
    /**
     * Polled every 100 ms by busy-wait loops; while it is true the background thread sleeps
     * instead of sending.
     */
    public static boolean is_paused = false;
    public static UploadManagerAdapter2 uploadManagerAdapter2;
    /**
     * Count of parts the server has acknowledged for the current file; it is also the part number
     * sent in each part request and the index the read loop compares against.
     */
    public static int uploadedPartCount=0;
    public static double uploadedBytes=0;
    /**
     * Bytes of the current file acknowledged so far; it is reset per file and used as the
     * numerator of the progress percentage.
     */
    public static double totalBytes=0;
    /**
     * Per-file done markers, set by index in UpdateProgressFinish.
     */
    public static ArrayList<Boolean> uploadedListFileIndex=new ArrayList<>();
    /**
     * Index of the file being uploaded; it selects the same entry from all three lists, so they
     * must stay the same length.
     */
    public static int uploadingFilePosition=0;
    /**
     * Parallel to uploadListFilesNames and uploadListSelectedFolderID: entry i of each describes
     * the same file.
     */
    public static ArrayList<String> uploadListFilesPaths=new ArrayList<>();
    public static ArrayList<String> uploadListFilesNames=new ArrayList<>();
    public static ArrayList<String> uploadListSelectedFolderID=new ArrayList<>();

    public static ImageView upload_pause;
    public static ImageView upload_play;
    public static ImageView upload_cancel;
    public static Dialog progress_dialog;
    /**
     * Id of the server record for the current file. "" means none yet, and a value containing the
     * text from Functions.getInstance(null).newGuid() is treated the same way. It is reset to ""
     * whenever the position moves on, so the next file gets its own record.
     */
    public String metaDataId = "";
    public String errorMessage;
    public String selectedFolderId =null;
    /**
     * Value of KotaHataKodu from the last create or publish reply; after publishing, 1 skips the
     * check of the returned id.
     */
    public int quotaErrorCode =0;
    public String publishedMetaDataId;

    public static final String TAG_KullaniciAdi = "Usradi";
    public static final String TAG_DasKullaniciAdiSoyadi = "DasKullaniciAdiSoyadi";

    /**
     * Shared part buffer; its length is the number of bytes read and sent for a part, so it is
     * reallocated to the exact remainder before the last part of a file.
     */
    public static byte[] dosyaParcasi= new byte[0];


    public UploadManager2() {

    }

    /**
     * Builds the file counter text, for example "2/5 " when uploadingFilePosition is 1 of five
     * names.
     */
    public static void UpdateFooterProgress() {
        String footerText = String.valueOf(uploadingFilePosition + 1) + "/" + String.valueOf(uploadListFilesNames.size()) + " ";
    }

    /**
     * Picks the largest unit whose value is at least 1, stepping by 1024, with at most two
     * fraction digits in the default locale. In an English locale, 1572864 gives "1.5 MB" and 2048
     * gives "2 KB". 500 gives "500.0bytes" because the double is appended as is, and exactly 1
     * gives "1.0 byte". Values below 1, including 0 and negatives, give "0".
     */
    public static  String formatSizeUnits(double size)
    {
        String hrSize = "0";

        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);

        double k = size;
        double m = ((size / 1024.0) / 1024.0);
        double g = (((size / 1024.0) / 1024.0) / 1024.0);

        if ( g>=1 )
        {
            hrSize=nf.format( g )+" GB";
        }
        else if ( m>=1 )
        {
            hrSize= nf.format( m)+" MB";
        }
        else if ( k>=1024 )
        {
            hrSize=nf.format( k/1024)+" KB";
        }
        else if ( k>1 )
        {
            hrSize=k+"bytes";
        }
        else if ( k==1 )
        {
            hrSize=k+" byte";
        }
        else
        {
            hrSize="0";
        }

        return hrSize;

    }
    /**
     * Writes two hex digits per byte with a dash between bytes, so n bytes need 3n-1 chars; {0x1F,
     * 0xA0} gives "1F-A0". An empty array asks for a length of -1 and throws
     * NegativeArraySizeException.
     */
    public static  String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 3 - 1];
        for (int j = 0, k = 0; j < bytes.length; j++) {
            // Masking with 0xFF turns a negative byte such as -96 into 160, so both nibble lookups
            // stay within 0..15.
            int cv = bytes[j] & 0xFF;
            hexChars[k++] = hexDigits[cv >>> 4];
            hexChars[k++] = hexDigits[cv & 0x0F];
            if (j < bytes.length - 1) hexChars[k++] = '-';
        }
        return new String(hexChars);
    }

    /**
     * Output differs by API level. java.util.Base64 on API 26 and newer writes one unbroken line,
     * while android.util.Base64.DEFAULT on older devices breaks lines every 76 characters and ends
     * with a newline.
     */
    public static String bytesToBase64(byte[] bytes)
    {

        if(android.os.Build.VERSION.SDK_INT >= 26)
        {
            return Base64.getEncoder().encodeToString(bytes);
        }
        else
        {
            return android.util.Base64.encodeToString( bytes, android.util.Base64.DEFAULT);
        }


    }

    /**
     * Runs on the UI thread before doInBackground; it raises is_uploading, shows the pause and
     * cancel controls and hides play.
     */
    @Override
    @SuppressLint("ResourceAsColor")
    public void onPreExecute() {

        super.onPreExecute();
        is_uploading = true;
        upload_pause.setVisibility(View.VISIBLE);
        upload_play.setVisibility(View.GONE);
        upload_cancel.setVisibility(View.VISIBLE);

    }

    /**
     * Walks the queue from uploadingFilePosition until it passes the end of uploadListFilesPaths,
     * rereading the size on each pass. A file is given up and the position moved on when no record
     * id is obtained, when not all parts are acknowledged, or when an exception reaches the outer
     * catch. A skip through is_uploading_file_canceled instead continues the loop without
     * advancing the position itself.
     */
    @Override
    @TargetApi(19)
    public String doInBackground(String... params) {

        // 1048576 bytes is 1024*1024, the most a single part carries.
        double parcalanmisBoyut = 1048576.0d;
        int parcaSayisi = 0;
        MDF mdf;
        Long dosyaBoyutu=0L;

        mdf = new MDF();

        while (uploadingFilePosition < uploadListFilesPaths.size())
        {
            // Per-file state is reset here, so counts from a previous file or an earlier attempt
            // at this position are dropped and sending restarts at part 0.
            is_uploading_file_canceled = false;
            uploadedPartCount = 0;
            parcalanmisBoyut = 1048576.0d;
            parcaSayisi = 0;
            refreshListView("210 - " + uploadingFilePosition);
            final File uploadingFile = new File(uploadListFilesPaths.get(uploadingFilePosition));
            CommonFeaturesController.setFilePermission(uploadingFile);

            totalBytes = 0;

            try {

                // Sets the percentage to 0 for the new file.
                UpdateProgress(0);

                if(is_uploading_file_canceled)
                {
                    refreshListView("221");

                    continue;
                }
                // Waits in 100 ms steps while paused; a skip request ends only the wait, and the
                // check below it then moves on to the next pass.
                while (is_paused)
                {

                    Thread.sleep(100);
                    if (is_uploading_file_canceled)
                    {
                        refreshListView("305");
                        break;
                    }
                }
                if (is_uploading_file_canceled)
                {
                    refreshListView("305");
                    continue;
                }

                // Size and count come from the file only when authorized; otherwise the count
                // stays 0. For example, 2621440 bytes gives parts of 1048576 and ceil(2.5) = 3
                // parts, and 300000 bytes gives one part of 300000. An empty file gives 0/0 = NaN,
                // which casts to 0 parts. Exceptions here, including an interrupted sleep, are
                // swallowed.
                if(CommonFeaturesController.isAuthorized()) {
                    parcalanmisBoyut=((uploadingFile.length()<1048576)?uploadingFile.length():1048576);//TODO : 1mb maksimum gönderilebilecek boyut veya dosya boyutu  hesapla
                    parcaSayisi=(int) Math.ceil((double) uploadingFile.length()/parcalanmisBoyut);
                }

            }
            catch (Exception e)
            {
            }

            // A new record is requested only when there is no usable id; a valid id kept from an
            // earlier pass at this position is reused.
            if (metaDataId.equals("") || metaDataId.contains(Functions.getInstance(null).newGuid()))
            {
                try
                {
                    dosyaBoyutu = 0L;
                    if(CommonFeaturesController.isAuthorized()) {
                        dosyaBoyutu = uploadingFile.length();
                    }
                }
                catch (Exception e) {}

                errorMessage = "";
                quotaErrorCode =0;
                selectedFolderId = uploadListSelectedFolderID.get(uploadingFilePosition);

                // Tilde-joined fields: two literal "null" texts from concatenating null, then
                // folder id, file name, size in bytes, false, an empty field, part count, the part
                // size 1048576 and the language value clsEnumsDiller.TR. For a 2621440-byte file
                // the size and count fields read 2621440 and 3.
                String metaData = null + "~" + null + "~" + selectedFolderId + "~" +uploadListFilesNames.get(uploadingFilePosition) + "~" + dosyaBoyutu + "~" + false + "~" + "" + "~" + parcaSayisi + "~" + 1048576 + "~" + clsEnumsDiller.TR;
                String metaDataJson = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyaMetaDataKaydiOlusturHashsiz(), metaData);

                try {
                    JSONObject json = new JSONObject(metaDataJson);

                    // A missing Hata or KotaHataKodu key, or a reply that is not JSON, lands in
                    // the catch, which only logs; errorMessage then keeps "" or the text already
                    // read.
                    errorMessage = json.getString("Hata").toString();
                    quotaErrorCode = json.getInt("KotaHataKodu");
                    if (errorMessage != null && !errorMessage.equals("") && !errorMessage.equals("null")) {
                    }

                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    Log.i("error-275",errorMessage+" -- "+e.toString());
                }

                try
                {
                    // A continue inside this try still returns to the top of the outer while with
                    // the position unchanged.
                    if (is_uploading_file_canceled)
                    {
                        refreshListView("247");

                        continue;
                    }
                    while (is_paused)
                    {
                        Thread.sleep(100);
                        if (is_uploading_file_canceled)
                        {
                            refreshListView("305");
                            break;
                        }
                    }
                    if (is_uploading_file_canceled)
                    {
                        refreshListView("305");
                        continue;

                    }

                    // The reply is parsed again to read the id; if that fails, metaDataId stays
                    // unusable and the check below gives up the file.
                    JSONObject jsonObj = new JSONObject(metaDataJson);
                    metaDataId = "";
                    metaDataId = jsonObj.get("DosyaMetaDataID").toString();
                }
                catch (Exception e)
                {
                    Log.i("hata", "DosyaMetaDataID alınamadı");
                }

            }

            InputStream fileInputStream = null;
            try {
                // Parts are sent only with a usable record id. Without one, this file is skipped
                // and the loop moves on to the next position.
                if(!metaDataId.equals("") && !metaDataId.contains(Functions.getInstance(null).newGuid())) {


                    // Opened only once a record id is usable; the finally block of this try closes
                    // it on every exit, including continue, break and return.
                    fileInputStream = new FileInputStream(uploadingFile);


                    String fileUploadingHash = null;
                    // A single-part file gets a buffer of exactly its size: 300000 - (1 - 1) *
                    // 300000 = 300000. Files with more parts, or with a count of 0, start with a
                    // full 1048576-byte buffer.
                    if (parcaSayisi == 1 ) {




                        try {
                            if(is_uploading_file_canceled)
                            {
                                refreshListView("278");

                                continue;
                            }
                            while (is_paused)
                            {
                                Thread.sleep(100);
                                if (is_uploading_file_canceled)
                                {
                                    refreshListView("305");
                                    break;
                                }
                            }
                            if (is_uploading_file_canceled)
                            {
                                refreshListView("305");
                                continue;
                            }

                            dosyaBoyutu = 0L;
                            if(CommonFeaturesController.isAuthorized()) {
                                dosyaBoyutu = uploadingFile.length();
                            }
                        }
                        catch (Exception e) {
                            dosyaBoyutu = 0L;
                        }

                        int remainderSize = (int) (dosyaBoyutu - ( (parcaSayisi - 1)* parcalanmisBoyut));
                        dosyaParcasi = new byte[remainderSize];
                    }
                    else
                    {
                        dosyaParcasi = new byte[1048576];
                    }

                    // Parts are read and sent only when Ticket.isAuthorized() is true; otherwise
                    // uploadedPartCount stays 0 and the file is given up below, unless its part
                    // count is 0.
                    if (Ticket.isAuthorized()) {
                        int parcaNumarasi = 0;
                        while (true) {
                            // Each read continues from where the stream stopped, so each pass
                            // takes the next slice of the file; -1 at end of file ends the loop.
                            if ((fileInputStream.read(dosyaParcasi, 0, dosyaParcasi.length)) == -1)
                            {
                                break;
                            }
                            else if(parcaNumarasi == uploadedPartCount)//ilk başta parçaNumarasi ve uploadedPartCount 0 durumuna eşindir daha sonra sayı artınca tekrar gönderim...
                            {
                                if (is_canceled)
                                {
                                    uploadListClear();
                                    cancel(true);
                                    UpdateProgress(0);
                                    is_canceled = false;
                                    return "";
                                }
                                if (is_uploading_file_canceled)
                                {
                                    refreshListView("305");
                                    break;
                                }
                                while (is_paused)
                                {
                                    Thread.sleep(100);
                                    if (is_uploading_file_canceled)
                                    {
                                        refreshListView("305");
                                        break;
                                    }
                                }
                                if (is_uploading_file_canceled)
                                {
                                    refreshListView("305");
                                    break;
                                }

                                // The part length sent is the buffer length, so for 2621440 bytes
                                // the three parts are 1048576, 1048576 and 524288 bytes.
                                int statusPartLenght = dosyaParcasi.length;
                                // Upper-casing with Locale.ROOT keeps the hash text the same on
                                // devices whose default locale changes letter case, such as
                                // Turkish.
                                fileUploadingHash = mdf.byteToMdf(dosyaParcasi).toUpperCase(Locale.ROOT);
                                String fileUploadingBase64 = bytesToBase64(dosyaParcasi);

                                // Up to 20 attempts per part. An attempt counts only if the reply
                                // text contains this part's hash, and if all attempts fail neither
                                // counter advances.
                                for (int i = 0; i < 20; i++) {
                                    if (is_tryagain) {
                                        if (is_canceled)
                                        {
                                            uploadListClear();
                                            cancel(true);
                                            UpdateProgress(0);
                                            is_canceled = false;
                                            return "";
                                        }
                                        if (is_uploading_file_canceled)
                                        {
                                            refreshListView("328");
                                            break;
                                        }
                                        while (is_paused)
                                        {
                                            Thread.sleep(100);
                                            if (is_uploading_file_canceled)
                                            {
                                                refreshListView("305");
                                                break;
                                            }
                                        }
                                        if (is_uploading_file_canceled)
                                        {
                                            refreshListView("305");
                                            break;
                                        }

                                        Log.i("upload-parca ",""+uploadedPartCount);
                                        // Part request fields joined by tildes: upper-cased record
                                        // id, part number, byte length, hash, a literal "null" and
                                        // the Base64 body.
                                        String metaData = metaDataId.toUpperCase(Locale.ROOT)  + "~" + uploadedPartCount + "~" + statusPartLenght+ "~" +fileUploadingHash+ "~" +null+"~"+fileUploadingBase64;

                                        String fileUploading = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getUploadFileParcaliHashsizbase64(), metaData);

                                        // Cancel and skip are checked again after the request
                                        // returns, so flags set during a request take effect only
                                        // once it has finished.
                                        if (is_canceled)
                                        {
                                            uploadListClear();
                                            cancel(true);
                                            UpdateProgress(0);
                                            is_canceled = false;
                                            return "";
                                        }
                                        if (is_uploading_file_canceled)
                                        {
                                            refreshListView("347");
                                            break;
                                        }
                                        // Unlike the other waits, this one has no skip check
                                        // inside and ends only when is_paused is cleared.
                                        while (is_paused)
                                        {
                                            Thread.sleep(100);

                                        }
                                        if (is_uploading_file_canceled)
                                        {
                                            refreshListView("305");
                                            break;
                                        }


                                        // Success is judged by the reply echoing the hash as a
                                        // substring of the response text.
                                        if (fileUploading.contains(fileUploadingHash)) {
                                            totalBytes += statusPartLenght;
                                            parcaNumarasi++;

                                            // Progress is bytes acknowledged over file length:
                                            // after two of three parts of a 2621440-byte file,
                                            // 2097152 / 2621440 gives 80.
                                            double größte = uploadingFile.length();

                                            UpdateProgress(totalBytes, größte, uploadingFilePosition + 1, uploadListFilesPaths.size());

                                            uploadedPartCount++;
                                            // For 3 parts totalling 2621440 bytes, this fires
                                            // after the second acknowledgement and the buffer
                                            // becomes 2621440 - 2 * 1048576 = 524288 bytes.
                                            if (parcaSayisi == uploadedPartCount+1) {
                                                // son parça yalnızca dosyada kalan baytları taşır
                                                try {
                                                    dosyaBoyutu = 0L;
                                                    if(CommonFeaturesController.isAuthorized()) {
                                                        dosyaBoyutu = uploadingFile.length();
                                                    }
                                                } catch (Exception e) {
                                                    dosyaBoyutu = 0L;
                                                }

                                                dosyaParcasi = new byte[(int) (dosyaBoyutu - ((parcaSayisi - 1) * parcalanmisBoyut))];
                                            }

                                            if (is_uploading_file_canceled)
                                            {
                                                refreshListView("347");
                                            }
                                            // An acknowledged part ends the retry loop, so the
                                            // read loop takes the next slice.
                                            break;
                                        }
                                    } else {
                                        // With is_tryagain false, no request is sent for this
                                        // part.
                                        break;
                                    }
                                }
                            }
                            else
                            {
                                // A slice read while parcaNumarasi lags uploadedPartCount is
                                // passed over without sending; the counter catches up, and the
                                // buffer is sized for the last slice the same way as in the send
                                // path.
                                parcaNumarasi++;
                                if (parcaSayisi == (parcaNumarasi+1) ) {//parcaNumarasi seçilen dosyadan okunacak parçanın buffer'a konacak byte sayısını belirliyor.
                                    // son parça yalnızca dosyada kalan baytları taşır
                                    try {
                                        dosyaBoyutu = 0L;
                                        if(CommonFeaturesController.isAuthorized()) {
                                            dosyaBoyutu = uploadingFile.length();
                                        }
                                    } catch (Exception e) {
                                        dosyaBoyutu = 0L;
                                    }

                                    dosyaParcasi = new byte[(int) (dosyaBoyutu - ((parcaSayisi - 1) * parcalanmisBoyut))];
                                } else {
                                    dosyaParcasi = new byte[1048576];
                                }
                            }

                            if (is_uploading_file_canceled) {
                                refreshListView("417");
                                break;
                            }
                        }
                    }

                    // A skip request during the parts returns to the top of the file loop without
                    // advancing.
                    if (is_uploading_file_canceled) {
                        refreshListView("426");
                        continue;
                    }

                    // Publishing happens only when the acknowledged count equals the part count;
                    // an empty file, with 0 parts and 0 acknowledged, comes straight here.
                    if (uploadedPartCount == parcaSayisi) {
                        if (is_canceled)
                        {
                            uploadListClear();
                            cancel(true);
                            is_canceled = false;
                            return "";
                        }

                        // Publish request fields: literal "null", record id, the schema parameter,
                        // an empty field, false and the language value.
                        String aranacakStatus = null + "~" + metaDataId + "~" + CommonFeaturesController.getSchema_param() + "~" + "" + "~" + false + "~" + clsEnumsDiller.TR;
                        if (is_tryagain) {

                            if (is_uploading_file_canceled) {
                                refreshListView("426");
                            }
                            else
                            {
                                String libUploadingFileResponse = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrol(), aranacakStatus);

                                // A reply that is not JSON or lacks a key throws JSONException,
                                // which the outer catch turns into giving up this file.
                                JSONObject jsonObj = new JSONObject(libUploadingFileResponse);
                                publishedMetaDataId = jsonObj.get("DosyaMetaDataID").toString();
                                quotaErrorCode = jsonObj.getInt("KotaHataKodu");

                                // When the quota code is not 1, an empty published id or one
                                // containing the newGuid text stops the whole run. The task pauses
                                // and returns "", and onPostExecute then takes its failure path.
                                if (quotaErrorCode != 1) {

                                    if (publishedMetaDataId.contains(Functions.getInstance(null).newGuid()) || publishedMetaDataId.equals("")) {
                                        dosyaMetaDataIDTekrarDenensinMi();
                                        refreshListView("470");
                                        return "";
                                    }

                                    if (is_uploading_file_canceled) {
                                        refreshListView("459");
                                    }
                                }
                            }
                        }

                        // A skip at this point ends the file loop; the position has not reached
                        // the end, so the result is "".
                        if (is_uploading_file_canceled) {
                            refreshListView("523");
                            break;
                        }
                        // Moving on clears metaDataId so the next file requests its own record.
                        uploadingFilePosition++;
                        metaDataId = "";
                    }
                    else
                    {
                        // Not all parts were acknowledged, so the file is given up and the
                        // position moves on.
                        if (is_uploading_file_canceled) {
                            refreshListView("513");
                            continue;
                        }
                        uploadingFilePosition++;
                        metaDataId = "";
                        Log.i("upload-326", "" + uploadingFilePosition);
                    }

                }
                else
                {
                    // No usable record id, so this file is given up.
                    if (is_uploading_file_canceled) {
                        refreshListView("522");
                        continue;
                    }
                    uploadingFilePosition++;
                    metaDataId = "";
                    Log.i("upload-330", "" + uploadingFilePosition);
                }
            }
            catch (Exception e)
            {
                // An exception while reading, sending or parsing gives up this file, unless a skip
                // is pending, in which case the loop continues at the same position.
                if (is_uploading_file_canceled) {
                    refreshListView("532");
                    continue;
                }
                uploadingFilePosition++;
                metaDataId = "";
                Log.i("parcalamaHatasi", e.toString());
                continue;
            }
            finally {
                try
                {
                    // Closing errors are ignored, and the reference is cleared so each file opens
                    // its own stream.
                    if (fileInputStream != null)
                        fileInputStream.close();
                }
                catch (IOException ex)
                {

                }
                finally
                {
                    fileInputStream = null;
                }
            }
        }

        // "True" only when the loop ran past the last file; every early return, and the break
        // above, give "".
        if (uploadingFilePosition == uploadListFilesNames.size()) {
            Log.i("upload-343", "" + uploadingFilePosition);
            return "True";
        }
        return "";
    }
    /**
     * Runs on the UI thread with doInBackground's result. The failure branch also dismisses
     * progress_dialog and zeroes the counters and position again after uploadListClear.
     */
    @Override
    public void onPostExecute(String result)
    {
        super.onPostExecute(result);

        // When doInBackground called cancel(true), AsyncTask calls onCancelled instead of this
        // method, and onCancelled lowers the flags after a queue cancel.
        if(result.equals("True"))
        {
            if (progress_dialog != null && progress_dialog.isShowing()) {
            }

            uploadListClear();

            UpdateProgressFinish(uploadingFilePosition);
            if(is_uploading_file_canceled)
            {
                uploadManagerAdapter2 = null;
                cancel(true);
            }

        }
        else {
            if (progress_dialog != null && progress_dialog.isShowing()) {
                progress_dialog.dismiss();
            }

            if(!errorMessage.equals("") && !errorMessage.equals(null)) {
            }
            uploadListClear();

            UpdateProgressFinish(0);

            uploadedPartCount = 0;

            uploadedPartCount = 0;
            uploadedBytes = 0d;
            totalBytes = 0d;
            uploadingFilePosition = 0;
        }

        // Flags are lowered on both paths, so a new run starts unpaused and uncanceled.
        is_uploading = false;
        is_canceled = false;
        is_paused = false;
    }

    /**
     * Runs on the UI thread instead of onPostExecute after cancel(true). It shows pause, hides
     * play and lowers the same three flags, leaving is_uploading_file_canceled as it was.
     */
    @Override
    public void onCancelled(String result)
    {
        super.onCancelled(result);
        upload_pause.setVisibility(View.VISIBLE);
        upload_play.setVisibility(View.GONE);
        is_uploading = false;
        is_canceled = false;
        is_paused = false;
    }


    /**
     * Stores the value itself as the percentage; doInBackground passes 0 at the start of each
     * file.
     */
    public void UpdateProgress(double totalxByte) {

        progressPercent = (int) totalxByte;

        UpdateFooterProgress();

    }

    /**
     * Truncates the ratio to a whole percent, for example 1 of 3 bytes gives 33.3 and then 33.
     */
    public void UpdateProgress(double totalxByte, double dosyaBoyutu, int anlikIndex, int toplamDosyaIndex) {

        double p = totalxByte / dosyaBoyutu;
        p = p * 100;

        progressPercent = (int) p;

        UpdateFooterProgress();

    }

    /**
     * Marks the file at this index as done; an index outside uploadedListFileIndex throws, and the
     * exception is swallowed.
     */
    public void UpdateProgressFinish(int position) {

        try {
            uploadedListFileIndex.set(position, true);

        }
        catch (Exception e){}

    }

    public void refreshListView(String message)
    {
    }

    /**
     * Empties all four lists and resets the counters, the position, metaDataId and the percentage,
     * leaving the flags for the callers to reset.
     */
    public void uploadListClear(){
        uploadedBytes = 0d;
        totalBytes = 0d;
        uploadingFilePosition = 0;
        uploadedPartCount = 0;

        metaDataId = "";
        uploadListFilesPaths.clear();
        uploadListFilesNames.clear();
        uploadListSelectedFolderID.clear();
        uploadedListFileIndex.clear();
        upload_pause.setVisibility(View.VISIBLE);
        upload_play.setVisibility(View.GONE);
        progressPercent = 1;
    }

    /**
     * Sets is_paused and logs the position; doInBackground returns "" right after the call, and
     * onPostExecute then sets is_paused back to false.
     */
    public void dosyaMetaDataIDTekrarDenensinMi()
    {
        is_paused=true;
        Log.i("upload-tekrarDeneme",""+uploadingFilePosition);
        AlertDialog.Builder builder = new AlertDialog.Builder(upload_pause.getContext(), R.style.CustomAlertDialog);

    }
    /**
     * Takes the text after the last dot, lower-cased with Locale.ROOT, so "Photo.JPG" gives "jpg",
     * and a name without a dot yields the whole name. Only jpg, jpeg, png and bmp files at a valid
     * position reach Picasso, resized to 100 by 100.
     */
    public void setUploadingFileThumbnail()
    {
        Log.i("upload-742",uploadingFilePosition+"/"+uploadListFilesNames.size());
        if(uploadListFilesNames.size()>uploadingFilePosition) {
            String extension = uploadListFilesNames.get(uploadingFilePosition).substring(uploadListFilesNames.get(uploadingFilePosition).lastIndexOf(".")+1).toLowerCase(Locale.ROOT);
            if (extension.equals("jpg") || extension.equals("jpeg") || extension.equals("png") || extension.equals("bmp")) {
                final File f = new File(uploadListFilesPaths.get(uploadingFilePosition));
                CommonFeaturesController.setFilePermission(f);
                Picasso.get().load(f).resize(100, 100).into((ImageView) null);
            }
        }
    }
    /**
     * Callback contract: success carries a message, and error carries a message and a numeric
     * code.
     */
    public interface UploadManager2Listener {
        void success(String message);
        void error(String message, int code);
    }
}
