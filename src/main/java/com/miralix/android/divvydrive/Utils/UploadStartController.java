/*
 * Starts file uploads from three sources: the device file picker, the photo or video camera, and
 * the in-app scanner. Each *Click method checks the network guard and the add-file permissions,
 * closes the add-file dialog and calls the matching Open* method. That method checks runtime
 * permissions and launches an activity for result with one of the request codes. The host activity
 * passes the result to OnActivityResult, which turns it into file paths, queues them with
 * UploadController and starts UploadService with the upload screen. Static state links the steps:
 * action records the picker intent, mediaFile holds the photo written by the camera, and
 * yuklemeDurdurulduMu resets the service's stop and cancel lists before a new upload.
 */
package com.miralix.android.divvydrive.Utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;

import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Fragment_Folders;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.NewUploadManager.Controller.UploadController;
import com.miralix.android.divvydrive.NewUploadManager.Model.UploadTargetFolderType;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadService;
import com.miralix.android.divvydrive.NewUploadManager.UI.UploadScreenDialog;
import com.miralix.android.divvydrive.NewUploadManager.Util.UploadHelper;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Scanner.CameraActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static members and static state, so every caller shares the same action, mediaFile
 * and yuklemeDurdurulduMu values.
 */
public class UploadStartController {
    /**
     * Request codes given to startActivityForResult; OnActivityResult picks its branch by matching
     * them, so each value must stay distinct.
     */
    public final static int LOAD_IMG = 1,
            CAMERA_PIC_REQUEST = 2,
            CAMERA_VID_REQUEST = 3,
            SCAN_REQUEST = 4;
    public static final int MEDYA_VIEWER_REQUEST = 666;

    /**
     * Request codes given to requestPermissions; the host activity's permission callback gets them
     * back and can tell which upload flow asked.
     */
    public static final int PERMISSIONS_REQUEST_EXTERNAL_UPLOAD = 101;

    public static final int PERMISSIONS_REQUEST_PIC_UPLOAD = 102;
    public static final int PERMISSIONS_REQUEST_VID_UPLOAD = 103;
    public static final int PERMISSIONS_REQUEST_SCAN_UPLOAD = 104;
    public static final int PERMISSIONS_REQUEST_READ_CONTACTS = 100;

    /**
     * Set by OpenPhoneGallery to the picker action it used, and handed to DosyaYukleTask with the
     * result intent; it stays empty until the gallery has been opened once.
     */
    public static String action = "";

    /**
     * When true, the next upload start replaces UploadService.durdurulacaklar and iptalEdilecekler
     * with empty lists and clears the flag. Both the single-file camera path and multiUpload do
     * this.
     */
    public static boolean yuklemeDurdurulduMu=false;


