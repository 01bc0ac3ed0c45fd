/*
 * Looks up UserInfoActivity's views by id from a root view and assigns them to its fields. It
 * sends clicks on six views to onViewClicked and undoes all of this in unbind. The constructor
 * does the binding, and unbind may run only once after it.
 */
package com.fenlenex.hxt.pages.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseActivity_ViewBinding;

public class UserInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Becomes null in unbind, which is how a second unbind is detected.
   */
  private UserInfoActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener.
   */
  private View imgUserAvatarClickView;
  private View btnChangeUserAvatarClickView;
  private View imgManClickView;
  private View imgFemaleClickView;
  private View layoutUserMobileClickView;
  /**
   * layout_modify_password has a click binding but no field; onViewClicked opens the
   * change-password screen for it.
   */
  private View layoutModifyPasswordClickView;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    // The base class binds its own views first.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.img_user_avatar, "field 'imgUserAvatar' and method 'onViewClicked'");
    target.imgUserAvatar = Utils.castView(view, R.id.img_user_avatar, "field 'imgUserAvatar'", ImageView.class);
    imgUserAvatarClickView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not open two picker
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_user_avatar, "field 'btnChangeUserAvatar' and method 'onViewClicked'");
    target.btnChangeUserAvatar = Utils.castView(view, R.id.btn_change_user_avatar, "field 'btnChangeUserAvatar'", TextView.class);
    btnChangeUserAvatarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_man, "field 'imgMan' and method 'onViewClicked'");
    target.imgMan = Utils.castView(view, R.id.img_man, "field 'imgMan'", ImageView.class);
    imgManClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_female, "field 'imgFemale' and method 'onViewClicked'");
    target.imgFemale = Utils.castView(view, R.id.img_female, "field 'imgFemale'", ImageView.class);
    imgFemaleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views only need field assignment and take no clicks, so no click view is stored for
    // them.
    target.edUserNickName = Utils.findRequiredViewAsType(source, R.id.ed_user_nick_name, "field 'edUserNickName'", EditText.class);
    target.edUserHomeName = Utils.findRequiredViewAsType(source, R.id.ed_user_home_name, "field 'edUserHomeName'", EditText.class);
    target.edUserSign = Utils.findRequiredViewAsType(source, R.id.ed_user_sign, "field 'edUserSign'", EditText.class);
    target.tvUserMobile = Utils.findRequiredViewAsType(source, R.id.tv_user_mobile, "field 'tvUserMobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_user_mobile, "field 'layout_user_mobile' and method 'onViewClicked'");
    target.layout_user_mobile = Utils.castView(view, R.id.layout_user_mobile, "field 'layout_user_mobile'", LinearLayout.class);
    layoutUserMobileClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view must exist in the layout even though no field receives it.
    view = Utils.findRequiredView(source, R.id.layout_modify_password, "method 'onViewClicked'");
    layoutModifyPasswordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second call throws instead of failing later on the nulled click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbinding.
    target.imgUserAvatar = null;
    target.btnChangeUserAvatar = null;
    target.imgMan = null;
    target.imgFemale = null;
    target.edUserNickName = null;
    target.edUserHomeName = null;
    target.edUserSign = null;
    target.tvUserMobile = null;
    target.layout_user_mobile = null;

    // Each listener is removed before its view reference is dropped, so the views stop calling
    // back into the activity.
    imgUserAvatarClickView.setOnClickListener(null);
    imgUserAvatarClickView = null;
    btnChangeUserAvatarClickView.setOnClickListener(null);
    btnChangeUserAvatarClickView = null;
    imgManClickView.setOnClickListener(null);
    imgManClickView = null;
    imgFemaleClickView.setOnClickListener(null);
    imgFemaleClickView = null;
    layoutUserMobileClickView.setOnClickListener(null);
    layoutUserMobileClickView = null;
    layoutModifyPasswordClickView.setOnClickListener(null);
    layoutModifyPasswordClickView = null;

    // The base class's bindings are cleared last, after this class's own.
    super.unbind();
  }
}
