/*
 * Hosts the folder list. Each time its view is created, it replaces the root frame's content with
 * a new Fragment_Folders, either the default one or one opened on a given folder id and name. The
 * menu selection goes into a static field on Fragment_Folders, so it applies to every instance.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.miralix.android.divvydrive.R;

@SuppressLint("ValidFragment")
public class RootFragment1 extends Fragment {
    public View rootView;
    public Fragment_Folders folders;
    public boolean hasInitialFolder = false;
    public int folderId;
    public String folderName;

    @SuppressLint("ValidFragment")
    public RootFragment1(String menuSecim,Boolean parameter,int folderId,String folderName) {
        // Static assignment: a later RootFragment1 construction overwrites the selection for every
        // Fragment_Folders instance.
        Fragment_Folders.menuSecim = menuSecim;
        this.hasInitialFolder = parameter;
        this.folderId = folderId;
        this.folderName = folderName;
    }
    @SuppressLint("ValidFragment")
    public RootFragment1(String menuSecim) {
        Fragment_Folders.menuSecim = menuSecim;
    }
    @SuppressLint("ValidFragment")
    public RootFragment1(){

    }
    public Fragment_Folders getFragment_folders() {
        return folders;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained across configuration changes, so the constructor-set folder
        // fields survive a rotation.
        setRetainInstance(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Logs the current call stack at debug level to show which path created the view.
        Exception stackTraceCutu = new Exception();
        Log.d("aaaaxxstack",Log.getStackTraceString(stackTraceCutu));

        rootView = inflater.inflate(R.layout.root_fragment, container, false);
        FragmentTransaction xfragmentTransaction = getFragmentManager().beginTransaction();

        // With no initial folder the default list opens; otherwise the list starts at folderId and
        // folderName.
        if (this.hasInitialFolder == false) {
            this.folders = new Fragment_Folders();
        }
        else {
            this.folders = new Fragment_Folders(this.folderId, this.folderName);
        }

        // replace removes whatever was in root_frame, so every onCreateView installs a fresh list
        // under the same tag. getFragment_folders returns null until this has run once.
        xfragmentTransaction.replace(R.id.root_frame,folders,"fragment1ForDuvar");
        xfragmentTransaction.commit();
        return rootView;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
