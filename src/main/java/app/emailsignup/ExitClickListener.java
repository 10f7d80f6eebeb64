/*
 * A click listener that creates a Cikis with the fragment's current activity; the created object
 * is not kept.
 */
package app.emailsignup;

import android.view.View;

import com.miralix.android.divvydrive.Cikis;
import com.miralix.android.divvydrive.IsBankasi.EmailIleKayit.EmailIleKayitFragment;

// Click listener for the exit button inside EmailIleKayitFragment.
public class ExitClickListener implements View.OnClickListener {

    public final EmailIleKayitFragment fragment;

    public ExitClickListener(EmailIleKayitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // getActivity() returns null once the fragment is detached, so a late click passes null.
        new Cikis(fragment.getActivity());
    }
}
