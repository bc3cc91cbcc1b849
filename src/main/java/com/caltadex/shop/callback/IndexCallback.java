/*
 * Callback interface that reports a new integer index to its listener.
 */
package com.caltadex.shop.callback;

public interface IndexCallback {
    void onIndexChanged(int index);
}
