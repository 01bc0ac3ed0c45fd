/*
 * Paging list screen built on BaseActivity. Pull-to-refresh asks the subclass's onLoad for page 1,
 * and load-more asks for curPage + 1; the subclass reports back through handlePageSuccess or
 * handlePageError. Results replace or extend mList, the adapter is notified, and the refresh
 * layout and empty-state image are updated. curPage changes only on success, so a failed load-more
 * asks for the same page again.
 */
package com.fenlenex.hxt.base;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenlenex.hxt.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListActivity<T> extends BaseActivity {
    @BindView(R.id.refresh_layout)
    protected SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.rv_list)
    protected RecyclerView mRvList;

    @BindView(R.id.img_empty)
    ImageView emptyImg;

    public BaseQuickAdapter mAdapter;

    public int curPage = 1;
    public int pageSize = 20;
    public boolean hasMore = true;
    public List<T> mList = new ArrayList<>();

    @Override
    protected void initialize() {
        // super.initialize() keeps the ARouter injection. The refresh views are already bound here
        // because BaseActivity binds before calling initialize.
        super.initialize();
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        mRefreshLayout.setOnRefreshListener(refreshLayout -> onLoad(1));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoad(curPage + 1));
        // Load-more starts off and is switched on only after page 1 comes back full.
        mRefreshLayout.setEnableLoadMore(false);
        // initRecyclerView runs before the adapter is created and attached.
        initRecyclerView();
        mAdapter = getAdapter();
        mRvList.setAdapter(mAdapter);
    }

    public void onLoad(int page) {
    }

    protected abstract void initRecyclerView();

    protected abstract BaseQuickAdapter getAdapter();

    public void handlePageSuccess(int curPage, List<T> list) {
        List<T> arr = new ArrayList<>();
        if (list != null) {
            arr.addAll(list);
        }
        int length = arr.size();
        // A full page is taken to mean more exists. With pageSize 20, 20 items set hasMore true
        // and 7 set it false, so an exactly full last page leads to one more request that returns
        // empty.
        hasMore = length >= pageSize;
        this.curPage = curPage;
        emptyImg.setVisibility(View.GONE);
        // Page 1 replaces the list; any other page appends to it.
        if (curPage == 1) {
            mList.clear();
            mList.addAll(arr);
            mAdapter.notifyDataSetChanged();
            mRefreshLayout.finishRefresh(true);
            if (hasMore) {
                mRefreshLayout.setEnableLoadMore(true);
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            // The empty image shows only when page 1 is empty; an empty later page leaves the
            // existing rows on screen.
            if (length == 0) {
                emptyImg.setVisibility(View.VISIBLE);
            }
        } else {
            int _curLen = mList.size();
            mList.addAll(arr);
            // Notifies from the old end: 20 existing rows plus 20 new ones give
            // notifyItemRangeInserted(20, 20).
            mAdapter.notifyItemRangeInserted(_curLen, length);
            if (hasMore) {
                mRefreshLayout.finishLoadMore(true);
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    public void handlePageError(int curPage, String msg) {
        // Both refresh and load-more failures show the message.
        showToast(msg);
        if (curPage == 1) {
            mRefreshLayout.finishRefresh(false);
        } else {
            mRefreshLayout.finishLoadMore(false);
        }
    }

    public void remove(T item) {
        mAdapter.remove(item);
        if (mList.size() == 0) {
            emptyImg.setVisibility(View.VISIBLE);
        } else {
            emptyImg.setVisibility(View.GONE);
        }
        mAdapter.notifyDataSetChanged();
    }
}
