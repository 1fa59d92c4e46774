/*
 * Shows watch dial collections as swipeable pages, with a tab strip of collection names above them
 * and an empty-state panel that replaces both when no device is connected. initView must run
 * first: it registers for EventBus and builds the page adapter and tab-strip adapter over the
 * shared lists mDialListFragments and mCollections. getDialCollections fetches the collections and
 * passes them to updateDialCollections, which rebuilds one DialListFragment per collection and
 * refreshes both adapters. Selecting a tab records its index and id so a later reload can reopen
 * the same collection. A successful RemoveDialEvent refreshes the installed-dial badge and tells
 * every page that the dial is no longer installed.
 */
package com.quarotix.app.ui.dial;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import common.utils.app.tools.AppUtils;

import com.blankj.utilcode.util.ThreadUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.quarotix.app.R;
import com.quarotix.app.adapter.CommonPageAdapter;
import com.quarotix.app.CacheDataHelper;
import com.quarotix.app.api.ServerApi;
import com.quarotix.app.db.DbManager;
import com.quarotix.app.databinding.FragmentDialHomeBinding;
import com.quarotix.app.entity.DialCollectionBean;
import com.quarotix.app.entity.DialItemBean;
import com.quarotix.app.events.RemoveDialEvent;
import com.quarotix.app.ui.WatchHomeActivity;
import com.quarotix.app.ui.base.BaseFragment;
import com.quarotix.app.util.LogUtils;
import com.quarotix.app.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DialHomeFragment extends BaseFragment<FragmentDialHomeBinding> {

    /**
     * Host activity, cast in initView; the empty-state buttons call its device and Bluetooth
     * actions.
     */
    private WatchHomeActivity mActivity;
    /**
     * One DialListFragment per collection, in the same order as mCollections; this same list
     * object is handed to CommonPageAdapter in initView.
     */
    private List<Fragment> mDialListFragments = new ArrayList<>();
    /**
     * Backing data for the tab strip: getTitleView and onSelected index into it, so it must stay
     * aligned with mDialListFragments.
     */
    private List<DialCollectionBean.DataBean> mCollections = new ArrayList<>();
    private CommonPageAdapter mFragmentAdapter;
    private CommonNavigator mCommonNavigator;
    private CommonNavigatorAdapter mNavigatorAdapter;
    /**
     * Id of the last selected tab, set in onSelected and matched against the new ids in
     * updateDialCollections to restore the selection.
     */
    private String mCurrCollectId;
    /**
     * Page index to show after a reload; if the remembered id is absent from the new list, it
     * keeps its previous value.
     */
    private int mCurrPosition;
    /**
     * Read once in initView and compared case-insensitively with each description's language.
     */
    private String mLanguage;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dial_home;
    }

    @Override
    public void initData() {
    }

    /**
     * 更新模块数据
     */
    private void updateDialCollections(List<DialCollectionBean.DataBean> collections) {
        // Empties the shared dial map in CacheDataHelper before the pages are rebuilt.
        CacheDataHelper.INSTANCE.getMapDial().clear();

        // The page list is rebuilt from scratch, so each reload creates new DialListFragment
        // instances.
        mDialListFragments.clear();
        for (int i = 0; i < collections.size(); i++) {
            DialCollectionBean.DataBean dataBean = collections.get(i);
            String collectId = dataBean.getId();
            if (dataBean.getDescriptions() != null) {
                String name = "";
                // The loop does not break, so the last matching description wins; e.g. mLanguage
                // "en" with descriptions [zh:"A", EN:"B"] gives "B".
                for (DialCollectionBean.DataBean.DescriptionsBean descriptionsBean : dataBean.getDescriptions()) {
                    if (descriptionsBean.getLanguage().equalsIgnoreCase(mLanguage)) {
                        name = descriptionsBean.getName();
                    }
                }
                // A missing match or an empty name falls back to the first description's name.
                if (!TextUtils.isEmpty(name)) {
                    dataBean.setCurrentName(name);
                } else {
                    dataBean.setCurrentName(dataBean.getDescriptions().get(0).getName());
                }
            }

            Fragment fragment = new DialListFragment();
            Bundle bundle = new Bundle();
            // Each page learns which collection to load through the "collection_id" argument.
            bundle.putString("collection_id", collectId);
            fragment.setArguments(bundle);
            mDialListFragments.add(fragment);

            // Restores the selection by id, not by index; e.g. if id "7" was selected and now sits
            // at index 2, mCurrPosition becomes 2.
            if (!TextUtils.isEmpty(mCurrCollectId) && collectId.equals(mCurrCollectId)) {
                mCurrPosition = i;
            }
        }
        // An empty result leaves mCollections and the adapters untouched, so the old tabs stay on
        // screen.
        if (!collections.isEmpty()) {
            mCollections.clear();
            mCollections.addAll(collections);
            // The tab strip is redrawn from mCollections first, then the pages are swapped, then
            // the pager jumps to the remembered index.
            mNavigatorAdapter.notifyDataSetChanged();
            mFragmentAdapter.updatePage(mDialListFragments);
            binding.viewpager.setCurrentItem(mCurrPosition);
        }
    }

    @Override
    public void initView(View view) {
        // Paired with unregister in onDestroy; onMessageEvent only receives events while
        // registered.
        EventBus.getDefault().register(this);
        mActivity = (WatchHomeActivity) getActivity();
        mLanguage = CacheDataHelper.INSTANCE.getCurrentLanguage();
        binding.ivMyDial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeated taps so the activity is not launched twice.
                if (AppUtils.isFastClick())
                    return;
                MyDialActivity.launchActivity(mActivity);
            }
        });

        binding.appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the app bar is fully expanded and negative as it
                // collapses, so Offset 0 means no scroll.
                int Offset = Math.abs(verticalOffset);
                appBarLayout.getTotalScrollRange();
                if (Offset <= 0) {//未滚动时隐藏标题
                    // The visibility check makes the fade run once per transition instead of on
                    // every offset callback; setFillAfter keeps the faded end state.
                    if (binding.tvTitle.getVisibility() != View.INVISIBLE) {
                        binding.tvTitle.setVisibility(View.INVISIBLE);
                        Animation animationIn = AnimationUtils.loadAnimation(mActivity, R.anim.fade_out);
                        animationIn.setFillAfter(true);
                        binding.tvTitle.startAnimation(animationIn);
                        binding.tvTitle.setOnClickListener(null);
                    }
                } else {
                    if (binding.tvTitle.getVisibility() != View.VISIBLE) {
                        binding.tvTitle.setVisibility(View.VISIBLE);
                        Animation animationIn = AnimationUtils.loadAnimation(mActivity, R.anim.fade_in);
                        animationIn.setFillAfter(true);
                        binding.tvTitle.startAnimation(animationIn);
                    }
                }
            }
        });

        // Keeps up to 10 pages on each side of the current one alive instead of destroying and
        // recreating them on swipe.
        binding.viewpager.setOffscreenPageLimit(10);
        // The adapter is built over the list that updateDialCollections later refills, and that
        // list is then passed again through updatePage.
        mFragmentAdapter = new CommonPageAdapter(getChildFragmentManager(), mDialListFragments);
        binding.viewpager.setAdapter(mFragmentAdapter);

        mCommonNavigator = new CommonNavigator(getContext());
        mNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mCollections == null ? 0 : mCollections.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator line is drawn; the selected tab is shown by its text colour and
                // background in onSelected instead.
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                View view = LayoutInflater.from(context).inflate(R.layout.indicator_title_layout, null);
                // The first tab gets 20dp left and 5dp right padding, the last gets 20dp right,
                // and the rest get 5dp right; a single tab takes only the first branch.
                if (index == 0) {
                    view.setPadding((int) UIUtil.dip2px(20), 0, (int) UIUtil.dip2px(5), 0);
                } else if (index == mCollections.size() - 1) {
                    view.setPadding(0, 0, (int) UIUtil.dip2px(20), 0);
                } else {
                    view.setPadding(0, 0, (int) UIUtil.dip2px(5), 0);
                }
                TextView titleText = view.findViewById(R.id.title_text);
                titleText.setText(mCollections.get(index).getCurrentName());
                commonPagerTitleView.setContentView(view);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTextColor(Color.BLACK);
                        titleText.setBackgroundResource(R.drawable.shape_indicator_normal_bg);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }

                    // Besides restyling, this records the selection that updateDialCollections
                    // uses to restore the page after a reload.
                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleText.setTextColor(Color.WHITE);
                        titleText.setBackgroundResource(R.drawable.shape_indicator_select_bg);
                        mCurrPosition = index;
                        mCurrCollectId = mCollections.get(index).getId();
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }
                });
                // Both the container and the inner text view switch the pager to this tab, so a
                // tap on either selects it.
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.logBlueTooth("commonPagerTitleView");
                        binding.viewpager.setCurrentItem(index);
                    }
                });
                titleText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtils.logBlueTooth("titleText");
                        binding.viewpager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }
        };
        mCommonNavigator.setAdapter(mNavigatorAdapter);
        binding.magicIndicator.setNavigator(mCommonNavigator);
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewpager);
    }

    /**
     * 获取模块分类
     */
    public void getDialCollections() {
        // before, error and onFinish do nothing, so a failed request leaves the current pages and
        // tabs as they are.
        ServerApi.getDialCollections(new ServerApi.ResponseCallback<DialCollectionBean>() {
            @Override
            public void before() {

            }

            @Override
            public void success(DialCollectionBean dialCollectionBean) {
                // The returned list goes straight into updateDialCollections, which runs on
                // whatever thread ServerApi calls success on.
                updateDialCollections(dialCollectionBean.getData());
            }

            @Override
            public void error(int code, String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Subscribing to Object delivers every posted event on the main thread; only RemoveDialEvent
     * is handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object eventObject) {
        if (eventObject instanceof RemoveDialEvent) {
            RemoveDialEvent removeDialEvent = (RemoveDialEvent) eventObject;
            LogUtils.logBlueTooth("删除表盘成功：" + removeDialEvent.isSuccess());
            if (removeDialEvent.isSuccess()) {
                updateMyDialCount();
                // Builds a minimal bean with only the removed dial's id and installed=false, then
                // passes it to every page so each can clear that dial's installed mark.
                DialItemBean bean = new DialItemBean();
                bean.setInstalled(false);
                bean.setId(removeDialEvent.getDialId());
                //遍历列表更新状态
                for (int i = 0; i < mDialListFragments.size(); i++) {
                    // The cast holds because updateDialCollections fills this list only with
                    // DialListFragment instances.
                    DialListFragment fragment = (DialListFragment) mDialListFragments.get(i);
                    fragment.updateLocalDialState(bean, false);
                }
            }
        }
    }

    /**
     * Kept as a field so the posted Runnable can read it; updatePageState resets it to 0 on
     * disconnect.
     */
    private long mInstalledCount;

    public void updateMyDialCount() {
        // The database count runs on the calling thread, and only the view changes are posted to
        // the UI thread, so callers may be on a background thread.
        mInstalledCount = DbManager.getInstance().countDialItems();
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.ivMyDial.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE hides the badge while keeping its layout space.
                if (mInstalledCount == 0) {
                    binding.tvMyDialCount.setVisibility(View.INVISIBLE);
                } else {
                    binding.tvMyDialCount.setVisibility(View.VISIBLE);
                    binding.tvMyDialCount.setText(String.valueOf(mInstalledCount));
                }
            }
        });
    }

    /**
     * 更新显示页状态
     */
    public void updatePageState(boolean connected, int state) {
        // Any exception in the view updates is printed and swallowed, so the state change is
        // silently skipped.
        try {
            if (connected) {
                binding.layoutTitle.setVisibility(View.VISIBLE);
                binding.layoutList.setVisibility(View.VISIBLE);
                binding.layoutEmpty.setVisibility(View.GONE);
            } else {
                // Resets the cached count without touching the badge views, which are hidden along
                // with layoutTitle.
                mInstalledCount = 0;
                binding.layoutTitle.setVisibility(View.GONE);
                binding.layoutList.setVisibility(View.GONE);
                binding.layoutEmpty.setVisibility(View.VISIBLE);
                TextView tvNoDevice = binding.layoutEmpty.findViewById(R.id.tvNoDevice);
                ImageView ivBtStatus = binding.layoutEmpty.findViewById(R.id.ivBtStatus);
                TextView tvBtAction = binding.layoutEmpty.findViewById(R.id.tv_bt_action);
                // The colour is reset on every call because state 5 turns this text red, and it
                // would otherwise stay red for later states.
                tvNoDevice.setTextColor(getResources().getColor(R.color.color_636366));
                // 2、6：无设备；1、4：蓝牙不可用；3：蓝牙权限被拒；5：获取设备失败
                if (state == 2 || state == 6) {
                    ivBtStatus.setImageResource(R.mipmap.img_device_empty);
                    tvNoDevice.setText(R.string.no_devices);
                    tvBtAction.setText(R.string.add_device);
                    // Each call replaces the button's listener, so only the action for the latest
                    // state stays attached.
                    tvBtAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mActivity.toAddDevice();
                        }
                    });
                } else if (state == 1 || state == 4) {
                    ivBtStatus.setImageResource(R.mipmap.img_bluetooth);
                    tvNoDevice.setText(R.string.blue_tooth_disable);
                    tvBtAction.setText(R.string.reconnect);
                    tvBtAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mActivity.openOrConnected();
                        }
                    });
                } else if (state == 3) {
                    ivBtStatus.setImageResource(R.mipmap.img_bluetooth_permission);
                    tvNoDevice.setText(R.string.bt_permission_rejected);
                    tvBtAction.setText(R.string.repermission);
                    tvBtAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mActivity.checkBtPermission();
                        }
                    });
                } else if (state == 5) {
                    ivBtStatus.setImageResource(R.mipmap.img_device_get_fail);
                    tvNoDevice.setText(R.string.device_get_fail);
                    tvNoDevice.setTextColor(getResources().getColor(R.color.color_FF453A));
                    tvBtAction.setText(R.string.retry2);
                    tvBtAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mActivity.getBindDeviceList(true);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
