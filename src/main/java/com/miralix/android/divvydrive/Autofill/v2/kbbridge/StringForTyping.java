/*
 * Plain mutable holder. MyAccessibilityService.fillFields compares key with "Şifre" to decide
 * which field gets the value.
 */
package com.miralix.android.divvydrive.Autofill.v2.kbbridge;

/**
 * One value the accessibility service can type into a field: key names the field kind
 * ("E-Posta", "Şifre"), displayName is what the user sees, value is what is typed.
 */
public class StringForTyping {
    public String key;
    public String displayName;
    public String value;
}
