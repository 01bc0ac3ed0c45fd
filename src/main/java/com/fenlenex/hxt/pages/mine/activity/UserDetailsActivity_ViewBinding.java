/*
 * Binds UserDetailsActivity's three layout rows as fields and attaches one debounced listener to
 * each of the four clickable views, including bt_exit, which has no field. unbind detaches all
 * four listeners and clears the fields.
 */
package com.fenlenex.hxt.pages.mine.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseActivity_ViewBinding;

public class UserDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UserDetailsActivity target;

  private View layoutUserInfoView;

  private View layoutChangePswView;

  private View zhuxiaoLayoutView;

  private View btnExitView;

  public UserDetailsActivity_ViewBinding(UserDetailsActivity target) {
    // Without an explicit root, the activity window's decor view is searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public UserDetailsActivity_ViewBinding(final UserDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each row is looked up once; the same View fills the cast field and the stored reference
    // whose listener unbind removes.
    View view = Utils.findRequiredView(source, R.id.layout_user_info, "field 'layout_user_info' and method 'onViewClicked'");
    target.layout_user_info = Utils.castView(view, R.id.layout_user_info, "field 'layout_user_info'", LinearLayout.class);
    layoutUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view2 = Utils.findRequiredView(source, R.id.layout_change_psw, "field 'layout_change_psw' and method 'onViewClicked'");
    target.layout_change_psw = Utils.castView(view2, R.id.layout_change_psw, "field 'layout_change_psw'", LinearLayout.class);
    layoutChangePswView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view3 = Utils.findRequiredView(source, R.id.layout_zhuxiao, "field 'zhuxiaoLayout' and method 'onViewClicked'");
    // zhuxiaoLayout is declared as a plain View, so it is assigned without a cast.
    target.zhuxiaoLayout = view3;
    zhuxiaoLayoutView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // bt_exit is looked up only for its click. btnExitView holds it so the listener can be removed
    // later, and no activity field is set.
    View view4 = Utils.findRequiredView(source, R.id.bt_exit, "method 'onViewClicked'");
    btnExitView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserDetailsActivity target = this.target;
    // target is cleared first, so a second unbind throws here instead of touching views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_user_info = null;
    target.layout_change_psw = null;
    target.zhuxiaoLayout = null;

    layoutUserInfoView.setOnClickListener(null);
    layoutUserInfoView = null;
    layoutChangePswView.setOnClickListener(null);
    layoutChangePswView = null;
    zhuxiaoLayoutView.setOnClickListener(null);
    zhuxiaoLayoutView = null;
    // bt_exit's listener is removed too even though it has no field, because each anonymous
    // listener keeps a reference to target.
    btnExitView.setOnClickListener(null);
    btnExitView = null;

    // The superclass clears its own bindings only after this class has released all of its views.
    super.unbind();
  }
}
