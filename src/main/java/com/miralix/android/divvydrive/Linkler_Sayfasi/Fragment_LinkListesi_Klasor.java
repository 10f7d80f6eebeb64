/*
 * Shows the user's folder share links as a paged list, loaded from a web service in pages of 50.
 * LoadLinksTask fetches each page, and parseLinks turns the JSON reply into link objects. The task
 * then replaces or extends the shared links list, and onPostExecute rebuilds the adapter.
 * Scrolling to the bottom requests the next page while page_count is within total_page_numbers,
 * which the first reply sets from the total record count. A row's detail tap opens a bottom sheet
 * to share, inspect, update or delete a link; deletion passes through DeleteClickListener and
 * DeleteDialogListener to DeleteLinkTask. Pull to refresh resets paging and reloads with
 * onRefreshState set, so the reply replaces the list.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.ListFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.Arsiv.model.clsKlasorSema;
import com.miralix.android.divvydrive.Bildirimler_Sayfasi.Notification;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.LinklePaylas.KlasorLinklePaylasDialog;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Linkler_Sayfasi.model.clsLinklePaylasimBilgileri;
import com.miralix.android.divvydrive.Linkler_Sayfasi.model.clsLinklerEkGuvenlik;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.DateStringFormat;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_LinkListesi_Klasor extends ListFragment {

    ///// Loading Paramaters //////
    public int page_count=1, visible_items_count;
    /**
     * Null until the first reply's ToplamKayitSayisi has been read; while it is null, loads are
     * not limited by a page count.
     */
    public BigInteger total_page_numbers=null;
    /**
     * Total row count reported by the server; it stays 0 before the first reply, which keeps the
     * scroll listener from requesting any page.
     */
    public int total_record;

    ///// Link Paramaters /////
    public Dialog bottomSheetDialog;
    /**
     * Built in onCreate and handed to every adapter this fragment creates; row taps open the
     * information dialog and detail taps open the bottom sheet.
     */
    public KlasorLinkListesiAdapter.LinkListesiListener linkListener;
    /**
     * Created in onCreateView and passed to the update dialog, so that a successful edit reloads
     * the list from page 1.
     */
    public KlasorLinkGuncelleListener updateListener;
    /**
     * Backing list shared by the adapter and both tasks. LoadLinksTask replaces or extends it
     * inside doInBackground, and DeleteLinkTask removes rows from it by index.
     */
    public ArrayList<clsLinklePaylasimBilgileri> links;

    ///// General //////
    public boolean onRefreshState;
    /**
     * Static, so the value is shared by all instances; onCreateView sets it to true.
     */
    public static boolean root_link_fragment;
    /**
     * Replaced by initAdapter after each completed load; DeleteLinkTask notifies it after removing
     * a row.
     */
    public KlasorLinkListesiAdapter linkAdapter;
    /**
     * Captured in onViewCreated; both tasks use it to build their progress spinner in
     * onPreExecute.
     */
    public Activity activity;
    /**
     * Created in onCreateView and recreated by DeleteLinkTask and by the link copy handler before
     * they show success messages.
     */
    public Sneaker sneaker;
    /**
     * Kept from onCreateView so initInformationDialog can inflate its layout.
     */
    public LayoutInflater layoutInflater;
    /**
     * Set only by the one-argument constructor. When it is present, a finished load scrolls to the
     * first link whose folder ID matches it.
     */
    public Notification notification;

    public Fragment_LinkListesi_Klasor(){}
    public Fragment_LinkListesi_Klasor(Notification notification)
    {
        this.notification = notification;
    }

    /**
     * Each element of KlasorIndirmeLinkleri becomes a clsLinklePaylasimBilgileri holding its
     * nested KlasorSema and its LinklerEkGuvenlikListesi entries. A null response yields an empty
     * list. Malformed JSON or any missing required key yields null, which discards links already
     * parsed in the same call.
     */
    public static ArrayList<clsLinklePaylasimBilgileri> parseLinks(Fragment_LinkListesi_Klasor _this,String response,String request)
    {
        ArrayList<clsLinklePaylasimBilgileri> sinif=new ArrayList<clsLinklePaylasimBilgileri>();
        // With a null response the method skips parsing and returns the empty list, not null.
        if(response != null )
        {
            //Json Parsing
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray=jsonObject.getJSONArray("KlasorIndirmeLinkleri");
                for(int i=0; i < jsonArray.length(); i++) {
                    clsKlasorSema klasorSema = new clsKlasorSema();
                    JSONObject js_object = jsonArray.getJSONObject(i);
                    JSONObject klasorSemaJson = js_object.getJSONObject("KlasorSema");

                    klasorSema.setArsivGruplariRef(klasorSemaJson.getString("ArsivGruplariRef"));
                    klasorSema.setErisimSifresi(klasorSemaJson.getString("ErisimSifresi"));
                    klasorSema.setGrupID(klasorSemaJson.getString("GrupID"));
                    klasorSema.setGrupRef(klasorSemaJson.getString("GrupRef"));
                    klasorSema.setHizmetAlinacakSunucuAdresi(klasorSemaJson.getString("HizmetAlinacakSunucuAdresi"));
                    klasorSema.setID(klasorSemaJson.getString("ID"));
                    // Each date field is parsed in its own try block that catches every Exception.
                    // An unparseable or missing date leaves only that field unset instead of
                    // failing the whole reply.
                    try {
                        klasorSema.setIslemZamani(CommonFeaturesController.createDateFormat(klasorSemaJson.getString("IslemZamani")));
                    } catch (Exception e) {
                    }
                    klasorSema.setKaydiOlusturanKullaniciRef(klasorSemaJson.getString("KaydiOlusturanKullaniciRef"));
                    klasorSema.setKlasorAdi(klasorSemaJson.getString("KlasorAdi"));
                    klasorSema.setMaksimumKota(klasorSemaJson.getInt("MaksimumKota"));
                    try {
                        klasorSema.setOlusturmaTarihi(klasorSemaJson.getString("OlusturmaTarihi"));
                    }
                    catch (Exception e){
                    }
                    klasorSema.setPaylasildiMi(klasorSemaJson.getBoolean("PaylasildiMi"));
                    klasorSema.setSilindi(klasorSemaJson.getBoolean("Silindi"));
                    klasorSema.setUstGrupId(klasorSemaJson.getString("UstGrupId"));
                    klasorSema.setUstID(klasorSemaJson.getString("UstID"));
                    klasorSema.setUstKlasorAdi(klasorSemaJson.getString("UstKlasorAdi"));
                    clsLinklePaylasimBilgileri bilgiler= new clsLinklePaylasimBilgileri();
                    bilgiler.setKlasorSema(klasorSema);
                    bilgiler.setAktifMi(js_object.getBoolean("AktifMi"));
                    bilgiler.setAliciMailAdresleri(js_object.getString("AliciMailAdresleri"));
                    bilgiler.setAltKlasorlerdePaylastirilsinMi(js_object.getBoolean("AltKlasorlerdePaylastirilsinMi"));
                    bilgiler.setBlokeEdildiMi(js_object.getBoolean("BlokeEdildiMi"));
                    bilgiler.setDosyaMetaDataRef(js_object.getString("DosyaMetaDataRef"));
                    bilgiler.setGondericiEMailAdresi(js_object.getString("GondericiEMailAdresi"));
                    bilgiler.setIndirebilmeSayisi(js_object.getInt("IndirebilmeSayisi"));
                    bilgiler.setIndirebilmeSuresi(js_object.getString("IndirebilmeSuresi"));
                    bilgiler.setIndirildigindeBeniBilgilendir(js_object.getBoolean("IndirildigindeBeniBilgilendir"));
                    bilgiler.setKalanIndirebilmeSayisi(js_object.getInt("KalanIndirebilmeSayisi"));
                    bilgiler.setKullaniciID(js_object.getString("KullaniciID"));
                    bilgiler.setLink(js_object.getString("Link"));

                    try {
                        bilgiler.setLinkOlusturmaTarihi(CommonFeaturesController.createDateFormat(js_object.getString("LinkOlusturmaTarihi")));
                    } catch (Exception e) {}

                    bilgiler.setLinkId(js_object.getString("LinkId"));
                    bilgiler.setSadeceGorebilsin(js_object.getBoolean("SadeceGorebilsin"));
                    bilgiler.setSfrDenemeSayisi(js_object.getInt("SfrDenemeSayisi"));
                    bilgiler.setSfrliMi(js_object.getBoolean("SfrliMi"));

                    try {
                        bilgiler.setSonIndirmeZamani(CommonFeaturesController.createDateFormat(js_object.getString("SonIndirmeZamani")));
                    } catch (Exception e) {
                    }

                    bilgiler.setTicket(js_object.getString("Ticket"));

                    // This array is required for every link: if it is missing, JSONException makes
                    // the whole result null, while an empty array gives the link an empty list.
                    JSONArray jsonArray1=js_object.getJSONArray("LinklerEkGuvenlikListesi");
                    ArrayList<clsLinklerEkGuvenlik> guvenlikArrayList=new ArrayList<>();
                    for(int j=0; j<jsonArray1.length(); j++)
                    {
                        clsLinklerEkGuvenlik guvenlik=new clsLinklerEkGuvenlik();
                        JSONObject js_object1=jsonArray1.getJSONObject(j);

                        guvenlik.setEkGuvenlikTur(js_object1.getInt("Tur"));
                        guvenlik.setDeger(js_object1.getString("Deger"));
                        guvenlik.setLinklerRef(js_object1.getString("LinklerRef"));
                        guvenlikArrayList.add(guvenlik);
                    }

                    bilgiler.setLinklerEkGuvenlik(guvenlikArrayList);

                    sinif.add(bilgiler);
                }

            } catch (JSONException e) {
                // Callers check for null before using the result, so a failed parse adds nothing
                // to links.
                Log.e("MYAPP", "unexpected JSON exception", e);
                sinif=null;
            }
        }

        return sinif;
    }

    /**
     * Puts s on the clipboard as plain text labelled copy_link, then confirms through sneaker,
     * which the caller must have set.
     */
    public void CopyClipboard(String s) {
        ClipboardManager clipboard = (ClipboardManager) getActivity()
                .getBaseContext().getSystemService(
                        Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData
                .newPlainText("copy_link", s);
        clipboard.setPrimaryClip(clip);
        sneaker.success(getActivity().getString(R.string.link_copied));
    }

    /**
     * Installs an infinite-scroll listener. When the adapter holds fewer rows than total_record
     * and the last child's bottom edge lines up exactly with the list's bottom, it requests the
     * next page. It does so only if page_count, before being incremented, does not exceed
     * total_page_numbers.
     */
    public void ScrollHitsBottom() {

        getListView().setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                // Example: with total_record 120 and 100 rows loaded, this passes; once 120 rows
                // are in the adapter, no further page is requested.
                if (totalItemCount < total_record) {
                    // True when the last adapter row is among the visible ones.
                    if(firstVisibleItem + visibleItemCount >= totalItemCount) {
                        // hit the bottom
                        View v = view.getChildAt(view.getChildCount() - 1);
                        if (v != null) {
                            // bottom is 0 when the last child's bottom edge meets the list's lower
                            // edge; a partly hidden last row gives a positive value and no load.
                            int bottom = (v.getBottom() - (view.getScrollY() + view.getHeight()));

                            if (bottom == 0) {

                                // A compareTo result of -1 or 0 means page_count is at most
                                // total_page_numbers. For example, page_count 2 with 3 pages
                                // passes, and page 3 is requested next.
                                if ((new BigInteger(page_count+"").compareTo(total_page_numbers) == -1)
                                        || (new BigInteger(page_count+"").compareTo(total_page_numbers) == 0)) {
                                    visible_items_count = visibleItemCount;
                                    page_count++;
                                    // With onRefreshState false and links already set,
                                    // doInBackground appends this page to the end of the list.
                                    new LoadLinksTask(page_count).execute();
                                }
                            }
                        }
                    }
                }
            }
        });
    }
    /**
     * Creates a new adapter over the current links list on every call, so each completed load
     * replaces the previous adapter.
     */
    public void initAdapter()
    {
        linkAdapter= new KlasorLinkListesiAdapter(getActivity(), links, notification, linkListener);
        setListAdapter(linkAdapter);
        linkAdapter.notifyDataSetChanged();
    }
    /**
     * Shows the action sheet for one link. The share row is hidden when DateCompare on the last
     * download time returns false or no downloads remain. The update row is hidden when
     * isLinkleKlasorPaylasimi is false.
     */
    public void initBottomSheet(final clsLinklePaylasimBilgileri bilgileri, final int position){
        String BASE_URL=ServiceUrls.getInstance().getProtocol() + ServiceUrls.getInstance().getRouting_ip();
        // The share URL is the service protocol and routing address, then /app/, the language
        // string, /Klasor/Paylas/, the app type string and the link ID; initInformationDialog
        // builds the same form.
        final String shareUrl=BASE_URL+"/app/"+getString(R.string.language)+"/Klasor/Paylas/"+getString(R.string.app_type)+"/"+bilgileri.getLinkId();
        View view = getLayoutInflater().inflate(R.layout.link_share_layout, null);
        bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();


        LinearLayout l_share_link_id_linear=(LinearLayout) bottomSheetDialog.findViewById(R.id.l_share_link_id_linear);
        TextView l_share_link_id = (TextView) bottomSheetDialog.findViewById(R.id.l_share_link_id);
        TextView l_info_link_id = (TextView) bottomSheetDialog.findViewById(R.id.l_info_link_id);
        TextView l_delete_link_id = (TextView) bottomSheetDialog.findViewById(R.id.l_delete_link_id);
        TextView l_cancel_id = (TextView) bottomSheetDialog.findViewById(R.id.l_cancel_id);
        TextView l_update_link_id = (TextView) bottomSheetDialog.findViewById(R.id.guncelle);
        LinearLayout guncelleLinear = (LinearLayout) bottomSheetDialog.findViewById(R.id.guncelleLinear);

        DateStringFormat dateStringFormat = new DateStringFormat();

        int kalanIndirme = bilgileri.getKalanIndirebilmeSayisi();
        boolean kota = dateStringFormat.DateCompare(bilgileri.getSonIndirmeZamani());

        // Example: KalanIndirebilmeSayisi of 0 hides sharing even when DateCompare returned true.
        if (kota == false || kalanIndirme < 1){
            l_share_link_id_linear.setVisibility(View.GONE);
        }
        guncelleLinear.setVisibility(View.VISIBLE);

        bottomSheetDialog.show();

        if (DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isLinkleKlasorPaylasimi() == false) {
            l_update_link_id.setVisibility(View.GONE);
        }
        l_update_link_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                if (DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isLinkleKlasorPaylasimi()) {
                    File_Folder folder = new File_Folder();
                    folder.setId(bilgileri.getKlasorSema().getID());
                    folder.setAdi(bilgileri.getKlasorSema().getKlasorAdi());
                    // The update dialog receives the folder's ID and name plus the existing link's
                    // settings; updateListener reloads the list when that dialog reports success.
                    KlasorLinklePaylasDialog fragment = new KlasorLinklePaylasDialog();
                    fragment.setParameter(folder, updateListener);
                    fragment.initGuncellemeParametreleri(bilgileri);
                    fragment.show(getActivity().getSupportFragmentManager(), "KlasorLinklePaylas");
                }
            }
        });

        // Builds a chooser limited to text/plain ACTION_SEND targets other than this app's own
        // package, each carrying the share URL as EXTRA_TEXT.
        l_share_link_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();

                String my_package_name = getActivity().getPackageName();
                Context context=getContext();
                Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain");
                PackageManager pm = context.getPackageManager();

                List<ResolveInfo> resInfo = pm.queryIntentActivities(share, 0);

                final int num = resInfo.size();
                Intent shareIntent= null;
                if (num != 0)
                {
                    // Offer every share target except this app itself
                    List<Intent> targetedShareIntents = new ArrayList<Intent>(num);
                    for(int ii = 0; ii < num; ii++)
                    {
                        ResolveInfo res = resInfo.get(ii);
                        String package_name = res.activityInfo.packageName;
                        if(!my_package_name.equals(package_name))
                        {
                            LabeledIntent lit = new LabeledIntent(package_name, res.loadLabel(pm), res.getIconResource());

                            lit.setAction(Intent.ACTION_SEND)
                                    .setPackage(package_name)
                                    .setComponent(new ComponentName(package_name, res.activityInfo.name))
                                    .setType("text/plain")
                                    .putExtra(Intent.EXTRA_TEXT, shareUrl);
                            targetedShareIntents.add(lit);
                        }
                    }
                    // The first collected target becomes the chooser's main intent, and the rest
                    // go in EXTRA_INITIAL_INTENTS. For example, 4 matching targets besides this
                    // app give one main intent plus 3 extras.
                    shareIntent = targetedShareIntents.remove(0);
                    shareIntent = Intent.createChooser(shareIntent, context.getString(R.string.share_link_intent_title));
                    final int LIT_NUM = targetedShareIntents.size();
                    if(LIT_NUM > 0)
                        shareIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents
                                .toArray(new Parcelable[LIT_NUM]));
                }

                startActivity(shareIntent);
                CommonFeaturesController.setIsExternalIntent(true);

            }
        });
        l_info_link_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                initInformationDialog(bilgileri);
            }
        });

        // Delete goes through a confirmation dialog first; position is the row index passed in
        // when this sheet was opened.
        l_delete_link_id.setOnClickListener(new DeleteClickListener(this, bilgileri, position));

        l_cancel_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
    }
    /**
     * Opens a full-screen dialog with the link URL, creation date, folder name, last download time
     * and a used / allowed download count. Tapping the URL copies it to the clipboard.
     */
    public void initInformationDialog(final clsLinklePaylasimBilgileri bilgileri){

        String BASE_URL=ServiceUrls.getInstance().getProtocol() + ServiceUrls.getInstance().getRouting_ip();
        final String url=BASE_URL+"/app/"+getString(R.string.language)+"/Klasor/Paylas/"+getString(R.string.app_type)+"/"+bilgileri.getLinkId();
        final Dialog dialog = new Dialog(getActivity(), R.style.FullScreenDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Depends on layoutInflater having been captured in onCreateView.
        View view=layoutInflater.inflate(R.layout.klasor_link_info_dialog,null);
        dialog.setContentView(view);

        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(wmlp);
        dialog.show();

        TextView link_id = (TextView) dialog.findViewById(R.id.link_id);
        TextView indirebilmesayisi = (TextView) dialog.findViewById(R.id.indirebilmesayisi);
        TextView sonindirmedate = (TextView) dialog.findViewById(R.id.sonindirmedate);
        TextView olusturmaTarihi = (TextView) dialog.findViewById(R.id.olusturmaTarihi);
        TextView klasorAdi = (TextView) dialog.findViewById(R.id.klasorAdi);
        ImageView back = (ImageView) dialog.findViewById(R.id.back);

        olusturmaTarihi.setText(bilgileri.getLinkOlusturmaTarihi());
        klasorAdi.setText(bilgileri.getKlasorSema().getKlasorAdi());
        DateStringFormat dateStringFormat = new DateStringFormat();
        boolean kota = dateStringFormat.DateCompare(bilgileri.getSonIndirmeZamani());
        // When DateCompare returns true, the last download date gets a fixed highlight color.
        if (kota == true){

            sonindirmedate.setBackgroundColor(Color.parseColor("#34bfa3"));
        }

        // Two values are displayed as the unlimited text instead of their raw form: a last
        // download time containing 2100, and a download count whose text equals MAX_INT from
        // Functions.
        if (bilgileri.getSonIndirmeZamani().contains("2100")){
            sonindirmedate.setText(getString(R.string.unlimited));
        }else {
            sonindirmedate.setText(bilgileri.getSonIndirmeZamani());
        }
        String indirmeSayi = String.valueOf(bilgileri.getIndirebilmeSayisi());
        if (indirmeSayi.equals(Functions.getInstance(getActivity()).MAX_INT)){
            indirmeSayi=getString(R.string.unlimited);
        }
        // Used downloads are the allowed count minus the remaining count; for example, 10 allowed
        // with 7 remaining shows 3 / 10.
        int kullanilan = bilgileri.getIndirebilmeSayisi()-bilgileri.getKalanIndirebilmeSayisi();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        link_id.setText(url);
        indirebilmesayisi.setText(kullanilan+" / "+indirmeSayi);
        link_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new Sneaker is built with the dialog's view just before CopyClipboard shows
                // its message through it.
                sneaker= new Sneaker(getActivity(),view);
                CopyClipboard(url);
            }
        });
    }

    /**
     * Fetches one page of links. onPreExecute creates the spinner, and doInBackground requests the
     * page's record range and merges the reply into links. onPostExecute then rebuilds the adapter
     * and dismisses the spinner.
     */
    public class LoadLinksTask extends AsyncTask {
        /**
         * Both values are 50: pageSize sets the requested index range, and rowCount is sent as a
         * separate request field.
         */
        public int rowCount = 50, pageSize, pageNumber;
        public boolean notifyUpdate=false;
        public CircularProgress progress;

        public LoadLinksTask(int pageNumber) {
            this.pageNumber = pageNumber;
            this.pageSize = 50;
            if (links != null) {
                int size = links.size();
            }
        }
        /**
         * Empties links when the task is constructed, so the reply is appended to a new list.
         * notifyUpdate makes onPostExecute show the update success message.
         */
        public LoadLinksTask(int pageNumber,boolean notifyUpdate){
            this.pageNumber = pageNumber;
            links = new ArrayList<>();;
            this.pageSize = 50;
            this.notifyUpdate=notifyUpdate;
            if (links != null) {
                int size = links.size();
            }
        }
        @Override
        public Object doInBackground(Object[] params) {
            String request_id = UUID.randomUUID().toString();
            String result_json = "";

            // When the server has reported zero pages, no request is made, and the result depends
            // only on links already held.
            if (total_page_numbers == null ||
                    total_page_numbers.compareTo(BigInteger.ZERO) != 0) {// Geçerli sayfa var ise getir.

                int sayfadaKayitSayisi = pageSize;
                // Example: pageNumber 3 with 50 per page asks for records 101 through 150, with
                // indexes starting at 1.
                int suankiSayfadakiKayitSayisi = sayfadaKayitSayisi * pageNumber;
                int ilkKayitIndex = (pageNumber - 1) * sayfadaKayitSayisi + 1;
                int sonKayitIndex = suankiSayfadakiKayitSayisi;

                // The fields are joined with ~ in this order: ticket, param, first index, last
                // index, row count and language.
                String request = Ticket.getWholeTicket(getActivity()) + "~" +
                        Ticket.getMyDivvyDriveParam(getActivity()) + "~" +
                        ilkKayitIndex + "~" + sonKayitIndex + "~" +
                        rowCount + "~" +
                        clsEnumsDiller.TR;
                result_json = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasorIndirmeLinkleriGetir(), request);

                ArrayList<clsLinklePaylasimBilgileri> myData = parseLinks(Fragment_LinkListesi_Klasor.this,result_json,request_id);

                // On refresh, the reply replaces the list and visible_items_count resets to 0.
                // With no list yet, the reply becomes the list. Otherwise a non-empty page is
                // appended at the end.
                if (Fragment_LinkListesi_Klasor.this.onRefreshState) {
                    links = parseLinks(Fragment_LinkListesi_Klasor.this,result_json,request_id);
                    visible_items_count = 0;
                }
                else if (links == null) {
                    links = parseLinks(Fragment_LinkListesi_Klasor.this,result_json,request_id);;
                }
                else if (!Fragment_LinkListesi_Klasor.this.onRefreshState && myData != null && myData.size() > 0)
                {
                    links.addAll(links.size(), myData);
                }

                if (total_page_numbers == null) { // Sadece ilk request de sayfa sayısını alıyoruz (getirilecek tüm dosyaların sayfa sayısı).

                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result_json);
                        // If this key is missing, the exception is swallowed and
                        // total_page_numbers stays null, so the next load tries to read the total
                        // again.
                        total_record = jsonObject.getInt("ToplamKayitSayisi");

                        total_page_numbers = Functions.getInstance(getActivity()).GetTotalPageNumber(
                                new BigInteger((total_record) + ""), sayfadaKayitSayisi);


                    } catch (JSONException e) {
                    }
                }
            }
            // "DONE" means at least one row is loaded.
            if (links != null && links.size() > 0)
                return "DONE";

            return "";
        }
        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute((String) result);
            // A page left before the load finished has no list to fill.
            if (!isAdded()) {
                progress.DismissCircularProgress();
                return;
            }
            // When links is null, the current adapter is left unchanged.
            if (links != null) {
                if (Fragment_LinkListesi_Klasor.this.notification == null) {
                    initAdapter();
                } else {
                    // When the page was opened for a notification, the list scrolls to the first
                    // loaded link for that notification's folder, if any.
                    int checkedItem = notificationCheckedItem();
                    initAdapter();
                    if (checkedItem > -1) {
                        getListView().smoothScrollToPosition(checkedItem);
                    }
                }
            }
            // Set only through the two-argument constructor, which the update callback uses.
            if (notifyUpdate){
                sneaker.success(getString(R.string.update_shared_link_success));
            }
            progress.DismissCircularProgress();
        }
        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // The spinner is created from the activity captured in onViewCreated. During a refresh
            // it is created but not shown, because the swipe layout shows its own indicator.
            progress = new CircularProgress(activity);
            if(!onRefreshState)
            {
                progress.ShowCircularProgress();
            }
        }
    }
    /**
     * Returns the index of the first link whose KlasorSema ID equals the notification's folder ID,
     * or -1 when none match. For example, links with folder IDs A, B, B and notification B give 1.
     * Both links and notification must be non-null.
     */
    public int notificationCheckedItem()
    {
        int ix=0;
        for (clsLinklePaylasimBilgileri info : links){
            if (info.getKlasorSema().getID().equals(Fragment_LinkListesi_Klasor.this.notification.getKlasorID())){
                return ix;
            }
            ix++;
        }
        return -1;
    }

    /**
     * Deactivates one link on the server by its ID. After a non-null reply, it removes the row at
     * position from links, refreshes the adapter and shows a success message.
     */
    public class DeleteLinkTask extends AsyncTask{
        public String response,linkId;
        public CircularProgress progress;
        public int position;

        public DeleteLinkTask(String linkId,int position) {
            this.linkId = linkId;
            this.position=position;
        }

        @Override
        public Object doInBackground(Object[] params) {
            String paylasimlarim_param=null;
            String request=null;

            // The request fields are ticket, param, link ID and language, each followed by ~, the
            // last one included.
            paylasimlarim_param="";
            paylasimlarim_param+=Ticket.getWholeTicket(getActivity())+"~";
            paylasimlarim_param+=Ticket.getMyDivvyDriveParam(getActivity())+"~";
            paylasimlarim_param+=linkId+"~";
            paylasimlarim_param+=clsEnumsDiller.TR+"~";

            request=paylasimlarim_param;

            // The reply body is not parsed; onPostExecute only checks whether a reply was stored.
            response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasorIndirmeLinkiPasiflestir(), request);
            return "";
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute((String) result);
            // A page left before the answer came has no list to update.
            if (!isAdded()) {
                progress.DismissCircularProgress();
                return;
            }
            if(response!=null && response!="") {
                // The row is removed by the index captured when the sheet opened, not by looking
                // up the link ID.
                links.remove(position);
                linkAdapter.notifyDataSetChanged();
                getListView().smoothScrollToPosition(position);
                sneaker.success(getString(R.string.share_link_folder_remove_success));
            }
            progress.DismissCircularProgress();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            sneaker= new Sneaker(getActivity());
            bottomSheetDialog.dismiss();
            progress=new CircularProgress(activity);
            // Unlike LoadLinksTask, this task shows its spinner in every case.
            progress.ShowCircularProgress();

        }
    }

    /**
     * Builds linkListener before onCreateView and onViewCreated start any load, since initAdapter
     * and the refresh handler pass it to each new adapter. It also turns on this fragment's
     * options menu.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        linkListener= new KlasorLinkListesiAdapter.LinkListesiListener() {
            @Override
            public void onClick(clsLinklePaylasimBilgileri klasor, int position) {
                initInformationDialog(klasor);
            }

            @Override
            public void onDetailClick(clsLinklePaylasimBilgileri klasor, int position) {
                initBottomSheet(klasor, position);
            }
        };
        setHasOptionsMenu(true);

    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // menu.clear runs after HideTopMenuItems, so only the items from actionbarfordefault
        // remain.
        CommonFeaturesController.HideTopMenuItems(menu);
        menu.clear();
        inflater.inflate(R.menu.actionbarfordefault, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
    /**
     * Inflates the layout, keeps the inflater and a Sneaker for later dialogs, and wires the
     * update and pull-to-refresh listeners. The first load starts later, in onViewCreated.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root_link_fragment = true;
        View view = inflater.inflate(R.layout.linkle_klasor_paylasimlarim_layout, container, false);
        sneaker = new Sneaker(getActivity());
        layoutInflater = inflater;
        final SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        swipeRefresh.setColorSchemeColors(Color.parseColor("#C74E4E"));

        // Called by the update dialog after an edit succeeds.
        updateListener = new KlasorLinkGuncelleListener() {
            @Override
            public void onSuccess() {
                // The task empties the list, so the reload starts again from page 1.
                page_count = 1;
                new LoadLinksTask(page_count,true).execute();
            }
        };

        // Refresh sequence: disable the list, set onRefreshState, add a header row and reset
        // paging. After a 2000 ms delay, a LoadLinksTask runs whose override removes the header,
        // stops the refresh indicator and re-enables the list.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                getListView().setEnabled(false);
                onRefreshState = true;
                final ViewGroup header = (ViewGroup) inflater.inflate(R.layout.header_listview_layout, getListView(), false);

                // The adapter is detached before addHeaderView and set again afterwards, since
                // older ListView versions accept header views only while no adapter is set.
                setListAdapter(null);
                getListView().addHeaderView(header, null, false);
                setListAdapter(new KlasorLinkListesiAdapter(getActivity(), links, notification, Fragment_LinkListesi_Klasor.this.linkListener));

                page_count = 1;
                // Clearing total_page_numbers makes the reload read the total record count again.
                total_page_numbers = null;

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The refresh ends when the task has finished. onRefreshState stays true
                        // until then, so the reply replaces the list instead of being appended to it.
                        new LoadLinksTask(page_count) {
                            @Override
                            public void onPostExecute(Object result) {
                                super.onPostExecute(result);
                                // A page left before the reload finished has no list to reset.
                                if (!isAdded()) {
                                    onRefreshState = false;
                                    return;
                                }
                                getListView().removeHeaderView(header);
                                swipeRefresh.setRefreshing(false);
                                onRefreshState = false;
                                getListView().setEnabled(true);
                            }
                        }.execute();
                    }
                }, 2000);
            }
        });
        return  view;
    }
    @Override
    public void onResume(){
        super.onResume();

        MainActivity.fab.hide();
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        ScrollHitsBottom();

        try {
            if (total_page_numbers == null ||
                    (new BigInteger(page_count + "").compareTo(total_page_numbers) == -1 ||
                            new BigInteger(page_count + "").compareTo(total_page_numbers) == 0
                    )
                    ) {
                new LoadLinksTask(page_count).execute();
            }
        }catch (Exception exc){Log.i("", exc.toString());}
    }

    /**
     * Implemented in onCreateView; KlasorLinklePaylasDialog receives that instance through
     * setParameter and calls onSuccess after an update.
     */
    public interface KlasorLinkGuncelleListener
    {
        void onSuccess();
    }

}
