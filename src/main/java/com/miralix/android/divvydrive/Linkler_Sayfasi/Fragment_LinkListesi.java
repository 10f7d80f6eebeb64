/*
 * Shows the user's download links in a paged RecyclerView and lets the user share, inspect, copy
 * and delete them. LoadLinksTask fetches 50 records per page from the service, parseLinks turns
 * the JSON into Link objects, and onPostExecute rebuilds the adapter from the shared links list.
 * Scrolling to the bottom requests the next page until total_page_numbers is reached. A long press
 * enters multi-select through an ActionMode whose state lives in the static selectedList and
 * isMultiSelect and is reset in onDestroyActionMode. Deletes run in DeleteLinkTask, and each
 * successful one reloads the list from page 1.
 */
package com.miralix.android.divvydrive.Linkler_Sayfasi;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.miralix.android.divvydrive.Bildirimler_Sayfasi.Notification;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.LinklePaylas.CopyToClipboardActivity;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.LinklePaylas.QRCodeActivity;
import com.miralix.android.divvydrive.File;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.DateStringFormat;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tasks.DalCheckCallback;
import query.TicketParamBuilder;

public class Fragment_LinkListesi extends Fragment {
    /**
     * Static, so every instance shares it. The code replaces it with a new list instead of
     * clearing it, so the adapter only sees the new list after refreshAdapter or initAdapter is
     * called with it.
     */
    public static List<Link> selectedList = new ArrayList<>();
    /**
     * Set by a swipe refresh. It makes the next load replace the list and skip the progress
     * circle, and it is cleared once that load has replaced the list.
     */
    public boolean onRefreshState;
    public static boolean root_link_fragment = false;
    /**
     * Static, so multi-select mode is shared across instances. It decides whether a tap toggles an
     * item or opens its details.
     */
    public static boolean isMultiSelect = false;
    /**
     * Non-null only while multi-select is active, and set back to null in onDestroyActionMode.
     */
    public ActionMode actionMode;
    public static boolean isEnable = true;
    public Activity activity;
    public Menu menu;
    /**
     * Holds the most recently opened bottom sheet. DeleteLinkClickListener and DeleteLinkTask both
     * close it.
     */
    public Dialog bottomSheetDialog;
    /**
     * Record count read from ToplamKayitSayisi in the first response that provides it.
     */
    public int total_record;
    public ArrayList<Link> links;
    /**
     * page_count is the last page requested and starts at 1. visible_items_count is only ever
     * reset to 0 in this code.
     */
    public int page_count = 1, visible_items_count;
    public LayoutInflater inflater;
    public RecyclerView recyclerView;
    /**
     * Replaced in onCreateView, in the details dialog's copy handler and in DeleteLinkTask, so
     * messages appear wherever the most recent binding points.
     */
    public Sneaker sneaker;
    public LinkListesiAdapter adapter;
    /**
     * Page limit derived from total_record. Null means the limit is not known yet, which still
     * allows the current page to load. Only a swipe refresh resets it to null.
     */
    public BigInteger total_page_numbers = null;
    public Notification notification;

    /**
     * Used when the list is opened from a notification. After each load, the link whose file ID
     * matches the notification is selected and scrolled to.
     */
    public Fragment_LinkListesi(Notification notification) {
        this.notification = notification;
    }

    public Fragment_LinkListesi() {
    }

