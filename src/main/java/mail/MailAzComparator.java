/*
 * Sorts mail summaries A-Z by subject (getKonu), using the collator that CollatorFactory returns;
 * MailZaComparator reuses this instance with swapped arguments for Z-A.
 */
package mail;

import collation.CollatorFactory;

import com.miralix.android.divvydrive.DivvyMail.cls.clsMailOzetBilgileriDetay;

import java.util.Comparator;

/**
 * Mailleri konusuna göre artan sırada sıralar (Z-A sırası bunun tersidir).
 */
public final class MailAzComparator implements Comparator {
    public static final MailAzComparator INSTANCE = new MailAzComparator();

    @Override
    public final int compare(Object object, Object object2) {
        // The raw casts mean any argument that is not a clsMailOzetBilgileriDetay throws
        // ClassCastException.
        clsMailOzetBilgileriDetay mail1 = (clsMailOzetBilgileriDetay) object;
        clsMailOzetBilgileriDetay mail2 = (clsMailOzetBilgileriDetay) object2;
        return CollatorFactory.getCollator("tr", "TR", "WIN").compare(mail1.getKonu(), mail2.getKonu());
    }
}
