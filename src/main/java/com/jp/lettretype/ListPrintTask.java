package com.jp.lettretype;

import android.content.SharedPreferences;
import android.net.Uri;

import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Renders the letter, then opens the print screen on the UI thread with the resulting URI.
 */
class ListPrintTask implements Runnable {

    final ItemListActivity activity;
    /**
     * Null until rendering succeeds; it is read only by ListPrintIntentRunnable.
     */
    Uri fileUri;

    private final String itemKey;
    private final String templateName;
    private final String outputName;
    private final String[] fieldNames;
    private final SharedPreferences preferences;

    ListPrintTask(ItemListActivity activity, String itemKey, String templateName, String outputName, String[] fields, SharedPreferences preferences) {
        this.activity = activity;
        this.itemKey = itemKey;
        this.templateName = templateName;
        this.outputName = outputName;
        this.fieldNames = fields;
        this.preferences = preferences;
    }

    @Override
    public void run() {
        // MalformedURLException subclasses IOException, so its catch must come first.
        try {
            fileUri = activity.pdfGenerator.renderLetter(itemKey, templateName, outputName, fieldNames, preferences);
        } catch (MalformedURLException e) {
            activity.runOnUiThread(new ListPrintFailToast(this));
            return;
        } catch (IOException e) {
            activity.runOnUiThread(new ListPrintErrorToast(this));
            return;
        }
        // The output file name doubles as the print job title.
        activity.runOnUiThread(new ListPrintIntentRunnable(this, outputName));

    }
}
