/*
 * Provides screen handling and view lookups for the forum tests, on top of AppTest. Activities
 * built with open() are kept in a list and torn down in @After, and openForumTab() reaches the
 * post list through MainActivity. The other helpers make test pictures, upload one through the
 * app's own uploader, and read rows, texts and image resources from lists.
 */
package com.fenlenex.hxt.forum;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.forum.fragment.ForumListFragment;
import com.fenlenex.hxt.forum.value.ForumValue;
import com.fenlenex.hxt.pages.MainActivity;
import com.fenlenex.hxt.testing.AppTest;
import com.google.android.material.tabs.TabLayout;

import com.fenlenex.hxt.utils.OssUtils;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/** Shared steps of the forum tests: screens opened here are closed after each test. */
public abstract class ForumTestBase extends AppTest {
    /**
     * Filled by open() in the order the screens were built.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        // Pause, stop and destroy follow the lifecycle order, and screens are closed in the order
        // they were opened.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    protected <A extends Activity> A open(ActivityController<A> controller) {
        // Registered before setup runs, so the screen is tracked from the start.
        opened.add(controller);
        return controller.setup().get();
    }

    /** Opens MainActivity on its 社区 tab and waits for the first page of posts. */
    protected ForumListFragment openForumTab() {
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class));
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Tabs are matched by their label, not their position, so the tab order does not
            // matter here.
            if ("社区".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        // Idling the main looper lets the tab switch and its fragment work finish before the
        // fragments are listed.
        shadowOf(Looper.getMainLooper()).idle();
        ForumListFragment forum = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // If more than one fragment matches, the last one listed is taken.
            if (f instanceof ForumListFragment) forum = (ForumListFragment) f;
        }
        assertNotNull("the 社区 tab", forum);
        // A copy that is never reassigned, because the lambda below needs an effectively final
        // variable.
        ForumListFragment f = forum;
        waitFor("the first page of posts", () -> !f.mList.isEmpty());
        return f;
    }

    /** Like waitFor, letting the clock run so that animations (pull to refresh, load more) play. */
    protected static void waitAnimated(String what, java.util.function.BooleanSupplier condition) {
        waitFor(what, () -> {
            // Each check first moves the clock 50 ms, so a wait that needs an animation to end can
            // finish.
            advance(50);
            return condition.getAsBoolean();
        });
    }

    /** A real PNG file on disk. */
    protected static File pictureFile(String name, int rgb) throws Exception {
        // 40 by 30 pixels, all of the one colour given.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) for (int y = 0; y < 30; y++) image.setRGB(x, y, rgb);
        // Reusing a name overwrites the earlier file in the app's cache directory.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(image, "png", file);
        return file;
    }

    /** A picture put into the stub's object store the way the app uploads; returns its URL. */
    protected static String uploadPicture() throws Exception {
        // A one-element array, since the callback can set its element but not a local variable.
        String[] url = new String[1];
        OssUtils.getInstance(RuntimeEnvironment.getApplication()).upLoadFiles(true, new OssUtils.UploadMultiFilesCallback() {
            @Override
            public void uploadSuccess(List<String> urls) {
                url[0] = urls.get(0);
            }

            @Override
            public void uploadFailed(String msg) {
                // A failed upload fails the test instead of leaving url[0] null.
                throw new AssertionError(msg);
            }
        }, Collections.singletonList(pictureFile("shared.png", 0x48BE7F).getAbsolutePath()));
        waitFor("the upload", () -> url[0] != null);
        return url[0];
    }

    /** The row of a list at a position, scrolled into view. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Idling lets the scroll lay out the row, so its holder can be found.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Fails with the position in the message if no holder is bound at that position.
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    protected static int indexOf(List<ForumValue> posts, int id) {
        for (int i = 0; i < posts.size(); i++) if (posts.get(i).getId() == id) return i;
        // Returns -1 when no post has the id, which the tests use to check that a post is gone.
        return -1;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static int imageRes(View parent, int id) {
        Drawable d = ((ImageView) parent.findViewById(id)).getDrawable();
        // The shadow records which resource the drawable was made from, so tests compare it with
        // R.mipmap ids.
        return shadowOf(d).getCreatedFromResId();
    }
}
