/*
 * Shows a list of image addresses, passed in the "images" intent extra, as full-size horizontal
 * pages, opening on the page given by the "position" extra. Query strings are stripped from every
 * address before the adapter first reads the list. A counter shows the current page number against
 * the total and is updated on each page change. The back icon closes the screen.
 */
package com.fenlenex.hxt.activity

import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.fenlenex.hxt.R
import com.fenlenex.hxt.base.BaseActivity
import com.elritra.common.ui.adapter.bigPicAdapter

class LookBigPicActivity : BaseActivity() {
    var dataList: MutableList<String> = ArrayList()
    /**
     * The lazy initializer runs at the first read, when the adapter is attached in initialize,
     * which comes after dataList is replaced by the intent list. The adapter is therefore built on
     * that list and not on the empty one declared above.
     */
    private val mAdapter: bigPicAdapter by lazy { bigPicAdapter(dataList) }
    var itemPosition: Int = -1

    override fun initialize() {
        super.initialize()
        dataList = intent?.getStringArrayListExtra("images")!!
        removeCompression()
        val pager = findViewById<ViewPager2>(R.id.viewPager)
        val tvPhotoCount = findViewById<TextView>(R.id.tvPhotoCount)
        val view = findViewById<ImageView>(R.id.iv_back)

        this.itemPosition = intent.getIntExtra("position", 0)
        pager.adapter = mAdapter
        pager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        pager.offscreenPageLimit = 1

        pager.setCurrentItem(itemPosition, false)
        mAdapter.setList(dataList)
        // The counter is 1-based: opening at position 2 of 5 images formats the string with 3 and
        // 5.
        tvPhotoCount.text = String.format(resources.getString(R.string.photo_count), itemPosition + 1, dataList.size)
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                tvPhotoCount.text = String.format(resources.getString(R.string.photo_count), position + 1, dataList.size)
            }
        })

        view.setOnClickListener {
            finish()
        }
    }

    /**
     * Keeps only the text before the first "?" of each entry and rewrites the list in place, so
     * "a.jpg?w=200" becomes "a.jpg".
     */
    private fun removeCompression() {
        for (i in dataList.indices) {
            if (dataList[i].contains("?")) {
                dataList[i] = dataList[i].split("?")[0]
            }
        }

    }

    override fun getLayoutId(): Int = R.layout.activity_look_big_pic

}
