/*
 * Runnable that reloads the archive filter list on the UI thread. It passes the fragment's static
 * hesapID, its rulesList and the callback's sneaker to MailArsivFiltreleriListesiGetir.
 */
package com.miralix.android.divvydrive.DivvyMail.ui;

public class FilterListRefreshTask implements Runnable {
    public final FilterListCallback callback;

    public FilterListRefreshTask(FilterListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.MailArsivFiltreleriListesiGetir(
                MailKlasorleriFragment.hesapID,
                callback.fragment.rulesList,
                callback.sneaker);
    }
}
