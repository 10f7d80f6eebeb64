/*
 * Lets the user list, add, rename and delete archive tags served by a web service, and manage the
 * option values of dropdown-type tags, all inside a full-screen dialog. onCreateView builds the
 * list and starts ArsivTipleriListesiGetir, whose result fills response and a new adapter. Tapping
 * an item's detail opens a bottom sheet whose actions start the inner AsyncTask subclasses for
 * delete, rename or the options dialog. Each task sends a "~"-joined ticket string to a
 * ServiceUrls endpoint off the main thread, then refreshes the lists on the main thread, often by
 * fetching again. The tasks share the fragment's progress, sneaker, obj, adapter2 and the static
 * clickedFile and clickedFileDialog fields, so a finishing task acts on whatever those hold at
 * that moment.
 */
package com.miralix.android.divvydrive.Arsiv.ArsivEtiketleri;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.Arsiv.model.clsArsivAcilirListeSecenekleri;
import com.miralix.android.divvydrive.Arsiv.model.clsArsivEtiketleri;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import helpers.DialogWindowHelper;

/**
 * Shown as a dialog themed by FullDialogThemeKart; getInstance hands out one shared object kept in
 * a static field, while views and adapters are rebuilt on each onCreateView.
 */
public class ArsivEtiketleriFragment extends DialogFragment {

    public EditText etiket_adi;
    public View rootView;
    /**
     * Filled lazily by getInstance; being static, it outlives the views this fragment inflates.
     */
    public static ArsivEtiketleriFragment instance;
    /**
     * Set by itemDetailClick to the tag whose detail sheet was opened; the rename dialog reads its
     * type and ID, and ArsivTipleriSil removes it from response, so it must still point at that
     * tag when those run.
     */
    public static clsArsivEtiketleri clickedFile;
    /**
     * The option whose row was tapped in the options dialog; its ID and ArsivTipRef feed the
     * delete task.
     */
    public static clsArsivAcilirListeSecenekleri clickedFileDialog;
    public BottomSheetDialog file_dialog;
    public FloatingActionButton addTag;

    public RecyclerView recyclerView;
    /**
     * List from the most recent tag fetch; null until the first fetch finishes, and
     * itemDetailClick and the save and delete tasks read it.
     */
    public List<clsArsivEtiketleri> response;
    public ArsivEtiketleriAdapter adapter;
    /**
     * Built anew by each AcilirListeDialog call; every option task refreshes whichever instance
     * was built last.
     */
    public ArsivEtiketiAcilirListeAdapter adapter2;
    /**
     * Static and replaced on each onCreateView; the scroll listener and toggleSpanCount both read
     * it.
     */
    public static GridLayoutManager gridManager;
    public CircularProgress progress;
    public Sneaker sneaker;

    public static boolean isMultiSelect;
    /**
     * Passed into every ArsivEtiketleriAdapter this fragment builds; being static, it is shared by
     * all instances.
     */
    public static List<clsArsivEtiketleri> selectedList = new ArrayList<>();
    public static List<clsArsivEtiketleri> selectedArsivListModel = new ArrayList<>();

    public Spinner spinner1;
    public List<String> list;
    /**
     * One-based tag type code: spinner position + 1. ArsivTipleriKaydet and ArsivTipleriGuncelle
     * send it as the type field.
     */
    public int selectedType;
    /**
     * Option list backing adapter2; reset to empty by each AcilirListeDialog call and replaced by
     * every refetch.
     */
    public List<clsArsivAcilirListeSecenekleri> obj;

    /**
     * Written on the background thread by each options fetch with the list it parsed.
     */
    public List<clsArsivAcilirListeSecenekleri> lastLookUpOptions = new ArrayList<>();

    public ArsivEtiketleriFragment() {
    }

