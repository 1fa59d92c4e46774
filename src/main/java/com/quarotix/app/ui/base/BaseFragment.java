/*
 * Gives fragments a shared base. onCreateView inflates the subclass layout, through data binding
 * when the layout supports it, then calls initView and then initData. The class keeps one loading
 * dialog, one confirm dialog and one verify dialog. Each show method dismisses the current dialog
 * of its kind before it builds a new one, and onDestroy dismisses all three. Dialog work is
 * wrapped in a Runnable handed to APP.post or ViewUtils.runOnUiThread rather than run inline.
 * Helper methods open a file picker, the Bluetooth settings screen and a file chooser dialog, show
 * toasts and send Umeng events.
 */
package com.quarotix.app.ui.base;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.obsez.android.lib.filechooser.ChooserDialog;

import com.blankj.utilcode.util.ViewUtils;
import com.quarotix.app.APP;
import com.quarotix.app.R;
import com.quarotix.app.util.LogUtils;
import com.quarotix.app.widget.CallBack;
import com.quarotix.app.widget.ConfirmDialog;
import com.quarotix.app.widget.LoadingDialog;
import com.quarotix.app.widget.VerifyDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Map;

/**
 * V is the generated binding type. It stays null when the layout is not a data binding layout, so
 * subclasses using such layouts must find views through the View passed to initView.
 */
public abstract class BaseFragment<V extends ViewDataBinding> extends Fragment {

    /**
     * Only one loading dialog is tracked. showLoadingDlg, hideLoadingDlg and updateLoadingText all
     * read and replace this field inside their queued Runnables.
     */
    private LoadingDialog loading_Dialog;
    private ConfirmDialog mConfirmDialog;
    private VerifyDialog mVerifyDialog;
    protected V binding;
    /**
     * A new Handler is created on the main looper in each onCreateView, so this field is null
     * until the view is first created.
     */
    protected Handler mHandler;

