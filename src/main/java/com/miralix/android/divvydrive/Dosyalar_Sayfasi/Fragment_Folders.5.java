package com.miralix.android.divvydrive.Dosyalar_Sayfasi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputType;
import android.view.ActionMode;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.Arsiv.model.clsArsivEtiketleri;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaGecmisi.DosyaGecmisiFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaIndir.DosyaIndirFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaPaylas.DosyaPaylasFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorKisayolOlustur.KlasorKisayolOlusturFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorOzellikleri.KlasorOzellikleriFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.ui.KlasorPaylasFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.ui.KlasorPaylasimBilgileriFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorYenidenAdlandir.KlasorYenidenAdlandirFragment;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Kisayollar_Sayfasi.UserDeckFolder;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressLint("ValidFragment")
public class Fragment_Folders extends Fragment {

    public static RecyclerView recyclerView;
    public ActionMode actionMode;
    public File_Folder currentFolder;
    public static BottomSheetDialog file_dialog;
    public Menu menu;
    public static String menuSecim;
    public static ArrayList<String> secilenkullaniciIDleri;
    public static String ozelKlasorId;
    public static ViewGroup contentView;
    public static GridLayoutManager gridLayoutManager;
    public static boolean dosyaVersiyonuSayfasiMi;
    public static TextView sirala_tw;
    public static ArrayList<File_Folder> Viewed;
    public static KlasorListesiAdapter_2 folderListAdapter;
    public static boolean isMultiSelect;
    public static boolean is_canceled;
    public static int sort_by;
    public static String enteredPassword;
    public List<clsArsivEtiketleri> archiveLabels = new ArrayList<>();
    public BottomSheetDialog folder_dialog;
    public static ArrayList<UserDeckFolder> kisayollar_list;
    public static List<File_Folder> selectFolderListModel;
    public Activity fragment_activity;
    public static RelativeLayout contentLayout;
    public PopupMenu popupMenu;
    public String[] checkboxAnswer = new String[]{""};
    public Sneaker sneaker;

    // FILES OR FOLDERS ADAPTER INIT
    public void initAdapter(String boslukmu) {
        if (Viewed.size() > 0){
            for (int i = 0; i < Viewed.size(); i++){
                if (Viewed.get(i).getId().equals(ozelKlasorId)){
                    Viewed.remove(Viewed.get(i));
                }
            }
        }
        if (folderListAdapter == null) {
            folderListAdapter = new
                    KlasorListesiAdapter_2(fragment_activity,
                    Viewed, boslukmu, gridLayoutManager,
                    selectFolderListModel, new KlasorListesiAdapter_2.DosyaVeKlasorlerListener() {
                @Override
                public void onItemClick(int clickedPosition) {
                    if (isMultiSelect) {
                        toggleSelection(Fragment_Folders.this, clickedPosition);
                        if (selectFolderListModel.size() > 0) {
                            for (int i = 0; i < selectFolderListModel.size(); i++) {
                                if (selectFolderListModel.get(i).getDosyaTuru() == null || selectFolderListModel.get(i).getDosyaTuru().equals("")) {
                                    menu.findItem(R.id.select_download).setVisible(false);
                                    menu.findItem(R.id.share_link).setVisible(false);
                                }
                            }
                        }
                    } else
                        itemClick(clickedPosition);
                }

                @Override
                public void onItemLongClick(int clickedPosition) {
                    if (!isMultiSelect) {
                        selectFolderListModel = new ArrayList<File_Folder>();
                        isMultiSelect = true;
                        if (actionMode == null) {
                            actionMode = getActivity().startActionMode(multiSelectCallback);
                        }
                    }
                    toggleSelection(Fragment_Folders.this, clickedPosition);
                }

                @Override
                public void onDetailButtonItemClick(View view, int clickedPosition) {
                    if (isMultiSelect)
                        return;
                    itemDetailClick(view, clickedPosition);
                }
            });

            recyclerView.setAdapter(folderListAdapter);
        }
    }

    public void initDosyaGecmisi() {
        if (DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isDosyaGecmisiniGorebilme()) {
            file_dialog.dismiss();
            DosyaGecmisiFragment dosyaGecmisiFragment = new DosyaGecmisiFragment();
            dosyaGecmisiFragment.setParameter(currentFolder, null);
            dosyaGecmisiFragment.show(getActivity().getSupportFragmentManager(), "DosyaGecmisi");
        }
    }

