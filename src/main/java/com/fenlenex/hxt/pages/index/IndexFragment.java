/*
 * Home screen fragment with a title, a weather strip and a two-tab pager of EquipListFragment
 * pages. initialize builds the pager and tabs. The three header icons are routed through
 * onViewClicked: add goes to an ARouter route after a Bluetooth check, message opens
 * MessageActivity, and scan starts a camera capture whose result onActivityResult forwards to
 * IdentifyActivity. onResume re-requests user info and weather on every resume, so both refresh
 * whenever the fragment comes back into view. The static helpers are independent of the fragment
 * state: one turns a timestamp into a weekday name, and the others style a LineChart and fill it
 * with data labelled by the seven weekdays.
 */
package com.fenlenex.hxt.pages.index;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.fenlenex.hxt.R;
import com.fenlenex.hxt.activity.IdentifyActivity;
import com.fenlenex.hxt.activity.MessageActivity;
import com.fenlenex.hxt.base.BaseFragment;
import com.fenlenex.hxt.data.network.ApiManager;
import com.fenlenex.hxt.data.network.callback.SimpleNetCallback;
import com.fenlenex.hxt.data.network.error.HttpException;
import com.fenlenex.hxt.fragment.EquipListFragment;
import com.fenlenex.hxt.pages.index.adapter.PageAdapter;
import com.fenlenex.hxt.utils.BlueToothUtils;
import com.fenlenex.hxt.utils.ToastUtils;
import com.fenlenex.hxt.value.UserInfoValue;
import com.fenlenex.hxt.value.WeatherValue;
import com.flyco.tablayout.SlidingTabLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class IndexFragment extends BaseFragment {
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_weather)
    ImageView weatherImg;
    @BindView(R.id.tv_weather)
    TextView weatherTv;
    @BindView(R.id.tv_temperature)
    TextView temperatureTv;
    @BindView(R.id.slideTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * The tab titles; the length of this array sets both the number of tabs and the number of
     * pages created in initialize.
     */
    private String[] mTitles = {"设备", "网关"};
    /**
     * Handed to PageAdapter while still empty; initialize fills it afterwards and then notifies
     * the adapter.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    protected void initialize() {
        // The adapter and the tab binding are set up before any page exists, which is why the
        // adapter is notified only after the loop below.
        viewPager.setAdapter(new PageAdapter(getChildFragmentManager(), fragmentList, mTitles));
        slidingTabLayout.setViewPager(viewPager);
        // Each tab gets an EquipListFragment built with a 1-based index, so i = 0 gives
        // getInstance(1) and i = 1 gives getInstance(2).
        for (int i = 0; i < mTitles.length; i++) {
            fragmentList.add(EquipListFragment.getInstance(i + 1));
            slidingTabLayout.addNewTab(mTitles[i]);
        }
        ((PageAdapter) viewPager.getAdapter()).notifyDataSetChanged();
    }

    @OnClick({R.id.img_scan, R.id.img_add, R.id.img_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_add:
                // If checkBlueToothEnable returns false, the user sees a toast and navigation is
                // skipped.
                if (!BlueToothUtils.getInstance(mActivity).checkBlueToothEnable()) {
                    ToastUtils.toastText("该设备不不支持蓝牙~");
                    return;
                }
                ARouter.getInstance().build("/index/AddEquipActivity").navigation();
                break;
            case R.id.img_message:
                startActivity(new Intent(mContext, MessageActivity.class));
                break;
            case R.id.img_scan:
                // Captures a single photo under request code 111, with a file-provider authority
                // built from the package name; onActivityResult matches the same 111.
                EasyPhotos.createCamera(this, false)
                        .setCount(1)
                        .setFileProviderAuthority(getActivity().getPackageName() + ".fileprovider")
                        .start(111);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just once, so the title always shows the family from the
        // latest user-info response; failures are given an empty handler.
        mNetBuilder.request(ApiManager.getInstance().userInfo(), new Consumer<UserInfoValue>() {
            @Override
            public void accept(UserInfoValue infoValue) throws Exception {
                tvTitle.setText(infoValue.getFamily());
            }
        }, new SimpleNetCallback() {
            @Override
            public void onRequestFail(HttpException e) {
            }
        });

        mNetBuilder.request(ApiManager.getInstance().weather(), new Consumer<WeatherValue>() {
            @Override
            public void accept(WeatherValue weatherValue) throws Exception {
                // A response without a result returns early and leaves the previously shown
                // weather in place.
                if (weatherValue.result == null) {
                    return;
                }
                weatherTv.setText(weatherValue.result.weather);
                temperatureTv.setText(weatherValue.result.temperature_curr);
                // The icon URL is loaded as an animated GIF via Glide, bound to the hosting
                // Activity.
                Glide.with(mActivity).asGif().load(weatherValue.result.weather_icon).into(weatherImg);
            }


        }, new SimpleNetCallback() {
            @Override
            public void onRequestFail(HttpException e) {
                // Unlike the user-info request, a weather failure falls through to the default
                // SimpleNetCallback handling.
                super.onRequestFail(e);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This acts only on the camera request (111) when it finishes with RESULT_OK; data is read
        // only in that case.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            // setCount(1) limited the capture to one photo, so element 0 is the path sent to
            // IdentifyActivity as the "path" extra.
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            startActivity(new Intent(getActivity(), IdentifyActivity.class).putExtra("path", resultPhotos.get(0).path));
        }
    }

    /**
     * The chained ternaries each overwrite str only on a match, and DAY_OF_WEEK is always one of
     * the seven constants. Exactly one name therefore wins; the empty start value is never
     * returned. The timestamp may be in seconds or milliseconds (see completMilliseconds).
     */
    public static String getWhatDay(long time) {
        Calendar c = zeroFromHour(time);
        String str = "";
        str = c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY ? "星期六" : str;
        str = c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? "星期日" : str;
        str = c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY ? "星期一" : str;
        str = c.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY ? "星期二" : str;
        str = c.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY ? "星期三" : str;
        str = c.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY ? "星期四" : str;
        str = c.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY ? "星期五" : str;
        return str;
    }

    /**
     * Normalizes the timestamp to milliseconds and truncates it to midnight in the default time
     * zone. The truncation does not change the weekday that getWhatDay reads.
     */
    private static Calendar zeroFromHour(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(completMilliseconds(timestamp));
        zeroFromHour(calendar);
        return calendar;
    }

    /**
     * Mutates the given calendar in place, clearing every field below the day.
     */
    private static void zeroFromHour(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

    }

    /**
     * A value with exactly 10 decimal digits is treated as seconds and multiplied by 1000; for
     * example, 1234567890 becomes 1234567890000. Any other length, including 13-digit millisecond
     * values, is returned unchanged.
     */
    private static long completMilliseconds(long timestamp) {
        String tempTimestamp = Long.toString(timestamp);
        if (tempTimestamp.length() == 10) {
            timestamp = timestamp * 1000;
        }
        return timestamp;
    }

    /**
     * Applies the shared style (no description, legend, scaling or right axis; white labels) and
     * returns the same chart so calls can be chained.
     */
    public static LineChart initChart(LineChart lineChart) {
        lineChart.getDescription().setEnabled(false);
        lineChart.setNoDataText("暂无数据");

        lineChart.setDrawGridBackground(false);
        lineChart.setScaleEnabled(false);
        lineChart.getAxisRight().setEnabled(false);
        lineChart.getLegend().setEnabled(false);
        lineChart.setExtraLeftOffset(-15);

        //X轴
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setTextSize(12f);
        // The colour string is ARGB, so the leading 30 is the alpha and the grid lines are
        // translucent white.
        xAxis.setGridColor(Color.parseColor("#30FFFFFF"));
        xAxis.setYOffset(-12);

        // Y轴
        YAxis yAxis = lineChart.getAxisLeft();
        yAxis.setDrawAxisLine(false);
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setDrawGridLines(false);
        yAxis.setTextColor(Color.WHITE);
        yAxis.setTextSize(12f);
        yAxis.setXOffset(30);
        yAxis.setYOffset(-3);
        // The left axis is fixed to start at 0 whatever the data holds.
        yAxis.setAxisMinimum(0f);
        lineChart.invalidate();
        return lineChart;
    }

    /**
     * When the chart already has a dataset, only its values are swapped, so the styling from the
     * first call is kept. Both the data and the chart are then notified so that ranges are
     * recomputed. Otherwise a white cubic line is created without circles, value labels or
     * highlight.
     */
    public static void setChartData(LineChart lineChart, List<Entry> entries) {
        if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {
            LineDataSet set = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            set.setValues(entries);
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            LineDataSet set = new LineDataSet(entries, "");
            set.setColor(Color.parseColor("#FFFFFF"));
            set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set.setDrawCircles(false);
            set.setDrawValues(false);
            set.setHighlightEnabled(false);

            LineData lineData = new LineData(set);
            lineChart.setData(lineData);
            lineChart.invalidate();
        }
    }

    /**
     * First installs an x-axis formatter that casts each x value to an index into the seven
     * weekday labels, then loads the entries. Entry x values must therefore lie in 0–6; x = 1
     * shows 周一, and 7 would index past the array.
     */
    public static void notifyDataSetChanged(LineChart lineChart, List<Entry> entries, int valueType) {
        lineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return xValuesProcess(valueType)[(int) value];
            }
        });
        lineChart.invalidate();
        setChartData(lineChart, entries);
    }

    /**
     * Returns the same seven labels, Sunday first, for any valueType, so index 0 maps to Sunday.
     */
    private static String[] xValuesProcess(int valueType) {
        // 周
        return new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    }
}
