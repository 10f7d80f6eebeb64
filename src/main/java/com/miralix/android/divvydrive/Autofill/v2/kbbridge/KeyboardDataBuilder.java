/*
 * Collects key, display-name and value triples in order and publishes them as a single list
 * through the static KeyboardData.availableFields field when commit is called.
 */
package com.miralix.android.divvydrive.Autofill.v2.kbbridge;

import java.util.ArrayList;

/**
 * Builder class for the communication between the autofill service and the keyboard.
 */
public class KeyboardDataBuilder {

    public ArrayList<StringForTyping> stringsForTyping = new ArrayList<StringForTyping>();

    public void addString(String key, String displayName, String value){
        StringForTyping string = new StringForTyping();
        string.key = key;
        string.displayName = displayName;
        string.value = value;
        this.stringsForTyping.add(string);
    }

    public void commit(){
        // The list reference is handed over rather than a copy, so strings added after commit also
        // appear in the published field.
        KeyboardData.availableFields = this.stringsForTyping;
    }
}
