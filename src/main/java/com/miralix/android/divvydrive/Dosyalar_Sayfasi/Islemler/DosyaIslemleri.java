/*
 * Backs the file-level actions of the file list: it sorts extensions into media categories, shows
 * a rename dialog, opens a local file through Functions, and pushes an image, video or audio
 * viewer fragment into drawer_layout. A single shared instance is kept and rebuilt whenever a
 * different Activity asks for it, so the Activity, Sneaker and Dialog fields always belong to the
 * most recent caller. showMedyaFiles picks the viewer by calling getMedyaTuru, so the two must
 * keep the same category labels. The rename flow keeps its Dialog in a field so the confirm and
 * cancel listeners can dismiss it.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.Islemler;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.miralix.android.divvydrive.Dosyalar_Sayfasi.MedyaView.Fragment_Image_View;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.MedyaView.Fragment_Ses_View;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.MedyaView.Fragment_Video_View;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.SquareImageView;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import helpers.WindowBackgroundHelper;

/**
 * Fragment built directly with an Activity rather than through fragment arguments, which is why
 * the ValidFragment lint check is suppressed; every UI call here resolves strings, dialogs and
 * Functions against that Activity.
 */
@SuppressLint("ValidFragment")
public class DosyaIslemleri extends Fragment {

    /**
     * Shared instance handed out by getInstance; it is replaced rather than updated when the
     * Activity changes.
     */
    public static DosyaIslemleri instance;
    public Activity activity;
    /**
     * Holds the rename dialog that is currently open; each DosyaYenidenAdlandir call overwrites
     * it.
     */
    public Dialog dialog;
    public Sneaker sneaker;
    @SuppressLint("ValidFragment")
    public DosyaIslemleri(Activity activity) {
        this.activity = activity;
        sneaker = new Sneaker(activity);
    }


