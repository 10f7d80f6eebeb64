/*
 * Binds a list of MailAccountModel to list rows, showing only each account's address. The list
 * reference is kept as given, so callers that change it must call notifyDataSetChanged.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.MailAyarlaru131;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miralix.android.divvydrive.R;

import java.util.List;

public class MailAccountListAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public List<MailAccountModel> accounts;

    public MailAccountListAdapter(Activity activity, List<MailAccountModel> models) {
        this.accounts = models;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public MailAccountModel getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows are told apart by position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is not reused.
        View listRow = inflater.inflate(R.layout.mail_account_item_row_layout, null);

        TextView mailAdresi = (TextView)listRow.findViewById(R.id.account_row_tv);
        mailAdresi.setText(accounts.get(position).getMailAdresi());

        return listRow;
    }
}
