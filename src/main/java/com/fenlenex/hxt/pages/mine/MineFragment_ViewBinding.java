/*
 * Connects MineFragment's annotated view fields and click handler to views in its inflated layout,
 * and undoes this on unbind. The constructor finds each required view, casts those that back a
 * field, and gives the six clickable rows a debouncing listener that forwards to onViewClicked.
 * Each clickable view is also kept here, so unbind can detach its listener even when the fragment
 * has no field for it. unbind clears the fragment's fields, then the listeners, then the base
 * binding.
 */
package com.fenlenex.hxt.pages.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseFragment_ViewBinding;

public class MineFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MineFragment target;

  /**
   * These six references cover both the rows with a fragment field and those without one, so
   * unbind reaches every listener.
   */
  private View layoutUserView;
  private View layoutFeedBackView;
  private View layoutProtocolView;
  private View layoutFuwuView;
  private View layoutUserForumView;
  private View layoutUserLikeView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // description names the field in that error.
    target.imgUserAvatar = Utils.findRequiredViewAsType(source, R.id.img_user_avatar, "field 'imgUserAvatar'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvHomeName = Utils.findRequiredViewAsType(source, R.id.tv_home_name, "field 'tvHomeName'", TextView.class);
    // The view is fetched once and used twice: cast for the field, then given the click listener.
    view = Utils.findRequiredView(source, R.id.layout_user, "field 'layoutUser' and method 'onViewClicked'");
    target.layoutUser = Utils.castView(view, R.id.layout_user, "field 'layoutUser'", LinearLayout.class);
    layoutUserView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_feed_back, "field 'layoutFeedBack' and method 'onViewClicked'");
    target.layoutFeedBack = Utils.castView(view, R.id.layout_feed_back, "field 'layoutFeedBack'", LinearLayout.class);
    layoutFeedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_protocol, "field 'layoutProtocol' and method 'onViewClicked'");
    target.layoutProtocol = Utils.castView(view, R.id.layout_protocol, "field 'layoutProtocol'", LinearLayout.class);
    layoutProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This row backs no field, so it is only found and given a listener, and the description names
    // only the method.
    view = Utils.findRequiredView(source, R.id.layout_fuwu, "method 'onViewClicked'");
    layoutFuwuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_user_forum, "method 'onViewClicked'");
    layoutUserForumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_user_like, "method 'onViewClicked'");
    layoutUserLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field first makes a second unbind throw instead of
    // clearing twice.
    MineFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clearing the view fields leaves the fragment holding no views once it is unbound.
    target.imgUserAvatar = null;
    target.tvUserName = null;
    target.tvHomeName = null;
    target.layoutUser = null;
    target.layoutFeedBack = null;
    target.layoutProtocol = null;

    // Removing each listener drops the link from the view back to the fragment.
    layoutUserView.setOnClickListener(null);
    layoutUserView = null;
    layoutFeedBackView.setOnClickListener(null);
    layoutFeedBackView = null;
    layoutProtocolView.setOnClickListener(null);
    layoutProtocolView = null;
    layoutFuwuView.setOnClickListener(null);
    layoutFuwuView = null;
    layoutUserForumView.setOnClickListener(null);
    layoutUserForumView = null;
    layoutUserLikeView.setOnClickListener(null);
    layoutUserLikeView = null;

    // The base binding is cleared last, after this subclass's own references.
    super.unbind();
  }
}
