/*
 * Binds the forum detail screen's views into the activity's fields and sends taps on three layouts
 * to the activity's one onClick method, then undoes both in unbind. Every lookup is required, so
 * binding throws as soon as an id is missing from the layout or its view has the wrong class. The
 * three clicked views are kept in fields only so that unbind can take their listeners off again.
 * unbind may run once per binding; a second call throws IllegalStateException.
 */
package com.fenlenex.hxt.forum.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseActivity_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ForumDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ForumDetailActivity target;

  private View view7f0901c4;

  private View view7f0901c0;

  private View view7f0901bb;

  /**
   * Looks views up under the window's decor view, so the activity's layout must already be set
   * when this runs.
   */
  public ForumDetailActivity_ViewBinding(ForumDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForumDetailActivity_ViewBinding(final ForumDetailActivity target, View source) {
    // The base binding fills its own fields from the same root before this class adds the
    // detail-screen ones.
    super(target, source);
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not the given class; the
    // quoted text names the field in that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'titleTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentTv'", TextView.class);
    target.commentRc = Utils.findRequiredViewAsType(source, R.id.rc_comment, "field 'commentRc'", RecyclerView.class);
    target.noCommentTv = Utils.findRequiredViewAsType(source, R.id.tv_no_comment, "field 'noCommentTv'", TextView.class);
    target.commentCountTv = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'commentCountTv'", TextView.class);
    target.likeCountTv = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'likeCountTv'", TextView.class);
    target.forumLikeImg = Utils.findRequiredViewAsType(source, R.id.img_forum_like, "field 'forumLikeImg'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout_like, "method 'onClick'");
    // Kept so unbind can remove this listener; the layout_forward and layout_comment views below
    // are kept the same way.
    view7f0901c4 = view;
    // A debouncing listener ignores a repeat click that comes in before the one already being
    // handled has finished.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three layouts reach the same onClick, so the activity has to tell them apart by the
        // view it is passed.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_forward, "method 'onClick'");
    view7f0901c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_comment, "method 'onClick'");
    view7f0901bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForumDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the check above and throw.
    this.target = null;

    target.refreshLayout = null;
    target.titleTv = null;
    target.timeTv = null;
    target.contentTv = null;
    target.commentRc = null;
    target.noCommentTv = null;
    target.commentCountTv = null;
    target.likeCountTv = null;
    target.forumLikeImg = null;

    // Taking the listeners off drops the anonymous classes that still hold the activity.
    view7f0901c4.setOnClickListener(null);
    view7f0901c4 = null;
    view7f0901c0.setOnClickListener(null);
    view7f0901c0 = null;
    view7f0901bb.setOnClickListener(null);
    view7f0901bb = null;

    // The base class is unbound last, after this class has cleared everything it set.
    super.unbind();
  }
}
