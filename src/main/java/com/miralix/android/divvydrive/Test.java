/*
 * Declares a task and a listener type whose getters both return null; the task's doInBackground
 * throws AbstractMethodError if it is ever run.
 */
package com.miralix.android.divvydrive;

import android.os.AsyncTask;

public class Test {


    public StubTask getTask() {
        return null;
    }

    public Listener getListener(){
        return null;
    }

    public static class StubTask extends AsyncTask<String,Void,String> {

        @Override
        protected String doInBackground(String... strings) {
            throw new AbstractMethodError();
        }
    }
    public interface Listener{

    }
}
