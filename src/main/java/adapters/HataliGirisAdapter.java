/*
 * Adapts a list of clsHataliGiris records to rows of hatali_giris_row_layout for a list view.
 * getCount treats a null list as zero rows. getView reuses convertView and fills its three
 * TextViews from the record. tipAciklamasi turns the Tip code into a string resource by walking
 * the HataliGirisTip values. The adapter reads whatever list it was given, so a caller that swaps
 * or edits the list must call notifyDataSetChanged for the view to follow.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miralix.android.divvydrive.Hatali_Giris.HataliGirisTip;
import com.miralix.android.divvydrive.Hatali_Giris.clsHataliGiris;
import com.miralix.android.divvydrive.R;

import java.util.List;

/**
 * Rows of the failed-login list: date, reason (the Tip code read as HataliGirisTip) and client type.
 * A null list (unreadable answer) shows no rows.
 */
public class HataliGirisAdapter extends BaseAdapter {

    /**
     * May be null. getCount is the only member that checks for that.
     */
    public List<clsHataliGiris> hataliGirisList;
    public Activity activity;
    public LayoutInflater inflater;

    public HataliGirisAdapter(List<clsHataliGiris> hataliGirisList, Activity activity) {
        this.hataliGirisList = hataliGirisList;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return hataliGirisList == null ? 0 : hataliGirisList.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this does not check for a null list. With a null list, getCount is 0,
        // so there is no valid position to ask for.
        return hataliGirisList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled convertView is reused as is. All three fields below are overwritten, so
            // no text from its earlier position is left behind. attachToRoot is false because the
            // list adds the row itself.
            convertView = inflater.inflate(R.layout.hatali_giris_row_layout, parent, false);
        }
        clsHataliGiris hataliGiris = hataliGirisList.get(position);
        ((TextView) convertView.findViewById(R.id.hatali_giris_tarih)).setText(hataliGiris.getTarih());
        ((TextView) convertView.findViewById(R.id.hatali_giris_tip)).setText(tipAciklamasi(hataliGiris.getTip()));
        ((TextView) convertView.findViewById(R.id.hatali_giris_client)).setText(hataliGiris.getClientTuru());
        return convertView;
    }

    /**
     * The reason text for a Tip code; a code that is not a known HataliGirisTip is shown as sent.
     */
    public String tipAciklamasi(String tip) {
        // Indexed by getValue, so the order here must follow the numeric values of HataliGirisTip.
        // A value of 2 picks hatali_giris_tip_sifre_bloke, and every value must stay within 0..5.
        int[] metinler = {R.string.hatali_giris_tip_kullanici_adi_sifre, R.string.hatali_giris_tip_lisans,
                R.string.hatali_giris_tip_sifre_bloke, R.string.hatali_giris_tip_islem_hatasi,
                R.string.hatali_giris_tip_duraklatildi, R.string.hatali_giris_tip_hizmet_sonlandirildi};
        for (HataliGirisTip hataliGirisTip : HataliGirisTip.values()) {
            // A code matches either as its number ("2") or as its constant name. A null tip
            // matches neither and is returned as null.
            if (String.valueOf(hataliGirisTip.getValue()).equals(tip) || hataliGirisTip.name().equals(tip)) {
                return activity.getString(metinler[hataliGirisTip.getValue()]);
            }
        }
        return tip;
    }
}
