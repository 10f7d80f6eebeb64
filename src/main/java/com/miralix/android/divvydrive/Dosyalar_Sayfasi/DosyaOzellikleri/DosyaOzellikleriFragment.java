/*
 * Shows a read-only bottom sheet with the properties of one file: name, size, date, version and
 * whether it has index information. setParameter stores the file in a static field, and
 * onCreateView fills the views from it when the sheet is created. The back button closes the
 * sheet. onResume reports the screen to AppConnectController each time the sheet comes to the
 * foreground, and onStart stretches the window to fill the screen.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaOzellikleri;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.R;

@SuppressLint("ValidFragment")
public class DosyaOzellikleriFragment extends BottomSheetDialogFragment {

    /**
     * Static and shared by all instances. setParameter must run before onCreateView reads it; a
     * sheet the system re-creates in a new process finds it null and closes.
     */
    public static File_Folder clickedFile;

    @SuppressLint("ValidFragment")
    public DosyaOzellikleriFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without a file there is nothing to show. Returning null means no view is created, and
        // dismiss closes the sheet.
        if (clickedFile == null) {
            dismiss();
            return null;
        }
        View view = inflater.inflate(R.layout.dosya_ozellikleri_layout, container, false);
        TextView fileName = (TextView) view.findViewById(R.id.dosyaAdi);
        TextView fileSize = (TextView) view.findViewById(R.id.dosyaBoyutu);
        TextView date = (TextView) view.findViewById(R.id.dosyaTarihi);
        TextView version = (TextView) view.findViewById(R.id.dosyaVersiyonu);
        TextView indexInfo = (TextView) view.findViewById(R.id.dosyaIndexBilgisi);
        TextView filePath = (TextView) view.findViewById(R.id.dosyaYolu);

        fileName.setText(clickedFile.getAdi());
        fileSize.setText(clickedFile.getBoyut());
        date.setText(clickedFile.getTarih());
        version.setText(clickedFile.getVersiyon());
        filePath.setText(clickedFile.getAdi());

        // Index status is shown as one of two fixed strings, chosen by isIndexBilgisiGirildiMi.
        if (clickedFile.isIndexBilgisiGirildiMi()) {
            indexInfo.setText(getString(R.string.file_info_indexed));
        }else{
            indexInfo.setText(getString(R.string.file_info_not_indexed));
        }

        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, not only on the first showing, so returning to the sheet reports
        // it again under the same name.
        AppConnectController.getInstance().dialogFragmentEvent(getActivity(), "DosyaOzellikleriFragment");

    }

    @Override
    public void onStart() {
        super.onStart();
        // Only sizes the window once a dialog exists; MATCH_PARENT in both directions makes the
        // sheet cover the screen.
        if (getDialog() != null)
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Writes the static field shared by all instances, so the value applies to whichever sheet
     * creates its view next.
     */
    public void setParameter(File_Folder clickedFile) {

        DosyaOzellikleriFragment.clickedFile = clickedFile;
    }
}
