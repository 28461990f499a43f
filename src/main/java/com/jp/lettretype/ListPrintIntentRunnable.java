/*
 * Opens PrintDialogActivity on the PDF that ListPrintTask rendered, with the output name as title.
 * Unlike the detail version, it sends no origin or item_id extras.
 */
package com.jp.lettretype;

import android.content.Intent;

import com.jp.lettretype.print.PrintDialogActivity;

class ListPrintIntentRunnable implements Runnable {

    private final String title;
    final ListPrintTask printTask;

    ListPrintIntentRunnable(ListPrintTask printTask, String title) {
        this.printTask = printTask;
        this.title = title;
    }

    @Override
    public void run() {
        Intent printIntent = new Intent(printTask.activity, PrintDialogActivity.class);
        // fileUri is assigned by ListPrintTask before this runnable is posted.
        printIntent.setDataAndType(printTask.fileUri, "application/pdf");
        printIntent.putExtra("title", title);
        printTask.activity.startActivity(printIntent);
    }
}
