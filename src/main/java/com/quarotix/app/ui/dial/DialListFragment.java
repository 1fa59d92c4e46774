/*
 * Shows a paged, three-column grid of watch-face dials for one store collection, marks which ones
 * the local database holds as installed, and installs or removes a dial on the Bluetooth-connected
 * device. An install goes through these steps: the dialog asks the presenter for the file URL,
 * onGetDialUrl reuses an MD5-verified cached file or downloads it, the presenter parses out a
 * thumbnail, and startTransferJpg sends the thumbnail and then the dial file. The download,
 * thumbnail and dial stages all feed one 0–100 progress bar. These steps share mDialBean,
 * dialFile, isDialFileCached and the canceledSend flag, which each stage checks before it goes on.
 * After a successful install, the local table is updated directly, or rebuilt from the device's
 * own list when slow mode is supported.
 */
package com.quarotix.app.ui.dial;

import android.bluetooth.BluetoothDevice;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import lib.common.json.JsonData;
import com.blankj.utilcode.util.FileUtils;

import com.blankj.utilcode.util.ThreadUtils;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shenju.utils.MD5Utils;
import com.dornerex.base.BtSppManager;
import com.dornerex.base.entity.BasicInfo;
import com.dornerex.base.entity.DeviceDialItem;
import com.dornerex.base.entity.MsgBean;
import com.dornerex.base.events.BtEnableStateEvent;
import com.dornerex.base.spp.callback.CancelTransferCallback;
import com.dornerex.base.spp.callback.ConnectionListener;
import com.dornerex.base.spp.callback.DeviceDialCallback;
import com.dornerex.base.spp.callback.RemoveDialCallback;
import com.dornerex.base.spp.callback.TransferCallback;
import com.dornerex.lib_http.service.DownloadHelper;
import com.dornerex.lib_http.service.DownloadService;
import com.quarotix.app.APP;
import com.quarotix.app.AppConfig;
import com.quarotix.app.CacheDataHelper;
import com.quarotix.app.R;
import com.quarotix.app.adapter.DialListAdapter;
import com.quarotix.app.api.ServerApi;
import com.quarotix.app.databinding.FragmentDialListBinding;
import com.quarotix.app.db.DbManager;
import com.quarotix.app.entity.DialBean;
import com.quarotix.app.entity.DialCollectionBean;
import com.quarotix.app.entity.DialDescriptionsBeanX;
import com.quarotix.app.entity.DialFileInfoBean;
import com.quarotix.app.entity.DialItemBean;
import com.quarotix.app.events.RemoveDialEvent;
import com.quarotix.app.presenter.DialPresenter;
import com.quarotix.app.presenter.DialView;
import com.quarotix.app.ui.base.BaseFragment;
import com.quarotix.app.util.ExtensionUtilsKt;
import com.quarotix.app.util.LogUtils;
import com.quarotix.app.util.StrKotlinUtil;
import com.quarotix.app.util.ToastUtil;
import com.quarotix.app.widget.CallBack;
import com.quarotix.app.widget.DialInstallDialog;

