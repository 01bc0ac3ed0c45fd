/*
 * Shows each image URL in a list row, loading it with Glide as a bitmap and choosing the view by
 * the image's shape. convert hands each row's two views to loadPicsAutoWH2. That method keeps the
 * current Glide target in the photo view's tag, so a recycled row can cancel its earlier request.
 * When the bitmap arrives, images more than three times taller than wide go to the subsampling
 * view and the rest to the photo view, and the unused view is hidden.
 */
package com.elritra.common.ui.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenlenex.hxt.R
import com.fenlenex.hxt.widget.gone
import com.fenlenex.hxt.widget.visible
import com.luck.picture.lib.photoview.PhotoView
import com.luck.picture.lib.widget.longimage.ImageSource
import com.luck.picture.lib.widget.longimage.ImageViewState
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

class bigPicAdapter (data :MutableList<String>? , layoutResId:Int = R.layout.item_check_pic_detials):
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId,data), LoadMoreModule{
     /**
      * Height-to-width threshold: a 400 by 1300 image gives 1300 > 1200, so it is treated as a
      * long image.
      */
     val MAX_W_H_RATIO = 3
    override fun convert(holder: BaseViewHolder, item: String) {
        val photoView = holder.getView<PhotoView>(R.id.photoView)
        val subsamplingScaleImageView = holder.getView<SubsamplingScaleImageView>(R.id.sub_imageview)
        loadPicsAutoWH2(context, photoView, subsamplingScaleImageView, item)
    }
    /**
     * 超长图 用 SubsamplingScaleImageView 加载，否则用 PhotoView 显示
     */
    fun loadPicsAutoWH2(context: Context, photoView:PhotoView, subImageview:SubsamplingScaleImageView, imageUrl: String?) {
        // A recycled row's earlier load is cancelled, so it cannot land on this row's views.
        Glide.with(context).clear(photoView.getTag(R.id.photoView) as CustomTarget<*>?)
        // The target returned by into is stored under the same tag key that the clear call above
        // reads back on the next bind of this row.
        photoView.setTag(R.id.photoView, Glide.with(context)
            .asBitmap()
            .load(imageUrl)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                    if (context == null) return

                    val bitmapWidth = bitmap.width
                    val bitmapHeight = bitmap.height

                    // 高:宽>阈值 认为是长图  先判断长图
                    if (bitmapHeight > MAX_W_H_RATIO * bitmapWidth) {
                        gone(photoView)
                        visible(subImageview)
                        // The long image starts at scale 1, with a center point of 0,0 in image
                        // coordinates and no rotation.
                        subImageview.setImage(ImageSource.bitmap(bitmap), ImageViewState(1F, PointF(0f, 0f), SubsamplingScaleImageView.ORIENTATION_0))
                    } else {
                        gone(subImageview)
                        visible(photoView)
                        photoView.setImageBitmap(bitmap)
                    }
                }

                // The bitmap leaves the photo view when Glide clears this target, before it is
                // recycled.
                override fun onLoadCleared(placeholder: Drawable?) {
                    photoView.setImageDrawable(placeholder)
                }
            }))
    }
}
