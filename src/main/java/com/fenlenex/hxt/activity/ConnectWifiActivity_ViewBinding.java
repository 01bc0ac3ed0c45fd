/*
 * Binds ConnectWifiActivity's name field, password field and connect button from the layout, and
 * unbind nulls them again. A second unbind throws. No click handlers are bound here, because the
 * activity sets the connect button's listener itself in initialize. The one-argument constructor
 * binds against the activity's window decor view.
 */
package com.fenlenex.hxt.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseActivity_ViewBinding;

public class ConnectWifiActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ConnectWifiActivity target;

    public ConnectWifiActivity_ViewBinding(ConnectWifiActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ConnectWifiActivity_ViewBinding(ConnectWifiActivity target, View source) {
        super(target, source);

        this.target = target;

        // Fails with an exception if the layout lacks one of these ids or holds a view of another
        // type.
        target.wifiNameTv = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'wifiNameTv'", EditText.class);
        target.wifiPasswordEt = Utils.findRequiredViewAsType(source, R.id.et_wifi_password, "field 'wifiPasswordEt'", EditText.class);
        target.connectTv = Utils.findRequiredViewAsType(source, R.id.tv_connect, "field 'connectTv'", TextView.class);
    }

    @Override
    public void unbind() {
        ConnectWifiActivity target = this.target;
        // The cleared target marks the binding as already undone, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wifiNameTv = null;
        target.wifiPasswordEt = null;
        target.connectTv = null;
        super.unbind();
    }
}
