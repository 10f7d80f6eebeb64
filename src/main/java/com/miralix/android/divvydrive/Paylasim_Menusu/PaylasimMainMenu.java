/*
 * Shows the sharing menu, a set of rows where each row replaces the main content frame with a
 * sharing-related page and keeps this menu on the back stack under the name "PaylasimMainMenu".
 * onCreate runs first. If a Notification was passed to the constructor, it jumps straight to the
 * page that matches the notification's type. onCreateView then inflates the rows, and for one
 * kurum_id value it switches to a reduced set of rows. onViewCreated wires each row's click to its
 * Open method, and onResume and onPause report view start and stop to AppConnectController and
 * reset the shared MainActivity toolbar and floating button.
 */
package com.miralix.android.divvydrive.Paylasim_Menusu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.Bildirimler_Sayfasi.Notification;
import com.miralix.android.divvydrive.Bildirimler_Sayfasi.clsEnumsBildirimTurleri;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Linkler_Sayfasi.Fragment_LinkListesi;
import com.miralix.android.divvydrive.Linkler_Sayfasi.Fragment_LinkListesi_Klasor;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.Paylasim_Sayfasi.FragmentPaylastigimKlasorler;
import com.miralix.android.divvydrive.Paylasim_Sayfasi.Fragment_BanaPaylasilan;
import com.miralix.android.divvydrive.Paylasim_Sayfasi.Fragment_BenimPaylastiklarim;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Animations;
import com.miralix.android.divvydrive.Yukleme_u130stekleri.UploadRequestFragment;

public class PaylasimMainMenu extends Fragment {


    /**
     * Root of the inflated layout; every row and label field below is looked up from it in
     * onCreateView.
     */
    public View paylasim_view;

    /**
     * These rows are null until onCreateView assigns them, so onViewCreated and initDijitalKasa
     * depend on running after it.
     */
    public RelativeLayout menu_link, bana_paylasinlar,yukleme_istekleri, benim_paylastiklarim, menu_link_klasor, paylastigim_klasorler;
    /**
     * Stays null when the no-argument constructor is used; onCreate then does no routing, and the
     * Open methods pass null on to the pages they create.
     */
    public Notification notification=null;
    public TextView yuklemeIstekleriLabel, linkPaylasimKlasorLabel;

    public PaylasimMainMenu(Notification notification)
    {
        this.notification=notification;
    }

    /**
     * The fragment framework recreates fragments through this constructor, in which case
     * notification stays null.
     */
    public PaylasimMainMenu()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Inflated with a null parent, so the view is not attached here; the framework attaches
        // the returned view.
        paylasim_view = inflater.inflate(R.layout.paylasim_main_menu_layout, null);


        menu_link = (RelativeLayout)paylasim_view.findViewById(R.id.menu_link);
        benim_paylastiklarim = (RelativeLayout)paylasim_view.findViewById(R.id.benim_paylastiklarim);
        bana_paylasinlar = (RelativeLayout)paylasim_view.findViewById(R.id.bana_paylasinlar);
        yukleme_istekleri=(RelativeLayout)paylasim_view.findViewById(R.id.yukleme_istekleri) ;
        menu_link_klasor = (RelativeLayout)paylasim_view.findViewById(R.id.menu_link_klasor);
        // Plays the getPrevPage animation from the shared Animations instance on the whole menu
        // every time the view is built.
        paylasim_view.startAnimation(Animations.getInstance(getActivity()).getPrevPage());

        yuklemeIstekleriLabel = (TextView) paylasim_view.findViewById(R.id.yukleme_istekleri_tv);
        linkPaylasimKlasorLabel=(TextView)paylasim_view.findViewById(R.id.linkPaylasimKlasor);
        TextView linkTV = (TextView) paylasim_view.findViewById(R.id.menu_dosya_link_tv);

