/*
 * Chooses a layout resource id for each item and its position.
 */
package com.elritra.common.ui.adapter

interface MultipleType<T> {
  fun getLayoutId(item: T, position: Int): Int
}
