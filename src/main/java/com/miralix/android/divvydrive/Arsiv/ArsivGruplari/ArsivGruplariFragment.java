/*
 * Shows the user's archive groups in a one-column list and lets the user add, rename and delete
 * groups, attach, edit and remove tags on a group, and list or remove a group's folders. Every
 * server call is an inner AsyncTask. Each task joins its fields with "~" after the value of
 * Ticket.getWholeTicket, posts the string through WebRequest to a ServiceUrls endpoint, and reads
 * either a Gson list or the "Sonuc" flag of a JSONObject. itemDetailClick must run first, because
 * it sets selectedGroup, which each sheet action and task reads. The tasks share one
 * progressIndicator field, and static fields hold the multi-select state behind the contextual
 * action mode.
 */
package com.miralix.android.divvydrive.Arsiv.ArsivGruplari;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.Arsiv.ArsivEtiketleri.ArsivEtiketleriFragment;
import com.miralix.android.divvydrive.Arsiv.ArsivGruplari.adapter.ArsivGrubuKlasorleriAdapter;
import com.miralix.android.divvydrive.Arsiv.ArsivGruplari.adapter.ArsivGruplariAdapter;
import com.miralix.android.divvydrive.Arsiv.ArsivGruplari.adapter.ArsivGruplariEtiketleriAdapter;
import com.miralix.android.divvydrive.Arsiv.model.clsArsivEtiketleri;
import com.miralix.android.divvydrive.Arsiv.model.clsArsivGruplari;
import com.miralix.android.divvydrive.Arsiv.model.clsKlasorSema;
import com.miralix.android.divvydrive.CommonFeaturesController;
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
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

import helpers.DialogWindowHelper;

/**
 * onCreateView must run before any dialog method, because they inflate through layoutInflater. The
 * list fetch it starts is what creates archiveGroupsAdapter, which toggleSelection, the action
 * mode and the group tasks all use.
 */
