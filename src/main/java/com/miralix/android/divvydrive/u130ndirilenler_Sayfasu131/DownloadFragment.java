/*
 * Fragment that lists the download folder together with entries for files still being downloaded.
 * Once the storage permissions are granted it lists the folder, sorts names with a Turkish
 * collator, merges them with the shared static downloading_files list (in-progress entries first,
 * folder files with the same name left out) and hands the result to a DownloadListAdapter; a
 * tapped row is opened through Functions.openFile. State lives in static fields, so the lists and
 * the instance from getInstance outlive any one view, and SetList can refresh the same list object
 * for an existing adapter.
 */
package com.miralix.android.divvydrive.u130ndirilenler_Sayfasu131;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;

import collation.CollatorFactory;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class DownloadFragment extends Fragment implements DownloadedFile.Listener {

    public RecyclerView recyclerView;

    /**
     * Static, so entries added through InsertList are shared by every instance and survive view
     * recreation; both list builders merge them into d_files.
     */
    public static ArrayList<DownloadedFile> downloading_files = new ArrayList<>(); // downloading files
    /**
     * Null until the first list build; afterwards the list the adapter displays and the click
     * handler indexes into.
     */
    public static ArrayList<DownloadedFile> d_files; // downloaded files
    public static DownloadListAdapter downloadListAdapter;
    public static DownloadFragment instance;
    /**
     * Set in onCreateView and used by SetDownloadedList for its progress indicator, so
     * onCreateView must have run before a list build.
     */
    public static Context context;

    /**
     * Appends with no duplicate check and no adapter notification; the entry shows only when a
     * list build next runs.
     */
    public void InsertList(DownloadedFile model) {
        downloading_files.add(model);
    }

    public static DownloadFragment getInstance() {

        if (instance == null) {
            instance = new DownloadFragment();
        }
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        MainActivity.clearToolbar();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        CommonFeaturesController.HideTopMenuItems(menu);
        inflater.inflate(R.menu.actionbarfordefault,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.download_fragment_layout, null);
        // Stored before initDownloadPermission runs, because the grant callback builds the list
        // with this context.
        context = getContext();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        initDownloadPermission(rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void SetDownloadedList(){

        CircularProgress circularProgress = new CircularProgress(context);
        circularProgress.ShowCircularProgress();

        // indirme klasorundeki dosyalarin listesi
        ArrayList<File> download_files = getDownloadedFileList();

        if(download_files != null){
            d_files = new ArrayList<>();
            d_files.addAll(downloading_files);

            for(int i =0; i < download_files.size(); i++){
                DownloadedFile df = new DownloadedFile();
                df.setFile_name(download_files.get(i).getName());
                df.setFile_path(download_files.get(i).getPath());
                df.setSeperatorIndicator("");
                // A file still downloading is left out; its in-progress entry stands for it.
                if(!searchDownloadingFile(df.getFile_name())){
                    d_files.add(df);
                }
            }
        } else if(d_files == null){
            d_files = new ArrayList<>(downloading_files);
        }

        if(d_files.size() > 0)
        {
            // Drops entries whose path is empty, stepping i back after each removal so the shifted
            // next entry is checked: for [A(""), B], removing A at i=0 sets i to -1 and the loop
            // then checks B at 0. getFile_path is dereferenced, so each entry needs a non-null
            // path.
            for(int i = 0; i < d_files.size(); i++)
            {
                if(d_files.get(i).getFile_path().equals(""))
                {
                    d_files.remove(d_files.get(i));
                    i--;
                }
            }
        }

        // A fresh adapter is made on each call with d_files as its list; the click handler reads
        // the tapped position from d_files at click time.
        downloadListAdapter = new DownloadListAdapter(getActivity(), d_files, new DownloadListAdapter.itemClickListener() {
            @Override
            public void itemClick(int position) {
                File currentFile = new File(d_files.get(position).getFile_path());
                CommonFeaturesController.setFilePermission(currentFile);
                OpenFileContent(currentFile);
            }
        });
        recyclerView.setAdapter(downloadListAdapter);
        downloadListAdapter.notifyDataSetChanged();
        circularProgress.DismissCircularProgress();
    }


    /**
     * Rebuilds d_files in place (clear, then refill) so an adapter already holding this list sees
     * the change on notifyDataSetChanged. Unlike SetDownloadedList it sorts the whole list,
     * in-progress entries included, keeps empty-path entries, and leaves d_files empty when the
     * folder listing is null.
     */
    public void SetList(int id, String title, int position){

        if(d_files != null)
        {
            d_files.clear();
        }
        ArrayList<File> download_files = getDownloadedFileList();

        if(d_files == null){
            d_files = new ArrayList<>();
        }
        if(download_files != null){
            d_files.addAll(downloading_files);

            for(int i =0; i < download_files.size(); i++){
                DownloadedFile df = new DownloadedFile();
                df.setFile_name(download_files.get(i).getName());
                df.setFile_path(download_files.get(i).getPath());
                df.setSeperatorIndicator("");
                if(!searchDownloadingFile(df.getFile_name())){
                    d_files.add(df);
                }
            }
        }
        if(d_files.size()>0)
        Collections.sort(d_files, new Comparator<DownloadedFile>() {

            @Override
            public int compare(DownloadedFile lhs, DownloadedFile rhs) {

                Collator collator = CollatorFactory.getCollator("tr", "TR", "WIN");

                return collator.compare(lhs.getFile_name(),rhs.getFile_name());

            }
        });
        if(downloadListAdapter != null){
            downloadListAdapter.notifyDataSetChanged();
        }

    }
    /**
     * Requests both storage permissions through the Permissions library with the
     * require_permission text as rationale; only onGranted loads the list, and on denial the
     * library's default handling runs and the list stays unset.
     */
    public void initDownloadPermission(View view) {

        // checking the permission
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        String rationale = getString(R.string.require_permission);
        PermissionHandler permissionHandler  = new PermissionHandler() {
            @Override
            public void onGranted() {
                SetDownloadedList();
            }

            @Override
            public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                super.onDenied(context, deniedPermissions);
            }
        };
        Permissions.check(getActivity(), permissions, rationale, null, permissionHandler);
    }


    /**
     * Returns an empty list when the download path is not a directory (creating it if
     * isAuthorized), null when isAuthorized is false, the listing gives null or anything throws,
     * and otherwise the entries sorted by name. SetDownloadedList relies on this difference: null
     * keeps its old list, empty rebuilds from in-progress entries.
     */
    public ArrayList<File> getDownloadedFileList(){

        File file = new File(CommonFeaturesController.GetDownloadPath());
        file = CommonFeaturesController.setFilePermissionFromFile(file);

        File[] files = null;
        try {
            if (file.isDirectory()) {

                if(CommonFeaturesController.isAuthorized()){
                     files = CommonFeaturesController.setFilesPermissions(file.listFiles());
                }

            } else {
                if(CommonFeaturesController.isAuthorized()){
                    file.mkdirs();
                }
                return new ArrayList<File>();
            }
        } catch (Exception e) {
        }
        ArrayList<File> files_list = null;
        if (files != null) {

            files_list = new ArrayList<File>(Arrays.asList(files));

            Collections.sort(files_list, new Comparator<File>() {

                @Override
                public int compare(File lhs, File rhs) {

                    Collator collator = CollatorFactory.getCollator("tr", "TR", "WIN");

                    return collator.compare(lhs.getName(),rhs.getName());

                }
            });
        }

        return files_list;
    }

    /**
     * Linear scan with an exact, case-sensitive match, so "a.pdf" does not match "A.pdf".
     */
    public boolean searchDownloadingFile(String file_name){

        for(int i=0; i< downloading_files.size(); i++ ){
            if(downloading_files.get(i).getFile_name().equals(file_name)){
                return true;
            }
        }
        return false;
    }

    /**
     * An ActivityNotFoundException from openFile is caught and ignored, so tapping a file no
     * installed app can open does nothing visible.
     */
    public void OpenFileContent(File file){
        CommonFeaturesController.setFilePermission(file);
        try{
            Functions.getInstance(getActivity()).openFile(file);
        }
        catch (ActivityNotFoundException e){
            // no app can open this file
        }
    }

    @Override
    public void onStateChange(int index) {
    }

    @Override
    public void onResume() {
        // The floating action button shared through MainActivity is hidden on every resume, if it
        // has been set.
        super.onResume();

        FloatingActionButton fab = MainActivity.fab;
        if(fab != null)
            fab.hide();
    }
}
