/*
 * Binds AromaEquipSettingActivity's seven view fields from the layout and routes clicks on the
 * three switch layouts to its onClick. The one-argument constructor binds against the activity's
 * window decor view. unbind reverses everything: it detaches the activity, nulls the fields,
 * removes the click listeners and then lets the base binding clear its own part. A second unbind
 * call throws.
 */
package com.fenlenex.hxt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseActivity_ViewBinding;
import com.fenlenex.hxt.widget.CircleProgressView;

public class AromaEquipSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set by the constructor and cleared by unbind. The null check in unbind relies on this to
     * detect a second call.
     */
    private AromaEquipSettingActivity target;

    /**
     * Keeps the three clickable layouts so unbind can remove their listeners.
     */
    private View view7f0901d9;
    private View view7f0901c3;
    private View view7f0901c2;

    public AromaEquipSettingActivity_ViewBinding(AromaEquipSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AromaEquipSettingActivity_ViewBinding(final AromaEquipSettingActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Fails with an exception if the layout lacks the id or holds a view of another type, so a
        // layout change shows up at bind time.
        target.xiangxunTopImg = Utils.findRequiredViewAsType(source, R.id.img_top_xiangxun, "field 'xiangxunTopImg'", ImageView.class);
        target.fuyangTopImg = Utils.findRequiredViewAsType(source, R.id.img_top_fuyang, "field 'fuyangTopImg'", ImageView.class);
        target.textTv = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'textTv'", TextView.class);
        target.lightSwitchImg = Utils.findRequiredViewAsType(source, R.id.img_light_switch, "field 'lightSwitchImg'", ImageView.class);
        target.xiangxuSwitchImg = Utils.findRequiredViewAsType(source, R.id.img_xiangxun_switch, "field 'xiangxuSwitchImg'", ImageView.class);
        target.fuyangSwitchImg = Utils.findRequiredViewAsType(source, R.id.img_fuyang_switch, "field 'fuyangSwitchImg'", ImageView.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressView'", CircleProgressView.class);
        // Each switch layout goes to the same target.onClick, which tells the three apart by view
        // id.
        view = Utils.findRequiredView(source, R.id.layout_xiangxun_switch, "method 'onClick'");
        view7f0901d9 = view;
        // Passes a click to target.onClick only if it does not come too soon after a previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_light_switch, "method 'onClick'");
        view7f0901c3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_fuyang_switch, "method 'onClick'");
        view7f0901c2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AromaEquipSettingActivity target = this.target;
        // Guards against a double unbind, which would otherwise hit the listener fields after they
        // were nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.xiangxunTopImg = null;
        target.fuyangTopImg = null;
        target.textTv = null;
        target.lightSwitchImg = null;
        target.xiangxuSwitchImg = null;
        target.fuyangSwitchImg = null;
        target.progressView = null;

        // Removing the listeners drops their references to the activity held by the views.
        view7f0901d9.setOnClickListener(null);
        view7f0901d9 = null;
        view7f0901c3.setOnClickListener(null);
        view7f0901c3 = null;
        view7f0901c2.setOnClickListener(null);
        view7f0901c2 = null;
        // Called last so the base binding clears its fields after this class's own fields.
        super.unbind();
    }
}
