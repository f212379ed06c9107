/*
 * Checks ProbNotice in an opened game, where its icon sits in a container added to the decor view.
 * A tap on the icon opens or closes a scroll box holding the notice text. A drag moves the icon by
 * the pointer's offset, and a release snaps it to the nearer side edge.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ProbNoticeTest {

    @Test
    public void tapOpensAndClosesTheInfoBox() throws Exception {
        GameActivity activity = AppStart.openGame().get();
        ProbNotice notice = new ProbNotice(activity, "odds: 1%");
        notice.show();
        // The notice's view steps run later on the main looper, so the test idles 500 ms before
        // looking at the views.
        idle();
        ImageView icon = ProbNotice.getIconView(notice);
        ScrollView box = ProbNotice.getScrollView(notice);
        assertSame(activity.getWindow().getDecorView(), icon.getParent().getParent());

        touch(icon, MotionEvent.ACTION_DOWN, 10, 400);
        // A down and an up at the same point count as a tap, which opens the box; its first child
        // shows the text.
        touch(icon, MotionEvent.ACTION_UP, 10, 400);
        idle();
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals("odds: 1%", ((TextView) box.getChildAt(0)).getText().toString());

        icon.performClick();
        idle();
        assertEquals(View.GONE, box.getVisibility());

        notice.hide();
        idle();
        // After hide the container is off the decor view, so the icon's grandparent is gone.
        assertNull(icon.getParent().getParent());
    }

    @Test
    public void dragMovesTheIconAndReleaseSnapsToTheNearerSide() throws Exception {
        ProbNotice notice = new ProbNotice(AppStart.openGame().get(), "odds");
        notice.show();
        idle();
        ImageView icon = ProbNotice.getIconView(notice);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) icon.getLayoutParams();
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        int top = params.topMargin;

        touch(icon, MotionEvent.ACTION_DOWN, 10, 400);
        touch(icon, MotionEvent.ACTION_MOVE, 10 + width * 3 / 4, 380);
        // The move adds its offset to the margins. X went right by three quarters of the width
        // from a left margin of 0, and y went up 20 pixels.
        assertEquals(width * 3 / 4, params.leftMargin);
        assertEquals(top - 20, params.topMargin);
        touch(icon, MotionEvent.ACTION_UP, 10 + width * 3 / 4, 380);
        // Released right of the middle, the icon snaps to the right edge: its left margin becomes
        // the width less the icon's own width.
        assertEquals(width - icon.getWidth(), params.leftMargin);

        touch(icon, MotionEvent.ACTION_DOWN, width - 10, 380);
        touch(icon, MotionEvent.ACTION_MOVE, width / 3, 380);
        touch(icon, MotionEvent.ACTION_UP, width / 3, 380);
        // Dragged back to a third of the width, left of the middle, the icon snaps to 0, and the
        // drag did not open the box.
        assertEquals(0, params.leftMargin);
        assertEquals(View.GONE, ProbNotice.getScrollView(notice).getVisibility());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
    }
}
