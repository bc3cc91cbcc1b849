/*
 * Base activity that subclasses extend to share on-screen feedback and navigation helpers. It
 * keeps one custom toast and one loading dialog in fields, creates each on first use and reuses it
 * afterwards. onStop cancels the toast and onDestroy dismisses the dialog, so neither stays on
 * screen after the activity. The launch helpers build explicit intents, optionally with a Bundle,
 * a request code, or finishing the current activity. getResources is overridden so every lookup
 * resets the configuration to defaults, including the font scale.
 */
package com.caltadex.shop.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.caltadex.shop.R;
import com.caltadex.shop.ShopApplication;
import com.caltadex.shop.util.ScreenUtils;
import com.caltadex.shop.view.LoadingDialog;

/**
 * Activity基类
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Assigned in onCreate, so it is null until onCreate has run.
     */
    public ShopApplication shopApp; // 当前Application
    /**
     * Stays null until the first showLoading call; dismissLoading checks for that null.
     */
    private LoadingDialog loadingDialog; // 自定义对话框

    // 定义Toast为全局变量（默认Toast防止多次连续点击会多次弹出）
    private Toast toast;

    /**
     * Reads the text through the overridden getResources. The first call inflates layout_toast
     * into a new Toast at the bottom, raised by a fifth of the screen height (a 2000 px screen
     * gives a 400 px offset). Later calls only replace the text, so rapid taps update one toast
     * instead of queuing several.
     */
    public void showToastRes(int stringRes) {
        String message= getResources().getString(stringRes);

        // An empty string resource shows nothing and leaves the toast untouched.
        if (!TextUtils.isEmpty(message)) {
            if (toast == null) {
                toast = new Toast(this);

                // 加载自定义Toast布局
                View toastView= LayoutInflater.from(this).inflate(R.layout.layout_toast,null);
                toast.setView(toastView);
                // 设置Toast显示位置
                toast.setGravity(Gravity.BOTTOM, 0, ScreenUtils.getScreenHeight(this) / 5);
                // 获取TextView组件显示Toast土巴士框中的消息
                TextView tvToast= (TextView) toast.getView().findViewById(R.id.tv_toast);
                tvToast.setText(message);
            } else {
                TextView tvToast= (TextView) toast.getView().findViewById(R.id.tv_toast);
                tvToast.setText(message);
                // 重复使用Toast
            }
            toast.show();
        }
    }

    // Activity跳转无参
    public void openActivity(Class<?> targetActivity){
        // setClass makes this an explicit intent despite the action. With CLEAR_TOP, if the target
        // is already in the task, the activities above it are finished instead of a second copy
        // being stacked.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 通过intent组件打开Activity
        intent.addFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this,targetActivity);
        startActivity(intent);
    }

    // Activity跳转无参（有结果回传）
    public void openActivityForResult(Class<?> targetActivity,int requestCode){
        // Unlike openActivity no CLEAR_TOP is set. The result is delivered to onActivityResult
        // together with requestCode.
        Intent intent=new Intent(this,targetActivity);
        // 通过intent组件打开Activity
        startActivityForResult(intent,requestCode);
    }

    // Activity跳转带参（Bundle）
    public void openActivityWithBundle(Class<?> targetActivity,Bundle bundle){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 通过intent组件打开Activity
        intent.addFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this,targetActivity);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    // Activity跳转带参（Bundle）有回调
    public void openActivityWithBundleForResult(Class<?> targetActivity,Bundle bundle,int requestCode){
        Intent intent=new Intent(this,targetActivity);
        intent.putExtras(bundle);

        startActivityForResult(intent,requestCode);
    }

    //显示加载中
    public void showLoading(String message) {
        // The message goes to the constructor only on the first call; later calls reuse the same
        // dialog and change its text. Touches outside do not close it, so dismissLoading is the
        // way to hide it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, message);
            loadingDialog.setCanceledOnTouchOutside(false);
        } else {
            loadingDialog.setMessage(message);
        }
        loadingDialog.show();
    }

    // Activity跳转无参(并销毁当前Activity)
    public void openActivityAndFinish(Class<?> target) {
        Intent intent = new Intent();
        intent.setClass(this, target);
        // setFlags replaces any flags with CLEAR_TOP alone. finish() runs after startActivity, so
        // the current screen is removed from the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    // Activity跳转带参(并销毁当前Activity)
    public void openActivityWithBundleAndFinish(Class<?> targetActivity, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, targetActivity);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Same reuse path as showToastRes, but takes the text directly; null or empty text shows
     * nothing.
     */
    public void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            if (toast == null) {
                toast = new Toast(this);

                // 加载自定义Toast布局
                View toastView= LayoutInflater.from(this).inflate(R.layout.layout_toast,null);
                toast.setView(toastView);
                // 设置Toast显示位置
                toast.setGravity(Gravity.BOTTOM, 0, ScreenUtils.getScreenHeight(this) / 5);
                // 获取TextView组件显示Toast土巴士框中的消息
                TextView tvToast= (TextView) toast.getView().findViewById(R.id.tv_toast);
                tvToast.setText(message);
            } else {
                TextView tvToast= (TextView) toast.getView().findViewById(R.id.tv_toast);
                tvToast.setText(message);
                // 重复使用Toast
            }
            toast.show();
        }
    }

    //隐藏加载
    public void dismissLoading() {
        // Does nothing when no dialog was ever created or it is already hidden, so repeated calls
        // and the call in onDestroy do no harm.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.cancel();
    }

    //================================================================================================================
    // Override
    //================================================================================================================

    /**还原系统字体大小-操作*********************************************************************************************/
    @Override
    public Resources getResources() {
        // Runs on every resource lookup. Each call pushes a fresh default Configuration into the
        // Resources, so text stays at the default size whatever font scale the system uses.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }
    /*********************************************************************************************/


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast assumes the manifest's application class is ShopApplication.
        this.shopApp = (ShopApplication) this.getApplication();// 获取Application
    }

    @Override
    protected void onStop() {//当前Activity界面消失,Toast提示取消提示语
        super.onStop();
        // Cancelling the reused toast here stops a message from staying visible once this screen
        // is no longer visible.
        if (toast != null) {
            toast.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoading(); // the dialog's window must not outlive the activity
        super.onDestroy();
    }
}
