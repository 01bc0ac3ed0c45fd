/*
 * Looks up the send-post screen's title field, content field, picture picker and submit button
 * into the activity's fields, and clears them in unbind. Each lookup throws if the id is missing
 * or the view has the wrong class. The one-argument constructor searches the window's decor view,
 * so the layout must already be set. Calling unbind a second time throws IllegalStateException.
 */
package com.fenlenex.hxt.forum.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseActivity_ViewBinding;
import com.fenlenex.hxt.widget.WidgetSelectPicView;

public class SendForumActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SendForumActivity target;

  public SendForumActivity_ViewBinding(SendForumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SendForumActivity_ViewBinding(SendForumActivity target, View source) {
    super(target, source);
    this.target = target;

    target.titleEt = Utils.findRequiredViewAsType(source, R.id.tv_tiezi_title, "field 'titleEt'", EditText.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.tv_tiezi_content, "field 'contentEt'", EditText.class);
    target.selectPicView = Utils.findRequiredViewAsType(source, R.id.selectPic, "field 'selectPicView'", WidgetSelectPicView.class);
    target.submitTv = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'submitTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SendForumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.titleEt = null;
    target.contentEt = null;
    target.selectPicView = null;
    target.submitTv = null;

    super.unbind();
  }
}
