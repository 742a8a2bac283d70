/*
 * Implements the picture picker's image engine with Glide. It covers plain loads, a preview that
 * measures the decoded bitmap to choose between a normal view and a zoomable long-image view, and
 * small cropped thumbnails for folders and the grid. One instance is kept in the companion and
 * handed out by createGlideEngine, since the constructor is private.
 */
package com.talroro.jizhang.thirdparty.pictureselector

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.tools.MediaUtils
import com.luck.picture.lib.widget.longimage.ImageSource
import com.luck.picture.lib.widget.longimage.ImageViewState
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

/**
 * Image loading for the picture picker, done with Glide.
 */
class GlideEngine private constructor() : ImageEngine {

    companion object {
        private var instance: GlideEngine? = null

        fun createGlideEngine(): GlideEngine {
            // The first call creates the engine and stores it, and later calls return that same
            // object.
            return instance ?: GlideEngine().also { instance = it }
        }
    }

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context)
            .load(url)
            .into(imageView)
    }

    /**
     * Preview: a very long picture goes into the zoomable long-image view, any other into
     * imageView.
     */
    override fun loadImage(
        context: Context,
        url: String,
        imageView: ImageView,
        longImageView: SubsamplingScaleImageView?,
        callback: OnImageCompleteCallback?,
    ) {
        // The loading indicator is shown before the request, and both onResourceReady and
        // onLoadFailed hide it again.
        callback?.onShowLoading()
        Glide.with(context)
            .asBitmap()
            .load(url)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    callback?.onHideLoading()
                    // Whether a picture counts as long is decided by the picker's MediaUtils from
                    // the width and height alone.
                    val isLongImage = MediaUtils.isLongImg(resource.width, resource.height)
                    // With no long-image view, a long picture falls back to the plain ImageView
                    // branch.
                    if (isLongImage && longImageView != null) {
                        imageView.visibility = View.GONE
                        longImageView.visibility = View.VISIBLE
                        // CENTER_CROP as the minimum scale keeps the long picture filling the view
                        // at its smallest zoom.
                        longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP)
                        // The state starts at scale 0, centre point (0, 0) and orientation 0.
                        longImageView.setImage(ImageSource.cachedBitmap(resource), ImageViewState(0f, PointF(0f, 0f), 0))
                    } else {
                        // Each branch sets both views, so the view left over from an earlier load
                        // is hidden.
                        longImageView?.visibility = View.GONE
                        imageView.visibility = View.VISIBLE
                        imageView.setImageBitmap(resource)
                    }
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    callback?.onHideLoading()
                }

                // Nothing is released here, because this target keeps no reference to the bitmap
                // once it has handed it to a view.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context)
            .asBitmap()
            .load(url)
            .override(180, 180)
            .transform(CenterCrop(), RoundedCorners(8))
            .placeholder(com.luck.picture.lib.R.drawable.picture_image_placeholder)
            .into(imageView)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context)
            .load(url)
            .override(200, 200)
            .centerCrop()
            .placeholder(com.luck.picture.lib.R.drawable.picture_image_placeholder)
            .into(imageView)
    }
}
