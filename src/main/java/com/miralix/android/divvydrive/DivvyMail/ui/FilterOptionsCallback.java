/*
 * Receives the server response that lists mail archive filter options and routes it to the UI
 * thread. The constructor captures everything the rule dialog needs in order to be rebuilt: an
 * edit flag, the account id, eight option strings, four indexes and a dialog.
 * FilterOptionsSuccessTask forwards these unchanged to initMailArsivSecenekleri. A successful
 * response runs that task, while a null body or a false isSonuc runs FilterOptionsErrorTask.
 */
package com.miralix.android.divvydrive.DivvyMail.ui;

import android.app.Dialog;

import com.miralix.android.divvydrive.DivvyMail.cls.MailArsivFiltresiResponse;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FilterOptionsCallback implements Callback<MailArsivFiltresiResponse> {
    public final MailKlasorleriFragment fragment;
    /**
     * When true, the success task fills the fragment's editRuleDialog and ignores the dialog
     * field.
     */
    public final Boolean isEdit;
    public final String accountId;
    /**
     * The fields option1 to option8 and index1 to index4 are only stored here and are passed
     * through in order to initMailArsivSecenekleri.
     */
    public final String option1;
    public final String option2;
    public final String option3;
    public final String option4;
    public final String option5;
    public final String option6;
    public final String option7;
    public final String option8;
    public final int index1;
    public final int index2;
    public final int index3;
    public final int index4;
    public final Dialog dialog;

    public FilterOptionsCallback(MailKlasorleriFragment fragment, Boolean isEdit, 
                                String accountId, String option1, String option2, 
                                String option3, String option4, String option5, 
                                String option6, String option7, String option8,
                                int index1, int index2, int index3, int index4, 
                                Dialog dialog) {
        this.fragment = fragment;
        this.isEdit = isEdit;
        this.accountId = accountId;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.option5 = option5;
        this.option6 = option6;
        this.option7 = option7;
        this.option8 = option8;
        this.index1 = index1;
        this.index2 = index2;
        this.index3 = index3;
        this.index4 = index4;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<MailArsivFiltresiResponse> call, Response<MailArsivFiltresiResponse> response) {
        if (response.body() != null && response.body().isSonuc()) {
            fragment.getActivity().runOnUiThread(new FilterOptionsSuccessTask(this, response));
        } else {
            fragment.getActivity().runOnUiThread(new FilterOptionsErrorTask(this));
        }
    }

    @Override
    public void onFailure(Call<MailArsivFiltresiResponse> call, Throwable t) {
        // A transport failure does not run FilterOptionsErrorTask, so this path does not itself
        // dismiss the rule dialogs.
        Functions.retrofitOnFailure(fragment.getActivity(), fragment.progress, fragment.sneaker, fragment.getString(R.string.not_success));
    }
}
