/*
 * Fragment version of the paging list. Refresh loads page 1 and load-more loads curPage + 1
 * through the subclass's onLoad, and results come back through handlePageSuccess or
 * handlePageError. It differs from the activity version in three ways: a page size of 10,
 * load-more enabled from the start, and a toast only when a later page fails.
 */
package com.fenlenex.hxt.base;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenlenex.hxt.R;
import com.fenlenex.hxt.utils.ToastUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListFragment<T> extends BaseFragment {
    @BindView(R.id.refresh_layout)
    protected SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.rv_list)
    protected RecyclerView recyclerView;

    @BindView(R.id.img_empty)
    ImageView emptyImg;

    public BaseQuickAdapter mAdapter;

    public int curPage = 1;
    public int pageSize = 10;
    public boolean hasMore = true;
    public List<T> mList = new ArrayList<>();

    @Override
    protected void initialize() {
        // Reached through onLazyAfterView, so the bound refresh layout and list already exist
        // here.
        super.initialize();
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        mRefreshLayout.setOnRefreshListener(refreshLayout -> onLoad(1));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoad(curPage + 1));
        // Load-more is on before any data arrives. If page 1 comes back short, handlePageSuccess
        // puts the footer into its no-more-data state.
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(true);
        initRecyclerView();
        mAdapter = getAdapter();
        recyclerView.setAdapter(mAdapter);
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
        // With pageSize 10, a page of 10 items sets hasMore true and a page of 4 sets it false.
        hasMore = length >= pageSize;
        this.curPage = curPage;
        emptyImg.setVisibility(View.GONE);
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
            if (length == 0) {
                emptyImg.setVisibility(View.VISIBLE);
            }
        } else {
            int _curLen = mList.size();
            mList.addAll(arr);
            // The inserted range starts at the old size: 10 existing rows plus 4 new ones give
            // notifyItemRangeInserted(10, 4).
            mAdapter.notifyItemRangeInserted(_curLen, length);
            if (hasMore) {
                mRefreshLayout.finishLoadMore(true);
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    public void handlePageError(int curPage, String msg) {
        // A failed page 1 only ends the refresh, without a message; a failed later page also shows
        // msg through ToastUtils.
        if (curPage == 1) {
            mRefreshLayout.finishRefresh(false);
        } else {
            mRefreshLayout.finishLoadMore(false);
            ToastUtils.toastText(msg);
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
