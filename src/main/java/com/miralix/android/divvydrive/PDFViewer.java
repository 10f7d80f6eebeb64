/*
 * Shows a PDF from the app's assets in a full-screen DialogFragment through PDFView, with a back
 * icon that dismisses it. The path comes from a constructor. When the path is null, as after
 * re-creation through the empty constructor, the fragment dismisses itself and returns no view.
 */
package com.miralix.android.divvydrive;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.github.barteksc.pdfviewer.PDFView;

/**
 * The lint check is suppressed because of the argument-taking constructors. assetPath and
 * dialogListener are kept only in fields, not in fragment arguments, so a viewer re-created by the
 * system (rotation, process restore) through the empty constructor has no assetPath and closes.
 */
@SuppressLint("ValidFragment")
public class PDFViewer extends DialogFragment {
    public String assetPath;
    public PDFView pdfView;
    public OnDialogPdfViewerListener dialogListener;

    /**
     * Callback pair a caller can pass through the two-argument constructor; it is only stored in
     * dialogListener.
     */
    public interface OnDialogPdfViewerListener{
        void vazgecClick();
        void onaylaClick();
    }

    public PDFViewer() {
    }

    public PDFViewer(String assetPath, OnDialogPdfViewerListener dialogListener) {
        this.assetPath = assetPath;
        this.dialogListener = dialogListener;
    }

    public PDFViewer(String assetPath) {
        this.assetPath = assetPath;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is built, which is why it sits in onCreate rather
        // than onCreateView.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window exists only once the dialog has been created, so the full-screen size is
            // applied here.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Without a path there is nothing to load. Dismissing and returning null leaves the dialog
        // with no content view.
        if (assetPath == null) {
            dismiss();
            return null;
        }

        View view = inflater.inflate(R.layout.pdf_viewer, container, false);
        pdfView = (PDFView) view.findViewById(R.id.pdfView);

        ImageView back = (ImageView) view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();

            }
        });
        // The path is resolved inside the app's assets folder, and loading starts as soon as the
        // view is built.
        pdfView.fromAsset(assetPath).load();

        return view;
    }
}
