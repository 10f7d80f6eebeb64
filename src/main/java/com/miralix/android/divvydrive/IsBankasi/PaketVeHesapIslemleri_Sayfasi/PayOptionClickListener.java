/*
 * Click handler that opens a two-button alert asking which card to pay with.
 * PayOptionDialogListener receives the answer and reads the fragment and dialog fields kept here
 * through its back reference.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;

/**
 * Tıklanınca hangi kartla ödeme yapılacağını soran diyaloğu açar.
 */
class PayOptionClickListener implements View.OnClickListener {
    final MusteriHesaplari_Fragment fragment;
    final Dialog dialog;

    PayOptionClickListener(MusteriHesaplari_Fragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Activity activity = fragment.activity;
        // The positive label is the registered-card option and the negative label the other-card
        // option; PayOptionDialogListener maps its two callbacks in that same order. The remaining
        // flags, the white colour and the blue button drawable are passed straight through.
        Functions.alertDialog(
                activity,
                activity.getString(R.string.warning_title),
                fragment.activity.getString(R.string.pay_now_with_which_card),
                false,
                fragment.activity.getString(R.string.pay_registered_credit_card),
                fragment.activity.getString(R.string.pay_other_credit_card),
                Color.parseColor("#FFFFFF"),
                R.drawable.blue_button,
                true,
                new PayOptionDialogListener(this)
        );
    }
}
