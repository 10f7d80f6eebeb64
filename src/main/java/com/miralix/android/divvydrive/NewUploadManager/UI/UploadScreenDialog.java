/*
 * Keeps one shared upload screen: a bottom sheet listing the local upload files, plus a footer bar
 * in the host activity that reopens the sheet. show() must run first, because it sets activity,
 * builds the sheet, adapter and listener, and calls initFooterBar; the other methods read those
 * fields. The listener given to the adapter and the resume button change the static lists and
 * flags in UploadService and call UploadController to start, pause or cancel uploads. refresh()
 * reloads the list from UploadController and, when it is empty, closes the sheet, hides the footer
 * and drops the singleton. TumYuklemeleriIptalEtTask does the same after deleting uploads in the
 * background until getBekleyenDosyaVarMi reports none left.
 */
package com.miralix.android.divvydrive.NewUploadManager.UI;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.Giris_Sayfasi;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.NetworkStateReceiver;
import com.miralix.android.divvydrive.NewUploadManager.Controller.UploadController;
import com.miralix.android.divvydrive.NewUploadManager.Model.UploadLocalFile;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadService;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;

import java.util.ArrayList;
import java.util.List;

public class UploadScreenDialog {

    /**
     * Shared singleton reached through getInstance; deleteInstance clears it, so the next
     * getInstance call builds a fresh object whose fields are null until show() runs.
     */
    public static UploadScreenDialog instance = null;

    public BottomSheetDialog bottomSheet;
    public Activity activity;
    public UploadScreenAdapter adapter;

    // FooterBar Diyalog
    public View layout;
    public RelativeLayout footerBar;
    public TextView fileNameText;
    public CircularProgress progress;
    public Sneaker sneaker;
    public RecyclerView uploadRecyclerView;
    public Button clearAllButton;
    public UploadScreenAdapter.UploadScreenListener listener;
    public ImageView statusArrow;
    /**
     * Static, so the resume button found by the most recent show() is the one UpdateFooterProgress
     * toggles, whichever instance calls it.
     */
    public static Button devamEttir;

    /**
     * Creates the singleton on first call and returns the same object until deleteInstance sets it
     * back to null.
     */
    public static UploadScreenDialog getInstance() {
        if (instance == null) {
            instance = new UploadScreenDialog();
        }
        return instance;
    }

    public void deleteInstance() {
        instance = null;
    }

