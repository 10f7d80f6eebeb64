/*
 * Shows a paged history of file operations fetched from a web service, where each tap on an entry
 * can open a detail dialog. GetGecmisList fetches one page in the background, turns each JSON
 * record into a File and appends it to old_files. On the UI thread it then creates the
 * GecmisListesiAdapter once, or refreshes it. The scroll listener starts the next page only when
 * the loading flag is false. That flag stays true until the first page finishes, so page_count,
 * loading, old_files and pageRequestIds are shared state that keep pages in order. Item and
 * bottom-sheet clicks index into old_files to open the information dialog.
 */
package com.miralix.android.divvydrive.Gecmis_Sayfasi;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.DosyaIslemTipleri;
import com.miralix.android.divvydrive.File;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.SquareImageView;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.WebRequest;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import helpers.DialogWindowHelper;

/**
 * Several fields are set through onAttach and onCreate and are read later by the task, the dialogs
 * and the file helpers, so the lifecycle order matters.
 */
public class Fragment_GecmisListesi extends Fragment {
	public Activity activity;
	public RecyclerView recyclerView;
	public String wholeTicket;
	public File clickedFile;
	public java.io.File doc_file;

	public Dialog p_progress_dialog;
	public TextView p_cancel;
	public ProgressBar p_pb;
	public TextView p_pb_textview;
	public int progress = 0;

	public int visibleItemCount;
	public int totalItemCount;
	public int firstVisiblePosition;
	public int total_record;

	public List<String> pageRequestIds = new ArrayList<>();
	public String requestId;

	public static final String TAG_WholeTicket = "Wholeticket";
	public static final String TAG_KurumRef = "KurumRef";
	public JSONObject divvyDriveParams;

	/**
	 * Page number last requested, starting at 1; it is moved back when a later page fails, so a
	 * retry asks for the same page again.
	 */
	public int page_count = 1;
    public BigInteger total_page_numbers = null;
	public GecmisListesiAdapter adapter;
    public ArrayList<File> old_files = new ArrayList<File>();

    public static boolean root_past_fragment = false;
	public int visible_items_count = 0;
    /**
     * Starts true so scroll events are ignored until the first page's onPostExecute sets it to
     * false.
     */
    public boolean loading = true;

	/**
	 * Removes the downloaded copy referenced by doc_file; nothing happens when no file has been
	 * set.
	 */
	public void DeleteFile() {
		if (doc_file != null) {
			doc_file.delete();
		}
	}

