/*
 * Shows a short file_print_fail toast on the list activity; ListPrintTask posts it when rendering
 * throws MalformedURLException.
 */
package com.jp.lettretype;

import android.widget.Toast;

class ListPrintFailToast implements Runnable {

    final ListPrintTask printTask;

    ListPrintFailToast(ListPrintTask printTask) {
        this.printTask = printTask;
    }

    @Override
    public void run() {
        Toast.makeText(printTask.activity, R.string.file_print_fail, Toast.LENGTH_SHORT).show();
    }
}
