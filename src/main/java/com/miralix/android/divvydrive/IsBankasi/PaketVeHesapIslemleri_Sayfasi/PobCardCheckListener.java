/*
 * Once the user's card list arrives, decides whether a card must be added before the package
 * change. The list is stored on the fragment. Then either a prompt leads to card login through
 * PobCardAlertListener, or the selected package is registered directly.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import com.miralix.android.divvydrive.IsBankasi.model.IsBankUrunDetay;
import com.miralix.android.divvydrive.IsBankasi.model.PobKartBilgileri;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;

import java.util.List;

public class PobCardCheckListener implements PobKrediKartiBilgileriGetirListener {

    public final PaketBilgisi_Fragment owner;
    public final int position;

    public PobCardCheckListener(PaketBilgisi_Fragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onSuccess(List<PobKartBilgileri> response) {
        owner.kartlarim = response;

        // Only element 0 is read, so a non-null list must hold at least one entry; a masked number
        // equal to the text "null" counts as no saved card.
        if (response != null && response.get(0).getMaskedCreditCard().equals("null")) {
            String alternatifMesaj = owner.getString(R.string.pob_alert_content_firstcard);
            String mesaj = alternatifMesaj;
            // The free-package wording depends on the user's current subscription package, found
            // by its criterion code, not on the package at position.
            IsBankUrunDetay secilenPaket = owner.getPackage(owner.kullaniciAbonelikBilgileri.getKullaniciAbonelikPaketKriterKodu());
            if (secilenPaket.isUcretsizMi()) {
                mesaj = owner.getString(R.string.pob_alert_content_firstcard_is_free_package);
            }
            String baslik = owner.getString(R.string.pob_alert_title);
            String mutlaka_ekle = owner.getString(R.string.continue_title);
            String vazgec = owner.getString(R.string.alert_cancel);
            PobCardAlertListener pobListener = new PobCardAlertListener(PobCardCheckListener.this);
            Functions.alertDialog(owner.getActivity(), baslik, mesaj, mutlaka_ekle, vazgec, true, pobListener);

        } else {
            // With a saved card, or a null list, the package at position is registered directly.
            owner.PobUrunUyelikKaydet(owner.paketList.get(position).getProduct_code(), position);
        }
    }
}
