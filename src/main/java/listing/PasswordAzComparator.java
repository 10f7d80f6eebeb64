/*
 * Sorts password entries A-Z by calling the shared PasswordEntryComparator with its two arguments
 * swapped, which turns that comparator's Z-A order around.
 */
package listing;

import com.miralix.android.divvydrive.SifreYonetimiSayfasi.SifreClass;

import java.util.Comparator;

import app.ui.PasswordEntryComparator;

/**
 * Şifre girişlerini adına göre artan sırada (A-Z) sıralar: PasswordEntryComparator (Z-A),
 * argümanlar yer değiştirmiş. Sort.Keychain_Sirala'nın 0 kodu ("Ada göre (A-Z)").
 */
public final class PasswordAzComparator implements Comparator<SifreClass> {
    /**
     * This one shared instance is enough, because compare reads no fields and can be reused by
     * every sort.
     */
    public static final PasswordAzComparator INSTANCE = new PasswordAzComparator();

    @Override
    public int compare(SifreClass lhs, SifreClass rhs) {
        return PasswordEntryComparator.INSTANCE.compare(rhs, lhs);
    }
}
