/*
 * Receives the card list fetched by PobKrediKartiBilgileriGetirTask and switches the account
 * screen from the customer tab to the card panel. The panel state depends on the first card's
 * masked number. The text "null" leads to a set-card prompt. Any other value lists the cards in
 * recyclerView and asks the owning fragment to load the receipt list. All views, the dialog and
 * the instant-payment flag come in through the constructor, and the click listeners created here
 * receive this object so they can reach the same state.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.IsBankasi.model.PobKartBilgileri;
import com.miralix.android.divvydrive.R;

import java.util.List;

public class CardInfoCallback implements PobKrediKartiBilgileriGetirListener {

    public final MusteriHesaplari_Fragment owner;
    public final View rootView;
    public final Button button;
    public final Dialog dialog;
    public final TextView title;
    public final TextView subtitle;
    /**
     * When true, the instant-payment variant is shown. With no card, the set-card button gets the
     * instant-pay listener. With a card present, the change link is hidden.
     */
    public final boolean anindaOdeme;
    public final RecyclerView recyclerView;

    public CardInfoCallback(MusteriHesaplari_Fragment owner, View rootView, Button button, Dialog dialog, TextView title, TextView subtitle, boolean anindaOdeme, RecyclerView recyclerView) {
        this.owner = owner;
        this.rootView = rootView;
        this.button = button;
        this.dialog = dialog;
        this.title = title;
        this.subtitle = subtitle;
        this.anindaOdeme = anindaOdeme;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onSuccess(List<PobKartBilgileri> pobKartBilgileri) {
        // A null list leaves every view untouched. Otherwise the customer tab is always swapped
        // for the card panel before any branch runs.
        if (pobKartBilgileri != null){
            rootView.findViewById(R.id.customerTab).setVisibility(View.GONE);
            rootView.findViewById(R.id.pobKartBilgileri).setVisibility(View.VISIBLE);
            // Only the first element is inspected. The masked number is compared with the text
            // "null", not with a Java null, so a card record without a usable number takes this
            // branch.
            if (pobKartBilgileri.get(0).getMaskedCreditCard().equals("null")){
                if(rootView!=null){
                    rootView.findViewById(R.id.satinAl).setVisibility(View.GONE);
                    rootView.findViewById(R.id.degistir).setVisibility(View.GONE);
                    button.setVisibility(View.VISIBLE);
                    button.setText(owner.activity.getString(R.string.pob_set_credit_card));
                    // In instant-payment mode, the block below replaces this listener and repeats
                    // most of these view changes.
                    button.setOnClickListener(new PobWarningDialogClickListener(this));
                    title.setVisibility(View.GONE);
                    subtitle.setText(owner.activity.getString(R.string.pob_credit_card_pay_subtitle_2));
                }

                if (anindaOdeme&&pobKartBilgileri.get(0).getMaskedCreditCard().equals("null"))
                {
                    // Opens the owner's instant-payment warning in the dialog passed in, before
                    // the panel is reworked for the card prompt.
                    owner.initAnindaOdePobUyariDialog(dialog, true);
                    rootView.findViewById(R.id.customerTab).setVisibility(View.GONE);
                    rootView.findViewById(R.id.pobKartBilgileri).setVisibility(View.VISIBLE);
                    title.setVisibility(View.GONE);
                    subtitle.setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.owe_notification).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.title_owe).setVisibility(View.GONE);
                    ((TextView)rootView.findViewById(R.id.content_owe)).setText(owner.activity.getString(R.string.pay_card_please_select));
                    subtitle.setText(owner.activity.getString(R.string.pob_credit_card_pay_subtitle_2));
                    rootView.findViewById(R.id.degistir).setVisibility(View.GONE);
                    button.setVisibility(View.VISIBLE);
                    button.setText(owner.activity.getString(R.string.pob_set_credit_card));
                    button.setOnClickListener(new InstantPayPobWarningClickListener(this));
                }
            }else {
                // A card is on file, so the buy and set-card buttons are hidden and the change
                // link is shown instead.
                title.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.satinAl).setVisibility(View.GONE);
                button.setVisibility(View.GONE);
                rootView.findViewById(R.id.degistir).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.degistir).setOnClickListener(new PobWarningCardClickListener(this));
                title.setText(owner.activity.getString(R.string.pob_credit_card_pay_title_1));
                subtitle.setText(owner.activity.getString(R.string.pob_credit_card_pay_subtitle_1));
                //pob kart bilgisi
                owner.pobKartBilgisiAdapter = new PobKartBilgisiAdapter(owner.activity, pobKartBilgileri);
                // The adapter is stored on the owner so the fragment keeps a handle to the list
                // shown here.
                recyclerView.setAdapter(owner.pobKartBilgisiAdapter);
                owner.pobKartBilgisiAdapter.notifyDataSetChanged();
                LinearLayoutManager layoutManager = new LinearLayoutManager(owner.activity);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setVisibility(View.VISIBLE);
                // The receipt list is requested only in this branch, after the card list is in
                // place.
                owner.initMakbuzBilgileriListesiGetir(rootView);
                if (anindaOdeme) {
                    // Instant-payment mode hides the change link again right after it was made
                    // visible above, so no card change is offered there.
                    rootView.findViewById(R.id.degistir).setVisibility(View.GONE);
                }
            }

        }


    }
}
