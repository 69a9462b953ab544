/*
 * Exercises TagFlowLayout with fixed-size tag views. The tests check how the tags wrap into lines
 * inside a 250-pixel width and how the line limit collapses the lines beyond it. They also check
 * how a data refresh rebuilds the children, and how clicks report positions while selection is
 * capped by the maximum count. Each test gets a fresh activity and layout from setUp.
 */
package com.selvevio.uicomp.widget.flowlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Tags flow into lines, the line limit hides the rest, and clicks reach the listener. */
@RunWith(RobolectricTestRunner.class)
public class TagFlowLayoutTest {

    private Activity activity;
    private TagFlowLayout layout;

    /** Tags 100 px wide and 40 px high. */
    private TagAdapter<String> adapter(List<String> tags) {
        // Every tag view is 100 by 40 with zero margins, whatever the item, so positions follow
        // from the count alone: two tags fit in 250 pixels, and a third would need 300.
        return new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View v = new View(activity);
                v.setLayoutParams(new ViewGroup.MarginLayoutParams(100, 40));
                return v;
            }
        };
    }

    private void measure() {
        // Width is exact at 250 and height unspecified, so the layout picks its own height from
        // its lines; the layout call then places the children so getLeft and getTop hold values.
        layout.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 250, layout.getMeasuredHeight());
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new TagFlowLayout(activity);
    }

    @Test
    public void tagsWrapIntoLinesAndTheLineLimitHidesTheRest() {
        List<String> tags = new ArrayList<>(Arrays.asList("a", "b", "c", "d", "e"));
        TagAdapter<String> adapter = adapter(tags);
        layout.setAdapter(adapter);
        final int[] afterMeasure = {0};
        // The after-measure callback is counted to check that measuring fires it.
        layout.setOnDoSomethingAfterMeasure(() -> afterMeasure[0]++);
        measure();
        // Five tags at two per line make lines of 2, 2 and 1, so the height is 3 × 40 = 120, the
        // second tag starts at x 100, and the third and fifth start on rows at 40 and 80.
        assertEquals(3, layout.getLineCount());
        assertEquals(120, layout.getMeasuredHeight());
        assertEquals(100, layout.getChildAt(1).getLeft());
        assertEquals(40, layout.getChildAt(2).getTop());
        assertEquals(80, layout.getChildAt(4).getTop());
        assertTrue(afterMeasure[0] > 0);

        layout.setMaxLine(1);
        layout.setShowLine(1);
        measure();
        // The line count still covers all three lines while only one shows; the layout is 40 high,
        // and the third tag, on the second line, gets zero height.
        assertEquals(3, layout.getLineCount());
        assertEquals(40, layout.getMeasuredHeight());
        assertEquals(0, layout.getChildAt(2).getHeight());

        // refreshData replaces the items, and the next measure rebuilds the children from the
        // single new item.
        adapter.refreshData(new ArrayList<>(Arrays.asList("x")));
        measure();
        assertEquals(1, layout.getChildCount());
        assertEquals(1, layout.getLineCount());
    }

    @Test
    public void clicksReachTheListenerAndSelectionKeepsToTheCount() {
        layout.setAdapter(adapter(new ArrayList<>(Arrays.asList("a", "b", "c"))));
        List<Integer> clicked = new ArrayList<>();
        layout.setOnTagClickListener((view, position, parent) -> clicked.add(position));
        // With at most one selected, clicking tag 2 moves the selection off tag 0, and clicking
        // tag 2 again clears it; the listener hears the position of each click.
        layout.setMaxSelectCount(1);
        layout.getChildAt(0).performClick();
        layout.getChildAt(2).performClick();
        assertEquals(Arrays.asList(0, 2), clicked);
        assertFalse(layout.getChildAt(0).isSelected());
        assertTrue(layout.getChildAt(2).isSelected());
        layout.getChildAt(2).performClick();
        assertFalse(layout.getChildAt(2).isSelected());
    }
}
