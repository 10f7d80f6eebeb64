/*
 * Carries the four arguments of one request, with plain accessors and no checks: language,
 * MailArsivId, a clsDivvyDriveKlasorSemaParametreleri object and a ticket. The setters store the
 * given references, so if a caller later changes the Param or Ticket object, this holder carries
 * the changed object.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsDivvyDriveKlasorSemaParametreleri;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramArsivdenMailIcerigiGetir
{
    public clsEnumsDiller                 Dil;
    public String                         MailArsivId;
    public clsDivvyDriveKlasorSemaParametreleri Param;
    public clsTicket                      Ticket;

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public String getMailArsivId() {
        return MailArsivId;
    }

    public clsDivvyDriveKlasorSemaParametreleri getParam() {
        return Param;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setDil(clsEnumsDiller dil) {
        Dil = dil;
    }

    public void setMailArsivId(String mailArsivId) {
        MailArsivId = mailArsivId;
    }

    public void setParam(clsDivvyDriveKlasorSemaParametreleri param) {
        Param = param;
    }

    public void setTicket(clsTicket ticket) {
        Ticket = ticket;
    }
}
