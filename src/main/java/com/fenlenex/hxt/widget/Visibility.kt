/*
 * JvmName lets Java call these as Visibility.gone(view) and Visibility.visible(view).
 */
@file:JvmName("Visibility")

package com.fenlenex.hxt.widget

import android.view.View

fun gone(view: View) {
    view.visibility = View.GONE
}

fun visible(view: View) {
    view.visibility = View.VISIBLE
}
