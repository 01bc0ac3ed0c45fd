/*
 * Wraps an MPAndroidChart LineChart and offers two ways to fill it. In the multi-series path,
 * callers set up axes, legend and touch handling, queue data sets with addData, and then call
 * setData to hand them to the chart. After that, refreshData or the change methods update what is
 * drawn. In the live path, one of the initLineChart overloads builds a single styled series on a
 * 0–100 left axis, and addEntry then appends points and slides the visible x range. The live path
 * keeps entryList and humValueMap in step with the chart so each x position can be given a label.
 */
package com.fenlenex.hxt.widget;

import android.graphics.Color;
import android.util.Log;

import com.fenlenex.hxt.value.HumValue;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MPLineChartManager {
    private LineChart mLineChart;
    /**
     * Only the initLineChart overloads assign this field. addEntry reads it, so one of those
     * overloads must run first.
     */
    XAxis xAxis;
    YAxis leftAxis;
    YAxis rightAxis;
    /**
     * Holds the data sets queued by addData until setData passes them to the chart. refreshData
     * later swaps in the chart's own instances at the same indices.
     */
    private List<LineDataSet> setList;
    private int time;
    /**
     * Holds the live series' entries in insertion order. Its size drives the sliding x window in
     * addEntry.
     */
    private List<Entry> entryList = new ArrayList<>();
    /**
     * Maps an entry's x value to the HumValue whose hour is shown at that x position. Lookups are
     * exact float matches against axis values.
     */
    private Map<Float, HumValue> humValueMap = new HashMap<>();

    public MPLineChartManager(LineChart lineChart) {
        mLineChart = lineChart;
        setList = new ArrayList<>();
    }


    /**
     * Hides the chart description and configures the chart's X axis, not the xAxis field. Its
     * labels read each axis value as seconds and show it as a clock time.
     */
    public void setXAxis(boolean isEnableSlide, boolean isDrawGridLine, float dashedValue, int lineColor, XAxis.XAxisPosition position, float labelRotationAngle) {
        Description description = new Description();
        description.setEnabled(false);
        mLineChart.setDescription(description);
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setEnabled(false);
        xAxis.setDrawGridLines(false);
        xAxis.enableGridDashedLine(dashedValue, dashedValue, 0);
        xAxis.setLabelCount(10);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Log.i("liangqiValue", "value---" + value);
                // Axis values are taken as seconds, and the factor 1000 turns them into the
                // milliseconds SimpleDateFormat expects. For example, 3661 becomes 3,661,000 ms,
                // which shows as 01:01:01 in UTC and is shifted by the device's time zone
                // otherwise.
                double millis = value * 1000d;
                String name = "";
                try {
                    long longValue = Math.round(millis);
                    name = new SimpleDateFormat("HH:mm:ss").format(longValue);
                    Log.i("liangqiValue", "name--" + name);
                } catch (Exception e) {
                    Log.i("liangqiValue", "exception--" + e.getMessage());
                    name = String.valueOf(value);
                }
                return name;
            }
        });
        xAxis.setDrawLabels(true);
        xAxis.setPosition(position);
        xAxis.setTextColor(lineColor);
        xAxis.setTextSize(10f);
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setLabelRotationAngle(labelRotationAngle);
    }

    /**
     * Uses only the left axis, with a fixed range of 0 to 100. A null list is accepted and leaves
     * the axis with no limit lines.
     */
    public void setYLeftAndLimit(List<LimitLine> mLimitLines, float dashedValue) {
        mLineChart.getAxisRight().setEnabled(false);
        YAxis leftYAxis = mLineChart.getAxisLeft();
        leftYAxis.setTextColor(Color.parseColor("#999999"));
        leftYAxis.setTextSize(12f);
        leftYAxis.setDrawLabels(true);
        leftYAxis.setAxisMinimum(0f);
        leftYAxis.setAxisMaximum(100f);
        // Clears earlier limit lines so that repeated calls replace them rather than pile them up.
        leftYAxis.removeAllLimitLines();
        if (mLimitLines != null) {
            for (LimitLine line : mLimitLines) {
                leftYAxis.addLimitLine(line);
            }
        }

        leftYAxis.enableGridDashedLine(dashedValue, dashedValue, 0);
        leftYAxis.setDrawZeroLine(false);
        leftYAxis.setDrawLimitLinesBehindData(false);
    }


    /**
     * Does the same for the right axis, with two differences: mLimitLines must be non-null because
     * it is iterated without a check, and the limit lines are drawn behind the data.
     */
    public void setYRightAndLimit(List<LimitLine> mLimitLines, float dashedValue) {
        mLineChart.getAxisLeft().setEnabled(false);
        YAxis rightYAxis = mLineChart.getAxisRight();
        rightYAxis.removeAllLimitLines();
        for (LimitLine line : mLimitLines) {
            rightYAxis.addLimitLine(line);
        }
        rightYAxis.enableGridDashedLine(dashedValue, dashedValue, 0);
        rightYAxis.setDrawLimitLinesBehindData(true);
    }

    public void setInteraction(boolean isTouchEnabled, boolean isDragEnabled, boolean isScaleXEnabled, boolean isScaleYEnabled, boolean isPinchZoomEnabled, boolean isDoubleTapToZoomEnabled, boolean isHighlightPerDragEnabled, boolean isDragDecelerationEnabled) {
        mLineChart.setTouchEnabled(isTouchEnabled);
        mLineChart.setDragEnabled(isDragEnabled);
        // This call clears scaling on both axes, and the X and Y calls that follow then overwrite
        // it, so those two flags decide scaling.
        mLineChart.setScaleEnabled(false);
        mLineChart.setScaleXEnabled(isScaleXEnabled);
        mLineChart.setScaleYEnabled(isScaleYEnabled);
        mLineChart.setPinchZoom(isPinchZoomEnabled);
        mLineChart.setDoubleTapToZoomEnabled(isDoubleTapToZoomEnabled);
        mLineChart.setHighlightPerDragEnabled(isHighlightPerDragEnabled);
        mLineChart.setDragDecelerationEnabled(isDragDecelerationEnabled);
        // A coefficient this close to 1 makes a fling slow down very gradually.
        mLineChart.setDragDecelerationFrictionCoef(0.99f);
    }

    /**
     * Sets the legend's position, text size and colour. The form is set to NONE, so entries show
     * their label text with no shape beside it.
     */
    public void setLegend(Legend.LegendPosition position, float textSize, int color, Legend.LegendForm form) {
        Legend legend = mLineChart.getLegend();
        legend.setPosition(position);
        legend.setTextSize(textSize);
        legend.setTextColor(color);
        legend.setForm(Legend.LegendForm.NONE);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setFormSize(8f);
        legend.setWordWrapEnabled(true);
        legend.setFormLineWidth(0);
    }

    /**
     * The animation methods below pass straight through to the chart. Durations are in
     * milliseconds.
     */
    public void animationX(int duration) {
        mLineChart.animateX(duration);
    }

    public void animationX(int duration, Easing.EasingOption type) {
        mLineChart.animateX(duration, type);
    }

    public void animationY(int duration) {
        mLineChart.animateY(duration);
    }

    public void animationY(int duration, Easing.EasingOption type) {
        mLineChart.animateY(duration, type);
    }

    public void animationXY(int durationX, int durationY) {
        mLineChart.animateXY(durationX, durationY);
    }

    public void animationXY(int durationX, int durationY, Easing.EasingOption easingX, Easing.EasingOption easingY) {
        mLineChart.animateXY(durationX, durationY, easingX, easingY);
    }

    /**
     * Builds a styled data set from values and queues it in setList; nothing is drawn until
     * setData runs. Dash length and gap both use dashedValue, and the highlight line uses hLineW
     * for both.
     */
    public void addData(ArrayList<Entry> values, float dashedValue, int color, float textSize, boolean isHighLight, float hLineW, int hColer, boolean isDrawFilled, int fillColor) {
        LineDataSet mSet = new LineDataSet(values, "");
        mSet.enableDashedLine(dashedValue, dashedValue, 0);
        mSet.setColor(color);
        mSet.setCircleColor(color);
        mSet.setLineWidth(1f);
        mSet.setCircleRadius(2f);
        mSet.setValueTextSize(textSize);
        mSet.setHighlightEnabled(isHighLight);
        mSet.enableDashedHighlightLine(hLineW, hLineW, 0);
        mSet.setHighlightLineWidth(2f);
        mSet.setHighLightColor(hColer);
        mSet.setDrawFilled(isDrawFilled);
        // On API levels below 18 the fill is black rather than fillColor.
        if (Utils.getSDKInt() >= 18) {
            mSet.setFillColor(fillColor);
        } else {
            mSet.setFillColor(Color.BLACK);
        }
        setList.add(mSet);
    }

    /**
     * Works like the shorter overload but adds a legend label, thicker lines and circles, and
     * switches for point circles and value labels.
     */
    public void addData(ArrayList<Entry> values, float dashedValue, int color, float textSize, boolean isHighLight, float hLineW, int hColer, boolean isDrawFilled, int fillColor, boolean drawValues, boolean drawCircles, String nameLabel) {
        LineDataSet mSet = new LineDataSet(values, nameLabel);
        mSet.enableDashedLine(dashedValue, dashedValue, 0);
        mSet.setColor(color);
        mSet.setCircleColor(color);
        mSet.setLineWidth(3f);
        mSet.setCircleRadius(3f);
        mSet.setValueTextSize(textSize);
        mSet.setDrawCircles(drawCircles);
        mSet.setHighlightEnabled(isHighLight);
        mSet.enableDashedHighlightLine(hLineW, hLineW, 0);
        mSet.setHighlightLineWidth(2f);
        mSet.setHighLightColor(hColer);
        mSet.setDrawFilled(isDrawFilled);
        if (Utils.getSDKInt() >= 18) {
            mSet.setFillColor(fillColor);
        } else {
            mSet.setFillColor(Color.BLACK);
        }
        mSet.setDrawValues(drawValues);
        setList.add(mSet);
    }

    /**
     * LineData takes a List<ILineDataSet>, and Java generics do not accept a List<LineDataSet> in
     * its place, so the sets are copied into a new list. Whatever data the chart held before is
     * replaced.
     */
    public void setData() {
        List<ILineDataSet> sets = new ArrayList<>();
        for (LineDataSet set : setList) {
            sets.add(set);
        }
        LineData data = new LineData(sets);
        mLineChart.setData(data);
        mLineChart.notifyDataSetChanged();
    }

    /**
     * Requires setData to have run so the chart has data, and values must hold at least
     * setList.size() lists. List i becomes the entries of data set i. Each set is first re-read
     * from the chart by index, then its values are replaced.
     */
    public void refreshData(List<ArrayList<Entry>> values) {
        Log.i("liangqi", "setListSize-->" + setList.size());
        for (int i = 0; i < setList.size(); i++) {
            setList.set(i, (LineDataSet) mLineChart.getData().getDataSetByIndex(i));
            setList.get(i).setValues(values.get(i));
        }
        LineData data = mLineChart.getData();
        // Both the data and the chart are notified so that bounds and axes are recomputed before
        // the next draw. Redrawing is left to the caller through invalidate.
        data.notifyDataChanged();
        mLineChart.notifyDataSetChanged();
    }

    public void invalidate() {
        mLineChart.invalidate();
    }


    /**
     * Each change method here requires the chart to have data and every set to be a LineDataSet.
     * It applies the flag to all sets and then redraws at once.
     */
    public void changeTheVerValue(boolean isDraw){
        for (ILineDataSet tempSet:mLineChart.getData().getDataSets()) {
            LineDataSet set = (LineDataSet) tempSet;
            set.setDrawValues(isDraw);
        }
        invalidate();
    }

    public void changeFilled(boolean isDraw){
        for (ILineDataSet tempSet:mLineChart.getData().getDataSets()) {
            LineDataSet set = (LineDataSet) tempSet;
            set.setDrawFilled(isDraw);
        }
        invalidate();
    }

    public void changeTheVerCircle(boolean isDraw){
        for (ILineDataSet tempSet:mLineChart.getData().getDataSets()) {
            LineDataSet set = (LineDataSet) tempSet;
            set.setDrawCircles(isDraw);
        }
        invalidate();
    }

    public void changeMode(LineDataSet.Mode mode){
        for (ILineDataSet tempSet:mLineChart.getData().getDataSets()) {
            LineDataSet set = (LineDataSet) tempSet;
            set.setMode(mode);
        }
        invalidate();
    }





    public void setListener(OnChartGestureListener onChartGestureListener, OnChartValueSelectedListener onChartValueSelectedListener) {
        mLineChart.setOnChartGestureListener(onChartGestureListener);
        mLineChart.setOnChartValueSelectedListener(onChartValueSelectedListener);
    }


    /**
     * Returns a set with no entries that is bound to the left axis, styled with holo blue lines
     * and fill and white values.
     */
    private LineDataSet createLineDataSet() {
        LineDataSet dataSet = new LineDataSet(null, "动态添加的数据");
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        dataSet.setColor(ColorTemplate.getHoloBlue());
        dataSet.setCircleColor(Color.WHITE);
        dataSet.setLineWidth(10f);
        dataSet.setCircleSize(5f);
        dataSet.setFillAlpha(128);
        dataSet.setFillColor(ColorTemplate.getHoloBlue());
        dataSet.setHighLightColor(Color.GREEN);
        dataSet.setValueTextColor(Color.WHITE);
        dataSet.setValueTextSize(10f);
        dataSet.setDrawValues(true);
        return dataSet;
    }


    /**
     * Starts the live series from a single point. It stores the point's label, fixes the x window
     * at 0 to 4 (five positions) and the y range at 0 to 100, styles one data set, and replaces
     * the chart's data. Must run before addEntry.
     */
    public void initLineChart(Entry entry, HumValue humValue) {
        xAxis = mLineChart.getXAxis();
        leftAxis = mLineChart.getAxisLeft();
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawTopYLabelEntry(true);
        rightAxis = mLineChart.getAxisRight();
        rightAxis.setEnabled(false);
        xAxis.setEnabled(true);
        humValueMap.put(entry.getX(),humValue);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.parseColor("#999999"));
        xAxis.setTextSize(10f);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setLabelRotationAngle(50f);
        xAxis.setLabelCount(5);
        xAxis.setSpaceMin(1);
        xAxis.setCenterAxisLabels(false);
        xAxis.setGranularityEnabled(true);
        xAxis.setSpaceMax(1);
        xAxis.setDrawGridLines(false);
        // The range 0 to 4 shows five integer positions. addEntry moves this window once there are
        // more than five entries.
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(4f);
        // Labels are looked up in humValueMap by exact x. Any axis position without a stored
        // HumValue gets an empty label, so positions between entries stay blank.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                HumValue humValue = humValueMap.get(value);
                if (humValue == null) {
                    return "";
                }
                return humValue.getHour();
            }
        });
        xAxis.setDrawLimitLinesBehindData(false);

        Description description = new Description();
        description.setEnabled(false);
        mLineChart.setDescription(description);

        // The set gets its own copy, since addEntry appends to both entryList and the set.
        entryList.add(entry);
        LineDataSet lineDataSet = new LineDataSet(new ArrayList<>(entryList), "");
        lineDataSet.setLineWidth(1f);
        LineData lineData = new LineData(lineDataSet);

        leftAxis.setAxisMaximum(100f);
        leftAxis.setAxisMinimum(0f);

        lineDataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // The pattern 0 rounds each point value to a whole number; for example, 57.6 shows
                // as 58.
                return new DecimalFormat("0").format(value);
            }
        });
        lineDataSet.setDrawValues(true);
        lineDataSet.setDrawCircles(true);
        lineDataSet.setDrawFilled(false);
        lineDataSet.setValueTextSize(12f);
        lineDataSet.setCircleColor(Color.parseColor("#1BB57F"));
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineDataSet.setLineWidth(3f);
        lineDataSet.setColor(Color.parseColor("#1BB57F"));
        lineDataSet.enableDashedLine(0f, 0f, 0);
        lineDataSet.setHighlightEnabled(true);

        mLineChart.setData(lineData);

        mLineChart.setExtraRightOffset(38f);

        setLegend(Legend.LegendPosition.ABOVE_CHART_LEFT, 10, Color.BLACK, Legend.LegendForm.CIRCLE);

        mLineChart.invalidate();
    }

    /**
     * Bulk version of the single-point initLineChart. humValues.get(i) labels entryList.get(i), so
     * humValues needs at least as many items as entryList. The entries are also added to the field
     * entryList, which addEntry uses to size its window.
     */
    public void initLineChart(List<Entry> entryList, List<HumValue> humValues) {
        xAxis = mLineChart.getXAxis();
        leftAxis = mLineChart.getAxisLeft();
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawTopYLabelEntry(true);
        rightAxis = mLineChart.getAxisRight();
        rightAxis.setEnabled(false);
        xAxis.setEnabled(true);
        for (int i=0;i<entryList.size();i++) {
            humValueMap.put(entryList.get(i).getX(),humValues.get(i));
        }
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.parseColor("#999999"));
        xAxis.setTextSize(10f);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setLabelRotationAngle(50f);
        xAxis.setLabelCount(5);
        xAxis.setSpaceMin(1);
        xAxis.setCenterAxisLabels(false);
        xAxis.setGranularityEnabled(true);
        xAxis.setSpaceMax(1);
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(4f);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                HumValue humValue = humValueMap.get(value);
                if (humValue == null) {
                    return "";
                }
                return humValue.getHour();
            }
        });
        xAxis.setDrawLimitLinesBehindData(false);

        Description description = new Description();
        description.setEnabled(false);
        mLineChart.setDescription(description);

        this.entryList.addAll(entryList);
        LineDataSet lineDataSet = new LineDataSet(entryList, "");
        lineDataSet.setLineWidth(1f);
        LineData lineData = new LineData(lineDataSet);

        leftAxis.setAxisMaximum(100f);
        leftAxis.setAxisMinimum(0f);

        lineDataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return new DecimalFormat("0").format(value);
            }
        });
        lineDataSet.setDrawValues(true);
        lineDataSet.setDrawCircles(true);
        lineDataSet.setDrawFilled(false);
        lineDataSet.setValueTextSize(12f);
        lineDataSet.setCircleColor(Color.parseColor("#1BB57F"));
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineDataSet.setLineWidth(3f);
        lineDataSet.setColor(Color.parseColor("#1BB57F"));
        lineDataSet.enableDashedLine(0f, 0f, 0);
        lineDataSet.setHighlightEnabled(true);

        mLineChart.setData(lineData);

        mLineChart.setExtraRightOffset(38f);

        setLegend(Legend.LegendPosition.ABOVE_CHART_LEFT, 10, Color.BLACK, Legend.LegendForm.CIRCLE);

        mLineChart.invalidate();
    }

    /**
     * Appends a point to data set 0 and records its label. Needs an earlier initLineChart call,
     * which creates the chart data and assigns the xAxis field.
     */
    public void addEntry(Entry entry, HumValue humValue) {
        humValueMap.put(entry.getX(),humValue);
        LineData lineData = mLineChart.getLineData();
        Log.i("liangqi333", entry.getX()+"--" + entry.getY());
        entryList.add(entry);
        lineData.addEntry(entry,0);
        // Slides the x range to the last five positions; with 7 entries the range becomes 2 to 6.
        // This lines up with the newest points when the x values run 0, 1, 2 and so on in order.
        if (entryList.size() > 5) {
            xAxis.setAxisMinimum(entryList.size() - 5);
            xAxis.setAxisMaximum(entryList.size() - 1);
        }
        // The data and the chart are both notified and then redrawn, so the new point and the new
        // range appear straight away.
        lineData.notifyDataChanged();
        mLineChart.notifyDataSetChanged();
        mLineChart.invalidate();
    }
}
