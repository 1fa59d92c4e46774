/*
 * Shows one watch dial's details in a bottom dialog (name, version, size, install state,
 * description and a preview image) and reports the user's choice to the owner through an integer
 * callback. onCreate inflates and binds the views, then setDialInfo picks which labels and actions
 * are visible and loads the preview with Glide, choosing the path by the picture URL's extension.
 * While an install runs, the owner calls updateProgress, which blurs the preview once and advances
 * the bar; updateStatus applies later state changes, and reset restores the idle install controls.
 * The fields corner and currDrawable are filled while the preview loads and reused later for the
 * blurred image, so setDialInfo must run before updateProgress.
 */
package com.quarotix.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quarotix.app.APP;
import com.quarotix.app.CacheDataHelper;
import com.quarotix.app.R;
import com.quarotix.app.entity.DialItemBean;
import com.quarotix.app.entity.DialItemStatus;
import com.quarotix.app.util.ImageLoadUtils;
import com.quarotix.app.util.UIUtil;
import com.yinglan.shadowimageview.ShadowImageView;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Every view field stays null until onCreate runs, so reset, updateProgress and updateStatus may
 * only be called once the dialog has been created.
 */
public class DialInstallDialog extends BaseDialog {
    private TextView tvDialName, tvVersion,tvSize,tvInstall,tvState, tvCount, tvBuiltIn,tvProcessDes,tvDescription;
    private Context mContext;
    private TextView tvSetDial, tvRemove;
    /**
     * Receives the integer codes sent by the click handlers: 0 for close, 4 for install, 5 for set
     * and 6 for remove.
     */
    private CallBack callBack;
    private ShadowImageView ivDialBg;
    private ImageView ivDial, ivDialBlur, ivClose;
    private DialItemBean dialBean;
    private ProgressBar progressBar;
    /**
     * The last drawable delivered by a Glide target in setDialInfo; updateProgress uses it as the
     * placeholder for the blurred reload and falls back to the default dial image when nothing has
     * arrived.
     */
    private Drawable currDrawable;
    private View viewLineV1, viewLineV2;
    /**
     * corner is the pixel radius chosen in setDialInfo for the image type, and updateProgress
     * passes the same value to its blur calls; count only stores the constructor argument.
     */
    private int count, corner;
    private LinearLayout layoutAction;

    /**
     * Only stores its arguments; no view exists yet, because layout and binding happen in
     * onCreate.
     */
    public DialInstallDialog(@NonNull Context context, DialItemBean dialBean, int count, CallBack<Integer> callBack) {
        super(context);
        mContext = context;
        this.dialBean = dialBean;
        this.callBack = callBack;
        this.count = count;
    }

