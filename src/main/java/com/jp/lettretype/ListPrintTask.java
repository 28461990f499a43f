/*
 * Renders a letter to a PDF through the list activity's pdfGenerator and keeps the returned Uri.
 * Then, on the UI thread, it either shows a failure toast or opens the print dialog titled with
 * the output name.
 */
package com.jp.lettretype;

import android.content.SharedPreferences;
import android.net.Uri;

import java.io.IOException;
import java.net.MalformedURLException;

class ListPrintTask implements Runnable {

    final ItemListActivity activity;
    /**
     * Assigned from renderLetter's result and read by ListPrintIntentRunnable; left null when
     * rendering throws.
     */
    Uri fileUri;

    private final String directory;
    private final String templateName;
    private final String outputName;
    private final String[] params;
    private final SharedPreferences preferences;

    ListPrintTask(ItemListActivity activity, String directory, String templateName, String outputName, String[] params, SharedPreferences preferences) {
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
            // MalformedURLException must be caught before its superclass IOException, or the
            // second catch would not compile.
            fileUri = activity.pdfGenerator.renderLetter(directory, templateName, outputName, params, preferences);
        } catch (MalformedURLException e) {
            activity.runOnUiThread(new ListPrintFailToast(this));
            return;
        } catch (IOException e) {
            activity.runOnUiThread(new ListPrintErrorToast(this));
            return;
        }
        // Posted only after fileUri is assigned, so the runnable receives the rendered file.
        activity.runOnUiThread(new ListPrintIntentRunnable(this, outputName));

    }
}
