/*
 * Base for fragments shown under a shared title bar. onCreateView inflates fragment_base_title and
 * places the subclass layout into its container. It then calls initView on the subclass view,
 * followed by initData. tv_title and iv_back are bound from the shared layout for subclasses to
 * use, and setTitle writes the title text. Like BaseFragment, it keeps one loading dialog and one
 * confirm dialog, replaces the current one on each show, and dismisses both in onDestroy, with
 * dialog work wrapped in Runnables given to APP.post.
 */
package com.quarotix.app.ui.base;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quarotix.app.APP;
import com.quarotix.app.R;
import com.quarotix.app.util.LogUtils;
import com.quarotix.app.widget.CallBack;
import com.quarotix.app.widget.ConfirmDialog;
import com.quarotix.app.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public abstract class BaseTitleFragment extends Fragment {

    private LoadingDialog loading_Dialog;
    /**
     * Bound in onCreateView, so setTitle and any other use must come after the view is created.
     */
    protected TextView tv_title;

    private ConfirmDialog mConfirmDialog;
    /**
     * Holds only the subclass layout, and is cleared before that layout is added.
     */
    private FrameLayout layoutContainer;
    protected ImageView iv_back;

    public abstract int getLayoutId();

    /**
     * Picks any openable file. The result returns with request code 100.
     */
    protected void chooseFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_file)), 100);
    }

    /**
     * Dismisses a non-null dialog without checking isShowing.
     */
    public void hideDlg(final Dialog target) {
        APP.post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.dismiss();
                }
            }
        });
    }

    /**
     * The field is cleared so that updateLoadingText builds a new dialog next time.
     */
    public void hideLoadingDlg() {
        APP.post(new Runnable() {
            @Override
            public void run() {
                if (loading_Dialog != null) {
                    loading_Dialog.dismiss();
                    loading_Dialog = null;
                }
            }
        });

    }

    /**
     * Returns false when there is no adapter or Bluetooth is off. It needs an attached activity.
     */
    protected boolean isBlueEnable() {
        BluetoothManager bluetoothManager = (BluetoothManager) getActivity().getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, because the fragment framework attaches the returned root
        // itself.
        View view = inflater.inflate(R.layout.fragment_base_title, null);
        layoutContainer = view.findViewById(R.id.layoutContainer);
        tv_title = view.findViewById(R.id.tv_title);
        iv_back = view.findViewById(R.id.iv_back);
        // Subclass content goes below the shared title bar
        View subView = inflater.inflate(getLayoutId(), null);
        // subView was inflated with a null parent, so its root layout attributes are dropped. Once
        // added, FrameLayout's default params (match_parent in both directions) apply.
        // removeAllViews keeps this view as the container's only child.
        layoutContainer.removeAllViews();
        layoutContainer.addView(subView);
        // initView receives the subclass view rather than the title bar root, so view lookups stay
        // within the subclass layout. initData runs afterwards.
        initView(subView);
        initData();
        return view;
    }


    public abstract void initView(View view);

    public abstract void initData();

    @Override
    public void onDestroy() {
        // hideLoadingDlg queues the dismissal and clears the field. hideDlg dismisses the confirm
        // dialog if one was created.
        hideLoadingDlg();
        hideDlg(mConfirmDialog);
        super.onDestroy();
    }


    /**
     * Null or empty titles are ignored and the current text stays. tv_title must already be bound.
     */
    protected void setTitle(String title) {
        if (!TextUtils.isEmpty(title))
            tv_title.setText(title);

    }

    /**
     * Replaces any showing confirm dialog. Nothing is shown when the activity is finishing.
     */
    public void showConfirmDialog(final String title, final String msg) {
        APP.post(new Runnable() {
            @Override
            public void run() {
                if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
                    mConfirmDialog.dismiss();
                    mConfirmDialog = null;
                }
                mConfirmDialog = new ConfirmDialog(getActivity(), title, msg);
                if (getActivity().isFinishing()) {
                    return;
                }
                // Guarded because show can throw once the window is gone.
                try {
                    mConfirmDialog.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Same as showConfirmDialog, with the CallBack also passed to ConfirmDialog.
     */
    public void showConfirmDialogWithCallback(final String title, final String msg, final CallBack callBack) {
        APP.post(new Runnable() {
            @Override
            public void run() {
                if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
                    mConfirmDialog.dismiss();
                    mConfirmDialog = null;
                }
                mConfirmDialog = new ConfirmDialog(getActivity(), title, msg, callBack);
                if (getActivity().isFinishing()) {
                    return;
                }
                try {
                    mConfirmDialog.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }


    /**
     * Dismisses the current loading dialog and replaces it with one that has no message.
     */
    public void showLoadingDlg() {
        APP.post(new Runnable() {
            @Override
            public void run() {
                if (loading_Dialog != null) {
                    loading_Dialog.dismiss();
                    loading_Dialog = null;
                }
                loading_Dialog = new LoadingDialog(getActivity());
                if (getActivity().isFinishing()) {
                    return;
                }
                try {
                    loading_Dialog.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    public void showToast(final String msg) {
        APP.getInstance().showToast(msg);

    }


    /**
     * 事件统计
     *
     * @param map
     * @param key
     */
    protected void statisticEvents(Map<String, Object> map, String key) {
        // Sends the event to Umeng with key as the event id and map as its attributes.
        MobclickAgent.onEventObject(getActivity(), key, map);

    }


    /**
     * Opens Bluetooth settings. Returning from it delivers request code 112.
     */
    protected void toPhoneSetting() {
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        startActivityForResult(intent, 112);
    }

    /**
     * @param msg
     */
    public void updateLoadingText(final String msg) {

        // Shows an existing loading dialog again or builds one, then logs msg and sets it as the
        // dialog text.
        APP.post(new Runnable() {
            @Override
            public void run() {
                if (loading_Dialog != null) {
                    loading_Dialog.show();
                } else {
                    loading_Dialog = new LoadingDialog(getActivity());
                }
                LogUtils.logBlueTooth("配置同步进度:" + msg);
                loading_Dialog.updateMsgText(msg);
            }
        });

    }

    /**
     * Checks that the activity is not finishing before building the dialog with msg.
     */
    public void showLoadingDlg(final String msg) {
        APP.post(new Runnable() {
            @Override
            public void run() {
                if (loading_Dialog != null) {
                    loading_Dialog.dismiss();
                    loading_Dialog = null;
                }
                if (getActivity().isFinishing()) {
                    return;
                }
                loading_Dialog = new LoadingDialog(getActivity(), msg);

                try {
                    loading_Dialog.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


}
