/*
 * Turns row events from PaylasilanlarListesiAdapter into actions on the fragment reached through
 * the stored LoadSharingsTask. Each row's Paylasim is looked up by position in the fragment's
 * sharings list. Info, detail and copy map straight onto fragment methods. Item taps either open a
 * media viewer or go through a storage-permission check before the fragment's own click handling.
 * Every position must still index the same sharings entry the adapter showed.
 */
package com.miralix.android.divvydrive.Paylasim_Sayfasi;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.Medyalar_Sayfasi.MedyaItemFragment;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;

import java.util.ArrayList;
import java.util.Objects;

public class MySharesListener implements PaylasilanlarListesiAdapter.paylasilanlarListesiListener {

    public final Fragment_BenimPaylastiklarim.LoadSharingsTask task;

    public MySharesListener(Fragment_BenimPaylastiklarim.LoadSharingsTask task) {

        this.task = task;
    }

    @Override
    public void infoClick(int position) {

        task.fragment.OpenInformationDialog(task.fragment.sharings.get(position));
    }

    @Override
    public void detailClick(int position) {

        // Reached from the bottom sheet's cancel option; both the share ID and the row position
        // are handed on.
        task.fragment.BenimPaylastigimDosyaPaylasimiPasiflestir(task.fragment.sharings.get(position).getPaylasimID(), position);
    }

    @Override
    public void copyClick(int position) {

        // OpenCopyPage takes no arguments, so the file to copy is left in clickedFile first.
        task.fragment.clickedFile = task.fragment.sharings.get(position).getFile();
        task.fragment.OpenCopyPage();
    }

    @Override
    public void itemClick(int position) {

        task.fragment.clickedFile = task.fragment.sharings.get(position).getFile();

        // The file type is mapped to a media kind. "Fotoğraf", "Video" and "Ses" open the media
        // viewer, and anything else falls to the permission branch. requireNonNull throws if the
        // share has no file.
        if (Functions.getInstance(task.fragment.getActivity()).getMedyaTuru(Objects.requireNonNull(task.fragment.clickedFile).getDosyaTuru()).equals("Fotoğraf")
                || Functions.getInstance(task.fragment.getActivity()).getMedyaTuru(Objects.requireNonNull(task.fragment.clickedFile).getDosyaTuru()).equals("Video")
                || Functions.getInstance(task.fragment.getActivity()).getMedyaTuru(Objects.requireNonNull(task.fragment.clickedFile).getDosyaTuru()).equals("Ses")) {

            // Only onSuccess acts: it reloads the sharings using the fragment's current
            // page_count.
            MedyaItemFragment.MedyaIslemListener medyaIslemListener = new MedyaItemFragment.MedyaIslemListener() {
                @Override
                public void onSuccess() {
                    task.fragment.new LoadSharingsTask(task.fragment.page_count).execute();
                }

                @Override
                public void onFinish() {

                }
            };
            // The viewer gets a one-element list holding only the clicked file.
            ArrayList<File_Folder> files = new ArrayList<>();
            files.add(task.fragment.clickedFile);
            new MedyaItemFragment(files, task.fragment.clickedFile, medyaIslemListener).show(task.fragment.getFragmentManager(), "");
        } else {

            // Both read and write storage must be granted; if either is missing, the dialog below
            // is shown instead.
            if (ContextCompat.checkSelfPermission(task.fragment.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(task.fragment.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED) {

                // This static flag is set false when permission is already held and true just
                // before asking for it.
                MainActivity.uygulamaIzniMi = false;
                task.fragment.initItemClick();

            } else {

                MainActivity.uygulamaIzniMi = true;

                AlertDialog.Builder builder = new AlertDialog.Builder(task.fragment.getActivity(),
                        R.style.CustomAlertDialog);

                builder.setCancelable(true);
                builder.setTitle(task.fragment.getString(R.string.permission_required_text));
                // "{0}" in the message text is replaced with the application's name.
                builder.setMessage(task.fragment.getString(R.string.storage_permission_text).replace("{0}", task.fragment.getString(R.string.application_name)));

                builder.setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Requests write storage, camera and read storage together under
                                // request code 100. The dialog has no negative button and is
                                // cancelable, so declining just dismisses it.
                                task.fragment.requestPermissions(
                                        new String[]{
                                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                android.Manifest.permission.CAMERA,
                                                android.Manifest.permission.READ_EXTERNAL_STORAGE
                                        }, 100);
                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }
}
