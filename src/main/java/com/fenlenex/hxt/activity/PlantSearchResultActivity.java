/*
 * Searches plants by keyword and lists the paged results. A GO action on the keyboard stores the
 * trimmed text in keywords and restarts the list refresh. onLoad then sends that field with the
 * requested page number and hands the records or the error to the paging helpers inherited from
 * the list base class. Tapping a result either returns the plant to the caller when the screen was
 * launched with isSelect, or opens its detail screen.
 */
package com.fenlenex.hxt.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenlenex.hxt.R;
import com.fenlenex.hxt.adapter.PlantAdapter;
import com.fenlenex.hxt.base.BaseListActivity;
import com.fenlenex.hxt.data.network.ApiManager;
import com.fenlenex.hxt.data.network.callback.SimpleNetCallback;
import com.fenlenex.hxt.data.network.error.HttpException;
import com.fenlenex.hxt.value.BasePageValue;
import com.fenlenex.hxt.value.PlantValue;

import io.reactivex.functions.Consumer;

public class PlantSearchResultActivity extends BaseListActivity<PlantValue> {
    @BindView(R.id.et_key)
    EditText searchEt;
    private String keywords;
    /**
     * Read from the "isSelect" extra, which defaults to false; switches item taps between
     * returning a result and opening the details.
     */
    private boolean isSelect;

    @Override
    protected void initialize() {
        super.initialize();
        isSelect = getIntent().getBooleanExtra("isSelect", false);
        setTitleText("搜索");
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    keywords = searchEt.getText().toString().trim();
                    // Whitespace-only input trims to empty and only shows a prompt; no request is
                    // sent.
                    if (keywords.length() == 0) {
                        showToast("请输入搜索内容");
                    } else {
                        mRefreshLayout.autoRefresh();
                    }
                    // GO is consumed whether or not a search started; other editor actions return
                    // false and keep their default handling.
                    return true;
                }
                return false;
            }
        });
        // This first refresh runs before any GO action, while keywords has not been assigned yet.
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setEnableLoadMore(true);

    }

    @Override
    protected void initRecyclerView() {
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        PlantAdapter plantAdapter = new PlantAdapter(mList);
        plantAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (isSelect) {
                    // The plant goes back under the "plant" extra, which PlantSelectActivity
                    // forwards to its own caller when it arrives with request code 111.
                    setResult(RESULT_OK, new Intent().putExtra("plant", mList.get(position)));
                    finish();
                } else {
                    startActivity(new Intent(mContext, PlantDetailActivity.class).putExtra("plant_id", mList.get(position).getId()));
                }
            }
        });
        return plantAdapter;
    }

    @Override
    public void onLoad(int page) {
        super.onLoad(page);
        // Keywords are sent with an empty category type here; PlantSelectActivity's category
        // listing does the opposite and sends a type with empty keywords.
        mNetBuilder.request(ApiManager.getInstance().getPlantList(keywords, "", page), new Consumer<BasePageValue<PlantValue>>() {
                    @Override
                    public void accept(BasePageValue<PlantValue> plantValueBasePageValue) throws Exception {
                        handlePageSuccess(page, plantValueBasePageValue.getRecords());
                    }
                },
                new SimpleNetCallback() {
                    @Override
                    public void onRequestFail(HttpException e) {
                        super.onRequestFail(e);
                        handlePageError(page, e.getErrMsg());
                    }
                }
        );
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plant_search;
    }
}
