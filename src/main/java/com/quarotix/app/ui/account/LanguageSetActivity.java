/*
 * Lists the app's languages, parsed from a JSON string resource, and marks the one whose code
 * matches the cached language. A tap on an item moves the selection and label to it, applies that
 * language through MultiLanguageUtils, then calls restartApp.
 */
package com.quarotix.app.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.dornerex.base.spp.protocol.MsgPacket;
import com.quarotix.app.R;
import com.quarotix.app.CacheDataHelper;
import com.quarotix.app.adapter.LanguageAdapter;
import com.quarotix.app.databinding.ActivityLanguageSettingBinding;
import com.quarotix.app.entity.LanguageSettingBean;
import com.quarotix.app.ui.SplashActivity;
import com.quarotix.app.ui.base.BaseTitleActivity;
import com.quarotix.app.util.LogUtils;
import com.quarotix.app.util.MultiLanguageUtils;
import com.quarotix.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LanguageSetActivity extends BaseTitleActivity<ActivityLanguageSettingBinding> implements View.OnClickListener {

    private List<LanguageSettingBean> settingBeans = new ArrayList<>();
    private LanguageAdapter mLanguageAdapter;

    /**
     * Opens this screen from the given activity with a right-to-left slide transition.
     */
    public static void launchActivity(@NonNull Activity context) {
        context.startActivity(new Intent(context, LanguageSetActivity.class));
        context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
    private void msgTimeOut(byte[] infoData) {
        if (!isBTEnable()) {
            ToastUtil.showToast(getString(R.string.bt_disable_tip));
            finish();
            return;
        }
        byte head = MsgPacket.parse(infoData).head;
    }


    /**
     * Closes this screen and starts SplashActivity as the root of a cleared task, so no activity
     * built under the old language stays on the back stack.
     */
    private void restartApp() {
        finish();
        Intent intent = new Intent(this, SplashActivity.class);
        // start the app again in a fresh task so the new language applies everywhere
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void init() {
        tvTitle.setText(R.string.change_language);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.rvLanguageList.setLayoutManager(layoutManager);

        // The list comes from a JSON array held in a string resource, parsed with Gson into
        // LanguageSettingBean items carrying code, name and area.
        settingBeans = GsonUtils.fromJson(getString(R.string.setting_language_array), new TypeToken<List<LanguageSettingBean>>() {
        }.getType());
        for (LanguageSettingBean settingBean : settingBeans) {
            // Selection follows the cached language code. If no item matches, none is marked and
            // the current-language label keeps its layout text; if several match, the last one
            // sets the label.
            settingBean.isSelected = settingBean.code.equals(CacheDataHelper.INSTANCE.getLanguage2());
            if (settingBean.isSelected) {
                binding.tvCurrentLanguage.setText(String.format(getString(R.string.current_language), settingBean.name));
            }
        }

        mLanguageAdapter = new LanguageAdapter(R.layout.item_setting_action, settingBeans);
        binding.rvLanguageList.setAdapter(mLanguageAdapter);
        mLanguageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing every flag first means the toggle below always ends with only the
                // tapped item selected, even if it was already selected.
                for (LanguageSettingBean settingBean : settingBeans) {
                    settingBean.isSelected = false;
                }
                LanguageSettingBean settingModel = settingBeans.get(position);
                settingBeans.get(position).isSelected = !settingModel.isSelected;
                mLanguageAdapter.notifyDataSetChanged();
                binding.tvCurrentLanguage.setText(String.format(getString(R.string.current_language), settingBeans.get(position).name));
                // The last argument is true only for an item whose code is "0".
                MultiLanguageUtils.changeLanguage(LanguageSetActivity.this, settingModel.code, settingModel.area, settingModel.code.equals("0"));
                restartApp();

            }
        });


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.logBlueTooth(getLocalClassName() + " onDestroy");

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_language_setting;
    }

    @Override
    public void onClick(View v) {

    }
}
