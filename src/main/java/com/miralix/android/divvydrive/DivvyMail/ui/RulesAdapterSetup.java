/*
 * Runs on the UI thread to put the rule list from a server response into the RulesCallback's
 * RecyclerView. It keeps the response so that RuleItemClickListener and RuleMenuItemClickListener
 * can later look up a rule's ID by adapter position in the same list.
 */
package com.miralix.android.divvydrive.DivvyMail.ui;

import com.miralix.android.divvydrive.DivvyMail.adapter.MailArsivKurallariAdapter;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailArsivFiltreleri;

import java.util.List;

import retrofit2.Response;

public class RulesAdapterSetup implements Runnable {
    public final RulesCallback callback;
    public final Response<List<clsMailArsivFiltreleri>> response;

    public RulesAdapterSetup(RulesCallback callback, Response<List<clsMailArsivFiltreleri>> response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        MailArsivKurallariAdapter adapter = new MailArsivKurallariAdapter(
                callback.fragment.getActivity(),
                response.body(),
                new RuleItemClickListener(this)
        );
        callback.rulesView.setAdapter(adapter);
    }
}
