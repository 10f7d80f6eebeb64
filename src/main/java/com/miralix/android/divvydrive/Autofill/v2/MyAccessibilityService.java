/*
 * Watches accessibility events from other apps. When an empty password field gains focus, it
 * starts SimpleAuthActivity for that package. After a choice, NotifyNewData sets dataPending, and
 * the next event from the same package runs fillFields, which sets the text of the fields with
 * ACTION_SET_TEXT. State is shared through static fields: instance links NotifyNewData to the
 * running service, isActive gates new prompts, and KeyboardData.availableFields carries the
 * values.
 */
package com.miralix.android.divvydrive.Autofill.v2;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.miralix.android.divvydrive.Autofill.v2.kbbridge.KeyboardData;
import com.miralix.android.divvydrive.Autofill.v2.kbbridge.StringForTyping;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills saved passwords into other apps through accessibility. When an empty password field gets
 * focus in another app, the password picker (SimpleAuthActivity in accessibility mode) opens for
 * that app; once an entry is picked (AccessibilityIntent, KeyboardData), the user name and password
 * are typed into that app's fields as soon as its window is back.
 */
public class MyAccessibilityService extends AccessibilityService {

    private static final String TAG = "MyAccessibilityService";
    /** KeyboardData key of the password; every other key goes to the user name field. */
    public static final String KEY_PASSWORD = "Şifre";

    /**
     * True while the service may open the picker. SimpleAuthActivity clears it while the picker is
     * open for this service; it is set again once the values are typed or the user moves to
     * another app.
     */
    public static boolean isActive = true;
    /**
     * Set while the service is bound and null after onUnbind. NotifyNewData does nothing while it
     * is null, so a choice made then is never typed.
     */
    public static MyAccessibilityService instance;

    /** Package whose password field opened the picker last. */
    public String targetPackage;
    /** Picked values are waiting to be typed into targetPackage. */
    public boolean dataPending;

    /**
     * Called when the user picked an entry: its values stand in KeyboardData.availableFields.
     */
    public static void NotifyNewData(String domain) {
        Log.i(TAG, "new data for " + domain);
        if (instance != null) {
            instance.dataPending = true;
        }
    }

    @Override
    public void onServiceConnected() {
        super.onServiceConnected();
        instance = this;
        isActive = true;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        instance = null;
        return super.onUnbind(intent);
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event.getPackageName() == null) {
            return;
        }
        String eventPackage = event.getPackageName().toString();
        // Events from this app, including the picker itself, are ignored, so the service never
        // prompts for or fills its own fields.
        if (eventPackage.equals(getPackageName())) {
            return;
        }
        // While values are waiting, every event from the target app retries the fill, and events
        // from other packages are dropped, so no new prompt can open. isActive returns to true
        // only once a fill succeeded.
        if (dataPending) {
            if (eventPackage.equals(targetPackage) && fillFields(getRootInActiveWindow())) {
                dataPending = false;
                isActive = true;
            }
            return;
        }
        if (!isActive) {
            // The picker was left without a choice: offer again once the user is in another app.
            if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED && !eventPackage.equals(targetPackage)) {
                isActive = true;
            }
            return;
        }
        // Only focus events start a prompt. For example, focusing an empty password field in
        // package p sets targetPackage to p and opens the picker with domain p.
        if (event.getEventType() != AccessibilityEvent.TYPE_VIEW_FOCUSED) {
            return;
        }
        AccessibilityNodeInfo source = event.getSource();
        // A password field that already holds text is skipped, so focusing a filled field again
        // does not prompt.
        if (source == null || !source.isPassword() || (source.getText() != null && source.getText().length() > 0)) {
            return;
        }
        targetPackage = eventPackage;
        Intent intent = new Intent(this, SimpleAuthActivity.class);
        intent.putExtra("domain", eventPackage);
        intent.putExtra("IsAccessibilityService", true);
        // Needed because a service has no activity task of its own to start into.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Types the picked values: the password into the first password field, the user name into the
     * last editable field before it.
     */
    public boolean fillFields(AccessibilityNodeInfo root) {
        // Returns false when there are no values or no password field yet. dataPending then stays
        // set, so the next event tries again.
        if (root == null || KeyboardData.availableFields == null) {
            return false;
        }
        List<AccessibilityNodeInfo> editables = new ArrayList<>();
        collectEditables(root, editables);
        int passwordIndex = -1;
        for (int i = 0; i < editables.size(); i++) {
            if (editables.get(i).isPassword()) {
                passwordIndex = i;
                break;
            }
        }
        if (passwordIndex < 0) {
            return false;
        }
        // Worked case: fields [E-Posta, Şifre] with editables [search, user, pass] put the
        // password into pass and the e-mail into user. Every non-password key targets the same
        // field, so with several such keys the last one wins. If the password field is first,
        // user-name values are not typed.
        for (StringForTyping field : KeyboardData.availableFields) {
            if (KEY_PASSWORD.equals(field.key)) {
                setText(editables.get(passwordIndex), field.value);
            } else if (passwordIndex > 0) {
                setText(editables.get(passwordIndex - 1), field.value);
            }
        }
        return true;
    }

    /**
     * Depth-first, so editables come out in view-tree order. fillFields relies on that order to
     * treat the field just before the password as the user name.
     */
    public static void collectEditables(AccessibilityNodeInfo node, List<AccessibilityNodeInfo> out) {
        if (node == null) {
            return;
        }
        if (node.isEditable()) {
            out.add(node);
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            collectEditables(node.getChild(i), out);
        }
    }

    public static void setText(AccessibilityNodeInfo node, String value) {
        Bundle arguments = new Bundle();
        arguments.putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, value);
        node.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, arguments);
    }
}
