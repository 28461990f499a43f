/*
 * Shows a short file_share_fail toast on the list activity; ListShareTask posts it when rendering
 * throws MalformedURLException.
 */
package com.jp.lettretype;

import android.widget.Toast;

class ListShareFailToast implements Runnable {

    final ListShareTask shareTask;

    ListShareFailToast(ListShareTask shareTask) {
        this.shareTask = shareTask;
    }

    @Override
    public void run() {
        Toast.makeText(shareTask.activity, R.string.file_share_fail, Toast.LENGTH_SHORT).show();
    }
}
