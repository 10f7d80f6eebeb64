/*
 * Covers a whole folder tree by walking it from rootPath with an explicit stack and starting one
 * observer per folder. Each observer forwards its events to the abstract onEvent with the name
 * joined to its folder path. startWatching first tears down any earlier observers, so calling it
 * twice does not double the events. The observer list is guarded by this object's lock, because
 * watch is also called from event callbacks when folders appear.
 */
package com.miralix.android.divvydrive.Senkrnonizasyon;

import android.os.FileObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * FileObserver over a folder and all folders below it. A FileObserver sees only its own folder, so
 * one is kept per folder; each hands its events to onEvent with the full path of the file. Folders
 * created later are watched as they appear.
 */
public abstract class RecursiveFileObserver extends FileObserver {

    public final String rootPath;
    /**
     * Holds every live per-folder observer; each one must stay referenced here to keep reporting,
     * and stopWatching empties the list.
     */
    public final List<FileObserver> observers = new ArrayList<>();

    public RecursiveFileObserver(String path) {
        super(path, ALL_EVENTS);
        rootPath = path;
    }

    @Override
    public synchronized void startWatching() {
        stopWatching();

        // Uses a stack instead of recursion, so a deep folder tree cannot overflow the call stack.
        Stack<String> klasorler = new Stack<>();
        klasorler.push(rootPath);

        while (!klasorler.isEmpty()) {
            String klasor = klasorler.pop();
            watch(klasor);

            // listFiles returns null for a folder that cannot be read; such a folder is still
            // watched but not descended into.
            File[] altlar = new File(klasor).listFiles();
            if (altlar != null) {
                for (File alt : altlar) {
                    if (alt.isDirectory() && !alt.getName().equals(".") && !alt.getName().equals("..")) {
                        klasorler.push(alt.getPath());
                    }
                }
            }
        }
    }

    @Override
    public synchronized void stopWatching() {
        for (FileObserver observer : observers) {
            observer.stopWatching();
        }
        observers.clear();
    }

    public synchronized void watch(String klasor) {
        FileObserver observer = new SingleFolderObserver(klasor);
        observers.add(observer);
        observer.startWatching();
    }

    public class SingleFolderObserver extends FileObserver {
        public final String klasor;

        public SingleFolderObserver(String klasor) {
            super(klasor, ALL_EVENTS);
            this.klasor = klasor;
        }

        @Override
        public void onEvent(int event, String path) {
            // A null name marks an event on the watched folder itself, and such events are
            // dropped.
            if (path == null) {
                return;
            }
            String tamYol = new File(klasor, path).getPath();
            // A newly created folder is added to the watched set before its event is passed on.
            if ((event & CREATE) != 0 && new File(tamYol).isDirectory()) {
                watch(tamYol);
            }
            RecursiveFileObserver.this.onEvent(event, tamYol);
        }
    }
}
