/*
 * Shows a short file_share_fail toast on the list activity; ListShareTask posts it when rendering
 * throws an IOException.
 */
package com.jp.lettretype;

import android.widget.Toast;

class ListShareErrorToast implements Runnable {

    final ListShareTask shareTask;

    ListShareErrorToast(ListShareTask shareTask) {
        this.shareTask = shareTask;
    }

    @Override
    public void run() {
        Toast.makeText(shareTask.activity, R.string.file_share_fail, Toast.LENGTH_SHORT).show();
    }
}
