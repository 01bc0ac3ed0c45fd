/*
 * Shows a gateway's devices in two tabs, "已绑定" and "未绑定", each a GatewayEquipBindListFragment
 * given the tab index as "type" and the gateway id from the intent. The pager adapter is attached
 * over an empty list that is filled afterwards, then told to refresh.
 */
package com.fenlenex.hxt.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseActivity;
import com.fenlenex.hxt.fragment.GatewayEquipBindListFragment;
import com.fenlenex.hxt.pages.index.adapter.PageAdapter;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class GetawayDetailActivity extends BaseActivity {
    @BindView(R.id.slideTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private String[] mTitles = {"已绑定", "未绑定"};
    private List<Fragment> fragmentList = new ArrayList<>();
    private String gatewayId;

    @Override
    protected void initialize() {
        super.initialize();
        setTitleText("设备详情");
        gatewayId = getIntent().getStringExtra("gateway_id");
        // The adapter shares fragmentList, so fragments added in the loop below become pages once
        // notifyDataSetChanged runs.
        PageAdapter pageAdapter = new PageAdapter(getSupportFragmentManager(),fragmentList,mTitles);
        viewPager.setAdapter(pageAdapter);
        slidingTabLayout.setViewPager(viewPager);

        for(int i=0;i<mTitles.length;i++) {
            Fragment f = new GatewayEquipBindListFragment();
            Bundle bundle = new Bundle();
            // The type matches the title index: 0 for the first tab, 1 for the second.
            bundle.putInt("type",i);
            bundle.putString("gateway_id",gatewayId);
            f.setArguments(bundle);
            fragmentList.add(f);
            slidingTabLayout.addNewTab(mTitles[i]);
        }
        // Needed because the adapter was attached while fragmentList was still empty.
        pageAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_getaway_detail;
    }
}
