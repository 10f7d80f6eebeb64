/*
 * Runs on the UI thread after a successful filter-options response. It hands the returned
 * MailArsivFiltresi, together with the captured account id, option strings and indexes, to the
 * fragment's initMailArsivSecenekleri. The two branches differ only in the last argument, which is
 * the dialog to fill.
 */
package com.miralix.android.divvydrive.DivvyMail.ui;

import com.miralix.android.divvydrive.DivvyMail.cls.MailArsivFiltresiResponse;

import retrofit2.Response;

public class FilterOptionsSuccessTask implements Runnable {
    public final FilterOptionsCallback callback;
    /**
     * The response is kept so that its body is read only when the task runs on the UI thread.
     */
    public final Response<MailArsivFiltresiResponse> response;

    public FilterOptionsSuccessTask(FilterOptionsCallback callback, 
                                   Response<MailArsivFiltresiResponse> response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        // In edit mode the options are shown in the fragment's edit dialog instead of the passed one
        if (callback.isEdit) {
            // The body is read without a check because FilterOptionsCallback creates this task
            // only after it confirms a non-null body whose isSonuc is true.
            callback.fragment.initMailArsivSecenekleri(
                    callback.accountId,
                    response.body().getMailArsivFiltresi(),
                    callback.option1,
                    callback.option2,
                    callback.option3,
                    callback.option4,
                    callback.option5,
                    callback.option6,
                    callback.option7,
                    callback.option8,
                    callback.index1,
                    callback.index2,
                    callback.index3,
                    callback.index4,
                    callback.fragment.editRuleDialog
            );
        } else {
            // Otherwise the dialog passed into FilterOptionsCallback's constructor is filled.
            callback.fragment.initMailArsivSecenekleri(
                    callback.accountId,
                    response.body().getMailArsivFiltresi(),
                    callback.option1,
                    callback.option2,
                    callback.option3,
                    callback.option4,
                    callback.option5,
                    callback.option6,
                    callback.option7,
                    callback.option8,
                    callback.index1,
                    callback.index2,
                    callback.index3,
                    callback.index4,
                    callback.dialog
            );
        }
    }
}