    /**
     * Fills the texts first (the name falls back to the id when the display name is empty), then
     * sets visibility by state in the order in use, installed, neither, then loads the preview or
     * switches to the off-sale view.
     */
    private void setDialInfo(){
        tvDialName.setText(TextUtils.isEmpty(dialBean.getcName()) ? dialBean.getId()
                : dialBean.getcName());
        tvVersion.setText("V" + dialBean.getVersion());
        // The byte size is divided by 1024 before it is formatted, so a size of 2048 shows as 2.
        tvSize.setText(String.format(mContext.getString(R.string.kb_tip), (dialBean.getFileSize() / 1024)));
        // A dial already in use shows the current-dial label and the built-in marker and hides the
        // set/remove row, since there is nothing to act on.
        if(dialBean.getUsing()) {
            tvState.setText(R.string.current_dial);
            tvState.setVisibility(View.VISIBLE);
            tvCount.setVisibility(View.INVISIBLE);
            tvBuiltIn.setVisibility(View.VISIBLE);
            layoutAction.setVisibility(View.INVISIBLE);
        }else{
            // Installed but not in use: the set/remove row is shown so the dial can be applied or
            // deleted.
            if(dialBean.isInstalled()) {
                tvState.setText(R.string.installed_dial);
                tvState.setVisibility(View.VISIBLE);
                tvCount.setVisibility(View.INVISIBLE);
                layoutAction.setVisibility(View.VISIBLE);
                tvBuiltIn.setVisibility(View.INVISIBLE);
            }else {
                // Not installed: the action row is GONE rather than INVISIBLE, so it takes no
                // space, and the download count is shown instead of a state label.
                layoutAction.setVisibility(View.GONE);
                tvState.setVisibility(View.INVISIBLE);
                tvCount.setVisibility(View.VISIBLE);
                tvBuiltIn.setVisibility(View.INVISIBLE);
                tvCount.setText(String.format(mContext.getString(R.string.download_count),
                        String.valueOf(dialBean.getDownload())));
            }
        }

        // Only a non-empty description replaces the text, otherwise the layout's own text stays.
        if(!TextUtils.isEmpty(dialBean.getcDesc())){
            tvDescription.setText(dialBean.getcDesc());
        }

        // The preview is loaded only for a dial that is online and not off-carriage; both other
        // cases fall through to setOffLineView.
        if (dialBean.getOnLine()) {
            if (!dialBean.isOffCarriage()) {
                RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The preview is sized from the cached measured width at an aspect of 1.18, e.g. a
                // width of 300 gives a height of 354.
                imgParams.height = (int) (CacheDataHelper.INSTANCE.getMeasureWidth() * 1.18);
                imgParams.width = CacheDataHelper.INSTANCE.getMeasureWidth();
                ivDial.setLayoutParams(imgParams);

                // The ShadowImageView's first child is made 5 px smaller in each dimension; later
                // code casts that child to ImageView.
                ivDialBg.getChildAt(0).setLayoutParams(new RelativeLayout.LayoutParams(
                        imgParams.width - 5, imgParams.height - 5));

                // The format is chosen by substring, so any URL containing ".gif" takes this
                // branch before the ".webp" test.
                if (dialBean.getPicture().contains(".gif")) {
                    // GIF: the corner radius comes from the GIF corner setting converted from dp
                    // to px; the same rounded request is loaded twice, once into ivDial and once
                    // into a target that keeps the drawable in currDrawable and sets it on the
                    // shadow background.
                    corner = com.quarotix.app.util.UIUtil.dip2px(APP.getInstance(), UIUtil.getGifCorner());
                    MultiTransformation<Bitmap> transformation = new MultiTransformation<>(new RoundedCornersTransformation(corner, 0, RoundedCornersTransformation.CornerType.ALL));
                    Glide.with(mContext)
                            .load(dialBean.getPicture())
                            .apply(RequestOptions.bitmapTransform(transformation))
                            .placeholder(R.mipmap.ic_dial_default)
                            .into(ivDial);
                    ivDialBg.setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(dialBean.getPicture())
                            .apply(RequestOptions.bitmapTransform(transformation))
                            .placeholder(R.mipmap.ic_dial_default)
                            .into(new CustomTarget<Drawable>() {
                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }

                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    currDrawable = resource;
                                    ivDialBg.setImageDrawable(resource);
                                }
                            });
                } else if (dialBean.getPicture().contains(".webp")) {
                    //是webp文件
                    corner = com.quarotix.app.util.UIUtil.dip2px(APP.getInstance(), UIUtil.getWebPCorner());
                    // WebP: the rounded bitmap goes straight into the background's inner image
                    // view, and ivDial is loaded through ImageLoadUtils with the same radius;
                    // currDrawable is not set on this path.
                    MultiTransformation<Bitmap> transformation = new MultiTransformation<>(new RoundedCornersTransformation(corner, 0, RoundedCornersTransformation.CornerType.ALL));
                    ivDialBg.setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .asBitmap()
                            .load(dialBean.getPicture())
                            .apply(RequestOptions.bitmapTransform(transformation))
                            .placeholder(R.mipmap.ic_dial_default)
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }

                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    ((ImageView) ivDialBg.getChildAt(0)).setImageBitmap(resource);
                                }
                            });
                    ImageLoadUtils.INSTANCE.loadImageWebp(ivDial, corner, dialBean.getPicture());
                } else {
                    // Other formats use a fixed 24 dp radius and hide ivDial, so only the shadow
                    // background shows the picture, and the blur in updateProgress targets that
                    // background as well.
                    corner = com.quarotix.app.util.UIUtil.dip2px(APP.getInstance(), 24);
                    ivDialBg.setVisibility(View.VISIBLE);
                    ivDial.setVisibility(View.GONE);
                    //非gif加载方式
                    Glide.with(mContext)
                            .load(dialBean.getPicture())
                            .placeholder(R.mipmap.ic_dial_default)
                            .into(new CustomTarget<Drawable>() {
                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }

                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    currDrawable = resource;
                                    ivDialBg.setImageDrawable(resource);
                                }
                            });
                }
            } else {
                setOffLineView();
            }
        } else {
            setOffLineView();
        }
    }

    /**
     * Marks the dial as off sale: it hides version, state and both separators, turns tvSize into
     * an off-sale badge with a fixed text color and error background, and replaces the name with
     * the id; updateStatus calls it again so a status change cannot undo it.
     */
    private void setOffLineView(){
        tvVersion.setVisibility(View.GONE);
        viewLineV1.setVisibility(View.GONE);
        tvState.setVisibility(View.GONE);
        viewLineV2.setVisibility(View.GONE);
        tvSize.setVisibility(View.VISIBLE);
        ivDialBg.setImageResource(R.mipmap.ic_dial_cover_downstore_black);
        tvSize.setText(mContext.getString(R.string.under_carriage));
        tvSize.setTextColor(Color.parseColor("#FFFF453A"));
        tvSize.setBackgroundResource(R.drawable.shape_bg_btn_error_8);
        tvDialName.setText(dialBean.getId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: inflate, bind every view, then fill the data and attach listeners,
        // since setDialInfo and the listeners use the bound fields.
        super.onCreate(savedInstanceState);
        View view = View.inflate(mContext, R.layout.dialog_install_dial, null);
        setContentView(view);
        // Back and outside taps do nothing; the dialog closes only through ivClose or the
        // set/remove actions.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowParam(Gravity.BOTTOM, 1, 2);

        layoutAction = view.findViewById(R.id.layout_action);
        tvInstall = view.findViewById(R.id.tv_install);
        tvDialName = view.findViewById(R.id.tv_dial_name);
        tvVersion = view.findViewById(R.id.tv_version);
        tvSize = view.findViewById(R.id.tv_size);
        tvState = view.findViewById(R.id.tv_state);
        tvCount = view.findViewById(R.id.tv_count);
        tvDescription = view.findViewById(R.id.tv_description);
        tvBuiltIn = view.findViewById(R.id.tv_built_in);
        tvProcessDes = view.findViewById(R.id.tv_process_des);
        tvSetDial = view.findViewById(R.id.tv_set_dial);
        tvRemove = view.findViewById(R.id.tv_remove);
        ivClose = view.findViewById(R.id.ivClose);
        ivDial = view.findViewById(R.id.iv_dial);
        ivDialBg = view.findViewById(R.id.iv_dial_bg);
        ivDialBlur = view.findViewById(R.id.iv_dial_blur);
        progressBar = view.findViewById(R.id.pb_progress);
        viewLineV1 = view.findViewById(R.id.view_line_v_1);
        viewLineV2 = view.findViewById(R.id.view_line_v_2);
        // With the maximum at 100, the values from updateProgress are read as percentages.
        progressBar.setMax(100);
        // INVISIBLE here acts as the flag telling updateProgress that the blurred preview has not
        // been loaded yet.
        ivDialBlur.setVisibility(View.INVISIBLE);

        //填充数据
        setDialInfo();
        // Close reports 0 and dismisses.
        ivClose.setOnClickListener(v -> {
            callBack.callBack(0);
            dismiss();
        });

        // Install swaps the button for the progress views and calls updateProgress(1) to start the
        // blur before reporting 4; the dialog stays open so the owner can push progress into it.
        tvInstall.setOnClickListener(v -> {
            tvInstall.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            tvProcessDes.setVisibility(View.VISIBLE);
            updateProgress(1);
            //开始安装
            callBack.callBack(4);
        });
        // The install button starts hidden for an installed dial, which also makes updateStatus
        // return at once for that dialog.
        tvInstall.setVisibility(dialBean.isInstalled() ? View.INVISIBLE : View.VISIBLE);

        tvSetDial.setOnClickListener(v -> {
            callBack.callBack(5);
            dismiss();
        });
        // The set action is disabled while the dial is already in use.
        tvSetDial.setEnabled(!dialBean.getUsing());

        tvRemove.setOnClickListener(v -> {
            callBack.callBack(6);
            dismiss();
        });
    }

    /**
     * Returns to the idle install layout; hiding ivDialBlur again makes the next updateProgress
     * reload the blurred preview.
     */
    public void reset() {
        ivDialBlur.setVisibility(View.INVISIBLE);
        tvInstall.setVisibility(View.VISIBLE);
        tvInstall.setEnabled(true);
        ivClose.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        tvProcessDes.setVisibility(View.INVISIBLE);
        progressBar.setProgress(0);
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        // Every time a dismiss listener is registered, the install controls are reset as well.
        reset();
    }

    @SuppressLint("CheckResult")
    public void updateProgress(int progress) {
        ivClose.setVisibility(progress > 98 ? View.INVISIBLE : View.VISIBLE);
        //模糊背景
        if (ivDialBlur.getVisibility() == View.INVISIBLE && !TextUtils.isEmpty(dialBean.getPicture())) {
            // Without a loaded preview, the default dial image is the placeholder while the
            // blurred copy loads.
            if (currDrawable == null) currDrawable = mContext.getDrawable(R.mipmap.ic_dial_default);
            if (dialBean.getPicture().contains(".gif")) {
                //是gif文件
                MultiTransformation<Bitmap> transformation = new MultiTransformation<>(new BlurTransformation(corner));
                // GIF: a blurred reload into ivDial, with corner passed as the BlurTransformation
                // argument.
                Glide.with(mContext).load(dialBean.getPicture()).apply(RequestOptions.bitmapTransform(transformation))
                        .placeholder(currDrawable)
                        .into(ivDial);
            } else if (dialBean.getPicture().contains(".webp")) {
                //是webp文件
                ImageLoadUtils.INSTANCE.loadImageWebpWithBlur(ivDial, corner, dialBean.getPicture());
            } else {
                //非gif加载方式
                MultiTransformation<Bitmap> transformation = new MultiTransformation<>(new BlurTransformation(corner));
                // Other formats: ivDial is hidden on this path, so the blurred image goes into the
                // shadow background's inner image view.
                Glide.with(mContext).load(dialBean.getPicture()).apply(RequestOptions.bitmapTransform(transformation))
                        .placeholder(currDrawable)
                        .into((ImageView) ivDialBg.getChildAt(0));
            }
        }
        // Values below 1 leave the bar unchanged, while the progress views are still shown.
        if (progress >= 1) progressBar.setProgress(progress);
        tvInstall.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        tvProcessDes.setVisibility(View.VISIBLE);
        ivDialBlur.setVisibility(View.VISIBLE);
    }

    /**
     * Status 1 shows the current-dial layout, status 2 only switches the label to installed (the
     * action row and built-in marker keep their state), and any other status restores the
     * not-installed layout with the install button.
     */
    public void updateStatus(DialItemStatus dialItemStatus){
        // Returns without change while the install button is hidden, that is during an install or
        // when the dial was installed when the dialog opened.
        if(tvInstall.getVisibility() == View.INVISIBLE) return;
        if(dialItemStatus.getStatus() == 1){
            tvState.setText(R.string.current_dial);
            tvState.setVisibility(View.VISIBLE);
            tvCount.setVisibility(View.INVISIBLE);
            tvBuiltIn.setVisibility(View.VISIBLE);
            layoutAction.setVisibility(View.INVISIBLE);
        }else{
            if(dialItemStatus.getStatus() == 2) {
                tvState.setVisibility(View.VISIBLE);
                tvState.setText(R.string.installed_dial);
                tvCount.setVisibility(View.INVISIBLE);
            }else{
                tvInstall.setVisibility(View.VISIBLE);
                layoutAction.setVisibility(View.GONE);
                tvState.setVisibility(View.INVISIBLE);
                tvCount.setVisibility(View.VISIBLE);
                tvBuiltIn.setVisibility(View.INVISIBLE);
                tvCount.setText(String.format(mContext.getString(R.string.download_count),
                        String.valueOf(dialBean.getDownload())));
            }
        }
        if (dialBean.isOffCarriage() || !dialBean.getOnLine()) {
            setOffLineView();
        }
    }
}
