/*
 * Picks user-visible strings per installation by comparing the kurum_id string resource against
 * fixed identifiers. When no identifier matches, each method falls back to the default resource.
 * Every method reads resources fresh from the given Context and keeps no state.
 */
package com.miralix.android.divvydrive.Utils;

import android.content.Context;
import android.os.Build;
import android.text.Html;

import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.R;

public class AppCustomization {

    /**
     * Swaps the title for process_success only for one identifier, and only when the title is null
     * or equals the congratulations string. Any other title passes through, so a custom title
     * stays even for that identifier.
     */
    public static String getSnekarSuccessTitle(Context ctx, String title) {
        String snekarSuccessTitle = title;
        String KURUM_ID = ctx.getString(R.string.kurum_id);
        if (KURUM_ID.equals("CA1E3A11-735B-4A30-87F9-8FC5D8E04B42") && (title == null || title.equals(ctx.getString(R.string.congratulations)))) {
            snekarSuccessTitle = DivvyDriveApp.getContext().getString(R.string.process_success);
        }
        return snekarSuccessTitle;
    }

    public static String showIsTheSharedUserPrivilegesValidText(Context ctx) {
        String myText = ctx.getString(R.string.is_the_shared_user_privileges_valid);
        String KURUM_ID = ctx.getString(R.string.kurum_id);
        if(KURUM_ID.equals("CA1E3A11-735B-4A30-87F9-8FC5D8E04B42")){
            myText = ctx.getString(R.string.is_the_shared_user_privileges_valid_ttbulut);
        }
        return myText;
    }

    /**
     * A chain of equality tests: the first matching identifier picks its menu label, and an
     * unknown or empty kurum_id keeps menu_files.
     */
    public static String showMenuMyWallText(Context ctx) {
        String text = ctx.getString(R.string.menu_files);
        String KURUM_ID = ctx.getString(R.string.kurum_id);
        if (KURUM_ID.equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C"))
            text = ctx.getString(R.string.menu_files_dijitalkasa);
        else if (KURUM_ID.equals("E11F1C74-0F53-425D-8398-783D9D52A094"))
            text = ctx.getString(R.string.say_drive_documents);
        else if (KURUM_ID.equals("CA1E3A11-735B-4A30-87F9-8FC5D8E04B42"))
            text = ctx.getString(R.string.menu_files_ttbulut);

        return text;
    }

    public static String showPWPatternWarningText(Context ctx) {
        String myTxt = ctx.getString(R.string.password_page_message);
        String KURUM_ID = ctx.getString(R.string.kurum_id);
        // For this identifier only the bold tags are removed before parsing; other tags are left
        // to Html.fromHtml.
        if (KURUM_ID.equals("CA1E3A11-735B-4A30-87F9-8FC5D8E04B42")) {
            // Clean text from bold tags
            myTxt = myTxt.replaceAll("<b>", "").replaceAll("</b>", "");
        }

        // Html.fromHtml with a mode flag exists from API 24 on; older devices use the one-argument
        // form. toString() drops all markup, so the result is plain text, e.g. "a<b>b</b>" becomes
        // "ab".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return Html.fromHtml(myTxt, Html.FROM_HTML_MODE_COMPACT).toString();
        else
            return Html.fromHtml(myTxt).toString();
    }
}
