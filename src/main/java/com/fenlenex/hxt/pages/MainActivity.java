/*
 * Builds the four-tab main screen. The four fragments and their titles go into a ViewPager through
 * BaseFragmentAdapter. The TabLayout is then tied to the pager, so tapping a tab and swiping a
 * page move together. The two lists must keep the same order and length.
 */
package com.fenlenex.hxt.pages;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elritra.common.ui.adapter.BaseFragmentAdapter;
import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseActivity;
import com.fenlenex.hxt.fragment.PlantsFragment;
import com.fenlenex.hxt.pages.index.IndexFragment;
import com.fenlenex.hxt.pages.mine.MineFragment;
import com.fenlenex.hxt.forum.fragment.ForumListFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/** The main screen: bottom tabs 首页 / 植物志 / 社区 / 我的 over their fragments. */
public class MainActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initialize() {
        super.initialize();
        // Tabs in order 首页 / 植物志 / 社区 / 我的, each fragment added with its title.
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        fragments.add(new IndexFragment());
        titles.add("首页");
        fragments.add(new PlantsFragment());
        titles.add("植物志");
        fragments.add(new ForumListFragment());
        titles.add("社区");
        fragments.add(new MineFragment());
        titles.add("我的");
        ViewPager viewPager = findViewById(R.id.view_pager);
        // With 4 pages, a limit of 4 covers the other three from any position, so no tab's
        // fragment is torn down when the user switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager(), fragments, titles));
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // setupWithViewPager creates one tab per adapter page and takes each tab's text from the
        // adapter's page title.
        tabLayout.setupWithViewPager(viewPager);
    }
}
