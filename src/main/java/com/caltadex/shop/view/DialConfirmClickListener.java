/*
 * A single click handler used for both buttons of the dial confirmation dialog. It picks the
 * callback action from the clicked view's id.
 */
package com.caltadex.shop.view;

import android.view.View;

import com.caltadex.shop.R;

public class DialConfirmClickListener implements View.OnClickListener {
    final DialConfirmDialog dialog;

    public DialConfirmClickListener(DialConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog's callback must be set before either button is clicked; ids other than the
        // two buttons are ignored.
        switch (v.getId()) {
            case R.id.btn_cancel:
                dialog.callback.onCancel();
                break;
            case R.id.btn_dial:
                dialog.callback.onDial();
                break;
        }
    }
}
