/*
 * Shows the notes returned by a remote web service for the current ticket and user id, and lets
 * the user search, sort, add, edit and delete them. Each server call runs as an AsyncTask inner
 * class. It builds a "~"-joined parameter string, shows a progress spinner and, on completion,
 * replaces the notes field and feeds the adapter. NotlarListesiGetir is the central reload: it
 * runs from onCreate, after a save reported through fragmentNoteListener, after deletions, and
 * when the search is closed. Multi-select state lives in the static selectedList and
 * isMultiSelect, which are shared by toggleSelection, the action-mode callback and NotuSil, and is
 * reset when the action mode is destroyed. MainActivity's floating action button is shown, hidden
 * and wired here to open the note editor.
 */
package com.miralix.android.divvydrive.Divvy_Note_Sayfasi;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ActionMode;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.note.listeners.NoteItemListener;
import app.note.listeners.NoteScrollListener;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.Divvy_Note_Sayfasi.adapter.DivvyNoteAdapter;
import com.miralix.android.divvydrive.Divvy_Note_Sayfasi.model.Notlar;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.Utils.Sort;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class Fragment_Note extends Fragment {

    /**
     * Shared instance, assigned only by getInstance; fragments created directly with new are not
     * stored here.
     */
    public static Fragment_Note instance;

    /**
     * Notes picked in multi-select mode, static so toggleSelection can reach it. Several paths
     * replace it with a new list instead of clearing it, so the adapter is handed the current list
     * through refreshAdapter after each change.
     */
    public static List<Notlar> selectedList = new ArrayList<>();
    /**
     * isEnable is set back to true by the scroll listener's reversIsEnable callback.
     */
    public static boolean root_divvy_note = false, isEnable = true;
    /**
     * True from onCreateActionMode until onDestroyActionMode; NotuSil reads it to choose between
     * the single and the plural delete message.
     */
    public static boolean isMultiSelect;

    /**
     * Current list as displayed; list reload, search and sort each replace it wholesale, and
     * positions from adapter callbacks index into it.
     */
    public List<Notlar> notes;
    public DivvyNoteAdapter adapter;
    public Sneaker sneaker;
    public PopupMenu sortMenu;

    public RelativeLayout sortPanel;

    /**
     * Item id of the last chosen sort order, 0 to 3, which also serves as the sort code given to
     * Sort.Not_Sirala; being static, it outlives the instance.
     */
    public static int sort_by;
    /**
     * Passed to the note editor; a successful save shows the message and reloads the list, a
     * failure shows it as an error.
     */
    public FragmentNoteListener fragmentNoteListener;
    public View rootView;
    public TextView sortLabel;
    /**
     * Null while adding a note, the tapped note while editing; set just before the editor opens.
     */
    public Notlar clickedNote;
    public Menu multiSelectMenu;
    /**
     * Spinner field used by NotAra; NotuSil and NotlarListesiGetir each declare their own field of
     * the same name, which hides this one inside them.
     */
    public CircularProgress progress;
    public RecyclerView recyclerView;

    /**
     * Non-null only while multi-select is active; item clicks check it to choose between editing
     * and toggling a selection.
     */
    public ActionMode actionMode;
    public SearchView searchView;
    /**
     * Static stack that every constructor call replaces with a new empty stack.
     */
    public static Stack<Fragment> fragment_note;

    public Fragment_Note()
    {
        // every new instance starts with a fresh fragment stack
        if(fragment_note != null) {
            // An existing empty stack skips this block but is still replaced below.
            if(fragment_note.size() > 0) {
                fragment_note.removeAllElements();
                fragment_note = null;
            }
        }
        fragment_note = new Stack<>();
    }
    /**
     * Creates the instance on the first call only; that first call runs the constructor and so
     * resets fragment_note.
     */
    public static Fragment_Note getInstance()
    {
        if(instance == null) {
            instance = new Fragment_Note();
        }
        return instance;
    }

    /*
      * Listeners
      * */

    public interface FragmentNoteListener
    {
        /**
         * IsSaved true means the editor stored the note and the list should be reloaded; false
         * means messsage describes an error.
         */
        public void onFinish(boolean IsSaved, String messsage);
    }

    /*
    * End of Listeners
    * */

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
        // The first load starts before onCreateView; its onPostExecute runs later on the main
        // thread and binds to the recyclerView set in initRecyclerView.
        new NotlarListesiGetir().execute();
        this.fragmentNoteListener = new FragmentNoteListener() {
            @Override
            public void onFinish(boolean IsSaved, String messsage) {
                if (IsSaved)
                {
                    sneaker.success(messsage);
                    new NotlarListesiGetir().execute();
                }
                else
                    sneaker.error(messsage);
            }
        };
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.actionbarfordefault, menu);
        // clear() empties the whole menu, including the items just inflated, so no action-bar
        // items show while this fragment is active.
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout parameters are not applied to the
        // root view.
        rootView = inflater.inflate(R.layout.divvynote_list_layout, null);

        rootView.findViewById(R.id.accessibility_icon).setVisibility(View.GONE);

        // sneaker shows the results reported by fragmentNoteListener, NotuSil and the delete
        // action.
        sneaker = new Sneaker(getActivity());

        // The recycler touch listener reads searchView, which initSearchView assigns immediately
        // afterwards; touches can only arrive once the view is on screen.
        initSortPanel();
        initRecyclerView();
        initSearchView();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Passes position -1 and clears clickedNote, which marks an add rather than an edit of an
     * existing note.
     */
    public void NotEkle() {
        this.clickedNote = null;
        NoteEditActivity notEkleFragment = new NoteEditActivity();
        notEkleFragment.setParameter(-1, this.fragmentNoteListener);
        notEkleFragment.show(getFragmentManager(), "");
    }

    /**
     * position indexes the current notes list; clickedNote holds that note for the editor.
     */
    public void NotDuzenle(int position) {
        this.clickedNote = notes.get(position);

        NoteEditActivity notEkleFragment = new NoteEditActivity();
        notEkleFragment.setParameter(position, this.fragmentNoteListener);
        notEkleFragment.show(getFragmentManager(), "");
    }

    /**
     * Finishing the mode runs onDestroyActionMode, which empties the selection, and the list is
     * then reloaded from the server.
     */
    public void actionModeClose()
    {
        if(actionMode != null)
            actionMode.finish();

        new NotlarListesiGetir().execute();
    }
    /**
     * Static helper that works on the given fragment and acts only while an action mode exists.
     * contains and remove rely on Notlar equality: tapping note A and then note B sets the title
     * to "2", and tapping both again brings the size to 0, which finishes the action mode.
     */
    public static void toggleSelection(Fragment_Note activity, int position) {
        if (activity.actionMode != null) {
            activity.adapter.isMultiSelect = true;
            if (selectedList.contains(activity.notes.get(position)))
                selectedList.remove(activity.notes.get(position));
            else
                selectedList.add(activity.notes.get(position));


            // The title shows the selection count as plain text.
            if (selectedList.size() > 0)
                activity.actionMode.setTitle("" + selectedList.size());
            else {

                if(activity.actionMode != null)
                    activity.actionMode.finish();

            }

            // The adapter is refreshed in every case, using whatever list the static selectedList
            // holds at this point.
            activity.adapter.refreshAdapter(activity.notes, selectedList);

        }
    }
    /**
     * Only a submitted, non-empty query starts a server search through NotAra; typing alone
     * filters nothing.
     */
    public void initSearchView() {

        this.searchView = (SearchView) this.rootView.findViewById(R.id.search);
        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Reads the text from the view instead of the query argument; both carry the same
                // submitted text.
                CharSequence searchText = searchView.getQuery();
                if (searchText.length()>0) {
                    try
                    {
                        new NotAra(searchText.toString()).execute();
                    }
                    catch(Exception e)
                    {
                        Log.i("", e.toString());
                    }
                }

                // Returning true marks the submit as handled, so SearchView does not run its
                // default submit action.
                return true;

            }

            @Override
            public boolean onQueryTextChange(String arg0) {

                // Returning false leaves text changes to SearchView's default handling.
                return false;
            }

        });
        // Replaces the default clear button behaviour: the action mode ends, the query is emptied
        // and the list reloads.
        View closeButton = this.searchView.findViewById(R.id.search_close_btn);

        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SuppressLint("RestrictedApi")
            public void onClick(View v) {

                actionModeClose();
                // Submitting the empty query calls onQueryTextSubmit, which skips empty text, so
                // no search runs; only the reloads here and in actionModeClose do.
                searchView.setQuery("", true);
                new NotlarListesiGetir().execute();
                rootView.requestFocus();
                Functions.getInstance(getActivity()).HideKeyboard();

            }

        });
        // The query text and the close icon share the hint color; SRC_ATOP tints only the icon's
        // opaque pixels.
        EditText searchEdit = (EditText) this.searchView.findViewById(R.id.search_src_text);
        searchEdit.setTextColor(ContextCompat.getColor(getActivity(), R.color.edittextHintColor));
        ImageView searchViewIcon = (ImageView) this.searchView.findViewById(R.id.search_close_btn);
        searchViewIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.edittextHintColor), PorterDuff.Mode.SRC_ATOP);
    }
    public void initRecyclerView()
    {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // Any touch on the list drops search focus and hides the keyboard; returning false lets
        // scrolling and item clicks proceed.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                searchView.clearFocus();
                Functions.getInstance(getActivity()).HideKeyboard();
                return false;
            }
        });
        rootView.requestFocus();

        // The button belongs to MainActivity and is shared; this fragment resets its click
        // listener each time the view is built.
        MainActivity.fab.show();
        MainActivity.fab.bringToFront();
        if(MainActivity.fab != null)
            MainActivity.fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The root view and the button stay disabled for 1000 ms, so rapid taps cannot
                    // open several editors at once.
                    rootView.setEnabled(false);
                    rootView.setClickable(false);
                    MainActivity.fab.setEnabled(false);
                    MainActivity.fab.setClickable(false);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            rootView.setEnabled(true);
                            rootView.setClickable(true);
                            MainActivity.fab.setEnabled(true);
                            MainActivity.fab.setClickable(true);

                        }
                    }, 1000);
                    // for this institution a frozen account may not add notes
                    if(getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C"))
                    {
                        // Only for the institution matched above, a frozen account gets the
                        // warning dialog instead of the editor.
                        if (DivvyDriveApp.klncBilgileri.isHesapDondurulduMu()) {
                            initDondurulmusHesapUyari();

                        } else {
                            NotEkle();
                        }

                    }
                    else {
                        NotEkle();
                    }


                }
            });
    }
    /**
     * Opened by a long press when collapsible_view_type is "bottomsheet". Edit and remove use
     * notes.get(position) when tapped, so they act on whatever list notes holds at that moment.
     */
    public void initBottomSheetDialog(final int position)
    {
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_notes, null);
        final BottomSheetDialog  dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(view);
        dialog.show();
        LinearLayout edit = (LinearLayout)dialog.findViewById(R.id.edit);
        LinearLayout remove = (LinearLayout)dialog.findViewById(R.id.remove);
        LinearLayout cancel = (LinearLayout)dialog.findViewById(R.id.cancel);

        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Deletion runs outside multi-select, so NotuSil shows the single-note message and
                // reloads.
                new NotuSil(notes.get(position)).execute();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                NotDuzenle(position);
            }
        });
    }
    /**
     * The popup is built once, on the first tap. Its item ids 0 to 3 double as sort codes, and
     * choosing one re-sorts the local list with no server call.
     */
    public void initSortPanel() {
        this.sortPanel = (RelativeLayout) rootView.findViewById(R.id.sirala);
        this.sortLabel = (TextView) rootView.findViewById(R.id.textview1);

        this.sortPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContextThemeWrapper ctw = new ContextThemeWrapper(getActivity(), R.style.PopupMenu);
                if(sortMenu == null)
                {
                    sortMenu = new PopupMenu(ctw, sortPanel);
                    sortMenu.getMenu().add(Menu.NONE, 0, 0, getString(R.string.keychain_sort_by_name_az));
                    sortMenu.getMenu().add(Menu.NONE, 1, 1, getString(R.string.keychain_sort_by_name_za));
                    sortMenu.getMenu().add(Menu.NONE, 2, 2, getString(R.string.keychain_sort_new_by_name));
                    sortMenu.getMenu().add(Menu.NONE, 3, 3, getString(R.string.keychain_sort_old_by_name));
                    sortMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            sort_by = item.getItemId();
                            sortLabel.setText(item.getTitle());
                            // Not_Sirala returns the list to show, which replaces notes so that
                            // later positions match the sorted order.
                            notes = Sort.getInstance().Not_Sirala(sort_by, notes);
                            adapter.dataChanged(notes);
                            return true;
                        }
                    });
                }

                sortMenu.show();

            }
        });
        // When the view is rebuilt for an instance whose menu already exists, the label is
        // restored from sort_by; findItem works because item ids equal the sort codes.
        if(this.sortMenu != null)
        {
            this.sortLabel.setText(this.sortMenu.getMenu().findItem(sort_by).getTitle());
        }

    }
    /**
     * Drives multi-select: it sets up the menu, handles delete, select all and unselect all, and
     * restores normal mode when the mode ends.
     */
    public ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.notlar_multi_select, menu);
            // Kept so that select all and unselect all can toggle each other's visibility.
            multiSelectMenu = menu;
            isMultiSelect = true;



            // The add button is hidden while selecting, so no note can be added during a
            // selection.
            MainActivity.fab.hide();
            return true;
        }
        @Override
        public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {

            switch (item.getItemId()) {
                case R.id.action_delete:
                    // The confirmation text substitutes the selection count for "{0}": with 3
                    // notes selected, "{0}" becomes "3".
                    if (selectedList.size() > 0) {

                        Functions.alertDialog(getActivity(), getActivity().getString(R.string.warning_title), getString(R.string.are_you_sure_you_want_to_delete_the_notes).replace("{0}",""+selectedList.size()),
                                getActivity().getString(R.string.delete_alert), getActivity().getString(R.string.alert_abort), new Functions.AlertDialogListener() {
                                    @Override
                                    public void positiveListener(Dialog dialog) {
                                        // Each note gets its own delete task; NotuSil ends the
                                        // mode and reloads when the task for the note at the end
                                        // of selectedList completes.
                                        for (Notlar item : selectedList)
                                        {
                                            new NotuSil(item).execute();
                                        }
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void negativeListener(Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                });



                    } else
                        sneaker.warning(getString(R.string.select_note));

                    return true;

                case R.id.select_all:

                    // selectedList is replaced by a new list holding every entry of notes, and the
                    // title then shows the full count.
                    if (selectedList != null) {
                        selectedList = new ArrayList<>();
                        selectedList.addAll(notes);
                        adapter.refreshAdapter(notes, selectedList);
                        actionMode.setTitle("" + selectedList.size());
                    }
                    // Select all and unselect all swap visibility, so only the one that applies is
                    // offered.
                    item.setVisible(false);
                    multiSelectMenu.findItem(R.id.unselect_all).setVisible(true);
                    return true;

                case R.id.unselect_all:

                    // A fresh empty list deselects everything; the title becomes "0" while the
                    // mode stays open.
                    selectedList = new ArrayList<>();
                    adapter.refreshAdapter(notes, selectedList);
                    actionMode.setTitle("" + selectedList.size());
                    item.setVisible(false);
                    multiSelectMenu.findItem(R.id.select_all).setVisible(true);
                    return true;

            }
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {

            // Clearing actionMode makes item taps open the editor again; the selection is replaced
            // with an empty list and the add button returns.
            actionMode = null;
            isMultiSelect = false;

            selectedList = new ArrayList<>();
            adapter.refreshAdapter(notes, selectedList);

            MainActivity.fab.show();
        }


    };
    /**
     * Informs a frozen account that it cannot add notes; the single button only closes the dialog.
     */
    public void initDondurulmusHesapUyari()
    {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dondurulmus_hesap_uyari_dialog);
        // A transparent window background lets the layout's own shape show, and y = 50 moves the
        // window 50 pixels from its gravity position.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams wmParams = dialog.getWindow().getAttributes();
        wmParams.y = 50;//y position
        dialog.getWindow().setAttributes(wmParams);
        dialog.show();

        View tamam = dialog.findViewById(R.id.tamam);
        tamam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Deletes one note on the server and reports the result, with the parameters laid out as
     * ticket~user id~note id~language.
     */
    public class NotuSil extends AsyncTask<String, Void, String> {

        public Notlar note;
        public CircularProgress progress;
        public NotuSil(Notlar not) {
            this.note = not;
        }

        @Override
        public void onPreExecute() {

            // Each task owns its spinner, so parallel deletes from multi-select each show and
            // dismiss their own.
            this.progress = new CircularProgress(Fragment_Note.this.getActivity());
            this.progress.ShowCircularProgress();
        }

        @Override
        public String doInBackground(String... arg0) {

            String params = Ticket.getWholeTicket(Fragment_Note.this.getActivity()) + "~"
                    + Ticket.getKlncId(getActivity()) + "~"
                    + note.getID() + "~" + clsEnumsDiller.TR;
            String result = WebRequest.getInstance().makeWebServiceCall(
                    ServiceUrls.getInstance().getNotlarSil(), params);

            return result;
        }

        @Override
        public void onPostExecute(String result) {

            this.progress.DismissCircularProgress();
            // Any non-empty response counts as success; null or empty shows the generic failure
            // message.
            if (result != null && !result.equals(""))
            {
                // In multi-select only the task for the last element of selectedList ends the
                // mode, shows the plural message and reloads; tasks for earlier notes report
                // nothing.
                if(isMultiSelect && selectedList.get(selectedList.size()-1).equals(note) )
                {
                    actionMode.finish();
                    sneaker.success(getString(R.string.deleted_notes_successfully));
                    new NotlarListesiGetir().execute();
                }
                else if(!isMultiSelect)
                {
                    sneaker.success(getString(R.string.deleted_note_successfully));
                    new NotlarListesiGetir().execute();
                }

            }
            else
                sneaker.error(getString(R.string.not_success));

        }

    }
    /**
     * Server-side search; the parameters are ticket~user id~query, then the fixed numbers 0 and
     * 99999, then the language.
     */
    public class NotAra extends AsyncTask<String, Void, String> {
        public String query;

        public NotAra(String query) {
            this.query = query;
        }

        @Override
        public void onPreExecute() {
            // Uses the fragment-level progress field, not a field of its own.
            progress = new CircularProgress(getContext());
            progress.ShowCircularProgress();
        }

        @Override
        public String doInBackground(String... params) {
            String urlParameters =  Ticket.getWholeTicket(Fragment_Note.this.getActivity()) + "~"
                    + Ticket.getKlncId(Fragment_Note.this.getActivity()) + "~"
                    + query+ "~0~99999~" + clsEnumsDiller.TR;

            String retJson = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getNotAra(), urlParameters);
            return retJson;
        }

        @Override
        public void onPostExecute(String si) {
            super.onPostExecute(si);

            if (si != null) {
                // The results replace notes and update the existing adapter; if no adapter has
                // been built yet, notes changes but nothing is displayed.
                notes = ConvertTypes.getInstance().ParseGson_Notlar(si);
                if (adapter != null)
                    adapter.dataChanged(notes);
            } else
                Toast.makeText(getContext(), "Not bulunamadı.", Toast.LENGTH_SHORT).show();

            if (progress.isShowing())
                progress.DismissCircularProgress();
        }
    }
    /**
     * Fetches the full note list using 0 and 9999999 after the user id, then rebuilds the adapter,
     * the layout manager and the scroll listener.
     */
    public class NotlarListesiGetir extends AsyncTask<String, Void, String> {

        public CircularProgress progress;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Each execute uses a new task object, so the field is always null here and a fresh
            // spinner is created.
            if (progress == null)
                progress = new CircularProgress(getContext());
            progress.ShowCircularProgress();
        }
        @Override
        public String doInBackground(String... params) {
            String urlParameters = Ticket.getWholeTicket(Fragment_Note.this.getActivity())+"~"+
                    Ticket.getKlncId(Fragment_Note.this.getActivity())+"~0~9999999~"+ clsEnumsDiller.TR;

            String retJson = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getNotlarListesiGetir(), urlParameters);
            return retJson;
        }

        @Override
        public void onPostExecute(String retJson) {
            super.onPostExecute(retJson);


            if(retJson != null)
            {
                // The parsed list replaces notes and is handed to a new adapter together with the
                // shared selectedList.
                notes = ConvertTypes.getInstance().ParseGson_Notlar(retJson);
                try {
                    adapter = new DivvyNoteAdapter(getActivity(),notes,selectedList, new NoteItemListener() {
                        @Override
                        public void onItemClick(int position) {

                            // A tap edits the note outside selection mode and toggles it while
                            // selecting.
                            if (actionMode == null)
                                NotDuzenle(position);

                            else
                                toggleSelection(Fragment_Note.this, position);

                        }

                        @Override
                        public void onItemLongClick(int position) {

                            // Long presses are ignored during a selection.
                            if (actionMode != null)
                                return;

                            else {

                                // The string resource chooses between a bottom sheet and
                                // multi-select; either way, only notes whose trimmed KullaniciRef
                                // equals the current user's ID react to a long press.
                                if(getString(R.string.collapsible_view_type).equals("bottomsheet")) {
                                    if (notes.get(position).getKullaniciRef().trim().equals(DivvyDriveApp.klncBilgileri.getID())) {
                                        initBottomSheetDialog(position);

                                    }
                                }else
                                {
                                    if (notes.get(position).getKullaniciRef().trim().equals(DivvyDriveApp.klncBilgileri.getID())) {
                                        // The mode starts first so that toggleSelection sees a
                                        // non-null actionMode; the pressed note then becomes the
                                        // first selection, with title "1".
                                        actionMode = (getActivity()).startActionMode(actionModeCallback);
                                        toggleSelection(Fragment_Note.this, position);
                                    }
                                }
                            }
                        }
                    });
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    // The add button hides or shows as the list scrolls, and reversIsEnable sets
                    // the static isEnable back to true.
                    recyclerView.addOnScrollListener(new NoteScrollListener(linearLayoutManager){

                        @Override
                        public void show() {
                            MainActivity.fab.bringToFront();
                            MainActivity.fab.show();
                        }

                        @Override
                        public void hide() {
                            MainActivity.fab.hide();
                        }

                        @Override
                        public void reversIsEnable() {
                            isEnable = true;
                        }
                    });

                }
                catch (Exception e){}

            }
            else
                Toast.makeText(getContext(), "Not bulunamadı.", Toast.LENGTH_SHORT).show();

            // The spinner is dismissed whether or not data arrived.
            if(progress.isShowing())
                progress.DismissCircularProgress();

        }
    }


}
