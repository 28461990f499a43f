/*
 * Listener whose onItemSelected does nothing, so any selection passed to it is ignored.
 */
package com.jp.lettretype;

class NoOpStringCallback implements ItemSelectionListener {
    @Override
    public void onItemSelected(String itemId) {
        // no operation callback
    }
}
