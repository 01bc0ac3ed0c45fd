/* Stand-in replacement for the list-adapter library (see BaseQuickAdapter): a marker only. */
package com.chad.library.adapter.base.module;

public interface LoadMoreModule {
}