import common.utils.app.tools.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DialListFragment extends BaseFragment<FragmentDialListBinding> {
    public static final String COLLECTION_ID = "collection_id";
    /**
     * Key for the 30 s removal fallback task, so onRemoveResult can cancel the same task that
     * showDialDialog posted.
     */
    private static final long REMOVE_KEY = 1000L;
    private static final String TAG = "DialListFragment ";
    /**
     * Last page requested from the server: reset to 1 on refresh and pre-incremented before each
     * load-more request.
     */
    private int page = 1;
    /**
     * Backing list of the adapter, which keeps growing as pages are appended; the same list object
     * is also stored in the cached DialBean for the collection.
     */
    private List<DialItemBean> mDialItemBeans = new ArrayList<>();
    private TextView tvDialTotalCount;
    private DialListAdapter mAdapter;
    private String mLanguage;
    /**
     * One-slot array so it can be passed straight in as the collectionIds argument; slot 0 holds
     * the current collection and is also the key into CacheDataHelper's dial map.
     */
    private String[] mCollectionId = new String[1];
    /**
     * Item tapped last; the install, completion and removal callbacks read it when they run, not
     * when the action started.
     */
    private DialItemBean mDialBean;
    private BtSppManager btSppWrapper = BtSppManager.getInstance();
    /**
     * Verified dial package; set by either the cache path or the download path, and sent after the
     * thumbnail.
     */
    private File dialFile;
    private DialPresenter mDialPresenter;
    private DialInstallDialog mDialDialog = null;
    /**
     * Set by the cancel choice and by transferFailView, and cleared only when a new install
     * starts; the download callbacks and the thumbnail completion check it and stop there.
     */
    private boolean canceledSend = false;
    /**
     * Chooses the progress split: a cached file gives thumbnail 0–50, while a download gives
     * download 0–25, then thumbnail 25–50; the dial file always takes 50–100.
     */
    private boolean isDialFileCached = false;
    /**
     * One shared instance, so the success path can remove the 5 s hide timer that
     * updateDialProcess posted.
     */
    private HideInstallRunnable mHideInstallRunnable = new HideInstallRunnable();

    /**
     * Puts the collection id into the arguments; onViewCreated reads it back to start the first
     * load.
     */
    public static DialListFragment newInstance(String collectionId) {
        DialListFragment dialListFragment = new DialListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(COLLECTION_ID, collectionId);
        dialListFragment.setArguments(bundle);
        return dialListFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dial_list;
    }

    @Override
    public void initData() {

    }

    /**
     * Downloads the dial to outputPath and maps download progress onto a quarter of the bar, e.g.
     * 60 → 15.
     */
    private void downloadOtaUp(String outputPath, final DialFileInfoBean dialFileInfo) {
        DownloadHelper.download(
                getActivity(),
                dialFileInfo.url,
                outputPath,
                new DownloadService.DownloadCallback() {
                    @Override
                    public void onProgress(int progress) {
                        updateDialProcess(progress / 4);
                    }

                    @Override
                    public void onFailed(String e) {
                        //网络错误
                        hideLoadingDlg();
                        // The loading dialog is hidden first; a cancelled install then returns
                        // without a toast or failure view.
                        if (canceledSend) return;
                        ToastUtil.showToast(getString(R.string.internet_slow));
                        transferFailView();
                    }

                    @Override
                    public void onComplete(String response) {
                        // After a cancel, the finished file is deleted instead of being handed to
                        // the parser.
                        if (canceledSend) {
                            LogUtils.logBlueTooth("删除文件：" + FileUtils.delete(response));
                            return;
                        }

                        File file = new File(response);
                        String fileMD5ToHexString = MD5Utils.getFileMD5ToHexString(file);
                        // The file is used only if its MD5 matches the server's value, ignoring
                        // case; on a mismatch the install ends with a toast.
                        if (fileMD5ToHexString.equalsIgnoreCase(dialFileInfo.md5)) {
                            dialFile = file;
                            mDialPresenter.parseDialThumb(dialFile.getPath());

                        } else {
                            ToastUtil.showToast(getString(R.string.dial_download_err));
                            transferFailView();
                        }
                    }
                });
    }

    private void getDialsByCollection(String[] collectionIds, final int page) {
        BasicInfo basicInfo = CacheDataHelper.INSTANCE.getCurrentDeviceBean().basicInfo;
        // Without device info no request is made, because all filter parameters come from it.
        if (basicInfo == null) return;
        JsonData deviceParams = new JsonData();
        deviceParams.put("device_screen_resolution", String.valueOf(basicInfo.screen));
        deviceParams.put("device_has_alipay", basicInfo.alipay);
        deviceParams.put("device_has_spo2", basicInfo.spo2);
        JsonData appParam = new JsonData();
        appParam.put("device_model", basicInfo.prod_mode);
        appParam.put("device_id", basicInfo.dev_id);
        appParam.put("app_packge_name", APP.processName);
        appParam.put("app_lang_code", mLanguage);
        appParam.put("app_system", "android");

        // Requests 15 items per page, filtered by the device's dial_ability and by its screen and
        // feature flags.
        ServerApi.getStoreProducts(null, collectionIds, new String[]{basicInfo.dial_ability}, deviceParams, appParam, page, 15, new ServerApi.ResponseCallback<DialBean>() {
            @Override
            public void success(DialBean dialBean) {
                // The list is updated only when a collection was given; the total count text is
                // set either way.
                if (collectionIds != null && collectionIds.length > 0) {
                    for (DialItemBean dialBeanTemp : dialBean.data) {
                        // Flattens nested server fields into the flat fields the adapter uses;
                        // only the first variant is read, so each item needs at least one.
                        dialBeanTemp.fileSize = dialBeanTemp.variants.get(0).file.size;
                        dialBeanTemp.picture = dialBeanTemp.image.url;
                        dialBeanTemp.version = dialBeanTemp.variants.get(0).version;
                        dialBeanTemp.download = dialBeanTemp.additionalInfo.download;
                        dialBeanTemp.show = true;
                        dialBeanTemp.onLine = true;
                        // Ids are lowercased so they match the keys used in the database lookups
                        // that follow.
                        dialBeanTemp.id = dialBeanTemp.id.toLowerCase(Locale.ROOT);

                        setCNameDesc(dialBeanTemp, mLanguage);
                        List<DialItemBean> dialItemsById = DbManager.getInstance().getDialItemsById(dialBeanTemp.id.toLowerCase());
                        // If the database already has this dial, its using flag, sort and _id are
                        // copied over, and it is marked installed.
                        if (dialItemsById != null && !dialItemsById.isEmpty()) {
                            dialBeanTemp.using = dialItemsById.get(0).using;
                            dialBeanTemp.sort = dialItemsById.get(0).sort;
                            dialBeanTemp.installed = true;
                            dialBeanTemp._id = dialItemsById.get(0)._id;
                            DbManager.getInstance().markDialItemInstalled(dialBeanTemp);
                        }
                    }

                    // Page 1 from the server replaces the list, and any later page is appended.
                    if (dialBean.page == 1) {
                        mDialItemBeans.clear();
                        mDialItemBeans.addAll(dialBean.data);

                    } else {
                        mDialItemBeans.addAll(dialBean.data);
                    }
                    mAdapter.setNewData(mDialItemBeans);
                    // The cast works because the field is created as an ArrayList; the cached
                    // entry then holds the whole accumulated list under the collection id.
                    dialBean.data = (ArrayList<DialItemBean>) mDialItemBeans;
                    CacheDataHelper.INSTANCE.getMapDial().put(collectionIds[0], dialBean);
                }
                // Shows the server's total, not the number of items loaded so far.
                tvDialTotalCount.setText(String.format(getString(R.string.dial_count), dialBean.total));

            }

            @Override
            public void error(int code, String message) {
                if (collectionIds != null && collectionIds.length > 0) {

                }
                // On error the count reads 0, but items already loaded stay in the grid.
                tvDialTotalCount.setText(String.format(getString(R.string.dial_count), 0));
            }

            @Override
            public void before() {

            }

            @Override
            public void onFinish() {
                // Both calls are needed because this one callback serves both pull-to-refresh and
                // load-more.
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();

                if (collectionIds != null && collectionIds.length > 0) {

                }
            }
        });
    }

    @Override
    public void initView(View view) {
        // The guard keeps a second registration from throwing when the view is created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mLanguage = CacheDataHelper.INSTANCE.getCurrentLanguage();
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mAdapter = new DialListAdapter(R.layout.item_dial, mDialItemBeans, new DialListAdapter.OnDialClickListener() {
            @Override
            public void onDialItemClick(int position, @NonNull DialItemBean dialBean) {
                // Ignores rapid repeat taps; the item is stored before the dialog opens because
                // the dialog's callbacks read mDialBean.
                if (AppUtils.isFastClick()) return;
                mDialBean = dialBean;
                showDialDialog(position);
            }
        });
        View inflateCount = LayoutInflater.from(getActivity()).inflate(R.layout.footer_count, null);
        tvDialTotalCount = inflateCount.findViewById(R.id.tv_dial_count);
        mAdapter.addFooterView(inflateCount);
        binding.recyclerView.setAdapter(mAdapter);
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears this collection's cached page and hands reloading to the parent; the
                // header closes after 1.5 s whatever the request does.
                CacheDataHelper.INSTANCE.getMapDial().put(mCollectionId[0], null);
                page = 1;
                ((DialHomeFragment) getParentFragment()).getDialCollections();
                binding.refreshLayout.finishRefresh(1500);
            }
        });

        //设置 Footer 为 球脉冲 样式
        BallPulseFooter mRefreshFooter = new BallPulseFooter(getActivity());
        mRefreshFooter.setAnimatingColor(Color.parseColor("#0011FF"));
        mRefreshFooter.setNormalColor(Color.parseColor("#0011FF"));
        binding.refreshLayout.setRefreshFooter(mRefreshFooter);
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // finishLoadMore(1500) closes the footer after 1.5 s even if the request is still
                // pending.
                loadMoreDialsFromCloud();
                binding.refreshLayout.finishLoadMore(1500);
            }
        });

        // Closes the install dialog when Bluetooth turns off, disconnects or fails to connect;
        // off, failed and a new connection also stop EventBus delivery to this page.
        btSppWrapper.setConnectListener(new ConnectionListener() {
            @Override
            public void onBluetoothOff() {
                EventBus.getDefault().unregister(DialListFragment.this);
                hideDialog(mDialDialog);
            }

            @Override
            public void onDisconnected(BluetoothDevice bluetoothDevice) {
                LogUtils.logBlueTooth("断开连接，注销页面广播");
                hideDialog(mDialDialog);

            }

            @Override
            public void onBondStateChanged(BluetoothDevice bluetoothDevice, int i) {

            }

            @Override
            public void onConnectFailed() {
                EventBus.getDefault().unregister(DialListFragment.this);
                hideDialog(mDialDialog);

            }

            @Override
            public void onConnected(BluetoothDevice bluetoothDevice) {
                LogUtils.logBlueTooth("新设备连接，注销页面广播");
                EventBus.getDefault().unregister(DialListFragment.this);

            }
        });


        // Only the URL, URL-failure and parse callbacks do work here; the collection and list
        // callbacks are empty because this page loads lists through ServerApi directly.
        mDialPresenter = new DialPresenter(new DialView() {

            @Override
            public void onGetDialUrl(DialFileInfoBean dialFileInfo) {
                // The cache path is built from the content MD5, so identical packages share one
                // file; it counts as cached only if it exists and its hash matches, otherwise it
                // is downloaded to the same path.
                String fileName = AppConfig.DIAL_DIR + dialFileInfo.md5 + ".dial";
                File file = new File(fileName);
                isDialFileCached = new File(fileName).exists() && dialFileInfo.md5.equalsIgnoreCase(MD5Utils.getFileMD5ToHexString(file));
                if (isDialFileCached) {
                    dialFile = new File(fileName);
                    // Cancellation is checked here because the cached path skips the download
                    // callbacks, which check it themselves.
                    if (canceledSend) return;
                    mDialPresenter.parseDialThumb(fileName);
                } else {
                    downloadOtaUp(fileName, dialFileInfo);
                }

            }

            @Override
            public void onDialCollection(int pageNum, DialCollectionBean collectionBean) {
            }

            @Override
            public void onDialCollectionError() {
            }

            @Override
            public void onDialListError(String collectionId, int code, String msg) {
            }

            @Override
            public void onDialListFinish(String collectionId) {

            }

            @Override
            public void onDialListSuccess(String collectionId, DialBean dialBean) {

            }

            @Override
            public void onGetUlrFailed(int code, String msg) {
                hideDialog(mDialDialog);
            }

            @Override
            public void parseFail() {
                transferFailView();
            }

            @Override
            public void parseSuccess(File first) {
                // The presenter passes in the parsed thumbnail, which starts the Bluetooth
                // transfer.
                startTransferJpg(first);
            }
        });
    }

    /**
     * Picks the name and description for the app language; if several entries match, the last one
     * wins.
     */
    public void setCNameDesc(DialItemBean dialBeanTemp, String mLanguage) {
        String cName = "";
        String cDesc = "";
        for (DialDescriptionsBeanX descriptionsBean : dialBeanTemp.descriptions) {
            if (descriptionsBean.language.equals(mLanguage)) {
                cName = descriptionsBean.name;
                cDesc = descriptionsBean.description;
            }
        }
        // With no match, or a match with an empty name, it falls back to the first entry; e.g.
        // entries [en, zh] with language "fr" give the en text, so at least one entry is required.
        if (TextUtils.isEmpty(cName)) {
            dialBeanTemp.setcName(dialBeanTemp.descriptions.get(0).name);
            dialBeanTemp.setcDesc(dialBeanTemp.descriptions.get(0).description);
        } else {
            dialBeanTemp.setcName(cName);
            dialBeanTemp.setcDesc(cDesc);
        }
    }

    public void loadMoreDialsFromCloud() {
        // Does nothing without a collection; otherwise the pre-increment makes page 1 request page
        // 2.
        if (TextUtils.isEmpty(mCollectionId[0])) {
            return;
        }
        getDialsByCollection(mCollectionId, ++page);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
        // Only a Bluetooth-disabled event is acted on; it ends the transfer UI the same way a
        // failure does.
        if (event instanceof BtEnableStateEvent && !((BtEnableStateEvent) event).isEnable()) {
            transferFailView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputes the installed flags from the database each time the page becomes visible.
        refreshLocalDataState();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are expected to come from newInstance; the header animation shows while page 1
        // is requested directly.
        final String collectionId = getArguments().getString(COLLECTION_ID);
        if (!TextUtils.isEmpty(collectionId)) {
            mCollectionId[0] = collectionId;
            binding.refreshLayout.autoRefreshAnimationOnly();
            refreshDialsFromCloud(collectionId);
        }
    }

    public void refreshDialsFromCloud(String refreshCollectionId) {
        mCollectionId[0] = refreshCollectionId;
        // Resetting to 1 makes the server's page-1 reply replace the list instead of appending to
        // it.
        page = 1;
        getDialsByCollection(mCollectionId, page);
    }

    public void refreshLocalDataState() {
        // The adapter is null before initView, so there is nothing to refresh yet.
        if (mAdapter != null) {
            for (DialItemBean bean : mDialItemBeans) {
                // An item counts as installed when at least one database row has its id.
                bean.setInstalled(DbManager.getInstance().countDialItemsById(bean.id) > 0);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only records the collection, both in the field and in the arguments so a recreated view
     * loads it; no request is made here.
     */
    public void updateArguments(String collectionId) {
        mCollectionId[0] = collectionId;
        Bundle argument = getArguments();
        if (argument != null) {
            argument.putString(COLLECTION_ID, collectionId);
        }
    }

    private void showDialDialog(final int position) {
        // Only one install dialog is kept; an earlier one is dismissed before the new one replaces
        // it.
        if (mDialDialog != null) {
            mDialDialog.dismiss();
            mDialDialog = null;
        }
        mDialDialog = new DialInstallDialog(requireActivity(), mDialBean, position, new CallBack<Integer>() {
            @Override
            public void callBack(Integer value) {
                // Dialog results: 0 cancels, 4 installs and 6 removes the selected dial; any other
                // value is ignored.
                switch (value) {
                    case 0:
                        // The flag is set first so late download or transfer callbacks stop; both
                        // the Bluetooth transfer and the download are cancelled because either
                        // stage may be running.
                        canceledSend = true;
                        btSppWrapper.cancelTransfer(new CancelTransferCallback() {
                            @Override
                            public void onCancelResult(boolean isSuccess) {
                                LogUtils.logBlueTooth("App 取消传输");
                            }

                            @Override
                            public void onTimeOut(MsgBean msgBean) {

                            }
                        });
                        DownloadHelper.cancelDownload();
                        break;
                    case 4:
                        // After 50 ms the cancel flag is cleared and the first variant's id is
                        // used to ask for the file URL.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mDialBean == null) return;
                                canceledSend = false;
                                String dialId = mDialBean.getVariants().get(0).id;
                                mDialPresenter.loadDialUrl(dialId);
                            }
                        }, 50);

                        break;
                    case 6:
                        showLoadingDlg();
                        // Marks a transfer as running; the task under REMOVE_KEY clears it and
                        // hides the loading dialog after 30000 ms if no result comes.
                        CacheDataHelper.INSTANCE.setTransferring(true);
                        //最坏情况30s后进度框自动消失
                        APP.postDelayedTask(REMOVE_KEY, new Runnable() {
                            @Override
                            public void run() {
                                hideLoadingDlg();
                                CacheDataHelper.INSTANCE.setTransferring(false);
                            }
                        }, 30000);
                        if (mDialBean != null) {
                            // Asks the device to remove the dial by its id; the result arrives
                            // through onRemoveResult.
                            btSppWrapper.removeDial(mDialBean.getId(), new RemoveDialCallback() {
                                @Override
                                public void onRemoveResult(String name, boolean removeSuccess, int reason) {
                                    // Any exception in handling is caught and printed, so it does
                                    // not leave the callback.
                                    try {
                                        CacheDataHelper.INSTANCE.setTransferring(false);
                                        hideLoadingDlg();
                                        APP.cancelDelayedTask(REMOVE_KEY);
                                        String reasonStr;
                                        // On success the flags are cleared, the database rows are
                                        // deleted, the parent count and the grid are updated, and
                                        // a RemoveDialEvent with the id is posted; on failure the
                                        // device's reason code becomes a message. Both paths show
                                        // a toast.
                                        if (removeSuccess) {
                                            reasonStr = getString(R.string.dial_delete_success);
                                            LogUtils.logBlueTooth("删除成功name：" + mDialBean.getCName());
                                            LogUtils.logBlueTooth("删除成功id：" + mDialBean.getId());
                                            mDialBean.setUsing(false);
                                            mDialBean.setInstalled(false);
                                            DbManager.getInstance().deleteDialItemsById(mDialBean);
                                            ((DialHomeFragment) getParentFragment()).updateMyDialCount();
                                            updateLocalDialState(mDialBean, false);
                                            RemoveDialEvent removeDialEvent = new RemoveDialEvent(true, reasonStr);
                                            removeDialEvent.setDialId(mDialBean.getId());
                                            EventBus.getDefault().post(removeDialEvent);
                                        } else {
                                            reasonStr = ExtensionUtilsKt.getNotAllowDeleteReason(reason);
                                        }
                                        ToastUtil.showToast(reasonStr);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onTimeOut(MsgBean msgBean) {

                                }
                            });
                        } else {
                            // With no selected dial only the loading dialog is hidden; the pending
                            // 30 s task still clears the transferring flag.
                            hideLoadingDlg();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        mDialDialog.show();
    }

    public void updateDialProcess(final int progress) {
        // Posted to the UI thread because download and Bluetooth callbacks call this method.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDialDialog.updateProgress(progress);
            }
        });
        // The bar reaches 100 only in the dial stage (100/2+50); there, without slow mode, the
        // dialog is closed 5 s later unless the success path removes the timer first.
        if (progress == 100 && CacheDataHelper.INSTANCE.getActionSupportBean().supportSlowModel == 0) {
            //增加超时窗口，5秒后自动关闭安装框
            mHandler.postDelayed(mHideInstallRunnable, 5000);
        }

    }

    /**
     * Clears keep-screen-on and hides the install dialog; it runs at once on failure, or from the
     * 5 s timer.
     */
    class HideInstallRunnable implements Runnable {

        @Override
        public void run() {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            hideDialog(mDialDialog);
        }
    }

    // 开始传输图片
    private void startTransferJpg(File first) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //传输过程中保持屏幕常亮
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });
        // The dial file is sent only after the whole thumbnail transfer finishes and no cancel has
        // happened.
        btSppWrapper.sendThumbFile(first, new TransferCallback() {
            @Override
            public void transferAllFinish(int current, int dialFileCount) {
                LogUtils.logBlueTooth("图片发送完成");
                if (canceledSend) return;
                btSppWrapper.sendDialFile(dialFile, new TransferCallback() {
                    @Override
                    public void transferAllFinish(int current, int total) {
                        ToastUtil.showToast(getString(R.string.dial_install_success));
                        mDialDialog.dismiss();
                        //非兼容老卡机 则本地安装表刷新数据
                        if (CacheDataHelper.INSTANCE.getActionSupportBean().supportSlowModel == 0) {
                            long dialCount = DbManager.getInstance().countDialItems();
                            mDialBean.sort = (int) dialCount;
                            DbManager.getInstance().saveDialItem(mDialBean);

                            ((DialHomeFragment) getParentFragment()).updateMyDialCount();
                            updateLocalDialState(mDialBean, true);

                            mHandler.removeCallbacks(mHideInstallRunnable);
                        } else {
                            getMyDials();
                        }
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }

                    @Override
                    public void transferFail(int errorCode, @NonNull String msg) {
                        transferFailView();
                        // Error code 404 shows only the failure view; any other code also opens a
                        // dialog with the mapped reason.
                        if (errorCode != 404) {
                            String reason = StrKotlinUtil.getNotAllowInstallReason(errorCode, msg);
                            showConfirmDialog(reason, "");
                        }
                    }

                    @Override
                    public void transferProcess(String fileName, int current, int total, float process) {
                        // The cast applies before the division: 40.7 → 40 → 20 + 50 = 70, so the
                        // dial stage covers 50–100.
                        updateDialProcess((int) process / 2 + 50);
                    }

                    @Override
                    public void transferStepFinish(int current, File currentFile) {

                    }
                });
            }

            @Override
            public void transferFail(int errorCode, @NonNull String msg) {
                transferFailView();
                String reason = StrKotlinUtil.getNotAllowInstallReason(errorCode, msg);
                showConfirmDialog(reason, "");
            }

            @Override
            public void transferProcess(String fileName, int current, int total, float process) {
                //50%升级图片占用
                LogUtils.logBlueTooth("图片发送进度：" + process);
                // With a cached file 80 becomes 40 (range 0–50); after a download 80 becomes 20 +
                // 25 = 45 (range 25–50).
                if (isDialFileCached) {
                    updateDialProcess((int) process / 2);
                } else {
                    updateDialProcess((int) process / 4 + 25);
                }
            }

            @Override
            public void transferStepFinish(int current, File currentFile) {

            }
        });
    }

    private void transferFailView() {
        // Clears the transferring flag and the loading dialog, sets the cancel flag so pending
        // stages stop, and hides the install dialog on the UI thread.
        CacheDataHelper.INSTANCE.setTransferring(false);
        hideLoadingDlg();
        canceledSend = true;
        ThreadUtils.runOnUiThread(mHideInstallRunnable);
    }

    // 从设备同步到的本地数据
    public void getMyDials() {
        // The stored rows are read first, then the local table is cleared, and the device's list
        // becomes the only source. The index in the device list becomes each item's sort order.
        BtSppManager.getInstance().getDeviceDials(new DeviceDialCallback() {
            @Override
            public void onDeviceDialList(List<DeviceDialItem> dialItemList) {
                // Filled in the same order as the device list, so index i here lines up with
                // dialItemList entry i after the table is cleared.
                List<List<DialItemBean>> storedItems = new ArrayList<>();
                if (dialItemList != null) {
                    for (DeviceDialItem deviceDialItem : dialItemList) {
                        // Lowercased before lookup so device ids match the lowercased stored ids.
                        deviceDialItem.setId(deviceDialItem.getId().toLowerCase(Locale.ROOT));
                        storedItems.add(DbManager.getInstance().getDialItemsById(deviceDialItem.getId()));
                    }
                }
                DbManager.getInstance().deleteAllDialItems();
                if (dialItemList == null || dialItemList.isEmpty()) {

                } else {
                    for (int i = 0; i < dialItemList.size(); i++) {
                        List<DialItemBean> dialItemBeans = storedItems.get(i);
                        // A dial on the device with no stored row gets a new row with show false,
                        // its using flag from the device, and its device index as sort.
                        if (dialItemBeans.isEmpty()) { //云端不存在，本地存在
                            DialItemBean dialItemBean = new DialItemBean();
                            dialItemBean.id = dialItemList.get(i).getId().toLowerCase();
                            dialItemBean.using = dialItemList.get(i).getUsing() == 1;
                            dialItemBean.show = false;
                            dialItemBean.installed = true;
                            dialItemBean.sort = i;
                            DbManager.getInstance().saveDialItem(dialItemBean);
                            updateLocalDialState(dialItemBean, true);
                        } else { //云端存在
                            DialItemBean dialBeanTemp = dialItemBeans.get(0);
                            dialBeanTemp.installed = true;
                            dialBeanTemp.sort = i;
                            // The using flag is only set to true here; a stored true stays even if
                            // the device reports the dial as not in use.
                            if (dialItemList.get(i).getUsing() == 1) {
                                dialBeanTemp.using = true;
                            }
                            DbManager.getInstance().saveDialItem(dialBeanTemp);
                            updateLocalDialState(dialBeanTemp, true);
                        }
                    }
                }
                ((DialHomeFragment) getParentFragment()).updateMyDialCount();
            }

            @Override
            public void onTimeOut(MsgBean msgBean) {

            }
        });
    }

    public void updateLocalDialState(DialItemBean dialItemBean, boolean isInstall) {
        for (DialItemBean dialBeanStored : mDialItemBeans) {
            // Matches ids ignoring case and updates only the first match, then pushes the list to
            // the adapter if one exists.
            if (dialItemBean.getId().equalsIgnoreCase(dialBeanStored.id)) {
                dialBeanStored.setInstalled(isInstall);
                break;
            }
        }
        if (mAdapter != null) {
            mAdapter.setNewData(mDialItemBeans);
        }
    }
}