    /**
     * Opens the system content picker for any MIME type. The picked result arrives in
     * onActivityResult with request code 100.
     */
    protected void chooseFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_file)), 100);
    }


    /**
     * Dismisses on the UI thread, and only when the dialog exists and is showing. onDestroy relies
     * on this to skip dialogs that were never created.
     */
    protected void hideDialog(final Dialog target) {
        ViewUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (target != null && target.isShowing()) {
                    target.dismiss();
                }
            }
        });
    }

    /**
     * Unlike hideDialog, this goes through APP.post and dismisses without checking isShowing.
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
     * The field is cleared after dismissing, so a later updateLoadingText builds a new dialog
     * instead of showing this one again.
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
     * Returns false when the device has no Bluetooth adapter (getAdapter returns null) and when
     * Bluetooth is switched off. It needs an attached activity to reach the system service.
     */
    protected boolean isBlueEnable() {
        BluetoothManager bluetoothManager = (BluetoothManager) getActivity().getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves attaching the view to the fragment framework.
        // DataBindingUtil.inflate returns null for a layout without a binding, which selects the
        // else branch below.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        mHandler = new Handler(Looper.getMainLooper());

        // Both branches call initView before initData, so views found in initView are ready when
        // data loads.
        if (binding != null) {
            initView(binding.getRoot());
            initData();
            return binding.getRoot();
        } else {
            // Layout without data binding
            View view = inflater.inflate(getLayoutId(), container, false);
            initView(view);
            initData();
            return view;
        }
    }

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public abstract void initData();

    @Override
    public void onDestroy() {
        // Each hideDialog call is guarded for null and isShowing, so dialogs that were never
        // opened are skipped.
        hideDialog(loading_Dialog);
        hideDialog(mConfirmDialog);
        hideDialog(mVerifyDialog);
        super.onDestroy();
    }


    /**
     * Replaces any showing confirm dialog with a new one. Nothing is shown when the fragment has
     * no activity or its activity is finishing.
     */
    public void showConfirmDialog(final String title, final String msg) {
        APP.post(new Runnable() {
            @Override
            public void run() {
                if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
                    mConfirmDialog.dismiss();
                    mConfirmDialog = null;
                }
                if (getActivity() == null) {
                    return;
                }
                mConfirmDialog = new ConfirmDialog(getActivity(), title, msg);
                if (getActivity().isFinishing()) {
                    return;
                }
                // show can throw once the activity window is gone, so the exception is printed
                // instead of crashing the app.
                try {
                    mConfirmDialog.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Same flow as showConfirmDialog, except the CallBack is also passed to ConfirmDialog.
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
     * Builds a chooser styled with FileChooserStyle. The title is shown, the options menu is off,
     * the current path is displayed and D-pad navigation is on. Touching outside the dialog does
     * not cancel it.
     */
    public void showFileChooserDialog(final Context context, FileChooseListener fileChooseListener) {

        ChooserDialog chooser = new ChooserDialog(context, R.style.FileChooserStyle);

        chooser.withResources(R.string.choose_file, R.string.title_choose, R.string.dialog_cancel)
                .disableTitle(false)
                .enableOptions(false)
                .titleFollowsDir(false)
                .cancelOnTouchOutside(false)
                .displayPath(true)
                .enableDpad(true);

        chooser.withNegativeButtonListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // The chosen File goes to the listener. Any exception the listener throws is printed and
        // reported with the error_up_file toast, so it does not escape the dialog callback.
        chooser.withChosenListener((path, fileChose) -> {

            if (fileChooseListener != null) {
                try {
                    fileChooseListener.onFileChosen(fileChose);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(getString(R.string.error_up_file));
                }

            }

        });
        // Back presses are passed to chooser.goBack rather than closing the dialog directly.
        chooser.withOnBackPressedListener(dialog -> chooser.goBack());
        chooser.show();

    }

    /**
     * Replaces the current loading dialog with a new one that has no message. It is skipped when
     * there is no activity or the activity is finishing.
     */
    public void showLoadingDlg() {
        APP.post(new Runnable() {
            @Override
            public void run() {
                if (loading_Dialog != null) {
                    loading_Dialog.dismiss();
                    loading_Dialog = null;
                }
                if (getActivity() == null) {
                    return;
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

    /**
     * Delegates to the APP instance's showToast.
     */
    public void showToast(final String msg) {
        APP.getInstance().showToast(msg);

    }

    /**
     * Runs on the UI thread. The previous verify dialog is dismissed first, and the new one gets
     * an empty string as its third argument.
     */
    public void showVerifyDialogWithCallback(final String title, final String hint, final VerifyDialog.OnVerifyClickListener listener) {
        ViewUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideDialog(mVerifyDialog);
                mVerifyDialog = new VerifyDialog(getActivity(), title, "", hint, listener);
                try {
                    mVerifyDialog.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 事件统计
     *
     * @param map
     * @param key
     */
    protected void statisticEvents(Map<String, Object> map, String key) {
        // Sends the event to Umeng with the activity as context, key as the event id and map as
        // its attributes.
        MobclickAgent.onEventObject(getActivity(), key, map);

    }


    /**
     * Opens the system Bluetooth settings screen. Returning from it delivers request code 112 to
     * onActivityResult.
     */
    protected void toPhoneSetting() {
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        startActivityForResult(intent, 112);
    }

    /**
     * @param msg
     */
    public void updateLoadingText(final String msg) {

        // Shows an existing loading dialog again, or builds one if none exists. In either case it
        // then logs msg through LogUtils.logBlueTooth and sets it as the dialog text.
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
     * Works like showLoadingDlg(), but passes msg to the new dialog and checks the activity before
     * building it.
     */
    public void showLoadingDlg(final String msg) {
        APP.post(new Runnable() {
            @Override
            public void run() {
                if (loading_Dialog != null) {
                    loading_Dialog.dismiss();
                    loading_Dialog = null;
                }
                if (getActivity() == null || getActivity().isFinishing()) {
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


    /**
     * Receives the File picked in showFileChooserDialog. Exceptions it throws are caught there.
     */
    public interface FileChooseListener {
        void onFileChosen(File file);
    }
}