public class ArsivGruplariFragment extends Fragment {
   /**
    * Groups picked in multi-select mode. toggleSelection adds and removes entries. The field is
    * replaced by a fresh empty list when a long press starts selection and when the action mode
    * ends.
    */
   public static List<clsArsivGruplari> selectedArsivListModel = new ArrayList();
   /**
    * Layout manager of the main list, created in onCreateView. The folder dialog's scroll listener
    * also reads its counts.
    */
   public static GridLayoutManager gridLayoutManager;
   /**
    * True while the contextual action mode is active. The adapter listener built in
    * ArsivGruplariListesiGetir checks it to send taps to toggleSelection instead of itemClick, and
    * to ignore detail taps.
    */
   public static boolean isMultiSelect;
   /**
    * Passed as the selection list to every ArsivGruplariAdapter built in
    * ArsivGruplariListesiGetir.onPostExecute, while toggleSelection works on
    * selectedArsivListModel instead.
    */
   public static List<clsArsivGruplari> selectedList = new ArrayList();
   public static ArsivGruplariFragment sharedInstance;
   /**
    * List that toggleSelection indexes by row position and that onDestroyActionMode hands back to
    * the adapter.
    */
   public static ArrayList<clsArsivGruplari> Viewed;
   /**
    * Adapter of the main list. Each completed ArsivGruplariListesiGetir replaces it with a new
    * instance.
    */
   public static ArsivGruplariAdapter archiveGroupsAdapter;
   /**
    * Groups last fetched from the server. itemDetailClick indexes it by row position, and
    * ArsivGruplariSil removes the deleted group from it.
    */
   public List<clsArsivGruplari> groupList;
   /**
    * Starts as the main list view, but each full-screen dialog overwrites it with its own list, so
    * it holds whichever list was opened last.
    */
   public RecyclerView recyclerView;
   public EditText archiveNameInput;
   public Sneaker mainSneaker;
   /**
    * Sneaker bound to the most recently inflated dialog view. Each dialog method replaces it
    * before it can show warnings.
    */
   public Sneaker dialogSneaker;
   public Sneaker folderSneaker;
   public View rootView;
   /**
    * Group whose detail sheet was opened last. It is set only in itemDetailClick and read by every
    * rename, tag, folder and delete path.
    */
   public clsArsivGruplari selectedGroup;
   /**
    * Tag whose sheet was opened from the tag list. Its id is what the update and delete tasks
    * send.
    */
   public clsArsivEtiketleri selectedTag;
   public clsKlasorSema selectedFolder;
   public EditText orderNoInput;
   /**
    * tagNames and tagIds are filled in step from tagList, so spinner position i maps to
    * tagIds.get(i).
    */
   public List<String> tagNames;
   public List<String> tagIds;
   public Spinner tagSpinner;
   /**
    * Set only by the spinner's selection listener, and sent as the archive type id when a tag is
    * saved or updated.
    */
   public String selectedTagId;
   public ArsivGruplariEtiketleriAdapter tagAdapter;
   public ArsivGrubuKlasorleriAdapter folderAdapter;
   /**
    * Tags shown by tagAdapter. After a fetch it refers to the same list object that the fetch
    * stored in tagList.
    */
   public List<clsArsivEtiketleri> tagItems;
   /**
    * Folders shown by folderAdapter. After a fetch it is the same list object as folderList, so
    * removing a row by index affects both.
    */
   public List<clsKlasorSema> folderItems;
   /**
    * One indicator shared by all tasks. Each onPreExecute that creates one overwrites the field,
    * and the matching onPostExecute dismisses whatever the field holds at that time.
    */
   public CircularProgress progressIndicator;
   public List<clsArsivEtiketleri> tagList = new ArrayList();
   public List<clsKlasorSema> folderList = new ArrayList();
   public BottomSheetDialog arsivGrubuEtiketleriSheet;
   /**
    * Captured in onCreateView. The add, rename and tag-attach dialogs inflate through it, so they
    * need the view to have been created first.
    */
   public LayoutInflater layoutInflater;
   /**
    * Non-null only from startActionMode in the long-click listener until onDestroyActionMode.
    * toggleSelection does nothing while it is null.
    */
   public ActionMode actionMode;
   public Menu actionMenu;
   /**
    * Drives the multi-select action mode. It inflates the delete menu, hides the shared floating
    * button while selecting, and restores normal state when the mode ends.
    */
   public ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
      public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
         // Only the delete item is handled here. Returning false for any other item reports it as
         // not consumed.
         if (item.getItemId() == R.id.action_delete) {
            // A non-empty selection opens a confirmation dialog, and an empty one shows a toast
            // asking the user to pick something.
            if (ArsivGruplariFragment.selectedArsivListModel.size() > 0) {
               Activity activity = ArsivGruplariFragment.this.getActivity();
               String title = ArsivGruplariFragment.this.getString(R.string.warning_title);
               String message = ArsivGruplariFragment.this.getString(R.string.selected_file_delete_permission);
               String positiveText = ArsivGruplariFragment.this.getString(R.string.delete_alert);
               String negativeText = ArsivGruplariFragment.this.getString(R.string.alert_abort);
               Functions.alertDialog(activity, title, message, positiveText, negativeText, new Functions.AlertDialogListener() {
                  public void negativeListener(Dialog dialog) {
                     dialog.dismiss();
                  }

                  // The selection is checked again on confirm. A non-empty one closes the dialog,
                  // and an empty one keeps it open and shows the toast.
                  public void positiveListener(Dialog dialog) {
                     if (ArsivGruplariFragment.selectedArsivListModel.size() > 0) {
                        dialog.dismiss();
                     } else {
                        Toast.makeText(ArsivGruplariFragment.this.getActivity(), ArsivGruplariFragment.this.getString(R.string.select_file), Toast.LENGTH_SHORT).show();
                     }

                  }
               });
            } else {
               Toast.makeText(ArsivGruplariFragment.this.getActivity(), ArsivGruplariFragment.this.getString(R.string.select_file), Toast.LENGTH_SHORT).show();
            }

            return true;
         } else {
            return false;
         }
      }

      @SuppressLint({"RestrictedApi"})
      public boolean onCreateActionMode(ActionMode mode, Menu menu) {
         mode.getMenuInflater().inflate(R.menu.archive_multi_select, menu);
         ArsivGruplariFragment.this.actionMenu = menu;
         // The floating button stays hidden while selecting and comes back in onDestroyActionMode.
         MainActivity.fab.hide();
         // Returning true is what lets the action mode start.
         return true;
      }

      // Runs when the mode finishes, whether through actionModeClose, toggleSelection emptying the
      // selection, or the back key. It clears the static selection and redraws the adapter from
      // Viewed with the empty list.
      public void onDestroyActionMode(ActionMode mode) {
         ArsivGruplariFragment.this.actionMode = null;
         ArsivGruplariFragment.isMultiSelect = false;
         ArsivGruplariFragment.selectedArsivListModel = new ArrayList();
         ArsivGruplariFragment.archiveGroupsAdapter.refreshAdapter(ArsivGruplariFragment.Viewed, ArsivGruplariFragment.selectedArsivListModel);
         MainActivity.fab.show();
      }

      public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
         // Returning false tells the platform the menu was not changed here.
         return false;
      }
   };
   public BottomSheetDialog file_dialog;
   public Dialog upload_dialog;

   // Adds or removes the item at the given position from the multi-select list and updates the action mode title.
   public static void toggleSelection(ArsivGruplariFragment fragment, int position) {
      // Nothing happens unless an action mode is running. Example: with groups A and B selected,
      // tapping B leaves one group and sets the title to "1". Tapping A then empties the list, so
      // the mode is finished instead of retitled.
      if (fragment.actionMode != null) {
         archiveGroupsAdapter.isMultiSelect = true;
         List items = Viewed;
         if (selectedArsivListModel.contains(items.get(position))) {
            selectedArsivListModel.remove(items.get(position));
         } else {
            selectedArsivListModel.add((clsArsivGruplari)items.get(position));
         }

         if (selectedArsivListModel.size() > 0) {
            fragment.actionMode.setTitle("" + selectedArsivListModel.size());
         } else {
            ActionMode mode = fragment.actionMode;
            if (mode != null) {
               mode.finish();
            }
         }

         for(int i = 0; i < selectedArsivListModel.size(); ++i) {
         }

         // selectedArsivListModel is read again here, so if finish has already replaced it through
         // onDestroyActionMode, the adapter gets the replacement list.
         archiveGroupsAdapter.refreshAdapter(items, selectedArsivListModel);
      }

   }

   /**
    * Opens the add-group layout for renaming: the field is prefilled with archiveName and the save
    * button is relabelled. The dialog stays open until ArsivGruplariGuncelle.onPostExecute
    * dismisses it. Unlike the add dialog, it can also be closed with back.
    */
   public void ArsivGrubuAdiDegistir(String archiveName) {
      Dialog dialog = new Dialog(this.getActivity());
      // It must be requested before setContentView, or the platform throws.
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      View view = this.layoutInflater.inflate(R.layout.arsiv_grubu_ekle_dialog, (ViewGroup)null);
      this.dialogSneaker = new Sneaker(this.getActivity(), view);
      dialog.setContentView(view);
      // DialogWindowHelper supplies the base window parameters. Only the y offset is changed, to
      // 100, before they are applied; the add and tag dialogs use the same value.
      WindowManager.LayoutParams params = DialogWindowHelper.createLayoutParams(0, dialog.getWindow(), dialog);
      params.y = 100;
      dialog.getWindow().setAttributes(params);
      dialog.show();
      // Applied after show.
      dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
      this.archiveNameInput = (EditText)dialog.findViewById(R.id.archive_name);
      this.archiveNameInput.setText(archiveName);
      Button saveButton = (Button)dialog.findViewById(R.id.archive_save);
      saveButton.setText(this.getString(R.string.folder_rename));
      saveButton.setOnClickListener(new View.OnClickListener() {
         public void onClick(View clickedView) {
            Functions.getInstance(ArsivGruplariFragment.this.getActivity()).HideKeyboard();
            String newName = ArsivGruplariFragment.this.archiveNameInput.getText().toString();
            // Only space characters are stripped before the length test, so "   " is rejected,
            // while any other text is sent as typed, spaces included. The group id comes from
            // selectedGroup, so itemDetailClick must have run.
            if (newName.replaceAll(" ", "").length() == 0) {
               ArsivGruplariFragment.this.dialogSneaker.warning(ArsivGruplariFragment.this.getString(R.string.empty_archive_name));
            } else {
               (new ArsivGruplariFragment.ArsivGruplariGuncelle(ArsivGruplariFragment.this.getActivity(), newName, ArsivGruplariFragment.this.selectedGroup.getArsivGrupID(), dialog)).execute(new String[0]);
            }

         }
      });
      Button cancelButton = (Button)dialog.findViewById(R.id.cancel);
      cancelButton.setOnClickListener(new View.OnClickListener() {
         public void onClick(View clickedView) {
            dialog.dismiss();
         }
      });
   }

   /**
    * Opens the blank add-group dialog. setCancelable(false) leaves two ways to close it: the
    * cancel button, which also shows the floating button hidden by the click that opened this
    * dialog, or a non-empty server reply.
    */
   public void ArsivGrubuEkle() {
      final Dialog dialog = new Dialog(this.getActivity());
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      View view = this.layoutInflater.inflate(R.layout.arsiv_grubu_ekle_dialog, (ViewGroup)null);
      this.dialogSneaker = new Sneaker(this.getActivity(), view);
      dialog.setContentView(view);
      dialog.setCancelable(false);
      WindowManager.LayoutParams params = DialogWindowHelper.createLayoutParams(0, dialog.getWindow(), dialog);
      params.y = 100;
      dialog.getWindow().setAttributes(params);
      dialog.show();
      dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
      this.archiveNameInput = (EditText)dialog.findViewById(R.id.archive_name);
      ((Button)dialog.findViewById(R.id.archive_save)).setOnClickListener(new View.OnClickListener() {
         public void onClick(View clickedView) {
            Functions.getInstance(ArsivGruplariFragment.this.getActivity()).HideKeyboard();
            String name = ArsivGruplariFragment.this.archiveNameInput.getText().toString();
            // A name that is not all spaces starts ArsivGruplariKaydet, which dismisses this
            // dialog once a non-empty reply arrives.
            if (name.replaceAll(" ", "").length() == 0) {
               ArsivGruplariFragment.this.dialogSneaker.warning(ArsivGruplariFragment.this.getString(R.string.empty_archive_name));
            } else {
               (new ArsivGruplariFragment.ArsivGruplariKaydet(ArsivGruplariFragment.this.getActivity(), name, dialog)).execute(new String[0]);
            }

         }
      });
      ((Button)dialog.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
         public void onClick(View clickedView) {
            MainActivity.fab.show();
            dialog.dismiss();
         }
      });
   }

   public void ArsivGrubuEtiketleriniGetirDialog() {
      // The dialog opens at once with no tags; the group's tags are fetched in the background and
      // fill its list in the task's onPostExecute, so the main thread does not wait for the request.
      this.tagItems = null;
      (new ArsivGruplariFragment.ArsivGrubuElemanlariniGetir(this.getActivity(), this.selectedGroup.getArsivGrupID()) {
         public void onPostExecute(List<clsArsivEtiketleri> tags) {
            super.onPostExecute(tags);
            ArsivGruplariFragment.this.tagItems = tags;
            ArsivGruplariFragment.this.tagAdapter.refreshAdapter(tags, (List)null);
         }
      }).execute(new String[0]);

      // The adapter is built after execute but before the fetch completes. onPostExecute runs on
      // the main thread, which cannot reach it until this method returns, so tagAdapter is already
      // assigned when the callback refreshes it. The adapter starts with tagItems null.
      this.tagAdapter = new ArsivGruplariEtiketleriAdapter(this.getActivity(), this.tagItems, (List)null, new ArsivGruplariEtiketleriAdapter.CustomItemClickListener() {
         public void detailClick(int position) {
            ArsivGruplariFragment.this.itemDetailClickArsivGrubuEtiketleri(position);
         }
      });
      final Dialog dialog = new Dialog(this.getActivity(), R.style.FullScreenDialogStyle);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setContentView(this.getLayoutInflater().inflate(R.layout.arsiv_gruplari_etiketleri_layout, (ViewGroup)null));
      android.view.WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
      // 81 is Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, and both sizes are MATCH_PARENT, so the
      // dialog fills the screen.
      attributes.gravity = 81;
      attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
      attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
      dialog.getWindow().setAttributes(attributes);
      ImageView backButton = (ImageView)dialog.findViewById(R.id.back);
      this.recyclerView = (RecyclerView)dialog.findViewById(R.id.recycler_view);
      LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
      layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
      this.recyclerView.setLayoutManager(layoutManager);
      this.recyclerView.setAdapter(this.tagAdapter);
      this.tagAdapter.notifyDataSetChanged();
      backButton.setOnClickListener(new View.OnClickListener() {
         public void onClick(View clickedView) {
            dialog.dismiss();
         }
      });
      dialog.show();
   }

   public void ArsivGrubuKlasorleriGetirDialog() {
      // The dialog opens at once with no folders; the folders are fetched in the background and
      // fill its list in the task's onPostExecute, so the main thread does not wait for the
      // request. The task also stores them in folderList.
      this.folderItems = null;
      (new ArsivGruplariFragment.ArsivGrupbununKlasorleriniGetir(this.getActivity(), this.selectedGroup.getArsivGrupID()) {
         public void onPostExecute(List<clsKlasorSema> folders) {
            super.onPostExecute(folders);
            ArsivGruplariFragment.this.folderItems = folders;
            ArsivGruplariFragment.this.folderAdapter.refreshAdapter(folders, (List)null);
         }
      }).execute(new String[0]);

      // As in the tag dialog, folderAdapter is assigned before the fetch's onPostExecute can run
      // on the main thread, so that callback refreshes this adapter.
      this.folderAdapter = new ArsivGrubuKlasorleriAdapter(this.getActivity(), this.folderItems, (List)null, new ArsivGrubuKlasorleriAdapter.CustomItemClickListener() {
         // A tap on a row's remove control passes the row position to ArsivGrubundanKlasorKaldir,
         // which indexes folderList and folderItems with it.
         public void removeClick(int position) {
            ArsivGruplariFragment.this.ArsivGrubundanKlasorKaldir(position);
         }
      });
      final Dialog dialog = new Dialog(this.getActivity(), R.style.FullScreenDialogStyle);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      View view = this.getLayoutInflater().inflate(R.layout.arsiv_grubu_klasorleri_layout, (ViewGroup)null);
      dialog.setContentView(view);
      // folderSneaker shows, inside this dialog, the results of KlasorArsivGrubuGuncelle.
      this.folderSneaker = new Sneaker(this.getActivity(), view);
      android.view.WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
      // Same full-screen bottom anchoring as the tag list dialog: 81 is BOTTOM |
      // CENTER_HORIZONTAL.
      attributes.gravity = 81;
      attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
      attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
      dialog.getWindow().setAttributes(attributes);
      ImageView backButton = (ImageView)dialog.findViewById(R.id.back);
      // From here on the recyclerView field holds the dialog's list rather than the fragment's
      // main list. ArsivGruplariListesiGetir.onPostExecute looks up the main list in rootView
      // instead of reading this field.
      this.recyclerView = (RecyclerView)dialog.findViewById(R.id.recycler_view);
      LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
      layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
      this.recyclerView.setLayoutManager(layoutManager);
      this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
         public void onScrolled(RecyclerView scrolledView, int dx, int dy) {
            // The counts come from the static gridLayoutManager of the main list, not from
            // layoutManager. Example: 5 visible rows starting at position 10 of 15 give 5 + 10 >=
            // 15, so scrolling down hides the button. Any scroll with dy <= 0 shows it.
            if (dy > 0) {
               int childCount = ArsivGruplariFragment.gridLayoutManager.getChildCount();
               int itemCount = ArsivGruplariFragment.gridLayoutManager.getItemCount();
               int firstVisible = ArsivGruplariFragment.gridLayoutManager.findFirstVisibleItemPosition();
               if (childCount + firstVisible >= itemCount) {
                  MainActivity.fab.hide();
               }
            } else {
               MainActivity.fab.show();
            }

         }
      });
      this.recyclerView.setAdapter(this.folderAdapter);
      this.folderAdapter.notifyDataSetChanged();
      backButton.setOnClickListener(new View.OnClickListener() {
         public void onClick(View clickedView) {
            dialog.dismiss();
         }
      });
      dialog.show();
   }

   /**
    * Opens the attach-or-edit dialog for a tag on selectedGroup. A true isUpdate starts
    * ArsivGruplariArsivTipleriGuncelle, which also needs selectedTag, and false starts
    * ArsivGruplariArsivTipleriKaydet. isMandatory presets the switch. Both Boolean arguments are
    * unboxed, so passing null throws.
    */
   public void ArsivGrubunaEtiketiEkle(final String groupId, final Boolean isUpdate, Boolean isMandatory) {
      final Dialog dialog = new Dialog(this.getActivity());

      try {
         // get() makes the calling thread wait for the type list before the dialog is built.
         // onPreExecute has already shown progressIndicator. The task's onPostExecute, which
         // dismisses it and sets tagList again, runs later on the main thread. If the wait fails,
         // tagList keeps its previous contents.
         this.tagList = (List)(new ArsivGruplariFragment.ArsivTipleriListesiGetir(this.getActivity())).execute(new String[0]).get();
      } catch (ExecutionException e) {
         e.printStackTrace();
      } catch (InterruptedException e) {
         e.printStackTrace();
      }

      View view = this.layoutInflater.inflate(R.layout.arsiv_etiketi_gruba_ekle_dialog, (ViewGroup)null);
      this.dialogSneaker = new Sneaker(this.getActivity(), view);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setContentView(view);
      WindowManager.LayoutParams params = DialogWindowHelper.createLayoutParams(0, dialog.getWindow(), dialog);
      params.y = 100;
      dialog.getWindow().setAttributes(params);
      dialog.show();
      dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
      this.tagSpinner = (Spinner)dialog.findViewById(R.id.spinner1);
      this.tagNames = new ArrayList();
      this.tagIds = new ArrayList();

      // Example: types A with id 7 and B with id 9 give names [A, B] and ids [7, 9], so choosing B
      // in the spinner stores 9 in selectedTagId.
      for(int i = 0; i < this.tagList.size(); ++i) {
         this.tagNames.add(this.tagList.get(i).getBaslik());
         this.tagIds.add(this.tagList.get(i).getID());
      }

      this.tagSpinner.setAdapter(new ArrayAdapter(this.getContext(), android.R.layout.simple_spinner_dropdown_item, this.tagNames));
      this.tagSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
         // The position is read back from parent rather than taken from the argument. Both index
         // tagIds the same way.
         public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
            int selectedItemPosition = parent.getSelectedItemPosition();
            ArsivGruplariFragment.this.selectedTagId = ArsivGruplariFragment.this.tagIds.get(selectedItemPosition);
         }

         public void onNothingSelected(AdapterView<?> parent) {
         }
      });
      this.orderNoInput = (EditText)dialog.findViewById(R.id.siraNo);
      final Switch mandatorySwitch = (Switch)dialog.findViewById(R.id.zorunluMu);
      // Only a true isMandatory changes the switch. False leaves it as the layout defines it.
      if (isMandatory) {
         mandatorySwitch.setChecked(true);
      }

      ((Button)dialog.findViewById(R.id.archive_save)).setOnClickListener(new View.OnClickListener() {
         public void onClick(View clickedView) {
            // Any failure to hide the keyboard is ignored, so saving goes on.
            try {
               Functions.getInstance(ArsivGruplariFragment.this.getActivity()).HideKeyboard();
            } catch (Exception e) {
            }

            String orderNo = ArsivGruplariFragment.this.orderNoInput.getText().toString();
            // An order number made only of spaces is rejected the same way as an empty one.
            if (orderNo.replaceAll(" ", "").length() == 0) {
               ArsivGruplariFragment.this.dialogSneaker.warning(ArsivGruplariFragment.this.getString(R.string.empty_sira_no));
            } else {
               if (!isUpdate) {
                  (new ArsivGruplariFragment.ArsivGruplariArsivTipleriKaydet(ArsivGruplariFragment.this.getActivity(), ArsivGruplariFragment.this.selectedGroup.getArsivGrupID(), orderNo, ArsivGruplariFragment.this.selectedTagId, mandatorySwitch.isChecked(), dialog)).execute(new String[0]);
               } else {
                  (new ArsivGruplariFragment.ArsivGruplariArsivTipleriGuncelle(ArsivGruplariFragment.this.getActivity(), ArsivGruplariFragment.this.selectedTag.getID(), ArsivGruplariFragment.this.selectedGroup.getArsivGrupID(), orderNo, ArsivGruplariFragment.this.selectedTagId, mandatorySwitch.isChecked(), dialog)).execute(new String[0]);
               }

               // The dialog closes as soon as the task starts, and both tasks also call dismiss on
               // it in onPostExecute.
               dialog.dismiss();
            }

         }
      });
      ((Button)dialog.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
         public void onClick(View clickedView) {
            dialog.dismiss();
         }
      });
   }

   /**
    * Asks before removing the folder at position. The name comes from folderList and the id from
    * folderItems, and both refer to the list fetched for the open folder dialog, so they name the
    * same row. Confirming starts KlasorArsivGrubuGuncelle with the folder id and a fresh value
    * from newGuid.
    */
   public void ArsivGrubundanKlasorKaldir(final int position) {
      Activity activity = this.getActivity();
      String title = this.getString(R.string.warning_title);
      StringBuilder message = new StringBuilder();
      this.selectedFolder = this.folderList.get(position);
      message.append(this.selectedFolder.getKlasorAdi());
      message.append(" ");
      message.append(this.getString(R.string.delete_folder_alert_tail));
      Functions.alertDialog(activity, title, message.toString(), this.getString(R.string.shortcut_remove), this.getString(R.string.alert_abort), new Functions.AlertDialogListener() {
         public void negativeListener(Dialog dialog) {
            dialog.dismiss();
         }

         public void positiveListener(Dialog dialog) {
            dialog.dismiss();
            (new ArsivGruplariFragment.KlasorArsivGrubuGuncelle(ArsivGruplariFragment.this.getActivity(), position, ArsivGruplariFragment.this.folderItems.get(position).getID(), Functions.getInstance(ArsivGruplariFragment.this.getActivity()).newGuid())).execute(new String[0]);
         }
      });
   }

   /**
    * Finishing the mode triggers onDestroyActionMode, which resets the selection. When no mode is
    * open, nothing happens.
    */
   public void actionModeClose() {
      ActionMode mode = this.actionMode;
      if (mode != null) {
         mode.finish();
      }

   }

   /**
    * Lazily creates one shared instance in the static sharedInstance. Because this is an instance
    * method, a fragment must already exist to call it.
    */
   public ArsivGruplariFragment getInstance() {
      if (sharedInstance == null) {
         sharedInstance = new ArsivGruplariFragment();
      }

      return sharedInstance;
   }

   /**
    * Reuses the notes bottom sheet. Its rename row is relabelled as the tag entry and the remove
    * and cancel rows are hidden, leaving one action, which opens ArsivEtiketleriFragment as a
    * dialog.
    */
   public void initBottomSheetDialog() {
      View view = this.getActivity().getLayoutInflater().inflate(R.layout.bottom_sheet_notes, (ViewGroup)null);
      final BottomSheetDialog sheetDialog = new BottomSheetDialog(this.getActivity());
      sheetDialog.setContentView(view);
      sheetDialog.show();
      LinearLayout editLayout = (LinearLayout)sheetDialog.findViewById(R.id.edit);
      ((TextView)sheetDialog.findViewById(R.id.renameText)).setText(R.string.archive_tag);
      ((LinearLayout)sheetDialog.findViewById(R.id.remove)).setVisibility(View.GONE);
      ((LinearLayout)sheetDialog.findViewById(R.id.cancel)).setVisibility(View.GONE);
      editLayout.setOnClickListener(new View.OnClickListener() {
         public void onClick(View clickedView) {
            sheetDialog.dismiss();
            ArsivEtiketleriFragment.getInstance().show(ArsivGruplariFragment.this.getActivity().getSupportFragmentManager(), "");
         }
      });
   }

   public void itemClick(int position) {
   }

   /**
    * Opens the action sheet for the tapped group. It does nothing when groupList is empty.
    * Otherwise it records selectedGroup, which every sheet action below and the tasks they start
    * depend on.
    */
   public void itemDetailClick(View view, int position) {
      if (this.groupList.size() > 0) {
         this.selectedGroup = this.groupList.get(position);
         DisplayMetrics metrics = new DisplayMetrics();
         this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
         this.getActivity().getWindow().getAttributes().width = metrics.widthPixels;
         View sheetView = this.getLayoutInflater().inflate(R.layout.bottom_sheet_archive, (ViewGroup)null);
         this.file_dialog = new BottomSheetDialog(this.getActivity());
         this.file_dialog.setContentView(sheetView);
         this.file_dialog.show();
         LinearLayout deleteLayout = (LinearLayout)this.file_dialog.findViewById(R.id.delete);
         LinearLayout renameLayout = (LinearLayout)this.file_dialog.findViewById(R.id.rename);
         LinearLayout attachTagLayout = (LinearLayout)this.file_dialog.findViewById(R.id.attach_archive_tag);
         LinearLayout getTagLayout = (LinearLayout)this.file_dialog.findViewById(R.id.get_archive_tag);
         LinearLayout getFoldersLayout = (LinearLayout)this.file_dialog.findViewById(R.id.get_folders);
         LinearLayout dropdownLayout = (LinearLayout)this.file_dialog.findViewById(R.id.acilir_liste);
         // The dropdown row is removed from the sheet layout.
         dropdownLayout.setVisibility(View.GONE);
         // Each action dismisses the sheet first, then opens its own dialog or confirmation.
         getFoldersLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View clickedView) {
               ArsivGruplariFragment.this.file_dialog.dismiss();
               ArsivGruplariFragment.this.ArsivGrubuKlasorleriGetirDialog();
            }
         });
         getTagLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View clickedView) {
               ArsivGruplariFragment.this.file_dialog.dismiss();
               ArsivGruplariFragment.this.ArsivGrubuEtiketleriniGetirDialog();
            }
         });
         attachTagLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View clickedView) {
               ArsivGruplariFragment.this.file_dialog.dismiss();
               ArsivGruplariFragment fragment = ArsivGruplariFragment.this;
               String arsivGrupID = fragment.selectedGroup.getArsivGrupID();
               // Attaching passes false for both isUpdate and isMandatory, so the dialog saves a
               // new tag assignment and leaves the switch as laid out.
               Boolean no = false;
               fragment.ArsivGrubunaEtiketiEkle(arsivGrupID, no, no);
            }
         });
         deleteLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View clickedView) {
               ArsivGruplariFragment.this.file_dialog.dismiss();
               Activity activity = ArsivGruplariFragment.this.getActivity();
               String title = ArsivGruplariFragment.this.getString(R.string.warning_title);
               String message = ArsivGruplariFragment.this.getString(R.string.archive_group_delete_warning);
               String positiveText = ArsivGruplariFragment.this.getString(R.string.alert_ok);
               String negativeText = ArsivGruplariFragment.this.getString(R.string.alert_cancel);
               Functions.alertDialog(activity, title, message, positiveText, negativeText, new Functions.AlertDialogListener() {
                  public void negativeListener(Dialog dialog) {
                     dialog.dismiss();
                  }

                  // The group is deleted only after confirmation. ArsivGruplariSil removes it from
                  // groupList on success.
                  public void positiveListener(Dialog dialog) {
                     dialog.dismiss();
                     (new ArsivGruplariFragment.ArsivGruplariSil(ArsivGruplariFragment.this.getActivity(), ArsivGruplariFragment.this.selectedGroup.getArsivGrupID())).execute(new String[0]);
                  }
               });
            }
         });
         renameLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View clickedView) {
               ArsivGruplariFragment.this.file_dialog.dismiss();
               ArsivGruplariFragment fragment = ArsivGruplariFragment.this;
               fragment.ArsivGrubuAdiDegistir(fragment.selectedGroup.getArsivGrupAdi());
            }
         });
      }
   }

   /**
    * The position indexes tagItems, which is the same list the tag adapter shows after a fetch.
    */
   public void itemDetailClickArsivGrubuEtiketleri(int position) {
      this.selectedTag = this.tagItems.get(position);
      DisplayMetrics metrics = new DisplayMetrics();
      this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
      final View sheetView = this.getLayoutInflater().inflate(R.layout.bottom_sheet_archives_tag, (ViewGroup)null);
      this.file_dialog = new BottomSheetDialog(this.getActivity());
      this.file_dialog.setContentView(sheetView);
      this.file_dialog.show();
      LinearLayout deleteLayout = (LinearLayout)this.file_dialog.findViewById(R.id.delete);
      LinearLayout editLayout = (LinearLayout)this.file_dialog.findViewById(R.id.duzenle);
      // Deleting starts the task without asking first. sheetView is passed along so the task's
      // Sneaker attaches to this sheet's view.
      deleteLayout.setOnClickListener(new View.OnClickListener() {
         public void onClick(View clickedView) {
            ArsivGruplariFragment.this.file_dialog.dismiss();
            (new ArsivGruplariFragment.ArsivGruplariArsivTipleriSil(ArsivGruplariFragment.this.getActivity(), ArsivGruplariFragment.this.selectedTag.getID(), sheetView, ArsivGruplariFragment.this.selectedTag)).execute(new String[0]);
         }
      });
      editLayout.setOnClickListener(new View.OnClickListener() {
         public void onClick(View clickedView) {
            ArsivGruplariFragment.this.file_dialog.dismiss();
            ArsivGruplariFragment fragment = ArsivGruplariFragment.this;
            // Editing reopens the attach dialog with isUpdate true and the switch preset from the
            // tag's isZorunluMu value.
            fragment.ArsivGrubunaEtiketiEkle(fragment.selectedGroup.getArsivGrupID(), true, ArsivGruplariFragment.this.selectedTag.isZorunluMu());
         }
      });
   }

   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Without this call, the platform would not call onCreateOptionsMenu for this fragment.
      this.setHasOptionsMenu(true);
   }

   public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      // Shared top items are hidden before this screen's own menu is inflated. The tag item then
      // opens initBottomSheetDialog.
      CommonFeaturesController.HideTopMenuItems(menu);
      inflater.inflate(R.menu.arsiv_gruplari_menu, menu);
      menu.findItem(R.id.search);
      menu.findItem(R.id.close);
      menu.findItem(R.id.archive_tag).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
         public boolean onMenuItemClick(MenuItem item) {
            ArsivGruplariFragment.this.initBottomSheetDialog();
            return true;
         }
      });
   }

   @Nullable
   public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      this.layoutInflater = inflater;
      this.rootView = inflater.inflate(R.layout.arsiv_gruplari_layout, (ViewGroup)null);
      this.mainSneaker = new Sneaker(this.getActivity());
      this.dialogSneaker = new Sneaker(this.getActivity(), this.rootView);
      this.recyclerView = (RecyclerView)this.rootView.findViewById(R.id.recycler_view);
      this.recyclerView.setNestedScrollingEnabled(false);
      // A span of 1 lays the groups out in a single column.
      gridLayoutManager = new GridLayoutManager(this.getActivity(), 1);
      this.recyclerView.setLayoutManager(gridLayoutManager);
      (new ArsivGruplariFragment.ArsivGruplariListesiGetir(this.getActivity())).execute(new String[0]);
      // MainActivity.fab is a shared static button, so this listener replaces whatever another
      // screen set. It hides the button and opens the add dialog.
      MainActivity.fab.setOnClickListener(new View.OnClickListener() {
         public void onClick(View clickedView) {
            MainActivity.fab.hide();
            ArsivGruplariFragment.this.ArsivGrubuEkle();
         }
      });
      return this.rootView;
   }

   public void onResume() {
      // The button is shown on every resume, because the add dialog and the action mode hide it.
      MainActivity.fab.show();
      super.onResume();
   }

   public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
   }

   /**
    * Fetches the folders of one group. The request is the getWholeTicket value, groupId and
    * clsEnumsDiller.TR, joined by "~".
    */
   public class ArsivGrupbununKlasorleriniGetir extends AsyncTask<String, Void, List<clsKlasorSema>> {
      public String groupId;

      public ArsivGrupbununKlasorleriniGetir(Activity activity, String groupId) {
         this.groupId = groupId;
      }

      public List<clsKlasorSema> doInBackground(String... params) {
         String ticket = Ticket.getWholeTicket(ArsivGruplariFragment.this.getActivity());
         StringBuilder request = new StringBuilder();
         request.append(ticket);
         request.append("~");
         request.append(this.groupId);
         request.append("~");
         request.append(clsEnumsDiller.TR);
         String response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getArsivGrupbununKlasorleriniGetir(), request.toString());
         new ArrayList();
         List folders = (List)(new Gson()).fromJson(response, (new TypeToken<List<clsKlasorSema>>() {
         }).getType());
         // Stores the parsed list in folderList from the background thread and returns the same
         // object, which the dialog's override keeps as folderItems.
         ArsivGruplariFragment.this.folderList = folders;
         return folders;
      }

      /**
       * Does nothing by itself. ArsivGrubuKlasorleriGetirDialog overrides it to fill
       * folderAdapter.
       */
      public void onPostExecute(List<clsKlasorSema> folders) {
      }

      public void onPreExecute() {
         super.onPreExecute();
      }
   }

   /**
    * Updates an existing tag assignment of a group. The request holds, in order: the
    * getWholeTicket value, archiveTagId for the edited tag, groupId, archiveTypeId from the
    * spinner, orderNo, mandatory and clsEnumsDiller.TR.
    */
   public class ArsivGruplariArsivTipleriGuncelle extends AsyncTask<String, Void, String> {
      public Activity activity;
      public Dialog dialog;
      public String groupId;
      public boolean mandatory;
      public String archiveTagId;
      public String orderNo;
      public String archiveTypeId;

      public ArsivGruplariArsivTipleriGuncelle(Activity activity, String archiveTagId, String groupId, String orderNo, String archiveTypeId, boolean mandatory, Dialog dialog) {
         this.activity = activity;
         this.archiveTagId = archiveTagId;
         this.groupId = groupId;
         this.orderNo = orderNo;
         this.archiveTypeId = archiveTypeId;
         this.mandatory = mandatory;
         this.dialog = dialog;
      }

      public String doInBackground(String... params) {
         String ticket = Ticket.getWholeTicket(ArsivGruplariFragment.this.getActivity());
         StringBuilder request = new StringBuilder();
         request.append(ticket);
         request.append("~");
         request.append(this.archiveTagId);
         request.append("~");
         request.append(this.groupId);
         request.append("~");
         request.append(this.archiveTypeId);
         request.append("~");
         request.append(this.orderNo);
         request.append("~");
         // StringBuilder writes the boolean as the text true or false. Example: tag 5 on group G1,
         // type 9, order 2 with the switch on gives the fields 5~G1~9~2~true after the
         // getWholeTicket value.
         request.append(this.mandatory);
         request.append("~");
         request.append(clsEnumsDiller.TR);
         return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getArsivGruplariArsivTipleriGuncelle(), request.toString());
      }

      /**
       * The reply is not parsed. Instead the group's tags are fetched again, so the list shows
       * what the server now holds. This path starts from the tag list dialog, so tagAdapter is
       * already set.
       */
      public void onPostExecute(String result) {
         this.dialog.dismiss();

         ArsivGruplariFragment fragment = ArsivGruplariFragment.this;
         // The group's tags are fetched again, and tagAdapter refreshed with them in that task's
         // onPostExecute, on the main thread, without the main thread waiting for the request.
         (fragment.new ArsivGrubuElemanlariniGetir(ArsivGruplariFragment.this.getActivity(), ArsivGruplariFragment.this.selectedGroup.getArsivGrupID()) {
            public void onPostExecute(List<clsArsivEtiketleri> tags) {
               super.onPostExecute(tags);
               ArsivGruplariFragment.this.tagItems = tags;
               ArsivGruplariFragment.this.tagAdapter.refreshAdapter(ArsivGruplariFragment.this.tagItems, (List)null);
               // ArsivGrubuElemanlariniGetir shows no indicator of its own. The one from this
               // task's onPreExecute therefore stays up until the refreshed tags arrive, unless
               // another task has replaced the field in the meantime.
               ArsivGruplariFragment.this.progressIndicator.DismissCircularProgress();
            }
         }).execute(new String[0]);
         super.onPostExecute(result);
      }

      public void onPreExecute() {
         ArsivGruplariFragment.this.progressIndicator = new CircularProgress(this.activity);
         ArsivGruplariFragment.this.progressIndicator.ShowCircularProgress();
         super.onPreExecute();
      }
   }

   /**
    * Attaches a tag type to a group. The request is the getWholeTicket value, groupId,
    * archiveTypeId, orderNo, mandatory and clsEnumsDiller.TR, joined by "~".
    */
   public class ArsivGruplariArsivTipleriKaydet extends AsyncTask<String, Void, String> {
      public String groupId;
      public String archiveTypeId;
      public String orderNo;
      public Activity activity;
      public Dialog dialog;
      public boolean mandatory;

      public ArsivGruplariArsivTipleriKaydet(Activity activity, String groupId, String orderNo, String archiveTypeId, boolean mandatory, Dialog dialog) {
         this.activity = activity;
         this.groupId = groupId;
         this.orderNo = orderNo;
         this.archiveTypeId = archiveTypeId;
         this.mandatory = mandatory;
         this.dialog = dialog;
      }

      public String doInBackground(String... params) {
         String ticket = Ticket.getWholeTicket(ArsivGruplariFragment.this.getActivity());
         StringBuilder request = new StringBuilder();
         request.append(ticket);
         request.append("~");
         request.append(this.groupId);
         request.append("~");
         request.append(this.archiveTypeId);
         request.append("~");
         request.append(this.orderNo);
         request.append("~");
         request.append(this.mandatory);
         request.append("~");
         request.append(clsEnumsDiller.TR);
         return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getArsivGruplariArsivTipleriKaydet(), request.toString());
      }

      public void onPostExecute(String result) {
         this.dialog.dismiss();
         String message = ArsivGruplariFragment.this.getString(R.string.error);
         boolean success = false;

         // message starts as the generic error text and is replaced by the server's "Mesaj" only
         // after "Sonuc" was read. Example: {"Sonuc":false,"Mesaj":"x"} shows x as an error. A
         // reply that is not JSON shows the generic text. A true "Sonuc" with no "Mesaj" still
         // counts as success.
         try {
            JSONObject json = new JSONObject(result);
            success = json.getBoolean("Sonuc");
            message = json.getString("Mesaj");
         } catch (JSONException e) {
            e.printStackTrace();
         }

         // On success the fixed added-to-group text is shown, not the server's message.
         if (success) {
            ArsivGruplariFragment fragment = ArsivGruplariFragment.this;
            fragment.mainSneaker.success(fragment.getString(R.string.archive_tag_added_group));
         } else {
            ArsivGruplariFragment.this.mainSneaker.error(message);
         }

         ArsivGruplariFragment.this.progressIndicator.DismissCircularProgress();
         super.onPostExecute(result);
      }

      public void onPreExecute() {
         ArsivGruplariFragment.this.progressIndicator = new CircularProgress(this.activity);
         ArsivGruplariFragment.this.progressIndicator.ShowCircularProgress();
         super.onPreExecute();
      }
   }

   /**
    * Removes one tag from a group. The request is the getWholeTicket value, archiveTagId and
    * clsEnumsDiller.TR.
    */
   public class ArsivGruplariArsivTipleriSil extends AsyncTask<String, Void, String> {
      public Activity activity;
      public String archiveTagId;
      public Sneaker sneaker;
      public View view;

      public ArsivGruplariArsivTipleriSil(Activity activity, String archiveTagId, View view, clsArsivEtiketleri archiveTag) {
         this.activity = activity;
         this.archiveTagId = archiveTagId;
         this.view = view;
      }

      public String doInBackground(String... params) {
         String ticket = Ticket.getWholeTicket(ArsivGruplariFragment.this.getActivity());
         StringBuilder request = new StringBuilder();
         request.append(ticket);
         request.append("~");
         request.append(this.archiveTagId);
         request.append("~");
         request.append(clsEnumsDiller.TR);
         return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getArsivGruplariArsivTipleriSil(), request.toString());
      }

      /**
       * The indicator is dismissed first. A reply that is not JSON or lacks "Sonuc" counts as
       * failure and shows a warning on the sheet's view.
       */
      public void onPostExecute(String result) {
         ArsivGruplariFragment.this.progressIndicator.DismissCircularProgress();
         boolean success;

         try {
            success = (new JSONObject(result)).getBoolean("Sonuc");
         } catch (JSONException e) {
            e.printStackTrace();
            success = false;
         }

         if (success) {
            this.sneaker.success(ArsivGruplariFragment.this.getString(R.string.success));
         } else {
            this.sneaker.warning(ArsivGruplariFragment.this.getString(R.string.error));
         }

         ArsivGruplariFragment fragment = ArsivGruplariFragment.this;
         // Refetches the group's tags; tagAdapter is refreshed with them in that task's
         // onPostExecute, on the main thread, without the main thread waiting for the request.
         (fragment.new ArsivGrubuElemanlariniGetir(this.activity, fragment.selectedGroup.getArsivGrupID()) {
            public void onPostExecute(List<clsArsivEtiketleri> tags) {
               super.onPostExecute(tags);
               // The refetch runs whether or not the delete succeeded. Both tagItems and tagList
               // are pointed at the new list, which keeps row positions aligned for
               // itemDetailClickArsivGrubuEtiketleri.
               ArsivGruplariFragment.this.tagItems = ArsivGruplariFragment.this.tagList = tags;
               ArsivGruplariFragment.this.tagAdapter.notifyDataSetChanged();
               ArsivGruplariFragment.this.tagAdapter.refreshAdapter(ArsivGruplariFragment.this.tagList, (List)null);
            }
         }).execute(new String[0]);
         super.onPostExecute(result);
      }

      public void onPreExecute() {
         // The Sneaker is created here, on the main thread before the request, and bound to the
         // sheet view passed in.
         this.sneaker = new Sneaker(this.activity, this.view);
         ArsivGruplariFragment.this.progressIndicator = new CircularProgress(this.activity);
         ArsivGruplariFragment.this.progressIndicator.ShowCircularProgress();
         super.onPreExecute();
      }
   }

   /**
    * Renames a group. The request puts the new name before the group id: the getWholeTicket value,
    * name, groupId, clsEnumsDiller.TR.
    */
   public class ArsivGruplariGuncelle extends AsyncTask<String, Void, String> {
      public Activity activity;
      public String groupId;
      public String name;
      public Dialog dialog;

      public ArsivGruplariGuncelle(Activity activity, String name, String groupId, Dialog dialog) {
         this.activity = activity;
         this.groupId = groupId;
         this.name = name;
         this.dialog = dialog;
      }

      public String doInBackground(String... params) {
         String ticket = Ticket.getWholeTicket(ArsivGruplariFragment.this.getActivity());
         StringBuilder request = new StringBuilder();
         request.append(ticket);
         request.append("~");
         request.append(this.name);
         request.append("~");
         request.append(this.groupId);
         request.append("~");
         request.append(clsEnumsDiller.TR);
         return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getArsivGruplariGuncelle(), request.toString());
      }

      /**
       * The dialog closes whatever the reply is. A false or unreadable "Sonuc" shows nothing more.
       */
      public void onPostExecute(String result) {
         this.dialog.dismiss();
         boolean success;

         try {
            success = (new JSONObject(result)).getBoolean("Sonuc");
         } catch (JSONException e) {
            e.printStackTrace();
            success = false;
         }

         if (success) {
            ArsivGruplariFragment fragment = ArsivGruplariFragment.this;
            fragment.mainSneaker.success(fragment.getString(R.string.archive_rename_success));

            try {
               ArsivGruplariFragment listFragment = ArsivGruplariFragment.this;
               // get() waits on the main thread for a fresh group list. That task's own
               // onPostExecute runs only after this method returns. The refresh below goes to the
               // current adapter, and that later onPostExecute then attaches a new one built from
               // the fetched list. Any exception from the wait is swallowed, which skips fab.show.
               listFragment.groupList = (List)(listFragment.new ArsivGruplariListesiGetir(this.activity)).execute(new String[0]).get();
               MainActivity.fab.show();
            } catch (Exception e) {
            }

            ArsivGruplariFragment.archiveGroupsAdapter.notifyDataSetChanged();
            ArsivGruplariFragment.archiveGroupsAdapter.refreshAdapter(ArsivGruplariFragment.this.groupList, (List)null);
         }

         super.onPostExecute(result);
      }

      public void onPreExecute() {
         super.onPreExecute();
      }
   }

   /**
    * Creates a group named name. The request is the getWholeTicket value, name and
    * clsEnumsDiller.TR.
    */
   public class ArsivGruplariKaydet extends AsyncTask<String, Void, String> {
      public Activity activity;
      public Dialog dialog;
      public String name;

      public ArsivGruplariKaydet(Activity activity, String name, Dialog dialog) {
         this.name = name;
         this.activity = activity;
         this.dialog = dialog;
      }

      public String doInBackground(String... params) {
         String ticket = Ticket.getWholeTicket(ArsivGruplariFragment.this.getActivity());
         StringBuilder request = new StringBuilder();
         request.append(ticket);
         request.append("~");
         request.append(this.name);
         request.append("~");
         request.append(clsEnumsDiller.TR);
         return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getArsivGruplariKaydet(), request.toString());
      }

      public void onPostExecute(String result) {
         // An empty reply leaves the add dialog open with no message, and the floating button
         // stays hidden.
         if (!result.equals("")) {
            boolean success = false;

            // Any parse failure leaves success false, which shows the not-success text and brings
            // the button back.
            try {
               success = (new JSONObject(result)).getBoolean("Sonuc");
            } catch (Exception e) {
            }

            this.dialog.dismiss();
            if (success) {
               try {
                  ArsivGruplariFragment listFragment = ArsivGruplariFragment.this;
                  // Same waiting refetch as in ArsivGruplariGuncelle: the fresh list is assigned
                  // here, and the nested task's onPostExecute later attaches a new adapter built
                  // from it.
                  listFragment.groupList = (List)(listFragment.new ArsivGruplariListesiGetir(this.activity)).execute(new String[0]).get();
                  MainActivity.fab.show();
               } catch (Exception e) {
               }

               ArsivGruplariFragment.archiveGroupsAdapter.notifyDataSetChanged();
               ArsivGruplariFragment.archiveGroupsAdapter.refreshAdapter(ArsivGruplariFragment.this.groupList, (List)null);
               ArsivGruplariFragment fragment = ArsivGruplariFragment.this;
               fragment.mainSneaker.success(fragment.getString(R.string.archive_add_success));
            } else {
               ArsivGruplariFragment fragment = ArsivGruplariFragment.this;
               fragment.mainSneaker.error(fragment.getString(R.string.not_success));
               MainActivity.fab.show();
            }
         }

         super.onPostExecute(result);
      }

      public void onPreExecute() {
         super.onPreExecute();
      }
   }

   /**
    * Fetches the archive types that can be attached. The request is only the getWholeTicket value
    * and clsEnumsDiller.TR. ArsivGrubunaEtiketiEkle waits on it with get().
    */
   public class ArsivTipleriListesiGetir extends AsyncTask<String, Void, List<clsArsivEtiketleri>> {
      public Activity activity;

      public ArsivTipleriListesiGetir(Activity activity) {
         this.activity = activity;
      }

      public List<clsArsivEtiketleri> doInBackground(String... params) {
         String ticket = Ticket.getWholeTicket(ArsivGruplariFragment.this.getActivity());
         StringBuilder request = new StringBuilder();
         request.append(ticket);
         request.append("~");
         request.append(clsEnumsDiller.TR);
         String response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getArsivTipleriListesiGetir(), request.toString());
         new ArrayList();
         return (List)(new Gson()).fromJson(response, (new TypeToken<List<clsArsivEtiketleri>>() {
         }).getType());
      }

      /**
       * Checks for a null indicator before dismissing it, then stores the types in tagList, the
       * same list the waiting caller received.
       */
      public void onPostExecute(List<clsArsivEtiketleri> types) {
         CircularProgress progress = ArsivGruplariFragment.this.progressIndicator;
         if (progress != null) {
            progress.DismissCircularProgress();
         }

         ArsivGruplariFragment.this.tagList = types;
         super.onPostExecute(types);
      }

      public void onPreExecute() {
         ArsivGruplariFragment.this.progressIndicator = new CircularProgress(this.activity);
         ArsivGruplariFragment.this.progressIndicator.ShowCircularProgress();
         super.onPreExecute();
      }
   }

   /**
    * Fetches the tags attached to one group. Unlike the other requests, it sends only the
    * getWholeTicket value and groupId, with no clsEnumsDiller.TR field.
    */
   public class ArsivGrubuElemanlariniGetir extends AsyncTask<String, Void, List<clsArsivEtiketleri>> {
      public String groupId;

      public ArsivGrubuElemanlariniGetir(Activity activity, String groupId) {
         this.groupId = groupId;
      }

      public List<clsArsivEtiketleri> doInBackground(String... params) {
         String ticket = Ticket.getWholeTicket(ArsivGruplariFragment.this.getActivity());
         StringBuilder request = new StringBuilder();
         request.append(ticket);
         request.append("~");
         request.append(this.groupId);
         // Gson reads the reply as a JSON array of clsArsivEtiketleri.
         String response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getArsivGrubuElemanlariniGetir(), request.toString());
         new ArrayList();
         List tags = (List)(new Gson()).fromJson(response, (new TypeToken<List<clsArsivEtiketleri>>() {
         }).getType());
         // The fetched list is also stored in tagList from the background thread. Callers keep
         // the same list in tagItems, which itemDetailClickArsivGrubuEtiketleri indexes by row
         // position.
         ArsivGruplariFragment.this.tagList = tags;
         return tags;
      }

      /**
       * Adds nothing of its own. The three callers override it to store the list in tagItems and
       * refresh tagAdapter.
       */
      public void onPostExecute(List<clsArsivEtiketleri> tags) {
         super.onPostExecute(tags);
      }

      public void onPreExecute() {
         super.onPreExecute();
      }
   }

   /**
    * Fetches all of the user's archive groups. The request is the getWholeTicket value and
    * clsEnumsDiller.TR. It is started from onCreateView, and with get() after a rename or an add.
    */
   public class ArsivGruplariListesiGetir extends AsyncTask<String, Void, List<clsArsivGruplari>> {
      public Activity activity;

      public ArsivGruplariListesiGetir(Activity activity) {
         this.activity = activity;
      }

      public List<clsArsivGruplari> doInBackground(String... params) {
         String ticket = Ticket.getWholeTicket(ArsivGruplariFragment.this.getActivity());
         StringBuilder request = new StringBuilder();
         request.append(ticket);
         request.append("~");
         request.append(clsEnumsDiller.TR);
         String response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getArsivGruplariListesiGetir(), request.toString());
         new ArrayList();
         return (List)(new Gson()).fromJson(response, (new TypeToken<List<clsArsivGruplari>>() {
         }).getType());
      }

      /**
       * Each completion builds a new adapter over groupList, passing the static selectedList. It
       * attaches the adapter to the list found in rootView.
       */
      public void onPostExecute(List<clsArsivGruplari> groups) {
         ArsivGruplariFragment.this.groupList = groups;
         ArsivGruplariFragment fragment = ArsivGruplariFragment.this;
         ArsivGruplariFragment.archiveGroupsAdapter = new ArsivGruplariAdapter(fragment.getActivity(), ArsivGruplariFragment.this.groupList, ArsivGruplariFragment.selectedList, new ArsivGruplariAdapter.CustomItemClickListener() {
            public void detailClick(View view, int position) {
               // Detail taps are ignored while selecting, so no group sheet opens during the
               // action mode.
               if (!ArsivGruplariFragment.isMultiSelect) {
                  ArsivGruplariFragment outer = ArsivGruplariFragment.this;
                  outer.itemDetailClick(outer.rootView, position);
               }

            }

            public void onItemClick(int position) {
               if (ArsivGruplariFragment.isMultiSelect) {
                  ArsivGruplariFragment.toggleSelection(ArsivGruplariFragment.this, position);
               } else {
                  ArsivGruplariFragment.this.itemClick(position);
               }

            }

            // A long press outside selection mode clears the selection, sets isMultiSelect and
            // starts the action mode if none is open, and the same press then toggles its row.
            // Example: long-pressing row 3 opens the mode with row 3 selected and the title 1. A
            // long press while already selecting only toggles that row.
            public void onItemLongClick(int position) {
               if (!ArsivGruplariFragment.isMultiSelect) {
                  ArsivGruplariFragment.selectedArsivListModel = new ArrayList();
                  ArsivGruplariFragment.isMultiSelect = true;
                  ArsivGruplariFragment outer = ArsivGruplariFragment.this;
                  if (outer.actionMode == null) {
                     outer.actionMode = outer.getActivity().startActionMode(ArsivGruplariFragment.this.actionModeCallback);
                  }
               }

               ArsivGruplariFragment.toggleSelection(ArsivGruplariFragment.this, position);
            }
         });
         // Attaches the adapter to the main list in rootView, whatever a dialog has since stored
         // in the recyclerView field.
         ((RecyclerView)ArsivGruplariFragment.this.rootView.findViewById(R.id.recycler_view)).setAdapter(ArsivGruplariFragment.archiveGroupsAdapter);
         // The null check covers an indicator field that was never set, though this task's
         // onPreExecute normally sets it.
         CircularProgress progress = ArsivGruplariFragment.this.progressIndicator;
         if (progress != null) {
            progress.DismissCircularProgress();
         }

         super.onPostExecute(groups);
      }

      public void onPreExecute() {
         ArsivGruplariFragment.this.progressIndicator = new CircularProgress(this.activity);
         ArsivGruplariFragment.this.progressIndicator.ShowCircularProgress();
         super.onPreExecute();
      }
   }

   /**
    * Deletes a group on the server. The request is the getWholeTicket value, groupId and
    * clsEnumsDiller.TR.
    */
   public class ArsivGruplariSil extends AsyncTask<String, Void, String> {
      public Activity activity;
      public String groupId;

      public ArsivGruplariSil(Activity activity, String groupId) {
         this.activity = activity;
         this.groupId = groupId;
      }

      public String doInBackground(String... params) {
         String ticket = Ticket.getWholeTicket(ArsivGruplariFragment.this.getActivity());
         StringBuilder request = new StringBuilder();
         request.append(ticket);
         request.append("~");
         request.append(this.groupId);
         request.append("~");
         request.append(clsEnumsDiller.TR);
         return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getArsivGruplariSil(), request.toString());
      }

      public void onPostExecute(String result) {
         Boolean success = false;
         // An empty reply shows no message, and the indicator is still dismissed below.
         if (!result.equals("")) {
            try {
               JSONObject json = new JSONObject(result);
               success = json.getBoolean("Sonuc");
            } catch (Exception e) {
            }

            if (success) {
               ArsivGruplariFragment fragment = ArsivGruplariFragment.this;
               fragment.mainSneaker.success(fragment.selectedGroup.getArsivGrupAdi() + " " + ArsivGruplariFragment.this.getString(R.string.archive_group_deleted_success));
               fragment = ArsivGruplariFragment.this;
               // Removes the group from groupList with List.remove(Object), then redraws the
               // adapter from that list.
               fragment.groupList.remove(fragment.selectedGroup);
               ArsivGruplariFragment.archiveGroupsAdapter.notifyDataSetChanged();
               ArsivGruplariFragment.archiveGroupsAdapter.refreshAdapter(ArsivGruplariFragment.this.groupList, (List)null);
            } else {
               ArsivGruplariFragment fragment = ArsivGruplariFragment.this;
               fragment.mainSneaker.error(fragment.getString(R.string.error));
            }
         }

         // The indicator is dismissed whatever the reply is, an empty one included.
         ArsivGruplariFragment.this.progressIndicator.DismissCircularProgress();
         super.onPostExecute(result);
      }

      public void onPreExecute() {
         ArsivGruplariFragment.this.progressIndicator = new CircularProgress(this.activity);
         ArsivGruplariFragment.this.progressIndicator.ShowCircularProgress();
         super.onPreExecute();
      }
   }

   /**
    * Removes one folder from its archive group. The request is the getWholeTicket value, folderId,
    * the GUID made by the caller, and clsEnumsDiller.TR.
    */
   public class KlasorArsivGrubuGuncelle extends AsyncTask<String, Void, String> {
      public Activity activity;
      public String folderId;
      public String guid;
      public int folderIndex;

      public KlasorArsivGrubuGuncelle(Activity activity, int folderIndex, String folderId, String guid) {
         this.activity = activity;
         this.folderId = folderId;
         this.guid = guid;
         this.folderIndex = folderIndex;
      }

      public String doInBackground(String... params) {
         String ticket = Ticket.getWholeTicket(ArsivGruplariFragment.this.getActivity());
         StringBuilder request = new StringBuilder();
         request.append(ticket);
         request.append("~");
         request.append(this.folderId);
         request.append("~");
         request.append(this.guid);
         request.append("~");
         request.append(clsEnumsDiller.TR);
         return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasorArsivGrubuGuncelle(), request.toString());
      }

      public void onPostExecute(String result) {
         // The indicator is dismissed before the reply is checked, so it closes even when the
         // reply is empty and no message follows.
         ArsivGruplariFragment.this.progressIndicator.DismissCircularProgress();
         if (!result.equals("")) {
            boolean success = false;

            try {
               success = (new JSONObject(result)).getBoolean("Sonuc");
            } catch (Exception e) {
            }

            if (success) {
               ArsivGruplariFragment fragment = ArsivGruplariFragment.this;
               fragment.folderSneaker.success(fragment.getString(R.string.success));
               // folderIndex is the row tapped in the folder dialog. Removing it from folderItems
               // also shortens folderList, because both refer to the same list, so later positions
               // stay aligned. Example: removing row 2 of 5 leaves 4 rows, and the old row 3
               // becomes row 2.
               ArsivGruplariFragment.this.folderItems.remove(this.folderIndex);
               ArsivGruplariFragment.this.folderAdapter.notifyDataSetChanged();
            } else {
               ArsivGruplariFragment fragment = ArsivGruplariFragment.this;
               fragment.folderSneaker.error(fragment.getString(R.string.not_success));
            }
         }

         super.onPostExecute(result);
      }

      public void onPreExecute() {
         ArsivGruplariFragment.this.progressIndicator = new CircularProgress(this.activity);
         ArsivGruplariFragment.this.progressIndicator.ShowCircularProgress();
         super.onPreExecute();
      }
   }
}
