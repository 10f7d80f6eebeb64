/*
 * Adds nothing of its own: the constructor hands the fragment and sessionId to
 * FoldersFirstCallback, so any change to how the answer is handled belongs there.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi;

/**
 * Callback for the office documents request (DokumanGetir). The answer is handled as the first
 * file listing is: the progress closes, the files are added to Viewed, media entries are marked
 * and the list is refreshed with sessionId, the request id the caller passes.
 */
public class OfficeDocumentsCallback extends FoldersFirstCallback {

    public OfficeDocumentsCallback(Fragment_Folders folders, String sessionId) {
        super(folders, sessionId);
    }
}
