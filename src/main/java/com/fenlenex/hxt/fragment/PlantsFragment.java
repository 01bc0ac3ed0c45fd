/*
 * Shows a paged plant list filtered by category, beside a list of six fixed categories, with
 * pull-to-refresh, load-more and a search entry. initialize builds the categories from three
 * parallel arrays, wires both adapters and starts the first load. A category tap sets curType and
 * calls autoRefresh, whose refresh callback calls getData(curType, 1); load-more calls getData
 * with the next page. getData stores page and curType in fields shared with those listeners. On
 * success it clears or appends to plantValueList and notifies the adapter; on failure it steps
 * page back.
 */
package com.fenlenex.hxt.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenlenex.hxt.R;
import com.fenlenex.hxt.activity.PlantDetailActivity;
import com.fenlenex.hxt.activity.PlantSearchResultActivity;
import com.fenlenex.hxt.adapter.PlantAdapter;
import com.fenlenex.hxt.adapter.PlantCategoryAdapter;
import com.fenlenex.hxt.base.BaseFragment;
import com.fenlenex.hxt.data.network.ApiManager;
import com.fenlenex.hxt.data.network.callback.SimpleNetCallback;
import com.fenlenex.hxt.data.network.error.HttpException;
import com.fenlenex.hxt.utils.ToastUtils;
import com.fenlenex.hxt.value.BasePageValue;
import com.fenlenex.hxt.value.PlantCategoryValue;
import com.fenlenex.hxt.value.PlantValue;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class PlantsFragment extends BaseFragment {

    @BindView(R.id.rc_plant)
    RecyclerView plantRc;
    @BindView(R.id.rc_category)
    RecyclerView categoryRc;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.layout_search)
    View searchLayout;

    private PlantCategoryAdapter categoryAdapter;

    private List<PlantCategoryValue> categoryList = new ArrayList<>();

    /**
     * The three arrays are read by the same index in the loop in initialize, which runs to
     * categoryType.length, so a shorter name or image array would throw there. The first type is
     * null and is passed unchanged to the request.
     */
    private String[] categoryNameArr = {"热门推荐", "绿植", "开花植物", "多肉植物", "蔬菜水果", "其他植物"};
    private String[] categoryType = {null, "绿植", "开花植物", "多肉植物", "蔬菜与水果", "其他"};
    private int[] categoryImgResourceArr = {
            R.mipmap.icon_plant_remen,
            R.mipmap.icon_plant_lvzhi,
            R.mipmap.icon_plant_kaihuazhiwu,
            R.mipmap.icon_plant_duorou,
            R.mipmap.icon_plant_shucaishuiguo,
            R.mipmap.icon_plant_qita
    };

    private PlantAdapter plantAdapter;
    private List<PlantValue> plantValueList = new ArrayList<>();

    /**
     * Page of the latest request: advanced before a load-more request and stepped back by one when
     * a request fails, unless it is 1.
     */
    private int page;
    /**
     * Category of the latest request; each response compares its own type with this to drop pages
     * of a category no longer chosen.
     */
    private String curType;

    @Override
    protected void initialize() {
        super.initialize();
        backImg.setVisibility(View.GONE);
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, PlantSearchResultActivity.class));
            }
        });
        setTitleText("植物志");

        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));

        plantRc.setLayoutManager(new LinearLayoutManager(mContext));
        categoryRc.setLayoutManager(new LinearLayoutManager(mContext));

        for (int i = 0; i < categoryType.length; i++) {
            categoryList.add(new PlantCategoryValue(categoryNameArr[i], categoryType[i], categoryImgResourceArr[i]));
        }
        // Marks the first category so the highlight matches the initial load of that category's
        // type below.
        categoryList.get(0).setSelected(true);
        categoryRc.setAdapter(categoryAdapter = new PlantCategoryAdapter(categoryList));
        categoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The next refresh replaces the list with page 1, so the view is returned to the
                // top.
                plantRc.scrollToPosition(0);
                // All flags are cleared first so only the tapped category stays highlighted.
                for (int i = 0; i < categoryList.size(); i++) {
                    categoryList.get(i).setSelected(false);
                }
                categoryList.get(position).setSelected(true);
                curType = categoryList.get(position).getType();
                categoryAdapter.notifyDataSetChanged();
                // autoRefresh ends in onRefresh, which loads page 1 of the curType set just above.
                refreshLayout.autoRefresh();

            }
        });

        plantRc.setAdapter(plantAdapter = new PlantAdapter(plantValueList));
        plantAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position indexes plantValueList, the same list the adapter shows, so it maps
                // straight to the tapped plant.
                startActivity(new Intent(mContext, PlantDetailActivity.class)
                        .putExtra("plant_id", plantValueList.get(position).getId()));
            }
        });

        // First load: the null type of the first category, page 1.
        getData(categoryList.get(0).getType(), 1);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The field is advanced before the call, so from page 2 this requests page 3, and
                // getData stores 3 again.
                getData(curType, ++page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData(curType, 1);
            }
        });
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
    }

    /**
     * Records page and type before the request so the listeners and the response handlers see the
     * latest values. The response is checked against curType, then page 1 replaces the list while
     * later pages append to it.
     */
    private void getData(String type, final int page) {
        this.page = page;
        this.curType = type;
        mNetBuilder.request(ApiManager.getInstance().getPlantList("", type, page),
                new Consumer<BasePageValue<PlantValue>>() {
                    @Override
                    public void accept(BasePageValue<PlantValue> plantValueBasePageValue) throws Exception {
                        // A page of a category the user has since left is not shown; the chosen
                        // category loads afresh.
                        if (!TextUtils.equals(type, curType)) {
                            refreshLayout.finishLoadMore(true);
                            getData(curType, 1);
                            return;
                        }
                        // Records may be null; the check below treats null and empty alike.
                        List<PlantValue> list = plantValueBasePageValue.getRecords();
                        // Cleared before the empty check, so an empty first page leaves the list
                        // blank.
                        if (page == 1) plantValueList.clear();
                        if (list != null && list.size() != 0) {
                            plantValueList.addAll(list);
                        } else {
                            if (page != 1) {
                                // An empty later page ends load-more with the no-more-data flag
                                // and returns before the refresh finish calls below.
                                refreshLayout.finishLoadMore(0, true, true);
                                plantAdapter.notifyDataSetChanged();
                                return;
                            } else {
                                ToastUtils.toastText("暂无数据");
                            }
                        }
                        // Both are finished because this one handler serves both refresh and
                        // load-more.
                        refreshLayout.finishRefresh(true);
                        refreshLayout.finishLoadMore(true);
                        plantAdapter.notifyDataSetChanged();
                    }
                }, new SimpleNetCallback() {
                    @Override
                    public void onRequestFail(HttpException e) {
                        super.onRequestFail(e);
                        ToastUtils.toastText(e.getErrMsg());
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        // Undoes the load-more step: if loading page 3 fails, page returns to 2
                        // and the next load-more asks for 3 again. The field is named through the
                        // outer class because the parameter page hides it.
                        if (PlantsFragment.this.page != 1)  PlantsFragment.this.page--;
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_plants;
    }
}
