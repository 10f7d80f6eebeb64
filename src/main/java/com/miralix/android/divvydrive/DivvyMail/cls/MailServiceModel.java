/*
 * Keeps a hard-coded list of five entries in a static list, plus a lazily created shared instance.
 * Creating any instance while the list is null calls servisBuilder, which fills the list with five
 * new instances built from parallel arrays. getInstance and the constructor both depend on this
 * static state rather than on arguments.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

import java.util.ArrayList;

public class MailServiceModel {
    public String kullanıcıAdi;
    public String ePostaAdresi;
    public Boolean varsayilanMi;
    /**
     * Created on the first getInstance call. Its own name, address and flag are never set here, so
     * they stay null.
     */
    public static MailServiceModel instance = null;

    public static ArrayList<MailServiceModel> servisList = null;

    public MailServiceModel() {
        // servisBuilder assigns servisList before its loop calls this constructor, so the nested
        // calls see a non-null list and do not rebuild it or recurse.
        if (servisList == null) {
            servisBuilder();
        }
    }

    public static MailServiceModel getInstance(){
        if(instance == null){
            instance = new MailServiceModel();
        }
        return instance;
    }

    /**
     * Each call replaces any existing list. The arrays are read at the same index i, with the loop
     * bound taken from kullanıcıAdi, so a shorter array would throw
     * ArrayIndexOutOfBoundsException. The entry at index 3 is the only one whose flag is true.
     */
    public static ArrayList<MailServiceModel> servisBuilder(){
        servisList = new ArrayList<>();
        int [] id = {0, 1, 2, 3, 4};
        String [] kullanıcıAdi = {"Hotmail","Gmail","Example Mail","Sirket Mail","Ornek Mail"};
        String [] ePostaAdresi = {"example@hotmail.com","example@gmail.com","example@gmail.com","example@gmail.com","example@gmail.com"};
        Boolean [] varsayilanMi = {false,false,false,true,false};

        for(int i = 0; i < kullanıcıAdi.length; i++){
            MailServiceModel welcome = new MailServiceModel();
            welcome.setKullanıcıAdi(kullanıcıAdi[i]);
            welcome.setePostaAdresi(ePostaAdresi[i]);
            welcome.setVarsayilanMi(varsayilanMi[i]);
            welcome.setId(id[i]);
            servisList.add(welcome);
        }
        return servisList;
    }

    public String getKullanıcıAdi() {
        return kullanıcıAdi;
    }

    public Boolean getVarsayilanMi() {
        return varsayilanMi;
    }

    public String getePostaAdresi() {
        return ePostaAdresi;
    }

    public void setKullanıcıAdi(String kullanıcıAdi) {
        this.kullanıcıAdi = kullanıcıAdi;
    }

    public void setVarsayilanMi(Boolean varsayilanMi) {
        this.varsayilanMi = varsayilanMi;
    }

    public void setePostaAdresi(String ePostaAdresi) {
        this.ePostaAdresi = ePostaAdresi;
    }

    public int getId(int id) {
        return id;
    }

    // The id is not stored.
    public void setId(int id) {
    }
}
