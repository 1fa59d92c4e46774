/*
 * Loads images, including animated WebP, into ImageViews through Glide with rounded corners,
 * optionally blurred, and preloads them into the cache. Each loader applies one transformation
 * chain to static bitmaps and WebP animations alike.
 */
package com.quarotix.app.util

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.quarotix.app.R
import jp.wasabeef.glide.transformations.BlurTransformation

object ImageLoadUtils {
    /**
     * url is any model Glide can load, and corner is the rounding radius in pixels; the
     * placeholder shows until the load finishes.
     */
    fun loadImageWebp(iv: ImageView, corner: Int, url: Any) {
        // Registered for static images and for WebpDrawable, so animated WebP frames are rounded
        // too; DATA caches the source bytes, not the transformed output.
        val multiTransformation = MultiTransformation<Bitmap>(RoundedCorners(corner))
        Glide.with(iv)
            .load(url)
            .placeholder(R.mipmap.ic_dial_default)
            .transform(multiTransformation)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .transform(WebpDrawable::class.java, WebpDrawableTransformation(multiTransformation))
            .into(iv)
    }

    fun loadImageWebpWithBlur(iv: ImageView, corner: Int, url: Any) {
        // corner sets both the blur radius and the corner radius, and blur runs before rounding,
        // so the rounded edges are not blurred.
        val multiTransformation = MultiTransformation<Bitmap>(BlurTransformation(corner), RoundedCorners(corner))
        Glide.with(iv)
            .load(url)
            .placeholder(R.color.transparent)
            .transform(multiTransformation)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .transform(WebpDrawable::class.java, WebpDrawableTransformation(multiTransformation))
            .into(iv)
    }

    /**
     * Fetches url into Glide's caches without showing it, and iv supplies only the context. ALL
     * stores the source bytes on disk, which later loads using DATA can read.
     */
    fun preLoadImageWebpWithBlur(iv: ImageView, corner: Int, url: Any) {
        Glide.with(iv.context)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .preload()
    }
}
