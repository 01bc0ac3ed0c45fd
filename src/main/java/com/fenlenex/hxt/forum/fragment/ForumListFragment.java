/*
 * Shows a paged list of forum posts, with like, share and delete actions on each row and a button
 * that opens the post composer. initialize registers for bus events and requests page 1. onLoad
 * fetches a page and passes the success or failure to the base list handlers. A successful like
 * request does not change the row directly: it posts a type-3 event carrying the post id, and
 * handleEvent, running on the main thread, then flips that post's like state and count. A type-4
 * event triggers a reload, and deleting a post asks for confirmation and removes the row only
 * after the server reports success.
 */
package com.fenlenex.hxt.forum.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseListFragment;
import com.fenlenex.hxt.data.network.ApiManager;
import com.fenlenex.hxt.data.network.callback.SimpleNetCallback;
import com.fenlenex.hxt.data.network.error.HttpException;
import com.fenlenex.hxt.forum.activity.ForumDetailActivity;
import com.fenlenex.hxt.forum.activity.SendForumActivity;
import com.fenlenex.hxt.forum.adapter.ForumAdapter;
import com.fenlenex.hxt.forum.value.ForumValue;
import com.fenlenex.hxt.utils.ToastUtils;
import com.fenlenex.hxt.value.BasePageValue;
import com.fenlenex.hxt.value.EventMessageValue;
import com.fenlenex.hxt.widget.ForumShareDialog;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForumListFragment extends BaseListFragment<ForumValue> {
    @BindView(R.id.img_add_forum)
    ImageView addForumImg;

    @Override
    protected void initialize() {
        super.initialize();
        backImg.setVisibility(View.GONE);
        // Registration has to be in place before any like is tapped, because like results reach
        // the list only through the bus event that handleEvent handles.
        registerEventBus();
        setTitleText("社区");
        // Page numbering starts at 1 here, and this first request is made as soon as setup
        // finishes.
        onLoad(1);
    }

    @Override
    protected void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventMessageValue value) {
        // Type 3 carries a post id in what1, and every post in mList with that id is toggled: a
        // like state of 1 becomes 0 and the count drops by one, while any other state becomes 1
        // and the count rises by one. Example: isLike 1 with likeNum 5 becomes 0 and 4, and a
        // second event gives 1 and 5.
        if (value.getType() == 3) {
            for (ForumValue forum : mList) {
                if (forum.getId() == value.getWhat1()) {
                    if (forum.getIsLike() == 1) {
                        forum.setIsLike(0);
                        forum.setLikeNum(forum.getLikeNum() - 1);
                    } else {
                        forum.setIsLike(1);
                        forum.setLikeNum(forum.getLikeNum() + 1);
                    }
                }
            }
            // Redraws every row, since the loop does not record which position changed.
            mAdapter.notifyDataSetChanged();
        } else if (value.getType() == 4) {
            // Type 4 reloads the list through the refresh layout's own refresh flow.
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        ForumAdapter adapter = new ForumAdapter(mList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The detail screen receives the post id under the key "id".
                startActivity(new Intent(mContext, ForumDetailActivity.class).putExtra("id", mList.get(position).getId()));
            }
        });
        // Only these three child views deliver clicks to the child listener below, which tells
        // them apart by view id.
        adapter.addChildClickViewIds(R.id.layout_like, R.id.layout_forward, R.id.img_delete);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // Captured once, so the network callbacks below act on this post object even if
                // they run later.
                ForumValue forumValue = mList.get(position);
                if (view.getId() == R.id.layout_like) {
                    mNetBuilder.request(ApiManager.getInstance().forumOrCommentLike(1, forumValue.getId()), new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // The server reply is not read; the local toggle happens when this
                            // event comes back through handleEvent, so every registered list
                            // showing the post changes the same way.
                            EventBus.getDefault().post(new EventMessageValue(3, forumValue.getId()));
                        }
                    }, new SimpleNetCallback() {
                        @Override
                        public void onRequestFail(HttpException exception) {
                            super.onRequestFail(exception);
                        }
                    });
                } else if (view.getId() == R.id.layout_forward) {
                    // Default share picture, replaced by the post's first image when it has one;
                    // an empty image list keeps the default.
                    String shareImage = "https://cdn.app.example/share_default.jpg";
                    if (forumValue.getImageList().size() != 0) {
                        shareImage = forumValue.getImageList().get(0);
                    }
                    // The share link carries the post id, formatted as a decimal number.
                    new ForumShareDialog(mContext, "5", "", forumValue.getTitle(), forumValue.getContent(), shareImage, String.format("https://app.example/share-forum.html?id=%d", forumValue.getId())).show();
                } else if (view.getId() == R.id.img_delete) {
                    new MaterialDialog.Builder(mContext)
                            .positiveText("确定").positiveColor(getResources().getColor(R.color.color48be7f))
                            .negativeColor(getResources().getColor(R.color.textcolor_gray_33))
                            .negativeText("取消")
                            .content("是否确定删除该论坛吗?")
                            .cancelable(true)
                            .autoDismiss(true)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    // Runs only when the positive button is pressed; the negative
                                    // button just closes the dialog because autoDismiss is on.
                                    mNetBuilder.request(ApiManager.getInstance().deleteForum(forumValue.getId()), new Consumer() {
                                        @Override
                                        public void accept(Object o) throws Exception {
                                            ToastUtils.toastText("删除成功");
                                            // The row is removed only after the server reports
                                            // success, so a failed delete leaves it in place and
                                            // shows the server's error message instead.
                                            remove(forumValue);
                                        }
                                    }, new SimpleNetCallback() {
                                        @Override
                                        public void onRequestFail(HttpException exception) {
                                            super.onRequestFail(exception);
                                            ToastUtils.toastText(exception.getErrMsg());
                                        }
                                    });
                                }
                            })
                            .build().show();
                }
            }
        });
        return adapter;
    }

    @Override
    public void onLoad(int page) {
        super.onLoad(page);
        // The callbacks capture page, so success and failure are both reported for the page that
        // was requested.
        mNetBuilder.request(ApiManager.getInstance().forumList(page), new Consumer<BasePageValue<ForumValue>>() {
            @Override
            public void accept(BasePageValue<ForumValue> pageValue) throws Exception {
                // Only the records held in the page wrapper reach the list handler.
                handlePageSuccess(page, pageValue.getRecords());
            }
        }, new SimpleNetCallback() {
            @Override
            public void onRequestFail(HttpException exception) {
                super.onRequestFail(exception);
                // Passes the server's error text together with the requested page to the base
                // error handler.
                handlePageError(page, exception.getErrMsg());
            }
        });
    }

    @OnClick({R.id.img_add_forum})
    public void onClick(View view) {
        if (view.getId() == R.id.img_add_forum) {
            startActivity(new Intent(mContext, SendForumActivity.class));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forum_list;
    }
}
