/*
 * Drives the rich-text editor screen under Robolectric and checks that toolbar popups, the
 * cursor-state callback, the link screen and the emoji panel each reach the editor's web view as
 * the expected JavaScript call. Each test starts from a freshly set-up activity whose page-load
 * callback has been fired by hand. The helper pick opens a toolbar popup and taps one choice, and
 * ran drains the main looper and returns the last script the shadow web view recorded. The shared
 * BottomNavConfig object is read to confirm that toolbar state follows both taps and the styles
 * the page reports.
 */
package com.elveto.forum.newforum.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import androidx.recyclerview.widget.RecyclerView;
import com.elveto.forum.R;
import com.elveto.forum.newforum.entity.BottomNavConfig;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ForumDetailEditActivityTest {
    private ForumDetailEditActivity screen;

    @Before
    public void open() {
        // setup() runs create, start and resume, so the bottom navigation and the editor view
        // exist before the callback below is invoked; Robolectric's shadow web view does not load
        // pages, so onPageFinished has to be called directly.
        screen = Robolectric.buildActivity(ForumDetailEditActivity.class).setup().get();
        // The editor's page has loaded: its calls now reach the page.
        shadowOf(screen.editor).getWebViewClient().onPageFinished(screen.editor, "file:///android_asset/editor.html");
    }

    /** The script the editor ran last. */
    private String ran() {
        // Draining the main looper first runs any work the tap posted, so the read sees scripts
        // queued for later as well as those evaluated at once.
        ShadowLooper.idleMainLooper();
        return shadowOf(screen.editor).getLastEvaluatedJavascript();
    }

    private static PopupWindow popup() {
        // Robolectric records popups shown in the application, so the latest one is the popup that
        // the last toolbar tap opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Opens the toolbar button's popup and taps the view id in it. */
    private void pick(View button, int id) {
        // The popup must be showing after the toolbar tap and dismissed after the choice, so a
        // choice that left it open fails here rather than at the script check.
        button.performClick();
        PopupWindow popup = popup();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(id).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void eachToolbarChoiceAppliesToTheEditor() {
        // Held once and read after the taps, so the assertions depend on the toolbar updating this
        // same instance in place.
        BottomNavConfig config = screen.bottomNav.bottomNavConfig;
        pick(screen.bottomNav.rl_style, R.id.iv_bold);
        assertEquals("javascript:RE.setBold();", ran());
        pick(screen.bottomNav.rl_style, R.id.italic);
        assertEquals("javascript:RE.setItalic();", ran());
        pick(screen.bottomNav.rl_style, R.id.iv_delete_line);
        assertEquals("javascript:RE.setStrikeThrough();", ran());
        // The style flags accumulate: picking italic and strikethrough after bold leaves bold set,
        // so all three are true together.
        assertTrue(config.isBold && config.isItlia && config.isStrikethrough);

        pick(screen.bottomNav.rl_font_size, R.id.iv_big);
        assertEquals("javascript:RE.setFontSize('4');", ran());
        pick(screen.bottomNav.rl_liebiao, R.id.iv_number_liebiao);
        assertEquals("javascript:RE.setNumbers();", ran());
        pick(screen.bottomNav.rl_align, R.id.iv_center_align);
        assertEquals("javascript:RE.setJustifyCenter();", ran());

        screen.bottomNav.rl_color.performClick();
        PopupWindow popup = popup();
        RecyclerView palette = popup.getContentView().findViewById(R.id.recyclerView);
        // A RecyclerView creates no rows until it is measured and laid out, and without this
        // findViewHolderForAdapterPosition returns null; the 1000 by 100 area is assumed wide
        // enough to hold position 4.
        palette.measure(0, 0);
        palette.layout(0, 0, 1000, 100);
        assertEquals(7, palette.getAdapter().getItemCount());
        // The fifth of the seven swatches carries '#FF3300'; tapping it both sends setTextColor
        // with that value and stores the value in config.color.
        palette.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals("javascript:RE.setTextColor('#FF3300');", ran());
        assertEquals("#FF3300", config.color);
        // After a swatch is chosen exactly one color is marked selected, so any earlier selection
        // has been cleared.
        assertEquals(1, screen.bottomNav.colors.stream().filter(c -> c.isSelect).count());
    }

    @Test
    public void theCursorsStylesReplaceTheToolbarState() {
        BottomNavConfig config = screen.bottomNav.bottomNavConfig;
        pick(screen.bottomNav.rl_style, R.id.iv_bold);
        shadowOf(screen.editor).getWebViewClient().shouldOverrideUrlLoading(screen.editor, "re-state://hi,ITALIC,JUSTIFYRIGHT");
        assertFalse(config.isBold);
        assertTrue(config.isItlia && config.isRight);
        assertEquals("#000000", config.color);
    }

    @Test
    public void aLinkEnteredOnTheLinkScreenIsInserted() {
        screen.bottomNav.rl_link.performClick();
        // The link button starts AddFormLinkActivity; Robolectric does not launch it, so its
        // recorded intent is used to build that screen here.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        AddFormLinkActivity link = Robolectric.buildActivity(AddFormLinkActivity.class, intent).setup().get();
        ((EditText) link.findViewById(R.id.et_url)).setText("https://example.org");
        ((EditText) link.findViewById(R.id.et_introduce)).setText("例子");
        // Confirming finishes the link screen, and the URL and description reach the editor as one
        // insertLink call, in that order.
        link.findViewById(R.id.btn_confirm).performClick();
        assertTrue(link.isFinishing());
        assertEquals("javascript:RE.insertLink('https://example.org', '例子');", ran());
    }

    @Test
    public void theEmojiPanelInsertsAndDeletesEmojiAndHides() {
        View panel = screen.bottomNav.expressionView;
        // The panel starts hidden; the emoji button toggles it, which the final tap below checks.
        assertEquals(View.GONE, panel.getVisibility());
        screen.findViewById(R.id.tv_emoji).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        RecyclerView emojis = screen.bottomNav.expressionView.recyclerView;
        emojis.measure(0, 0);
        emojis.layout(0, 0, 1000, 400);
        // Position 0 inserts an img tag that points at an emoji drawable and carries an alt text;
        // only the prefix is compared, so any attributes after alt are not checked.
        emojis.findViewHolderForAdapterPosition(0).itemView.performClick();
        String inserted = ran();
        assertTrue(inserted, inserted.startsWith("javascript:RE.insertHTML('<img src=\"file:///android_res/drawable/emoji_smile.png\" alt=\"[微笑]\""));
        // The last position of the emoji grid acts as a delete key and sends an execCommand delete
        // instead of an image.
        emojis.findViewHolderForAdapterPosition(emojis.getAdapter().getItemCount() - 1).itemView.performClick();
        assertTrue(ran().contains("document.execCommand('delete'"));
        screen.findViewById(R.id.tv_emoji).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }
}
