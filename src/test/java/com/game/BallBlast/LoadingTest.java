package com.game.BallBlast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingTest {
    private int shown;

    @Test
    public void aShowWhileLoadingIsIgnoredUntilHiddenOrAViewComesUp() throws Exception {
        GameActivity activity = AppStart.openGame().get();
        Loading loading = Loading.getInstance();
        Loading.LoadingCallback count = l -> shown++;

        loading.show(count);
        loading.show(count);
        assertEquals(1, shown);
        loading.hide();
        loading.show(count);
        assertEquals(2, shown);

        // a view that comes up on the window ends the loading
        assertTrue(loading.observe());
        ((ViewGroup) activity.getWindow().getDecorView()).addView(new View(activity));
        loading.show(count);
        assertEquals(3, shown);
        loading.hide();
    }
}
