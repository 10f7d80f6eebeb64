/*
 * Click handler for the quick-delete button. It keeps the fragment, the view used later to anchor
 * result messages, and the two switches. On each click it shows either a final warning dialog or,
 * when nothing is selected, a toast. ConfirmDeleteListener handles the warning's answer and reads
 * these fields back.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131;

import android.view.View;
import android.widget.Toast;

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;

public class DeleteButtonClickListener implements View.OnClickListener {
    public final KullanimBilgileriFragment fragment;
    public final View view;
    public final SwitchButton altFolderSwitch, permanentDeleteSwitch;

    public DeleteButtonClickListener(KullanimBilgileriFragment fragment,
                              View view,
                              SwitchButton altFolderSwitch,
                              SwitchButton permanentDeleteSwitch) {
        this.fragment = fragment;
        this.view = view;
        this.altFolderSwitch = altFolderSwitch;
        this.permanentDeleteSwitch = permanentDeleteSwitch;
    }

    @Override
    public void onClick(View v) {
        // A new list is made on every click and filled only if the user confirms, so ids from an
        // earlier click are not carried into this request.
        final ArrayList<Integer> folderIds = new ArrayList<>();
        if (fragment.selectedFolders.size() > 0) {
            Functions.alertDialog(fragment.getActivity(),
                    fragment.getString(R.string.warning_title),
                    fragment.getString(R.string.fast_delete_last_warning),
                    fragment.getString(R.string.alert_ok),
                    fragment.getString(R.string.alert_abort),
                    new ConfirmDeleteListener(this, folderIds));
        } else {
            Toast.makeText(fragment.getActivity(), "Lütfen önce seçim yapınız.", Toast.LENGTH_LONG).show();
        }
    }
}
