/*
 * Renders a letter through the list activity's pdfGenerator. On success, it hands the resulting
 * Uri and the share title to ListShareFinishedRunnable on the UI thread. Either rendering
 * exception instead shows a file_share_fail toast.
 */
package com.jp.lettretype;

import android.content.SharedPreferences;
import android.net.Uri;

import java.io.IOException;
import java.net.MalformedURLException;

class ListShareTask implements Runnable {

    final ItemListActivity activity;
    private final String directory;
    private final String templateName;
    private final String outputName;
    private final String[] params;
    private final SharedPreferences preferences;
    private final String shareTitle;

    /**
     * Set from renderLetter's return value before ListShareFinishedRunnable is posted; stays null
     * if rendering throws.
     */
    Uri fileUri;

    ListShareTask(ItemListActivity activity, String directory, String templateName, String outputName, String[] params, SharedPreferences preferences, String shareTitle) {
        this.activity = activity;
        this.directory = directory;
        this.templateName = templateName;
        this.outputName = outputName;
        this.params = params;
        this.preferences = preferences;
        this.shareTitle = shareTitle;
    }

    @Override
    public void run() {
        try {
            // MalformedURLException must be caught before its superclass IOException, or the
            // second catch would not compile.
            fileUri = activity.pdfGenerator.renderLetter(directory, templateName, outputName, params, preferences);
        } catch (MalformedURLException e) {
            activity.runOnUiThread(new ListShareFailToast(this));
            return;
        } catch (IOException e) {
            activity.runOnUiThread(new ListShareErrorToast(this));
            return;
        }
        activity.runOnUiThread(new ListShareFinishedRunnable(this, shareTitle));

    }
}
