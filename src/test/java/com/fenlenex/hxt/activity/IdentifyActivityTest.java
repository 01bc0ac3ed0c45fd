/*
 * Checks plant identification from a photo against the stub server, together with the adapter that
 * renders each result row. The identify helper signs in, writes the given bytes to a temporary
 * file, and opens IdentifyActivity with that file's path. One test binds IdentifyAdapter directly
 * inside a bare FragmentActivity to check expanding descriptions and row reuse.
 */
package com.fenlenex.hxt.activity;

import static com.fenlenex.hxt.testing.Lists.count;
import static com.fenlenex.hxt.testing.Lists.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlenex.hxt.R;
import com.fenlenex.hxt.adapter.IdentifyAdapter;
import com.fenlenex.hxt.value.IdentifyResultValue;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenlenex.hxt.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

public class IdentifyActivityTest extends AppTest {
    /**
     * The screen gets only the file path in the "path" extra. The bytes written are the photo it
     * uploads.
     */
    private static IdentifyActivity identify(byte[] photo) throws IOException {
        signIn("13900000504", "secret");
        File file = File.createTempFile("photo", ".jpg");
        Files.write(file.toPath(), photo);
        return Robolectric.buildActivity(IdentifyActivity.class, new Intent().putExtra("path", file.getPath())).setup().get();
    }

    @Test
    public void identifyUploadsThePhotoAndListsNamesWithSimilarity() throws IOException {
        IdentifyActivity screen = identify("a leaf, close up".getBytes());
        RecyclerView results = screen.findViewById(R.id.recyclerView);
        waitFor("the results", () -> count(results) > 0);
        // Starting at 1 lets the first score pass the ordering check. Each later score must be no
        // higher than the one before it, so the rows are sorted by falling similarity.
        double previous = 1;
        for (int i = 0; i < count(results); i++) {
            assertTrue(text(results, i, R.id.tv_plant_name).length() > 0);
            String similar = text(results, i, R.id.tv_similar);
            assertTrue(similar, similar.matches("\\(相似度0\\.\\d\\d\\)"));
            // Characters 4 to 7 hold the score. In "(相似度0.87)", index 0 is the bracket, indices 1
            // to 3 are the three characters, and substring(4, 8) gives "0.87".
            double score = Double.parseDouble(similar.substring(4, 8));
            assertTrue(score <= previous);
            previous = score;
        }
        assertEquals(View.GONE, screen.findViewById(R.id.tv_no_data).getVisibility());
    }

    @Test
    public void aLongDescriptionExpandsOnTheFirstTapAndARecycledRowForgetsTheLastResult() {
        // The two characters backslash and n become a newline escape inside the JSON string, so
        // after parsing the description holds six lines joined by real newlines.
        String longText = String.join("\\n", Collections.nCopies(6, "绿萝喜散射光，浇水见干见湿。"));
        // The first result has encyclopedia info with an image on the stub server, and the second
        // has none. This lets one row be bound to each in turn.
        List<IdentifyResultValue> results = new Gson().fromJson("[{\"name\":\"绿萝\",\"score\":0.9,\"baike_info\":{\"image_url\":\""
                + stub.url() + "plants/img/1.png\",\"description\":\"" + longText + "\"}},{\"name\":\"无名\",\"score\":0.1}]",
                new TypeToken<List<IdentifyResultValue>>() {
                }.getType());
        IdentifyAdapter adapter = new IdentifyAdapter(results);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The view holder is created directly with a FrameLayout from the host activity as its
        // parent, so no RecyclerView is needed.
        BaseViewHolder row = adapter.onCreateViewHolder(new FrameLayout(host), 0);
        TextView detail = row.getView(R.id.tv_plant_detail);
        adapter.onBindViewHolder(row, 0);
        // A long description starts out shortened, with the "...更多" suffix. One tap switches it to
        // the full text, which ends with "收起".
        assertTrue(detail.getText().toString().endsWith("...更多"));
        assertEquals(View.VISIBLE, row.getView(R.id.img_plant).getVisibility());
        detail.performClick();
        assertTrue(detail.getText().toString().endsWith("收起"));

        // The same row, recycled for a result with no encyclopedia info.
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.GONE, row.getView(R.id.img_plant).getVisibility());
        detail.performClick();
        assertEquals("", detail.getText().toString());
    }

    @Test
    public void identifyWithNoResultShowsTheEmptyView() throws IOException {
        // An empty photo makes the stub return no results. The screen then shows the empty view
        // instead of the list.
        IdentifyActivity screen = identify(new byte[0]);
        View noData = screen.findViewById(R.id.tv_no_data);
        waitFor("the empty view", () -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.recyclerView).getVisibility());
    }
}
