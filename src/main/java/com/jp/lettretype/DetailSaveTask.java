package com.jp.lettretype;

import android.content.SharedPreferences;

import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Renders the letter and reports the result with a toast; the toast is posted back to the UI
 * thread.
 */
class DetailSaveTask implements Runnable {

    final ItemDetailActivity activity;
    private final String itemKey;
    private final String templateName;
    private final String outputName;
    private final String[] fieldNames;
    private final SharedPreferences preferences;

    DetailSaveTask(ItemDetailActivity activity, String itemKey, String templateName, String outputName, String[] fields, SharedPreferences preferences) {
        this.activity = activity;
        this.itemKey = itemKey;
        this.templateName = templateName;
        this.outputName = outputName;
        this.fieldNames = fields;
        this.preferences = preferences;
    }

    @Override
    public void run() {
        // MalformedURLException extends IOException, so it must be caught first or the I/O branch
        // would swallow it.
        try {
            activity.pdfGenerator.renderLetter(itemKey, templateName, outputName, fieldNames, preferences);
        } catch (MalformedURLException e) {
            activity.runOnUiThread(new DetailSaveFailToast(this));
            return;
        } catch (IOException e) {
            activity.runOnUiThread(new DetailSaveErrorToast(this));
            return;
        }
        // Reached only when rendering threw nothing.
        activity.runOnUiThread(new DetailSaveSuccessToast(this));
    }
}
