/*
 * Forwards a click to showLoginLayoutForInstitution on the Giris_Sayfasi given at construction,
 * the same action as LoginButtonClickListener.
 */
package ui.listeners;

import android.view.View;

import com.miralix.android.divvydrive.Giris_Sayfasi;

public class SecondLoginButtonClickListener implements View.OnClickListener {
    public final Giris_Sayfasi activity;

    public SecondLoginButtonClickListener(Giris_Sayfasi activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoginLayoutForInstitution();
    }
}