        paylastigim_klasorler = (RelativeLayout) paylasim_view.findViewById(R.id.paylastigim_klasorler);
        // Runs after all findViewById calls because initDijitalKasa uses those fields; when the
        // kurum_id resource equals this fixed identifier, the menu shows the reduced row set.
        if (this.getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C"))
        {
            initDijitalKasa();
        }
        return paylasim_view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called, which empties the toolbar menu.
        setHasOptionsMenu(true);
        CommonFeaturesController.setIsExternalIntent(false);

        // Each of the four handled notification types opens its matching page, for example
        // YuklemeIstedindenDosyaYuklendi opens the upload requests page. Any other type leaves the
        // menu itself on screen.
        if (notification!=null) {
            int bildirimTuru = notification.getBildirimTuru();
            if(bildirimTuru==clsEnumsBildirimTurleri.YuklemeIstedindenDosyaYuklendi.getValue()){
                OpenUploadRequestPage();
            } else if (bildirimTuru==clsEnumsBildirimTurleri.KlasorIndirmeLinkiKullanimBildir.getValue()){
                OpenShareLinkKlasorPage();
            } else if (bildirimTuru==clsEnumsBildirimTurleri.DosyaIndirmeLinkiKullanimBildir.getValue()){
                OpenShareLinkPage();
            } else if (bildirimTuru==clsEnumsBildirimTurleri.KurumIciDosyaPaylas.getValue()) {
                OpenShareMePage();
            }
        }

        // Hides the toolbar notification badge if it is visible; any exception here is swallowed
        // so it cannot interrupt onCreate.
        try{
            if (MainActivity.toolbar_notification_count!=null && MainActivity.toolbar_notification_count.getVisibility() == View.VISIBLE)
                MainActivity.toolbar_notification_count.setVisibility(View.GONE);
        }
        catch (Exception exp){}
    }


    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every row listener follows the same two steps: it calls setRowClickable(true), then the
        // Open method for its page.
        menu_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRowClickable(true);
                OpenShareLinkPage();
            }
        });
        menu_link_klasor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRowClickable(true);
                OpenShareLinkKlasorPage();
            }
        });
        benim_paylastiklarim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRowClickable(true);
                OpenOwnSharePage();
            }
        });
        bana_paylasinlar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRowClickable(true);
                OpenShareMePage();
            }
        });
        yukleme_istekleri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRowClickable(true);
                OpenUploadRequestPage();
            }
        });
        paylastigim_klasorler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRowClickable(true);
                OpenOwnShareFolderPage();
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {


        // Removes every toolbar menu item, so items from other screens do not stay visible while
        // this menu is shown.
        menu.clear();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The view name must match the one passed to viewStopped in onPause so the start and stop
        // reports pair up.
        AppConnectController.getInstance().viewStarted(getActivity(), "PaylasimMenuFragment");
        // Sub-pages set their own toolbar title, so this restores the menu title when the user
        // comes back through the back stack.
        MainActivity.paylasimTitle = this.getString(R.string.menu_sharings);
        MainActivity.setToolbar(MainActivity.paylasimTitle);
        MainActivity.fab.hide();
    }

    @Override
    public void onPause() {
        super.onPause();

        AppConnectController.getInstance().viewStopped(getActivity(), "PaylasimMenuFragment");
    }

    /**
     * Shows the upload requests row, hides the three own-share and shared-with-me rows, and sets
     * fixed label texts in place of the layout's texts. menu_link and menu_link_klasor keep their
     * layout visibility.
     */
    public void initDijitalKasa(){
        yukleme_istekleri.setVisibility(View.VISIBLE);
        bana_paylasinlar.setVisibility(View.GONE);
        benim_paylastiklarim.setVisibility(View.GONE);
        paylastigim_klasorler.setVisibility(View.GONE);
        yuklemeIstekleriLabel.setText("Yükleme İsteklerim");
        linkPaylasimKlasorLabel.setText("Link ile Klasör Paylaşımlarım");
    }

    /**
     * Each Open method follows the same pattern: hide the floating button, set the toolbar title,
     * replace content_frame with a new page, and add the transaction to the back stack so Back
     * returns here. Because it uses getFragmentManager, the fragment must already be attached when
     * this is called.
     */
    public void OpenShareLinkPage(){
        MainActivity.fab.hide();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        Fragment_LinkListesi fragment = new Fragment_LinkListesi(notification);
        MainActivity.setToolbar(this.getString(R.string.menu_links));
        fragmentTransaction.replace(R.id.content_frame, fragment).addToBackStack("PaylasimMainMenu");
        fragmentTransaction.commit();
    }

    public void OpenShareLinkKlasorPage(){
        MainActivity.fab.hide();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        Fragment_LinkListesi_Klasor fragment = new Fragment_LinkListesi_Klasor(notification);
        MainActivity.setToolbar(this.getString(R.string.menu_links_klasor));
        fragmentTransaction.replace(R.id.content_frame, fragment).addToBackStack("PaylasimMainMenu");
        fragmentTransaction.commit();
    }

    public void OpenShareMePage(){
        MainActivity.fab.hide();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        Fragment_BanaPaylasilan fragment = new Fragment_BanaPaylasilan(notification);
        MainActivity.setToolbar(this.getString(R.string.sharing_files_tab));
        fragmentTransaction.replace(R.id.content_frame, fragment).addToBackStack("PaylasimMainMenu");
        fragmentTransaction.commit();
    }

    /**
     * Unlike the link, shared-with-me and upload pages, this page is built without the
     * notification.
     */
    public void OpenOwnSharePage(){
        MainActivity.fab.hide();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        Fragment_BenimPaylastiklarim fragment = new Fragment_BenimPaylastiklarim();
        MainActivity.setToolbar(this.getString(R.string.own_sharing_files_tab));
        fragmentTransaction.replace(R.id.content_frame, fragment).addToBackStack("PaylasimMainMenu");
        fragmentTransaction.commit();
    }

    public void OpenOwnShareFolderPage(){
        MainActivity.fab.hide();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        FragmentPaylastigimKlasorler fragment = new FragmentPaylastigimKlasorler();
        MainActivity.setToolbar(this.getString(R.string.own_sharing_folders_tab));
        fragmentTransaction.replace(R.id.content_frame, fragment).addToBackStack("PaylasimMainMenu");
        fragmentTransaction.commit();
    }

    public void OpenUploadRequestPage() {
        MainActivity.fab.hide();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        UploadRequestFragment fragment = new UploadRequestFragment(notification);
        // Uses the same kurum_id check as onCreateView, so in the reduced layout the toolbar title
        // matches the fixed row label "Yükleme İsteklerim".
        if (!this.getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
            MainActivity.setToolbar(this.getString(R.string.upload_requests));
        } else {
            MainActivity.setToolbar("Yükleme İsteklerim");
        }
        fragmentTransaction.replace(R.id.content_frame, fragment).addToBackStack("PaylasimMainMenu");
        fragmentTransaction.commit();
    }

    /**
     * Changes only the four rows named here; menu_link_klasor and paylastigim_klasorler keep their
     * clickable state.
     */
    public void setRowClickable(boolean clickable){
        menu_link.setClickable(clickable);
        bana_paylasinlar.setClickable(clickable);
        yukleme_istekleri.setClickable(clickable);
        benim_paylastiklarim.setClickable(clickable);
    }
}
