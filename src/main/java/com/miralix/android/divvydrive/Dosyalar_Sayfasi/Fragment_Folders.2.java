package com.miralix.android.divvydrive.Dosyalar_Sayfasi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.miralix.android.divvydrive.Arsiv.model.clsArsivGruplari;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsDivvyDriveKlasorSemaParametreleri;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Belgeler.cls.clsEnumsOfficeDosyaTurleri;
import com.miralix.android.divvydrive.Belgeler.cls.paramTumOfficeGetir;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaVersiyonlari.DosyaVersiyonlariAdapter;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.NewUploadManager.Service.IDASRestInterface;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.clsEnumsDiller;
import com.suke.widget.SwitchButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.ExecutionException;

import utils.DialogWindowHelper;

/**
 * Navigation state lives in static fields, so all instances share one id history, one name stack
 * and one selected folder.
 */
@SuppressLint ("ValidFragment")
public class Fragment_Folders extends Fragment{
	public static ArrayList<File_Folder> FileVersions;
	public static RecyclerView recyclerView;
	public static DosyaVersiyonlariAdapter fileVersionsAdapter;
	public static GridLayoutManager gridLayoutManager;
	public static String enteredPassword;
	public static ArrayList<File_Folder> Viewed;
	public static KlasorListesiAdapter_2 folderListAdapter;
	// Folder names for the toolbar, with the current folder on top.
	public static Stack<String> current_dir_name_stack;
	public static RelativeLayout contentLayout;
	// True while file versions replace the folder list in the RecyclerView.
	public static boolean dosyaVersiyonuSayfasiMi;
	public static BottomSheetDialog file_dialog;
	public static boolean isOnBackAct;
	public static MenuItem itemSearch;
	// Ids of the parent folders to go back to, last one first.
	public static ArrayList<String> main_id_list;
	public static String menuSecim;
	public static File_Folder ortaKlasorRoot;
	public static Dialog paylas_dialog;
	public static String selectedFolderID;
	public static Boolean refreshPending;
	public String selectedArchiveGroupID;
	public IDASRestInterface restService;
	public int clickedPosition;
	public Sneaker sneaker;
	public File doc_file;
	public Sneaker archiveNotifier;
	public Activity fragment_activity;
	public List<clsArsivGruplari> archiveGroups;
	public File_Folder currentFolder;
	public CircularProgress progress;
	public Spinner archiveGroupSpinner;
	public List<String> archiveGroupNames;
	public List<String> archiveGroupIds;
	public MoveFragment mf = null;
	public String folderName = "";
	
