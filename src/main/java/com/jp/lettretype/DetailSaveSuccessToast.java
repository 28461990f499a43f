/*
 * Shows a short file_saved_success toast on the save task's activity once DetailSaveTask has
 * rendered the letter without an exception.
 */
package com.jp.lettretype;

import android.widget.Toast;

class DetailSaveSuccessToast implements Runnable {
    final DetailSaveTask saveTask;
    DetailSaveSuccessToast(DetailSaveTask saveTask) {
        this.saveTask = saveTask;
    }

    @Override
    public void run() {
        Toast.makeText(saveTask.activity, R.string.file_saved_success, Toast.LENGTH_SHORT).show();
    }
}
