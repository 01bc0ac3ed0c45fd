/*
 * Hosts TextFragment in a bare FragmentActivity and presses each chart demo button. It checks the
 * LineChart's data sets, their draw flags and modes, and the labels the animation buttons take on.
 * Each press runs advance(0) so work queued by the click finishes before the assertion. A second
 * host that is only created checks that the fragment can be destroyed while it still has no view.
 */
package com.fenlenex.hxt.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.testing.AppTest;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class TextFragmentTest extends AppTest {
    @Test
    public void eachChartDemoButtonRebuildsTheChartDataOrOptions() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TextFragment fragment = new TextFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor("the fragment's view", () -> fragment.getView() != null);
        View view = fragment.getView();
        LineChart chart = view.findViewById(R.id.chart_v_LineChart);

        // The first button builds two sets, of 200 and 6 entries.
        press(view, R.id.chart_btn_LineChart);
        assertEquals(2, chart.getData().getDataSets().size());
        assertEquals(200, set(chart, 0).getEntryCount());
        assertEquals(6, set(chart, 1).getEntryCount());

        press(view, R.id.chart_btn_lc_refresh);
        // With 5 entries, index 0 of the first set pairs with index 4 of the second. The delta of
        // 0f demands exact equality.
        assertEquals(5, set(chart, 0).getEntryCount());
        // The second line mirrors the first.
        assertEquals(set(chart, 0).getEntryForIndex(0).getY(), set(chart, 1).getEntryForIndex(4).getY(), 0f);

        // One press of each toggle turns off values, fill and circles on set 1. A second press of
        // the value toggle turns values back on, as seen on set 0.
        press(view, R.id.chart_btn_lc_changeTheVerValue);
        press(view, R.id.chart_btn_lc_changeFilled);
        press(view, R.id.chart_btn_lc_changeTheVerCircle);
        assertFalse(set(chart, 1).isDrawValuesEnabled());
        assertFalse(set(chart, 1).isDrawFilledEnabled());
        assertFalse(set(chart, 1).isDrawCirclesEnabled());
        press(view, R.id.chart_btn_lc_changeTheVerValue);
        assertTrue(set(chart, 0).isDrawValuesEnabled());

        // The mode changes on each press: CUBIC_BEZIER first, then HORIZONTAL_BEZIER.
        press(view, R.id.chart_btn_lc_changeMode);
        assertEquals(LineDataSet.Mode.CUBIC_BEZIER, set(chart, 0).getMode());
        press(view, R.id.chart_btn_lc_changeMode);
        assertEquals(LineDataSet.Mode.HORIZONTAL_BEZIER, set(chart, 0).getMode());

        press(view, R.id.chart_btn_lc_animationY);
        assertEquals("y轴动画 EaseInBack", text(view, R.id.chart_btn_lc_animationY));
        press(view, R.id.chart_btn_lc_animationX);
        // The X label ends in a whole number of thousands, matched by a regex rather than a fixed
        // value.
        assertTrue(text(view, R.id.chart_btn_lc_animationX).matches("x轴动画 \\d+000"));

        // A host that finishes before the fragment's view exists destroys the fragment cleanly.
        ActivityController<FragmentActivity> early = Robolectric.buildActivity(FragmentActivity.class).create();
        TextFragment unseen = new TextFragment();
        early.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, unseen).commitNow();
        assertNull(unseen.getView());
        early.destroy();
    }

    private static void press(View root, int id) {
        // advance(0) lets the click's queued work run before the caller asserts.
        root.findViewById(id).performClick();
        advance(0);
    }

    private static LineDataSet set(LineChart chart, int index) {
        // getDataSetByIndex returns the general data set type, so it is cast to reach the
        // line-specific flags and mode.
        return (LineDataSet) chart.getData().getDataSetByIndex(index);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
