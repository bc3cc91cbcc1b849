/*
 * Shows a courier's name and status in a dialog 80% of the screen wide. Tapping the call icon
 * closes it and opens a DialConfirmDialog, whose buttons reach DialActionHandler; that handler
 * starts the dialer with this dialog's phone field. The back button cancels the dialog. A custom
 * toast is built on first use and reused, so later messages only replace its text.
 */
package com.caltadex.shop.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.caltadex.shop.R;
import com.caltadex.shop.util.ScreenUtils;

public class CourierInfoDialog extends Dialog {

    private Toast toast;
    private String courierName;
    private String status;
    private Context context;
    /**
     * Package-private so that DialActionHandler can read it when it builds the dial intent.
     */
    String phone;

    /**
     * Only stores the values; the views are built in onCreate, on the first show().
     */
    public CourierInfoDialog(Context context, String courierName, String phone, String status) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.courierName = courierName;
        this.phone = phone;
        this.status = status;
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_courier_info, null);
        setContentView(contentView);
        ImageView ivCall = (ImageView) contentView.findViewById(R.id.iv_call);
        TextView courierNameView = (TextView) contentView.findViewById(R.id.tv_courier_name);
        TextView statusView = (TextView) contentView.findViewById(R.id.tv_courier_status);
        Button btnBack = (Button) contentView.findViewById(R.id.btn_back);

        courierNameView.setText(courierName);
        statusView.setText(status);

        ivCall.setOnClickListener(new CallClickListener(this));
        btnBack.setOnClickListener(new CancelClickListener(this));

        // The width is set after setContentView so the window exists; on a 1080 px wide screen,
        // 1080 * 0.8 gives 864 px.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
    }

    /**
     * show() comes before setCallback, but the callback is read only when a button is clicked, so
     * it is in place by then.
     */
    final void showDialDialog(){
        DialConfirmDialog dialDialog = new DialConfirmDialog(context, courierName, phone);
        dialDialog.show();
        dialDialog.setCallback(new DialActionHandler(this, dialDialog));
    }

    /**
     * Builds the toast on the first call and reuses it after that. Its y offset is a fifth of the
     * screen height, so a 1920 px screen gives 384.
     */
    public void showToast(String msg) {
        if (toast == null) {
            toast = new Toast(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
            toast.setView(layout);
            toast.setGravity(Gravity.CENTER, 0, ScreenUtils.getScreenHeight(context) / 5);
            TextView tipMsg = (TextView) toast.getView().findViewById(R.id.tv_toast);
            tipMsg.setText(msg);
        } else {
            TextView tipMsg = (TextView) toast.getView().findViewById(R.id.tv_toast);
            tipMsg.setText(msg);
        }
        toast.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are built here, after the superclass setup, so the layout is inflated only
        // once the dialog is first shown.
        initView();
    }
}
