/*
 * Orders UserDeckFolder shortcuts by getKisaYolAdi using the Turkish collator. When two names are
 * equal ignoring case, the tie is broken by ID.
 */
package app.ui;

import collation.CollatorFactory;

import com.miralix.android.divvydrive.Kisayollar_Sayfasi.UserDeckFolder;

import java.util.Comparator;

/**
 * Kısayol klasörlerini adına göre ve ID'ye göre sıralar.
 */
public final class ShortcutFolderComparator implements Comparator {
    public static final ShortcutFolderComparator INSTANCE = new ShortcutFolderComparator();

    @Override
    public final int compare(Object object, Object object2) {
        UserDeckFolder userDeckFolder1 = (UserDeckFolder) object;
        UserDeckFolder userDeckFolder2 = (UserDeckFolder) object2;
        if (userDeckFolder1.getKisaYolAdi().equalsIgnoreCase(userDeckFolder2.getKisaYolAdi()))
            return String.valueOf(userDeckFolder1.getID()).compareToIgnoreCase(String.valueOf(userDeckFolder2.getID()));
        return CollatorFactory.getCollator("tr", "TR", "WIN").compare(userDeckFolder1.getKisaYolAdi(), userDeckFolder2.getKisaYolAdi());
    }
}
