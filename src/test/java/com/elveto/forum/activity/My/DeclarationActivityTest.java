/*
 * Checks that the declaration editor counts characters against a limit of sixty, cuts longer input
 * down to it, and posts the text on the application bus when finished.
 */
package com.elveto.forum.activity.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elveto.forum.MyApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import event.ProfileUpdateEvent;

@RunWith(RobolectricTestRunner.class)
public class DeclarationActivityTest {
    /**
     * Reuses the name-editor test's subscriber, which keeps the last ProfileUpdateEvent the bus
     * delivers.
     */
    private final EditDatingNameActivityTest.Subscriber subscriber = new EditDatingNameActivityTest.Subscriber();

    @After
    public void unregister() {
        // Unregistering after each test keeps this subscriber from catching events of later tests.
        MyApplication.getBus().unregister(subscriber);
    }

    @Test
    public void declarationStopsAtSixtyCharactersAndIsPosted() throws Exception {
        MyApplication.getBus().register(subscriber);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeclarationActivity.class).putExtra("DECLARATION", "你好");
        DeclarationActivity screen = Robolectric.buildActivity(DeclarationActivity.class, intent).setup().get();
        // The two-character extra gives a count of 2.
        assertEquals("(2/60)", screen.tv_count.getText().toString());

        // Builds seventy copies of one character by replacing the zeros of a new char array; the
        // field keeps sixty, so the counter shows 60 of 60.
        screen.et_declaration.setText(new String(new char[70]).replace('\0', '爱'));
        assertEquals(60, screen.et_declaration.getText().length());
        assertEquals("(60/60)", screen.tv_count.getText().toString());

        // Finishing posts an event of type 10 carrying the cut sixty-character text, then closes
        // the screen.
        PersonDetailActivityTest.click(screen.rl_finish);
        ProfileUpdateEvent event = subscriber.event;
        assertEquals(10, event.getType());
        assertEquals(60, event.getContent().length());
        assertTrue(screen.isFinishing());
    }
}
