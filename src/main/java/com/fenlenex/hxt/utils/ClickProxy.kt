/*
 * Forwards a click to the wrapped listener only when at least 500 ms have passed since the last
 * forwarded click; dropped clicks do not restart the window.
 */
package com.fenlenex.hxt.utils

import android.view.View

/**
 * 点击事件增加延时(0.5秒内防止多次点击)
 */
class ClickProxy(onClickListener: View.OnClickListener) :
    View.OnClickListener {
    private var lastclick: Long = 0
    private val timems= 500L
    private var origin: View.OnClickListener? = onClickListener

    fun ClickProxy(origin: View.OnClickListener?) {
        this.origin = origin
    }

    override fun onClick(v: View?) {
        if (System.currentTimeMillis() - lastclick >= timems) {
            if (origin != null) {
                origin?.onClick(v)
            }
            // The time is taken after the wrapped handler returns, so a slow handler lengthens the
            // blocked period.
            lastclick = System.currentTimeMillis()
        }
    }
}
