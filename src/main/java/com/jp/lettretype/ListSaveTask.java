/*
 * Renders a letter to a file through the list activity's pdfGenerator, ignoring the returned Uri.
 * It reports the result by posting exactly one toast runnable to the UI thread: fail, error or
 * success.
 */
package com.jp.lettretype;

import android.content.SharedPreferences;

import java.io.IOException;
import java.net.MalformedURLException;

class ListSaveTask implements Runnable {

    /**
     * Package-visible so the toast runnables can use the activity as their Context.
     */
    final ItemListActivity activity;
    private final String directory;
    private final String templateName;
    private final String outputName;
    private final String[] params;
    private final SharedPreferences preferences;

    ListSaveTask(ItemListActivity activity, String directory, String templateName, String outputName, String[] params, SharedPreferences preferences) {
        this.activity = activity;
        this.directory = directory;
        this.templateName = templateName;
        this.outputName = outputName;
        this.params = params;
        this.preferences = preferences;
    }

    @Override
    public void run() {
        try {
            // MalformedURLException is a subclass of IOException, so it has to be caught first for
            // both catches to compile.
            activity.pdfGenerator.renderLetter(directory, templateName, outputName, params, preferences);
        } catch (MalformedURLException e) {
            activity.runOnUiThread(new ListSaveFailToast(this));
            // Returning keeps the success toast from also being posted after a failure.
            return;
        } catch (IOException e) {
            activity.runOnUiThread(new ListSaveErrorToast(this));
            return;
        }
        activity.runOnUiThread(new ListSaveSuccessToast(this));
    }
}
