package com.miralix.android.divvydrive.DivvyMail.cls;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.util.List;

/**
 * Request for setting or clearing the star or flag mark on archived mails of one account and
 * folder.
 */
public class paramMailArsivYildizliDurumuDuzenle {
    //
    // Özet:
    //     True, mail kaydını yıldızlı/bayraklı olarak işaretler. False, mail kaydından
    //     yıldızlı/bayraklı kaldırır.

    public Boolean Bayrakli;
    //
    // Özet:
    //     Mail kaydının mail arşiv listesinden aranabildiği bir liste olarak mail kayıtlarının
    //     bulunduğu string tip değişkenli mail arşiv kayıt ID'leri içeren liste.
    public List<String> MailIDList;
    //
    // Özet:
    //     Mail kaydını işaretlenmek istenen mail hesap ID'me yeni veya arşivde bulunan mail
    //     hesap ID'nizi.
    public String MailHesapID;
    //
    // Özet:
    //     Mail kaydını işaretlenmek istenen mail klasörünün tam adı.
    public String MailKlasorTamAdi;
    //
    // Özet:
    //     Sonuçların iletileceği dil
    public clsEnumsDiller Dil;
    //
    // Özet:
    //     Bu Web servis metodunu çağıracak kullanıcı kimlik bilgilerini içeren Ticket nesnesi
    public clsTicket Ticket;

    /**
     * Bayrakli is a Boolean wrapper, so this returns null when it was never set. Unboxing that
     * null into a boolean throws NullPointerException.
     */
    public Boolean getBayrakli() {
        return Bayrakli;
    }

    public void setBayrakli(Boolean bayrakli) {
        Bayrakli = bayrakli;
    }

    public List<String> getMailIDList() {
        return MailIDList;
    }

    /**
     * The list is stored by reference. Adding to the caller's list afterwards also adds to this
     * request.
     */
    public void setMailIDList(List<String> mailIDList) {
        MailIDList = mailIDList;
    }

    public String getMailHesapID() {
        return MailHesapID;
    }

    public void setMailHesapID(String mailHesapID) {
        MailHesapID = mailHesapID;
    }

    public String getMailKlasorTamAdi() {
        return MailKlasorTamAdi;
    }

    public void setMailKlasorTamAdi(String mailKlasorTamAdi) {
        MailKlasorTamAdi = mailKlasorTamAdi;
    }

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public void setDil(clsEnumsDiller dil) {
        Dil = dil;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setTicket(clsTicket ticket) {
        Ticket = ticket;
    }
}
