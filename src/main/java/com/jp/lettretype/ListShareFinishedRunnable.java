/*
 * Runs after a list-screen render has finished and opens the share chooser for the ListShareTask's
 * file. It passes that task's activity and file Uri to ShareFinishedRunnable.share, with the given
 * title as the subject.
 */
package com.jp.lettretype;

/**
 * Posted by ListShareTask only when rendering succeeded; opens the share chooser for its file.
 */
class ListShareFinishedRunnable implements Runnable {

    final ListShareTask shareTask;
    private final String title;

    ListShareFinishedRunnable(ListShareTask shareTask, String title) {
        this.shareTask = shareTask;
        this.title = title;
    }

    @Override
    public void run() {
        ShareFinishedRunnable.share(shareTask.activity, shareTask.fileUri, title);
    }
}
