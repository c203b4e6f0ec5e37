/*
 * Calls NetErrorHandler.handleRet directly with hand-built BaseEntity replies and a request url,
 * and checks what the user sees through Robolectric's toast and dialog shadows. One test covers a
 * ret code with no handling of its own; the other covers codes that show a dialog whose button
 * starts another screen.
 */
package com.elveto.forum.base.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import com.elveto.forum.MainTabActivity;
import com.elveto.forum.activity.My.PayMakeFriendsActivity;
import com.elveto.forum.activity.My.PersonDetailActivity;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetErrorHandlerTest {

    /**
     * Builds a reply that carries only the ret code and the text; every other field keeps the
     * default of BaseEntity.
     */
    private static BaseEntity<Object> reply(int ret, String text) {
        BaseEntity<Object> entity = new BaseEntity<>();
        entity.setRet(ret);
        entity.setText(text);
        return entity;
    }

    @Test
    public void unlistedRetIsToastedUnlessItsPathIsSilencedOrItHasNoText() {
        // Code 9 has no handler of its own; with this url nothing is toasted, and assertNull shows
        // that no toast has been shown in this test so far.
        NetErrorHandler.handleRet(reply(9, "user/share-sum"), "http://h/site/share-sum");
        assertNull(ShadowToast.getTextOfLatestToast());
        // An empty text is not toasted either, even on a url that is not silenced.
        NetErrorHandler.handleRet(reply(9, ""), "http://h/user/x");
        assertNull(ShadowToast.getTextOfLatestToast());
        // Only a non-empty text on a url that is not silenced reaches a toast, and the toast shows
        // the text unchanged.
        NetErrorHandler.handleRet(reply(9, "稍后再试"), "http://h/user/x");
        assertEquals("稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void retCodesLeadToTheirScreens() {
        // Code 1560 starts its screen from this activity, whose shadow records the intent, while
        // code 712 starts PersonDetailActivity through the application's shadow.
        MainTabActivity top = Robolectric.buildActivity(MainTabActivity.class).setup().get();

        NetErrorHandler.handleRet(reply(712, "请完善资料"), "http://h/user/x");
        Custom2btnDialog complete = (Custom2btnDialog) ShadowDialog.getLatestDialog();
        complete.getOkButton().performClick();
        assertEquals(PersonDetailActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        NetErrorHandler.handleRet(reply(1560, "开通会员后可用"), "http://h/meet/x");
        Dialog tip = ShadowDialog.getLatestDialog();
        ((AlertDialog) tip).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's action reaches the started activity only after the main looper
        // runs its queued work, so the looper is idled before the intent is read.
        ShadowLooper.idleMainLooper();
        assertEquals(PayMakeFriendsActivity.class.getName(), shadowOf(top).getNextStartedActivity().getComponent().getClassName());
    }
}
