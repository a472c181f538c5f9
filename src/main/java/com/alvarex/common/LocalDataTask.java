/*
 * Runs as an AsyncTask whose string result is handed to an onDataOperate callback on the UI
 * thread. A non-null result is parsed as JSON and shown through displayData. A null result reveals
 * the progress bar instead. In both cases loadData(false) is called last.
 */
package com.alvarex.common;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalDataTask extends AsyncTask<String, Integer, String> {
    private ProgressBar loadBar;
    /**
     * Receives both the display and the load-state calls. It must not be null, because
     * onPostExecute calls it unconditionally.
     */
    private onDataOperate callback;
    private Context context;

    /**
     * Callback contract. displayData receives the parsed result, and loadData signals that this
     * load has finished.
     */
    public interface onDataOperate {
        void loadData(boolean option);
        void displayData(boolean isSaveData, JSONObject result);
    }

    public LocalDataTask(ProgressBar loadBar, onDataOperate callback) {
        this.loadBar = loadBar;
        this.callback = callback;
    }

    public LocalDataTask(ProgressBar loadBar, onDataOperate callback, Context context){
        this.loadBar = loadBar;
        this.callback = callback;
        this.context = context;
    }

    @Override
    protected String doInBackground(String... strings) {
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        // onPostExecute runs on the UI thread, so the callback and the progress bar can be touched
        // directly.
        if(s != null){
            try {
                JSONObject jsonObject = new JSONObject(s);
                callback.displayData(false, jsonObject);
            } catch (JSONException e) {
                // With malformed JSON, displayData is skipped, but loadData(false) below still
                // runs.
                e.printStackTrace();
            }
        }else{
            // A progress bar is optional, so a null loadBar is simply skipped.
            if(loadBar != null){
                loadBar.setVisibility(View.VISIBLE);
            }
        }
        callback.loadData(false);
    }
}
