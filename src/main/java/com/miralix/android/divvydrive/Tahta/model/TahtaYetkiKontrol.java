/*
 * Computes, for the user id returned by Ticket.getKlncId, a map of the three TahtaYetki flags for
 * the board described by a clsPanoDetaylari. The class is reached through a lazily created shared
 * instance. Every path through yonetebilirMi puts the keys Yonetebilir, Duzenleyebilir and
 * Paylasabilir, so the result always holds exactly those three.
 */
package com.miralix.android.divvydrive.Tahta.model;

import android.content.Context;

import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoDetaylari;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoPaylasilanKullanicilar;
import com.miralix.android.divvydrive.Tahta.model.enums.TahtaYetki;
import com.miralix.android.divvydrive.Ticket;

import java.util.HashMap;

public class TahtaYetkiKontrol {
    public static TahtaYetkiKontrol instance;

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static TahtaYetkiKontrol getInstance() {
        if (instance == null) {
            instance = new TahtaYetkiKontrol();
        }
        return instance;
    }

    /**
     * Example: a non-owner who matches a shared-user entry with flags true, false, true gets those
     * three values copied. The size check then sees 3 and leaves them alone. A user who matches no
     * entry falls through with an empty map and gets all false.
     */
    public HashMap<TahtaYetki, Boolean> yonetebilirMi(Context context, clsPanoDetaylari panoDetaylari) {
        String sKullaniciID = Ticket.getKlncId(context);

        HashMap<TahtaYetki, Boolean> yetkiler = new HashMap<>();

        boolean panoSahibiMi = panoDetaylari.getPanoBilgileri().getPanoSahibi().getID().equals(sKullaniciID);

        if (!panoSahibiMi) {
            for (clsPanoPaylasilanKullanicilar panoPaylasilanKullanicilar : panoDetaylari.getPanoPaylasilanKullanicilar()) {
                if (panoPaylasilanKullanicilar.getKullanici().getID().equals(sKullaniciID)) {
                    yetkiler.put(TahtaYetki.Yonetebilir, panoPaylasilanKullanicilar.isYonetebilir());
                    yetkiler.put(TahtaYetki.Duzenleyebilir, panoPaylasilanKullanicilar.isDuzenleyebilir());
                    yetkiler.put(TahtaYetki.Paylasabilir, panoPaylasilanKullanicilar.isPaylasabilir());
                    // Stops at the first entry whose user id matches, so any later entry for the
                    // same user is ignored.
                    break;
                }
            }
        }

        // Board owner: grant all permissions; no matching shared-user entry: grant none
        if (yetkiler.size() == 0) {
            yetkiler.put(TahtaYetki.Yonetebilir, panoSahibiMi);
            yetkiler.put(TahtaYetki.Duzenleyebilir, panoSahibiMi);
            yetkiler.put(TahtaYetki.Paylasabilir, panoSahibiMi);
        }

        return yetkiler;
    }
}