    /**
     * Creates the fragment on the first call and returns that same object on later calls.
     */
    public static ArsivEtiketleriFragment getInstance() {
        if (instance == null) {
            instance = new ArsivEtiketleriFragment();
        }
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the theme applies to it; onStart then
        // stretches the window.
        setStyle(STYLE_NORMAL, R.style.FullDialogThemeKart);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent; the DialogFragment attaches the returned view itself.
        rootView = inflater.inflate(R.layout.arsiv_etiketleri_layout, null);

        // Bound to rootView here; ArsivLookUpReferansKaydet later rebinds it to the options
        // dialog, and ArsivTipleriSil binds it back to rootView.
        sneaker = new Sneaker(getActivity(), rootView);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        // Starts with one column; toggleSpanCount flips between one and two.
        gridManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(gridManager);

        addTag = rootView.findViewById(R.id.add_tag);

        // The list and grid icons swap visibility with a rotation, and each press toggles the span
        // count.
        rootView.findViewById(R.id.list_view_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setVisibility(View.GONE);
                Animation aniRotateClk = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_clockwise);
                rootView.findViewById(R.id.grid_view_icon).startAnimation(aniRotateClk);
                rootView.findViewById(R.id.grid_view_icon).setVisibility(View.VISIBLE);
                ArsivEtiketleriFragment.toggleSpanCount(ArsivEtiketleriFragment.this);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, final int dx, final int dy) {
                // Hide the FAB when scrolling down reaches the end of the list so that it won't be in the way
                if (dy > 0)
                {
                    int totalItem = gridManager.getChildCount();
                    int totalItemCount = gridManager.getItemCount();
                    int pastVisibleItems = gridManager.findFirstVisibleItemPosition();
                    if (pastVisibleItems + totalItem >= totalItemCount) {
                        addTag.hide();
                    }

                }
                // Scrolling up: show the FAB again
                else {
                    addTag.show();
                }
            }
        });

        addTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArsivEtiketiEkleDialog(false,null);
            }
        });

        // The recycler has no adapter until this fetch returns, so the list is empty and
        // toggleSpanCount only changes the span until then.
        new ArsivTipleriListesiGetir(getActivity(), false).execute();

        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        rootView.findViewById(R.id.grid_view_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setVisibility(View.GONE);
                Animation aniRotateClk = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_clockwise);
                rootView.findViewById(R.id.list_view_icon).startAnimation(aniRotateClk);
                rootView.findViewById(R.id.list_view_icon).setVisibility(View.VISIBLE);
                ArsivEtiketleriFragment.toggleSpanCount(ArsivEtiketleriFragment.this);
            }
        });

        return rootView;
    }

    /**
     * Static but takes the fragment to reach its adapter; flips the shared manager between 1 and 2
     * spans, then marks every item changed so rows rebind for the new width.
     */
    public static void toggleSpanCount(ArsivEtiketleriFragment fragment) {
        if (gridManager.getSpanCount() == 1) {
            //layout is in one column
            gridManager.setSpanCount(2);
        } else {
            gridManager.setSpanCount(1);
        }
        // Before the first fetch finishes there is no adapter, so only the span count changes.
        if (fragment.adapter != null) {
            fragment.adapter.notifyItemRangeChanged(0, fragment.adapter.getItemCount());
        }
    }

    /**
     * Serves both adding (duzenle false) and renaming (duzenle true, with etiket as the current
     * title); save starts ArsivTipleriKaydet or ArsivTipleriGuncelle and hands them the dialog so
     * they can close it.
     */
    public void ArsivEtiketiEkleDialog(Boolean duzenle, String etiket) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.arsiv_etiketi_ekle_dialog);
        // Sets a vertical offset of 100 on the window, then centres it horizontally once shown.
        WindowManager.LayoutParams lp = DialogWindowHelper.createLayoutParams(0, dialog.getWindow(), dialog);
        lp.y = 100;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);

        spinner1 = (Spinner)dialog.findViewById(R.id.spinner1);

        // Order matters: position + 1 becomes the type code sent to the service, and rename
        // selects selectedType - 1; the eighth entry gives 8, the type itemDetailClick treats as
        // having options.
        list = new ArrayList<String>();
        list.add("Metin");
        list.add("Tam Sayı");
        list.add("Uzun Metin");
        list.add("Tarih");
        list.add("Onay Kutusu");
        list.add("Tam Sayi Sayaç");
        list.add("Parasal Değer");
        list.add("Açılır Liste");

        // Dropdown rows are built by getView, i.e. from spinner_custom, and then recoloured and
        // padded.
        ArrayAdapter adapter = new ArrayAdapter(getActivity(),R.layout.spinner_custom,list){
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = getView(position,convertView,parent);
                TextView textView= (TextView) view.findViewById(android.R.id.text1);
                textView.setTextColor(getResources().getColor(R.color.textColor));
                textView.setPadding(50,25,0,40);
                return view;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(adapter);
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selecting the first entry gives 1, the fourth gives 4; in add mode this listener
                // sets selectedType when the spinner reports its initial selection.
                int tip = parent.getSelectedItemPosition() + 1;
                selectedType = tip;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        etiket_adi = dialog.findViewById(R.id.arhive_tag_name);
        Button save = dialog.findViewById(R.id.archive_save);

        // Rename mode depends on itemDetailClick having set clickedFile; parseInt throws if its
        // type is not an integer string, and a type of "8" selects the eighth entry.
        if (duzenle) {
            etiket_adi.setText(etiket);
            save.setText(getString(R.string.folder_rename));
            selectedType = Integer.parseInt(clickedFile.getTipi());
            spinner1.setSelection(selectedType - 1);
        }

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Failures while hiding the keyboard are swallowed so the save still proceeds.
                    Functions.getInstance(getActivity()).HideKeyboard();
                } catch (Exception e) {
                }
                String archive_name = etiket_adi.getText().toString();
                // Only spaces are removed, so "   " becomes "" with length 0, shows the warning
                // and sends nothing; the dialog stays open.
                if (archive_name.replaceAll(" ", "").length() == 0) {
                    sneaker.warning(getString(R.string.empty_archive_name));
                }
                else {
                    if (duzenle) {
                        // Rename sends the ID of clickedFile together with the chosen type and new
                        // name.
                        new ArsivTipleriGuncelle(getActivity(), selectedType, clickedFile.getID(), archive_name, dialog).execute();
                    }
                    else {
                        new ArsivTipleriKaydet(getActivity(), archive_name, selectedType, dialog).execute();
                    }
                }
            }
        });

        final Button cancel = (Button)dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * ID is the tag whose options are managed; it is sent as RefTipID when listing and adding
     * options.
     */
    public void AcilirListeDialog(final String ID) {
        final Dialog dialog;

        // The options load in the background and replace this empty list when they arrive.
        obj = new ArrayList<>();
        // Started before adapter2 is assigned; this works because onPostExecute runs later on the
        // main thread, after this method has returned and adapter2 exists.
        new ArsivLookUpReferansListesiGetir(getActivity(),ID) {
            @Override
            public void onPostExecute(List<clsArsivAcilirListeSecenekleri> result) {
                super.onPostExecute(result);
                obj = result;
                adapter2.notifyDataSetChanged();
                adapter2.refreshAdapter(obj,null);
            }
        }.execute();

        adapter2 = new ArsivEtiketiAcilirListeAdapter(getActivity(), obj, null, new ArsivEtiketiAcilirListeAdapter.CustomItemClickListener() {
            @Override
            public void RemoveItemClick(int position) {
                // Reads obj at tap time, so the index refers to the list as last refreshed.
                clickedFileDialog = obj.get(position);
                DisplayMetrics metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                final View sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_archives_tag, null);

                file_dialog = new BottomSheetDialog(getActivity());
                file_dialog.setContentView(sheetView);
                file_dialog.show();

                LinearLayout delete = (LinearLayout) file_dialog.findViewById(R.id.delete);
                LinearLayout rename = (LinearLayout) file_dialog.findViewById(R.id.duzenle);

                // The edit row is hidden, so this sheet offers only delete.
                rename.setVisibility(View.GONE);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        file_dialog.dismiss();
                        // Deletes by the option's ID and its tag reference; the task refetches
                        // options for that tag on success.
                        new ArsivLookUpReferansSil(getActivity(), clickedFileDialog.getID(), clickedFileDialog.getArsivTipRef(),sheetView).execute();
                    }
                });
                rename.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        file_dialog.dismiss();
                        ReferansDuzenleDialog(clickedFileDialog.getDeger(), clickedFileDialog.getID(), clickedFileDialog.getArsivTipRef());
                    }
                });
            }
        });
        // Built after adapter2 so its recycler can be attached to the adapter straight away.
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View view = getLayoutInflater().inflate(R.layout.arsiv_etiketi_acilir_liste_dialog, null);
        dialog.setContentView(view);

        WindowManager.LayoutParams lp = DialogWindowHelper.createLayoutParams(0, dialog.getWindow(), dialog);
        lp.y = 80;
        dialog.getWindow().setAttributes(lp);

        final EditText secenek_ekle = (EditText) dialog.findViewById(R.id.secenek_ekle);
        Button cancel = dialog.findViewById(R.id.cancel);
        Button save = dialog.findViewById(R.id.archive_save);

        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        ((LinearLayoutManager) mLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter2);
        adapter2.notifyDataSetChanged();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the field text as entered with the tag ID; on success the task refetches
                // and redraws the options.
                new ArsivLookUpReferansKaydet(getActivity(),ID,secenek_ekle.getText().toString(),view).execute();
            }
        });

        dialog.show();
    }

    /**
     * Edits one option's text, prefilled with referans; save sends ID, tipi and the new text
     * through ArsivLookUpReferansGuncelle, which then refetches the options for tipi.
     */
    public void ReferansDuzenleDialog(final String referans, final String ID, final String tipi) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.arsiv_etiketi_referans_duzenle_dialog);
        WindowManager.LayoutParams lp = DialogWindowHelper.createLayoutParams(0, dialog.getWindow(), dialog);
        lp.y = 100;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);

        final EditText referansAdi = (EditText) dialog.findViewById(R.id.ref_name);
        referansAdi.setText(referans);
        Button save = dialog.findViewById(R.id.archive_save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Functions.getInstance(getActivity()).HideKeyboard();
                } catch (Exception e) {
                }
                new ArsivLookUpReferansGuncelle(getActivity(), ID, tipi, referansAdi.getText().toString()).execute();
            }
        });

        final Button cancel = (Button)dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The view must be focusable and focused to get key events; back dismisses on key release
     * only, and the key-down event returns false.
     */
    public void backAction(View view) {
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                if( keyCode == KeyEvent.KEYCODE_BACK)
                {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        getDialog().dismiss();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null){
            // Done in onStart because the dialog window only exists after the dialog has been
            // created.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onResume() {
        // Shows MainActivity's shared FAB each time this fragment resumes.
        MainActivity.fab.show();
        super.onResume();
    }

    /**
     * Only acts when response has items; it records the tapped tag in clickedFile and opens a
     * bottom sheet whose actions all read that field.
     */
    public void itemDetailClick(View view, final int position) {
        if (response.size() > 0) {
            clickedFile = response.get(position);
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Writes the screen width into the activity window's attributes.
            getActivity().getWindow().getAttributes().width = metrics.widthPixels;
            final View sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_archive, null);

            file_dialog = new BottomSheetDialog(getActivity());
            file_dialog.setContentView(sheetView);
            file_dialog.show();

            LinearLayout delete = (LinearLayout) file_dialog.findViewById(R.id.delete);
            LinearLayout rename = (LinearLayout) file_dialog.findViewById(R.id.rename);
            LinearLayout acilir_liste = (LinearLayout) file_dialog.findViewById(R.id.acilir_liste);
            // Only tags of type "8", the code the eighth spinner entry produces, keep the options
            // row.
            if (!clickedFile.getTipi().equals("8")) {
                acilir_liste.setVisibility(View.GONE);
            }

            View get_folders = file_dialog.findViewById(R.id.get_folders);
            // These rows belong to the shared archive sheet layout and are hidden for tags.
            get_folders.setVisibility(View.GONE);
            View get_files_tag = file_dialog.findViewById(R.id.get_archive_tag);
            get_files_tag.setVisibility(View.GONE);
            View attach_folder = file_dialog.findViewById(R.id.attach_archive_tag);
            attach_folder.setVisibility(View.GONE);

            acilir_liste.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike delete and rename, this action leaves the sheet open.
                    AcilirListeDialog(clickedFile.getID());
                }
            });

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    file_dialog.dismiss();
                    // The task removes clickedFile from response when it finishes, relying on it
                    // still naming this tag.
                    new ArsivTipleriSil(getActivity(), clickedFile.getID()).execute();
                }
            });

            rename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    file_dialog.dismiss();
                    ArsivEtiketiEkleDialog(true, clickedFile.getBaslik());
                }
            });
        }
    }

    /**
     * Fetches every tag and installs a new adapter each time, so callers refresh the list by
     * starting this task again.
     */
    public class ArsivTipleriListesiGetir extends AsyncTask<String, Void, List<clsArsivEtiketleri>> {

        public Activity activity;

        public ArsivTipleriListesiGetir(Activity activity, Boolean showProgress) {
            this.activity = activity;
        }

        @Override
        public void onPreExecute() {
            progress = new CircularProgress(activity);
            progress.ShowCircularProgress();
            super.onPreExecute();
        }

        @Override
        public List<clsArsivEtiketleri> doInBackground(String... strings) {
            // Fields are joined by "~": the whole ticket, then the language code.
            String ticket = Ticket.getWholeTicket(getActivity()) + "~" + clsEnumsDiller.TR;
            String json = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getArsivTipleriListesiGetir(), ticket);
            List<clsArsivEtiketleri> result = new ArrayList<>();
            // The empty list above is overwritten, so the result is whatever Gson parses; a
            // malformed body throws here on the background thread.
            result = new Gson().fromJson(json, new TypeToken<List<clsArsivEtiketleri>>() {}.getType());
            return result;
        }

        @Override
        public void onPostExecute(List<clsArsivEtiketleri> result) {
            if (progress != null) progress.DismissCircularProgress();
            response = result;
            // Plain and long clicks do nothing; only the detail click acts, opening the bottom
            // sheet.
            adapter = new ArsivEtiketleriAdapter(getActivity(), response, selectedList, new ArsivEtiketleriAdapter.CustomItemClickListener() {

                @Override
                public void onItemClick(int position) {

                }

                @Override
                public void onItemLongClick(int position) {

                }

                @Override
                public void detailClick(View view, int position) {
                    itemDetailClick(view,position);
                }
            });
            recyclerView.setAdapter(adapter);
            super.onPostExecute(result);
        }
    }

    /**
     * Creates one tag from a name and a type code.
     */
    public class ArsivTipleriKaydet extends AsyncTask<String, Void, String> {

        public Activity activity;
        public String name;
        public int secim;
        public Dialog dialog;

        public ArsivTipleriKaydet(Activity activity, String tag_name, int reftip_index, Dialog dialog) {
            this.activity = activity;
            this.name = tag_name;
            this.secim = reftip_index;
            this.dialog = dialog;
        }

        @Override
        public void onPreExecute() {
            progress = new CircularProgress(activity);
            progress.ShowCircularProgress();
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strings) {
            // With type 3 and name "Invoice" the ticket ends "~3~Invoice~" followed by the
            // language code.
            String ticket = Ticket.getWholeTicket(getActivity()) + "~" + secim + "~" + name + "~" + clsEnumsDiller.TR;
            WebRequest webreq = WebRequest.getInstance();
            ServiceUrls urls = ServiceUrls.getInstance();
            String responseTipleri = webreq.makeWebServiceCall(urls.getArsivTipleriKaydet(), ticket);
            return responseTipleri;
        }

        @Override
        public void onPostExecute(String msg) {
            // The reply body is not parsed here; the dialog closes and the success message shows
            // once the call returns.
            progress.DismissCircularProgress();
            dialog.dismiss();
            // The refetch runs asynchronously, so the refresh below redraws the list held before
            // it, and the new data arrives when that fetch installs its adapter.
            new ArsivTipleriListesiGetir(activity, true).execute();
            adapter.notifyDataSetChanged();
            adapter.refreshAdapter(response, null);
            sneaker.success(getString(R.string.archive_tag_add_success));
            super.onPostExecute(msg);
        }
    }

    /**
     * Fetches the options of one dropdown-type tag. AcilirListeDialog takes the result in
     * onPostExecute; the other callers wait on it with get().
     */
    public class ArsivLookUpReferansListesiGetir extends AsyncTask<String, Void, List<clsArsivAcilirListeSecenekleri>> {

        public Activity activity;
        public String RefTipID;

        public ArsivLookUpReferansListesiGetir(Activity activity, String RefTipID) {
            this.activity = activity;
            this.RefTipID = RefTipID;
        }

        @Override
        public void onPreExecute() {
            progress = new CircularProgress(activity);
            progress.ShowCircularProgress();
            super.onPreExecute();
        }

        @Override
        public List<clsArsivAcilirListeSecenekleri> doInBackground(String... strings) {
            // Adds the tag ID between the ticket and the language code.
            String ticket = Ticket.getWholeTicket(getActivity()) + "~" + RefTipID + "~" + clsEnumsDiller.TR;
            WebRequest webreq = WebRequest.getInstance();
            ServiceUrls urls = ServiceUrls.getInstance();
            String jsonSubFolder = webreq.makeWebServiceCall(urls.getArsivLookUpReferansListesiGetir(), ticket);

            List<clsArsivAcilirListeSecenekleri> dropdownOptions = new ArrayList<>();
            Gson gson = new Gson();
            dropdownOptions = gson.fromJson(jsonSubFolder, new TypeToken<List<clsArsivAcilirListeSecenekleri>>() {
            }.getType());
            // Updated on the background thread with each parsed result.
            lastLookUpOptions = dropdownOptions;
            return dropdownOptions;
        }

        @Override
        public void onPostExecute(List<clsArsivAcilirListeSecenekleri> result) {
            // Subclasses that override this must call super so the progress indicator is
            // dismissed.
            progress.DismissCircularProgress();
            super.onPostExecute(result);
        }
    }

    /**
     * Adds one option value to a dropdown tag and, on success, reloads that tag's options.
     */
    public class ArsivLookUpReferansKaydet extends AsyncTask<String, Void, String> {

        public Activity activity;
        public String value, RefTipID;
        public View view;

        public ArsivLookUpReferansKaydet(Activity activity, String RefTipID, String value, View view) {
            this.activity = activity;
            this.RefTipID = RefTipID;
            this.value = value;
            this.view = view;
        }

        @Override
        public void onPreExecute() {
            // Rebinds the shared sneaker to the options dialog so messages appear there; it stays
            // bound to that view afterwards.
            sneaker = new Sneaker(activity, view);
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strings) {
            String ticket = Ticket.getWholeTicket(getActivity()) + "~" + RefTipID + "~" + value + "~" + clsEnumsDiller.TR;
            WebRequest webreq = WebRequest.getInstance();
            ServiceUrls urls = ServiceUrls.getInstance();
            String res = webreq.makeWebServiceCall(urls.getArsivLookUpReferansKaydet(), ticket);
            return res;
        }

        @Override
        public void onPostExecute(String msg) {
            boolean bSuccess = false;
            try {
                // A reply that is not JSON or lacks "Sonuc" leaves bSuccess false, so nothing is
                // shown or refreshed.
                JSONObject jsonRootObject = new JSONObject(msg);
                bSuccess = jsonRootObject.getBoolean("Sonuc");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (bSuccess) {
                sneaker.success(getString(R.string.success));

                try {
                    // get() waits for the refetch to finish; if it throws, the exception is
                    // swallowed and obj keeps its previous list.
                    obj = new ArsivLookUpReferansListesiGetir(getActivity(),RefTipID).execute().get();
                } catch (Exception e) {
                }

                // Redraws adapter2 with the list just fetched.
                adapter2.notifyDataSetChanged();
                adapter2.refreshAdapter(obj,null);
            }
            super.onPostExecute(msg);
        }
    }

    /**
     * Renames one option value, then reloads that tag's options whatever the reply says.
     */
    public class ArsivLookUpReferansGuncelle extends AsyncTask<String, Void, String> {

        public Activity activity;
        public String ID, name, refTipID;

        public ArsivLookUpReferansGuncelle(Activity activity, String ID, String RefTipID, String name) {
            this.activity = activity;
            this.ID = ID;
            this.refTipID = RefTipID;
            this.name = name;
        }

        @Override
        public void onPreExecute() {
            progress = new CircularProgress(activity);
            progress.ShowCircularProgress();
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strings) {
            // Field order is option ID, tag reference, new text, then language code.
            String ticket = Ticket.getWholeTicket(getActivity()) + "~" + ID + "~" + refTipID + "~" + name + "~" + clsEnumsDiller.TR;
            WebRequest webreq = WebRequest.getInstance();
            ServiceUrls urls = ServiceUrls.getInstance();
            String res = webreq.makeWebServiceCall(urls.getArsivLookUpReferansGuncelle(), ticket);
            return res;
        }

        @Override
        public void onPostExecute(String msg) {
            progress.DismissCircularProgress();

            try {
                // Waits for the refetch; on any exception obj keeps its old contents.
                obj = new ArsivLookUpReferansListesiGetir(getActivity(),refTipID).execute().get();
            } catch (Exception e) {
            }

            adapter2.notifyDataSetChanged();
            adapter2.refreshAdapter(obj,null);

            super.onPostExecute(msg);
        }
    }

    /**
     * Deletes one option value and shows no progress indicator; messages go through sneaker as it
     * is currently bound.
     */
    public class ArsivLookUpReferansSil extends AsyncTask<String, Void, String> {

        public String ID, tipID;

        public ArsivLookUpReferansSil(Activity activity, String ID, String RefTipID, View view) {
            this.tipID = RefTipID;
            this.ID = ID;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strings) {
            // Field order is option ID, tag reference, then language code.
            String ticket = Ticket.getWholeTicket(getActivity()) + "~" + ID + "~" + tipID + "~" + clsEnumsDiller.TR;
            WebRequest webreq = WebRequest.getInstance();
            ServiceUrls urls = ServiceUrls.getInstance();
            String res = webreq.makeWebServiceCall(urls.getArsivLookUpReferansSil(), ticket);
            return res;
        }

        @Override
        public void onPostExecute(String msg) {
            boolean bSuccess = false;
            try {
                JSONObject jsonRootObject = new JSONObject(msg);
                bSuccess = jsonRootObject.getBoolean("Sonuc");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only a reply whose "Sonuc" is true shows success and reloads the options.
            if (bSuccess) {
                sneaker.success(getString(R.string.success));
                try {
                    obj = new ArsivLookUpReferansListesiGetir(getActivity(),tipID).execute().get();
                } catch (Exception e) {
                }
                adapter2.notifyDataSetChanged();
                adapter2.refreshAdapter(obj,null);
            }
            super.onPostExecute(msg);
        }
    }

    /**
     * Deletes one tag and removes it locally instead of fetching the list again.
     */
    public class ArsivTipleriSil extends AsyncTask<String, Void, String> {

        public Activity activity;
        public String tagID;

        public ArsivTipleriSil(Activity activity, String tagID) {
            this.activity = activity;
            this.tagID = tagID;
        }

        @Override
        public void onPreExecute() {
            // Binds the sneaker back to rootView so the message appears on the main list even if
            // an options dialog had taken it.
            sneaker = new Sneaker(getActivity(), rootView);
            progress = new CircularProgress(activity);
            progress.ShowCircularProgress();
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strings) {
            String ticket = Ticket.getWholeTicket(getActivity()) + "~" + tagID + "~" + clsEnumsDiller.TR;
            String responseTipleri = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getArsivTipleriSil(), ticket);
            return responseTipleri;
        }

        @Override
        public void onPostExecute(String msg) {
            // The success message shows without reading the reply.
            sneaker.success(getString(R.string.archive_tag_remove_success));
            // List.remove matches by equals, so clickedFile has to match the element that came
            // from response.
            response.remove(clickedFile);
            adapter.notifyDataSetChanged();
            adapter.refreshAdapter(response, null);
            progress.DismissCircularProgress();
            super.onPostExecute(msg);
        }
    }

    /**
     * Renames a tag and sets its type, then reloads the tag list on success.
     */
    public class ArsivTipleriGuncelle extends AsyncTask<String, Void, String> {

        public Activity activity;
        public String tagID, name;
        public Dialog dialog;
        public int secim;

        public ArsivTipleriGuncelle(Activity activity, int tagKind, String tagID, String name, Dialog dialog) {
            this.activity = activity;
            this.name = name;
            this.tagID = tagID;
            this.dialog = dialog;
            this.secim = tagKind;
        }

        @Override
        public void onPreExecute() {
            progress = new CircularProgress(activity);
            progress.ShowCircularProgress();
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strings) {
            // With type 2, name "Year" and ID "15" the ticket ends "~2~Year~false~15~" followed by
            // the language code; the "false" field is always sent as written.
            String ticket = Ticket.getWholeTicket(getActivity()) + "~" + secim + "~" + name + "~false" + "~" + tagID + "~" + clsEnumsDiller.TR;
            WebRequest webreq = WebRequest.getInstance();
            ServiceUrls urls = ServiceUrls.getInstance();
            String responseTipleri = webreq.makeWebServiceCall(urls.getArsivTipleriGuncelle(), ticket);
            return responseTipleri;
        }

        @Override
        public void onPostExecute(String msg) {
            // The edit dialog closes before the reply is checked, so it closes on failure too.
            progress.DismissCircularProgress();
            dialog.dismiss();
            boolean bSuccess = false;
            try {
                JSONObject jsonRootObject = new JSONObject(msg);
                bSuccess = jsonRootObject.getBoolean("Sonuc");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // On success the list is fetched again, and the adapter refresh below redraws the old
            // list until that fetch installs the new one.
            if (bSuccess) {
                sneaker.success(getString(R.string.tag_rename_success));
                new ArsivTipleriListesiGetir(activity, true).execute();
                MainActivity.fab.show();
                adapter.notifyDataSetChanged();
                adapter.refreshAdapter(response, null);
            }
            super.onPostExecute(msg);
        }
    }
}
