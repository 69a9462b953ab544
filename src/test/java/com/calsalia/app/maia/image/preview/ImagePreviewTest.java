/*
 * Opens the preview activity on three paths, starting at index 1, then checks the page indicator,
 * the download area, paging and closing. A preview callback registered on the ImageBundleContainer
 * singleton records each event as a string, so the final list shows the order in which the
 * activity reports them.
 */
package com.calsalia.app.maia.image.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calsalia.app.maia.base.biz.service.ImageService;
import com.calsalia.app.maia.image.R;
import com.calsalia.app.maia.image.store.ImageBundleContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The image preview: opens on the given page of the paths, pages, and reports the page it closes on. */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewTest {

    @Test
    public void previewShowsThePathsAndPagesThroughThem() {
        final List<String> events = new ArrayList<>();
        // Registered before the activity is built, so the onOpenPageSuccess sent during setup is
        // captured.
        ImageBundleContainer.getInstance().registerImagePreviewCallback(new ImageService.ImagePreviewCallback() {
            @Override
            public void onSelectImage(int index) {
                events.add("selected " + index);
            }

            @Override
            public void onOpenPageSuccess() {
                events.add("opened");
            }

            @Override
            public void onOpenPageFail(int exceptionCode, String exceptionDetail) {
                events.add("failed");
            }
        });
        // The paths do not have to exist: the adapter count and the indicator are checked from the
        // list alone.
        Intent intent = new Intent()
                .putStringArrayListExtra("image_preview_path_list", new ArrayList<>(Arrays.asList("/a.jpg", "/b.jpg", "/c.jpg")))
                .putExtra("image_preview_start_page_index", 1)
                .putExtra("image_preview_down_visible", "1");
        IMGPreviewActivity page = Robolectric.buildActivity(IMGPreviewActivity.class, intent).setup().get();
        ViewPager pager = page.findViewById(R.id.view_pager);
        TextView indicator = page.findViewById(R.id.pager_indicator);

        assertEquals(3, pager.getAdapter().getCount());
        // The indicator is one-based, so start index 1 shows as 2 of 3 pages.
        assertEquals("2/3", indicator.getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.fl_download).getVisibility()); // "1" hides saving
        // Paging updates the indicator but adds nothing to events.
        pager.setCurrentItem(2);
        assertEquals("3/3", indicator.getText().toString());
        page.findViewById(R.id.image_close).performClick();
        assertTrue(page.isFinishing());
        // "opened" comes from setup and "selected 2" from closing while on index 2; onSelectImage
        // receives the zero-based index.
        assertEquals(Arrays.asList("opened", "selected 2"), events);
        // the callback served this page only
        assertEquals(null, ImageBundleContainer.getInstance().getImagePreviewCallback());
    }
}
