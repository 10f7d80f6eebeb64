/*
 * Static fields shared between the picker and MyAccessibilityService. fillFields reads
 * availableFields, and its values stay until something assigns new ones.
 */
package com.miralix.android.divvydrive.Autofill.v2.kbbridge;

import java.util.ArrayList;
import java.util.List;

/**
 * Values picked in AccessibilityIntent, handed to MyAccessibilityService, which types them into
 * the other app's fields.
 */
public class KeyboardData {
    public static List<StringForTyping> availableFields = new ArrayList<>();
    public static String entryId;
    public static String entryName;
}
