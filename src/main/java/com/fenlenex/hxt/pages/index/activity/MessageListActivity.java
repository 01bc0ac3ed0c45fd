/*
 * Shows a vertical list of RespMessage items inside a pull-to-refresh layout with load-more turned
 * on. initialize sets up the RecyclerView with 8dp spacing between items and an adapter given
 * dataList, then installs the header, the footer and two listeners that move the page counter.
 * page starts at 1. A refresh puts it back to 1, each load-more adds 1, and each listener closes
 * its own indicator right away.
 */
package com.fenlenex.hxt.pages.index.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseActivity;
import com.fenlenex.hxt.components.SpaceItemDecorationB;
import com.fenlenex.hxt.data.Resp.index.RespMessage;
import com.fenlenex.hxt.pages.index.adapter.MessageListAdapter;
import com.fenlenex.hxt.utils.Util;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity {

    @BindView(R.id.refresh_layout)
    protected SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_list)
    protected RecyclerView mRvList;

    private MessageListAdapter messageListAdapter;
    private List<RespMessage> dataList = new ArrayList<>();

    private RespMessage mRespMessage;

    private int page = 1;

    @Override
    protected void initialize() {
        super.initialize();
        setTitleText("消息通知");

        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        mRvList.addItemDecoration(new SpaceItemDecorationB(Util.dip2px(mContext, 8f)));
        messageListAdapter = new MessageListAdapter(mContext, dataList);
        mRvList.setAdapter(messageListAdapter);

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Resetting on refresh restarts the count: for example, two load-mores take page to 3,
            // a refresh puts it back to 1, and the next load-more makes it 2.
            page = 1;

            mRefreshLayout.finishRefresh();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;

            mRefreshLayout.finishLoadMore();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_list;
    }

}
