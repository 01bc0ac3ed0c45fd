/*
 * Base fragment that inflates its layout once, binds an optional title bar, and gives each
 * attachment its own NetBuilder. Lifecycle and visibility callbacks are forwarded to an
 * ImmersionProxy, which calls back into the ImmersionOwner methods here. Subclass setup in
 * initialize is reached through onLazyAfterView rather than through onCreateView. EventBus
 * registration is opt-in through registerEventBus, while onDestroy always unregisters and releases
 * the view binding.
 */
package com.fenlenex.hxt.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.data.network.NetBuilder;
import com.fenlenex.hxt.utils.Util;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.ImmersionOwner;
import com.gyf.immersionbar.components.ImmersionProxy;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment implements ImmersionOwner {
    @BindView(R.id.tv_title)
    protected TextView titleTv;
    @BindView(R.id.img_back)
    protected ImageView backImg;

    protected Activity mActivity;
    private Unbinder mUnBinder;
    protected View mView;
    protected Context mContext;
    protected NetBuilder mNetBuilder;
    /**
     * Created with this fragment as owner. Each lifecycle override below calls super and then
     * forwards to the proxy, which is how the owner callbacks get triggered.
     */
    private final ImmersionProxy mImmersionProxy = new ImmersionProxy(this);

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.mImmersionProxy.setUserVisibleHint(isVisibleToUser);
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mImmersionProxy.onCreate(savedInstanceState);
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.mImmersionProxy.onActivityCreated(savedInstanceState);
    }

    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    public void onResume() {
        super.onResume();
        this.mImmersionProxy.onResume();
    }

    public void onPause() {
        super.onPause();
        this.mImmersionProxy.onPause();
    }

    public void onDestroy() {
        super.onDestroy();
        this.mImmersionProxy.onDestroy();
        // mUnBinder is null if onCreateView never ran, hence the check.
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
        // The cached view lives until here, not until onDestroyView. If the view is recreated
        // during this fragment's life, onCreateView returns the same tree.
        mView = null;
        // Runs whether or not registerEventBus was called.
        EventBus.getDefault().unregister(this);
    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.mImmersionProxy.onHiddenChanged(hidden);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.mImmersionProxy.onConfigurationChanged(newConfig);
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    public void onLazyBeforeView() {
    }

    /**
     * Subclass initialize runs here, after the view exists, so it can use bound views.
     */
    public void onLazyAfterView() {
        initialize();
    }

    protected void initialize() {
    }

    /**
     * Returning true lets the proxy call initImmersionBar.
     */
    public boolean immersionBarEnabled() {
        return true;
    }

    public void initImmersionBar() {
        // Same bar settings as BaseActivity, except that keyboardEnable is left at the library
        // default.
        ImmersionBar.with(this).titleBar(R.id.toolbar)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.bgColor_white)
                .navigationBarDarkIcon(true)
                .init();
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host context is an Activity; any other context throws
        // ClassCastException here.
        mActivity = (Activity) context;
        this.mContext = context;
        // A new NetBuilder is created on every attach, paired with mNetBuilder.onDestroy() in
        // onDetach.
        mNetBuilder = new NetBuilder(context, new CompositeDisposable());
    }

    public void onDetach() {
        super.onDetach();
        mNetBuilder.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates and binds only on the first call; later calls return the cached view. With a
        // null root, the layout's root layout params are not resolved against container.
        if (mView == null) {
            // Overwrites mActivity, which onAttach already set from the context.
            mActivity = getActivity();
            mView = inflater.inflate(getLayoutId(), null);
            mUnBinder = ButterKnife.bind(this, mView);
        }
        return mView;
    }

    protected abstract int getLayoutId();

    public void setTitleText(String text) {
        // Precondition: the layout contains tv_title, because titleTv is used here without a null
        // check.
        titleTv.setText(text);
    }

    protected void setTitleBackImageDrawable(Drawable drawable) {
        if (backImg == null) {
            return;
        }
        setTitleBackIconVisibility(View.VISIBLE);
        backImg.setImageDrawable(drawable);
    }

    public void setTitleBackIconVisibility(int visibility) {
        if (backImg == null) {
            return;
        }
        backImg.setVisibility(visibility);
    }

    @Optional
    @OnClick(R.id.img_back)
    public void onBackClick(View view) {
        // Closes the host activity rather than removing only this fragment.
        Util.hideKeyBord(getActivity());
        getActivity().finish();
    }
}
