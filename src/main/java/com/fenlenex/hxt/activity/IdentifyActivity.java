/*
 * Shows a local image passed in the "path" extra, uploads it through OssUtils, sends the returned
 * URL to the identify endpoint and lists the results. The steps run strictly in order: loading
 * appears before the upload, lasts through the identify request, and closes only when results
 * arrive or a step fails. Any failure shows a toast and closes the screen. mList is shared with
 * the adapter, so results are appended to it and the adapter is told to redraw.
 */
package com.fenlenex.hxt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.fenlenex.hxt.R;
import com.fenlenex.hxt.adapter.IdentifyAdapter;
import com.fenlenex.hxt.base.BaseActivity;
import com.fenlenex.hxt.data.network.ApiManager;
import com.fenlenex.hxt.data.network.callback.NetCallback;
import com.fenlenex.hxt.data.network.error.HttpException;
import com.fenlenex.hxt.utils.OssUtils;
import com.fenlenex.hxt.value.IdentifyResultValue;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class IdentifyActivity extends BaseActivity {
    /**
     * mAdapter is built on mList itself, so adding to this list is how rows reach the screen.
     * Replacing the list object would leave the adapter on the old one.
     */
    private List<IdentifyResultValue>   mList   = new ArrayList<>();
    private IdentifyAdapter             mAdapter = new IdentifyAdapter(mList);
    private String path;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.recyclerView)
    RecyclerView    recyclerView;
    @BindView(R.id.tv_no_data)
    TextView noDataTv;
    @BindView(R.id.img_close)
    ImageView closeImg;
    @Override
    protected void initialize() {
        super.initialize();
        path = getIntent().getStringExtra("path");
        // Glide shows the local file as a preview while the upload runs.
        Glide.with(this).load(path).into(img);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        showLoading();
        // Upload progress is ignored; only the success and failure callbacks drive the screen.
        OssUtils.getInstance(this).uploadFile(path, true, new OssUtils.IOssCallBack() {
            @Override
            public void progress(int progress) {

            }

            @Override
            public void success(String url) {
                // The identify call can start only once the upload has yielded a URL, which is why
                // it is nested in success.
                mNetBuilder.request(ApiManager.getInstance().identify(url), new Consumer<List<IdentifyResultValue>>() {
                    @Override
                    public void accept(List<IdentifyResultValue> values) throws Exception {
                        closeLoading();
                        // A null or empty reply hides the list and shows the no-data text instead.
                        // Otherwise the results are appended and the adapter redraws.
                        if (values == null || values.size() == 0) {
                            recyclerView.setVisibility(View.GONE);
                            noDataTv.setVisibility(View.VISIBLE);
                        } else {
                            mList.addAll(values);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }, new NetCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onRequestFail(HttpException he) {
                        // Any request error shows a fixed network message rather than the server's
                        // text, and the screen closes.
                        closeLoading();
                        showToast("网络异常");
                        finish();
                    }

                    @Override
                    public void onRequestSuccess() {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }

            @Override
            public void failure(String msg) {
                closeLoading();
                showToast(msg);
                finish();
            }
        });
        // The close icon finishes the screen at any time, including while loading is shown.
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identify;
    }
}
