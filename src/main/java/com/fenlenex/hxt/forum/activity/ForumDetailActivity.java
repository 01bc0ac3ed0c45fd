/*
 * Shows one forum post with its paged comments, and lets the user like the post or a comment,
 * delete a comment, reply and share. initialize reads the post id, wires the refresh layout and
 * the adapter listeners, then loads the detail and the first comment page. Pull-to-refresh resets
 * page to 1 and reloads both, while load-more advances page and appends. Every server call goes
 * through mNetBuilder.request with a success Consumer and a SimpleNetCallback for failures.
 * forumDetailValue and isLike hold the loaded post's state, which the like and share actions read.
 */
package com.fenlenex.hxt.forum.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseActivity;
import com.fenlenex.hxt.data.network.ApiManager;
import com.fenlenex.hxt.data.network.callback.SimpleNetCallback;
import com.fenlenex.hxt.data.network.error.HttpException;
import com.fenlenex.hxt.forum.adapter.ForumCommentAdapter;
import com.fenlenex.hxt.forum.value.ForumCommentValue;
import com.fenlenex.hxt.forum.value.ForumDetailValue;
import com.fenlenex.hxt.utils.ToastUtils;
import com.fenlenex.hxt.utils.Util;
import com.fenlenex.hxt.value.BasePageValue;
import com.fenlenex.hxt.value.EventMessageValue;
import com.fenlenex.hxt.widget.ForumShareDialog;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ForumDetailActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_title2)
    TextView titleTv;
    @BindView(R.id.tv_time)
    TextView timeTv;
    @BindView(R.id.tv_content)
    TextView contentTv;
    @BindView(R.id.tv_comment_count)
    TextView commentCountTv;
    @BindView(R.id.tv_like_count)
    TextView likeCountTv;
    @BindView(R.id.tv_no_comment)
    TextView noCommentTv;
    @BindView(R.id.rc_comment)
    RecyclerView commentRc;
    @BindView(R.id.img_forum_like)
    ImageView forumLikeImg;

    /**
     * List handed to the adapter. commentList clears it on page 1 and appends later pages, and the
     * click listeners index into it by row position.
     */
    private List<ForumCommentValue> dataList = new ArrayList<>();
    /**
     * 1-based page sent to forumCommentList: refresh resets it to 1, load-more increments it, and
     * a failed later page steps it back.
     */
    private int page = 1;
    /**
     * Post id from the "id" intent extra, 0 when the extra is missing; used for the detail,
     * comment list, like and new-comment requests.
     */
    private int forumId;
    private ForumCommentAdapter mAdapter;
    /**
     * Stays null until forumDetail succeeds; the like and share handlers check it before use.
     */
    private ForumDetailValue forumDetailValue;
    /**
     * 1 when the current user has liked the post, else 0; set from the detail response and flipped
     * after each successful like request.
     */
    private int isLike = 0;

    @Override
    protected void initialize() {
        super.initialize();
        forumId = getIntent().getIntExtra("id", 0);
        commentRc.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // Header and footer supply the pull-down refresh and pull-up load-more indicators.
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        // Resetting page first makes commentList replace the list instead of appending; the
        // refresh animation is ended by forumDetail's success handler through finishRefresh.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                commentList();
                forumDetail();
            }
        });
        mAdapter = new ForumCommentAdapter(dataList);
        commentRc.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ForumCommentValue commentValue = dataList.get(position);
                showCommentDialog(commentValue.getUserId(), commentValue.getUser().getNickname());
            }
        });
        // Only clicks on these three child views reach the child-click listener; taps elsewhere in
        // a row go to the item-click listener, which opens a reply to that comment's author.
        mAdapter.addChildClickViewIds(R.id.layout_like, R.id.img_delete, R.id.tv_content);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ForumCommentValue commentValue = dataList.get(position);
                showCommentDialog(commentValue.getUserId(), commentValue.getUser().getNickname());
            }
        });
        // Dispatches on the clicked child view id; commentValue is taken from dataList at the row
        // position, so dataList must match what the adapter shows.
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ForumCommentValue commentValue = dataList.get(position);
                switch (view.getId()) {
                    case R.id.layout_like: //点赞
                        // A comment like sends type 2 with the comment id, and the local state
                        // changes only after the server accepts it.
                        mNetBuilder.request(
                                ApiManager.getInstance().forumOrCommentLike(2, commentValue.getId()),
                                new Consumer<Object>() {
                                    @Override
                                    public void accept(Object o) throws Exception {
                                        // Flips the flag and moves the count by one, e.g. isLike 1
                                        // with likeNum 4 becomes 0 and 3; notifyDataSetChanged
                                        // then redraws the rows.
                                        if (commentValue.getIsLike() == 1) {
                                            commentValue.setIsLike(0);
                                            commentValue.setLikeNum(commentValue.getLikeNum() - 1);
                                        }
                                        else {
                                            commentValue.setIsLike(1);
                                            commentValue.setLikeNum(commentValue.getLikeNum() + 1);
                                        }
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }, new SimpleNetCallback() {
                                    @Override
                                    public void onRequestFail(HttpException error) {
                                        super.onRequestFail(error);
                                        // On failure only the server message is shown, and the
                                        // comment's like state stays as it was.
                                        showToast(error.getErrMsg());
                                    }
                                });
                        break;
                    case R.id.img_delete:
                        // Deletion asks for confirmation, and the request is sent only from the
                        // positive button.
                        new MaterialDialog.Builder(mContext)
                                .positiveText("确定")
                                .positiveColor(getResources().getColor(R.color.color48be7f))
                                .negativeColor(getResources().getColor(R.color.textcolor_gray_33))
                                .negativeText("取消")
                                .content("是否确定删除该条评论吗?")
                                .cancelable(true)
                                .autoDismiss(true)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        mNetBuilder.request(
                                                ApiManager.getInstance().deleteComment(commentValue.getId()),
                                                new Consumer() {
                                                    @Override
                                                    public void accept(Object o) throws Exception {
                                                        ToastUtils.toastText("删除成功");
                                                        // Removes the deleted comment object from the
                                                        // adapter, so the list updates without reloading the
                                                        // page.
                                                        mAdapter.remove(commentValue);
                                                        mAdapter.notifyDataSetChanged();
                                                    }
                                                }, new SimpleNetCallback() {
                                                    @Override
                                                    public void onRequestFail(HttpException error) {
                                                        super.onRequestFail(error);
                                                        ToastUtils.toastText(error.getErrMsg());
                                                    }
                                                });
                                    }
                                }).build().show();
                        break;
                    case R.id.tv_content:
                        // Tapping the comment text opens a reply addressed to that comment's
                        // author.
                        showCommentDialog(commentValue.getUserId(), commentValue.getUser().getNickname());
                        break;
                }
            }
        });

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances page before the request so commentList fetches the next page and
                // appends it.
                page = page + 1;
                commentList();
            }
        });
        // The initial load starts both requests at once, and neither waits for the other; they end
        // different refresh states, refresh versus load-more.
        forumDetail();
        commentList();
    }


    /**
     * Fetches one page of comments for forumId and merges it into dataList: page 1 replaces the
     * list, and later pages append.
     */
    private void commentList() {
        mNetBuilder.request(
                ApiManager.getInstance().forumCommentList(forumId, page),
                new Consumer<BasePageValue<ForumCommentValue>>() {
                    @Override
                    public void accept(BasePageValue<ForumCommentValue> pageValue) throws Exception {
                        List<ForumCommentValue> records = pageValue.getRecords();
                        // Page 1 drops the old rows first. An empty first page shows the
                        // no-comment text instead of the list and returns without ending the
                        // load-more state.
                        if (page == 1) {
                            dataList.clear();
                            if (records.size() == 0) {
                                commentRc.setVisibility(View.GONE);
                                noCommentTv.setVisibility(View.VISIBLE);
                                mAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                        dataList.addAll(records);
                        mAdapter.notifyDataSetChanged();
                        noCommentTv.setVisibility(View.GONE);
                        commentRc.setVisibility(View.VISIBLE);
                        // An empty later page marks the end, e.g. page 3 returning no records
                        // stops further load-more; a non-empty page just ends the loading
                        // animation.
                        if (records.size() == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        else {
                            refreshLayout.finishLoadMore(true);
                        }
                    }
                }, new SimpleNetCallback() {
                    @Override
                    public void onRequestFail(HttpException error) {
                        super.onRequestFail(error);
                        // Ends the load-more animation as failed, so the user can pull again.
                        refreshLayout.finishLoadMore(false);
                        // Restores the page number advanced by load-more so it is not skipped; a
                        // failed first page stays page 1.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forum_detail;
    }

    /**
     * Handles the bottom action bar: like the post, open a top-level comment dialog, or share.
     */
    @OnClick({R.id.layout_like, R.id.layout_comment, R.id.layout_forward})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_like://点赞
                // Like uses the post id with type 1; the local count changes by one only on
                // success, and only once the post has loaded.
                if (forumDetailValue == null) {
                    break;
                }
                mNetBuilder.request(
                        ApiManager.getInstance().forumOrCommentLike(1, forumId),
                        new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // Flips isLike first, then moves the count from forumDetailValue:
                                // with likeNum 5 and isLike 0, success shows 6, stores 6 and sets
                                // the liked icon.
                                if (isLike == 1) {
                                    isLike = 0;
                                }
                                else {
                                    isLike = 1;
                                }
                                if (isLike == 1) {
                                    likeCountTv.setText(String.valueOf(forumDetailValue.getLikeNum() + 1));
                                    forumDetailValue.setLikeNum(forumDetailValue.getLikeNum() + 1);
                                    forumLikeImg.setImageResource(R.mipmap.icon_forum_liked);
                                }
                                else {
                                    forumLikeImg.setImageResource(R.mipmap.icon_forum_like_count);
                                    likeCountTv.setText(String.valueOf(forumDetailValue.getLikeNum() - 1));
                                    forumDetailValue.setLikeNum(forumDetailValue.getLikeNum() - 1);
                                }
                                // After each successful toggle, posts an EventMessageValue built
                                // from 3 and the post id on the default EventBus.
                                EventBus.getDefault().post(new EventMessageValue(3, forumId));
                            }
                        }, new SimpleNetCallback() {
                            @Override
                            public void onRequestFail(HttpException error) {
                                super.onRequestFail(error);
                                showToast(error.getErrMsg());
                            }
                        });
                break;
            case R.id.layout_comment:
                // userId 0 makes comment leave out replyUserId, so this posts a top-level comment
                // and the dialog keeps its default hint.
                showCommentDialog(0, null);
                break;
            case R.id.layout_forward:
                String img;
                // forumDetailValue is set only once forumDetail succeeds; until then there is
                // nothing to share.
                if (forumDetailValue == null) {
                    break;
                }
                // The first image of the post becomes the share picture, with a fixed fallback
                // image when the list is empty.
                if (forumDetailValue.getImageList().size() == 0) {
                    img = "https://oss.example/%E5%BE%AE%E4%BF%A1%E5%9B%BE%E7%89%87_20211015112624.jpg";
                }
                else {
                    img = forumDetailValue.getImageList().get(0);
                }
                // The share page address carries the post id, formatted with %d, as its id query
                // parameter.
                new ForumShareDialog(mContext, "5", "",
                        forumDetailValue.getTitle(),
                        forumDetailValue.getContent(), img, String.format("https://api.example/share-forum.html?id=%d", forumDetailValue.getId())).show();
                break;
        }
    }

    /**
     * Loads the post and fills the header views; if the request fails, the handler closes the
     * loading indicator and finishes the activity.
     */
    private void forumDetail() {
        // The loading indicator is closed by both the success handler and the failure handler.
        showLoading();
        mNetBuilder.request(ApiManager.getInstance().forumDetail(forumId), new Consumer<ForumDetailValue>() {
            @Override
            public void accept(ForumDetailValue value) throws Exception {
                closeLoading();
                // Ends pull-to-refresh here: refresh reloads both the post and the comments, but
                // only this handler calls finishRefresh.
                refreshLayout.finishRefresh(true);
                forumDetailValue = value;
                titleTv.setText(value.getTitle());
                timeTv.setText(Util.times3(value.getCreatetime()));
                contentTv.setText(value.getContent());
                commentCountTv.setVisibility(View.VISIBLE);
                commentCountTv.setText(String.valueOf(value.getCommentNum()));
                likeCountTv.setText(String.valueOf(value.getLikeNum()));
                // Keeps isLike in step with the server, so the next like click toggles from the
                // right state.
                isLike = value.getIsLike();
                if (value.getIsLike() == 1) {
                    forumLikeImg.setImageResource(R.mipmap.icon_forum_liked);
                }
                else {
                    forumLikeImg.setImageResource(R.mipmap.icon_forum_like_count);
                }
            }
        }, new SimpleNetCallback() {
            @Override
            public void onRequestFail(HttpException error) {
                super.onRequestFail(error);
                closeLoading();
                finish();
            }
        });
    }

    /**
     * Input of the most recently opened reply dialog; showSoft and the send button both read this
     * field.
     */
    private EditText edComment;

    /**
     * Opens an input dialog at the bottom of the screen. userId is the user being replied to (0
     * for a top-level comment), and a non-null nickname sets a reply hint.
     */
    private void showCommentDialog(int userId, String nickname) {
        Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_input);
        Window window = dialog.getWindow();
        // Bottom gravity, zero decor padding and MATCH_PARENT width make the dialog span the full
        // screen width at the bottom.
        window.setGravity(Gravity.BOTTOM);
        View view = window.getDecorView();
        view.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(getResources().getColor(R.color.app_color_f6));
        dialog.show();
        // Looked up after dialog.show(), when the content view is in place, and stored in the
        // field so showSoft can focus it.
        edComment = dialog.findViewById(R.id.ed_comment);
        if (nickname != null) {
            edComment.setHint(String.format("回复%s：", nickname));
        }
        TextView tvFabu = dialog.findViewById(R.id.btn_fabu_pl);
        tvFabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes on every send tap; empty input is dropped without a request.
                dialog.dismiss();
                if (TextUtils.isEmpty(edComment.getText())) {
                    return;
                }
                comment(userId, edComment.getText().toString());
            }
        });
        edComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 显示软键盘
        showSoft();
        dismissSofo(dialog);
    }

    /**
     * 评论
     */
    private void comment(int userId, String content) {

        // The request body always has forumId and content, and gets replyUserId only when userId
        // is not 0.
        Map<String, Object> map = new HashMap<>();
        map.put("forumId", forumId);
        map.put("content", content);
        if (userId != 0) {
            map.put("replyUserId", userId);
        }

        mNetBuilder.request(
                ApiManager.getInstance().comment(map),
                new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        showToast("评论成功");
                        // autoRefresh fires the refresh listener, which resets page to 1 and
                        // reloads the detail and the comments, so the new comment and count
                        // appear.
                        refreshLayout.autoRefresh();
                    }
                },
                new SimpleNetCallback() {
                    @Override
                    public void onRequestFail(HttpException error) {
                        super.onRequestFail(error);
                        showToast(error.getErrMsg());
                    }
                }
        );
    }

    /**
     * Runs 100 ms after the call, once dialog.show() has returned, to focus edComment and ask the
     * input method to show the keyboard for it.
     */
    private void showSoft() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                edComment.setFocusable(true);
                edComment.setFocusableInTouchMode(true);
                edComment.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(edComment, 0);
            }
        }, 100);
    }

    private void dismissSofo(Dialog dialog) {
    }
}
