/*
 * Checks FirstActivity across two launches in one test, sharing one application. The first launch
 * asks for write storage and waits for its button, which then starts SpalashActivity. The second
 * launch asks for nothing, finishes at once and goes straight to SpalashActivity.
 */
package com.example.shuashuajing;

import static com.example.shuashuajing.Backend.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.example.shuashuajing.activitys.FirstActivity;
import com.example.shuashuajing.activitys.SpalashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {
    @Test
    public void firstStartAsksForStorageAndLaterStartsGoStraightToSplash() {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(first).getLastRequestedPermission().requestedPermissions);
        assertFalse(first.isFinishing());
        // click idles the looper after the tap, so the start is recorded before the check.
        click(first.findViewById(R.id.button_first));
        assertEquals(SpalashActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        FirstActivity later = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // Null means the second launch asked for no permission at all.
        assertNull(shadowOf(later).getLastRequestedPermission());
        assertTrue(later.isFinishing());
        assertEquals(SpalashActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }
}
