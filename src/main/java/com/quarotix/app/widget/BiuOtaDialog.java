/*
 * Shows a bottom-anchored dialog that cannot be cancelled by back or outside touch. It first
 * displays an update's version and release notes, then follows a three-step update with progress
 * rings and a spinner, and ends on a success or failure panel. The owner drives it: updateProcess
 * advances the steps, updateFail switches it to a retry state, and resetUpdateDialog brings back
 * the info layout. Each button tap is reported through CallBack as an event code. ota_step,
 * click_Ok_Event and otaFailed carry state between these calls and onClick. Views are bound in
 * onCreate, so the update methods depend on the dialog having been shown once.
 */
package com.quarotix.app.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quarotix.app.APP;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.shenju.utils.StringUtils;
import com.dornerex.base.entity.BasicInfo;
import com.quarotix.app.CacheDataHelper;
import com.quarotix.app.R;
import com.quarotix.app.entity.BiuVersionInfo;

public class BiuOtaDialog extends BaseDialog implements View.OnClickListener{

    private Context mContext;
    private CallBack onClickListener;
    private TextView tv_cancel;
    private TextView tv_update;


    private TextView tv_version_info;
    private TextView tv_version_tips;
    private TextView tv_process;

    private CircularProgressBar progressBar1;
    private CircularProgressBar progressBar2;
    private CircularProgressBar progressBar3;
    private ImageView ivStep1;
    private ImageView ivStep2;
    private TextView tvUpdatePrepare;
    private TextView tvUpdating;
    private TextView tvUpdateFinish;
    private ImageView ivUpgradeStatus;
    private TextView tvUpgradeStatus;
    private ImageView iv_uploading;
    private LinearLayout layoutBtn;
    private ConstraintLayout layoutProcess;
    private LinearLayout layoutUpgradeStatus;
    private LinearLayout layoutVersionInfo;
    private TextView tvUpgradeVersion;
    private TextView tvUpdateType;
    private TextView tvNotice;
    private TextView tvReleaseDate;
    private ScrollView scrollViewVersion;
    private TextView tv_version_tips_scroll;
    /**
     * Step number from the most recent updateProcess call. onClick closes the dialog when this is
     * 3, so the "finish" tap both reports and dismisses.
     */
    private int ota_step;
    /**
     * Code the update button sends to the callback. It starts at 1, becomes 2 once step 3
     * completes, and becomes 3 after updateFail, so the owner can tell a start tap from a finish
     * tap or a retry tap.
     */
    private int click_Ok_Event = 1;
    /**
     * Set by updateFail and cleared only by a retry tap. While it is true, updateProcess records
     * the step but leaves every view untouched.
     */
    private boolean otaFailed;
    private BiuVersionInfo versionInfo;

    /**
     * versionInfo may be null. onCreate then leaves the version text as the layout defines it.
     */
    public BiuOtaDialog(@NonNull Context context, BiuVersionInfo versionInfo,CallBack onClickListener) {
        super(context);
        this.mContext = context;
        this.onClickListener = onClickListener;
        this.versionInfo = versionInfo;
    }

