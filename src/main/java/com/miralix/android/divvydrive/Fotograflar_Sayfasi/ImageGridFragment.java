/*
 * Shows the user's media files in a paged grid, with a toolbar search and a viewer that opens on
 * tap. onCreate starts an ImageLoadTask for the first page and wires the shared toolbar search.
 * The task builds a '~'-separated request on the UI thread, calls the media service in the
 * background, and appends the parsed files to the static image_list when it finishes. Scrolling
 * exactly to the bottom loads the next page while page_count does not pass total_page_numbers. A
 * submitted query fills search_list, which then replaces image_list both for the adapter and for
 * MedyaItemActivity. The viewer reports back through mediaListener, which can reload from page 1.
 */
package com.miralix.android.divvydrive.Fotograflar_Sayfasi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.Medyalar_Sayfasi.MedyaItemActivity;
import com.miralix.android.divvydrive.Medyalar_Sayfasi.MedyaModel;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;
import paging.PageOffsetCalculator;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class ImageGridFragment extends Fragment {
	public View rootView;
	public ImageAdapter imageAdapter;
	public static int gridViewPosition;
	public GridView gridView;
	public Sneaker sneaker;
	/**
	 * Request code passed to startActivityForResult when a grid item opens the viewer.
	 */
	public final int MEDYA_VIEWER_REQUEST = 666;
	/**
	 * Refreshed in onCreate and sent as the first '~' field of every page request.
	 */
	public static String wholeTicket;
	/**
	 * Null until the first non-empty response is parsed, and computed only once per instance. The
	 * scroll listener compares page_count against it.
	 */
	public BigInteger total_page_numbers = null;
	/**
	 * Pages are appended here by ImageLoadTask on the UI thread, and onCreate clears it. While a
	 * search is active, search_list holds the subset currently shown.
	 */
	public static ArrayList<File_Folder> image_list = new ArrayList<>();
	/**
	 * An empty list means no search is active. The adapter and the viewer then use image_list.
	 */
	public static ArrayList<File_Folder> search_list = new ArrayList<>();
	/**
	 * selectedPosition is the grid's first visible position, saved on each page load and search.
	 * onResume scrolls back to it.
	 */
	public static int selectedPosition = 0, selectedFolderImagePosition = 0;
	public MedyaModel.MedyaModelListener mediaListener;
	/**
	 * Sent as the second '~' field of the request body.
	 */
	public static JSONObject divvy_drive_param = null;
	public static boolean klasoreGitMi = false;
	public static String klasorRef = "", klasorAdi = "";
	public String selectedFolderID;

	public SearchView searchView;

	/**
	 * Keeps image_list order and matches by substring on each name, after both the name and the
	 * query pass through trCharReplace. Only pages loaded so far are searched.
	 */
	public ArrayList<File_Folder> filter(String searchText) {
		ArrayList<File_Folder> new_filtered_notes = new ArrayList<>();
		Functions func = Functions.getInstance(getActivity());
		for (File_Folder ff : image_list) {
			if (func.trCharReplace(ff.getAdi()).contains(func.trCharReplace(searchText)))
				new_filtered_notes.add(ff);
		}
		return new_filtered_notes;
	}

	/**
	 * Called from every onResume, and each call replaces the previous item listener on the grid.
	 */
	public void gridViewItemClick() {
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Open the clicked item in MedyaItemActivity
				MainActivity.ticketIsDeleted = false;
				final CircularProgress progress;
				progress = new CircularProgress(getActivity());
				progress.ShowCircularProgress();
				// Disabling the grid stops a second tap from launching another viewer during the
				// 1.5 s delay below.
				gridView.setEnabled(false);
				gridView.setClickable(false);
				// The tapped position is an index into whichever list the adapter shows.
				// onPostExecute uses the same non-empty search_list rule, so the index and the
				// list handed to MedyaModel stay in step.
				if (search_list != null && search_list.size() > 0) {
					MedyaModel.getInstance().setList(search_list, mediaListener);
				} else
					MedyaModel.getInstance().setList(image_list, mediaListener);
				CommonFeaturesController.setIsExternalIntent(true);
				Intent i = new Intent(getActivity(), MedyaItemActivity.class);
				i.putExtra("position", position);
				startActivityForResult(i, MEDYA_VIEWER_REQUEST);
				// TO prevent cliking the button before MedyaItemActivity is
				// started
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						gridView.setEnabled(true);
						gridView.setClickable(true);
						if (progress.isShowing())
							progress.DismissCircularProgress();
					}
				}, 1500);

			}
		});
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A retained instance keeps page_count, total_record and total_page_numbers across
		// configuration changes.
		setRetainInstance(true);
		setHasOptionsMenu(true);
		// image_list is static and shared by every instance. It is cleared so the first page is
		// not appended to files left by an earlier grid.
		image_list.clear();
		wholeTicket = Ticket.getWholeTicket(getActivity());
		divvy_drive_param = Ticket.getMyDivvyDriveParam(getActivity());
		try {
			new ImageLoadTask(page_count).execute();
		} catch (Exception e) {

		}
		// This must run here, because onCreateView and onResume read searchView, which
		// searchForToolbar assigns.
		searchForToolbar();
		// Shows the returned message and reloads the images when requested
		mediaListener = new MedyaModel.MedyaModelListener() {
			@Override
			public void onReturn(boolean success, String message, boolean reloadPage) {
				if (success) {
					sneaker.success(message);

				}
				// A reload replaces the list and resets page_count, so it fetches page 1 again.
				if (reloadPage) {
					// total_page_numbers and total_record are not reset, so the reload keeps the
					// paging limits from the first load.
					image_list = new ArrayList<File_Folder>();
					page_count = 1;
					new ImageLoadTask(page_count).execute();
				}
			}
		};
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.actionbarfordefault, menu);
		menu.clear();
		MenuItem mitem2 = menu.findItem(R.id.search);
		if (mitem2 != null)
			mitem2.setVisible(false);
		MenuItem mitem5 = menu.findItem(R.id.add_folder_item_id);
		if (mitem5 != null)
			mitem5.setVisible(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_imagesofselectedfolder, container, false);
		sneaker = new Sneaker(getActivity());
		gridView = (GridView) rootView.findViewById(R.id.gridview);
		// The floating button from MainActivity has no role on this page; onResume hides it again.
		FloatingActionButton fabbtn = MainActivity.fab;
		if (fabbtn != null)
			fabbtn.hide();
		// Paging is only attached when no folder is selected; otherwise only the first page is
		// loaded.
		if (selectedFolderID == null) {
			gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					// Example: total_record 120 with 50 items loaded, firstVisibleItem 40 and
					// visibleItemCount 10 gives 50 >= 50, so the grid is at its end and more
					// records exist.
					if ((totalItemCount < total_record) && ((firstVisibleItem + visibleItemCount) >= (totalItemCount))) {
						View lastItemView = view.getChildAt(view.getChildCount() - 1);
						// The last child's bottom must line up exactly with the grid's visible
						// bottom, so a partly scrolled final row does not trigger a load.
						if (lastItemView != null && ((lastItemView.getBottom() - (view.getHeight() + view.getScrollY())) == 0)) {
							// Loads only while page_count <= total_page_numbers. For example, with
							// 2 total pages, page_count 1 becomes 2 and loads page 2, while
							// page_count 3 stops.
							if (new BigInteger(page_count + "").compareTo(total_page_numbers) == -1 || new BigInteger(page_count + "").compareTo(total_page_numbers) == 0) {
								visible_items_count = visibleItemCount;
								// page_count is advanced before the request and is not rolled back
								// if the response is empty.
								page_count++;
								new ImageLoadTask(page_count).execute();
							}
						}
					}
				}
			});
		}
		// A View keeps a single click listener, so this replaces the one set in searchForToolbar.
		// This version also restores the toolbar to its non-search layout.
		final ImageView close_icon = (ImageView) searchView.findViewById(R.id.search_close_btn);
		close_icon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				search_list = new ArrayList<>();
				imageAdapter = new ImageAdapter(getActivity(), image_list);
				gridView.setAdapter(imageAdapter);
				MainActivity.icon_relative.setVisibility(View.VISIBLE);
				MainActivity.only_search_releative.setVisibility(View.GONE);
				MainActivity.toolbar_close_icon.setVisibility(View.GONE);
				MainActivity.setToolbar(getString(R.string.menu_pictures));
				// Submitting an empty query is ignored by onQueryTextSubmit, so this only clears
				// the text.
				MainActivity.toolbar_searchview.setQuery("", true);
				Functions.getInstance(getActivity()).HideKeyboard();
			}
		});
		// Switches MainActivity's toolbar into search mode by hiding the icon bar and filter and
		// showing the search bar.
		MainActivity.toolbar_search_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MainActivity.toolbar_filter.setVisibility(View.GONE);
				MainActivity.icon_relative.setVisibility(View.GONE);
				MainActivity.only_search_releative.setVisibility(View.VISIBLE);
				MainActivity.archive_search_icon.setVisibility(View.GONE);
				// This close button only restores the toolbar. search_list and the adapter keep
				// any active filter, because the empty submit below is ignored.
				MainActivity.toolbar_close_icon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						MainActivity.icon_relative.setVisibility(View.VISIBLE);
						MainActivity.only_search_releative.setVisibility(View.GONE);
						MainActivity.toolbar_close_icon.setVisibility(View.GONE);
						MainActivity.setToolbar(getString(R.string.menu_pictures));
						MainActivity.toolbar_searchview.setQuery("", true);
						Functions.getInstance(getActivity()).HideKeyboard();
					}
				});
			}
		});
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		rootView = null;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with viewStarted in onResume under the same view name.
		AppConnectController.getInstance().viewStopped(getActivity(), "ImageGridFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		// The tag is the one RootFragment2 assigns, so the title is set only when that hosted grid
		// is visible.
		ImageGridFragment photofragment = (ImageGridFragment) getFragmentManager().findFragmentByTag("fragment3ForImage");
		if (photofragment != null && photofragment.isVisible()) {
			MainActivity.setToolbar(getString(R.string.menu_pictures));
		}
		FloatingActionButton fabbtn = MainActivity.fab;
		if (fabbtn != null)
			fabbtn.hide();
		AppConnectController.getInstance().viewStarted(getActivity(), "ImageGridFragment");
		// Position 0 is the default, so the grid is only scrolled when a saved position exists.
		if (selectedPosition != 0)
			gridView.setSelection(selectedPosition);
		gridViewItemClick();
		// Clearing focus keeps the shared SearchView from taking focus when the page returns.
		searchView.clearFocus();
	}

	public ArrayList<File_Folder> old_files;
	/**
	 * Parsed from "ToplamKayitSayisi" in the first non-empty response. The scroll listener stops
	 * paging once the grid holds this many items.
	 */
	public int total_record;
	/**
	 * page_count is the last page requested, and pageSize is the number of records per page.
	 * visible_items_count is only recorded by the scroll listener.
	 */
	public int page_count = 1, visible_items_count = 0, pageSize = 50000;

	/**
	 * Loads one page. onPreExecute builds requestBody on the UI thread, doInBackground calls the
	 * service, and onPostExecute appends the files and rebuilds the adapter. Each instance is
	 * executed once.
	 */
	public class ImageLoadTask extends AsyncTask<String, String, ArrayList<File_Folder>> {

		public int pageNumber;
		public String requestId, requestBody = "";
		public CircularProgress progressDialog;
		private ArrayList<File_Folder> loadedFiles = new ArrayList<>();

		public ImageLoadTask(int page_number) {
			// Klasorler listesini getir pager ile beraber gonderilir.
			this.pageNumber = page_number;
			if (old_files != null) {
				old_files.size();
			}
		}

		@Override
		public ArrayList<File_Folder> doInBackground(String... params) {
			// requestBody is empty only if onPreExecute did not run. In that case no request is
			// sent.
			if (requestBody.equals(""))
				return image_list;
			// call the media web service
			String jsonResponse = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getTumMultiMedyaGetir(), requestBody);
			// An empty response leaves loadedFiles as the empty list from its initializer, so
			// onPostExecute appends nothing.
			if (!jsonResponse.equals("")) {
				ArrayList<File_Folder> files = ConvertTypes.getInstance().ParseJsonMedyaData2(jsonResponse,requestId);
				loadedFiles = files;
			}
			if (loadedFiles != null && loadedFiles.size() > 0) {
				if (old_files == null) {
					old_files = ConvertTypes.getInstance().ParseJsonMedyaData2(jsonResponse,requestId);
				} else if (old_files != null) {
					if (image_list != null && image_list.size() > 0) {
						old_files.addAll(old_files.size(), image_list);
					}
				}
				// Only the first non-empty response sets the totals. Later pages reuse them.
				if (total_page_numbers == null) {
					try {
						JSONObject jsonObject = new JSONObject(jsonResponse);
						total_record = jsonObject.getInt("ToplamKayitSayisi");
						total_page_numbers = Functions.getInstance(getActivity()).GetTotalPageNumber(new BigInteger("" + total_record), pageSize);
					} catch (JSONException e) {
					}
				}
			}
			// The returned list is not used by onPostExecute, which appends loadedFiles itself on
			// the UI thread.
			return image_list;
		}

		@Override
		public void onPostExecute(ArrayList<File_Folder> list_result) {
			super.onPostExecute(list_result);
			// setAdapter resets the scroll, so the first visible position is saved first and
			// restored after the new adapter is set.
			// A page the system re-created behind another page never had a grid: the page shown
			// loads the same files.
			if (gridView == null) {
				progressDialog.DismissCircularProgress();
				return;
			}
			// The append happens before the isAdded check, so a page that finishes after the user
			// leaves still lands in the shared static list.
			image_list.addAll(loadedFiles);
			// A page left before the load finished has no grid to fill.
			if (!isAdded()) {
				progressDialog.DismissCircularProgress();
				return;
			}
			selectedPosition = gridView.getFirstVisiblePosition();
			// A new adapter is built on every load. While a search is active, newly loaded pages
			// do not appear until the search is closed.
			imageAdapter = new ImageAdapter(getActivity(), search_list != null && search_list.size() > 0 ? search_list : image_list);
			imageAdapter.notifyDataSetChanged();
			gridView.setAdapter(imageAdapter);
			gridView.setSelection(selectedPosition);
			if (gridView == null)
				gridViewItemClick();
			progressDialog.DismissCircularProgress();
		}

		@Override
		public void onPreExecute() {
			// A fresh id per request is sent as the last field and also passed to the parser with
			// the response.
			requestId = UUID.randomUUID().toString();
			int currentStartingPage = PageOffsetCalculator.calculate(pageNumber, -1, pageSize, 1);
			// The end offset is pageSize times the page number; for example, page 2 with pageSize
			// 50000 gives 100000.
			int currentEndingPage = pageSize * pageNumber;
			// Field order is ticket, param, 0, start, end, the empty list's toString "[]", then
			// requestId.
			requestBody = wholeTicket + "~" + divvy_drive_param + "~0~" + currentStartingPage + "~" + currentEndingPage + "~" + new ArrayList<>() + "~" + requestId;
			// Each task has its own progress dialog, which onPostExecute dismisses on every path.
			progressDialog = new CircularProgress(getActivity());
			if (!progressDialog.isShowing())
				progressDialog.ShowCircularProgress();
		}
	}

	/**
	 * Borrows MainActivity's shared toolbar SearchView and hides its filter and archive icons,
	 * since this page uses neither.
	 */
	public void searchForToolbar() {
		searchView = MainActivity.toolbar_searchview;
		searchView.clearFocus();
		View search_filter_layout = MainActivity.toolbar_search.findViewById(R.id.filter_iv);
		search_filter_layout.setVisibility(View.GONE);
		search_filter_layout = MainActivity.toolbar_search.findViewById(R.id.archive_search_icon);
		search_filter_layout.setVisibility(View.GONE);
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				CharSequence searchQuery = searchView.getQuery();
				// An empty submit leaves the current list and adapter unchanged.
				if (searchQuery.length() > 0) {
					try {
						search_list = filter(searchQuery.toString());
						// total_record keeps the server total, not the count of the search results.
						imageAdapter = new ImageAdapter(getActivity(), search_list);
						imageAdapter.notifyDataSetChanged();
						gridView.setAdapter(imageAdapter);
						// Setting the adapter resets the scroll, so the position read here is the
						// top of the filtered grid.
						selectedPosition = gridView.getFirstVisiblePosition();
						gridView.setSelection(selectedPosition);
						if (gridView == null)
							gridViewItemClick();
					} catch (Exception e) {
						Log.i("", e.toString());
					}
				}
				// Returning false lets the SearchView carry out its own default submit handling.
				return false;
			}

			@Override
			public boolean onQueryTextChange(String arg0) {
				// Typing alone does not filter; only a submit does.
				return false;
			}
		});
		EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
		final ImageView close_icon = (ImageView) searchView.findViewById(R.id.search_close_btn);
		// This listener is replaced in onCreateView. It applies only until the view is created.
		close_icon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				search_list = new ArrayList<>();
				searchView.setQuery("", true);
				Functions.getInstance(getActivity()).HideKeyboard();
				imageAdapter = new ImageAdapter(getActivity(), image_list);
				imageAdapter.notifyDataSetChanged();
				gridView.setAdapter(imageAdapter);
			}
		});
	}
}
