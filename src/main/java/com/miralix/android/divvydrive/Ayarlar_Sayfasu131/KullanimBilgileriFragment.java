/*
 * Dialog fragment that shows the user's storage usage and is the entry point for quick deletion of
 * old file versions. When the view is created it starts two background tasks: one fills the quota
 * text and progress bar, the other draws a pie chart of file statistics. The detail icon opens a
 * popup whose item loads the root folder's sub-folder schema through Retrofit. Folders gathered in
 * selectedFolders are later sent by DuvarimdakiDosyalarinEskiVersiyonlariniSil, whose result
 * DeleteResponseCallback and its runnables handle. A static instance is kept for reuse and cleared
 * when the dialog is dismissed.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anychart.AnyChart;
import com.anychart.AnyChartView;
import com.anychart.chart.common.dataentry.DataEntry;
import com.anychart.chart.common.dataentry.ValueDataEntry;
import com.anychart.charts.Pie;
import com.anychart.core.ui.Legend;
import com.anychart.enums.Align;
import com.anychart.enums.LegendLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.Kota.Kota;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsDivvyDriveKlasorSemaParametreleri;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.File_Folder_Selectable;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.clsFileFolder;
import com.miralix.android.divvydrive.Model.clsBoolSonuc;
import com.miralix.android.divvydrive.Model.paramDuvarimdakiDosyalarinEskiVersiyonlariniSil;
import com.miralix.android.divvydrive.NewUploadManager.Service.DASMobileServiceClient;
import com.miralix.android.divvydrive.NewUploadManager.Service.IDASRestInterface;
import com.miralix.android.divvydrive.PaylasilanKlasorler.model.DosyaListesiSiralamaAlani;
import com.miralix.android.divvydrive.PaylasilanKlasorler.model.SiralamaTipi;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.OnSwipeTouchListener;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsDosyaIstatistikleri;
import com.miralix.android.divvydrive.clsEnumsDiller;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;

public class KullanimBilgileriFragment extends DialogFragment {

    /**
     * Shared instance returned by getInstance. onDismiss resets it to null, so the next call
     * builds a fresh fragment.
     */
    public static KullanimBilgileriFragment instance;
    /**
     * ticketAndKlncId is ticket + "~" + klncId. It is set in onCreateView and forms the first part
     * of the sub-folder schema request string.
     */
    public String klncId, ticket, ticketAndKlncId;
    public TextView freeSpaceText,usedSpaceText;
    public ProgressBar quotaProgressBar;
    public ImageView detailImage;
    public AnyChartView chartView;
    public Pie pieChart;
    public IDASRestInterface restInterface;
    public View rootView;

    /**
     * selectionList is reset when the quick-delete dialog closes. selectedFolders is what the
     * confirm step reads, and the delete callbacks replace it with an empty list after success,
     * error or failure.
     */
    public ArrayList<File_Folder_Selectable> selectionList = new ArrayList<>();
    public ArrayList<File_Folder_Selectable> selectedFolders = new ArrayList<>();
    public HizliKlasorSilKlasorAdapter adapter;

    /**
     * Returns the shared fragment, creating it only when none is stored.
     */
    public static KullanimBilgileriFragment getInstance() {
        if (instance == null) {
            instance = new KullanimBilgileriFragment();
        }
        return instance;
    }

    /**
     * Shows a progress dialog, then sends schemaParam to getAltKlasorSemasiniYetkilereGoreGetir
     * asynchronously. SubFolderCallback receives the progress, a new empty list and parentFolder.
     * The fragment's onCreate must already have run, because restInterface is created there.
     */
    public static void loadSubFolderSchema(KullanimBilgileriFragment fragment, String schemaParam, File_Folder_Selectable parentFolder) {
        final CircularProgress progress = new CircularProgress(fragment.getActivity());
        progress.ShowCircularProgress();

        Call<clsFileFolder> call = fragment.restInterface.getAltKlasorSemasiniYetkilereGoreGetir(schemaParam);
        final ArrayList<File_Folder_Selectable> selectables = new ArrayList<>();

        call.enqueue(new SubFolderCallback(fragment, progress, selectables, parentFolder));
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.AppBottomSheetDialogTheme);

        // The Retrofit interface is created here, before onCreateView runs, so every request
        // started from the view uses this instance.
        restInterface = DASMobileServiceClient.getClient().create(IDASRestInterface.class);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.kullanim_bilgileri_dialog, null);

        // The task's onPreExecute runs right away. Its onPostExecute is posted to the main thread
        // and so runs only after this method returns, by which time chartView and rootView below
        // are assigned.
        new LoadFileStatsTask().execute();

        chartView = rootView.findViewById(R.id.any_chart_view);
        chartView.setProgressBar(rootView.findViewById(R.id.progress_bar));

        quotaProgressBar = rootView.findViewById(R.id.progressBar);
        detailImage = rootView.findViewById(R.id.detail);
        freeSpaceText = rootView.findViewById(R.id.bos_alan);
        usedSpaceText = rootView.findViewById(R.id.dolu_alan);
        klncId = Ticket.getKlncId(getActivity());
        ticket = Ticket.getWholeTicket(getActivity());
        // Example: ticket "T" and klncId "5" give "T~5".
        ticketAndKlncId = ticket + "~" + klncId;

        // GetQuotaInfo writes to freeSpaceText, quotaProgressBar and usedSpaceText, which are
        // assigned above, once its background call finishes.
        new GetQuotaInfo().execute();

        ImageView backButton = rootView.findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        // Swiping left on the root view closes the dialog, the same as the back button.
        rootView.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
            @Override
            public void onSwipeLeft() {
                getDialog().dismiss();
            }
        });

        detailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopup(v);
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this fragment to AppConnectController under the name "KlasorPaylasFragment" each
        // time it resumes.
        AppConnectController.getInstance().dialogFragmentEvent(getActivity(), "KlasorPaylasFragment");
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() returns null when the fragment is used without its dialog, so the window is
        // resized only when one exists.
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the shared instance makes the next getInstance create a new fragment instead of
        // returning this dismissed one.
        instance = null;
    }

    /**
     * Builds the delete request from the ticket, the TR language, both switch flags, the folder id
     * list and the schema parameters, with setKacVersiyonSonrasini fixed at 1. It then shows a
     * progress dialog and enqueues the call. The progress and a Sneaker anchored on view go to
     * DeleteResponseCallback, which later closes the progress or passes it on; nothing here waits
     * for the result.
     */
    public void DuvarimdakiDosyalarinEskiVersiyonlariniSil(final View view, Boolean altKlasorleredeBakilsinMi, Boolean kaliciSilinsinMi, ArrayList<Integer> klasorSemaRefListesi) {
        Gson gson = new Gson();
        paramDuvarimdakiDosyalarinEskiVersiyonlariniSil parameter = new paramDuvarimdakiDosyalarinEskiVersiyonlariniSil();
        parameter.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
        parameter.setDil(clsEnumsDiller.TR);
        parameter.setAltKlasorleredeBakilsinMi(altKlasorleredeBakilsinMi);
        parameter.setKaliciSilinsinMi(kaliciSilinsinMi);
        parameter.setKlasorSemaRefListesi(klasorSemaRefListesi);
        parameter.setParametre(new clsDivvyDriveKlasorSemaParametreleri(getActivity()));
        parameter.setKacVersiyonSonrasini(1);

        final CircularProgress progress = new CircularProgress(getActivity());
        progress.ShowCircularProgress();

        final Sneaker sneaker = new Sneaker(getActivity(), view);

        Call<clsBoolSonuc> call = restInterface.getDuvarimdakiDosyalarinEskiVersiyonlariniSil(parameter);
        call.enqueue(new DeleteResponseCallback(this, progress, sneaker));
    }

    public void initHizliSilDialog() {

        final Dialog dialog = new Dialog(getActivity(), R.style.DialogToDownSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.hizli_sil_layout, null);

        dialog.setContentView(view);
        // The window attributes are read here but applied only near the end, after width and
        // height are set to MATCH_PARENT.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        RecyclerView recyclerView = dialog.findViewById(R.id.recycler_view);
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Uses the adapter field as it is at this moment; assigning a new adapter to the field
        // later does not reach this RecyclerView.
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        final SwitchButton kaliciSilSwitch = dialog.findViewById(R.id.kaliciSilSwitch);
        final SwitchButton altKlasorSwitch = dialog.findViewById(R.id.altKlasorSwitch);
        Button cancelButton = dialog.findViewById(R.id.cancel);
        Button deleteButton = dialog.findViewById(R.id.delete);
        ImageView backButton = dialog.findViewById(R.id.back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        kaliciSilSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Turning permanent delete on shows a warning with only an OK button, because the
                // negative text is null. Turning it off shows nothing, and the switch stays on
                // after the warning either way.
                if (isChecked) {
                    Functions.alertDialog(getActivity(),
                            getString(R.string.warning_title),
                            getString(R.string.fast_delete_subtitle2),
                            getString(R.string.alert_ok), null, new Functions.AlertDialogListener() {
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

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Passes the dialog's content view, which later anchors the result messages. The switches
        // go in the order the listener expects: sub-folders first, then permanent delete.
        deleteButton.setOnClickListener(new DeleteButtonClickListener(this, view, altKlasorSwitch, kaliciSilSwitch));

        dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        // Applies the full-screen size prepared above, and the gravity set just before keeps the
        // window centred horizontally.
        dialog.getWindow().setAttributes(layoutParams);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Only selectionList is reset on dismiss; selectedFolders is left for the delete
                // callbacks to clear.
                selectionList = new ArrayList<>();
            }
        });


        dialog.show();
    }

    /**
     * The popup has one item, "Hızlı Sil", so any click loads the root folder's sub-folder schema
     * with a null parent folder.
     */
    public void initPopup(View view) {
        final PopupMenu popupMenu = new PopupMenu(getActivity(), view);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                popupMenu.dismiss();
                // Request the sub-folder schema of the root folder as tilde-separated parameters
                final String rootFolderId = DivvyDriveApp.ozelKlasorBilgileri.getiD();
                // The request is tilde-separated: ticket~klncId~rootId~1~1000000~sort field~sort
                // type~~guid. The sort field and sort type appear as their string forms, the empty
                // segment leaves two tildes in a row, and the GUID is new on each click.
                KullanimBilgileriFragment.loadSubFolderSchema(KullanimBilgileriFragment.this,
                        new StringBuilder().append(ticketAndKlncId)
                                .append("~")
                                .append(rootFolderId)
                                .append("~")
                                .append(1)
                                .append("~")
                                .append(1000000)
                                .append("~")
                                .append(DosyaListesiSiralamaAlani.Adi)
                                .append("~")
                                .append(SiralamaTipi.AZ)
                                .append("~")
                                .append("")
                                .append("~")
                                .append(Functions.getInstance(getActivity()).newGuid())
                                .toString()
                        , null);
                return true;
            }
        });
        popupMenu.getMenu().add(Menu.FIRST, R.id.ok_id, 1, "Hızlı Sil");
        popupMenu.show();
    }

    /**
     * Fetches quota details on a background thread and shows them. onPreExecute and onPostExecute
     * run on the main thread, so the progress dialog and the views are touched only there.
     */
    public class GetQuotaInfo extends AsyncTask<String, Void, String> {

        public CircularProgress progress;
        /**
         * Read once when the task object is created, then appended after the ticket with a tilde.
         */
        public JSONObject schemaParams = CommonFeaturesController.getSchema_param();


        @Override
        public void onPreExecute() {
            progress = new CircularProgress(getContext());
            progress.ShowCircularProgress();
        }

        @Override
        public String doInBackground(String... strings) {

            String allParameters = Ticket.getWholeTicket(getActivity()) + "~" + schemaParams;

            String ReturnValue = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKotaBilgileriGetir_url(), allParameters);

            return ReturnValue;
        }

        @Override
        public void onPostExecute(String s) {
            progress.DismissCircularProgress();

            Kota quota = new Kota();
            Gson gson = new Gson();
            // Gson returns null for an empty response string, which skips the update below.
            quota = gson.fromJson(s, new TypeToken<Kota>() {
            }.getType());

            if (quota != null) {
                try {
                    if (quota.getBosKotaAciklama() != null) {
                        // The views are updated only when the free-space text is non-empty and a
                        // percentage is present.
                        if (!quota.getBosKotaAciklama().equals("") && quota.getYuzde() != null) {

                            // Example: Yuzde "42" fills the bar to 42 and shows "% 42 " followed
                            // by the usage text. A non-numeric value throws NumberFormatException,
                            // and the catch below clears all three views.
                            int percentage = Integer.parseInt(quota.getYuzde());
                            freeSpaceText.setText(quota.getBosKotaAciklama() + " " + getString(R.string.quota_empty_info));
                            quotaProgressBar.setVisibility(View.VISIBLE);
                            quotaProgressBar.setProgress(percentage);
                            usedSpaceText.setText("% " + percentage + " " + getString(R.string.quota_usage));
                        }
                    }

                } catch (Exception ex) {
                    freeSpaceText.setText("");
                    quotaProgressBar.setProgress(0);
                    usedSpaceText.setText("");
                }
            }
        }
    }

    /**
     * Fetches per-type file statistics in the background and draws them as a pie chart, then hides
     * the chart's loading bar.
     */
    public class LoadFileStatsTask extends AsyncTask<String, Void, String> {

        public CircularProgress progress;

        @Override
        public void onPreExecute() {
            progress = new CircularProgress(getContext());
            progress.ShowCircularProgress();
        }

        @Override
        public String doInBackground(String... strings) {

            // Parameters are ticket~schema params~language, with the language fixed to TR.
            String allParameters = Ticket.getWholeTicket(getActivity()) + "~" + CommonFeaturesController.getSchema_param() + "~" + clsEnumsDiller.TR;

            String ReturnValue = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyaIstatistikleriniGetir(), allParameters);

            return ReturnValue;
        }

        @Override
        public void onPostExecute(String s) {
            progress.DismissCircularProgress();
            List<clsDosyaIstatistikleri> stats = new ArrayList<>();
            List<DataEntry> data = new ArrayList<>();

            // An empty response leaves data empty, so an empty pie is still drawn and the loading
            // bar still hidden.
            if (!s.equals("")) {
                Gson gson = new Gson();
                stats = new ArrayList<>();
                stats = gson.fromJson(s, new TypeToken<List<clsDosyaIstatistikleri>>() {
                }.getType());

                if (stats.size() > 0) {
                    for (clsDosyaIstatistikleri clsDosyaIstatistikleri : stats) {
                        // Each label carries the count in brackets. For example, description
                        // "Video" with count 3 becomes "Video (3)" with value 3.
                        data.add(new ValueDataEntry(clsDosyaIstatistikleri.getAciklama() + " (" + clsDosyaIstatistikleri.getSayisi() + ")", clsDosyaIstatistikleri.getSayisi()));
                    }
                }
            }

            pieChart = AnyChart.pie();
            pieChart.data(data);

            Legend legend = pieChart.legend().position("bottom");
            legend.drag(false).itemsLayout(LegendLayout.HORIZONTAL_EXPANDABLE).align(Align.CENTER);

            pieChart.container("container");
            pieChart.credits(false);
            pieChart.tooltip(false);
            pieChart.animation(true);

            chartView.setChart(pieChart);

            // The loading bar given to chartView in onCreateView is hidden only here, after the
            // chart is set.
            rootView.findViewById(R.id.progress_bar).setVisibility(View.GONE);
        }
    }
}
