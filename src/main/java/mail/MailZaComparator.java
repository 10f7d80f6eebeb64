/*
 * Z-A subject order for mail summaries, made by handing MailAzComparator its two arguments in
 * reverse, so both orders share one collation.
 */
package mail;

import com.miralix.android.divvydrive.DivvyMail.cls.clsMailOzetBilgileriDetay;

import java.util.Comparator;

/**
 * Mailleri konusuna göre azalan sırada sıralar: MailAzComparator, argümanlar yer değiştirmiş.
 * Sort.MailSirala'nın 1 kodu.
 */
public final class MailZaComparator implements Comparator<clsMailOzetBilgileriDetay> {
    public static final MailZaComparator INSTANCE = new MailZaComparator();

    @Override
    public int compare(clsMailOzetBilgileriDetay lhs, clsMailOzetBilgileriDetay rhs) {
        // If MailAzComparator says lhs comes before rhs, swapping them makes this return the
        // opposite sign.
        return MailAzComparator.INSTANCE.compare(rhs, lhs);
    }
}
