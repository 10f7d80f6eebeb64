/*
 * Forwards every page selection of a ViewPager to the screen that built the listener, so that
 * screen can move its dot indicator to the new position. Exactly one owner field is non-null,
 * fixed by the constructor used.
 */
package listeners;

import androidx.viewpager.widget.ViewPager;

import com.miralix.android.divvydrive.Giris_Sayfasi;
import com.miralix.android.divvydrive.TanitimSayfasi.TanitimSayfasi_Dialog;

/**
 * Marks the selected slide's dot on an intro slider: the first-run slider of the login screen, or
 * the intro slides opened from help.
 */
public final class SliderPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final Giris_Sayfasi loginScreen;
    public final TanitimSayfasi_Dialog introDialog;

    public SliderPageChangeListener(Giris_Sayfasi loginScreen) {
        this.loginScreen = loginScreen;
        this.introDialog = null;
    }

    public SliderPageChangeListener(TanitimSayfasi_Dialog introDialog) {
        this.loginScreen = null;
        this.introDialog = introDialog;
    }

    @Override
    public void onPageSelected(int position) {
        // The login screen is checked first, and the intro dialog is used only when it is null.
        if (loginScreen != null) {
            loginScreen.updateSliderDots(position);
        } else {
            introDialog.updateDots(position);
        }
    }
}
