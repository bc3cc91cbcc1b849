/*
 * A yes/no dialog asking whether to stop the update, reusing the update layout with its title
 * hidden and its buttons relabelled. The yes button finishes the hosting activity when the context
 * is one; both buttons then dismiss the dialog.
 */
package com.caltadex.shop.view;

import android.app.Activity;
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

public class ExitUpdateDialog extends Dialog implements View.OnClickListener {

    private Context context;

    public ExitUpdateDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.context = context;
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        // The title view of the shared layout is hidden; the message goes into the view with id
        // tv_courier_phone.
        view.findViewById(R.id.title_dialog).setVisibility(View.GONE);
        TextView textView = (TextView) view.findViewById(R.id.tv_courier_phone);
        textView.setText("亲，你确定要退出更新");

        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        btnCancel.setText("否");
        btnCancel.setOnClickListener(this);

        Button btnUpdate = (Button) view.findViewById(R.id.btn_update);
        btnUpdate.setText("是");
        btnUpdate.setOnClickListener(this);

        // The views are set up on the inflated tree before it becomes the content view; either
        // order works because the same view objects are used.
        setContentView(view);

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Clicks from both buttons land here and are told apart by id. Any other id just falls through
     * to dismiss().
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_update:
                // the application context is never an Activity; finish the hosting one
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
                break;
            // The button labelled "否" does nothing but close this dialog, so the update dialog
            // under it stays up.
            case R.id.btn_cancel:
                break;
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

}
