/*
 * Lists folders for the pictures page, one row per map whose "Adi" entry is shown as text and
 * whose "ID" identifies the folder. A row's detail button records that folder and shows one bottom
 * dialog shared by all rows. Confirming the dialog hands the folder's ID to Fragment_Folders and
 * replaces content_frame with a RootFragment1 on the back stack. isOnFileList is set true once
 * that transaction is committed.
 */
package com.miralix.android.divvydrive.Fotograflar_Sayfasi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Fragment_Folders;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.RootFragment1;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import helpers.WindowBackgroundHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class ImageKlasorListesiAdapter extends BaseAdapter {
	public Activity activity;
	public LayoutInflater inflater;
	public ArrayList<HashMap<String, String>> items;
	/**
	 * Stays "-1" until a row's detail button is tapped. After that it holds the last tapped
	 * folder's ID.
	 */
	public String clicked_id = "-1";
	public String title = "";
	/**
	 * Built once in the constructor and reused for every row. Only its name text changes per tap.
	 */
	public Dialog dialog;

	/**
	 * Static, so it is shared by every adapter. It is false while navigation starts and true after
	 * the folder list is committed.
	 */
	public static boolean isOnFileList;


	public ImageKlasorListesiAdapter(Activity a, ArrayList<HashMap<String, String>> items1) {
		inflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		activity = a;
		items = items1;
		InitializeDialog(a);
	}

	public void InitializeDialog(Activity a) {
		dialog = new Dialog(a);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // before setContentView
		dialog.setContentView(R.layout.open_media_in_folder_dialog_layout);
		WindowBackgroundHelper.apply(-1, dialog.getWindow());
		WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
		wmlp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		// With BOTTOM gravity, y lifts the dialog 50 pixels up from the bottom edge.
		wmlp.y = 50; // y position
		dialog.getWindow().setAttributes(wmlp);
		// Back and outside taps do not close it; only the two buttons dismiss it.
		dialog.setCancelable(false);
		TextView get_in_folder = (TextView) dialog.findViewById(R.id.get_in_folder_list_id);
		TextView cancel_btn = (TextView) dialog.findViewById(R.id.l_cancel_id);
		get_in_folder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				isOnFileList = false;
				dialog.dismiss();
				OpenFolderList();
			}
		});
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Marks the first navigation item checked, uses the stored title for the toolbar, and points
	 * Fragment_Folders at the stored folder before RootFragment1 is shown.
	 */
	public void OpenFolderList() {
		MainActivity.navigationView.getMenu().getItem(0).setChecked(true);
		MainActivity.toolbar_title.setText(title);
		MainActivity.id = R.id.nav_duvarim;
		Fragment_Folders.selectedFolderID = clicked_id;
		Fragment_Folders.main_id_list.add("-1");
		FragmentManager fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
		// Start a new FragmentTransaction
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		RootFragment1 fragment = new RootFragment1();
		// Add the fragment to the activity, pushing this transaction
		// on to the back stack.
		fragmentTransaction.replace(R.id.content_frame, fragment);
		fragmentTransaction.addToBackStack(null);
		// commit schedules the transaction. isOnFileList is set right after scheduling, not after
		// the fragment appears.
		fragmentTransaction.commit();
		isOnFileList = true;

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int whichItem) {
		return items.get(whichItem);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, and convertView is not reused.
		View vi = inflater.inflate(R.layout.satir_for_ozel_klasor_listesi, null);
		ImageView imageview = (ImageView) vi.findViewById(R.id.imageView);
		TextView textview = (TextView) vi.findViewById(R.id.textView);
		LinearLayout detail_action = (LinearLayout) vi.findViewById(R.id.detail_action);
		final HashMap<String, String> item = items.get(position);
		textview.setText(item.get("Adi").toString());
		imageview.setImageResource(activity.getResources().getIdentifier("folder", "drawable", activity.getPackageName()));
		detail_action.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Stores this row's name and ID in the adapter fields that OpenFolderList reads,
				// overwriting any earlier tap.
				title = item.get("Adi");
				clicked_id = item.get("ID");
				TextView file_name = (TextView) dialog.findViewById(R.id.l_file_name_id);
				file_name.setText(item.get("Adi"));
				dialog.show();

			}
		});

		return vi;
	}

}
