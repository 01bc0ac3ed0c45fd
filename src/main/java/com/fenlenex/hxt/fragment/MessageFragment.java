/*
 * Shows two message tabs in a pager, each a MessageListFragment built with a category key and its
 * title. The adapter is attached while the fragment list is still empty. The list is then filled
 * in title order, and notifyDataSetChanged tells the pager about the new entries.
 */
package com.fenlenex.hxt.fragment;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseFragment;
import com.fenlenex.hxt.pages.index.adapter.PageAdapter;
import com.fenlenex.hxt.pages.index.fragment.MessageListFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment {
    @BindView(R.id.slideTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private String[] mTitles = {"系统消息", "消息提醒"};
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void initialize() {
        super.initialize();
        setTitleText("消息通知");
        PageAdapter adapter = new PageAdapter(getChildFragmentManager(), fragmentList, mTitles);
        viewPager.setAdapter(adapter);
        slidingTabLayout.setViewPager(viewPager);
        for (int i = 0; i < mTitles.length; i++) {
            // Index 0 gets the "system" key and every other index gets "remind", so the fragment
            // order matches mTitles.
            fragmentList.add(MessageListFragment.newInstance(i == 0 ? "system" : "remind", mTitles[i]));
            slidingTabLayout.addNewTab(mTitles[i]);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }
}
