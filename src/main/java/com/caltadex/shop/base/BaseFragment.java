/*
 * Fragment counterpart of the base activity: the same reused custom toast, lazily created loading
 * dialog and activity-launch shortcuts. Every context comes from the host through getActivity() or
 * getContext(), so these helpers need the fragment to be attached. onStop cancels the toast and
 * onDestroy dismisses the dialog. openActivityAndFinish finishes the host activity, not just the
 * fragment.
 */
package com.caltadex.shop.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

public class BaseFragment extends Fragment {
    /**
     * Public and created on the first showToast call; later calls reuse it and only change its
     * text.
     */
    public Toast toast; // 定义Toast为全局变量（默认Toast防止多次连续点击会多次弹出）
    private LoadingDialog loadingDialog; // 自定义对话框
    public ShopApplication shopApp; // 当前Application

    //隐藏加载
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application context of the host activity is cast to ShopApplication. This requires
        // getActivity() to be non-null, which holds when onCreate runs on an attached fragment.
        shopApp=(ShopApplication) getActivity().getApplicationContext();// 获取Application
    }

    // Activity跳转无参
    public void openActivity(Class<?> targetActivity){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 通过intent组件打开Activity
        intent.addFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(getActivity(),targetActivity);
        startActivity(intent);
    }

    // Activity跳转带参（Bundle）
    public void openActivityWithBundle(Class<?> targetActivity,Bundle bundle){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 通过intent组件打开Activity
        intent.addFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(getActivity(),targetActivity);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    //显示加载中
    public void showLoading(String message) {
        if (loadingDialog == null) {
            // Built with the context at the time of the first call; later calls reuse that dialog.
            loadingDialog = new LoadingDialog(getContext(), message);
            loadingDialog.setCanceledOnTouchOutside(false);
        } else {
            loadingDialog.setMessage(message);
        }
        loadingDialog.show();
    }

    // Activity跳转无参(并销毁当前Activity)
    public void openActivityAndFinish(Class<?> target) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), target);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Ends the whole host activity, taking this fragment with it.
        getActivity().finish();
    }

    public void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            if (toast == null) {
                // Same layout, bottom gravity and one-fifth screen-height offset as the activity's
                // toast.
                toast = new Toast(getActivity());

                // 加载自定义Toast布局
                View toastView= LayoutInflater.from(getActivity()).inflate(R.layout.layout_toast,null);
                toast.setView(toastView);
                // 设置Toast显示位置
                toast.setGravity(Gravity.BOTTOM, 0, ScreenUtils.getScreenHeight(getActivity()) / 5);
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

    @Override
    public void onStart() {
        // Only delegates to the framework.
        super.onStart();
    }

    @Override
    public void onStop() {//当前界面消失,Toast提示取消提示语
        super.onStop();
        if (toast != null) {
            toast.cancel();
        }
    }

    @Override
    public void onDestroy() {
        dismissLoading(); // the dialog's window must not outlive the fragment's activity
        super.onDestroy();
    }
}
