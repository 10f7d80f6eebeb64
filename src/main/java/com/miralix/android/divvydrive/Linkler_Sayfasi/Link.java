/*
 * Holds a File together with eight String values (ticket, linkId, linkOlusturmaTarihi,
 * sonIndirmeZamani, indirebilmeSuresi, indirebilmeSayisi, kalanIndirebilmeSayisi, indirmeSifresi).
 * Each setter stores its argument as given and each getter returns it, with no parsing, conversion
 * or checks, so every value stays null until set.
 */
package com.miralix.android.divvydrive.Linkler_Sayfasi;

import com.miralix.android.divvydrive.File;

/**
 * Link keeps Object's equals, so selectedLinks.contains in LinkListesiAdapter matches only the
 * same instance, not another Link with equal fields.
 */
public class Link {

    public File file;
    public String ticket;
    public String linkId;
    public String linkOlusturmaTarihi;
    public String sonIndirmeZamani;
    public String indirebilmeSuresi;
    public String indirebilmeSayisi;
    public String kalanIndirebilmeSayisi;
    public String indirmeSifresi;

    /**
     * LinkListesiAdapter calls getAdi on this result while binding, so any Link it shows needs a
     * non-null file.
     */
    public File getFile() {
        return file;
    }
    public String getTicket() {
        return ticket;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getLinkOlusturmaTarihi() {
        return linkOlusturmaTarihi;
    }

    public String getSonIndirmeZamani() {
        return sonIndirmeZamani;
    }

    public String getIndirebilmeSuresi() {
        return indirebilmeSuresi;
    }

    public String getIndirebilmeSayisi() {
        return indirebilmeSayisi;
    }

    public String getKalanIndirebilmeSayisi() {
        return kalanIndirebilmeSayisi;
    }

    public String getIndirmeSifresi() {
        return indirmeSifresi;
    }


    public void setFile(File file) {
        this.file = file;
    }
    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setLinkId(String linkID) {
        this.linkId = linkID;
    }

    public void setLinkOlusturmaTarihi(String linkOlusturmaTarihi) {
        this.linkOlusturmaTarihi = linkOlusturmaTarihi;
    }

    public void setSonIndirmeZamani(String sonIndirmeZamani) {
        this.sonIndirmeZamani = sonIndirmeZamani;
    }

    public void setIndirebilmeSuresi(String indirebilmeSuresi) {
        this.indirebilmeSuresi = indirebilmeSuresi;
    }

    public void setIndirebilmeSayisi(String indirebilmeSayisi) {
        this.indirebilmeSayisi = indirebilmeSayisi;
    }

    public void setKalanIndirebilmeSayisi(String kalanIndirebilmeSayisi) {
        this.kalanIndirebilmeSayisi = kalanIndirebilmeSayisi;
    }

    public void setIndirmeSifresi(String indirmeSifresi) {
        this.indirmeSifresi = indirmeSifresi;
    }
}
