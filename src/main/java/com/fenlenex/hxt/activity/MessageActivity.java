/*
 * Builds a two-tab message screen from a ViewPager holding one MessageListFragment per title,
 * linked to a SlidingTabLayout. The adapter receives fragmentList while it is still empty. The
 * loop fills the list afterwards, and notifyDataSetChanged then tells the pager about the new
 * pages.
 */
package com.fenlenex.hxt.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseActivity;
import com.fenlenex.hxt.pages.index.adapter.PageAdapter;
import com.fenlenex.hxt.pages.index.fragment.MessageListFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {
    @BindView(R.id.slideTabLayout)
    SlidingTabLayout        slidingTabLayout;
    @BindView(R.id.viewPager)
    ViewPager               viewPager;
    /**
     * The titles serve as both tab labels and fragment titles. Index 0 maps to the "system" list
     * type and every other index to "remind".
     */
    private String[]        mTitles = {"系统消息", "消息提醒"};
    private List<Fragment>  fragmentList = new ArrayList<>();

    @Override
    protected void initialize() {
        super.initialize();
        setTitleText("消息通知");
        PageAdapter pageAdapter = new PageAdapter(getSupportFragmentManager(), fragmentList, mTitles);
        viewPager.setAdapter(pageAdapter);
        slidingTabLayout.setViewPager(viewPager);
        // Each pass adds one fragment and its tab, so the number of pages and tabs always equals
        // mTitles.length.
        for (int i = 0; i < mTitles.length; i++) {
            fragmentList.add(MessageListFragment.newInstance((i == 0) ? "system" : "remind", mTitles[i]));
            slidingTabLayout.addNewTab(mTitles[i]);
        }
        // This call is needed because the pages were added after setAdapter.
        pageAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }
}
