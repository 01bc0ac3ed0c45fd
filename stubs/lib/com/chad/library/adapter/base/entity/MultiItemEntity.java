/* Stand-in replacement for the list-adapter library (see BaseQuickAdapter). */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
