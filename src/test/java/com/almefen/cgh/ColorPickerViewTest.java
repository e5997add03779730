/*
 * Robolectric tests of ColorPickerView with native graphics, so the colours it reports come from
 * the gradient it actually draws. show registers a listener that records start, stop and each
 * reported colour into events, then measures, lays out and draws the view at an exact size. drag
 * sends a down, a move and an up, and the tests compare the recorded events and the view's colour
 * across horizontal and vertical bars, touches outside the bar and a parcel round trip.
 */
package com.almefen.cgh;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.*;
import android.graphics.*;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.MotionEvent;
import com.almefen.cgh.doc.ColorPickerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorPickerViewTest {
    private final List<Object> events = new ArrayList<>();

    /**
     * Calling this again on a view already shown replaces its listener and lays it out at the new
     * size.
     */
    private ColorPickerView show(ColorPickerView v, int w, int h) {
        v.setOnColorPickerChangeListener(new ColorPickerView.OnColorPickerChangeListener() {
            public void onColorChanged(ColorPickerView p, int c) { events.add(c); }
            public void onStartTracking(ColorPickerView p) { events.add("start"); }
            public void onStopTracking(ColorPickerView p) { events.add("stop"); }
        });
        v.measure(makeMeasureSpec(w, EXACTLY), makeMeasureSpec(h, EXACTLY));
        v.layout(0, 0, w, h);
        v.draw(new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)));
        return v;
    }

    // Down at from, then move and up at to, on the bar's centre line.
    private static void drag(ColorPickerView v, boolean vertical, float from, float to) {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            float at = i == 0 ? from : to;
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i],
                    vertical ? v.getWidth() / 2f : at, vertical ? at : v.getHeight() / 2f, 0));
        }
    }

    private void assertPicked(ColorPickerView v, int later) {
        // events.get(1) is the colour at the touch-down point, 25 px in: near black, with red,
        // green and blue summing to less than 16.
        int first = (Integer) events.get(1);
        assertTrue(Color.red(first) + Color.green(first) + Color.blue(first) < 16);
        assertTrue(Color.red(later) == 0 && Color.green(later) == 255);
        // For a drag that starts and ends inside the bar the order is start, the down colour, the
        // move colour, stop, and then the up colour again.
        assertEquals(Arrays.asList("start", first, later, "stop", later), events);
        assertEquals(later, v.getColor());
    }

    @Test
    public void dragAlongBarReportsColourUnderIndicator() {
        ColorPickerView v = show(new ColorPickerView(RuntimeEnvironment.getApplication()), 420, 70);
        int centre = v.getColor();
        drag(v, false, 25, 210);
        // The colour read before any touch equals the one picked at 210, the middle of 420, so the
        // indicator starts at the centre.
        assertPicked(v, centre);
    }

    @Test
    public void touchOutsideBarMovesNothingAndXmlKeepsDefaults() {
        ColorPickerView v = new ColorPickerView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        // Both specs 0 are UNSPECIFIED, so the view falls back to its default size of 420 by 70.
        v.measure(0, 0);
        assertEquals(420, v.getMeasuredWidth());
        assertEquals(70, v.getMeasuredHeight());
        assertEquals(Color.WHITE, v.getIndicatorColor());
        int centre = show(v, 420, 70).getColor();
        // Presses at x 10 and x 400 lie outside the bar, so neither drag reports anything or moves
        // the indicator.
        drag(v, false, 10, 20);
        drag(v, false, 400, 410);
        assertTrue(events.isEmpty());
        assertEquals(centre, v.getColor());
    }

    @Test
    public void verticalBarPicksAlongItsHeight() {
        ColorPickerView v = show(new ColorPickerView(RuntimeEnvironment.getApplication()), 420, 70);
        v.setOrientation(ColorPickerView.Orientation.VERTICAL);
        // Shown again at 70 by 420 after switching to vertical, so touches run along y.
        show(v, 70, 420);
        drag(v, true, 10, 20);
        assertTrue(events.isEmpty());
        drag(v, true, 25, 210);
        // No colour was read before this drag, so the move colour, events.get(2), is the one
        // checked.
        assertPicked(v, (Integer) events.get(2));
    }

    @Test
    public void barEndsInTheLastDefaultColour() {
        ColorPickerView v = show(new ColorPickerView(RuntimeEnvironment.getApplication()), 420, 70);
        // A touch at 390 is still inside the bar and picks a red near its end: red above 240,
        // green plus blue below 32.
        drag(v, false, 390, 390);
        int end = v.getColor();
        assertTrue(Integer.toHexString(end), Color.red(end) > 240 && Color.green(end) + Color.blue(end) < 32);
        events.clear();
        drag(v, false, 210, 410);
        // Down at 210 and up at 410, past the end: tracking still stops, and stop is the last
        // event, with no colour reported after it.
        assertEquals("stop", events.get(events.size() - 1));
    }

    @Test
    public void savedStateSurvivesAParcel() {
        ColorPickerView v = show(new ColorPickerView(RuntimeEnvironment.getApplication()), 420, 70);
        drag(v, false, 100, 100);
        SparseArray<Parcelable> saved = new SparseArray<>();
        // Hierarchy state is keyed by view id, so the saved view and the restored one both get id
        // 1.
        v.setId(1);
        v.saveHierarchyState(saved);
        Parcel parcel = Parcel.obtain();
        parcel.writeSparseArray(saved);
        parcel.setDataPosition(0);
        ColorPickerView restored = new ColorPickerView(RuntimeEnvironment.getApplication());
        restored.setId(1);
        restored.restoreHierarchyState(parcel.readSparseArray(getClass().getClassLoader()));
        assertEquals(v.getColor(), show(restored, 420, 70).getColor());
        // A fresh view's colour differs, so the match above comes from the restored state and not
        // from the default.
        assertNotEquals(show(new ColorPickerView(RuntimeEnvironment.getApplication()), 420, 70).getColor(), v.getColor());
    }
}
