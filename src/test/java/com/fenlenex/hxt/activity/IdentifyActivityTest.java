package com.fenlenex.hxt.activity;

import static com.fenlenex.hxt.testing.Lists.count;
import static com.fenlenex.hxt.testing.Lists.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class IdentifyActivityTest extends AppTest {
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
        double previous = 1;
        for (int i = 0; i < count(results); i++) {
            assertTrue(text(results, i, R.id.tv_plant_name).length() > 0);
            String similar = text(results, i, R.id.tv_similar);
            assertTrue(similar, similar.matches("\\(相似度0\\.\\d\\d\\)"));
            double score = Double.parseDouble(similar.substring(4, 8));
            assertTrue(score <= previous);
            previous = score;
        }
        assertEquals(View.GONE, screen.findViewById(R.id.tv_no_data).getVisibility());
    }

    @Test
    public void identifyWithNoResultShowsTheEmptyView() throws IOException {
        IdentifyActivity screen = identify(new byte[0]);
        View noData = screen.findViewById(R.id.tv_no_data);
        waitFor("the empty view", () -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.recyclerView).getVisibility());
    }
}
