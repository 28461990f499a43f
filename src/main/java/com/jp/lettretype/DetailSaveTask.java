/*
 * Renders a letter to a file through the detail activity's pdfGenerator. It then reports the
 * outcome by posting exactly one toast runnable to the UI thread: fail, error or success.
 */
package com.jp.lettretype;

import android.content.SharedPreferences;

import java.io.IOException;
import java.net.MalformedURLException;

class DetailSaveTask implements Runnable {

    /**
     * Package-visible so the toast runnables can use the activity as their Context.
     */
    final ItemDetailActivity activity;
    private final String directory;
    private final String templateName;
    private final String outputName;
    private final String[] params;
    private final SharedPreferences preferences;

    DetailSaveTask(ItemDetailActivity activity, String directory, String templateName, String outputName, String[] params, SharedPreferences preferences) {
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
            // MalformedURLException is a subclass of IOException, so it must be caught first;
            // reversing the two catches would not compile.
            activity.pdfGenerator.renderLetter(directory, templateName, outputName, params, preferences);
        } catch (MalformedURLException e) {
            activity.runOnUiThread(new DetailSaveFailToast(this));
            // Returning here keeps the success toast from also being posted after a failure.
            return;
        } catch (IOException e) {
            activity.runOnUiThread(new DetailSaveErrorToast(this));
            return;
        }
        activity.runOnUiThread(new DetailSaveSuccessToast(this));
    }
}
