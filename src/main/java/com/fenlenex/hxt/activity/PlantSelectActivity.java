/*
 * Lets the user pick a plant, either from a category list with paged plant results or through the
 * search screen, and returns the choice as the "plant" extra with RESULT_OK. Category taps set
 * curType and trigger a refresh. Refresh and load-more both go through getData, which stores page
 * and curType before the request and merges each response page into plantValueList. A pick made on
 * the search screen comes back through onActivityResult and is passed straight on to this screen's
 * caller.
 */
package com.fenlenex.hxt.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenlenex.hxt.R;
import com.fenlenex.hxt.adapter.PlantAdapter;
import com.fenlenex.hxt.adapter.PlantCategoryAdapter;
import com.fenlenex.hxt.base.BaseActivity;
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

/**
 * 植物志主页
 */
public class PlantSelectActivity extends BaseActivity {
    @BindView(R.id.rc_plant)
    RecyclerView plantRc;

    @BindView(R.id.rc_category)
    RecyclerView categoryRc;

    private List<PlantCategoryValue> categoryList = new ArrayList<>();

    /**
     * The three category arrays are parallel by index and each must have at least as many entries
     * as categoryType, since the setup loop runs over its length. A display name and the type sent
     * to the server need not be the same text.
     */
    private String[] categoryNameArr = new String[]{"热门推荐", "绿植", "开花植物", "多肉植物", "蔬菜水果", "其他植物"};
    /**
     * Index 0 holds a null type, and that null is what the first category sends, including on the
     * initial load.
     */
    private String[] categoryType = new String[]{null, "绿植", "开花植物", "多肉植物", "蔬菜与水果", "其他"};
    private int[] categoryImgResourceArr = new int[]{R.mipmap.icon_plant_remen, R.mipmap.icon_plant_lvzhi,
            R.mipmap.icon_plant_kaihuazhiwu, R.mipmap.icon_plant_duorou,
            R.mipmap.icon_plant_shucaishuiguo, R.mipmap.icon_plant_qita};

    private PlantCategoryAdapter categoryAdapter;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Last page requested; getData sets it, onLoadMore increments it before requesting, and the
     * error callback rolls it back.
     */
    private int page;
    private String curType;
    private PlantAdapter plantAdapter;
    private List<PlantValue> plantValueList = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 111 matches the search launch below, so only a successful pick from search is forwarded;
        // a cancelled search leaves this screen open.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @BindView(R.id.layout_search)
    View searchLayout;

    /**
     * 初始化数据
     */
    @Override
    protected void initialize() {
        super.initialize();
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mContext, PlantSearchResultActivity.class).putExtra("isSelect",true), 111);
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
        categoryList.get(0).setSelected(true);
        categoryAdapter = new PlantCategoryAdapter(categoryList);
        categoryRc.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                plantRc.scrollToPosition(0);
                // Selection is exclusive: every flag is cleared before the tapped one is set, then
                // the adapter redraws all rows.
                for (int i = 0; i < categoryList.size(); i++) {
                    categoryList.get(i).setSelected(false);
                }
                categoryList.get(position).setSelected(true);
                curType = categoryList.get(position).getType();
                categoryAdapter.notifyDataSetChanged();
                // The refresh listener reloads page 1 with the curType just stored.
                refreshLayout.autoRefresh();
            }
        });
        plantAdapter = new PlantAdapter(plantValueList);
        plantRc.setAdapter(plantAdapter);

        plantAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                setResult(RESULT_OK,new Intent().putExtra("plant",plantValueList.get(position)));
                finish();
            }
        });
        // The first page is fetched directly rather than through the refresh layout, using the
        // null type of the first category.
        getData(categoryList.get(0).getType(), 1);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Pre-increment: with page at 2 this requests page 3 and page becomes 3; a failure
                // brings it back to 2.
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

    private void getData(String type, int newPage) {
        // Both fields are written before the request, so a later load-more continues this type
        // from this page.
        page = newPage;
        curType = type;
        mNetBuilder.request(ApiManager.getInstance().getPlantList("", type, newPage),
                new Consumer<BasePageValue<PlantValue>>() {
                    @Override
                    public void accept(BasePageValue<PlantValue> plantValueBasePageValue) throws Exception {
                        List<PlantValue> plantList = plantValueBasePageValue.getRecords();
                        // Page 1 replaces the list; later pages append to it.
                        if (newPage == 1) {
                            plantValueList.clear();
                        }
                        if (plantList != null && plantList.size() != 0) {
                            plantValueList.addAll(plantList);
                        } else if (newPage != 1) {
                            refreshLayout.finishLoadMore(0, true, true);
                            plantAdapter.notifyDataSetChanged();
                            return;
                        } else {
                            // An empty first page leaves the cleared list empty but still finishes
                            // the refresh below.
                            ToastUtils.toastText("暂无数据");
                        }
                        // Both finish calls run for either kind of load, since the callback does
                        // not track which one is active.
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
                        // Page 1 is never rolled back, so a failed refresh retries page 1 and a
                        // failed load-more retries the same page on the next attempt.
                        if (page != 1) page--;
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_plants;
    }
}
