/*
 * A click listener that shows the dialog returned by SSS_Dialog.getInstance() through the
 * fragment's fragment manager, tagged "SSS".
 */
package app.emailsignup;

import android.view.View;

import com.miralix.android.divvydrive.IsBankasi.EmailIleKayit.EmailIleKayitFragment;
import com.miralix.android.divvydrive.SSS_Sayfasi.SSS_Dialog;

// Shows the FAQ dialog on click.
public class FaqClickListener implements View.OnClickListener {

    public final EmailIleKayitFragment fragment;

    public FaqClickListener(EmailIleKayitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SSS_Dialog dialog = SSS_Dialog.getInstance();
        // The tag lets the fragment manager find the shown dialog by name later.
        dialog.show(fragment.getFragmentManager(), "SSS");
    }
}
