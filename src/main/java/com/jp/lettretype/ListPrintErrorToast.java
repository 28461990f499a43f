/*
 * Shows a short file_print_fail toast on the list activity; ListPrintTask posts it when rendering
 * throws an IOException.
 */
package com.jp.lettretype;

import android.widget.Toast;

class ListPrintErrorToast implements Runnable {

    final ListPrintTask printTask;

    ListPrintErrorToast(ListPrintTask printTask) {
        this.printTask = printTask;
    }

    @Override
    public void run() {
        Toast.makeText(printTask.activity, R.string.file_print_fail, Toast.LENGTH_SHORT).show();
    }
}
