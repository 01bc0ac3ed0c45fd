package com.elritra.common.ui.adapter

/**
 * Returning true marks the long click as consumed.
 */
interface OnItemLongClickListener {
  /**
   * Invoked when an item has been long-clicked.
   *  @param item   the data item of the long-clicked position.
   */
  fun onItemLongClick(item: Any?, position: Int): Boolean
}
