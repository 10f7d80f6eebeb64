package com.miralix.android.divvydrive;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.Kota.Kota;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailKullanicisi;
import com.miralix.android.divvydrive.DivvyMail.ui.NewMailFragment;
import com.miralix.android.divvydrive.NewUploadManager.Controller.UploadController;
import com.miralix.android.divvydrive.NewUploadManager.Model.UploadTargetFolderType;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadService;
import com.miralix.android.divvydrive.NewUploadManager.UI.UploadScreenDialog;
import com.miralix.android.divvydrive.NewUploadManager.Util.UploadHelper;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.CustomCircularDialogClass;
import com.miralix.android.divvydrive.Utils.Functions;
import helpers.QueryBuilder2;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public static TextView backupSizeText;
    public TextView percentText;
    public TextView quotaInfoText;
    public ProgressBar progressBar;

    public static UploadTargetFolderType uploadHedefKlasorTipi;
    public static Kota kota;
    public static Dialog activeDialog;
    public static String uploadSelectedFolderID;
    public static List<clsMailKullanicisi> mailKullanicisiList = new ArrayList<>();
    public static clsMailKullanicisi mailKullanicisi = null;
    /**
     * When true, the next contact backup resets the upload service's stop and cancel lists and
     * sets this back to false.
     */
    public static boolean yuklemeDurdurulduMu = false;

    public interface UploadLayoutListener {
        void onAddFolderClickListener();
    }

    /**
     * Fetches quota data into the static kota and shows the free-space text and percentage.
     */
    public class GetQuotaInfo extends AsyncTask<String, Void, String> {
        public JSONObject schemaParam;

        public GetQuotaInfo() {
             schemaParam = CommonFeaturesController.getSchema_param();
        }

        @Override
        public String doInBackground(String... params) {
            // The request ticket is the full session ticket, then "~", then the schema parameter
            // JSON.
            String ticket = Ticket.getWholeTicket(MainActivity.this) + "~" +
                    schemaParam;

            String json = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKotaBilgileriGetir_url(), ticket);

            if (kota == null)
                kota = new Kota();

            kota = new Gson().fromJson(json, new TypeToken<Kota>() {
            }.getType());
            return "";
        }

        @Override
        public void onPostExecute(String result) {
            // These capture what is on screen before parsing, so a failed update shows the
            // previous quota text and progress.
            String currentSize = quotaInfoText.getText().toString();
            int currentProgress = progressBar.getProgress();
            try {
                // A null kota or a non-numeric percentage throws here. Control then goes to the
                // catch block, which puts back the values read above.
                currentProgress = Integer.parseInt(kota.getYuzde());
                if (kota != null && kota.getBosKotaAciklama() != null && !kota.getBosKotaAciklama().equals("") && kota.getYuzde() != null) {
                    int currentPercent = Integer.parseInt(kota.getYuzde());
                    quotaInfoText.setText(kota.getBosKotaAciklama() + " " + MainActivity.this.getString(R.string.quota_empty_info));
                    // The percentage is used as-is for the progress bar and the label. For
                    // example, "42" becomes 42 and "% 42".
                    progressBar.setProgress(currentPercent);
                    percentText.setText("% " + currentPercent);
                }
            } catch (Exception e) {
                quotaInfoText.setText(currentSize);
                progressBar.setProgress(currentProgress);
                percentText.setText("%" + currentProgress);
            }
        }

    }


    /**
     * Exports every phone contact as a vCard into one .vcf file, then queues that file for upload
     * into uploadSelectedFolderID.
     */
    public class StorePhoneContact extends AsyncTask<String, Void, String> {
        public Activity activity;
        public java.io.File contactFile;
        public CustomCircularDialogClass dialog;
        public boolean startForBackup;
        public String selectedPath;

        public StorePhoneContact(Activity activity) {
            this.activity = activity;
            this.dialog = new CustomCircularDialogClass();
            dialog.setCancelable(false);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            dialog.showDialog(this.activity);
            AppConnectController.getInstance().dialogFragmentEvent(this.activity, "BeginContactBackup");
        }

        @Override
        public String doInBackground(String... strings) {
            // Starts true and is cleared when there are no contacts or the final write fails.
            // onPostExecute then shows the error instead of uploading.
            startForBackup = true;
            java.io.File dir_path = new java.io.File(Environment.getExternalStorageDirectory().getPath() + "/" + activity.
                    getResources().getString(R.string.application_name) + "/Contacts");

            try {
                // The folder is created only when the account is authorized.
                if (!dir_path.exists())
                    if (CommonFeaturesController.isAuthorized()) {
                        dir_path.mkdirs();
                    }
            }catch (Exception x){}

            try {
            // Earlier files directly under the Contacts folder are deleted. Subfolders are kept.
            if (dir_path.isDirectory()) {
                java.io.File[] contents = null;
                if (CommonFeaturesController.isAuthorized()) {
                    contents = dir_path.listFiles();
                }
                for (java.io.File file : contents) {
                    if (!file.isDirectory()) file.delete();
                }
            }

            }catch (Exception x){}

            // Before Android 11 (R) the export goes to a folder on shared external storage. From R
            // on it goes to the app-specific Documents directory, which needs no storage
            // permission.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                selectedPath = Environment.getExternalStorageDirectory().getPath() + "/" +
                        activity.getResources().getString(R.string.application_name) +
                        "/Contacts" + java.io.File.separator + "Contacts_" + CommonFeaturesController.getOnlyDeviceName() + ".vcf";
            } else {
                selectedPath = new java.io.File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Contacts_" + CommonFeaturesController.getOnlyDeviceName() + ".vcf").getPath();
            }

            contactFile = new java.io.File(selectedPath);

            ArrayList<String> phtauDetails = new ArrayList<>();

            ContentResolver resolver = activity.getContentResolver();
            Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI,
                    null, null, null, null);
            cursor.moveToFirst();

            FileOutputStream fop = null;
            FileInputStream fis = null;
            AssetFileDescriptor fd = null;
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                int count = 1;
                // Export each contact as a vCard and append it to the backup file
                for (int i = 0; i < cursor.getCount(); i++) {
                    String lookupKey = cursor.getString(cursor.
                            getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
                    Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.
                            CONTENT_VCARD_URI, lookupKey);
                    try {
                        fd = activity.getContentResolver().openAssetFileDescriptor(uri, "r");
                        fis = fd.createInputStream();
                        byte[] buf = readBytes(fis);
                        fis.read(buf);
                        String vcardstring = new String(buf);
                        phtauDetails.add(vcardstring);
                        // The fraction passed to the dialog runs from 0 to 1. For example, the 3rd
                        // of 12 contacts gives 3 / 12 = 0.25.
                        double progress = (double) (count) / cursor.getCount();

                        dialog.setProgress(progress, activity);

                        // Each vCard is appended as soon as it is read, so the file grows during
                        // the loop before it is rewritten below.
                        fop = new FileOutputStream(contactFile, true);
                        fop.write(vcardstring.getBytes());
                        cursor.moveToNext();
                        count++;

                    } catch (Exception e1) {
                        Log.i("Contact Error", e1.toString());
                    } finally {
                        if (fop != null) {
                            try {
                                fop.close();
                            } catch (IOException ignored) {

                            }
                        }

                        if (fis != null) {
                            try {
                                fis.close();
                            } catch (IOException ignored) {

                            }
                        }

                        if (fd != null) {
                            try {
                                fd.close();
                            } catch (Exception ignored) {

                            }
                        }
                    }
                }
                try {
                    dialog.dismiss();
                }catch (Exception x){
                    dialog.dismissDialog(activity);
                }
                FileOutputStream fos = null;
                try {
                    // The file is reopened without append, so it ends up holding exactly the
                    // collected vCards once each, replacing whatever the loop appended. If the
                    // account is not authorized, the file is truncated and left empty.
                    fos = new FileOutputStream(contactFile, false);
                    if (CommonFeaturesController.isAuthorized()) {
                        for (int i = 0; i < phtauDetails.size(); i++) {
                            fos.write(phtauDetails.get(i).getBytes());
                        }
                    }
                } catch (FileNotFoundException e) {
                    // A write failure marks the backup as failed, so no upload is queued.
                    startForBackup = false;
                } catch (IOException e) {
                    startForBackup = false;
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ignored) {

                        }
                    }
                }
            } else {
                startForBackup = false;
                Log.d("TAG", "No Contacts in Your Phone");
            }
            cursor.close();

            return "";
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            if (startForBackup) {
                try {
                    if (contactFile.isFile()) {
                        // The file is queued before the upload service starts. If the export
                        // produced no file, nothing is uploaded or shown.
                        UploadController.addFile(selectedPath, uploadSelectedFolderID, uploadHedefKlasorTipi);
                        // After uploads were stopped, the service's pending stop and cancel lists
                        // are replaced with empty ones before uploading starts again.
                        if (yuklemeDurdurulduMu) {
                            yuklemeDurdurulduMu = false;
                            UploadService.durdurulacaklar = new ArrayList<>();
                            UploadService.iptalEdilecekler = new ArrayList<>();
                        }

                        UploadScreenDialog.getInstance().show(this.activity, true);
                        UploadHelper.getInstance().startUploadService(this.activity);
                        AppConnectController.getInstance().dialogFragmentEvent(this.activity, "EndContactBackup");
                    }
                }catch (Exception x){}
            } else {
                dialog.dismiss();
                ShowNotificationAlert(activity.getString(R.string.contacts_error_message));
            }
        }
    }

    /**
     * Loads the user's mail accounts and opens the new-mail screen with the main active account.
     */
    public class MailHesaplariGetirTask extends AsyncTask<String, Void, List<clsMailKullanicisi>> {
        public Activity activity;
        public CircularProgress progressDialog;

        public MailHesaplariGetirTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onPreExecute() {
            progressDialog = new CircularProgress(activity);
            progressDialog.ShowCircularProgress();
            super.onPreExecute();
        }

        @Override
        public List<clsMailKullanicisi> doInBackground(String... strings) {
            StringBuilder cagriTicket = new StringBuilder();
            // The ticket is the QueryBuilder2 prefix, then "~", then the user id, then "~" and the
            // language TR.
            QueryBuilder2.appendWithSeparator(activity, cagriTicket, "~");
            cagriTicket.append(Ticket.getKlncId(activity) + "~" + clsEnumsDiller.TR);
            String response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getMailHesaplariGetir(), cagriTicket.toString());
            List<clsMailKullanicisi> data = new ArrayList<>();
            data = new Gson().fromJson(response, new TypeToken<List<clsMailKullanicisi>>() {
            }.getType());

            if (data.size() > 0) {
                // Every item that is both the main account and active overwrites the previous one,
                // so the last match wins.
                for (clsMailKullanicisi item : data) {
                    if (item.getAnaHesapMi()) {
                        if (item.getAktifMi()) {
                            mailKullanicisi = item;
                        }
                    }
                }
            }

            // mailKullanicisi is static and is only assigned on a match, so a value from an
            // earlier run carries over and is added to the list again.
            if (mailKullanicisi != null) {
                mailKullanicisiList.add(mailKullanicisi);
            }
            return data;
        }

        @Override
        public void onPostExecute(List<clsMailKullanicisi> result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) progressDialog.DismissCircularProgress();

            // No main active account leads to a warning dialog, and both of its buttons only close
            // it.
            if (mailKullanicisi == null) {
                Functions.alertDialog(activity, MainActivity.this.getString(R.string.warning_title),
                        MainActivity.this.getString(R.string.mail_hesabi_yok_uyari),
                        MainActivity.this.getString(R.string.alert_ok),
                        "", new Functions.AlertDialogListener() {
                    @Override
                    public void negativeListener(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void positiveListener(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
            } else {
                if (mailKullanicisiList.size() > 0) {
                    NewMailFragment cd = new NewMailFragment();
                    cd.mailKullanicisiList = mailKullanicisiList;
                    cd.clsMailKullanicisi = mailKullanicisi;
                    cd.show(getSupportFragmentManager(), "");
                } else {
                    Toast.makeText(activity, "Mail listesi boş", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
