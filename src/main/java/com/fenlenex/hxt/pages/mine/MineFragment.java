/*
 * Shows the user's profile tab. The name cached in UserUtils is shown at once; then, on every
 * resume, user info is fetched, its name, avatar, gender and mobile are stored back through
 * UserUtils, and the name, avatar and family views are filled. Taps on six rows go through
 * onViewClicked to profile details, feedback, an article dialog, the policy web page, and the
 * user's forum list with or without a type extra. userInfoValue keeps the last fetched info for
 * the details screen.
 */
package com.fenlenex.hxt.pages.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.fenlenex.hxt.R;
import com.fenlenex.hxt.activity.UserForumListActivity;
import com.fenlenex.hxt.activity.WebViewActivity;
import com.fenlenex.hxt.base.BaseFragment;
import com.fenlenex.hxt.data.network.ApiManager;
import com.fenlenex.hxt.data.network.callback.SimpleNetCallback;
import com.fenlenex.hxt.data.network.error.HttpException;
import com.fenlenex.hxt.utils.ShowArticleDialog;
import com.fenlenex.hxt.utils.UserUtils;
import com.fenlenex.hxt.value.UserInfoValue;

import io.reactivex.functions.Consumer;

public class MineFragment extends BaseFragment {
    @BindView(R.id.img_user_avatar)
    ImageView imgUserAvatar;
    @BindView(R.id.tv_user_name)
    TextView  tvUserName;
    @BindView(R.id.tv_home_name)
    TextView  tvHomeName;
    @BindView(R.id.layout_user)
    LinearLayout layoutUser;
    @BindView(R.id.layout_feed_back)
    LinearLayout layoutFeedBack;
    @BindView(R.id.layout_protocol)
    LinearLayout layoutProtocol;

    /**
     * Null until the first userInfo request succeeds, so a tap on the user row before then passes
     * null to the details screen.
     */
    private UserInfoValue userInfoValue;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }


    @Override
    protected void initialize() {
        super.initialize();
        // The cached name fills the view before any network reply arrives.
        tvUserName.setText(UserUtils.getUserName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because this runs on each resume, changes made on screens opened from here show up when
        // the user comes back.
        mNetBuilder.request(ApiManager.getInstance().userInfo(), new Consumer<UserInfoValue>() {
            @Override
            public void accept(UserInfoValue value) throws Exception {
                UserUtils.setUserName(value.getNickname());
                UserUtils.setUserAvatar(value.getAvatar());
                UserUtils.setUserSex(value.getGender());
                userInfoValue = value;
                tvUserName.setText(value.getNickname());
                UserUtils.setUserMobile(value.getMobile());
                // A null or empty avatar URL sets the default image directly without loading;
                // otherwise Glide shows the same default as a placeholder while the URL loads.
                if (!TextUtils.isEmpty(value.getAvatar())) {
                    Glide.with(mContext)
                            .load(value.getAvatar())
                            .placeholder(R.mipmap.icon_default_avatar)
                            .into(imgUserAvatar);
                } else {
                    imgUserAvatar.setImageResource(R.mipmap.icon_default_avatar);
                }

                tvHomeName.setText(value.getFamily());
            }
        }, new SimpleNetCallback() {
            @Override
            public void onRequestFail(HttpException ex) {
            }
        });
    }

    /**
     * Every id listed here must also get a listener in MineFragment_ViewBinding for its click to
     * reach this method.
     */
    @OnClick({R.id.layout_user, R.id.layout_feed_back, R.id.layout_protocol, R.id.layout_fuwu, R.id.layout_user_forum, R.id.layout_user_like})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_user:
                ARouter.getInstance().build("/mine/UserDetailsActivity").withSerializable("userInfo", userInfoValue).navigation();
                break;
            case R.id.layout_fuwu:
                // Shows the article dialog for code "2"; both delegate callbacks do nothing, so
                // closing it has no effect here.
                new ShowArticleDialog(getActivity(), "2").showCancel(new ShowArticleDialog.Delegate() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void agree() {

                    }
                }).show();
                break;
            case R.id.layout_feed_back:
                ARouter.getInstance().build("/mine/FeedBackActivity").navigation();
                break;
            case R.id.layout_protocol:
                startActivity(new Intent(mContext, WebViewActivity.class)
                        .putExtra("url", "https://api.sample-app.example/protocol.html")
                        .putExtra("title", "隐私政策与服务协议"));
                break;
            case R.id.layout_user_forum:
                startActivity(new Intent(mContext, UserForumListActivity.class));
                break;
            case R.id.layout_user_like:
                // Opens the same screen as the forum row and differs only by the extra type 1; the
                // forum row's intent carries no type.
                startActivity(new Intent(mContext, UserForumListActivity.class)
                        .putExtra("type", 1));
                break;
        }
    }
}
