/*
 * Decides how to open a chosen file, then shows an alert, a media viewer or a download for it.
 * init checks three cases in order. A copy already on the device leads to an alert offering the
 * cloud or the device. Otherwise, a thumbnail path other than the text "null" opens
 * MedyaItemFragment; failing that, storage permissions are requested and DownloadManager starts.
 * getInstance hands out one shared instance, and setParameter must fill file, files and listener
 * before the view is created, because onCreateView calls init, which reads them.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyayiAc;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Islemler.DosyaIslemleri;
import com.miralix.android.divvydrive.DownloadManager.DownloadManager;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Medyalar_Sayfasi.MedyaItemFragment;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;

import java.io.File;
import java.util.ArrayList;

public class DosyayiAcFragment extends DialogFragment {

    public ArrayList<File_Folder> files;
    public File_Folder file;
    public int position;
    public DosyayiAcListener listener;
    /**
     * Shared by every getInstance caller, so values from one setParameter call stay until the next
     * call.
     */
    public static DosyayiAcFragment instance;
    public boolean openAsMedia;

    public static DosyayiAcFragment getInstance() {
        if (instance == null) {
            instance = new DosyayiAcFragment();
        }

        return instance;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle has to run here, before the dialog is built, for the theme to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.already_downloaded_notification_layout, container, false);

        init(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists only after super.onStart, so the wrap-content size is set here;
        // the null check covers the case where no dialog is shown.
        if (getDialog() != null)
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Takes file from files at position, so position must be a valid index; medyaData decides
     * whether the media viewer shows only this file or the whole list.
     */
    public void setParameter(ArrayList<File_Folder> files, int position, DosyayiAcListener listener, boolean medyaData) {
        this.file = files.get(position);
        this.position = position;
        this.files = files;
        this.listener = listener;
        this.openAsMedia = medyaData;
    }



    public void init(View view) {

        // Example: a file already on the device goes to the alert even if it has a thumbnail; only
        // files not on the device reach the thumbnail check.
        if(Functions.getInstance(getActivity()).dosyaCihazdaMevcutMu(file)) {
            dosyaDahaOnceIndirilmis(view);
        } else {
            // Only a thumbnail path different from the text null leads to the media viewer; files
            // whose path is that text are downloaded instead.
            if(!file.getThumbnailYolu().equals("null")) {
                // true shows only this file; false shows the whole files list starting at
                // position.
                if(openAsMedia == true) {
                    showMedyaFiles(file, true);
                } else {
                    showMedyaFiles(file, false);
                }
            } else {
                dosyayiIndirAc(view);
            }
        }

    }



    /**
     * Dosya daha önceden indirilmiş olduğunda açtığımız dialog bu metodu tetikler.
     * Kullanıcı burdan "İnternetten dosyayı aç" deyip dosyayı sunucudan indirerek açabileceği gibi,
     * "Cihazimdan aç" deyip daha önceden indirmiş olduğu dosyayı da direkt olarak cihazından açabilir.
     */
    public void dosyaDahaOnceIndirilmis(final View view) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);

            builder.setMessage(getActivity().getString(R.string.file_previously_downloaded));
            builder.setPositiveButton(getActivity().getString(R.string.open_from_the_cloud), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    // Removes the device copy before starting the download, so the file is fetched
                    // again from the server.
                    Functions.getInstance(getActivity()).dosyayiCihazdanSil(file);
                    dosyayiIndirAc(view);
                }
            });


            builder.setNegativeButton(getActivity().getString(R.string.open_from_the_my_phone), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Looks up the device copy by the file's name inside the download folder and
                    // sets its permissions before opening it.
                    File mFile = new File(CommonFeaturesController.GetDownloadPath(), file.getAdi());
                    CommonFeaturesController.setFilePermission(mFile);
                    DosyaIslemleri.getInstance(getActivity()).OpenFileContent(mFile);
                }
            });


            AlertDialog dialog = builder.create();
            // The buttons exist only once the dialog is shown, so their colors are set in the show
            // listener rather than before show.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#4C87F4"));
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#4C87F4"));
                }
            });
            dialog.show();
    }



    public void dosyayiIndirAc(final View v) {

            // Both storage permissions are requested together; the download starts only in
            // onGranted.
            String[] permissions = new String[] {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };


            Permissions.check(getActivity(), permissions, getString(R.string.require_permission), null, new PermissionHandler() {
                @Override
                public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                    super.onDenied(context, deniedPermissions);
                    new Sneaker(getActivity(), v).error(getString(R.string.require_permission));
                }

                @Override
                public void onGranted() {

                    // Reports "not canceled" before the download begins; the cancel label later
                    // reports true and closes this dialog.
                    listener.isCanceled(false);

                    // The cancel label is looked up in v, so v must be the layout inflated in
                    // onCreateView.
                    TextView tv = (TextView) v.findViewById(R.id.cancel_upload_tv);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.isCanceled(true);
                            getDialog().dismiss();
                        }
                    });

                    new DownloadManager(getActivity(), getActivity().getApplicationContext(), file, false, null);   //Dosyayı indir ve aç

                } //onGranted
            });


    }



    /**
     * Medya dosyalarına özel bir işlem.
     * */
    public void showMedyaFiles(File_Folder file, boolean isSingleItem) {
        // The media viewer's callbacks are empty, so nothing is passed on to this fragment's
        // listener.
        MedyaItemFragment.MedyaIslemListener listener = new MedyaItemFragment.MedyaIslemListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFinish() {

            }
        };

        // Replaces files with a one-item list holding this.file and resets position to 0, so later
        // reads of files and position see only that file.
        if(isSingleItem) {
            files = new ArrayList<>();
            files.add(this.file);
            this.position = 0;
            MedyaItemFragment f = new MedyaItemFragment(files, position, listener);
            f.show(getFragmentManager(), "");
        } else {
            MedyaItemFragment f = new MedyaItemFragment(files, position, listener);
            f.show(getFragmentManager(), "");
        }

    }



    /**
     * isCanceled receives false when a download starts and true when the user taps the cancel
     * label.
     */
    public interface DosyayiAcListener {
        public void isCanceled(boolean isCanceled);
        public void onSuccess();
        public void onError();
    }
}
