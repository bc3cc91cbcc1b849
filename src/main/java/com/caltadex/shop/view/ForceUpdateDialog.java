/*
 * Downloads a new APK with xUtils while a dialog shows its progress, starting as soon as show() is
 * called. DownloadCallback moves the progress bar, installs the file and dismisses both this
 * dialog and the exit-confirm dialog. When the version's flag marks a forced update, Back opens
 * ExitUpdateDialog instead of closing this dialog, and a tap outside never closes it.
 */
package com.caltadex.shop.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caltadex.shop.R;
import com.caltadex.shop.model.VersionInfo;
import com.caltadex.shop.util.StorageUtils;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ForceUpdateDialog extends Dialog implements DialogInterface.OnKeyListener {
    Context context;
    private ExitUpdateDialog exitDialog;
    ProgressBar progressBar;
    private boolean forceUpdate;
    VersionInfo versionInfo;

    public ForceUpdateDialog(Context context, VersionInfo versionInfo) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.versionInfo = versionInfo;
        // android_flag must be a decimal integer string, or parseInt throws. Only the value 1
        // makes the update forced.
        forceUpdate = Integer.parseInt(versionInfo.getAndroid_flag()) == 1 ? true : false;
    }

    /**
     * Created during field initialization, when this dialog is not yet shown; the callback only
     * keeps the reference.
     */
    private Callback.ProgressCallback<File> downloadCallback = new DownloadCallback(this);

    /**
     * Does nothing unless external storage is mounted, so the dialog can stay open without a
     * download.
     */
    private void startDownload() {
        if (StorageUtils.isExternalStorageMounted()) {
            String path = versionInfo.getAndroid_url();
            // The file name is the text after the last '/'. For ".../app.apk" that is "app.apk";
            // with no '/', lastIndexOf returns -1 and the whole path is used.
            String name = path.substring(path.lastIndexOf("/") + 1, path.length());
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            RequestParams params = new RequestParams(path);
            // Auto-resume continues a partial file, auto-rename names the saved file, and the save
            // path puts it in the app's external Downloads directory.
            params.setAutoResume(true);
            params.setAutoRename(true);
            params.setSaveFilePath(dir.getAbsolutePath() + "/" + name);
            params.setCancelFast(true);
            // Before a new request, leftover ".tmp" files in xUtils' cache directory are deleted,
            // so a stale partial download is not reused.
            File tmp = new File(context.getExternalCacheDir() + "/xUtils_cache/");
            if (tmp.exists()) {
                for (File file :
                        tmp.listFiles()) {
                    if (file.getName().endsWith(".tmp")) {
                        LogUtil.w("删除未下载完成的APK =" + dir.getAbsolutePath() + File.separator + name);
                        file.delete();
                    }
                }
            }
            x.http().get(params, downloadCallback);
        }
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_forceupdate, null);
        TextView tv = (TextView) contentView.findViewById(R.id.dialog_title);
        tv.setText("下载中...");
        progressBar = (ProgressBar) contentView.findViewById(R.id.download_progressBar);
        setContentView(contentView);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
        // Outside taps cannot close the dialog; only Back, handled in onKey, or the download
        // callback can.
        setCanceledOnTouchOutside(false);
        // Built here so that onKey and dismissDialogs find it in place once the dialog has been
        // shown.
        exitDialog = new ExitUpdateDialog(context);
    }

    /**
     * Called from every download outcome; each dialog is dismissed only if it is showing.
     */
    final void dismissDialogs() {
        if (isShowing())
            dismiss();
        if (exitDialog != null && exitDialog.isShowing())
            exitDialog.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOnKeyListener(this);
        initView();
    }

    /**
     * Both key down and key up reach here; the isShowing check keeps a second Back event from
     * showing the exit dialog again. If the update is not forced, it returns false so Back closes
     * the dialog as usual.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean consume = false;
        if (forceUpdate) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (!exitDialog.isShowing())
                    exitDialog.show();
                consume = true;
            }
        }
        return consume;
    }

    /**
     * super.show() runs onCreate first, so the progress bar and exit dialog exist before the
     * download can report progress.
     */
    @Override
    public void show() {
        super.show();
        startDownload();
    }
}
