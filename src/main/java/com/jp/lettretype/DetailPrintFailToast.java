/*
 * Shows a short toast with the file_print_fail text on the print task's activity; it must run on
 * the UI thread.
 */
package com.jp.lettretype;

import android.widget.Toast;

class DetailPrintFailToast implements Runnable {

    final PrintTask printTask;

    DetailPrintFailToast(PrintTask printTask) {
        this.printTask = printTask;
    }

    @Override
    public void run() {
        Toast.makeText(printTask.activity, R.string.file_print_fail, Toast.LENGTH_SHORT).show();
    }
}