    public void initDosyaIndir() {
        MainActivity.uygulamaIzniMi = true;

        int hasPermission = ContextCompat.checkSelfPermission(fragment_activity, "android.permission.READ_EXTERNAL_STORAGE");
        if (hasPermission != 0) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
            alertDialog.setCancelable(true);
            alertDialog.setTitle(fragment_activity.getString(R.string.permission_required_text));
            alertDialog.setMessage(fragment_activity.getString(R.string.storage_permission_text).
                    replace("{0}", fragment_activity.getString(R.string.application_name)));
            alertDialog.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE"}, 105);
                }
            });
            alertDialog.create().show();
        } else {
            MainActivity.uygulamaIzniMi = false;

            DosyaIndirFragment.DosyaIndirListener listener = new DosyaIndirFragment.DosyaIndirListener() {
                @Override
                public void isCanceled(boolean is_cancel) {
                    if (is_cancel){
                        sneaker.warning(fragment_activity.getString(R.string.warning_title),
                                fragment_activity.getString(R.string.file_download_cancel));
                    }
                    is_canceled = is_cancel;
                }

                @Override
                public void onSuccess() {
                    sneaker.success(fragment_activity.getString(R.string.file_download_success));
                    if (actionMode != null)
                        actionMode.finish();
                }

                @Override
                public void onError() {
                    sneaker.error(fragment_activity.getString(R.string.not_success));
                }
            };
            if (isMultiSelect)
                DosyaIndirFragment.getInstance().setParameter(getActivity(), selectFolderListModel, listener);
            else
                DosyaIndirFragment.getInstance().setParameter(getActivity(), currentFolder, listener);
        }

    }

    public void initDosyaPaylas() {
        if (DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isKurumIciDosyaPaylasimi()) {
            DosyaPaylasFragment.DosyaPaylasListener dosyaPaylasListener = new DosyaPaylasFragment.DosyaPaylasListener() {
                @Override
                public void onChangeSelectedUserID(ArrayList<String> selectedUserIds) {
                }
            };

            DosyaPaylasFragment.getInstance().setParameter(currentFolder, secilenkullaniciIDleri, dosyaPaylasListener);
            DosyaPaylasFragment.getInstance().show(getActivity().getSupportFragmentManager(), "DosyaPaylas");
        }
    }

    // ARCHIVE LABELS
    public void initEditTextMetin(LinearLayout layout, boolean isComplex, final int pos) {
        EditText editText = new EditText(getContext());
        editText.setTextSize(15);
        editText.setId(pos);
        editText.setPadding(22, 15, 22, 10);
        editText.setTextColor(Color.parseColor("#818996"));
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setHintTextColor(Color.parseColor("#818996"));
        editText.setBackground(ContextCompat.getDrawable(fragment_activity, R.drawable.edit_text_gray_rounded));
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, Functions.getInstance(getActivity()).dpToPx(70));

        if (isComplex) {
            editText.setLines(6);
            editText.setMinLines(4);
            editText.setMaxLines(8);
            editText.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            editText.setSingleLine(false);
            editText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
            editText.setGravity(Gravity.TOP | Gravity.LEFT);
        }
        layoutParam.setMargins(20, 0, 20, 10);

        String degeri = archiveLabels.get(pos).getDegeri();
        String zorunlu = "";
        if (archiveLabels.get(pos).isZorunluMu())
            zorunlu = " (Zorunlu alan)";
        editText.setHint((degeri == null || degeri.equals("")) ? "İçerik giriniz" + zorunlu : degeri + zorunlu);

        layout.addView(editText, layoutParam);
    }

    public void initEditTextTamSayi(LinearLayout layout, clsArsivEtiketleri etiketleri, final int pos) {
        EditText editText = new EditText(getContext());
        editText.setTextSize(15);
        editText.setId(pos);
        editText.setPadding(22, 0, 22, 0);
        editText.setTextColor(Color.parseColor("#818996"));
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setHintTextColor(Color.parseColor("#818996"));
        editText.setBackground(ContextCompat.getDrawable(fragment_activity, R.drawable.edit_text_gray_rounded));
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, Functions.getInstance(getActivity()).dpToPx(50));
        layoutParam.setMargins(20, 0, 20, 10);

        String degeri = archiveLabels.get(pos).getDegeri();
        String zorunlu = "";
        if (archiveLabels.get(pos).isZorunluMu())
            zorunlu = " (Zorunlu alan)";
        if (degeri == null || degeri.equals("")) {
            editText.setHint("İçerik giriniz" + zorunlu);
        } else
            editText.setText(degeri);

        layout.addView(editText, layoutParam);
    }

    public void initKisayolOlustur() {
        KlasorKisayolOlusturFragment.KlasorKisayolOlusturListener listener =
                new KlasorKisayolOlusturFragment.KlasorKisayolOlusturListener() {
                    @Override
                    public void onError(String tur) {
                        kisayollar_list = null;
                        if (tur.equals("mevcut"))
                            sneaker.error(fragment_activity.getString(R.string.have_shortcut_error_message));
                        else
                            sneaker.error(fragment_activity.getString(R.string.shortcut_error_message));
                    }

                    @Override
                    public void onSuccess() {
                        sneaker.success(fragment_activity.getString(R.string.shortcut_success_message));
                        kisayollar_list = null;
                    }
                };

        KlasorKisayolOlusturFragment kisayolOlusturFragment = new KlasorKisayolOlusturFragment();
        kisayolOlusturFragment.setParameter(currentFolder, listener);
        kisayolOlusturFragment.show(getActivity().getSupportFragmentManager(), "KlasorKisayolOlustur");
    }

    public void initKlasorOzellikleri() {
        if (DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isKlasorMetaBilgileriniGorebilme()) {
            KlasorOzellikleriFragment fragment = new KlasorOzellikleriFragment();
            fragment.setParameter(currentFolder);
            fragment.show(getActivity().getSupportFragmentManager(), "KlasorOzellikleri");
        }
    }

    public void initKlasorPaylas(Dialog dialog) {
        dialog.dismiss();
        KlasorPaylasFragment klasorPaylasFragment = new KlasorPaylasFragment();
        klasorPaylasFragment.setParameter(currentFolder, new KlasorPaylasFragment.KlasorPaylasListener() {
            @Override
            public void onFinish(boolean isSuccess) {
                if (isSuccess) {
                    sneaker.success(fragment_activity.getString(R.string.folder_share_succes));
                    getFilesFolders();
                } else {
                    sneaker.error(fragment_activity.getString(R.string.not_success));
                }
            }
        });
        klasorPaylasFragment.show(getFragmentManager(), "KlasorPaylas");
    }

    public void initKlasorPaylasimBilgisi(Dialog dialog) {
        dialog.dismiss();
        KlasorPaylasimBilgileriFragment klasorPaylasimBilgileriFragment = new KlasorPaylasimBilgileriFragment(currentFolder, new KlasorPaylasimBilgileriFragment.KlasorPaylasimBilgileriListener() {
            @Override
            public void onFinish(boolean isSuccess) {
                if (isSuccess) {
                    getFilesFolders();
                }
            }
        });
        klasorPaylasimBilgileriFragment.show(getFragmentManager(), "KlasorPaylasimBilgisi");
    }

    public void initKlasorYenidenAdlandir(Dialog dialog) {
        if (DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isKlasorAdiniDegistirme()) {
            folder_dialog.dismiss();
            KlasorYenidenAdlandirFragment.KlasorYenidenAdlandirListener listener =
                    new KlasorYenidenAdlandirFragment.KlasorYenidenAdlandirListener() {
                        @Override
                        public void onSuccess(String message) {
                            sneaker.success(message);
                            getFilesFolders();
                        }
                    };

            KlasorYenidenAdlandirFragment klasorYenidenAdlandirFragment = new KlasorYenidenAdlandirFragment();
            klasorYenidenAdlandirFragment.setParameter(fragment_activity, currentFolder, Viewed, null, listener);
            klasorYenidenAdlandirFragment.show(getActivity().getSupportFragmentManager(), "KlasorYenidenAdlandir");
        }
    }

    public void initOnayKutusu(LinearLayout layout, clsArsivEtiketleri etiketleri, final int pos) {
        RadioGroup radioGroup = new RadioGroup(fragment_activity);
        radioGroup.setId(pos);
        radioGroup.setOrientation(LinearLayout.HORIZONTAL);

        final ArrayList<String> options = new ArrayList<>();
        options.add("Evet");
        options.add("Hayır");
        for (int x = 0; x < options.size(); x++) {
            final RadioButton rdbtn = new RadioButton(fragment_activity);
            rdbtn.setText(options.get(x));
            radioGroup.addView(rdbtn);

            final int finalX = x;
            rdbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rdbtn.isChecked())
                        checkboxAnswer[0] = options.get(finalX);
                }
            });
        }

        if (etiketleri != null && etiketleri.getDegeri().equals("False")) {
            RadioButton rbn = (RadioButton) radioGroup.getChildAt(1);
            rbn.setChecked(true);
        } else {
            RadioButton rbn = (RadioButton) radioGroup.getChildAt(0);
            rbn.setChecked(true);
        }

        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, Functions.getInstance(getActivity()).dpToPx(50));
        layoutParam.setMargins(20, 0, 20, 10);
        layout.addView(radioGroup, layoutParam);
    }

    // RECYCLER VIEW INIT
    public void initRecyclerView(final android.view.View rootView) {
        folderListAdapter = null;
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) { //check for scroll down
                    int visibleItemCount = gridLayoutManager.getChildCount();
                    int totalItemCount = gridLayoutManager.getItemCount();
                    int pastVisiblesItems = gridLayoutManager.findFirstVisibleItemPosition();

                    if (((visibleItemCount + pastVisiblesItems) >= totalItemCount)) {
                        MainActivity.fab.hide();
                    }
                } else {
                    if (!dosyaVersiyonuSayfasiMi) {
                        //DosyaVersiyonu sayfasında değilsek açalım.
                        if (menuSecim == "Ortak"){
                            if (currentFolder != null && currentFolder.getErisimSifresi() != null && !currentFolder.getErisimSifresi().equals("")){
                                    if (!Functions.stringToMD5(enteredPassword).toLowerCase(Locale.ROOT)
                                            .equals(currentFolder.getErisimSifresi().toLowerCase(Locale.ROOT))){
                                        MainActivity.fab.hide();
                                        return;
                                    }
                            }
                        }
                        MainActivity.fab.show();
                    }
                }
            }
        });

        // POPUP MENU SELECT
        if (popupMenu == null) {
            final ContextThemeWrapper theme_wrapper = new ContextThemeWrapper(getActivity(), R.style.PopupMenu);
            popupMenu = new PopupMenu(theme_wrapper, contentLayout);
            popupMenu.getMenu().add(Menu.NONE, 0, 0, fragment_activity.getString(R.string.keychain_sort_by_name_az));
            popupMenu.getMenu().add(Menu.NONE, 1, 1, fragment_activity.getString(R.string.keychain_sort_by_name_za));
            popupMenu.getMenu().add(Menu.NONE, 2, 2, fragment_activity.getString(R.string.keychain_sort_by_size_az));
            popupMenu.getMenu().add(Menu.NONE, 3, 3, fragment_activity.getString(R.string.keychain_sort_by_size_za));
            popupMenu.getMenu().add(Menu.NONE, 4, 4, fragment_activity.getString(R.string.keychain_sort_by_type_az));
            popupMenu.getMenu().add(Menu.NONE, 5, 5, fragment_activity.getString(R.string.keychain_sort_by_type_za));
            popupMenu.getMenu().add(Menu.NONE, 6, 6, fragment_activity.getString(R.string.keychain_sort_old_by_name));
            popupMenu.getMenu().add(Menu.NONE, 7, 7, fragment_activity.getString(R.string.keychain_sort_new_by_name));
        }

        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        sort_by = item.getItemId();
                        sirala_tw.setText(item.getTitle());
                        initSort();
                        getFilesFolders();
                        return true;
                    }
                });
                popupMenu.show();
            }
        });

        if (popupMenu != null) {
            sirala_tw.setText(popupMenu.getMenu().findItem(sort_by).getTitle());
            initSort();
        }

        rootView.findViewById(R.id.grid_view_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setVisibility(View.GONE);
                Animation animation = AnimationUtils.loadAnimation(fragment_activity, R.anim.rotate_clockwise);
                rootView.findViewById(R.id.list_view_icon).startAnimation(animation);
                rootView.findViewById(R.id.list_view_icon).setVisibility(View.VISIBLE);
                toggleSpanCount(Fragment_Folders.this);
                Ticket.setListItemsViewType(fragment_activity, true);
            }
        });

        rootView.findViewById(R.id.list_view_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setVisibility(View.GONE);
                Animation animation = AnimationUtils.loadAnimation(fragment_activity, R.anim.rotate_clockwise);
                rootView.findViewById(R.id.grid_view_icon).startAnimation(animation);
                rootView.findViewById(R.id.grid_view_icon).setVisibility(View.VISIBLE);
                toggleSpanCount(Fragment_Folders.this);
                Ticket.setListItemsViewType(fragment_activity, false);
            }
        });

        if (Ticket.isListItemsViewTypeIsGrid(fragment_activity)) {
            contentView.findViewById(R.id.list_view_icon).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.grid_view_icon).setVisibility(View.GONE);
            gridLayoutManager.setSpanCount(2);
        }
    }

}
