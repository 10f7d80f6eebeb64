/*
 * Mutable holder for one folder entry together with the data needed to reach it: a ticket string,
 * user and server fields, the folder's id and name and those of its top folder, two boolean flags,
 * and the whole ticket as a JSONObject. Every field is public and has a getter and setter that
 * pass the value straight through, with no checks.
 */
package com.miralix.android.divvydrive.Ortak_Klasuf6rler_Sayfasu131.model;

import org.json.JSONObject;

public class PublicFolder {

    public String ticket;
    public long user_id;
    public String server_address;
    public String user_name;
    public long id;
    public String folder_name;
    public long top_folder_id;
    public String top_folder_name;
    /**
     * Both flags start false, so an instance whose flags were never set reads as having neither.
     */
    public boolean dosyaGonderme;
    public boolean dosyaOkuma;
    /**
     * Its only accessors are isSubHeaderItem and setSubHeaderItem; no getter or setter carries the
     * field's own name.
     */
    public boolean satirBaslik;
    /**
     * Stored by reference: the setter keeps the caller's object, so later changes made to that
     * JSONObject show through the getter, and the other way round. It is separate from the ticket
     * String, and nothing here keeps the two consistent.
     */
    public JSONObject whole_ticket_json;

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getServer_address() {
        return server_address;
    }

    public void setServer_address(String server_address) {
        this.server_address = server_address;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFolder_name() {
        return folder_name;
    }

    public void setFolder_name(String folder_name) {
        this.folder_name = folder_name;
    }

    public long getTop_folder_id() {
        return top_folder_id;
    }

    public void setTop_folder_id(long top_folder_id) {
        this.top_folder_id = top_folder_id;
    }

    public String getTop_folder_name() {
        return top_folder_name;
    }

    public void setTop_folder_name(String top_folder_name) {
        this.top_folder_name = top_folder_name;
    }

    public boolean isSubHeaderItem() {
        return satirBaslik;
    }

    public void setSubHeaderItem(boolean satirBaslik) {
        this.satirBaslik = satirBaslik;
    }

    public boolean isDosyaGonderme() {
        return dosyaGonderme;
    }

    public void setDosyaGonderme(boolean dosyaGonderme) {
        this.dosyaGonderme = dosyaGonderme;
    }

    public boolean isDosyaOkuma() {
        return dosyaOkuma;
    }

    public void setDosyaOkuma(boolean dosyaOkuma) {
        this.dosyaOkuma = dosyaOkuma;
    }

    public JSONObject getWhole_ticket_json() {
        return whole_ticket_json;
    }

    public void setWhole_ticket_json(JSONObject whole_ticket_json) {
        this.whole_ticket_json = whole_ticket_json;
    }
}
