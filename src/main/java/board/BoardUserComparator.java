/*
 * Orders board share users by full name, using a Collator for the tr_TR_WIN locale. Turkish
 * letters are ranked by that locale's collation instead of by char code.
 */
package board;

import collation.CollatorFactory;

import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoPaylasilanKullanicilar;

import java.util.Comparator;

/**
 * Panoyu paylaşan kullanıcıları adı soyadına göre artan sırada sıralar.
 */
public final class BoardUserComparator implements Comparator {
    public static final BoardUserComparator INSTANCE = new BoardUserComparator();

    @Override
    public final int compare(Object object, Object object2) {
        // This is a raw Comparator, so both arguments are cast. A list holding any other type
        // throws ClassCastException while sorting, and getKullanici must not be null.
        clsPanoPaylasilanKullanicilar kullanici1 = (clsPanoPaylasilanKullanicilar) object;
        clsPanoPaylasilanKullanicilar kullanici2 = (clsPanoPaylasilanKullanicilar) object2;
        return CollatorFactory.getCollator("tr", "TR", "WIN").compare(kullanici1.getKullanici().getAdiSoyadi(),
                kullanici2.getKullanici().getAdiSoyadi());
    }
}