	public void BackAction()
	{
		Log.i("Selected folder : ", selectedFolderID);
		
		// MoveFragment is created lazily. Its id and name histories are trimmed on every back
		// step, before any of the branches below.
		if (mf == null){
			mf = new MoveFragment();
		}



		isOnBackAct = true;
		mf.removeFromPreviousIdList();
		mf.removeFolderNameList();



        // When main_id_list holds one id, the next back step reaches the root, so the name stack
        // is cut down to its bottom entry. After this, the check below sees size 1 and falls
        // through to the root title.
        if (dosyaVersiyonuSayfasiMi == false){	//Sürüm sayfası değil
            if (main_id_list.size() == 1){
                if (current_dir_name_stack.size() > 1){
					while (current_dir_name_stack.size() > 1){
						current_dir_name_stack.pop();	//Tüm parent klasör isimlerinden kurtul
					}
				}
			}
		}
        
        
		if (dosyaVersiyonuSayfasiMi == false && current_dir_name_stack.size() > 1)
		{
			current_dir_name_stack.pop();
			MainActivity.toolbar_title.setText(current_dir_name_stack.get(current_dir_name_stack.size() - 1));
		}
		else if (menuSecim.equals("Ortak"))
		{
			MainActivity.toolbar_title.setText(fragment_activity.getString(R.string.menu_commongroups));
		}
		else
		{
			// The root title depends on the kurum_id resource. Any id not listed falls back to
			// menu_files.
			if (fragment_activity.getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
				MainActivity.toolbar_title.setText(getString(R.string.menu_files_dijitalkasa));
			} else if (fragment_activity.getString(R.string.kurum_id).equals("E11F1C74-0F53-425D-8398-783D9D52A094")) {
				MainActivity.toolbar_title.setText(getString(R.string.say_drive_documents));
			} else if (getString(R.string.kurum_id).equals("CA1E3A11-735B-4A30-87F9-8FC5D8E04B42")) {
				MainActivity.toolbar_title.setText(getString(R.string.menu_files_ttbulut));
			} else {
				MainActivity.toolbar_title.setText(getString(R.string.menu_files));
			}
		}


		if (dosyaVersiyonuSayfasiMi){
			contentLayout.setVisibility(View.VISIBLE);
			contentLayout.setEnabled(true);

			Viewed = FileVersions;
			FileVersions = new ArrayList<>();

            // Here the title is read from the top entry before it is popped. The branch above pops
            // first and then reads.
            if (current_dir_name_stack.size() > 1){
				MainActivity.toolbar_title.setText(current_dir_name_stack.get(current_dir_name_stack.size() - 1));	//En son eleman mevcut klasörün ismidir
                current_dir_name_stack.pop();	//Klasör ismini yığından çıkart
			}
			else{
				if (fragment_activity.getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
					MainActivity.toolbar_title.setText(getString(R.string.menu_files_dijitalkasa));
				}
				else if (fragment_activity.getString(R.string.kurum_id).equals("E11F1C74-0F53-425D-8398-783D9D52A094")) {
					MainActivity.toolbar_title.setText(getString(R.string.say_drive_documents));
				}
				else if (fragment_activity.getString(R.string.kurum_id).equals("CA1E3A11-735B-4A30-87F9-8FC5D8E04B42")) {
					MainActivity.toolbar_title.setText(getString(R.string.menu_files_ttbulut));
				}
				else {
					MainActivity.toolbar_title.setText(getString(R.string.menu_files));
				}
			}
			if (itemSearch != null)
				itemSearch.setVisible(false);
			MainActivity.fab.show();
			fileVersionsAdapter = null;
			recyclerView.setAdapter(null);
			recyclerView.setAdapter(folderListAdapter);
			gridLayoutManager.scrollToPositionWithOffset(2, clickedPosition);

            // A reload happens only if a change was flagged while versions were shown. The flag is
            // reset after the reload starts.
            if (refreshPending){
                getFilesFolders();
                refreshPending = Boolean.FALSE;
            }

			// Cleared only after the folder adapter is back, so this branch runs once per return
			// from the versions page.
			dosyaVersiyonuSayfasiMi = false;
		}
		else if (main_id_list.size() > 0){
			selectedFolderID = main_id_list.get(main_id_list.size() - 1);
            main_id_list.remove(main_id_list.size() - 1);
			PrintList(main_id_list);

			// Id "-1" is the root. The entered password and the common-folder root are reset so a
			// later protected folder has to be opened again.
			if (selectedFolderID.equals("-1")){
				enteredPassword = "-1";
                ortaKlasorRoot = null;
			}

            // Emptying the list in "Ortak" mode forces the common-folders root id "-1", whatever
            // id was popped.
            if (main_id_list.size() == 0)
                if ("Ortak".equals(menuSecim))
                    selectedFolderID = "-1";

            getFilesFolders();
		}
	}



	// Any exception from the reload is logged and dropped, so callers never see a failure.
	public void CallOuterGetFolders(){
        try {
            getFilesFolders();
        } catch (Exception e){
            Log.i("", e.toString());
        }
    }
	
