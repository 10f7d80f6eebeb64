/*
 * Parses the JSON reply of the first card membership save. A Sonuc value of 1 reports success,
 * reloads card info, sets the settings account-change flag and reloads user info. Any other value
 * shows responseMessage, or a default text when it is empty. A parse failure shows the default
 * error. Only after success does it start a quota task, whose result is stored on the fragment.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.Kota.GetQuotaInfoTask;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.Kota.Kota;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.Kota.KotaListener;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.SettingsFragment;
import com.miralix.android.divvydrive.KullaniciBilgileriGetirTask;
import com.miralix.android.divvydrive.R;

import org.json.JSONObject;

/**
 * İlk kredi kartı kaydının sonucunu işler; başarılıysa kota bilgisini yeniler.
 */
class PobCardSaveListener implements PobUrunUyelikKaydetListener {
    private final AssecoLoginCardListener cardListener;

    PobCardSaveListener(AssecoLoginCardListener cardListener) {
        this.cardListener = cardListener;
    }

    @Override
    public void onSuccess(String result) {

        try {
            // Throws for a null or non-JSON string, and getInt throws when Sonuc is missing or
            // cannot be read as an int; both cases land in the catch below.
            JSONObject jsonObject = new JSONObject(result);
            int sonuc = jsonObject.getInt("Sonuc");
            if (sonuc == 1) {
                cardListener.fragment.successSneaker.success(
                        cardListener.fragment.activity.getString(R.string.congratulations),
                        cardListener.fragment.activity.getString(R.string.pob_credit_card_first_create)
                );
                cardListener.fragment.PobKrediKartiBilgileriGetir(cardListener.dialog, cardListener.view, false);
                SettingsFragment.ayarlardanHesapDegistir = true;
                new KullaniciBilgileriGetirTask(cardListener.fragment.activity).execute();
            } else {
                // getString throws when responseMessage is absent, which sends the flow to the
                // generic catch rather than the empty-text fallback.
                String message = jsonObject.getString("responseMessage");
                if (message == null || message.equals("")) {
                    message = cardListener.fragment.activity.getString(R.string.pob_error);
                }
                // Shown through the fragment's successSneaker, using its error method.
                cardListener.fragment.successSneaker.error(
                        cardListener.fragment.activity.getString(R.string.pob_error_title),
                        message
                );
                // Returning here keeps the quota refresh below for the success case only.
                return;
            }
        } catch (Exception e) {
            // Also catches anything thrown inside the success branch, such as from
            // PobKrediKartiBilgileriGetir, and shows the same generic message.
            cardListener.fragment.successSneaker.error(
                    cardListener.fragment.activity.getString(R.string.pob_error_title),
                    cardListener.fragment.activity.getString(R.string.pob_error)
            );
            return;
        }

        try {
            // The quota task hands its result to the fragment when it finishes, so the UI thread
            // does not wait for it.
            new GetQuotaInfoTask(cardListener.fragment.activity, new KotaListener() {
                @Override
                public void onFinish(Kota mKota) {
                    // Overwrites fragment.kota each time the task finishes; nothing else in this
                    // listener reads it.
                    cardListener.fragment.kota = mKota;
                }
            }).execute();
        } catch (Exception ignored) {
        }
    }
}
