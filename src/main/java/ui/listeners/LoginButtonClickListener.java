/*
 * Forwards a click to showLoginLayoutForInstitution on the Giris_Sayfasi given at construction,
 * exactly as SecondLoginButtonClickListener does.
 */
package ui.listeners;

import android.view.View;

import com.miralix.android.divvydrive.Giris_Sayfasi;

public class LoginButtonClickListener implements View.OnClickListener {
    public final Giris_Sayfasi activity;

    public LoginButtonClickListener(Giris_Sayfasi activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoginLayoutForInstitution();
    }
}