    /**
     * Turns a returned activity result into queued uploads. LOAD_IMG resolves paths
     * asynchronously, SCAN_REQUEST reads a path list from the intent, and the camera codes queue a
     * single file directly. Results for other request codes, and results that are not RESULT_OK,
     * queue nothing.
     */
    public static void OnActivityResult(final Activity activity, final FragmentManager fragmentManager, int requestCode, int resultCode, Intent data, final String folderId, final UploadTargetFolderType targetFolder, final Sneaker sneaker){
        // Any cancelled result sets this flag, whatever the request code. No branch below runs
        // then, because every branch requires RESULT_OK.
        if (resultCode == Activity.RESULT_CANCELED){
            MainActivity.ticketIsDeleted = true;
        }

        if (requestCode == LOAD_IMG && resultCode == Activity.RESULT_OK) {
            Fragment_Folders.DosyaYukleListener callback = new Fragment_Folders.DosyaYukleListener() {
                @Override
                public void onFinish(ArrayList<String> dosyaPaths, int addFilePathCount) {
                    // addFilePathCount is the number of items picked and dosyaPaths the paths that
                    // could be resolved. For example, 5 picked and 3 resolved shows "2 dosya yolu
                    // alınamadı!" and uploads the 3. A count of 0 does nothing.
                    if (addFilePathCount > 0){
                        if (dosyaPaths.size() != addFilePathCount){
                            Toast.makeText(activity, addFilePathCount - dosyaPaths.size() +" dosya yolu alınamadı!",Toast.LENGTH_SHORT).show();
                        }
                        if (dosyaPaths.size() > 0) {
                            // en az bir dosya yolu alınabildiyse yüklemeyi başlat.
                            multiUpload(activity, sneaker,fragmentManager, dosyaPaths, folderId, targetFolder);
                        }
                    }
                }
            };
            // The task runs in the background, so the callback above, and with it the upload,
            // happens after this method has returned.
            new Fragment_Folders.DosyaYukleTask(activity, action, data, callback).execute();
        } else if (requestCode == SCAN_REQUEST && resultCode == Activity.RESULT_OK) {
            // CameraActivity returns the scanned image paths under the "imagePaths" extra; an
            // empty list starts nothing.
            ArrayList<String> imagePaths = data.getStringArrayListExtra("imagePaths");
            if (imagePaths.size() > 0){
                multiUpload(activity, sneaker,fragmentManager, imagePaths, folderId, targetFolder);
            }

        } else if ((requestCode == CAMERA_VID_REQUEST || requestCode == CAMERA_PIC_REQUEST) && resultCode == Activity.RESULT_OK) {
            String filePath;
            // A photo is read from mediaFile because OpenPictureCamera asked the camera to write
            // into that file. A video path is resolved from the URI returned in the result intent.
            if (requestCode == CAMERA_PIC_REQUEST){
                filePath = mediaFile.getPath();
            } else {
                Uri uri = data.getData();
                filePath = UriUtils.getPathFromUri(activity, uri);
            }
            String fileName = null;
            try{
                // Takes the text after the last "/", so "/x/temp/VIDEO_1.mp4" gives "VIDEO_1.mp4".
                // If filePath is null the exception is swallowed and fileName stays null, which
                // skips the upload.
                fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
            }catch(Exception e){}

            if (fileName != null) {
                // Same network guard as the Click methods: when it returns true the captured file
                // is not queued.
                if(WifiAndMobileDataDetector.getInstance().MobilWifiDurumuAktifMi(activity, sneaker, fragmentManager)){
                    return;
                }

                // Here a single file is queued synchronously, unlike multiUpload, which queues
                // through an async task with a callback.
                UploadController.addFile(filePath, folderId, targetFolder);
                if (yuklemeDurdurulduMu==true) {
                    // yükleme önceden durdurulduysa durdurulacak ve iptal edilecek listeleri sıfırla.
                    yuklemeDurdurulduMu = false;
                    UploadService.durdurulacaklar = new ArrayList<>();
                    UploadService.iptalEdilecekler = new ArrayList<>();
                }
                // Upload işlemini başlatmak için servis çalıştırıyoruz.
                UploadHelper.getInstance().startUploadService(activity);

                // Yükleme ekranını göster
                UploadScreenDialog uploadDialog = UploadScreenDialog.getInstance();
                uploadDialog.show(activity, true);
            }
        }
    }

