/*
 * Shows a short file_saved_fail toast on the list activity; ListSaveTask posts it when rendering
 * throws MalformedURLException.
 */
package com.jp.lettretype;

import android.widget.Toast;

class ListSaveFailToast implements Runnable {

    final ListSaveTask saveTask;

    ListSaveFailToast(ListSaveTask saveTask) {
        this.saveTask = saveTask;
    }

    @Override
    public void run() {
        Toast.makeText(saveTask.activity, R.string.file_saved_fail, Toast.LENGTH_SHORT).show();
    }
}
