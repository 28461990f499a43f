/*
 * Shows a short file_saved_fail toast on the save task's activity; DetailSaveTask posts it when
 * rendering throws an IOException.
 */
package com.jp.lettretype;

import android.widget.Toast;

class DetailSaveErrorToast implements Runnable {

    final DetailSaveTask saveTask;

    DetailSaveErrorToast(DetailSaveTask saveTask) {
        this.saveTask = saveTask;
    }

    @Override
    public void run() {
        Toast.makeText(saveTask.activity, R.string.file_saved_fail, Toast.LENGTH_SHORT).show();
    }
}
