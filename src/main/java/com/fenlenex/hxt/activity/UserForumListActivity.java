/*
 * Shows a paged list of forum posts on the shared base list screen. With intent extra type 0 or
 * absent it lists the user's own posts; any other value lists the posts they liked. onLoad picks
 * the matching endpoint and hands each page or error to the base list handlers. Rows open the post
 * detail, and child buttons like, share or delete a post. A like is never applied to the row
 * directly. A successful request posts an EventBus message of type 3, which handleEvent receives
 * as a subscriber and uses to flip the like state. A type 4 message triggers a full refresh.
 */
package com.fenlenex.hxt.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseListActivity;
import com.fenlenex.hxt.data.network.ApiManager;
import com.fenlenex.hxt.data.network.callback.SimpleNetCallback;
import com.fenlenex.hxt.data.network.error.HttpException;
import com.fenlenex.hxt.forum.activity.ForumDetailActivity;
import com.fenlenex.hxt.forum.adapter.ForumAdapter;
import com.fenlenex.hxt.forum.value.ForumValue;
import com.fenlenex.hxt.utils.ToastUtils;
import com.fenlenex.hxt.value.BasePageValue;
import com.fenlenex.hxt.value.EventMessageValue;
import com.fenlenex.hxt.widget.ForumShareDialog;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserForumListActivity extends BaseListActivity<ForumValue> {
    /**
     * Set once in initialize and read by the title and by every onLoad call.
     */
    private int type;

    @Override
    protected void initRecyclerView() {
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        // The cast requires the list's parent in activity_base_list to be a RelativeLayout,
        // otherwise it throws ClassCastException; zeroing both side margins lets rows span the
        // full width.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRvList.getLayoutParams();
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
    }

    @Override
    protected void initialize() {
        super.initialize();
        type = getIntent().getIntExtra("type", 0);
        setTitleText(type == 0 ? "我的帖子" : "我的点赞");
        mRefreshLayout.setEnableLoadMore(true);
        // Pages are numbered from 1; type is already set here, so the first request hits the right
        // endpoint.
        onLoad(1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_list;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventMessageValue eventValue) {
        // For type 3, what1 carries the post id and the like state is inverted locally, e.g.
        // isLike 1 with likeNum 5 becomes isLike 0 with likeNum 4, and isLike 0 with likeNum 5
        // becomes isLike 1 with likeNum 6.
        if (eventValue.getType() == 3) {
            for (ForumValue forumValue : mList) {
                if (forumValue.getId() == eventValue.getWhat1()) {
                    if (forumValue.getIsLike() == 1) {
                        forumValue.setIsLike(0);
                        forumValue.setLikeNum(forumValue.getLikeNum() - 1);
                    } else {
                        forumValue.setIsLike(1);
                        forumValue.setLikeNum(forumValue.getLikeNum() + 1);
                    }
                }
            }
            // Redraws the whole list even when no post matched the id.
            mAdapter.notifyDataSetChanged();
        } else if (eventValue.getType() == 4) {
            // Type 4 reloads through the refresh layout instead of patching individual rows.
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onLoad(final int page) {
        super.onLoad(page);
        // The endpoint is chosen per request from type, and the page number is final so the async
        // callbacks report the page they asked for.
        Flowable flowable = type == 0 ? ApiManager.getInstance().userForumList(page) : ApiManager.getInstance().userLikeForumList(page);
        mNetBuilder.request(flowable, new Consumer<BasePageValue<ForumValue>>() {
            @Override
            public void accept(BasePageValue<ForumValue> basePageValue) throws Exception {
                handlePageSuccess(page, basePageValue.getRecords());
            }
        }, new SimpleNetCallback() {
            @Override
            public void onRequestFail(HttpException httpException) {
                super.onRequestFail(httpException);
                // Failures get the default callback handling first, then go to handlePageError
                // with the same page number.
                handlePageError(page, httpException.getErrMsg());
            }
        });
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // Shares mList with the base class, so remove and the page handlers update what this
        // adapter shows.
        ForumAdapter forumAdapter = new ForumAdapter(mList, 1);
        forumAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                startActivity(new Intent(mContext, ForumDetailActivity.class)
                        .putExtra("id", mList.get(position).getId()));
            }
        });
        forumAdapter.addChildClickViewIds(R.id.layout_like, R.id.layout_forward, R.id.img_delete);
        forumAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Captured as final so the async callbacks below act on the tapped post even if
                // the list changes meanwhile.
                final ForumValue forumValue = mList.get(position);
                if (view.getId() == R.id.layout_like) {
                    // Nothing changes locally until the request succeeds; the posted event then
                    // flips the row through handleEvent, and a failure only gets the default
                    // handling.
                    mNetBuilder.request(ApiManager.getInstance().forumOrCommentLike(1, forumValue.getId()),
                            new Consumer<Object>() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    EventBus.getDefault().post(new EventMessageValue(3, forumValue.getId()));
                                }
                            },
                            new SimpleNetCallback() {
                                @Override
                                public void onRequestFail(HttpException httpException) {
                                    super.onRequestFail(httpException);
                                }
                            });
                } else if (view.getId() == R.id.layout_forward) {
                    // Uses the post's first image as the share thumbnail, or a fixed default image
                    // when the post has none.
                    String imageUrl = forumValue.getImageList().size() != 0 ? forumValue.getImageList().get(0) : "https://cdn.app.example/%E5%BE%AE%E4%BF%A1%E5%9B%BE%E7%89%87_20211015112624.jpg";
                    // The %d in the share link requires an integer post id.
                    ForumShareDialog dialog = new ForumShareDialog(mContext, "5", "", forumValue.getTitle(), forumValue.getContent(), imageUrl, String.format("https://api.app.example/share-forum.html?id=%d", forumValue.getId()));
                    dialog.show();
                } else if (R.id.img_delete == view.getId()) {
                    // Deletion happens only from the positive button; the dialog can be dismissed
                    // without any request.
                    MaterialDialog deleteDialog = new MaterialDialog.Builder(mContext).positiveText("确定")
                            .positiveColor(getResources().getColor(R.color.color48be7f))
                            .negativeColor(getResources().getColor(R.color.textcolor_gray_33))
                            .negativeText("取消").content("是否确定删除该论坛吗?").cancelable(true).autoDismiss(true)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    mNetBuilder.request(ApiManager.getInstance().deleteForum(forumValue.getId()), new Consumer() {
                                        @Override
                                        public void accept(Object o) throws Exception {
                                            ToastUtils.toastText("删除成功");
                                            // The post is removed from the list only after the
                                            // server confirms the deletion.
                                            remove(forumValue);

                                        }
                                    }, new SimpleNetCallback() {
                                        @Override
                                        public void onRequestFail(HttpException httpException) {
                                            super.onRequestFail(httpException);

                                            ToastUtils.toastText(httpException.getErrMsg());
                                        }
                                    });
                                }
                            }).build();
                    deleteDialog.show();
                }
            }
        });
        return forumAdapter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering after base teardown stops handleEvent from receiving messages for a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
    }

}
