/*
 * Builds the icon and text of one board log row from a clsTahtaLoglari entry. yazdir picks a
 * drawable and a string resource from the entry's operation, then formats that string with the
 * acting user's name and the object's name, each HTML-escaped and wrapped in bold tags. The two
 * elements of the returned Object array have different types, so the caller casts element 0 to an
 * Integer resource id and element 1 to a String that shows bold only once it is parsed as HTML.
 */
package com.miralix.android.divvydrive.Tahta.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.model.cls.clsTahtaLoglari;

/**
 * Turns one board log entry into a timeline row: element 0 is the icon's drawable id (Integer),
 * element 1 the sentence as HTML, the user's and the object's names in bold.
 */
public class TahtaLogIslemYazdir {

    /**
     * Static and stateless; the Context is used only to read string resources.
     */
    public static Object[] yazdir(Context context, clsTahtaLoglari log) {
        // Escaping comes before the tags are added, so a name containing < or & shows as text
        // rather than markup, and a null name gives an empty bold part.
        String kullanici = "<b>" + TextUtils.htmlEncode(log.getAdiSoyadi() == null ? "" : log.getAdiSoyadi()) + "</b>";
        String nesne = "<b>" + TextUtils.htmlEncode(log.getAdi() == null ? "" : log.getAdi()) + "</b>";
        int ikon;
        int metin;
        // Checked before the switch, because switching on a null enum throws NullPointerException;
        // such an entry gets the unknown-operation text with the tahta_log_guncelle icon.
        if (log.getIslem() == null) {
            return new Object[]{R.drawable.tahta_log_guncelle, context.getString(R.string.tahta_log_bilinmeyen, kullanici, nesne)};
        }
        // Icons are shared between cases while each case keeps its own text: for example,
        // ListeArsivleme and ListeArsivdenCikartma share tahta_log_arsiv, and tahta_log_ekle
        // serves the Ekleme cases as well as ListeSilineniKurtarma and KartSilineniKurtarma.
        switch (log.getIslem()) {
            case PanoEkleme: ikon = R.drawable.tahta_log_ekle; metin = R.string.tahta_log_pano_ekleme; break;
            case PanoGuncelleme: ikon = R.drawable.tahta_log_guncelle; metin = R.string.tahta_log_pano_guncelleme; break;
            case PanoSilme: ikon = R.drawable.tahta_log_sil; metin = R.string.tahta_log_pano_silme; break;
            case PanoArsivleme: ikon = R.drawable.tahta_log_arsiv; metin = R.string.tahta_log_pano_arsivleme; break;
            case PanoArsivdenCikartma: ikon = R.drawable.tahta_log_arsiv; metin = R.string.tahta_log_pano_arsivden_cikartma; break;
            // Every PanoPaylasilan case, user or group, shows tahta_log_kullanici, as do the two
            // Karta user-assignment cases below.
            case PanoPaylasilanKullaniciEkleme: ikon = R.drawable.tahta_log_kullanici; metin = R.string.tahta_log_pano_kullanici_ekleme; break;
            case PanoPaylasilanKullaniciSilme: ikon = R.drawable.tahta_log_kullanici; metin = R.string.tahta_log_pano_kullanici_silme; break;
            case PanoPaylasilanKullaniciGuncelleme: ikon = R.drawable.tahta_log_kullanici; metin = R.string.tahta_log_pano_kullanici_guncelleme; break;
            case PanoPaylasilanKullaniciGrubuEkleme: ikon = R.drawable.tahta_log_kullanici; metin = R.string.tahta_log_pano_grup_ekleme; break;
            case PanoPaylasilanKullaniciGrubuSilme: ikon = R.drawable.tahta_log_kullanici; metin = R.string.tahta_log_pano_grup_silme; break;
            case PanoPaylasilanKullaniciGrubuGuncelleme: ikon = R.drawable.tahta_log_kullanici; metin = R.string.tahta_log_pano_grup_guncelleme; break;
            case PanoEtiketEkleme: ikon = R.drawable.tahta_log_etiket; metin = R.string.tahta_log_pano_etiket_ekleme; break;
            case PanoEtiketGuncelleme: ikon = R.drawable.tahta_log_etiket; metin = R.string.tahta_log_pano_etiket_guncelleme; break;
            case PanoEtiketiSil: ikon = R.drawable.tahta_log_etiket; metin = R.string.tahta_log_pano_etiket_silme; break;
            case ListeEkleme: ikon = R.drawable.tahta_log_ekle; metin = R.string.tahta_log_liste_ekleme; break;
            case ListeGuncelleme: ikon = R.drawable.tahta_log_guncelle; metin = R.string.tahta_log_liste_guncelleme; break;
            case ListeSilme: ikon = R.drawable.tahta_log_sil; metin = R.string.tahta_log_liste_silme; break;
            case ListeArsivleme: ikon = R.drawable.tahta_log_arsiv; metin = R.string.tahta_log_liste_arsivleme; break;
            case ListeArsivdenCikartma: ikon = R.drawable.tahta_log_arsiv; metin = R.string.tahta_log_liste_arsivden_cikartma; break;
            case ListeSilineniKurtarma: ikon = R.drawable.tahta_log_ekle; metin = R.string.tahta_log_liste_kurtarma; break;
            case ListeTasima: ikon = R.drawable.tahta_log_tasi; metin = R.string.tahta_log_liste_tasima; break;
            case KartEkleme: ikon = R.drawable.tahta_log_ekle; metin = R.string.tahta_log_kart_ekleme; break;
            case KartGuncelleme: ikon = R.drawable.tahta_log_guncelle; metin = R.string.tahta_log_kart_guncelleme; break;
            case KartSilme: ikon = R.drawable.tahta_log_sil; metin = R.string.tahta_log_kart_silme; break;
            case KartArsivleme: ikon = R.drawable.tahta_log_arsiv; metin = R.string.tahta_log_kart_arsivleme; break;
            case KartArsivdenCikartma: ikon = R.drawable.tahta_log_arsiv; metin = R.string.tahta_log_kart_arsivden_cikartma; break;
            case KartSilineniKurtarma: ikon = R.drawable.tahta_log_ekle; metin = R.string.tahta_log_kart_kurtarma; break;
            case KartaKullaniciAtama: ikon = R.drawable.tahta_log_kullanici; metin = R.string.tahta_log_kart_kullanici_atama; break;
            case KartaAtamisKullaniciyiCikartma: ikon = R.drawable.tahta_log_kullanici; metin = R.string.tahta_log_kart_kullanici_cikartma; break;
            // Both date cases share tahta_log_tarih, and both Tasima cases share tahta_log_tasi.
            case KartaTarihAtama: ikon = R.drawable.tahta_log_tarih; metin = R.string.tahta_log_kart_tarih_atama; break;
            case KartaAtanmisTarihiIptalEtme: ikon = R.drawable.tahta_log_tarih; metin = R.string.tahta_log_kart_tarih_iptal; break;
            case KartTasima: ikon = R.drawable.tahta_log_tasi; metin = R.string.tahta_log_kart_tasima; break;
            case KartaEtiketAtama: ikon = R.drawable.tahta_log_etiket; metin = R.string.tahta_log_kart_etiket_atama; break;
            case KarttanEtiketCikartma: ikon = R.drawable.tahta_log_etiket; metin = R.string.tahta_log_kart_etiket_cikartma; break;
            case KartAtananEtiketiGuncelle: ikon = R.drawable.tahta_log_etiket; metin = R.string.tahta_log_kart_etiket_guncelleme; break;
            case KartaDosyaEkleme: ikon = R.drawable.tahta_log_dosya; metin = R.string.tahta_log_kart_dosya_ekleme; break;
            case KartaEklenenDosyaSilme: ikon = R.drawable.tahta_log_dosya; metin = R.string.tahta_log_kart_dosya_silme; break;
            case KartYorumEkleme: ikon = R.drawable.tahta_log_yorum; metin = R.string.tahta_log_kart_yorum_ekleme; break;
            case KartYorumGuncelleme: ikon = R.drawable.tahta_log_yorum; metin = R.string.tahta_log_kart_yorum_guncelleme; break;
            case KartYorumSilme: ikon = R.drawable.tahta_log_yorum; metin = R.string.tahta_log_kart_yorum_silme; break;
            // Any operation value not listed above falls back to the same icon and text as a null
            // operation.
            default: ikon = R.drawable.tahta_log_guncelle; metin = R.string.tahta_log_bilinmeyen; break;
        }
        // getString formats the resource with the user part as its first argument and the object
        // part as its second; whether a text shows one or both of them, and where, is up to that
        // string resource.
        return new Object[]{ikon, context.getString(metin, kullanici, nesne)};
    }
}
