/*
 * Demonstrates a line chart through MPLineChartManager, driven by a panel of buttons.
 * initLineChart finds the chart and buttons in mView, routes every button to one click listener
 * and makes a manager for the chart. The listener dispatches on view id: the line-chart button
 * rebuilds the manager with axes, limit lines and two series, refresh swaps in two random mirrored
 * series, and the other buttons flip display flags, step through line modes and easing options, or
 * run animations. The flags and the two step counters are fields that persist between clicks.
 */
package com.fenlenex.hxt.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseFragment;
import com.fenlenex.hxt.widget.MPLineChartManager;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TextFragment extends BaseFragment {

    /*MPAndroidChart控件*/
    private LineChart chart_v_LineChart;//图表控件
    /**
     * Replaced by a fresh manager on the same chart each time the line-chart button is pressed.
     */
    private MPLineChartManager mpLineChartManager;//自己用LineChart的lib

    private View chart_btn_lc_refresh,chart_btn_lc_animationXY,chart_btn_lc_changeTheVerValue,chart_btn_lc_changeFilled,chart_btn_lc_changeTheVerCircle,chart_btn_lc_changeMode;/*画线*/
    private View chart_btn_LineChart;//画图
    private TextView chart_btn_lc_animationX;//动画
    private TextView chart_btn_lc_animationY;//动画

    @Override
    protected void initialize() {
        super.initialize();
        initLineChart();

    }

    /**
     * Must run after mView is inflated, since every view is looked up from it; the manager is
     * created last, on the chart found here.
     */
    private void initLineChart() {
        chart_btn_LineChart = mView.findViewById(R.id.chart_btn_LineChart);
        chart_v_LineChart   = (LineChart)mView.findViewById(R.id.chart_v_LineChart);

        chart_btn_lc_changeTheVerValue   = mView.findViewById(R.id.chart_btn_lc_changeTheVerValue);
        chart_btn_lc_changeFilled        = mView.findViewById(R.id.chart_btn_lc_changeFilled);
        chart_btn_lc_changeTheVerCircle  = mView.findViewById(R.id.chart_btn_lc_changeTheVerCircle);
        chart_btn_lc_changeMode          = mView.findViewById(R.id.chart_btn_lc_changeMode);
        chart_btn_lc_animationX          = (TextView)mView.findViewById(R.id.chart_btn_lc_animationX);
        chart_btn_lc_animationY          = (TextView)mView.findViewById(R.id.chart_btn_lc_animationY);
        chart_btn_lc_animationXY         = mView.findViewById(R.id.chart_btn_lc_animationXY);
        chart_btn_lc_refresh             = mView.findViewById(R.id.chart_btn_lc_refresh);
        chart_btn_lc_refresh.setOnClickListener(clickListener);
        chart_btn_lc_animationXY.setOnClickListener(clickListener);

        chart_btn_LineChart.setOnClickListener(clickListener);
        chart_btn_lc_changeTheVerValue.setOnClickListener(clickListener);
        chart_btn_lc_changeFilled.setOnClickListener(clickListener);
        chart_btn_lc_changeTheVerCircle.setOnClickListener(clickListener);
        chart_btn_lc_changeMode.setOnClickListener(clickListener);
        chart_btn_lc_animationX.setOnClickListener(clickListener);
        chart_btn_lc_animationY.setOnClickListener(clickListener);
        mpLineChartManager=new MPLineChartManager(chart_v_LineChart);
    }
    /**
     * The three flags start true, so the first click of each toggle sends false to the manager.
     */
    private boolean is_changeTheVerValue=true;//是否显示折线图中的数值
    private boolean is_changeFilled=true;//是否显示折线图中填充
    private boolean is_changeTheVerCircle=true;//是否显示折线图中的圆点
    /**
     * Runs 1 to 4 and wraps, one step per mode click.
     */
    private int state_changeMode=1;//折线模式状态
    /**
     * Runs 1 to 7 and wraps, one step per easing click.
     */
    private int state_animationY=1;//y轴动画状态

    /**
     * One listener for all buttons; the switch on view id picks the action, and an id not listed
     * does nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.chart_btn_LineChart:
                    clickLineChart();
                    break;
                case R.id.chart_btn_lc_refresh:
                    //刷新数据表
                    click_lc_Refresh();
                    break;
                case R.id.chart_btn_lc_changeTheVerValue:
                    //显示的数值
                    click_lc_changeTheVerValue();
                    break;
                case R.id.chart_btn_lc_changeFilled:
                    //填充
                    click_lc_changeFilled();
                    break;
                case R.id.chart_btn_lc_changeTheVerCircle:
                    //CircleColor
                    click_lc_changeTheVerCircle();
                    break;
                case R.id.chart_btn_lc_changeMode:
                    //直线，曲线
                    click_lc_changeMode();
                    break;
                case R.id.chart_btn_lc_animationX:
                    //x轴动画，随机时长
                    Random rand = new Random();
                    // nextInt(20) gives 0 to 19, so n is 1 to 20 and m is 1000 to 20000 in steps
                    // of 1000; a draw of 4 gives 4000.
                    int n = rand.nextInt(20)+1;
                    int m = n*1000;
                    mpLineChartManager.animationX(m);
                    // Shows the value just used on the button itself.
                    chart_btn_lc_animationX.setText("x轴动画 "+String.valueOf(m));
                    break;
                case R.id.chart_btn_lc_animationXY:
                    //xy轴动画
                    mpLineChartManager.animationXY( 3000,3000);
                    break;
                case R.id.chart_btn_lc_animationY:
                    //y轴动画
                    click_lc_AnimationY();
                    break;
            }


        }
    };
    /**
     * Builds two series over the same x values 100, 120, 130, 140 and 150 from five random values
     * in 0 to 199, then hands both to the manager and redraws.
     */
    private void click_lc_Refresh() {
        Random random = new Random();
        int n=random.nextInt(200);
        int n1=random.nextInt(200);
        int n2=random.nextInt(200);
        int n3=random.nextInt(200);
        int n4=random.nextInt(200);
        ArrayList<Entry> arrayList=new ArrayList<>();
        arrayList.add(new Entry(100, n ));
        arrayList.add(new Entry(120, n1 ));
        arrayList.add(new Entry(130, n2 ));
        arrayList.add(new Entry(140, n3 ));
        arrayList.add(new Entry(150, n4 ));
        ArrayList<Entry> arrayList1=new ArrayList<>();
        // The second series uses the same five values in reverse, so with n = 10 and n4 = 190 the
        // first starts at 10 and ends at 190 while this one starts at 190 and ends at 10.
        arrayList1.add(new Entry(100, n4 ));//100-150
        arrayList1.add(new Entry(120, n3 ));
        arrayList1.add(new Entry(130, n2 ));
        arrayList1.add(new Entry(140, n1 ));
        arrayList1.add(new Entry(150, n ));


        List<ArrayList<Entry>> lineData=new ArrayList<>();
        lineData.add(arrayList);
        lineData.add(arrayList1);
        mpLineChartManager.refreshData(lineData);
        mpLineChartManager.invalidate();
    }
    /**
     * Flips the flag and passes the new value on; the same pattern is used for fill and circles
     * below.
     */
    private void click_lc_changeTheVerValue() {
        if (is_changeTheVerValue){
            is_changeTheVerValue=false;
        }else {
            is_changeTheVerValue=true;
        }
        mpLineChartManager.changeTheVerValue(is_changeTheVerValue);
    }
    private void click_lc_changeFilled() {
        if (is_changeFilled){
            is_changeFilled=false;
        }else {
            is_changeFilled=true;
        }
        mpLineChartManager.changeFilled(is_changeFilled);
    }
    private void click_lc_changeTheVerCircle() {
        if (is_changeTheVerCircle){
            is_changeTheVerCircle=false;
        }else {
            is_changeTheVerCircle=true;
        }
        mpLineChartManager.changeTheVerCircle(is_changeTheVerCircle);
    }
    /**
     * Each click applies the mode after the current state and advances the state: 1 gives
     * CUBIC_BEZIER, 2 HORIZONTAL_BEZIER, 3 STEPPED, and 4 gives LINEAR and wraps back to 1, so the
     * first click shows CUBIC_BEZIER.
     */
    private void click_lc_changeMode() {
        if (state_changeMode==1){
            state_changeMode=2;
            mpLineChartManager.changeMode( LineDataSet.Mode.CUBIC_BEZIER );
        }else if (state_changeMode==2){
            state_changeMode=3;
            mpLineChartManager.changeMode( LineDataSet.Mode.HORIZONTAL_BEZIER );
        }else if (state_changeMode==3){
            state_changeMode=4;
            mpLineChartManager.changeMode( LineDataSet.Mode.STEPPED );
        }else if (state_changeMode==4){
            state_changeMode=1;
            mpLineChartManager.changeMode( LineDataSet.Mode.LINEAR );
        }
    }
    /**
     * Same stepping as the mode cycle over seven easing options, each run with the value 4000 and
     * written on the button; state 7 applies EaseInOutCubic and wraps to 1.
     */
    private void click_lc_AnimationY() {
        if (state_animationY==1){
            state_animationY=2;
            mpLineChartManager.animationY( 4000 ,Easing.EasingOption.EaseInBack);
            chart_btn_lc_animationY.setText("y轴动画 "+"EaseInBack");
        }else if (state_animationY==2){
            state_animationY=3;
            mpLineChartManager.animationY( 4000 ,Easing.EasingOption.EaseInBounce);
            chart_btn_lc_animationY.setText("y轴动画 "+"EaseInBounce");
        }else if (state_animationY==3){
            state_animationY=4;
            mpLineChartManager.animationY( 4000 ,Easing.EasingOption.EaseInCirc);
            chart_btn_lc_animationY.setText("y轴动画 "+"EaseInCirc");
        }else if (state_animationY==4){
            state_animationY=5;
            mpLineChartManager.animationY( 4000 ,Easing.EasingOption.EaseInCubic);
            chart_btn_lc_animationY.setText("y轴动画 "+"EaseInCubic");
        }else if (state_animationY==5){
            state_animationY=6;
            mpLineChartManager.animationY( 4000 ,Easing.EasingOption.EaseInElastic);
            chart_btn_lc_animationY.setText("y轴动画 "+"EaseInElastic");
        }else if (state_animationY==6){
            state_animationY=7;
            mpLineChartManager.animationY( 4000 ,Easing.EasingOption.EaseInExpo);
            chart_btn_lc_animationY.setText("y轴动画 "+"EaseInExpo");
        }else if (state_animationY==7){
            state_animationY=1;
            mpLineChartManager.animationY( 4000 ,Easing.EasingOption.EaseInOutCubic);
            chart_btn_lc_animationY.setText("y轴动画 "+"EaseInOutCubic");
        }





    }





    //x轴、y轴限制线(优秀、不及格)、两组数据
    private void clickLineChart() {
        // A new manager on the same chart, so this setup starts from a fresh manager rather than
        // the one made in initLineChart.
        mpLineChartManager=new MPLineChartManager(chart_v_LineChart);
        mpLineChartManager.setXAxis(true,true,
                0f,Color.parseColor("#999999"),
                XAxis.XAxisPosition.BOTTOM,10f);
        // Dashed limit line at 120 with its label at the top right; the second sits at -1000 with
        // its label at the bottom right. Both go to the left axis through setYLeftAndLimit.
        LimitLine llXAxis = new LimitLine(120f, "优秀");
        llXAxis.setLineWidth(1f);
        llXAxis.enableDashedLine(10f, 10f, 0f);
        llXAxis.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        llXAxis.setTextSize(10f);
        LimitLine llXAxis1 = new LimitLine(-1000f, "不及格");
        llXAxis1.setLineWidth(1f);
        llXAxis1.enableDashedLine(10f, 10f, 0f);
        llXAxis1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        llXAxis1.setTextSize(10f);
        List<LimitLine> limitLines=new ArrayList<>();
        limitLines.add(llXAxis);
        limitLines.add(llXAxis1);
        mpLineChartManager.setYLeftAndLimit(limitLines,10f);
        ArrayList<Entry> arrayList=new ArrayList<>();
        // 200 points with x from 0 to 1990 in steps of 10 and y drawn from 0 to 99.
        for (int i=0;i<200;i++){
            Random random = new Random(  );
            int n=random.nextInt(100);
            arrayList.add(new Entry(i*10, n ));
        }
        mpLineChartManager.addData(arrayList,0f,Color.parseColor("#00000000"),
                15f,false,5f, Color.GREEN,true,Color.parseColor("#00000000"));
        ArrayList<Entry> arrayList3=new ArrayList<>();
        // Second series of six fixed points; the last two share x 150, at y 80 and 100.
        arrayList3.add(new Entry(100,0));
        arrayList3.add(new Entry(120,20));
        arrayList3.add(new Entry(130,40));
        arrayList3.add(new Entry(140,60));
        arrayList3.add(new Entry(150,80));
        arrayList3.add(new Entry(150,100));
        mpLineChartManager.addData(arrayList3,5f,Color.parseColor("#00000000"),15f,
                false,5f,Color.parseColor("#00000000"),false,Color.parseColor("#00000000"));
        // Called after both addData calls, then interaction and legend are set and the chart is
        // redrawn last.
        mpLineChartManager.setData();
        mpLineChartManager.setInteraction(true,true,true,true,false,
                false,false,false);
        mpLineChartManager.setLegend( Legend.LegendPosition.ABOVE_CHART_LEFT, 10f, Color.BLACK, Legend.LegendForm.CIRCLE );
        mpLineChartManager.invalidate();

    }





    @Override
    protected int getLayoutId() {
        return R.layout.fragment_test;
    }
    
}
