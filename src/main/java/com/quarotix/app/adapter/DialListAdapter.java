/*
 * Renders a grid of dial preview images. Each bind picks a status corner icon from the item's
 * installed and using flags. It then sizes the preview from about a third of the screen width and
 * stores that width in CacheDataHelper. Next it loads the picture with Glide, using GIF, WebP or
 * plain image handling based on the extension in the URL, each with its own corner radius. Items
 * that are not online show a fixed image instead. Taps on the preview go to the
 * OnDialClickListener passed to the constructor.
 */
package com.quarotix.app.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarotix.app.APP;
import com.quarotix.app.CacheDataHelper;
import com.quarotix.app.R;
import com.quarotix.app.entity.DialItemBean;
import com.quarotix.app.util.UIUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.util.List;

public class DialListAdapter extends BaseQuickAdapter<DialItemBean, DialListAdapter.ViewHolder> {

    /**
     * Receives preview taps; set in the constructor.
     */
    OnDialClickListener dialClickListener = null;
    /**
     * One params object is shared by every row and rewritten with the same size on each bind.
     */
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    FrameLayout.LayoutParams layoutParamsBorder = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    float borderWidth = 2;
    /**
     * Corner radii in pixels, computed once per adapter from dp values: 24 dp for plain images,
     * and radii from UIUtil for WebP and GIF previews.
     */
    int corner = (int) UIUtil.dip2px(APP.getInstance(), 24);
    int cornerWebp = (int) UIUtil.dip2px(APP.getInstance(), UIUtil.getWebPCorner());
    int cornerGif = (int) UIUtil.dip2px(APP.getInstance(), UIUtil.getGifCorner());

    boolean myDialType;

    public interface OnDialClickListener {
        void onDialItemClick(int pos, DialItemBean bean);
    }

    public DialListAdapter(int layoutResId, @Nullable List<DialItemBean> data, OnDialClickListener dialClickListener) {
        super(layoutResId, data);
        this.dialClickListener = dialClickListener;
    }

    public void setDialType(boolean myDial){
        myDialType = myDial;
    }

    @Override
    protected void convert(@NonNull ViewHolder helper, DialItemBean item) {
        layoutParamsBorder.gravity = Gravity.CENTER;
        layoutParams.gravity = Gravity.CENTER;
        // Installed and in use gives the fixed icon, and installed only gives the installed icon.
        // Anything not installed gives the default icon, whatever using says.
        if (item.installed) {
            if (item.using) {
                helper.ivStatus.setImageResource(R.mipmap.ic_cover_coner_fixed_64);
            } else {
                helper.ivStatus.setImageResource(R.mipmap.ic_cover_coner_installed_64);
            }
        } else {
            helper.ivStatus.setImageResource(R.mipmap.ic_cover_coner_default_64);
        }
        int padding = (int) UIUtil.dip2px(8.0F);
        CacheDataHelper cacheDataHelper = CacheDataHelper.INSTANCE;
        // The width is a third of the screen minus 10 dp. For example, with a 1080 px screen and
        // dip2px(10) at 30, the measure width is 330. If the padding is 24, the image is 306 px
        // wide and (int)(306 * 1.18) = 361 px tall. The value is written to the shared
        // CacheDataHelper and read back from it.
        cacheDataHelper.setMeasureWidth((int) (UIUtil.getScreenWidth() / 3 - UIUtil.dip2px(10.0F)));
        int width = cacheDataHelper.getMeasureWidth() - padding;
        layoutParams.width = width;
        layoutParams.height = (int) (width * 1.18);
        layoutParamsBorder.width = cacheDataHelper.getMeasureWidth();
        layoutParamsBorder.height = (int) (cacheDataHelper.getMeasureWidth() * 1.18);
        helper.ivDial.setLayoutParams(layoutParams);
        if (item.onLine) {
            // The format test is a substring match on the URL, checked in order, so a URL
            // containing both ".gif" and ".webp" takes the GIF path.
            if (item.picture.contains(".gif")) {
                // GIFs load as animated GIFs with all four corners rounded by cornerGif.
                Glide.with(mContext)
                        .asGif()
                        .load(item.picture)
                        .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new RoundedCornersTransformation(cornerGif, 0, RoundedCornersTransformation.CornerType.ALL))))
                        .placeholder(R.mipmap.ic_dial_default)
                        .into(helper.ivDial);
            } else if (item.picture.contains(".webp")) {
                // The same RoundedCorners applies to still frames and, wrapped in
                // WebpDrawableTransformation, to animated WebP frames. DATA disk caching stores
                // the downloaded source data.
                RoundedCorners multiTransformation = new RoundedCorners(cornerWebp);
                Glide.with(helper.ivDial)
                        .load(item.picture)
                        .placeholder(R.mipmap.ic_dial_default)
                        .optionalTransform(multiTransformation)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(multiTransformation))
                        .into(helper.ivDial);
            } else {
                // Any other format gets plain rounded corners of 24 dp.
                RoundedCorners multiTransformation = new RoundedCorners(corner);
                Glide.with(helper.ivDial)
                        .load(item.picture)
                        .placeholder(R.mipmap.ic_dial_default)
                        .optionalTransform(multiTransformation)
                        .into(helper.ivDial);
            }
        } else {
            // Clearing cancels any Glide load still pending for this recycled view, so that load
            // cannot later replace the offline image.
            Glide.with(helper.ivDial).clear(helper.ivDial);
            helper.ivDial.setImageResource(R.mipmap.ic_dial_down);
        }

        helper.ivDial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time; it is RecyclerView.NO_POSITION if the row has
                // already left the adapter.
                dialClickListener.onDialItemClick(helper.getAdapterPosition(), item);
            }
        });

    }

    public class ViewHolder extends BaseViewHolder {
        public ImageView ivDial;
        public ImageView ivStatus;

        public ViewHolder(View view) {
            super(view);
            ivDial = view.findViewById(R.id.iv_dial);
            ivStatus = view.findViewById(R.id.iv_status);
        }
    }


}
