package com.elritra.common.ui.adapter

/**
 * Receives the clicked data item with its position.
 */
interface OnItemClickListener {
  /**
   * Invoked when an item has been clicked.
   *  @param item   the data item of the clicked position.
   */
  fun onItemClick(item: Any?, position: Int)
}
