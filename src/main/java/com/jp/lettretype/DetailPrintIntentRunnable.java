/*
 * Opens PrintDialogActivity on the print task's PDF. It passes the title and the item_id that
 * launched the activity, plus an origin extra naming this runnable, so the print screen knows
 * where the request came from.
 */
package com.jp.lettretype;

import android.content.Intent;

import com.jp.lettretype.print.PrintDialogActivity;

class DetailPrintIntentRunnable implements Runnable {

    private final String title;
    final PrintTask printTask;

    DetailPrintIntentRunnable(PrintTask printTask, String title) {
        this.printTask = printTask;
        this.title = title;
    }

    @Override
    public void run() {
        Intent printIntent = new Intent(printTask.activity, PrintDialogActivity.class);
        printIntent.setDataAndType(printTask.pdfUri, "application/pdf");
        // Class.toString yields "class " followed by the fully qualified name of this runnable.
        printIntent.putExtra("origin", this.getClass().toString());
        // getStringExtra gives null when the activity was started without item_id, and that null
        // is passed on.
        printIntent.putExtra("item_id", printTask.activity.getIntent().getStringExtra("item_id"));
        printIntent.putExtra("title", title);
        printTask.activity.startActivity(printIntent);
    }
}