	public void CreateFolderDialog()
	{
        MainActivity.hideUploadLayout();
		dialogInit(getLayoutInflater().inflate(R.layout.add_folder_layout, null));
		final EditText folderNameEdit = paylas_dialog.findViewById(R.id.t_edittext);
		folderNameEdit.setFilters(new InputFilter[]{Functions.getInstance(fragment_activity).illegalCharacterFilter});
		Button addFolder = paylas_dialog.findViewById(R.id.t_olustur);
		Button cancel = paylas_dialog.findViewById(R.id.t_iptal);
        paylas_dialog.show();
		folderNameEdit.setAlpha(0.5f);
		
		cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	paylas_dialog.dismiss();
            }
        });
		
		folderNameEdit.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
		
		addFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only "Ortak" folders are checked. A folder with no permission object is allowed
                // through.
                if (menuSecim.equals("Ortak")) {
                    if (currentFolder.getKlasorYetkileri() != null) {
                        if (!currentFolder.getKlasorYetkileri().isKlasorEkleme()) {
                            paylas_dialog.dismiss();
                            sneaker.error(fragment_activity.getString(R.string.not_authorized));
                            return;
                        }
                    }
                }

                folderName = folderNameEdit.getText().toString();
                try {
                    // A name made only of spaces counts as empty: "   " becomes "" with length 0.
                    if (folderName.replaceAll(" ", "").length() == 0 ||
                            folderName.equals("")) {
                        archiveNotifier.info(fragment_activity.getString(R.string.should_enter_folder_name));
                        return;
                    } else if (Functions.getInstance(fragment_activity).
                            klasorAdiVarMi(Viewed, false, folderName)) {
                        archiveNotifier.warning(fragment_activity.getString(R.string.folder_name_available));
                        return;
                    }

                    // The dialog is closed only after the request starts. On any validation
                    // failure it stays open so the name can be corrected.
                    new Call_Add_Folder().execute();
                    paylas_dialog.dismiss();
                } catch (Exception ex) {
                    Log.i("", ex.toString());
                }
            }
        });
	}
	
	public void CreateFolderDialogForCommonFolders(){
        MainActivity.hideUploadLayout();
        dialogInit(getLayoutInflater().inflate(R.layout.add_folder_common_folders_layout, null));

        final EditText text = paylas_dialog.findViewById(R.id.t_edittext);
        final EditText passwordEdit = paylas_dialog.findViewById(R.id.password);
        text.setFilters(new InputFilter[]{Functions.getInstance(fragment_activity).illegalCharacterFilter});
        final Button addFolder = paylas_dialog.findViewById(R.id.t_olustur);
        Button cancel = paylas_dialog.findViewById(R.id.t_iptal);
        final SwitchButton passwordSwitch = paylas_dialog.findViewById(R.id.sifreli_switch);
        passwordSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(SwitchButton view, boolean isChecked) {
				if (isChecked){
					passwordEdit.setVisibility(View.VISIBLE);
					return;
				}
				passwordEdit.setVisibility(View.GONE);
			}
		});
        paylas_dialog.show();
        text.setAlpha(0.5f);

        // Every tap clears the field and restores full opacity, not just the first one.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text.setAlpha(1);
                text.setText("");
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paylas_dialog.dismiss();
            }
        });

        addFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                folderName = text.getText().toString();
                try{
                    if (folderName.replaceAll(" ", "").length() == 0 || folderName.equals("")){
                        archiveNotifier.info(fragment_activity.getString(R.string.should_enter_folder_name));
                        return;
                    }
                    else if (Functions.getInstance(fragment_activity).klasorAdiVarMi(Viewed, false, folderName)){
                        archiveNotifier.warning(fragment_activity.getString(R.string.folder_name_available));
                        return;
                    }
					// A password is required only when the switch is on. Otherwise an empty
					// password is sent.
					if (passwordSwitch.isChecked()){
						String password = passwordEdit.getText().toString();
						if (password.equals("")){
							archiveNotifier.error(fragment_activity.getString(R.string.password_field_empty_error));
							return;
						}
						new OrtakKlasorEkle(password).execute();
					}
					else {
						new OrtakKlasorEkle("").execute();
					}
                    // This is reached only when validation passed and the request was started.
                    paylas_dialog.dismiss();
                }catch(Exception e){ Log.i("", e.toString()); }
            }
        });

	}
	
	public void HideOnRootFolders()
	{
		// On nav_duvarim the button is always shown. In "Ortak" mode its visibility is left as it
		// is.
		if (MainActivity.id == R.id.nav_duvarim)
			MainActivity.fab.show();
		else if (!menuSecim.equals("Ortak"))
			MainActivity.fab.hide();
	}



	// The result of delete() is ignored, and doc_file still points at the path afterwards.
	public void DeleteDoc_File()
	{
		if (doc_file != null)
			doc_file.delete();
	}



	// Seçilen office dosya türündeki belgeleri sunucudan getirir
	public void DokumanGetir(String fileType, String title){
		new Gson();
		progress = new CircularProgress(fragment_activity);
		progress.ShowCircularProgress();

		paramTumOfficeGetir officeParams = new paramTumOfficeGetir();
		officeParams.setParam(new clsDivvyDriveKlasorSemaParametreleri(fragment_activity));
		// Only the window from 0 to 150 is requested.
		officeParams.setBaslangicNo(0);
		officeParams.setBitisNo(150);
		officeParams.setTicket(new clsTicket(Ticket.getWholeTicket(fragment_activity)));
		officeParams.setDil(clsEnumsDiller.TR);

		// Sunular maps to Slaytlar and Tablolar to ETablolar. An unmatched fileType leaves the
		// type unset.
		if (fileType.equals("Dokumanlar")) {
			officeParams.setDosyaTuru(clsEnumsOfficeDosyaTurleri.Dokumanlar);
		} else if (fileType.equals("Sunular")) {
			officeParams.setDosyaTuru(clsEnumsOfficeDosyaTurleri.Slaytlar);
		} else if (fileType.equals("Tablolar")) {
			officeParams.setDosyaTuru(clsEnumsOfficeDosyaTurleri.ETablolar);
		} else if (fileType.equals("Formlar")) {
			officeParams.setDosyaTuru(clsEnumsOfficeDosyaTurleri.Formlar);
		} else if (fileType.equals("Pdfler")) {
			officeParams.setDosyaTuru(clsEnumsOfficeDosyaTurleri.PDF);
		}

		officeParams.setOfficeFiltreKriteri(new ArrayList<>());
		// The response is handled asynchronously by OfficeDocumentsCallback, with title passed
		// along.
		restService.getTumOfficeGetir(officeParams).enqueue(new OfficeDocumentsCallback(this, title));
	}



	public void KlasorArsivGrubuGuncelle(Dialog dialog, String folderGroupId){
		// The calling dialog is closed before the archive-group dialog opens, so the two never
		// stack.
		dialog.dismiss();
		final Dialog archive = new Dialog(getActivity());
		final Dialog archiveDialog = archive;
		archive.requestWindowFeature(Window.FEATURE_NO_TITLE);
		archive.setContentView(R.layout.arsiv_grubu_klasore_grup_ekle_layout);	

		// The dialog window is placed 100 from the top and centred horizontally.
		WindowManager.LayoutParams params = DialogWindowHelper.createWindowParams(0, archive.getWindow(), archive);
        params.y = 100;
        archive.getWindow().setAttributes(params);
		archive.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
		try {
			// get() blocks until the task finishes. If it throws, archiveGroups keeps whatever
			// value it had before.
			archiveGroups = new ArsivGruplariListesiGetir(getActivity(), true, 0).execute().get();
		} catch (ExecutionException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		if (archiveGroups != null && archiveGroups.size() > 0){
			if (folderGroupId != null){
				LinearLayout archiveNameLinear = (LinearLayout)archiveDialog.findViewById(R.id.archive_name_linear);
				TextView archiveGroupText = (TextView)archiveDialog.findViewById(R.id.archive_name_text);
				for (int i = 0; i < archiveGroups.size(); i++) {
					// This uses contains rather than equals, so folderGroupId may carry several
					// ids. Each match overwrites the label, so the last matching group is the one
					// shown.
					if (folderGroupId.contains(archiveGroups.get(i).getArsivGrupID())){
						archiveGroupText.setText(archiveGroups.get(i).getArsivGrupAdi());
						archiveNameLinear.setVisibility(View.VISIBLE);
						archiveDialog.findViewById(R.id.view2).setVisibility(View.VISIBLE);
					}
				}
			}

			archive.show();
			archiveGroupSpinner = archive.findViewById(R.id.spinner1);
			archiveGroupNames = new ArrayList<>();
			archiveGroupIds = new ArrayList<>();
			// Names and ids are filled in the same order, so a spinner position indexes straight
			// into archiveGroupIds.
			for (int i = 0; i < archiveGroups.size(); i++){
				archiveGroupNames.add(archiveGroups.get(i).getArsivGrupAdi());
				archiveGroupIds.add(archiveGroups.get(i).getArsivGrupID());
			}

			ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, archiveGroupNames);
			archiveGroupSpinner.setAdapter(adapter);
			archiveGroupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
					int pos = adapterView.getSelectedItemPosition();
					selectedArchiveGroupID = archiveGroupIds.get(pos);
				}

				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {

				}
			});

            Button save = archive.findViewById(R.id.archive_save);
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The group id sent is the last one stored by the spinner listener.
                    new KlasorArsivGrubuGuncelle(getActivity(),
                            currentFolder.getId(), selectedArchiveGroupID, archiveDialog).execute();
                }
            });

            Button cancelButton = (Button) archive.findViewById(R.id.cancel);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    archiveDialog.dismiss();
                }
            });
		}
		else{
			// With no groups, or a failed load, no dialog is shown, only this warning.
			sneaker.warning(fragment_activity.getString(R.string.archive_group_not_added));
		}
	}



    // pos indexes Viewed, so it must refer to the list currently shown.
    public void DosyaSil(boolean shiftDelete, boolean refreshContentDuringExecution, int pos){
        if (file_dialog != null) file_dialog.dismiss();

        String message;
        // Permanent and normal deletes differ only in the confirmation text here. The flag is
        // passed on to initSil.
        if ((shiftDelete)){
            message = Viewed.get(pos).getAdi() + " " + fragment_activity.getString(R.string.permanent_delete_comfirmation);
        }
        else {
            message = Viewed.get(pos).getAdi() + " " + fragment_activity.getString(R.string.delete_comfirmation);
        }

        Functions.alertDialog(fragment_activity,
                fragment_activity.getString(R.string.warning_title), message,
                fragment_activity.getString(R.string.delete_alert),
                fragment_activity.getString(R.string.alert_abort), new Functions.AlertDialogListener() {
                    @Override
                    public void positiveListener(Dialog dialog) {
                        dialog.dismiss();
                        // Deletion runs only after the positive button is pressed.
                        initSil(shiftDelete, refreshContentDuringExecution);
                    }

                    @Override
                    public void negativeListener(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

}