    /**
     * Drives multi-select. startActionMode creates it from a long press or a notification match,
     * and ending the mode resets the selection.
     */
    public ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Keeps the action menu so select_all and unselect_all can swap visibility later.
            mode.getMenuInflater().inflate(R.menu.notlar_multi_select, menu);
            Fragment_LinkListesi.this.menu = menu;
            MainActivity.fab.hide();
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework that the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_delete:
                    if (selectedList.size() > 0) {

                        // The count of selected links is placed into the message; for example,
                        // with 3 links selected, {0} becomes 3.
                        Functions.alertDialog(getActivity(), getString(R.string.warning_title),
                                getString(R.string.are_you_sure_you_want_to_delete_the_link).replace("{0}", selectedList.size() + ""),
                                getString(R.string.delete_alert), getString(R.string.alert_abort), new Functions.AlertDialogListener() {
                                    @Override
                                    public void positiveListener(Dialog colorDialog) {
                                        // Each selected link gets its own DeleteLinkTask. The
                                        // first task to succeed finishes the action mode, which
                                        // sets isMultiSelect to false, so later tasks take the
                                        // single-select branch in onPostExecute. Every success
                                        // reloads page 1.
                                        for (Link link : selectedList) {
                                            new DeleteLinkTask(activity, link.getLinkId()).execute();
                                        }
                                        colorDialog.dismiss();
                                        sneaker.success(getString(R.string.remove_selected_upload_links));
                                    }

                                    @Override
                                    public void negativeListener(Dialog colorDialog) {
                                        colorDialog.dismiss();
                                    }
                                });

                    } else {
                        sneaker.warning(getString(R.string.select_note));
                    }
                    break;
                case R.id.select_all:
                    if (selectedList != null) {
                        // A fresh list holding every loaded link, so only the pages loaded so far
                        // are selected.
                        selectedList = new ArrayList<>();
                        selectedList.addAll(links);
                        adapter.refreshAdapter(links, selectedList);
                        DalCheckCallback.setSelectionTitle(selectedList, new StringBuilder("").append(""), actionMode);
                    }
                    menu.findItem(R.id.select_all).setVisible(false);
                    menu.findItem(R.id.unselect_all).setVisible(true);
                    break;

