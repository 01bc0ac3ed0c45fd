/*
 * Connects the add-post image in the fragment's layout to the addForumImg field, after the base
 * binding has bound its own views. Clicks on it go through a debouncing listener to the fragment's
 * onClick. unbind clears the field and the listener, then clears the base bindings; a second call
 * throws IllegalStateException because target is already null.
 */
package com.fenlenex.hxt.forum.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseListFragment_ViewBinding;

public class ForumListFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private ForumListFragment target;

  private View addForumView;

  public ForumListFragment_ViewBinding(final ForumListFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_add_forum, "field 'addForumImg' and method 'onClick'");
    target.addForumImg = Utils.castView(view, R.id.img_add_forum, "field 'addForumImg'", ImageView.class);
    // Kept so that unbind can detach the click listener later.
    addForumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ForumListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addForumImg = null;

    addForumView.setOnClickListener(null);
    addForumView = null;

    super.unbind();
  }
}
