/*
 * Orders File records by getTarih, newest first, for sorting raw lists; every element must be a
 * File.
 */
package history;

import com.miralix.android.divvydrive.File;

import java.util.Comparator;

/**
 * Geçmiş kayıtlarını tarihine göre azalan sırada (en yeni başta) sıralar. Tarih metin olarak
 * karşılaştırılır, Sort'taki diğer tarih sıralamaları gibi.
 */
public final class FileDateDescComparator implements Comparator {
    public static final FileDateDescComparator INSTANCE = new FileDateDescComparator();

    @Override
    public final int compare(Object object, Object object2) {
        File kayit1 = (File) object;
        File kayit2 = (File) object2;
        // The arguments are swapped to reverse the order; text order matches time order only when
        // all dates share one fixed, zero-padded form.
        return kayit2.getTarih().compareTo(kayit1.getTarih());
    }
}