                case R.id.unselect_all:
                    // Clearing keeps the action mode open, so its title becomes 0 and the menu
                    // swaps back to offering select_all.
                    selectedList = new ArrayList<>();
                    adapter.refreshAdapter(links, selectedList);
                    actionMode.setTitle(new StringBuilder("").append(selectedList.size()).toString());
                    menu.findItem(R.id.unselect_all).setVisible(false);
                    menu.findItem(R.id.select_all).setVisible(true);
                    break;
                default:
                    return false;
            }

            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs whenever the mode ends, including through finish() in multiSelectUpdateState,
            // actionModeClose and DeleteLinkTask, and returns the fragment to single-select with
            // an empty selection.
            actionMode = null;
            isMultiSelect = false;
            selectedList = new ArrayList<>();
            adapter.refreshAdapter(links, selectedList);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        CommonFeaturesController.HideTopMenuItems(menu);
        menu.clear();
        inflater.inflate(R.menu.actionbarfordefault, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root_link_fragment = true;
        View view = inflater.inflate(R.layout.fragment_linkler, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        sneaker = new Sneaker(getActivity());
        this.inflater = inflater;
        // Replaces the activity-level Sneaker with one tied to this fragment's view.
        sneaker = new Sneaker(getActivity(), view);
        activity = getActivity();
        final SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        swipeRefresh.setColorSchemeColors(Color.parseColor("#C74E4E"));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts over: page 1, an unknown page total, and onRefreshState set so
                // the load replaces the list without showing the progress circle.
                onRefreshState = true;
                page_count = 1;
                total_page_numbers = null;
                // After 2000 ms the first page is requested and the spinner is stopped. The
                // spinner stops even if starting the task throws, because that exception is
                // swallowed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            new LoadLinksTask(page_count).execute();
                        } catch (Exception ex) {
                        }
                        swipeRefresh.setRefreshing(false);
                    }
                }, 2000);

            }
        });

        return view;
    }

    /**
     * Fetches one page of links on a background thread and rebuilds the adapter on the main
     * thread. The page number is fixed at construction, while the list, page total and refresh
     * flag are fragment fields shared with other loads and with deletes.
     */
    public class LoadLinksTask extends AsyncTask<String, CircularProgress, String> {
        public int pageSize, page;
        public CircularProgress progress;

        public LoadLinksTask(int page) {

            this.page = page;
            // Fixed at 50. Both the record range sent to the service and the page total depend on
            // it.
            pageSize = 50;
            if (links != null) {
                links.size();
            }


        }

        @Override
        public String doInBackground(String... strings) {
            String _result = "";
            // Random for each load. It is sent to the service and reused by parseLinks in every
            // thumbnail URL.
            String sid = UUID.randomUUID().toString();
            // The request is skipped only when a known page total is exactly zero, and the list
            // then stays as it was.
            if (total_page_numbers == null || total_page_numbers.compareTo(BigInteger.ZERO) != 0) {

                int pageSize = this.pageSize;
                int page = this.page;
                String _Param = "";
                // Fields joined by ~: ticket, account parameter, first record, last record,
                // upper-case language and sid. For example, page 2 with 50 per page sends 51 and
                // 100, and a default language of tr is sent as TR.
                _Param = Ticket.getWholeTicket(getActivity()) + "~" + Ticket.getMyDivvyDriveParam(getActivity()) + "~" + ((page - 1) * pageSize + 1) + "~" + page * pageSize + "~" + (Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT)) + "~" + sid;

                String resultServis = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyaIndirmeLinkleriGetir_url(), _Param);
                // Parsed here for the append path. A null or empty result leaves the list
                // unchanged on that path.
                ArrayList<Link> newLinks = parseLinks(Fragment_LinkListesi.this, resultServis, sid);
                // On refresh, and for page 1, the list is replaced by the parsed page, and
                // visible_items_count restarts at 0.
                if (onRefreshState || page == 1) {
                    links = new ArrayList<>();
                    links = parseLinks(Fragment_LinkListesi.this, resultServis, sid);
                    visible_items_count = 0;
                    onRefreshState = false;
                } else if (links == null)
                    links = parseLinks(Fragment_LinkListesi.this, resultServis, sid);
                else if (!onRefreshState && newLinks != null && newLinks.size() > 0)
                    links.addAll(links.size(), newLinks);

                // The total is read only from the first response that provides it. If that JSON
                // cannot be read, the total stays null and the next load tries again, but the
                // scroll listener loads no further pages until the total is known.
                if (total_page_numbers == null) {
                    try {
                        JSONObject jsonObject = new JSONObject(resultServis);
                        total_record = jsonObject.getInt("ToplamKayitSayisi");
                        // GetTotalPageNumber turns the record count and the page size into the
                        // limit that the scroll listener and onViewCreated compare page_count
                        // against.
                        total_page_numbers = Functions.getInstance(getActivity()).GetTotalPageNumber(new BigInteger("" + total_record), pageSize);
                    } catch (JSONException e) {
                    }
                }
            }
            // onPostExecute does not read this string and works from links instead.
            if (links != null && links.size() > 0)
                _result = "DONE";
            return _result;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(activity);
            // Skipped during a swipe refresh. DismissCircularProgress still runs in onPostExecute
            // either way.
            if (!onRefreshState)
                progress.ShowCircularProgress();
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the main thread. With a notification, the matching link is added to
            // selectedList before the adapter is built, and the list then scrolls to its index.
            if (links != null) {
                if (notification != null) {
                    int temp = notificationCheckedItem();
                    initAdapter();
                    if (temp > -1)
                        recyclerView.smoothScrollToPosition(temp);
                } else
                    initAdapter();
            }
            progress.DismissCircularProgress();
        }
    }

    /**
     * Called after every completed load, so the adapter and the layout manager are replaced each
     * time rather than updated in place.
     */
    public void initAdapter() {
        adapter = new LinkListesiAdapter(getActivity(), selectedList, links, new LinkListesiAdapter.LinkListesiListener() {
            @Override
            public void onClick(Link link, int position) {
                // In multi-select a tap toggles the item; otherwise it opens the details dialog.
                if (isMultiSelect)
                    toggleSelection(Fragment_LinkListesi.this, position);
                else
                    initInformationDialog(link);
            }

            @Override
            public void onItemLongClick(int position) {
                if (!isMultiSelect) {
                    // The first long press starts from an empty selection and opens the action
                    // mode. Later long presses only toggle.
                    selectedList = new ArrayList<>();
                    isMultiSelect = true;
                    if (actionMode == null) {
                        actionMode = getActivity().startActionMode(actionModeCallback);
                    }
                }
                toggleSelection(Fragment_LinkListesi.this, position);
            }

            @Override
            public void onDetailClick(Link link, int position) {
                initBottomSheet(link, position);
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter.notifyDataSetChanged();
    }

    public void initBottomSheet(final Link model, final int position) {
        // The share URL is built as protocol, routing address, /app/, language, /App/Download/,
        // app type and the link ID, with the language and app type taken from string resources.
        String linkUrl = ServiceUrls.getInstance().getProtocol() + ServiceUrls.getInstance().getRouting_ip() + "/app/" + getString(R.string.language) + "/App/Download/" + getString(R.string.app_type) + "/" + model.getLinkId();
        final View fileView = getLayoutInflater().inflate(R.layout.link_share_layout, null);
        bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(fileView);
        bottomSheetDialog.show();

        final LinearLayout linkSilContainer = bottomSheetDialog.findViewById(R.id.l_share_link_id_linear);
        final TextView linkIDContainer = bottomSheetDialog.findViewById(R.id.l_share_link_id);
        final TextView linkbilgiContainer = bottomSheetDialog.findViewById(R.id.l_info_link_id);
        final TextView linkSilSaecontainer = bottomSheetDialog.findViewById(R.id.l_delete_link_id);
        final TextView linkIptalcontainer = bottomSheetDialog.findViewById(R.id.l_cancel_id);

        DateStringFormat dateStringFormat = new DateStringFormat();
        // This must be a decimal integer string, or parseInt throws NumberFormatException.
        int indirmeHakki = Integer.parseInt(model.getKalanIndirebilmeSayisi());
        // The share row is hidden when DateCompare returns false for the last download time or
        // when no downloads remain. The info, delete and cancel rows stay available.
        if (!dateStringFormat.DateCompare(model.getSonIndirmeZamani()) || indirmeHakki < 1)
            linkSilContainer.setVisibility(View.GONE);
        bottomSheetDialog.show();
        linkIDContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                String thisPackage = getActivity().getPackageName();
                // Chooser of text share targets, leaving out this app's own activities
                Context context = getContext();
                Intent sendIntent = new Intent(Intent.ACTION_SEND).setType("text/plain");
                PackageManager packageManager = context.getPackageManager();
                List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(sendIntent, 0);
                int size = resolveInfos.size();
                Intent chooserIntent;
                if (size == 0) {
                    chooserIntent = null;
                } else {
                    ArrayList<Intent> targetIntents = new ArrayList<>(size);
                    for (int i = 0; i < size; i++) {
                        ResolveInfo info = resolveInfos.get(i);
                        String targetPackage = info.activityInfo.packageName;
                        if (!thisPackage.equals(targetPackage)) {
                            LabeledIntent labeledIntent = new LabeledIntent(targetPackage, info.loadLabel(packageManager), info.getIconResource());
                            labeledIntent.setAction(Intent.ACTION_SEND).setPackage(targetPackage)
                                    .setComponent(new ComponentName(targetPackage, info.activityInfo.name))
                                    .setType("text/plain").putExtra(Intent.EXTRA_TEXT, linkUrl);
                            targetIntents.add(labeledIntent);
                        }
                    }
                    chooserIntent = Intent.createChooser(targetIntents.remove(0), context.getString(R.string.share_link_intent_title));
                    int remaining = targetIntents.size();
                    if (remaining > 0) {
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetIntents.toArray(new Parcelable[remaining]));
                    }
                }
                // Every target in the started chooser receives the link URL as plain text.
                Intent shool_intent = new Intent(Intent.ACTION_SEND);
                shool_intent.setAction(Intent.ACTION_SEND);
                shool_intent.setType("text/plain");
                shool_intent.putExtra(Intent.EXTRA_TEXT, linkUrl);
                // QRCodeActivity and CopyToClipboardActivity each receive the URL as their data
                // Uri.
                Intent shareIntent_copy = new Intent(getActivity(), QRCodeActivity.class);
                shareIntent_copy.setData(Uri.parse(linkUrl));
                Intent shareIntent_qr = new Intent(getActivity(), CopyToClipboardActivity.class);
                shareIntent_qr.setData(Uri.parse(linkUrl));
                // A second chooser offers those two in-app activities alongside normal text share
                // targets. Only this second chooser is started.
                Intent _shareIntent = Intent.createChooser(shool_intent, getString(R.string.share_link_intent_title));
                _shareIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{shareIntent_copy, shareIntent_qr});
                startActivity(_shareIntent);
                CommonFeaturesController.setIsExternalIntent(true);
            }
        });
        linkbilgiContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                initInformationDialog(model);
            }
        });
        // Delete first closes this sheet and asks for confirmation before DeleteLinkTask runs.
        linkSilSaecontainer.setOnClickListener(new DeleteLinkClickListener(this, model));
        linkIptalcontainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });
    }

    /**
     * Opens a full-screen dialog with one link's file name and icon, link URL, creation date,
     * size, last download time and a used/allowed download count. Tapping the URL copies it.
     */
    public void initInformationDialog(final Link model) {
        String linkUrl = ServiceUrls.getInstance().getProtocol() + ServiceUrls.getInstance().getRouting_ip() + "/app/" + getString(R.string.language) + "/App/Download/" + getString(R.string.app_type) + "/" + model.getLinkId();
        final Dialog dialog = new Dialog(getActivity(), R.style.FullScreenDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View fileView = inflater.inflate(R.layout.link_info_dialog, null);

        dialog.setContentView(fileView);
        // Window attributes are changed so the dialog fills the screen, anchored at the bottom.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);

        dialog.show();


        final TextView _dosya_adi = (TextView) dialog.findViewById(R.id.dosyaadi);
        final TextView _link_id = (TextView) dialog.findViewById(R.id.link_id);
        final TextView _link_indirme_say = (TextView) dialog.findViewById(R.id.indirebilmesayisi);
        final TextView _link_son_indirme_tarih = (TextView) dialog.findViewById(R.id.sonindirmedate);
        final TextView _olusturma_tarihi = (TextView) dialog.findViewById(R.id.olusturmaTarihi);
        final TextView _boyut = (TextView) dialog.findViewById(R.id.boyut);
        ImageView back = (ImageView) dialog.findViewById(R.id.back);
        ImageView file_image = (ImageView) dialog.findViewById(R.id.s_image_iv);
        Functions.getInstance(getActivity()).setFileImage(file_image, model.getFile(), null);
        _olusturma_tarihi.setText(model.getLinkOlusturmaTarihi());
        DateStringFormat dateStringFormat = new DateStringFormat();

        boolean tarih = dateStringFormat.DateCompare(model.getSonIndirmeZamani());
        if (tarih)
            _link_son_indirme_tarih.setBackgroundColor(Color.parseColor("#34bfa3"));
        // A last download time containing 2100 is shown as the unlimited text instead of a date.
        if (model.getSonIndirmeZamani().contains("2100"))
            _link_son_indirme_tarih.setText(getString(R.string.unlimited));
        else
            _link_son_indirme_tarih.setText(model.getSonIndirmeZamani());
        _boyut.setText(model.getFile().getBoyut());
        String tumu = getString(R.string.unlimited);
        String sonindirmesayisi;
        // An allowed count that contains the MAX_INT text is displayed as the unlimited text.
        if (model.getIndirebilmeSayisi().contains(Functions.getInstance(getActivity()).MAX_INT))
            sonindirmesayisi = tumu;
        else
            sonindirmesayisi = model.getIndirebilmeSayisi();

        // Downloads used equals allowed minus remaining. For example, allowed 10 and remaining 7
        // give 3, shown as 3 / 10. With an unlimited allowed count, the right side shows the
        // unlimited text but the subtraction still uses the raw number, and both values must parse
        // as integers.
        int indirimesayisi = Integer.parseInt(model.getIndirebilmeSayisi()) - Integer.parseInt(model.getKalanIndirebilmeSayisi());
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        _dosya_adi.setText(model.getFile().getAdi());
        _link_id.setText(linkUrl);

        _link_indirme_say.setText(indirimesayisi + " / " + sonindirmesayisi);

        _link_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebinding the Sneaker to the dialog view makes the copy message appear inside
                // the dialog. The field keeps this binding until something replaces it.
                sneaker = new Sneaker(getActivity(), fileView);
                CopyClipboard(linkUrl);
            }
        });
    }

    /**
     * Puts the text on the system clipboard as plain text labelled copy_link and reports success
     * through whichever Sneaker the field currently holds.
     */
    public void CopyClipboard(final String content) {
        ClipboardManager myClipboard;
        myClipboard = (ClipboardManager) getActivity().getBaseContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip;
        String text = content;
        String label = "copy_link";
        myClip = ClipData.newPlainText(label, text);
        myClipboard.setPrimaryClip(myClip);
        sneaker.success(getActivity().getString(R.string.link_copied));
    }

    /**
     * Deactivates one link on the service, then reloads the list from page 1 when a response came
     * back. Several of these tasks may run at once for a multi-select delete, all sharing the
     * fragment's list and page fields.
     */
    public class DeleteLinkTask extends AsyncTask<String, CircularProgress, String> {
        public String linkId;
        public String result;
        public Activity activity;
        public CircularProgress progress;

        public DeleteLinkTask(Activity activity, String linkId) {
            this.linkId = linkId;
            this.activity = activity;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The Sneaker is replaced by one bound to the activity, and the bottom sheet is closed
            // if one was ever opened.
            sneaker = new Sneaker(getActivity());
            if (bottomSheetDialog != null)
                bottomSheetDialog.dismiss();
            progress = new CircularProgress(activity);
            progress.ShowCircularProgress();
        }

        @Override
        public String doInBackground(String... strings) {
            String _result = "";
            StringBuilder builder = new StringBuilder();
            TicketParamBuilder.append(activity, builder, "~");
            // Parameters are the ticket part that TicketParamBuilder writes with ~, then the
            // account parameter, ~ and the link ID.
            String _Param = builder.append(Ticket.getMyDivvyDriveParam(activity)).append("~").append(linkId).toString();

            // The response is kept in a field for onPostExecute, and the returned string is always
            // empty.
            result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyaIndirmeLinkiPasiflestir_url(), _Param);

            return _result;
        }

        @Override
        public void onPostExecute(String s) {
            progress.DismissCircularProgress();
            if (result != null && result != "") {
                // In multi-select the action mode is finished first, which clears selectedList
                // through onDestroyActionMode. The list is then reset and reloaded from page 1.
                page_count = 1;
                // total_page_numbers is not reset here, so the page limit from the earlier load
                // still controls scrolling after the reload.
                if (isMultiSelect) {
                    actionMode.finish();
                    links = new ArrayList<>();
                    new LoadLinksTask(page_count).execute();
                } else if (!isMultiSelect) {
                    links = new ArrayList<>();
                    new LoadLinksTask(page_count).execute();
                }
            }
            super.onPostExecute(s);
        }
    }

    /**
     * Turns a LinklePaylasimBilgileri response into Link objects. It returns an empty list for a
     * null response and null when the JSON cannot be read, so callers must handle both. It is
     * static and uses the fragment only for its activity.
     */
    public static ArrayList<Link> parseLinks(Fragment_LinkListesi fragment, String response, String sid) {
        ArrayList<Link> _links = new ArrayList<>();
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);


                JSONArray resultArray = jsonObject.getJSONArray("LinklePaylasimBilgileri");
                int count = 0;
                while (count < resultArray.length()) {
                    File file = new File();
                    JSONObject jsonObject1 = resultArray.getJSONObject(count);

                    JSONArray dosyaArray = jsonObject1.getJSONArray("Dosyalar");
                    for (int i = 0; i < dosyaArray.length(); i++) {
                        JSONObject jsonObject2 = dosyaArray.getJSONObject(0);
                        file.setBoyut(jsonObject2.getString("Boyut"));
                        file.setAdi(jsonObject2.getString("DosyaAdi"));
                        file.setDosyaTuru(jsonObject2.getString("DosyaTuru"));
                        file.setFileID(jsonObject2.getString("ID"));
                        file.setKlasorRef(jsonObject2.getString("KlasorRef"));
                        String tempID = jsonObject2.getString("DosyaTempID");
                        // A thumbnail URL carrying the load's sid is set only when DosyaTempID
                        // differs from the value newGuid() returns.
                        if (!tempID.equals(Functions.getInstance(fragment.getActivity()).newGuid())) {
                            file.setThumbnailYolu(ServiceUrls.getInstance().getMedyaShowAdresi() + "/MedyaShowApi/api/Resim/ThumbnailGoster?sid=" + sid + "&tid=" + tempID);
                        }


                    }
                    Link model = new Link();
                    model.setFile(file);

                    model.setIndirebilmeSayisi(jsonObject1.getString("IndirebilmeSayisi"));
                    model.setIndirebilmeSuresi(jsonObject1.getString("IndirebilmeSuresi"));
                    model.setKalanIndirebilmeSayisi(jsonObject1.getString("KalanIndirebilmeSayisi"));
                    model.setLinkId(jsonObject1.getString("LinkId"));
                    // Both dates pass through createDateFormat before being stored, so the dialogs
                    // and DateCompare receive them in that format.
                    model.setSonIndirmeZamani(CommonFeaturesController.createDateFormat(jsonObject1.getString("SonIndirmeZamani")));
                    model.setTicket(jsonObject1.getString("Ticket"));
                    model.setLinkOlusturmaTarihi(CommonFeaturesController.createDateFormat(jsonObject1.getString("LinkOlusturmaTarihi")));
                    _links.add(model);
                    count = count + 1;
                }
            } catch (JSONException e) {
                Log.e("MYAPP", "unexpected JSON exception", e);
                _links = null;
            }
        }
        return _links;
    }

    /**
     * Adds the item at position to selectedList, or removes it if already present. contains and
     * remove decide sameness through Link's equals method. Nothing happens without an active
     * action mode, and removing the last item finishes the mode through multiSelectUpdateState.
     */
    public static void toggleSelection(Fragment_LinkListesi fragment, int position) {
        if (fragment.actionMode != null) {
            fragment.adapter.isMultiSelect = true;
            List<Link> links = fragment.links;
            if (selectedList.contains(links.get(position)))
                selectedList.remove(links.get(position));
            else
                selectedList.add(links.get(position));
            fragment.multiSelectUpdateState();
            fragment.adapter.refreshAdapter(fragment.links, selectedList);
        }
    }

    /**
     * A non-empty selection updates the action mode title. An empty one finishes the mode, which
     * resets the selection state in onDestroyActionMode.
     */
    public void multiSelectUpdateState() {
        if (selectedList.size() > 0) {
            DalCheckCallback.setSelectionTitle(selectedList, new StringBuilder("").append(""), actionMode);
        } else {
            if (actionMode != null)
                actionMode.finish();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // The floating action button is hidden whenever this fragment resumes, just as it is when
        // the action mode opens.
        MainActivity.fab.hide();
    }

    /**
     * Ends multi-select if it is active; finishing triggers onDestroyActionMode.
     */
    public void actionModeClose() {
        if (actionMode != null)
            actionMode.finish();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scrolled to the end of the list, the next page is loaded and appended while one is left.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // For example, with 3 pages known, pages 2 and 3 load as the bottom is reached,
                // and once page_count is 3 nothing more loads. No page loads from scrolling while
                // the total is unknown.
                if (total_page_numbers != null && (new BigInteger("" + page_count)).compareTo(total_page_numbers) == -1 && !recyclerView.canScrollVertically(1)) {
                    page_count++;
                    new LoadLinksTask(page_count).execute();
                }
            }
        });
        try {
            // Loads the current page when the total is unknown or page_count is at most the total.
            // With a total of 0 and page_count 1, nothing is requested.
            if (total_page_numbers == null || (new BigInteger("" + page_count)).compareTo(total_page_numbers) == -1 || (new BigInteger("" + page_count)).compareTo(total_page_numbers) == 0)
                new LoadLinksTask(page_count).execute();
        } catch (Exception ex) {
            Log.i("", ex.toString());
        }
    }

    /**
     * Returns the index of the first link whose file ID equals the notification's DosyaMetaDataID,
     * or -1 if none matches. On a match it also enters multi-select, opens the action mode if
     * needed and adds that link to selectedList.
     */
    public int notificationCheckedItem() {
        int result = -1;
        int count = 0;
        for (Link file : links) {
            if (file.getFile().getFileID().equals(notification.getDosyaMetaDataID())) {
                result = count;
                Fragment_LinkListesi.isMultiSelect = true;

                if (actionMode == null) {
                    actionMode = getActivity().startActionMode(actionModeCallback);
                }
                selectedList.add(file);
                multiSelectUpdateState();
                break;
            }
            count++;
        }
        return result;
    }
}
