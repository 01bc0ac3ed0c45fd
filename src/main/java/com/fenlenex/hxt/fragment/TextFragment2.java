/*
 * Fragment with no behaviour of its own beyond the base set-up; it shows the
 * activity_aroma_equip_setting layout.
 */
package com.fenlenex.hxt.fragment;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseFragment;

public class TextFragment2 extends BaseFragment {

    @Override
    protected void initialize() {
        super.initialize();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aroma_equip_setting;
    }

}