    @Override
    public void onClick(View v) {
        // Cancel always reports 0 and closes the dialog, whatever step the update is on.
        if (v.equals(tv_cancel)){
            onClickListener.callBack(0);
            dismiss();
        }else if (v.equals(tv_update)){
            // The code is reported before otaFailed is cleared. A retry therefore reaches the
            // owner as 3, and only progress that arrives after the tap is drawn again.
            onClickListener.callBack(click_Ok_Event);
            if (click_Ok_Event==3){
                otaFailed=false;
            }

            // The dialog closes itself only after the final step. Taps at earlier steps leave it
            // open for the owner to update.
            if (ota_step==3){
                dismiss();
            }

        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(mContext, R.layout.dialog_biu_ota, null);
        setContentView(view);
        tv_version_info = view.findViewById(R.id.tv_version_info);//版本号信息
        tv_version_tips = view.findViewById(R.id.tv_version_tips);
        scrollViewVersion = view.findViewById(R.id.scrollView);
        tv_version_tips_scroll = view.findViewById(R.id.tv_version_tips_scroll);
        tv_cancel = view.findViewById(R.id.tv_cancel);//取消
        tv_update = view.findViewById(R.id.tv_update);//立即升级
        tv_process = view.findViewById(R.id.tv_process);//升级中
        tvUpdateType = view.findViewById(R.id.tvUpdateType);//版本升级说明
        tvReleaseDate = view.findViewById(R.id.tvReleaseDate);//发布时间
        tvNotice = view.findViewById(R.id.tvNotice);//升级提示
        layoutBtn= view.findViewById(R.id.layoutBtn);//升级取消按钮
        layoutProcess= view.findViewById(R.id.layout_process);//升级中
        progressBar1= view.findViewById(R.id.progressBar1);//升级进度
        progressBar2= view.findViewById(R.id.progressBar2);//升级进度
        progressBar3= view.findViewById(R.id.progressBar3);//升级进度
        ivStep1= view.findViewById(R.id.ivStep1);//第一步圆环
        ivStep2= view.findViewById(R.id.ivStep2);//第二步圆环
        tvUpdatePrepare= view.findViewById(R.id.tvUpdatePrepare);//准备升级
        tvUpdating= view.findViewById(R.id.tvUpdating);//升级中
        layoutUpgradeStatus= view.findViewById(R.id.layoutUpgradeStatus);//升级结果布局
        layoutVersionInfo= view.findViewById(R.id.layoutVersionInfo);//版本信息
        tvUpdateFinish= view.findViewById(R.id.tvUpdateFinish);//升级完成
        tvUpgradeStatus= view.findViewById(R.id.tvUpgradeStatus);//升级失败 成功
        tvUpgradeVersion= view.findViewById(R.id.tvUpgradeVersion);//升级结果 版本号
        ivUpgradeStatus= view.findViewById(R.id.ivUpgradeStatus);//升级成功 失败 icon
        iv_uploading= view.findViewById(R.id.iv_uploading);//升级中的闪速环

        tv_update.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        // With no versionInfo, all version, tips, date and type fields keep their layout defaults.
        if (versionInfo!=null){
            tv_version_info.setText(versionInfo.firmware_version);

            if (!TextUtils.isEmpty(versionInfo.description)){
                // The regex strips every space from the description, not just repeated ones; for
                // example "fix  bug" becomes "fixbug". The result is then placed into the
                // version_tips format string.
                String s= String.format(mContext.getString(R.string.version_tips), versionInfo.description.replaceAll(" +",""));
                // Text longer than 150 by StringUtils.length goes into the scrolling view and the
                // plain tips view is hidden. For example, a 200-character text scrolls, while a
                // 100-character text uses the plain TextView.
                if (StringUtils.length(s)>150){
                    scrollViewVersion.setVisibility(View.VISIBLE);
                    tv_version_tips.setVisibility(View.GONE);
                    tv_version_tips_scroll.setText(s);
                }else {
                    scrollViewVersion.setVisibility(View.GONE);
                    tv_version_tips.setVisibility(View.VISIBLE);
                    tv_version_tips.setText(s);
                }
                // The release date and update type are filled only when a description exists.
                tvReleaseDate.setText(versionInfo.release_at);

                // updateType 2 is labelled an app update; every other value is labelled a firmware
                // update.
                if (versionInfo.updateType==2){
                    tvUpdateType.setText(mContext.getString(R.string.app_update));

                }else {
                    tvUpdateType.setText(mContext.getString(R.string.firmversion_update));
                }

            }else {
                tv_version_tips.setText(mContext.getString(R.string.no_description));
            }
        }

        // Since back and outside touches are ignored, only the buttons or the owner's calls can
        // close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowParam(Gravity.BOTTOM, 1.0f, 2);

    }

    /**
     * Only visibilities are restored here. click_Ok_Event, otaFailed, the button text and colour,
     * and the progress values keep whatever earlier calls set.
     */
    public void resetUpdateDialog(){
        layoutVersionInfo.setVisibility(View.VISIBLE);
        tvReleaseDate.setVisibility(View.VISIBLE);
        tv_version_tips.setVisibility(View.VISIBLE);
        layoutBtn.setVisibility(View.VISIBLE);
        tv_update.setVisibility(View.VISIBLE);
        tv_cancel.setVisibility(View.VISIBLE);
        layoutProcess.setVisibility(View.GONE);
        layoutUpgradeStatus.setVisibility(View.GONE);


    }

    /**
     * Puts the dialog into the retry state. It brings the dialog on screen if it was hidden, which
     * also ensures the views are bound. It then replaces the info and progress panels with the
     * failure panel, and changes the update button to "retry" with event code 3.
     */
    public void updateFail(){
        otaFailed=true;
        if (!isShowing()){
            this.show();
        }


        // Clears the shared transferring flag in CacheDataHelper so other code no longer treats a
        // transfer as running.
        CacheDataHelper.INSTANCE.setTransferring(false);
        click_Ok_Event=3;
        tv_cancel.setVisibility(View.VISIBLE);
        tv_update.setText(R.string.retry);
        tv_update.setVisibility(View.VISIBLE);
        tv_update.setTextColor(mContext.getResources().getColor(R.color.white));

        tv_update.setBackgroundResource(R.drawable.shape_bg_btn_error);
        layoutBtn.setVisibility(View.VISIBLE);
        layoutVersionInfo.setVisibility(View.GONE);
        layoutProcess.setVisibility(View.GONE);
        layoutUpgradeStatus.setVisibility(View.VISIBLE);
        ivUpgradeStatus.setImageResource(R.mipmap.ic_fail_circle_56);
        tvUpgradeStatus.setText(R.string.update_fail);
        tvUpgradeStatus.setTextColor(mContext.getResources().getColor(R.color.white));
        if (versionInfo!=null){
            tvUpgradeVersion.setText(versionInfo.firmware_version);
        }



    }

    /**
     * type 2 follows the app-package path; every other type follows the device update path. step
     * selects the ring that process is written to: 1 starts the spinner, 2 marks step one done,
     * and 3 stops the spinner and shows the result panel. Other step values only hide the info
     * views and show the progress panel.
     */
    public void updateProcess(int type,int step,int process){
        // Recorded before the otaFailed check, so even ignored calls change what onClick does.
        ota_step=step;
        // A hidden dialog is reopened only while the current device's isBtConnect is true.
        if (!isShowing()&&CacheDataHelper.INSTANCE.getCurrentDeviceBean().isBtConnect){
            this.show();
        }

        // After a failure, progress is ignored until the retry button clears otaFailed.
        if (otaFailed)
            return;



        layoutProcess.setVisibility(View.VISIBLE);
        tvReleaseDate.setVisibility(View.GONE);
        tv_version_tips.setVisibility(View.GONE);
        scrollViewVersion.setVisibility(View.GONE);
        // This branch ends in a return, so the device update code below runs only for types other
        // than 2.
        if (type==2){
            tvNotice.setText(R.string.update_tips_apk);
            switch (step){
                case 1:
                    layoutBtn.setVisibility(View.GONE);
                    progressBar1.setProgress(process);
                    tvUpdatePrepare.setTextColor(mContext.getResources().getColor(R.color.main_color));
                    //设置动画
                    RotateAnimation rotateAnimation = new RotateAnimation(0,360, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
                    iv_uploading.setAnimation(rotateAnimation);
                    rotateAnimation.setDuration(2000);
                    // A repeat count of 10000 means 10001 turns of 2000 ms each, or about 20,002
                    // seconds. The spinner therefore keeps turning until step 3 cancels it.
                    rotateAnimation.setRepeatCount(10000);
                    iv_uploading.startAnimation(rotateAnimation);
                    break;
                case 2:
                    ivStep1.setVisibility(View.VISIBLE);
                    tvUpdating.setTextColor(mContext.getResources().getColor(R.color.main_color));
                    progressBar2.setProgress(process);
                    layoutBtn.setVisibility(View.GONE);
                    break;
                case 3:

                    ivStep2.setVisibility(View.VISIBLE);

                    tvUpdateFinish.setTextColor(mContext.getResources().getColor(R.color.main_color));
                    tvUpdateFinish.setText(R.string.apk_download_success);
                    progressBar3.setProgress(process);
                    // Stops the spinner that step 1 attached to iv_uploading.
                    iv_uploading.getAnimation().cancel();
                    iv_uploading.setVisibility(View.GONE);
                    // From now on the update button reports 2. Together with ota_step 3, the next
                    // tap reports completion and closes the dialog.
                    click_Ok_Event=2;
                    tv_cancel.setVisibility(View.GONE);
                    tv_update.setText(mContext.getString(R.string.finish));
                    tv_update.setVisibility(View.VISIBLE);

                    layoutBtn.setVisibility(View.VISIBLE);
                    layoutVersionInfo.setVisibility(View.GONE);
                    layoutProcess.setVisibility(View.GONE);
                    layoutUpgradeStatus.setVisibility(View.VISIBLE);

                    // Shows the change from the running app's versionName to the offered
                    // firmware_version.
                    tvUpgradeVersion.setText(String.format(mContext.getString(R.string.version_from_to), APP.getInstance().versionName, versionInfo.firmware_version));
                    CacheDataHelper.INSTANCE.setTransferring(false);
                    break;
            }

            return;
        }

        // Device update path. It mirrors the app path but uses the update_tips_ota notice and does
        // not override the finish label.
        tvNotice.setText(R.string.update_tips_ota);
        switch (step){
            case 1:
                layoutBtn.setVisibility(View.GONE);
                progressBar1.setProgress(process);
                tvUpdatePrepare.setTextColor(mContext.getResources().getColor(R.color.main_color));
                //设置动画
                RotateAnimation rotateAnimation = new RotateAnimation(0,360, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
                iv_uploading.setAnimation(rotateAnimation);
                rotateAnimation.setDuration(2000);
                rotateAnimation.setRepeatCount(10000);
                iv_uploading.startAnimation(rotateAnimation);
                break;
            case 2:
                ivStep1.setVisibility(View.VISIBLE);
                tvUpdating.setTextColor(mContext.getResources().getColor(R.color.main_color));
                progressBar2.setProgress(process);
                layoutBtn.setVisibility(View.GONE);
                break;
            case 3:

                ivStep2.setVisibility(View.VISIBLE);

                tvUpdateFinish.setTextColor(mContext.getResources().getColor(R.color.main_color));
                progressBar3.setProgress(process);
                iv_uploading.getAnimation().cancel();
                iv_uploading.setVisibility(View.GONE);
                click_Ok_Event=2;
                tv_cancel.setVisibility(View.GONE);
                tv_update.setText(mContext.getString(R.string.finish));
                tv_update.setVisibility(View.VISIBLE);
               layoutBtn.setVisibility(View.VISIBLE);
                 CacheDataHelper.INSTANCE.setTransferring(false);
                layoutVersionInfo.setVisibility(View.GONE);
                layoutProcess.setVisibility(View.GONE);
                layoutUpgradeStatus.setVisibility(View.VISIBLE);

                // The "from" version comes from the cached BasicInfo. If that is null or has an
                // empty soft_ver, the version text keeps its previous value.
                BasicInfo basicInfo= CacheDataHelper.INSTANCE.getBasicInfo();
                if (basicInfo!=null&&!TextUtils.isEmpty(basicInfo.soft_ver)){
                    tvUpgradeVersion.setText(String.format(mContext.getString(R.string.version_from_to), basicInfo.soft_ver, versionInfo.firmware_version));
                }

                break;
        }

    }

}
