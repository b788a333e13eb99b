/*
 * Launches MainActivity under Robolectric and reads what it hands to the analytics and social
 * stubs. The first test checks the comment button's label, the analytics key, and that resume and
 * pause each reach StatService with the screen's class name. The second test checks that the
 * comment button adds a RelativeLayout holding an ActionBarView on top of the content frame.
 */
package com.garrino.chess2.yyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.umeng.socialize.view.ActionBarView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherShowsItsButtonsAndReportsItsSession() {
        // sessionCalls is a static list that lives across tests, so it is emptied first; otherwise
        // calls from earlier launches would come before the expected string.
        StatService.sessionCalls.clear();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Button comment = activity.findViewById(R.id.button_comment);
        assertEquals("评论", comment.getText().toString());
        assertEquals("chess2-yyh", StatService.appKey);

        // setup() already drove the activity through resume, so pausing adds the second entry;
        // comparing the whole string also fixes the order, resume before pause.
        controller.pause();
        assertEquals("[onResume MainActivity, onPause MainActivity]", StatService.sessionCalls.toString());
    }

    @Test
    public void commentButtonPutsTheBarOverTheContent() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FrameLayout content = activity.findViewById(android.R.id.content);
        // The child count taken before the click marks where the overlay must land, since it is
        // appended at index before.
        int before = content.getChildCount();

        activity.findViewById(R.id.button_comment).performClick();

        assertEquals(before + 1, content.getChildCount());
        ViewGroup overlay = (ViewGroup) content.getChildAt(before);
        assertTrue(overlay instanceof RelativeLayout);
        assertTrue(overlay.getChildAt(0) instanceof ActionBarView);
    }
}