    /**
     * Keeps one shared instance. A call with a different Activity replaces it with a new instance
     * bound to that Activity.
     */
    public static DosyaIslemleri getInstance(Activity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new DosyaIslemleri(activity);
        }
        return instance;
    }





    /**
     * Lowercases with Locale.ROOT so "JPG" and "jpg" both match regardless of device locale; for
     * example "MP4" becomes "mp4" and returns "Video". Unknown extensions return an empty string,
     * which showMedyaFiles treats as no viewer. A null argument throws NullPointerException from
     * toLowerCase.
     */
    public static String getMedyaTuru(String dosyaTuru) {
        String value;
        switch (dosyaTuru.toLowerCase(Locale.ROOT)) {
            case "jpg" :
            case "jpeg" :
            case "png" :
            case "gif" :
            case "bmp" :
                value = "Fotoğraf";
                break;
            case "mov" :
            case "mp4" :
            case "avi" :
            case "mpeg" :
            case "mpg" :
            case "3gp" :
            case "mpe" :
                value = "Video";
                break;
            case "mp3" :
            case "m4a" :
                value ="Ses";
                break;
            default:
                value = "";
                break;
        }
        return value;
    }

    //Dosyayı yeniden adlandırma penceresini gösteriyoruz
    public void DosyaYenidenAdlandir(ArrayList<File_Folder> dosyalar, String yeniAd, File_Folder dosya) {
        // A new Dialog is built on every call, so a rename started while another is open replaces
        // the field the listeners dismiss.
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_dosyayiyenidenadlandir);
        WindowBackgroundHelper.apply(0, dialog.getWindow());
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Moves the window 100 pixels along y before it is shown.
        lp.y = 100;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);

        EditText folder_name = (EditText) dialog.findViewById(R.id.yeniklasoradi);
        // Only the filter from Functions is installed, so characters it rejects never reach the
        // text field.
        folder_name.setFilters(new InputFilter[]{Functions.getInstance(activity).illegalCharacterFilter});
        SquareImageView mSquareImageView = (SquareImageView) dialog.findViewById(R.id.thumbnail);
        Functions.getInstance(activity).setFileImage(mSquareImageView, null, dosya);
        String fileName = dosya.getAdi();
        String extension = "";
        // The name is split only when a dot appears after the first character: "report.v2.pdf"
        // becomes "report.v2" plus ".pdf", while ".nomedia" or "notes" stays whole with an empty
        // extension.
        if (dosya.getAdi().indexOf(".") > 0) {
            fileName = dosya.getAdi().substring(0, dosya.getAdi().lastIndexOf("."));
            extension = dosya.getAdi().substring(dosya.getAdi().lastIndexOf("."), dosya.getAdi().length());
        }
        folder_name.setText(fileName);
        // The extension is kept out of the editable text and appended back on confirm, so the user
        // cannot change it.
        String s = extension;
        TextView change_folder_name_tv = (TextView) dialog.findViewById(R.id.change_folder_name_tv);
        change_folder_name_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fName = folder_name.getText().toString();

                // Only spaces are stripped before the length check, so "   " triggers the warning
                // while a name made of other whitespace does not.
                if (fName.replaceAll(" ", "").length() == 0) {
                    sneaker.warning(activity.getString(R.string.should_enter_file_name));
                } else {

                    // The duplicate check uses the reassembled name, e.g. "photo" typed for
                    // "photo.jpg" is checked as "photo.jpg" against the given list.
                    if (Functions.getInstance(activity).klasorAdiVarMi(dosyalar, true, fName + s)) {
                        sneaker.warning(activity.getString(R.string.file_name_available));
                    } else {

                        try {
                            Ticket.getWholeTicket(activity);
                            Ticket.getKlncId(activity);
                            Objects.toString(Ticket.getMyDivvyDriveParam(activity));
                            dosya.getId();
                            Objects.toString(clsEnumsDiller.TR);
                        } catch (Exception e) {
                            Log.i("", e.toString());
                        }
                        // The dialog closes only after the name passed both the blank and
                        // duplicate checks; on either warning it stays open for correction.
                        dialog.dismiss();
                    }

                }
            }
        });

        // Cancel closes the dialog without touching the file.
        TextView cancel_c_folder_name_tv = (TextView) dialog.findViewById(R.id.cancel_c_folder_name_tv);
        cancel_c_folder_name_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    //Seçilen dosyayı açıyoruz
    public void OpenFileContent(File mFile) {
        // Waits half a second on the calling thread before handing the file to Functions.openFile.
        try {
            Thread.sleep(500);
            Functions.getInstance(activity).openFile(mFile);
        } catch (android.content.ActivityNotFoundException anf) {
            Log.i("HATA..........", anf.toString() );
            sneaker.warning("Cihazınızda dosyayı açabilecek bir uygulama bulunamadı.");
        } catch (InterruptedException e) {
            Log.i("HATA..........", e.toString() );
        }
    }

    //Medya dosyalarını açıyoruz
    public void showMedyaFiles(File_Folder selectFileData, ArrayList<File_Folder> fileDataArrayList) {

        // Photos open a viewer that receives the whole list plus the selected id under "fileID" in
        // its arguments; getFragmentManager() needs this fragment to be associated with a manager.
        if (DosyaIslemleri.getMedyaTuru(selectFileData.getDosyaTuru()) == "Fotoğraf") {
            Fragment imageViewerDialog = new Fragment_Image_View(fileDataArrayList);
            Bundle image_bundle = new Bundle();
            image_bundle.putString("fileID", selectFileData.getId());
            imageViewerDialog.setArguments(image_bundle);
            FragmentTransaction trans = getFragmentManager().beginTransaction();
            // Replacing the content of drawer_layout and adding to the back stack lets Back return
            // to the file list.
            trans.replace(R.id.drawer_layout, imageViewerDialog,"medyaImageFragment");
            trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            trans.addToBackStack(null);
            trans.commit();
        } else if (DosyaIslemleri.getMedyaTuru(selectFileData.getDosyaTuru()) == "Video") {
            // The thumbnail path has ".jpg" replaced by the file's own extension before the viewer
            // gets it, e.g. "abc.jpg" with type "mp4" becomes "abc.mp4"; every ".jpg" occurrence
            // in the path is replaced.
            selectFileData.setThumbnailYolu(selectFileData.getThumbnailYolu().replace(".jpg", "." + selectFileData.getDosyaTuru()));
            Fragment_Video_View videoViewerDialog = new Fragment_Video_View(selectFileData);
            FragmentTransaction trans = getFragmentManager().beginTransaction();
            trans.replace(R.id.drawer_layout, videoViewerDialog,"medyaVideoFragment");
            trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            trans.addToBackStack(null);
            trans.commit();

        } else if (DosyaIslemleri.getMedyaTuru(selectFileData.getDosyaTuru()) == "Ses") {
            // Audio files get the same thumbnail-path rewrite as videos; when no category matches,
            // nothing is opened.
            selectFileData.setThumbnailYolu(selectFileData.getThumbnailYolu().replace(".jpg", "." + selectFileData.getDosyaTuru()));
            Fragment_Ses_View audioViewerDialog = new Fragment_Ses_View(selectFileData);
            FragmentTransaction trans = getFragmentManager().beginTransaction();
            trans.replace(R.id.drawer_layout, audioViewerDialog,"medyaSesFragment");
            trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            trans.addToBackStack(null);
            trans.commit();
        }
    }


}
