/*
 * Carries out the dial confirmation choices. Dial opens the dialer with the courier's number;
 * cancel closes the confirmation dialog.
 */
package com.caltadex.shop.view;

import android.content.Intent;
import android.net.Uri;

class DialActionHandler implements DialConfirmCallback {
    final CourierInfoDialog dialog;
    final DialConfirmDialog dialDialog;

    DialActionHandler(CourierInfoDialog dialog, DialConfirmDialog dialDialog) {
        this.dialog = dialog;
        this.dialDialog = dialDialog;
    }

    @Override
    public void onDial() {
        try {
            Intent it = new Intent();
            it.setAction(Intent.ACTION_DIAL);
            it.setData(Uri.parse("tel:" + dialog.phone));
            // If no activity handles ACTION_DIAL, startActivity throws. The dialog is then left
            // open and a toast is shown on the courier dialog instead.
            dialog.getContext().startActivity(it);
            dialDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            dialog.showToast("此设备不支持拨打电话的功能！");
        }
    }

    @Override
    public void onCancel() {
        dialDialog.cancel();
    }
}