    /**
     * Posts to the UI thread so it can be called from a background thread. The paused flag in
     * UploadService takes priority over the file name: it turns the footer yellow, shows the
     * resume button and sets MainActivity.yuklemeDurdurulduMu. Does nothing before show() has set
     * activity.
     */
    public void UpdateFooterProgress(final int progress, final String fileName) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (UploadService.tumYuklemelerDuraklatildiMi) {
                        Log.i("durum-statusBar", "1");
                        footerBar.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorDialogYellowButtonBg));
                        devamEttir.setVisibility(View.VISIBLE);
                        MainActivity.yuklemeDurdurulduMu = true;
                        fileNameText.setText("Yükleme duraklatıldı");
                    } else {
                        Log.i("durum-statusBar", "2");
                        fileNameText.setText(fileName);
                    }
                }
            });
        }
    }

    /**
     * Looks the footer views up in the host activity, not in the sheet layout, so the activity's
     * layout must contain them. The colour follows the paused flag, and any exception falls back
     * to the accent colour. Tapping the footer reopens the sheet.
     */
    public void initFooterBar() {
        footerBar = (RelativeLayout) activity.findViewById(R.id.footer_upload_progress);
        fileNameText = (TextView) activity.findViewById(R.id.upload_file_name);
        try {
            if (UploadService.tumYuklemelerDuraklatildiMi) {
                footerBar.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorDialogYellowButtonBg));
                fileNameText.setText("Yükleme duraklatıldı");
            } else {
                footerBar.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorAccent));
            }
        } catch (Exception e) {
            footerBar.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorAccent));
        }
        footerBar.bringToFront();

        footerBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheet.show();
            }
        });
        footerBar.setVisibility(View.VISIBLE);
    }

    /**
     * On the UI thread, hides the footer and drops the singleton. When the host's class name
     * contains ExtensionContentActivity, it also opens Giris_Sayfasi with CLEAR_TOP and LOGOUT set
     * to true, then finishes the host.
     */
    public void hideFooterBar() {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    footerBar.setVisibility(View.GONE);
                    deleteInstance();
                    if (activity.getClass().getSimpleName().contains("ExtensionContentActivity")) {
                        Intent intent = new Intent(activity, Giris_Sayfasi.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("LOGOUT", true);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                }
            });
        }
    }

    /**
     * List handed to the adapter in show(); refresh() replaces it with a new list from
     * UploadController and passes that to adapter.dataChanged.
     */
    public List<UploadLocalFile> tmpList = new ArrayList<>();

    /**
     * Rebinds the screen to a host: replaces any previous sheet, inflates a new layout, wires the
     * buttons and the adapter listener, and shows the footer. When showAfterCreateFooterBar is
     * false, the sheet stays hidden until the footer is tapped.
     */
    public void show(final Activity activity, boolean showAfterCreateFooterBar) {
        final Activity hostActivity = activity;
        this.activity = hostActivity;
        progress = new CircularProgress(hostActivity);
        // Dismissing the old sheet before replacing it keeps a sheet from an earlier call from
        // staying on screen.
        if (bottomSheet != null) bottomSheet.dismiss();
        bottomSheet = new BottomSheetDialog(hostActivity, R.style.AppBottomSheetDialogTheme);
        layout = hostActivity.getLayoutInflater().inflate(R.layout.upload_screen_layout, null);
        bottomSheet.setContentView(layout);
        sneaker = new Sneaker(hostActivity, layout);

        initFooterBar();
        TextView baslik = layout.findViewById(R.id.baslik);
        clearAllButton = layout.findViewById(R.id.tumunuTemizle);
        devamEttir = layout.findViewById(R.id.devamEt);
        statusArrow = layout.findViewById(R.id.yukleme_durumu_bottom_arrow);
        uploadRecyclerView = layout.findViewById(R.id.recyclerView);
        // GridLayoutManager extends LinearLayoutManager, so the cast holds, and with one column
        // the list is a single vertical column.
        RecyclerView.LayoutManager manager = new GridLayoutManager(activity, 1);
        ((LinearLayoutManager) manager).setOrientation(LinearLayoutManager.VERTICAL);
        uploadRecyclerView.setNestedScrollingEnabled(true);
        uploadRecyclerView.setLayoutManager(manager);


        // Resume proceeds only when online and when UploadController.wifiDurumuAktifVeWifiKapaliMi
        // returns false; otherwise an alert is shown and nothing restarts.
        devamEttir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkStateReceiver.isOnline(hostActivity)) {
                    if (!UploadController.wifiDurumuAktifVeWifiKapaliMi()) {
                        devamEttir.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                        UploadController.TumYuklemeleriBaslat();
                    } else {
                        Functions.alertDialog(hostActivity, hostActivity.getString(R.string.warning_title), hostActivity.getString(R.string.wifi_state_upload_warning), hostActivity.getString(R.string.alert_ok), null, new Functions.AlertDialogListener() {
                            @Override
                            public void positiveListener(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void negativeListener(Dialog dialog) {
                            }
                        });
                    }
                } else {
                    Functions.alertDialog(hostActivity, hostActivity.getString(R.string.warning_title), hostActivity.getString(R.string.internet_connection_error), hostActivity.getString(R.string.alert_ok), null, new Functions.AlertDialogListener() {
                        @Override
                        public void positiveListener(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void negativeListener(Dialog dialog) {
                        }
                    });
                }
            }
        });

        clearAllButton.setOnClickListener(new CancelAllClickListener(this, hostActivity));

        listener = new UploadScreenAdapter.UploadScreenListener() {
            @Override
            public void baslat(int position, UploadLocalFile ulf) {
                Log.i("divvydriveupload", ulf.getDosyaAdi() + " başlatıldı");
                progress.ShowCircularProgress();
                String uploadId = ulf.getId();
                //Yeniden başlatılan dosya durdurulacaklar ve yüklenemeyenler listelerinden çıkarılıyor
                while (UploadService.durdurulacaklar.indexOf(uploadId) != -1) {
                    UploadService.durdurulacaklar.remove(uploadId);
                }

                while (UploadService.yuklenemeyenler.indexOf(uploadId) != -1) {
                    UploadService.yuklenemeyenler.remove(uploadId);
                }
                UploadService.uploadLocalFileList.add(ulf);
                UploadController.UpdateNotification();
                UploadController.startUpload();
                progress.DismissCircularProgress();
            }

            @Override
            public void duraklat(int position, UploadLocalFile ulf) {
                Log.i("divvydriveupload", ulf.getDosyaAdi() + " duraklatıldı");
                progress.ShowCircularProgress();
                String uploadId = ulf.getId();
                // Pausing only appends the id, so repeated pauses can leave duplicates, which the
                // loops in baslat later remove.
                UploadService.durdurulacaklar.add(uploadId);
                UploadController.duraklatVeParcaDurumlariniBeklemedeYap(ulf);
                progress.DismissCircularProgress();
            }

            @Override
            public void iptal(int position, final UploadLocalFile ulf) {
                Log.i("divvydriveupload", ulf.getDosyaAdi() + " iptal edildi");
                if (NetworkStateReceiver.isOnline(hostActivity)) {
                    progress.ShowCircularProgress();
                    String uploadId = ulf.getId();
                    // The id is added to iptalEdilecekler at most once, and cancelling is refused
                    // offline with a connection alert.
                    if (UploadService.iptalEdilecekler.indexOf(uploadId) == -1)
                        UploadService.iptalEdilecekler.add(uploadId);
                    UploadController.dosyaIptalEt(ulf);
                    progress.DismissCircularProgress();

                } else {
                    Functions.alertDialog(hostActivity, hostActivity.getString(R.string.warning_title), hostActivity.getString(R.string.internet_connection_error), hostActivity.getString(R.string.alert_ok), null, new Functions.AlertDialogListener() {
                        @Override
                        public void positiveListener(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void negativeListener(Dialog dialog) {
                        }
                    });
                }
            }
        };

        adapter = new UploadScreenAdapter(hostActivity, tmpList, listener);
        uploadRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();


        statusArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hide() rather than dismiss() keeps the sheet and its views, so the footer tap
                // can show it again.
                bottomSheet.hide();
            }
        });


        bottomSheet.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
            }
        });

        // When the sheet is cancelled, re-running initFooterBar restores the footer's colour and
        // visibility.
        bottomSheet.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                //FooterBar'ı göstermek için
                initFooterBar();
            }
        });

        initFooterBar();
        if (showAfterCreateFooterBar)
            this.bottomSheet.show();
    }

    /**
     * The null checks let it run before show() has created the spinner or the sheet.
     */
    public void hideDialog() {
        if (progress != null) {
            if (progress.isShowing())
                progress.DismissCircularProgress();
        }
        if (bottomSheet != null) bottomSheet.dismiss();
    }

    /**
     * Runs on the UI thread and requires show() to have set activity and adapter. An empty list
     * from UploadController closes the sheet, hides the footer (which drops the singleton) and
     * clears UploadService.yuklemeDevamEdiyorMu; the adapter still receives the empty list
     * afterwards.
     */
    public void refresh() {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tmpList = UploadController.getAllLocalFiles();

                if (tmpList.size() < 1) {
                    hideDialog();
                    hideFooterBar();
                    UploadService.yuklemeDevamEdiyorMu = false;
                }

                adapter.dataChanged(tmpList);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Removes from dosyaList, in place, each file whose id appears in
     * UploadService.iptalEdilecekler, and returns the same list. The index advances only when
     * nothing was removed, because a removal shifts the next item into slot i. For example, with
     * ids [x, y, z] and y listed, i=1 removes y, z moves to slot 1 and is checked next.
     */
    public List<UploadLocalFile> iptalEdilmeyenDosyalariAyikla(List<UploadLocalFile> dosyaList) {
        for (int i = 0; i < dosyaList.size(); ) {
            boolean dosyaIptalEdildiMi = false;
            for (String dosyaId : UploadService.iptalEdilecekler) {
                if (dosyaId.equals(dosyaList.get(i).getId())) {
                    //Eğer bu dosya zaten iptal edilen listesinde varsa
                    dosyaIptalEdildiMi = true;
                    dosyaList.remove(i);
                    break;
                }
            }

            if (!dosyaIptalEdildiMi) {
                i++;
            }
        }
        return dosyaList;
    }

    /**
     * Shows an error message through the sheet's Sneaker; requires show() to have run.
     */
    public void sneaker(String message) {

        sneaker.error(message);
    }

    /**
     * Inner class, so it is created through an UploadScreenDialog instance, and its onPostExecute
     * closes that instance's sheet and footer.
     */
    public class TumYuklemeleriIptalEtTask extends AsyncTask<String, Void, String> {

        public CircularProgress progress;
        public Context context;

        public TumYuklemeleriIptalEtTask(Context context) {
            this.context = context;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The spinner is created here because onPreExecute runs on the UI thread before
            // doInBackground.
            this.progress = new CircularProgress(context);
            this.progress.ShowCircularProgress();
        }

        @Override
        public String doInBackground(String ... params) {
            // After TumYuklemeleriIptalEt(false), tumYuklemeleriSil is repeated every 200 ms until
            // getBekleyenDosyaVarMi returns an empty list; an interrupt is only printed and the
            // loop continues.
            UploadController.TumYuklemeleriIptalEt(false);

            while (UploadController.getInstance(DivvyDriveApp.getContext()).getBekleyenDosyaVarMi().size() > 0) {
                UploadController.tumYuklemeleriSil();
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }

            return null;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            // Back on the UI thread, closes the sheet, hides the footer and drops the singleton,
            // then dismisses all spinners, including this task's own.
            hideDialog();
            hideFooterBar();
            progress.DismissAllCircularProgress();
        }
    }
}
