/*
 * Shows the about screen: the app logo, a title built from the application name, the installed
 * version and a list of agreements loaded from a web service. onCreate starts the SozlesmelerGetir
 * task before any view exists. Its onPostExecute later fills recyclerView, using the recyclerView
 * and itemClickListener that onCreateView assigns. Tapping an agreement opens it in a
 * SozlesmeViewer dialog, and a circular progress indicator is shown while the request runs.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.Model.OrtakMedyaModel;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sozlesmeler_Sayfasi.SozlesmeViewer;
import com.miralix.android.divvydrive.Sozlesmeler_Sayfasi.SozlesmelerAdapter;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.Animations;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.WebRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Hakkinda_Fragment extends Fragment {
	public View rootView;
	public TextView versionText, titleText;
	public ImageView logoImage;
	public RecyclerView recyclerView;
	public SozlesmelerAdapter.SettingsItemClickListener itemClickListener;
	/**
	 * Created in the first onPostExecute and only appended to after that; itemClickListener reads
	 * from it by tapped position.
	 */
	public List<OrtakMedyaModel> mediaList;
	public SozlesmelerAdapter adapter;
	/**
	 * Created and shown in onPreExecute, then dismissed at the end of onPostExecute.
	 */
	public CircularProgress progress;

	/**
	 * Every construction sets SettingsFragment.prev_root to true.
	 */
	public Hakkinda_Fragment(){ SettingsFragment.prev_root = true; }

	/**
	 * Reads versionName of this app's own package and shows it after "V ". It needs versionText,
	 * so onCreateView calls it only after the view lookups.
	 */
	public void init() {
		PackageManager pm = getActivity().getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = pm.getPackageInfo(getActivity().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		String version = packageInfo.versionName;
		versionText.setText("V " + version);
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		
		MainActivity.toolbar_title.setText(getString(R.string.settings_legal_privacy));

		// Starts the request as soon as the fragment is created, before onCreateView assigns the
		// recyclerView and itemClickListener that the task's result handler uses.
		SozlesmelerGetir task = new SozlesmelerGetir();
		task.execute();


		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.clear();
	}

	
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(com.miralix.android.divvydrive.R.layout.sozlesmeler_hakkinda_layout, null);
		
		versionText = (TextView) rootView.findViewById(R.id.version);
		logoImage = (ImageView) rootView.findViewById(R.id.logo);
		titleText = (TextView) rootView.findViewById(R.id.title);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);

		// For this one application_name, a fixed logo drawable is shown at 100 dp high and tinted
		// with screenModeColor in SRC_IN mode, so only the logo's shape takes the colour.
		if ((getString(R.string.application_name)).equals("Dijital Kasa")) {
			logoImage.getLayoutParams().height = Functions.getInstance(getActivity()).dpToPx(100);
			Picasso.get().load(R.drawable.isbank_footer_logo).into(logoImage);
			logoImage.setColorFilter(ContextCompat.getColor(getActivity(), R.color.screenModeColor), PorterDuff.Mode.SRC_IN);
		} else {
			// The drawable is looked up by the name in app_logo in this app's package.
			// getIdentifier returns 0 when nothing matches.
			int logoResource = getResources().getIdentifier(getString(R.string.app_logo), "drawable", getActivity().getPackageName());
			Picasso.get().load(logoResource).into(logoImage);
		}


		// The title is the application name, a space, then the settings_title_application string.
		titleText.setText(getString(R.string.application_name) + " " + getString(R.string.settings_title_application));

		init();
		
		itemClickListener = new SozlesmelerAdapter.SettingsItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				SozlesmeViewer viewer = new SozlesmeViewer();
				// Opens the agreement at the tapped position of mediaList in a new SozlesmeViewer
				// dialog.
				viewer.setParameter(mediaList.get(position));
				viewer.show(getFragmentManager(), "");
			}
		};
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		
		rootView.startAnimation(Animations.getInstance(getActivity()).getPrevPage());
		
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		MainActivity.fab.hide();
		AppConnectController.getInstance().viewStarted(getActivity(), "Hakkinda_Fragment");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		AppConnectController.getInstance().viewStopped(getActivity(), "Hakkinda_Fragment");
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {}

	public class SozlesmelerGetir extends AsyncTask<String, Void, String> {

		@Override
		public void onPreExecute() {
			progress = new CircularProgress(getActivity());
			progress.ShowCircularProgress();
		}

		@Override
		public String doInBackground(String... arg0) {
			// Builds the request body as tilde-separated fields: ticket, krmRef, user name, the
			// number 7, then the default locale's language code. For an English locale it ends in
			// "~7~en".
			StringBuilder param = new StringBuilder();
			param.append(Ticket.getWholeTicket(getActivity()) + "~");
			param.append(Ticket.getKrmRef(getActivity()) + "~");
			param.append(Ticket.getUsrNm(getActivity()) + "~");
			param.append(7 + "~");
			
			param = param.append(String.format(Locale.ROOT, Locale.getDefault().getLanguage()));
			// The raw response string goes to onPostExecute on the main thread.
			String response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKullanicininSozlesmeListesiniGetir(), param.toString());
			return response;
		}

		@Override
		public void onPostExecute(String jsonObject) {
			// Created lazily, so a later run keeps appending to the same list.
			if(mediaList == null) {
				mediaList = new ArrayList<OrtakMedyaModel>();
			}
			
			// An empty response skips parsing and leaves the list as it is, and a null parse
			// result is handled the same way.
			if(!jsonObject.equals("")){
				ArrayList<OrtakMedyaModel> sozlesmeler = ConvertTypes.getInstance().parseJsonOrtakMedyaList(jsonObject, false);
				if(sozlesmeler != null) {
					// Each successful run attaches a new adapter built over mediaList, then
					// appends the parsed agreements to that same list.
					adapter = new SozlesmelerAdapter(getActivity(), mediaList, itemClickListener);
					recyclerView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					
					mediaList.addAll(sozlesmeler);
				}
			}
			
			// Dismissed on every path, including empty responses and a null parse result.
			progress.DismissCircularProgress();
		}
	}
}
