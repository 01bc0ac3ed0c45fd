/*
 * Extension functions that load images into an ImageView through Glide, sharing bg_loading as the
 * placeholder and error image. Loads can add rounded corners, a rotation or custom RequestOptions.
 * The sizing variants hook into Glide's callbacks and rewrite the view's layoutParams once the
 * image arrives. They therefore need a view that is attached and has layout params, and the
 * fit-width variants also need a view that has already been measured.
 */
@file:JvmName("ImageViewKt")

package com.fenlenex.hxt.widget

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.fenlenex.hxt.R
import com.fenlenex.hxt.utils.Util
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlin.math.roundToInt

/**
 * 加载网络图片
 */
fun ImageView.load(url: String?,round:Float = 0f,cornerType: RoundedCornersTransformation.CornerType = RoundedCornersTransformation.CornerType.ALL) {
    // A null url shows the placeholder and starts no Glide request.
    if (url == null) {
        setImageResource(R.mipmap.bg_loading)
        return
    }
    // round is passed through Util.dip2px to give the corner radius, with a margin of 0; this
    // branch sets no error image.
    if (round == 0f){
        Glide.with(context).load(url)
            .placeholder(R.mipmap.bg_loading)
            .error(R.mipmap.bg_loading)
            .into(this)
    }else{
        val options = RequestOptions.bitmapTransform(RoundedCornersTransformation(
            Util.dip2px(context, round),0, cornerType))
            .placeholder(R.mipmap.bg_loading)
        Glide.with(context).load(url).apply(options).into(this)
    }
}
/**
 * A call with only a url resolves to this overload rather than the defaulted one, because Kotlin
 * prefers a candidate that needs no default arguments.
 */
fun ImageView.load(url: String?) {
    if (url == null) {
        setImageResource(R.mipmap.bg_loading)
        return
    }

    Glide.with(context).load(url)
        .placeholder(R.mipmap.bg_loading)
        .error(R.mipmap.bg_loading)
        .into(this)
}

/**
 * 加载网络图片并根据角度旋转
 */
fun ImageView.loadRotate(url: String, rotateRotationAngle: Float) {
    // Neither rotating loader sets a placeholder or an error image.
    Glide.with(context).load(url)
        .apply(RequestOptions.bitmapTransform(RotateTransformation(rotateRotationAngle)))
        .into(this)
}


/**
 * 加载图片并根据角度旋转
 */
fun ImageView.load(url: Bitmap, rotateRotationAngle: Float) {
    Glide.with(context).load(url)
        .apply(RequestOptions.bitmapTransform(RotateTransformation(rotateRotationAngle)))
        .into(this)
}

/**
 * 加载网络图片
 */
fun ImageView.load(url: String, options: RequestOptions.() -> RequestOptions) {
    // The lambda receives a fresh RequestOptions and its return value is what gets applied, so it
    // must return the configured options, e.g. { circleCrop() }.
    Glide.with(context).load(url).apply(options(RequestOptions())).into(this)
}

//根据图片宽度缩放作比例
fun ImageView.loadPicsFitWidth(imageUrl: String?,
                                erroImageId: Int = R.mipmap.bg_loading,
                                placeImageId: Int=R.mipmap.bg_loading) {
    // Skipping the memory cache means a repeated load of the same url is not served from memory.
    Glide.with(context)
        .load(imageUrl)
        .skipMemoryCache(true)
        .listener(object : RequestListener<Drawable> {
            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                this@loadPicsFitWidth?.let {
                    // FIT_XY stretches the drawable to whatever height is set below.
                    if (scaleType != ImageView.ScaleType.FIT_XY) {
                        it.scaleType = ImageView.ScaleType.FIT_XY
                    }
                } ?: return false
                val layoutParams = this@loadPicsFitWidth.layoutParams
                // Height is the content width scaled by the image's aspect ratio, plus vertical
                // padding. A 300 px wide view with no padding and a 600x400 image gives 200, which
                // the next step caps at 150 px. A view that has not been measured yet has width 0
                // and gets only its padding as height.
                val w = this@loadPicsFitWidth.width - this@loadPicsFitWidth.paddingLeft -
                        this@loadPicsFitWidth.paddingRight
                val h = resource.getIntrinsicHeight()
                var height = w / resource.intrinsicWidth.toFloat() * h
                height = (height + this@loadPicsFitWidth.paddingTop + this@loadPicsFitWidth.paddingBottom).roundToInt().toFloat()
                layoutParams.height = if (height > 150) 150 else height.toInt()
                this@loadPicsFitWidth.layoutParams = layoutParams

                // Returning false lets Glide still put the drawable into the view; onLoadFailed
                // returns false so Glide can show the error image.
                return false
            }

            override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                return false
            }
        })
        .placeholder(placeImageId)
        .error(erroImageId)
        .into(this)
}

