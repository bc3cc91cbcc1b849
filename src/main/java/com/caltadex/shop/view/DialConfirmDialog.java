/*
 * Shows a name and phone number with cancel and dial buttons, in a window 80% of the screen wide.
 * Button clicks go through DialConfirmClickListener to the DialConfirmCallback given by
 * setCallback. The views are built in onCreate, so setCallback can be called before or after
 * show() as long as it comes before the first click.
 */
package com.caltadex.shop.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.caltadex.shop.R;
import com.caltadex.shop.util.DebugLog;

public class DialConfirmDialog extends Dialog {

    DialConfirmCallback callback;
    private Context context;
    private String name = "";
    private String phone = "";

    /**
     * Logs the name and phone number before storing them. The empty-string defaults are replaced
     * by these arguments, including null ones.
     */
    public DialConfirmDialog(Context context, String name, String phone) {
        super(context, R.style.CustomDialog);
        DebugLog.logInfo("********* name = " + name + ">>>>>>>>> phone = " + phone);
        this.context = context;
        this.name = name;
        this.phone = phone;
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.custom_dial, null);
        setContentView(contentView);

        TextView tvName = (TextView) contentView.findViewById(R.id.tv_name);
        TextView tvPhone = (TextView) contentView.findViewById(R.id.tv_courier_phone);
        Button btnCancel = (Button) contentView.findViewById(R.id.btn_cancel);
        Button btnDial = (Button) contentView.findViewById(R.id.btn_dial);

        // Both buttons get their own instance of the same listener; it tells them apart by view
        // id.
        btnCancel.setOnClickListener(new DialConfirmClickListener(this));
        btnDial.setOnClickListener(new DialConfirmClickListener(this));

        tvName.setText(name);
        tvPhone.setText(phone);

        // As in the courier dialog, 0.8 of a 1080 px screen width gives a window 864 px wide.
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Replaces any earlier callback; the click listener reads this field on each click.
     */
    public void setCallback(DialConfirmCallback callback) {
        this.callback = callback;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
}
