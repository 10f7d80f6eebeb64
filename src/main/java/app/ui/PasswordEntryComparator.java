/*
 * Orders SifreClass entries descending by getSfrAdi, using the Turkish collator from
 * CollatorFactory.
 */
package app.ui;

import collation.CollatorFactory;

import com.miralix.android.divvydrive.SifreYonetimiSayfasi.SifreClass;

import java.util.Comparator;

/**
 * Şifre girişlerini adına göre azalan sırada sıralar.
 */
public final class PasswordEntryComparator implements Comparator {
    public static final PasswordEntryComparator INSTANCE = new PasswordEntryComparator();

    @Override
    public final int compare(Object object, Object object2) {
        SifreClass sifreClass1 = (SifreClass) object;
        SifreClass sifreClass2 = (SifreClass) object2;
        // The second entry's name goes first, which turns the collator's ascending result into
        // descending order.
        return CollatorFactory.getCollator("tr", "TR", "WIN").compare(sifreClass2.getSfrAdi(), sifreClass1.getSfrAdi());
    }
}
