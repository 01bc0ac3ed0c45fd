/*
 * Base screen for activities. onCreate inflates the layout the subclass names, binds the optional
 * title-bar views, registers the screen with the application and EventBus, and creates a
 * NetBuilder. It then calls the onViewCreated, initialize and initImmersionBar hooks in that
 * order. Title-bar setters do nothing when a layout lacks the matching view. Two loading
 * indicators, a LoadDialog and an XPopup loading view, are offered, with guards against finishing
 * screens. onDestroy undoes the registrations and bindings made in onCreate.
 */
package com.fenlenex.hxt.base;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenlenex.hxt.MyApplication;
import com.fenlenex.hxt.R;
import com.fenlenex.hxt.data.network.NetBuilder;
import com.fenlenex.hxt.utils.LoadDialog;
import com.fenlenex.hxt.utils.Util;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {
    /** 公共布局 */
    @BindView(R.id.tv_title)
    protected TextView titleTv;
    @BindView(R.id.img_back)
    protected ImageView backImg;
    @BindView(R.id.img_right)
    protected ImageView titleRightImg;
    @BindView(R.id.btn_right)
    public TextView titleRightTv;

    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy; calling unbind a second
     * time throws.
     */
    private Unbinder unbinder;
    /**
     * Only the most recent dialog is kept: showLoading dismisses the previous one before replacing
     * it.
     */
    private LoadDialog loadDialog;

    protected Activity mContext;
    protected LoadingPopupView loadingPopup;
    protected MyApplication baseApplication;
    protected NetBuilder mNetBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // setContentView must run before ButterKnife.bind, which looks the title-bar views up in
        // the inflated content; a layout without them leaves those fields null rather than
        // failing.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // Each screen gets its own NetBuilder with a fresh CompositeDisposable, and onDestroy
        // calls mNetBuilder.onDestroy() on it.
        mNetBuilder = new NetBuilder(this, new CompositeDisposable());
        baseApplication = (MyApplication) getApplication();
        // Paired with removeActivity in onDestroy.
        baseApplication.addActivity(this);
        EventBus.getDefault().register(this);
        // The hooks run after binding, so subclasses can use bound views in onViewCreated and
        // initialize. Subclasses that override initialize need super.initialize() to keep the
        // ARouter injection.
        onViewCreated();
        initialize();
        // Runs last because titleBar(R.id.toolbar) needs the content view already set.
        initImmersionBar();
    }

    protected void onViewCreated() {
    }

    protected void initialize() {
        // Fills the activity's ARouter-injected fields from the launching intent.
        ARouter.getInstance().inject(this);
    }

    protected void initImmersionBar() {
        // Dark status-bar text and dark navigation icons on a white navigation bar;
        // keyboardEnable(false) keeps ImmersionBar out of keyboard handling.
        ImmersionBar.with(this).titleBar(R.id.toolbar)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.bgColor_white)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Void event) {
    }

    protected abstract int getLayoutId();

    public void onBackPressedSupport() {
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showLoading() {
        // Returns early on a finishing or destroyed screen, so no dialog is attached to a window
        // that is going away.
        if (isFinish()) {
            return;
        }
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
        loadDialog = new LoadDialog(this, false, null);
        loadDialog.show(this);
    }

    public void showLoading(String tips) {
        if (isFinish()) {
            return;
        }
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
        loadDialog = new LoadDialog(this, false, tips);
        loadDialog.show(this);
    }

    public void closeLoading() {
        if (isFinish()) {
            return;
        }
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }

    public void showLoadPop(String msg) {
        // A null or empty message falls back to the default label. Each call overwrites
        // loadingPopup, so closeLoadPop only reaches the latest popup.
        loadingPopup = (LoadingPopupView) new XPopup.Builder(mContext)
                .asLoading(TextUtils.isEmpty(msg) ? "加载中..." : msg).show();
    }

    public void closeLoadPop() {
        // Dismissal waits 300 ms. A null popup means showLoadPop was never called.
        if (loadingPopup != null) loadingPopup.delayDismiss(300);
    }

    public boolean isFinish() {
        // True from the moment finish() is called, not only after destruction; all three
        // LoadDialog methods use it as their guard.
        return isFinishing() || isDestroyed();
    }

    protected void setTitleText(String text) {
        // Null or empty text leaves the current title unchanged; titleTv is null when the layout
        // has no tv_title.
        if (titleTv == null || TextUtils.isEmpty(text)) {
            return;
        }
        titleTv.setText(text);
    }

    @Optional
    @OnClick(R.id.img_back)
    public void onBackClick(View view) {
        // The finish() override hides the keyboard as well, so every exit path closes it, not only
        // this button.
        Util.hideKeyBord(mContext);
        finish();
    }

    protected void setTitleBackImageDrawable(Drawable drawable) {
        if (backImg == null) {
            return;
        }
        // Setting a drawable also makes the icon visible; the right-text background and
        // right-image setters follow the same pattern.
        setTitleBackIconVisibility(View.VISIBLE);
        backImg.setImageDrawable(drawable);
    }

    public void setTitleBackIconVisibility(int visibility) {
        if (backImg == null) {
            return;
        }
        backImg.setVisibility(visibility);
    }

    protected void setTitleRightText(String text) {
        if (titleRightTv == null || TextUtils.isEmpty(text)) {
            return;
        }
        // Setting text also reveals the button, so a layout can keep it hidden until a subclass
        // supplies text.
        titleRightTv.setVisibility(View.VISIBLE);
        titleRightTv.setText(text);
    }

    @Optional
    @OnClick(R.id.btn_right)
    protected void onRightTextClick() {
    }

    protected void setTitleRightTextColor(int color) {
        if (titleRightTv != null) {
            titleRightTv.setTextColor(color);
        }
    }

    protected void setTitleRightTextBackground(Drawable drawable) {
        if (titleRightTv == null) {
            return;
        }
        setTitleRightTextVisibility(View.VISIBLE);
        titleRightTv.setBackground(drawable);
    }

    protected void setTitleRightTextVisibility(int visibility) {
        if (titleRightTv == null) {
            return;
        }
        titleRightTv.setVisibility(visibility);
    }

    protected void setTitleRightImageDrawable(Drawable drawable) {
        if (titleRightImg == null) {
            return;
        }
        setTitleRightImageVisibility(View.VISIBLE);
        titleRightImg.setImageDrawable(drawable);
    }


    protected void setTitleRightImageVisibility(int visibility) {
        if (titleRightImg == null) {
            return;
        }
        titleRightImg.setVisibility(visibility);
    }

    @Optional
    @OnClick(R.id.img_right)
    protected void onRightImgClick() {
    }

    @Override
    public void finish() {
        Util.hideKeyBord(mContext);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // closeLoading skips a destroyed screen, so the dialog is dismissed here directly.
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
        // unbind nulls the bound fields and clears their click listeners; the null checks in the
        // title setters then turn late calls into no-ops.
        unbinder.unbind();
        MyApplication.getInstance().removeActivity(this);
        EventBus.getDefault().unregister(this);
        mNetBuilder.onDestroy();
    }
}
