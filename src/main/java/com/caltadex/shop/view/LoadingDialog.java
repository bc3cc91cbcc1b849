/*
 * A progress dialog showing a message. It cannot be closed by a touch outside it, and its text can
 * be changed while it is shown.
 */
package com.caltadex.shop.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.caltadex.shop.R;

public class LoadingDialog extends Dialog {

    private Context context;
    private String message;
    private TextView messageView;

    public LoadingDialog(Context context, String message) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.message = message;
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.custom_pb_dialog, null);
        setContentView(contentView);
        setCanceledOnTouchOutside(false);
        messageView = (TextView) contentView.findViewById(R.id.tv_loading_content);
        messageView.setText(message);
    }

    /**
     * messageView is assigned in onCreate, so this must only be called once the dialog has been
     * shown; before that the field is null.
     */
    public void setMessage(String msg){
        messageView.setText(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set both before and after super.onCreate; initView sets it again too.
        setCanceledOnTouchOutside(false);
        super.onCreate(savedInstanceState);
        initView();
    }
}
