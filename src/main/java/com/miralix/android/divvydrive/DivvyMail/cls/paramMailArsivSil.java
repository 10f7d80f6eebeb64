/*
 * Groups a list of string IDs with a language value and a ticket as public fields plus matching
 * accessors; nothing is checked, so an empty or null list is stored as given.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.util.List;

public class paramMailArsivSil {
    public List<String> MailArsivId;
    public clsEnumsDiller Dil;
    public clsTicket Ticket;

    public List<String> getMailArsivId() {
        return MailArsivId;
    }

    public void setMailArsivId(List<String> mailArsivId) {
        MailArsivId = mailArsivId;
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
