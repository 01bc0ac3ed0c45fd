/*
 * Shows a two-tab message screen in which a TabLayout of custom tab views sits over a ViewPager of
 * MessageListFragment pages. initialize wires the tab and pager listeners first and then calls
 * getTabData. getTabData builds the fixed tab list, adds one tab and one fragment per entry in the
 * same order, styles the first tab as selected and attaches the adapter. Because tabs and
 * fragments are added in lockstep, tab index and page index always match, and both listeners rely
 * on this when they turn one into the other.
 */
package com.fenlenex.hxt.pages.index.activity;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseActivity;
import com.fenlenex.hxt.data.Resp.index.RespMessageSort;
import com.fenlenex.hxt.pages.index.adapter.PageAdapter;
import com.fenlenex.hxt.pages.index.fragment.MessageListFragment;
import com.fenlenex.hxt.utils.Util;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<RespMessageSort> sortList = new ArrayList<>();

    private RespMessageSort mRespMessageSort;

    private String[] tabStr;

    /**
     * Inflates one tab item with no parent and sets its title; the textview_bg view inside it is
     * the underline that the selection code resizes and shows or hides.
     */
    private View createTabLayoutView(String sTitle, int resIvId) {
        View v = View.inflate(mContext, R.layout.tab_item_index, null);
        TextView tvTitle = (TextView) v.findViewById(R.id.textview);
        tvTitle.setText(sTitle);

        return v;
    }

    @Override
    protected void initialize() {
        super.initialize();

        setTitleText("消息通知");
        // Selected tab: bold title with an underline sized to the text; unselected: hide underline
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab tap moves the pager, and the page listener below moves the tab on a swipe,
                // so the two stay in step in both directions.
                mViewPager.setCurrentItem(tab.getPosition());
                tab.getCustomView().findViewById(R.id.textview).setSelected(true);
                TextView tv = (TextView) tab.getCustomView().findViewById(R.id.textview);
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                TextView tv_bg = (TextView) tab.getCustomView().findViewById(R.id.textview_bg);

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv_bg.getLayoutParams();
                // The underline is sized from the character count, not the measured text width: a
                // four-character title gives 4 × 16dp = 64dp wide by 3dp high.
                lp.width = tv.getText().length() * Util.dip2px(mContext, 16f);
                lp.height = Util.dip2px(mContext, 3f);
                tv_bg.setLayoutParams(lp);
                tv_bg.setVisibility(View.VISIBLE);
                tv_bg.setAlpha(0.5f);

                tv.invalidate();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.textview).setSelected(false);
                TextView tv = (TextView) tab.getCustomView().findViewById(R.id.textview);
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                TextView tv_bg = (TextView) tab.getCustomView().findViewById(R.id.textview_bg);

                // INVISIBLE rather than GONE keeps the underline's layout space reserved while it
                // is hidden.
                tv_bg.setVisibility(View.INVISIBLE);
                tv.invalidate();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // getTabAt(i) depends on there being exactly one tab per page; a page with no
                // matching tab would make this return null.
                tabLayout.getTabAt(i).select();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        getTabData();

    }

    private void getTabData() {
        fragmentList = new ArrayList<>();
        // Two fixed entries: index 0 gets id "system" and index 1 gets id "remind", and each
        // entry's id and name are passed to its fragment.
        for (int i = 0; i < 2; i++) {
            mRespMessageSort = new RespMessageSort();
            mRespMessageSort.setName(i == 0?"系统消息":"消息提醒");
            mRespMessageSort.setId(i == 0?"system":"remind");
            sortList.add(mRespMessageSort);
        }

        tabStr = new String[sortList.size()];
        for (int i = 0; i < sortList.size(); i++) {
            tabStr[i] = sortList.get(i).getName();
            tabLayout.addTab(tabLayout.newTab().setCustomView(createTabLayoutView(sortList.get(i).getName(), 0)));
            fragmentList.add(MessageListFragment.newInstance(sortList.get(i).getId(), sortList.get(i).getName()));
        }

        // Repeats the onTabSelected styling for tab 0 so the first tab shows bold text and its
        // underline from the start, without waiting for a selection event.
        if (sortList != null && sortList.size() > 0) {
            TabLayout.Tab tab = tabLayout.getTabAt(0);
            TextView tv = (TextView) tab.getCustomView().findViewById(R.id.textview);
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            TextView tv_bg = (TextView) tab.getCustomView().findViewById(R.id.textview_bg);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv_bg.getLayoutParams();
            lp.width = tv.getText().length() * Util.dip2px(mContext, 16f);
            lp.height = Util.dip2px(mContext, 3f);
            tv_bg.setLayoutParams(lp);
            tv_bg.setVisibility(View.VISIBLE);
            tv_bg.setAlpha(0.5f);
            tv.invalidate();
        }

        mViewPager.setAdapter(new PageAdapter(getSupportFragmentManager(), fragmentList));
        // Keep every page alive off screen
        mViewPager.setOffscreenPageLimit(sortList.size());
        mViewPager.setCurrentItem(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_center;
    }

}