	/**
	 * The progress dialog is hidden only when openFile returns normally; if no app can handle the
	 * file, the exception is swallowed and the dialog stays visible.
	 */
	public void OpenFileContent() {
		try {
			Functions.getInstance(activity).openFile(doc_file);
			p_progress_dialog.hide();
		} catch (ActivityNotFoundException e) {

		}
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		// activity is only assigned when the context is an Activity; onCreate and the background
		// task use it without a null check.
		if (context instanceof Activity){
			this.activity =(Activity) context;
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
        Ticket.getKrmRef(activity);
        // Builds the progress dialog once per fragment instance with a centered window;
        // UpdateProgress and OpenFileContent drive it through p_pb, p_pb_textview and the dialog
        // itself.
        p_progress_dialog = new Dialog(getContext());

        p_progress_dialog.setCancelable(false);

        this.p_progress_dialog.setCancelable(false);
        this.p_progress_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.p_progress_dialog
                .setContentView(R.layout.upload_progress_layout);
        this.p_progress_dialog.getWindow().getAttributes().gravity = Gravity.CENTER;

        this.p_pb = (ProgressBar) this.p_progress_dialog
                .findViewById(R.id.upload_progress_id);
        this.p_pb_textview = (TextView) this.p_progress_dialog
                .findViewById(R.id.progress_tv);
        this.p_cancel = (TextView) this.p_progress_dialog
                .findViewById(R.id.cancel_upload_tv);

        // The ticket is cached here and reused as the first field of every page request built in
        // doInBackground.
        wholeTicket = Ticket.getWholeTicket(activity);
        Ticket.getKlncId(activity);
        divvyDriveParams = Ticket.getMyDivvyDriveParam(activity);

        Ticket.getKrmRef(activity);

        try {
            divvyDriveParams.getString("DasKullaniciAdi");
            divvyDriveParams.getString("DasKullaniciAdiSoyadi");


        } catch (JSONException e1) {
        }
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		try {
			// A non-null adapter means the pages were already loaded and kept while only the view
			// was rebuilt, so the first page is fetched just once per fragment instance.
			if (adapter == null) {
				new GetGecmisList(page_count).execute();
			}
		} catch (Exception e) {

			Log.i("", e.toString());
		}
	}

	@Override
	public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
	    menu.clear();


	}
    
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Static flag set each time the view is inflated; it is never reset in this class.
		root_past_fragment = true;
		View v = inflater.inflate(R.layout.fragment_dosyagecmis, container, false);
		recyclerView = v.findViewById(R.id.recyclerViewGecmis);
		GridLayoutManager lm = new GridLayoutManager(activity, 1);
		lm.setOrientation(GridLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(lm);
		// Reattaches the surviving adapter to the new RecyclerView so the already loaded rows
		// reappear without a new request.
		if (adapter != null) {
			recyclerView.setAdapter(adapter);
		}
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);

			}

			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				//Page number blogu
				visibleItemCount = recyclerView.getChildCount();
				totalItemCount = lm.getItemCount();
				firstVisiblePosition = lm.findFirstVisibleItemPosition();

				// The end test requires an exact match. For example, with 30 rows, 8 attached
				// children and the first visible row at 22, 30 - 8 == 22 triggers the next page.
				// loading is set before the task starts, so a second state change cannot queue the
				// same page twice.
				if (!loading) {
					if ((totalItemCount - visibleItemCount) == firstVisiblePosition) {
						//Scroll to end
						loading = true;
						Log.i("Yaeye!", "end called");
						page_count++;
						new GetGecmisList(page_count).execute();
					}
				}
			}
		});
        return v;
	}

	/**
	 * Loads one page of history; doInBackground returns "" on success and null when the response
	 * was missing or the JSON could not be parsed, and onPostExecute branches on that.
	 */
	public class GetGecmisList extends AsyncTask<String, Void, String> {

        public int pageNumber;
		public int pageSize;

        public GetGecmisList(int pageNumber) {
			this.pageNumber = pageNumber;
			//Her istekte sunucuya istedigimiz kayit sayisi, default 30
			this.pageSize = 30;
			if (old_files != null) {
				int j = old_files.size();
			}

			Log.i("aaaaaaaaa", page_count + "");

		}

        @Override
		public void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread; the spinner is only shown if none is already visible, and
			// onPostExecute dismisses it whether the page succeeded or not.
			Ticket.getKrmRef(getActivity());
			if (!CircularProgress.getInstance(activity).isShowing()) {
                CircularProgress.getInstance(activity).ShowCircularProgress();
            }
		}

		@Override
		public String doInBackground(String... params) {
			requestId = UUID.randomUUID().toString();
			// The page number becomes a 1-based inclusive record range, for example page 3 with
			// size 30 gives offset 60 and asks for records 61 to 90.
			int offset = pageSize * (pageNumber - 1);
			// The request body joins ticket, client id, first record, last record and a fresh
			// request id with "~"; the same requestId is later stored in pageRequestIds for this
			// page.
			String tlbr = wholeTicket + "~" + Ticket.getKlncId(activity) + "~" + (offset + 1) + "~" + (offset + pageSize) + "~" + requestId;
			String DosyaDetay = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyaGecmisListesiGetirDetayli(), tlbr);

			ArrayList<File> files = null;

			try {
				// A null response leaves files null, so the page is treated as a failure and
				// nothing is appended.
				if (DosyaDetay != null) {
                    JSONArray tumDosyaDetay = new JSONArray(DosyaDetay);
                    files = new ArrayList<File>();
					for (int i = 0; i < tumDosyaDetay.length(); i++) {

						JSONObject detayFile = tumDosyaDetay.getJSONObject(i);
						File file = new File();
						// Every key read here is mandatory: if any record lacks one, a
						// JSONException discards the whole page, not just that record.
						file.setBoyut(detayFile.getJSONObject("DosyaMetaData")
								.getString("Boyut"));
						file.setGercekBoyut(detayFile.getJSONObject("DosyaMetaData")
								.getInt("GercekBoyut"));
						file.setAdi(detayFile.getJSONObject("DosyaMetaData")
								.getString("DosyaAdi"));
						file.setDosyaTuru(detayFile.getJSONObject("DosyaMetaData")
								.getString("DosyaTuru"));
						file.setFileID(detayFile.getJSONObject("DosyaMetaData")
								.getString("ID"));
						file.setKlasorRef(detayFile.getJSONObject("DosyaMetaData")
								.getString("KlasorRef"));
						file.setTarih(detayFile.getJSONObject("DosyaMetaData")
								.getString("Tarih"));
						file.setDosyaTempID(detayFile.getJSONObject("DosyaMetaData").
								getString("DosyaTempID"));
						file.setIslemTarihi(detayFile.getString("IslemTarihi"));
						file.setYuklemeIstegindenMiYuklendi(detayFile.getBoolean("YuklemeIstegindenMiYuklendi"));
						Log.i("dosyaislemleri", file.getAdi() + " - " + detayFile.getInt("IslemTipi"));

                        // Maps the numeric operation code to a localized label; a code matching
                        // none of the branches leaves the label unset on that File.
                        if (detayFile.getInt("IslemTipi") == DosyaIslemTipleri.ditDosyaGondermeG.getValue()) {
							file.setIslemTipi(activity.getString(R.string.gecmis_DosyaPaylasimi));
						}

                        else if (detayFile.getInt("IslemTipi") == DosyaIslemTipleri.ditDosyaLinkiOlusturmaL.getValue()) {
                            file.setIslemTipi(activity.getString(R.string.gecmis_LinkPaylasimi));
                        }

                        else if (detayFile.getInt("IslemTipi") == DosyaIslemTipleri.ditDosyaYuklemeLinkiOlusturmaY.getValue()) {
							file.setIslemTipi(activity.getString(R.string.gecmis_YuklemeIstegi));
						}

                        else if (detayFile.getInt("IslemTipi") == DosyaIslemTipleri.ditDuzeltmeU.getValue()) {
                            file.setIslemTipi(activity.getString(R.string.gecmis_Guncelleme));
                        }

                        else if (detayFile.getInt("IslemTipi") == DosyaIslemTipleri.ditEklemeI.getValue()) {
                            // Additions that came through an upload request get their own label
                            // instead of the generic addition label.
                            if (file.isYuklemeIstegindenMiYuklendi()) {
                                file.setIslemTipi(activity.getString(R.string.history_upload_requst));
                            } else {
                                file.setIslemTipi(activity.getString(R.string.gecmis_Ekleme));
                            }
                        }

                        else if (detayFile.getInt("IslemTipi") == DosyaIslemTipleri.ditEmailGondermeE.getValue()) {
                            file.setIslemTipi(activity.getString(R.string.gecmis_EPostaGonderme));
                        }

                        else if (detayFile.getInt("IslemTipi") == DosyaIslemTipleri.ditKopyalamaC.getValue()) {
                            file.setIslemTipi(activity.getString(R.string.gecmis_Kopyalama));
						}

                        else if (detayFile.getInt("IslemTipi") == DosyaIslemTipleri.ditKopyalamaEklemeP.getValue()) {
                            file.setIslemTipi(activity.getString(R.string.gecmis_KopyalanarakEklendi));
                        }

                        else if (detayFile.getInt("IslemTipi") == DosyaIslemTipleri.ditKriptoIptalN.getValue()) {
                            file.setIslemTipi(activity.getString(R.string.gecmis_KriptoIptal));
                        }

                        else if (detayFile.getInt("IslemTipi") == DosyaIslemTipleri.ditKurtarmaK.getValue()) {
                            file.setIslemTipi(activity.getString(R.string.gecmis_Kurtama));
                        }

                        else if (detayFile.getInt("IslemTipi") == DosyaIslemTipleri.ditOkumaR.getValue()) {
                            file.setIslemTipi(activity.getString(R.string.history_download));
                        }

                        else if (detayFile.getInt("IslemTipi") == DosyaIslemTipleri.ditSilmeD.getValue()) {
                            file.setIslemTipi(activity.getString(R.string.gecmis_DosyaSilme));
                        }

                        else if (detayFile.getInt("IslemTipi") == DosyaIslemTipleri.ditTasimaEklemeX.getValue()) {
                            file.setIslemTipi(activity.getString(R.string.gecmis_TasinarakEklendi));

                        }

                        else if (detayFile.getInt("IslemTipi") == DosyaIslemTipleri.ditTasimaM.getValue()) {
                            file.setIslemTipi(activity.getString(R.string.gecmis_Tasima));
                        }

                        else if (detayFile.getInt("IslemTipi") == DosyaIslemTipleri.ditDosyaVersiyonuDegistiV.getValue()) {
                            file.setIslemTipi(activity.getString(R.string.gecmis_VersiyonDegisikligi));
                        }

                        else if (detayFile.getInt("IslemTipi") == DosyaIslemTipleri.ditAdiniDegistirmeA.getValue()) {
                            file.setIslemTipi(activity.getString(R.string.gecmis_AdDegisikligi));
                        }

                        else if (detayFile.getInt("IslemTipi") == DosyaIslemTipleri.ditDosyaKaliciSilV.getValue()) {
                            file.setIslemTipi(activity.getString(R.string.gecmis_kaliciSil));
                        }

                        else if (detayFile.getInt("IslemTipi") == DosyaIslemTipleri.ditOkumaO.getValue()) {
                            file.setIslemTipi(activity.getString(R.string.gecmis_dosya_acma));
                        }
						files.add(file);
					}

				}
			}  catch (JSONException jsonExc) {
				Log.e("MYAPP", "unexpected JSON exception", jsonExc);
                files = null;
			}
			// Appends the new page at the end of old_files before onPostExecute runs, so the list
			// already holds this page when the adapter is refreshed.
			if (old_files != null && files != null) {
				if (old_files.size() == 0) {
					old_files.addAll(0, files);
				} else {
					old_files.addAll(old_files.size(), files);
				}
			}
			// An empty list from the server still counts as success, because only a null list maps
			// to the null result.
			return files != null ? "" : null;
		}

		@Override
		public void onPostExecute(final String result) {
			super.onPostExecute(result);
			if (result != null && old_files != null && !old_files.equals("")) {

				// add with an index needs pageRequestIds to already hold page_count - 1 entries,
				// so pages must complete in order; a page that failed is not recorded.
				pageRequestIds.add(page_count - 1, requestId);
				// The adapter is built on the first successful page and receives the same
				// old_files and pageRequestIds instances; later pages only call dataChanged.
				if(adapter == null) {
                    adapter = new GecmisListesiAdapter(activity, old_files, ((FragmentActivity) activity).getSupportFragmentManager(), pageRequestIds, pageSize, new GecmisListesiAdapter.GecmisListener() {
                        @Override
                        public void detailClickListener(int position) {
                            initBottomSheet(position);
                        }

                        @Override
                        public void itemClickListener(int position) {
                            // Positions from the adapter are used directly as indexes into
                            // old_files, which relies on the adapter showing that list in the same
                            // order.
                            OpenInformationDialog(old_files.get(position));
                        }
                    });
					recyclerView.setAdapter(adapter);
				}
                adapter.dataChanged(old_files, pageRequestIds);

			} else {
				Log.i("","Paylasimlar listesi boş");
				// Rolls back after a failed later page so the next scroll to the end asks for it
				// again. For example, page 3 fails, page_count becomes 2, and the next trigger
				// increments it back to 3.
				if (result == null && pageNumber > 1) {
					page_count = pageNumber - 1;
				}
			}

			CircularProgress.getInstance(activity).DismissCircularProgress();
			// Reopens scroll paging after every result, including failures.
			loading = false;
		}
	}

    /**
     * Offers a detail action for the row at position; choosing it closes the sheet before opening
     * the same information dialog that a plain item tap opens.
     */
    public void initBottomSheet(int position) {
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_gecmis, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(view);
        dialog.show();

        LinearLayout llDetail = dialog.findViewById(R.id.detail);
        LinearLayout llCancel = dialog.findViewById(R.id.cancel);

        llDetail.setOnClickListener(v -> {
            dialog.dismiss();
            OpenInformationDialog(old_files.get(position));
        });
        llCancel.setOnClickListener(v -> dialog.dismiss());
    }

	/**
	 * The text field named adisoyadi is filled with the operation label, and the date shown is the
	 * file's own date formatted by CommonFeaturesController. The dialog cannot be cancelled from
	 * outside, so only the OK button closes it.
	 */
	public void OpenInformationDialog(File clickedFile) {
		Dialog dialog = new Dialog(getActivity(), R.style.DialogToDownSlideAnim);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(getLayoutInflater().inflate(R.layout.gecmis_bilgisi_dialog, null));
		dialog.setCancelable(false);
		WindowManager.LayoutParams wmlp = DialogWindowHelper.createLayoutParams(0, dialog.getWindow(), dialog);
		Button tvOk;
		SquareImageView dosyaturu;
		TextView adisoyadi, dosyaEklenmeTarihi, dosyaAdi, dosyaBoyutu;
		tvOk = (Button) dialog.findViewById(R.id.cancel_tv);
		dosyaturu = (SquareImageView) dialog.findViewById(R.id.dosyaturu);
		dosyaAdi = (TextView) dialog.findViewById(R.id.dosyaadi);
		dosyaBoyutu = (TextView) dialog.findViewById(R.id.boyut);
		adisoyadi = (TextView) dialog.findViewById(R.id.adisoyadi);
		dosyaEklenmeTarihi = (TextView) dialog.findViewById(R.id.gondermedate);
        Functions.getInstance(getActivity()).setFileImage(dosyaturu, clickedFile, null);
		dosyaBoyutu.setText(clickedFile.getBoyut());
		dosyaAdi.setText(clickedFile.getAdi());
		adisoyadi.setText(clickedFile.getIslemTipi());
		dosyaEklenmeTarihi.setText(CommonFeaturesController.createDateFormat(clickedFile.getTarih()));
		tvOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// Pushes the window 50 pixels from its gravity edge; the attributes must be applied before
		// show, while the horizontal centering is applied afterwards.
		wmlp.y = 50;
		dialog.getWindow().setAttributes(wmlp);
		dialog.show();
		dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
	}

	/**
	 * Returns today's date moved back one calendar month in dd-MM-yyyy form; Calendar clamps the
	 * day, so day 31 becomes the last day of a shorter previous month.
	 */
	public String getOneMonthAgoDate() {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, -1);
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
		return dateFormat.format(calendar.getTime());
	}

	@Override
	public void onResume() {
		super.onResume();
		// The shared floating button from MainActivity is hidden whenever this list is in front.
		MainActivity.fab.hide();
        AppConnectController.getInstance().viewStarted(activity, "Fragment_GecmisListesi");
	}

	@Override
	public void onPause() {
		super.onPause();
        // Uses the same view name as onResume so the start and stop reports pair up.
        AppConnectController.getInstance().viewStopped(activity, "Fragment_GecmisListesi");
	}

	/**
	 * The fraction is dropped rather than rounded, so 42.7 shows as 42; the text update is posted
	 * to the view's thread while the bar is set directly.
	 */
	public void UpdateProgress(double percentage) {
		int remainder = (int) percentage;
		progress = remainder;
		p_pb.setProgress(progress);
		p_pb_textview.post(new Runnable() {
			@Override
			public void run() {
				p_pb_textview.setText(progress + " %");
			}
		});
	}

	/**
	 * Builds the local path for the file in the clickedFile field, named as its file ID, a dash
	 * and its name, inside the download directory. The directory is created only when it does not
	 * exist yet and CommonFeaturesController reports authorization, and any failure while creating
	 * it is ignored.
	 */
	public java.io.File getCurrentFile() {
		java.io.File directory = CommonFeaturesController.setFilePermissionFromFile(new java.io.File(CommonFeaturesController.GetDownloadPath()));
		try {
			if (!directory.isDirectory() && CommonFeaturesController.isAuthorized()) {
				directory.mkdirs();
			}
		} catch (Exception e) {
		}
		return CommonFeaturesController.setFilePermissionFromFile(new java.io.File(directory, (clickedFile.getFileID() + "-" + clickedFile.getAdi())));
	}
}