    /**
     * Opens a multi-select file picker, or first asks for storage permission. The picker's result
     * comes back to OnActivityResult under LOAD_IMG.
     */
    public static void OpenPhoneGallery(Activity activity) {
        // Set before any branch, so it is true whether the permission dialog or the picker
        // follows.
        MainActivity.uygulamaIzniMi = true;

        // Only the read permission is checked here, but the dialog's button asks for both read and
        // write.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {

                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomAlertDialog);
                builder.setCancelable(true);
                builder.setTitle(activity.getString(R.string.permission_required_text));
                builder.setMessage(activity.getString(R.string.storage_permission_text).replace("{0}",activity.getString(R.string.application_name)));
                builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The user must tap the positive button to trigger the system prompt;
                        // cancelling the dialog asks for nothing.
                        activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_EXTERNAL_UPLOAD);
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();

        } else {

            // Tries the MULTIPLE_PICK action first and checks whether any installed activity can
            // handle it before launching.
            Intent intent = new Intent("android.intent.action.MULTIPLE_PICK");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            PackageManager packageManager = activity.getApplicationContext().getPackageManager();
            List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
            if (list.size() > 0){
                // Records the action that was launched so DosyaYukleTask can be told which picker
                // produced the result.
                action = "android.intent.action.MULTIPLE_PICK";
                activity.startActivityForResult(intent, LOAD_IMG);
                CommonFeaturesController.setIsExternalIntent(true);
            } else {

                // In the fallback the recorded action is ACTION_PICK, and the launched intent is
                // ACTION_GET_CONTENT inside a chooser with multiple selection allowed.
                action = Intent.ACTION_PICK;
                Intent intentDosyaGetir = new Intent(Intent.ACTION_GET_CONTENT);
                intentDosyaGetir.setType("*/*");
                intentDosyaGetir.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"*/*"});
                intentDosyaGetir.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                activity.startActivityForResult(Intent.createChooser(intentDosyaGetir, activity.getString(R.string.send_file_intent_title)), LOAD_IMG);
                CommonFeaturesController.setIsExternalIntent(true);
            }


        }
    }

    /**
     * Entry point from the add-file dialog for the file picker. The network guard runs first, then
     * one of two permission checks chosen by the organisation id, and only then is the picker
     * opened.
     */
    public static void OpenPhoneGalleryClick(Activity activity, FragmentManager fragmentManager, Sneaker sneaker, Dialog dosyaEklemeDialogu) {
        if(WifiAndMobileDataDetector.getInstance().MobilWifiDurumuAktifMi(activity, sneaker, fragmentManager)){
            dosyaEklemeDialogu.dismiss();
            return;
        }

        // When the kurum_id string resource equals this fixed identifier, the only check is
        // whether the account is frozen. Otherwise two add-file permission objects on MainActivity
        // are checked.
        if(activity.getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")){
            // In the frozen-account case the add-file dialog is not dismissed; the warning dialog
            // opens over it.
            if(DivvyDriveApp.klncBilgileri.isHesapDondurulduMu()) {
                //Hesap dondurulduysa dosya yükleme işlemleri yapılamaz.
                initDondurulmusHesapUyari(activity);
            } else {
                dosyaEklemeDialogu.dismiss();
                OpenPhoneGallery(activity);
            }
        } else {
            // A null permission object counts as no restriction, so the flow goes on to the next
            // check or opens the picker.
            if(MainActivity.kurumIciPaylasimYetkileri!=null && !MainActivity.kurumIciPaylasimYetkileri.isDosyaEkleme()){
                dosyaEklemeDialogu.dismiss();
                sneaker.warning(activity.getString(R.string.not_authorized));
            } else if(MainActivity.ortakKlasorRoot!=null && !MainActivity.ortakKlasorRoot.getKlasorYetkileri().isDosyaEkleme()){
                dosyaEklemeDialogu.dismiss();
                sneaker.warning(activity.getString(R.string.not_authorized));
            } else {
                dosyaEklemeDialogu.dismiss();
                OpenPhoneGallery(activity);
            }
        }
    }

    /**
     * Opens the camera to take a photo into a new temp file. Camera, read and write permissions
     * must all be granted, or an explaining dialog is shown and the method returns.
     */
    public static void OpenPictureCamera(Activity activity) {
        MainActivity.uygulamaIzniMi = true;
        if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomAlertDialog);
            builder.setCancelable(true);
            builder.setTitle(activity.getString(R.string.permission_required_text));
            builder.setMessage(activity.getString(R.string.camera_permission_text).replace("{0}",activity.getString(R.string.application_name)));
            builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_PIC_UPLOAD);
                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();
            return;
        }

        // The temp file gets the "IMG_" prefix plus the current millis; createTempFile adds its
        // own generated part before the ".jpg" suffix.
        String imageFileName = "IMG_" + System.currentTimeMillis();
        File storageDir = CommonFeaturesController.GetDownloadFolderPath();

        try {
            mediaFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The capture intent is sent only when a file object exists to receive the photo.
        if (mediaFile != null) {

            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app is given a FileProvider URI for mediaFile rather than a raw path.
            // OnActivityResult later reads mediaFile's path for CAMERA_PIC_REQUEST, so this field
            // must not change between launch and result.
            Uri photoURI = FileProvider.getUriForFile(activity, "com.miralix.android.divvydrive.provider", mediaFile);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            activity.startActivityForResult(captureIntent, CAMERA_PIC_REQUEST);
        }
    }

    /**
     * Same guard and permission sequence as OpenPhoneGalleryClick, ending in OpenPictureCamera.
     */
    public static void OpenPictureCameraClick(Activity activity, FragmentManager fragmentManager, Sneaker sneaker, Dialog dosyaEklemeDialogu) {
        if(WifiAndMobileDataDetector.getInstance().MobilWifiDurumuAktifMi(activity, sneaker, fragmentManager)){
            dosyaEklemeDialogu.dismiss();
            return;
        }

        if(activity.getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")){
            if(DivvyDriveApp.klncBilgileri.isHesapDondurulduMu()) {
                //Hesap dondurulduysa dosya yükleme işlemleri yapılamaz.
                initDondurulmusHesapUyari(activity);
            } else {
                dosyaEklemeDialogu.dismiss();
                OpenPictureCamera(activity);
            }
        } else {
            if(MainActivity.kurumIciPaylasimYetkileri!=null && !MainActivity.kurumIciPaylasimYetkileri.isDosyaEkleme()){
                dosyaEklemeDialogu.dismiss();
                sneaker.warning(activity.getString(R.string.not_authorized));
            } else if(MainActivity.ortakKlasorRoot!=null && !MainActivity.ortakKlasorRoot.getKlasorYetkileri().isDosyaEkleme()){
                dosyaEklemeDialogu.dismiss();
                sneaker.warning(activity.getString(R.string.not_authorized));
            } else {
                dosyaEklemeDialogu.dismiss();
                OpenPictureCamera(activity);
            }
        }
    }

    //Tarama ekranı (CameraActivity) baslatilir..
    public static void OpenScanActivity(Activity activity) {
        // Unlike the photo and video flows, no explaining dialog is shown; the system permission
        // prompt is requested directly with the scan request code.
        MainActivity.uygulamaIzniMi = true;
        if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_SCAN_UPLOAD);
            return;
        }


        // CameraActivity's result returns under SCAN_REQUEST, with its paths in the "imagePaths"
        // extra read by OnActivityResult.
        Intent scanIntent = new Intent(activity, CameraActivity.class);
        activity.startActivityForResult(scanIntent, SCAN_REQUEST);

    }

    /**
     * Same checks as the other Click methods, written as an if/else instead of an early return.
     */
    public static void OpenScanActivityClick(Activity activity, FragmentManager fragmentManager, Sneaker sneaker, Dialog dosyaEklemeDialogu) {
        if (WifiAndMobileDataDetector.getInstance().MobilWifiDurumuAktifMi(activity, sneaker, fragmentManager)){
            dosyaEklemeDialogu.dismiss();
        } else {
            if(activity.getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")){
                if(DivvyDriveApp.klncBilgileri.isHesapDondurulduMu()) {
                    //Hesap dondurulduysa dosya yükleme işlemleri yapılamaz.
                    initDondurulmusHesapUyari(activity);
                } else {
                    dosyaEklemeDialogu.dismiss();
                    OpenScanActivity(activity);
                }
            } else {
                if(MainActivity.kurumIciPaylasimYetkileri!=null && !MainActivity.kurumIciPaylasimYetkileri.isDosyaEkleme()){
                    dosyaEklemeDialogu.dismiss();
                    sneaker.warning(activity.getString(R.string.not_authorized));
                } else if(MainActivity.ortakKlasorRoot!=null && !MainActivity.ortakKlasorRoot.getKlasorYetkileri().isDosyaEkleme()){
                    dosyaEklemeDialogu.dismiss();
                    sneaker.warning(activity.getString(R.string.not_authorized));
                } else {
                    dosyaEklemeDialogu.dismiss();
                    OpenScanActivity(activity);
                }
            }
        }
    }


    /**
     * Output file of the latest camera launch, written by OpenPictureCamera and OpenVideoCamera.
     * Only the photo branch of OnActivityResult reads it back.
     */
    public static File mediaFile;
    /**
     * Opens the video camera with a target file under external storage. It uses the same
     * three-permission check and dialog as the photo flow, with the video request code.
     */
    static public void OpenVideoCamera(Activity activity) {
        MainActivity.uygulamaIzniMi = true;
        if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomAlertDialog);
            builder.setCancelable(true);
            builder.setTitle(activity.getString(R.string.permission_required_text));
            builder.setMessage(activity.getString(R.string.camera_permission_text).replace("{0}",activity.getString(R.string.application_name)));
            builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_VID_UPLOAD);
                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();
            return;
        }

        // VM politikası varsayılana sıfırlanır.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        File dir = Environment.getExternalStorageDirectory();
        // The target directory is <external storage root>/<application_name>/temp, and the file is
        // VIDEO_<millis>.mp4 inside it.
        String sdPath = dir.getPath() + "/" + activity.getString(R.string.application_name) + "/temp";
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String fileName = "VIDEO_"+timeStamp+".mp4";
        File file = new File(sdPath);
        try {
            // The directory is created only when it is missing and
            // CommonFeaturesController.isAuthorized() returns true; any exception is ignored.
            if (!file.exists() && CommonFeaturesController.isAuthorized()){
                file.mkdirs();
            }
        } catch (Exception e) {
        }
        mediaFile = new File(sdPath, fileName);
        Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

        // The output location is passed as a plain path string built from the same parts as
        // mediaFile.
        videoIntent.putExtra(MediaStore.EXTRA_OUTPUT, sdPath+"/"+fileName);
        // Launches only if some installed activity handles video capture; otherwise nothing
        // happens and the user gets no message.
        if (videoIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(videoIntent, CAMERA_VID_REQUEST);
            CommonFeaturesController.setIsExternalIntent(true);
        }
    }

    /**
     * Same guard and permission sequence as the other Click methods, ending in OpenVideoCamera.
     */
    public static void OpenVideoCameraClick(Activity activity, FragmentManager fragmentManager, Sneaker sneaker, Dialog dosyaEklemeDialogu) {
        if(WifiAndMobileDataDetector.getInstance().MobilWifiDurumuAktifMi(activity, sneaker, fragmentManager)){
            dosyaEklemeDialogu.dismiss();
            return;
        }

        if(activity.getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")){
            if(DivvyDriveApp.klncBilgileri.isHesapDondurulduMu()) {
                //Hesap dondurulduysa dosya yükleme işlemleri yapılamaz.
                initDondurulmusHesapUyari(activity);
            } else {
                dosyaEklemeDialogu.dismiss();
                OpenVideoCamera(activity);
            }
        } else {
            if(MainActivity.kurumIciPaylasimYetkileri!=null && !MainActivity.kurumIciPaylasimYetkileri.isDosyaEkleme()){
                dosyaEklemeDialogu.dismiss();
                sneaker.warning(activity.getString(R.string.not_authorized));
            } else if(MainActivity.ortakKlasorRoot!=null && !MainActivity.ortakKlasorRoot.getKlasorYetkileri().isDosyaEkleme()){
                dosyaEklemeDialogu.dismiss();
                sneaker.warning(activity.getString(R.string.not_authorized));
            } else {
                dosyaEklemeDialogu.dismiss();
                OpenVideoCamera(activity);
            }
        }
    }

    /**
     * Shows the frozen-account warning as a title-less dialog with a transparent background. Its
     * tamam button only dismisses it.
     */
    public static void initDondurulmusHesapUyari(Activity activity){
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dondurulmus_hesap_uyari_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        // The layout params are read, their y offset is set to 50, and they are written back with
        // setAttributes so the change takes effect.
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.y = 50;
        dialog.getWindow().setAttributes(wmlp);
        dialog.show();
        dialog.findViewById(R.id.tamam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Queues several paths in the background and starts the upload service once at least one was
     * added. It is used for both picker and scanner results.
     */
    public static void multiUpload(final Activity activity, Sneaker sneaker, FragmentManager fragmentManager,final List<String> imagePaths, String folderId, UploadTargetFolderType targetFolder){
        // Returns before queuing anything when the network guard reports true, so none of the
        // paths are uploaded.
        if(WifiAndMobileDataDetector.getInstance().MobilWifiDurumuAktifMi(activity, sneaker, fragmentManager)){
            return;
        }

        if (yuklemeDurdurulduMu==true) {
            // yükleme önceden durdurulduysa durdurulacak ve iptal edilecek listeleri sıfırla.
            yuklemeDurdurulduMu = false;
            UploadService.durdurulacaklar = new ArrayList<>();
            UploadService.iptalEdilecekler = new ArrayList<>();
        }


        // toplu olarak yükleme yapıyoruz.
        UploadController.addFileListener callback = new UploadController.addFileListener() {
            @Override
            public void onFinish(ArrayList<String> failFiles) {
                // failFiles are the paths that could not be added. For example, 4 paths with 1
                // failure gives 3, so the dialog is shown and the service started; 4 failures out
                // of 4 gives 0 and nothing starts.
                if (imagePaths.size() - failFiles.size() > 0) {
                    // en az bir dosyanın listeye eklenmesi halinde upload servisini çalıştır.
                    UploadScreenDialog uploadDialog = UploadScreenDialog.getInstance();
                    uploadDialog.show(activity, true);
                    UploadHelper.getInstance().startUploadService(activity);
                }
            }
        };
        // The callback fires after this background task finishes, so multiUpload returns before
        // any file is queued.
        new UploadController.addFileTask(activity, imagePaths, folderId, targetFolder, callback).execute();
    }
}
