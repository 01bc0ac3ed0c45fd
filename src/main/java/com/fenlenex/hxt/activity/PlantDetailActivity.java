/*
 * Shows one plant's details. It reads the plant id from the launching intent and requests the
 * detail record through the shared network builder. On success it copies the basic and maintenance
 * texts of the response into the bound text views and sets the screen title to the plant's name. A
 * loading indicator covers the request and is closed on both outcomes. On failure a toast shows
 * the error message and the screen closes, so the views are never shown without data.
 */
package com.fenlenex.hxt.activity;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseActivity;
import com.fenlenex.hxt.data.network.ApiManager;
import com.fenlenex.hxt.data.network.callback.SimpleNetCallback;
import com.fenlenex.hxt.data.network.error.HttpException;
import com.fenlenex.hxt.utils.ToastUtils;
import com.fenlenex.hxt.value.PlantDetailValue;

import io.reactivex.functions.Consumer;

public class PlantDetailActivity extends BaseActivity {


    @BindView(R.id.img_plant)
    ImageView plantImg;
    @BindView(R.id.tv_desc)
    TextView descTv;
    @BindView(R.id.tv_size)
    TextView sizeTv;
    @BindView(R.id.tv_turang)
    TextView turangTv;
    @BindView(R.id.tv_guangzhao)
    TextView guangzhaoTv;
    @BindView(R.id.tv_jiaoshui)
    TextView jiaooshuiTv;
    @BindView(R.id.tv_shifei)
    TextView shifeiTv;
    @BindView(R.id.tv_jianzhi)
    TextView jianzhiTv;

    @BindView(R.id.tv_leixing)
    TextView leixingTv;
    @BindView(R.id.tv_yuanchandi)
    TextView yuanchandiTv;
    @BindView(R.id.tv_shengchengdi)
    TextView shengchengdiTv;
    @BindView(R.id.tv_huaqi)
    TextView huaqiTv;
    @BindView(R.id.tv_yanse)
    TextView yanseTv;

    /**
     * Id sent to the detail request; set once in initialize from the "plant_id" extra.
     */
    private int plantId;


    /**
     * 初始化数据
     */
    @Override
    protected void initialize() {
        super.initialize();
        // Falls back to 1 when the launcher supplied no "plant_id" extra, so a request is made in
        // every case.
        plantId = getIntent().getIntExtra("plant_id", 1);
        showLoading();
        mNetBuilder.request(ApiManager.getInstance().plantDetail(plantId), new Consumer<PlantDetailValue>() {
                    @Override
                    public void accept(PlantDetailValue plantDetailValue) throws Exception {
                        closeLoading();
                        // The info object and its basic and maintenance sections are dereferenced
                        // below without checks, so the response is expected to carry all three.
                        PlantDetailValue.PlantInfoValue infoValue = plantDetailValue.getInfo();
                        // The image load is skipped for a null or empty URL, which leaves whatever
                        // the layout shows in the image view.
                        if (!TextUtils.isEmpty(plantDetailValue.getImg())) {
                            Glide.with(mContext).load(plantDetailValue.getImg()).into(plantImg);
                        }
                        descTv.setText(infoValue.getBasic().getFloral_language());
                        sizeTv.setText(infoValue.getMaintenance().getSize());
                        turangTv.setText(infoValue.getMaintenance().getSoil());
                        guangzhaoTv.setText(infoValue.getMaintenance().getSunlight());
                        jiaooshuiTv.setText(infoValue.getMaintenance().getWatering());
                        shifeiTv.setText(infoValue.getMaintenance().getFertilization());
                        jianzhiTv.setText(infoValue.getMaintenance().getPruning());

                        setTitleText(plantDetailValue.getName());
                        leixingTv.setText(infoValue.getBasic().getCategory());
                        yuanchandiTv.setText(infoValue.getBasic().getOrigin());
                        shengchengdiTv.setText(infoValue.getBasic().getProduction());
                        huaqiTv.setText(infoValue.getBasic().getBlooming());
                        yanseTv.setText(infoValue.getBasic().getColor());

                    }
                }, new SimpleNetCallback() {
                    @Override
                    public void onRequestFail(HttpException e) {
                        // The screen finishes instead of staying on an empty page; the toast text
                        // comes from the error's message.
                        closeLoading();
                        ToastUtils.toastText(e.getErrMsg());
                        finish();
                    }
                }
        );
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plant_detail;
    }
}
