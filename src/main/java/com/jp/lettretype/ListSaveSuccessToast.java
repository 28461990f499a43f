/*
 * Shows a short file_saved_success toast on the list activity once ListSaveTask has rendered the
 * letter without an exception.
 */
package com.jp.lettretype;

import android.widget.Toast;

class ListSaveSuccessToast implements Runnable {

    final ListSaveTask saveTask;

    ListSaveSuccessToast(ListSaveTask saveTask) {
        this.saveTask = saveTask;
    }

    @Override
    public void run() {
        Toast.makeText(saveTask.activity, R.string.file_saved_success, Toast.LENGTH_SHORT).show();
    }
}
