/*
 * Checks that the plant picker returns a chosen plant as its result, in two ways. First a plant is
 * tapped after filtering by category; then the picker relays a plant picked on the search screen,
 * which it starts for a result. picked() is the shared check that a screen finished with RESULT_OK
 * and a PlantValue under the "plant" extra.
 */
package com.fenlenex.hxt.activity;

import static com.fenlenex.hxt.testing.Lists.count;
import static com.fenlenex.hxt.testing.Lists.row;
import static com.fenlenex.hxt.testing.Lists.settle;
import static com.fenlenex.hxt.testing.Lists.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.testing.AppTest;
import com.fenlenex.hxt.value.PlantValue;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class PlantSelectActivityTest extends AppTest {
    /**
     * Fails unless the screen is already finishing with RESULT_OK; the cast expects the extra to
     * hold a PlantValue.
     */
    private static PlantValue picked(Activity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return (PlantValue) shadowOf(activity).getResultIntent().getSerializableExtra("plant");
    }

    @Test
    public void pickerReturnsTheTappedPlantAndPassesOnOneFoundBySearch() {
        signIn("13900000503", "secret");
        PlantSelectActivity picker = Robolectric.buildActivity(PlantSelectActivity.class).setup().get();
        RecyclerView plants = picker.findViewById(R.id.rc_plant);
        // Waiting for the first plants puts the category tap below after the first load.
        waitFor("the plants", () -> count(plants) > 0);
        // Category row 3 narrows the list to the two succulents named in the condition below.
        row(picker.findViewById(R.id.rc_category), 3).performClick();
        settle(picker.findViewById(R.id.refresh_layout), "the succulents",
                () -> count(plants) == 2 && "多肉玉露".equals(text(plants, 0, R.id.tv_plant_name)));
        // Row 1 is 仙人掌, with id 8 and a start and end of 5 and 25.
        row(plants, 1).performClick();
        PlantValue cactus = picked(picker);
        assertEquals(8, cactus.getId());
        assertEquals("仙人掌", cactus.getName());
        assertEquals(5, cactus.getStart());
        assertEquals(25, cactus.getEnd());

        PlantSelectActivity second = Robolectric.buildActivity(PlantSelectActivity.class).setup().get();
        click(second, R.id.layout_search);
        // The search is started for a result, so its answer is meant to come back to this picker.
        ShadowActivity.IntentForResult request = shadowOf(second).getNextStartedActivityForResult();
        assertEquals(PlantSearchResultActivity.class.getName(), request.intent.getComponent().getClassName());
        // Built from the picker's request intent, the search screen answers a tap by finishing
        // with the plant as its result, where opened on its own it starts the detail screen.
        PlantSearchResultActivity search = Robolectric.buildActivity(PlantSearchResultActivity.class, request.intent).setup().get();
        RecyclerView found = search.findViewById(R.id.rv_list);
        EditText key = search.findViewById(R.id.et_key);
        key.setText("茉莉");
        key.onEditorAction(EditorInfo.IME_ACTION_GO);
        SmartRefreshLayout refresh = search.findViewById(R.id.refresh_layout);
        settle(refresh, "the match", () -> count(found) == 1 && "茉莉".equals(text(found, 0, R.id.tv_plant_name)));
        row(found, 0).performClick();
        assertEquals("茉莉", picked(search).getName());
        // The search's result code and intent are handed to the picker by hand, and the picker
        // then finishes with the same plant.
        shadowOf(second).receiveResult(request.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        PlantValue jasmine = picked(second);
        // Jasmine's values as the stub holds them: id 5 and a range of 50 to 70.
        assertEquals(5, jasmine.getId());
        assertEquals(50, jasmine.getStart());
        assertEquals(70, jasmine.getEnd());
    }
}
