/*
 * Holds filter choices as one TahtaFiltreBitisTarihiEnum value plus lists of chosen
 * clsPanoEtiketleri and clsPanoPaylasilanKullanicilar entries. These sit in public fields with
 * getters and setters.
 */
package com.miralix.android.divvydrive.Tahta.model.cls;

import com.miralix.android.divvydrive.Tahta.model.enums.TahtaFiltreBitisTarihiEnum;

import java.util.ArrayList;
import java.util.List;

public class TahtaFiltreParametreleri {
    /**
     * Null until setBitisTarihi is called, since the constructor leaves it unassigned.
     */
    public TahtaFiltreBitisTarihiEnum bitisTarihi;
    /**
     * Both lists start empty, so callers can add to them without a null check. The setters swap in
     * the caller's list itself rather than a copy.
     */
    public List<clsPanoEtiketleri> secilenEtiketler = new ArrayList<clsPanoEtiketleri>();
    public List<clsPanoPaylasilanKullanicilar> secilenKullanicilar = new ArrayList<clsPanoPaylasilanKullanicilar>();

    public TahtaFiltreParametreleri() {
    }

    public TahtaFiltreBitisTarihiEnum getBitisTarihi() {
        return bitisTarihi;
    }

    public List<clsPanoEtiketleri> getSecilenEtiketler() {
        return secilenEtiketler;
    }

    public List<clsPanoPaylasilanKullanicilar> getSecilenKullanicilar() {
        return secilenKullanicilar;
    }

    public void setBitisTarihi(TahtaFiltreBitisTarihiEnum bitisTarihi) {
        this.bitisTarihi = bitisTarihi;
    }

    public void setSecilenEtiketler(List<clsPanoEtiketleri> secilenEtiketler) {
        this.secilenEtiketler = secilenEtiketler;
    }

    public void setSecilenKullanicilar(List<clsPanoPaylasilanKullanicilar> secilenKullanicilar) {
        this.secilenKullanicilar = secilenKullanicilar;
    }
}
