/*
 * Shows a paged list of messages of one type. newInstance stores type and name in the arguments,
 * onCreate reads them back, and initialize then loads page 1 through onLoad. onLoad requests ten
 * records per page from the news list endpoint and passes the records or the error to
 * BaseListFragment's page handlers, which work on mList. The adapter reads the same mList, so a
 * tapped row opens its detail screen with the list's name as title.
 */
package com.fenlenex.hxt.pages.index.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenlenex.hxt.R;
import com.fenlenex.hxt.activity.MessageDetailActivity;
import com.fenlenex.hxt.base.BaseListFragment;
import com.fenlenex.hxt.components.SpaceItemDecorationB;
import com.fenlenex.hxt.data.Resp.index.RespMessage;
import com.fenlenex.hxt.data.network.ApiManager;
import com.fenlenex.hxt.data.network.callback.SimpleNetCallback;
import com.fenlenex.hxt.data.network.error.HttpException;
import com.fenlenex.hxt.pages.index.adapter.MessageListAdapter;
import com.fenlenex.hxt.utils.ParamsMap;
import com.fenlenex.hxt.utils.Util;
import com.fenlenex.hxt.value.BasePageValue;

import io.reactivex.functions.Consumer;

public class MessageListFragment extends BaseListFragment<RespMessage> {

    private String type;
    private String name;

    /**
     * Values go through the argument Bundle so they survive the system recreating the fragment;
     * the keys must match those read in onCreate.
     */
    public static MessageListFragment newInstance(String type, String name) {
        MessageListFragment fragment = new MessageListFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("name", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, type and name stay null and are used as null in the request and the
        // detail title.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            name = getArguments().getString("name");
        }
    }

    @Override
    protected void initialize() {
        super.initialize();

        // The first page is loaded once the base class has set up the list; page numbers start at
        // 1, as sent in current.
        onLoad(1);
    }

    @Override
    protected void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SpaceItemDecorationB(Util.dip2px(getActivity(), 8)));
    }

    @Override
    public void onLoad(final int page) {
        // type selects the message kind, current is the requested page and size fixes ten records
        // per page.
        mNetBuilder.request(ApiManager.getInstance().newsList(
                ParamsMap.create()
                        .putParams("type", type)
                        .putParams("current", page)
                        .putParams("size", 10)
                        .build()),
                new Consumer<BasePageValue<RespMessage>>() {
                    @Override
                    public void accept(BasePageValue<RespMessage> pageValue) throws Exception {
                        // The requested page travels back with the records so the handler knows
                        // which page they fill.
                        handlePageSuccess(page, pageValue.getRecords());
                    }
                }, new SimpleNetCallback() {
                    @Override
                    public void onRequestFail(HttpException ex) {
                        // The base callback's failure handling runs first, then the list is told
                        // this page failed, with the server's message.
                        super.onRequestFail(ex);
                        handlePageError(page, ex.getErrMsg());
                    }
                });
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // The adapter shares mList with the fragment, so the clicked position indexes mList
        // directly.
        MessageListAdapter adapter = new MessageListAdapter(getActivity(), mList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The detail screen gets the message id and the list's name as its title, not the
                // message's own title.
                startActivity(new Intent(mContext, MessageDetailActivity.class)
                        .putExtra("id", mList.get(position).getId())
                        .putExtra("title", name));
            }
        });
        return adapter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_list2;
    }
}