//根据图片宽度缩放作比例
fun ImageView.loadPicsFitWidth(imageUrl: String?) {
    // Same as above but with fixed bg_loading images and no 150 px cap, so the 600x400 image in a
    // 300 px view yields a height of 200.
    Glide.with(context)
        .load(imageUrl)
        .skipMemoryCache(true)
        .listener(object : RequestListener<Drawable> {
            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                this@loadPicsFitWidth?.let {
                    if (scaleType != ImageView.ScaleType.FIT_XY) {
                        it.scaleType = ImageView.ScaleType.FIT_XY
                    }
                } ?: return false
                val layoutParams = this@loadPicsFitWidth.layoutParams
                val w = this@loadPicsFitWidth.width - this@loadPicsFitWidth.paddingLeft -
                        this@loadPicsFitWidth.paddingRight
                val h = resource.getIntrinsicHeight()
                var height = w / resource.intrinsicWidth.toFloat() * h
                layoutParams.height = (height + this@loadPicsFitWidth.paddingTop + this@loadPicsFitWidth.paddingBottom).roundToInt()

                this@loadPicsFitWidth.layoutParams = layoutParams
                return false
            }

            override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                return false
            }
        })
        .placeholder(R.mipmap.bg_loading)
        .error(R.mipmap.bg_loading)
        .into(this)
}

//加载超过 1 : 1.5的图 ，按比例最大最多显示 1 : 1.5
fun ImageView.loadPicsAutoWH(imageUrl: String?, parentWidth:Int, MAX_W_H_RATIO:Float=1.5F) {
    // A CustomTarget built with no arguments asks for the original size, so the bitmap's width and
    // height below are its decoded pixel size and set the view size directly. The target must set
    // the bitmap itself.
    Glide.with(this)
        .asBitmap()
        .load(imageUrl)
        .into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                this@loadPicsAutoWH?.let {
                    if (scaleType != ImageView.ScaleType.FIT_XY) {
                        it.scaleType = ImageView.ScaleType.FIT_XY
                    }
                } ?: return
                var width = bitmap.width
                var height = bitmap.height
                // With the default ratio of 1.5, a 100x400 bitmap is taller than 150 and enters
                // this branch. A 200x250 bitmap does not, and the view takes 200x250.
                if (height > width * MAX_W_H_RATIO) {
                    // Only in this branch is the width treated as dp and converted to px; the
                    // height follows the converted width.
                    width = Util.dip2px(context, width.toFloat())
                    height = (width * MAX_W_H_RATIO).toInt()
                    // FIT_START scales the bitmap to fit the box while keeping its aspect ratio
                    // and aligns it to the top-left, so the over-tall image is shrunk rather than
                    // stretched.
                    scaleType = ImageView.ScaleType.FIT_START
                }
                // The local shadows the property; assigning it back through the setter makes the
                // view request a new layout.
                val layoutParams = layoutParams
                layoutParams.width = width
                layoutParams.height = height
                    this@loadPicsAutoWH.layoutParams = layoutParams
                this@loadPicsAutoWH.setImageBitmap(bitmap)
            }
            // The bitmap leaves the view when Glide clears the request, before it is recycled.
            override fun onLoadCleared(placeholder: Drawable?) {
                this@loadPicsAutoWH.setImageDrawable(placeholder)
            }
        })
}

//加载超过 1 : 3的图 ，按原比例显示
fun ImageView.loadPicsAutoWH2(imageUrl: String?, parentWidth:Int) {
    Glide.with(this)
        .asBitmap()
        .load(imageUrl)
        .into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                this@loadPicsAutoWH2?.let {
                    if (scaleType != ImageView.ScaleType.FIT_XY) {
                        it.scaleType = ImageView.ScaleType.FIT_XY
                    }
                } ?: return
                var width = bitmap.width
                var height = bitmap.height
                // Only images more than three times taller than wide have both sides converted
                // with Util.dip2px; others use the bitmap's pixel size, so 100x250 stays 100x250.
                if (height > width * 3) {
                    width = Util.dip2px(context, width.toFloat())
                    height = Util.dip2px(context, height.toFloat())
                }

                val layoutParams = layoutParams
                layoutParams.width = width
                layoutParams.height = height
                this@loadPicsAutoWH2.layoutParams = layoutParams
                this@loadPicsAutoWH2.setImageBitmap(bitmap)
            }
            override fun onLoadCleared(placeholder: Drawable?) {
                this@loadPicsAutoWH2.setImageDrawable(placeholder)
            }
        })
}
