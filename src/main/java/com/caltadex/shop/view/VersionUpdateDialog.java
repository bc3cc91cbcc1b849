/*
 * Shows a new-version prompt built from a VersionInfo and starts the update when the update button
 * is tapped. setVersionInfo must run before show, because onCreate builds the view from
 * versionInfo and isForceUpdate reads it. For a forced update, control passes to a
 * ForceUpdateDialog. Otherwise UpdateService downloads in the background.
 */
package com.caltadex.shop.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.caltadex.shop.R;
import com.caltadex.shop.model.VersionInfo;
import com.caltadex.shop.service.UpdateService;

/**
 * 发现新版本的提示框：强制更新时在前台下载，否则交给后台UpdateService下载。
 */
public class VersionUpdateDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private VersionInfo versionInfo;

    public VersionUpdateDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.context = context;
    }

    public void setVersionInfo(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
        // a forced update cannot be dismissed with Back or a touch outside
        setCancelable(!isForceUpdate());
    }

    private boolean isForceUpdate() {
        // Only the exact string "1" counts as forced, and null or any other value means optional.
        // Calling equals on the literal avoids a NullPointerException when the flag is null.
        return "1".equals(versionInfo.getAndroid_flag());
    }

    private void initView() {
        // Inflated without a parent, so the root's layout params are dropped, and the window width
        // is set below instead.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_courier_phone);
        textView.setText("最新版本：" + versionInfo.getAndroid_version());
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        // a forced update offers only 立即更新
        view.findViewById(R.id.btn_cancel).setVisibility(isForceUpdate() ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.btn_update).setOnClickListener(this);
        setContentView(view);

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 80% of the screen, e.g. 864 px on a display 1080 px wide.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss the dialog first, and the cancel button does nothing more.
        dismiss();
        if (v.getId() == R.id.btn_update) {
            if (isForceUpdate()) {
                new ForceUpdateDialog(context, versionInfo).show();
            } else {
                // VersionInfo travels as an intent extra under the key "VersionInfo", so it must
                // be Parcelable or Serializable for putExtra to accept it.
                context.startService(new Intent(context, UpdateService.class).putExtra("VersionInfo", versionInfo));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs here rather than in the constructor, so a versionInfo set after
        // construction is already in place.
        initView();
    }
}
