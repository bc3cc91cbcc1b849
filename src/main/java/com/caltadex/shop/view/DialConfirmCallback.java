/*
 * The two actions the dial confirmation dialog reports: dial, or cancel.
 */
package com.caltadex.shop.view;

public interface DialConfirmCallback {
    void onDial();

    void onCancel();
}
