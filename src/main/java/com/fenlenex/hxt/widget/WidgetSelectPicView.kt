/*
 * A compound view that shows picked images in a four-column grid and opens the picture selector to
 * add or preview them. init inflates the layout, builds the GridImageAdapter whose add-button
 * callback opens the gallery, wires up the grid and registers the preview on item click. Gallery
 * picks come back through MyResultCallback. The hosting context must be an Activity, because both
 * the gallery and the preview cast it.
 */
package com.fenlenex.hxt.widget

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenlenex.hxt.R
import com.fenlenex.hxt.utils.GlideEngine
import com.fenlenex.hxt.utils.GridSpacingItemDecoration
import com.fenlenex.hxt.utils.Util
import com.fenlenex.hxt.widget.selectpic.FullyGridLayoutManager
import com.fenlenex.hxt.widget.selectpic.GridImageAdapter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnItemClickListener
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.tools.SdkVersionUtils

import java.lang.ref.WeakReference

/**
 * 图片/视频 选择控件
 */
class WidgetSelectPicView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    var mAdapter: GridImageAdapter? = null
    var types = "1"
    var fileName = ""
    fun setType(type: String) {
        types = type
    }

    fun getMyFileName(): String {
        return fileName
    }

    fun clearData() {
        if (mAdapter != null) {
            if (mAdapter!!.data != null) {
                // The list is emptied in place; unlike onResult, no notifyDataSetChanged follows
                // it here.
                mAdapter!!.data!!.clear()
            }
        }
    }

    init {
        inflate(context, R.layout.widget_select_pic_view, this)
        mAdapter = GridImageAdapter(context, object : GridImageAdapter.onAddPicClickListener {
            override fun onAddPicClick() {
                // Passing "2" makes selectPicOrVideo open images only; any other value opens
                // videos.
                selectPicOrVideo("2")
            }
        })
        var recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        val manager = FullyGridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = manager
        // The span count of 4 matches the layout manager's four columns, and the 8dp gap is
        // converted to pixels.
        recyclerView.addItemDecoration(GridSpacingItemDecoration(4, Util.dip2px(context, 8f), false))
        recyclerView.adapter = mAdapter
        // This comes after mAdapter is assigned, because initListener does nothing while it is
        // null.
        initListener()
    }

    private fun initListener() {
        if (mAdapter != null) mAdapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(v: View?, position: Int) {
                val selectList = mAdapter!!.data
                // An empty list ignores the click; otherwise the position indexes straight into
                // the adapter's data.
                if (selectList.size > 0) {
                    val media = selectList[position]
                    val pictureType = media.mimeType
                    // Videos open in the external player, using androidQToPath when it is not
                    // empty and path otherwise; everything else opens the image preview at the
                    // clicked position over the whole list.
                    when (PictureMimeType.getMimeType(pictureType)) {
                        PictureConfig.TYPE_VIDEO -> PictureSelector.create(context as Activity).themeStyle(R.style.picture_default_style).externalPictureVideo(if (TextUtils.isEmpty(media.androidQToPath)) media.path else media.androidQToPath)
                        else -> PictureSelector.create(context as Activity)
                                .themeStyle(R.style.picture_default_style)
                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                .isNotPreviewDownload(true)
                                .imageEngine(GlideEngine.createGlideEngine())
                                .openExternalPreview(position, selectList)
                    }
                }
            }
        })
    }

    /**
     * 选择 图片or视频
     */
    private fun selectPicOrVideo(type: String) {
        // Allows 1 to 9 images, or exactly one video lasting 1 to 16 seconds, and never both
        // together. The adapter's current list is passed in as the preselected data, and results
        // go to MyResultCallback.
        PictureSelector.create(getContext() as Activity)
                .openGallery(if (type == "2") PictureMimeType.ofImage() else PictureMimeType.ofVideo())
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .isUseCustomCamera(false)// 是否使用自定义相机
                .isPageStrategy(true, 10)
                .isWithVideoImage(false)// 图片和视频是否可以同选
                .isMaxSelectEnabledMask(false)// 选择数到了最大阀值列表是否启用蒙层效果
                .maxSelectNum(9)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .maxVideoSelectNum(1)
                .minVideoSelectNum(1)
                .imageSpanCount(4)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .closeAndroidQChangeWH(true)//如果图片有旋转角度则对换宽高
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())// 如果视频有旋转角度则对换宽高
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置相册Activity方向
                .isOriginalImageControl(false)// 是否显示原图控制按钮
                .isPreviewImage(false)// 是否可预览图片
                .isPreviewVideo(false) // 是否可预览视频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(false) // 图片列表点击 缩放效果
                .queryMaxFileSize(30f)
                .selectionData(mAdapter!!.data)
                .videoMinSecond(1)// 视频最短秒数
                .videoMaxSecond(16)
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .forResult(MyResultCallback(mAdapter))
    }

    /**
     * Holds the adapter weakly so a pending selector result does not keep it alive; if the adapter
     * has been collected, the result is dropped.
     */
    private class MyResultCallback(adapter: GridImageAdapter?) : OnResultCallbackListener<LocalMedia> {
        private val mAdapterWeakReference: WeakReference<GridImageAdapter?>
        override fun onResult(result: List<LocalMedia>) {
            if (mAdapterWeakReference.get() != null) {
                // The result replaces the whole list instead of being appended to it.
                mAdapterWeakReference.get()!!.data.clear()
                mAdapterWeakReference.get()!!.addList(result)
                mAdapterWeakReference.get()!!.notifyDataSetChanged()
            }
        }

        /**
         * Cancelling the selector leaves the grid unchanged.
         */
        override fun onCancel() {}

        init {
            mAdapterWeakReference = WeakReference(adapter)
        }
    }
}
