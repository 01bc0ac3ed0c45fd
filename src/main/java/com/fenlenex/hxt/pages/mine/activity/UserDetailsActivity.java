/*
 * Shows the profile menu and handles its four entries: opening the profile editor with the
 * UserInfoValue received in the intent, opening ResetPswActivity, and two exits to LoginActivity.
 * The zhuxiaoLayout entry first asks for confirmation, then calls the logout API while a loading
 * indicator shows. bt_exit clears the local session at once and sends no request.
 */
package com.fenlenex.hxt.pages.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseActivity;
import com.fenlenex.hxt.data.network.ApiManager;
import com.fenlenex.hxt.data.network.callback.SimpleNetCallback;
import com.fenlenex.hxt.data.network.error.HttpException;
import com.fenlenex.hxt.pages.auth.LoginActivity;
import com.fenlenex.hxt.pages.auth.ResetPswActivity;
import com.fenlenex.hxt.utils.UserUtils;
import com.fenlenex.hxt.utils.unifeddialog.UniversalDialog;
import com.fenlenex.hxt.utils.unifeddialog.callback.DialogButtonEnsureBack;
import com.fenlenex.hxt.utils.router.RouterPath;
import com.fenlenex.hxt.value.UserInfoValue;

import io.reactivex.functions.Consumer;

@Route(path = RouterPath.ACT_USER_DETAILS)
public class UserDetailsActivity extends BaseActivity {


    @BindView(R.id.layout_user_info)
    LinearLayout layout_user_info;
    @BindView(R.id.layout_change_psw)
    LinearLayout layout_change_psw;

    private UserInfoValue userInfoValue;
    @BindView(R.id.layout_zhuxiao)
    View zhuxiaoLayout;

    @Override
    protected void initialize() {
        super.initialize();
        setTitleText("个人资料");
        // Null when the starting intent has no "userInfo" extra; the value is passed on unchanged
        // to the profile route.
        userInfoValue = (UserInfoValue) getIntent().getSerializableExtra("userInfo");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_details;
    }


    @OnClick({R.id.layout_zhuxiao, R.id.layout_user_info, R.id.layout_change_psw, R.id.bt_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_user_info:
                // Navigation goes through ARouter by path string, so this path must match the one
                // registered for the target screen.
                ARouter.getInstance()
                        .build("/mine/UserInfoActivity")
                        .withSerializable("userInfo", userInfoValue)
                        .navigation();
                break;
            case R.id.layout_change_psw:
                startActivity(new Intent(mContext, ResetPswActivity.class).putExtra("type", 1));
                break;
            case R.id.layout_zhuxiao:
                new UniversalDialog(this, "提醒", "您确认是否注销账号？若十五天内重新登录，账号取消注销可继续使用!", new DialogButtonEnsureBack() {
                    @Override
                    public void buttonSureBalck() {
                        // The loading indicator is closed on both the success and the failure path
                        // below.
                        showLoading();
                        mNetBuilder.request(ApiManager.getInstance().logout(), new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                closeLoading();
                                // The local session is cleared before baseApplication.close() and
                                // the login screen start, in the same order the bt_exit branch
                                // uses.
                                UserUtils.logout();
                                baseApplication.close();
                                startActivity(new Intent(mContext, LoginActivity.class));
                            }
                        }, new SimpleNetCallback() {
                            @Override
                            public void onRequestFail(HttpException e) {
                                // Keeps SimpleNetCallback's own failure handling, then hides the
                                // loading indicator and shows the error while the user stays on
                                // this screen.
                                super.onRequestFail(e);
                                closeLoading();
                                showToast(e.getErrMsg());
                            }
                        });
                    }
                }).show();
                break;
            case R.id.bt_exit:
                // Needs no server response; the local logout and the move to the login screen
                // happen at once.
                UserUtils.logout();
                baseApplication.close();
                startActivity(new Intent(mContext, LoginActivity.class));
                break;
            default:
        }
    }
}
