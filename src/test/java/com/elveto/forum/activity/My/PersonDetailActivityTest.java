/*
 * Robolectric tests of the personal-details screen, checked against the JSON state held by
 * ServerRule's server. Before each test, user 1 is signed in, and after it the user is cleared.
 * Each test opens PersonDetailActivity through open, which waits until the username and the auth
 * rows have loaded. It then drives clicks, dialogs and started activities, checking both the
 * screen's text and what the server state recorded. Clicks on ButterKnife-bound views go through
 * click so the shared debounce flag cannot swallow them.
 */
package com.elveto.forum.activity.My;

import static com.elveto.forum.ServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.elveto.forum.R;
import com.elveto.forum.ServerRule;
import com.elveto.forum.activity.Chat.ChatFriendActivity;
import com.elveto.forum.activity.photo.refactor.NewPhotoActivity;
import com.elveto.forum.wedgit.GenderSelectDialog;
import com.wangjing.dbhelper.model.UserDataEntity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import account.UserManager;
import appinfo.StorageConfig;
import butterknife.internal.DebouncingOnClickListener;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonDetailActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Before
    public void signIn() {
        // Storage paths are set up before the user is saved. Saving user 1 with a token makes
        // every screen in these tests load as alice.
        StorageConfig.initPaths();
        UserDataEntity user = new UserDataEntity();
        user.setUser_id(1);
        user.setToken("token-alice");
        userstore.UserDataStore.getInstance().saveUser(user);
    }

    @After
    public void signOut() {
        // Clearing the user here means no test inherits the previous test's sign-in.
        UserManager.getInstance().clearUser();
    }

    /** ButterKnife's debouncing re-enables clicks on the looper of the first test that clicked. */
    static void click(View view) throws Exception {
        // The enabled flag is static, so it is shared by every listener and every test. Forcing it
        // back to true through reflection before each click lets performClick reach the bound
        // listener even when an earlier click left the flag false.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        view.performClick();
    }

    private JSONObject alice() {
        // This is the server's record for user 1. Tests put fields on it before opening a screen
        // and read it back after the screen saves.
        return serverRule.server.user(1);
    }

    private static PersonDetailActivity open(int detail) throws Exception {
        // The detail extra is passed as given; the tests use 0 and -1. Waiting for both the
        // username and at least one auth row keeps assertions from running against a half-loaded
        // screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonDetailActivity.class).putExtra("detail", detail);
        PersonDetailActivity screen = Robolectric.buildActivity(PersonDetailActivity.class, intent).setup().get();
        waitUntil(() -> screen.tv_username.getText().toString().equals("alice") && screen.ll_auth_list.getChildCount() > 0);
        return screen;
    }

    @Test
    public void showsTheProfileWithItsCompletionAndAuthRows() throws Exception {
        // These are set before open so that the first load of the screen already carries them.
        alice().put("sign", "你好");
        alice().put("phone", "13800000001");
        PersonDetailActivity screen = open(0);
        // With this profile, the completion value the screen shows is 40.
        assertEquals("40", screen.tv_percent.getText().toString());
        assertEquals("你好", screen.tv_signature.getText().toString());
        // The phone number is shown with its middle four digits masked: 13800000001 becomes
        // 138****0001.
        assertEquals("138****0001", screen.tvPhoneNum.getText().toString());
        assertEquals("未认证", screen.tvAuth.getText().toString());
        assertEquals(View.VISIBLE, screen.btn_next.getVisibility());
        assertEquals("完善资料，遇见有缘人", screen.btn_next.getText().toString());
    }

    @Test
    public void genderAndBirthdayAreSavedAndShownOnReopening() throws Exception {
        PersonDetailActivity screen = open(0);
        click(screen.findViewById(R.id.gender_view));
        GenderSelectDialog genders = (GenderSelectDialog) ShadowDialog.getLatestDialog();
        genders.getFemaleButton().performClick();
        // Both the server record and the screen's label are awaited, since saving and redrawing
        // happen after the dialog click returns.
        waitUntil(() -> alice().getIntValue("gender") == 2);
        waitUntil(() -> screen.tv_gender.getText().toString().equals("女"));

        click(screen.birthday_view);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so (1995, 2, 8) is 8 March, which the server
        // stores as 1995/03/08.
        picker.updateDate(1995, 2, 8);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "1995/03/08".equals(alice().getString("birthday")));

        // Dropping the cached user entity before reopening means the second screen's values are
        // checked without the first screen's in-memory entity.
        UserManager.getInstance().setUserDataEntity(null);
        PersonDetailActivity again = open(0);
        assertEquals("女", again.tv_gender.getText().toString());
        assertEquals("1995/03/08", again.tv_birthday.getText().toString());
    }

    @Test
    public void signatureIsEditedOnItsScreenAndSaved() throws Exception {
        PersonDetailActivity screen = open(0);
        click(screen.signature_view);
        // Robolectric does not launch started activities itself, so the editor is built from the
        // intent the detail screen asked to start.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        SignatureActivity editor = Robolectric.buildActivity(SignatureActivity.class, intent).setup().get();
        ((EditText) editor.findViewById(R.id.et_signature)).setText("山高水长");
        editor.findViewById(R.id.btn_save).performClick();
        // Once the editor finishes after saving, the new text must be on the server and also on
        // the still-open detail screen.
        waitUntil(editor::isFinishing);
        assertEquals("山高水长", alice().getString("sign"));
        assertEquals("山高水长", screen.tv_signature.getText().toString());
    }

    @Test
    public void avatarIsPickedCroppedAndUploaded() throws Exception {
        // Both storage permissions are granted up front so the avatar click can go on to the photo
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonDetailActivity screen = open(0);
        click(screen.findViewById(R.id.avatar_view));
        NewPhotoActivity picker = Robolectric.buildActivity(NewPhotoActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // A real image is copied into the cache directory so the picker's result points at a
        // readable file.
        Files.copy(new File("stubs/server/data/avatar/pink.png").toPath(), photo.toPath());
        // The gallery request the picker started is answered with the copied file's URI. This is
        // what leads the picker to start the crop screen.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Intent cropIntent = shadowOf(picker).getNextStartedActivity();
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        click(crop.findViewById(R.id.btn_ok));
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The crop screen's OK result is fed back to the picker by hand with no data; the upload
        // follows from that.
        shadowOf(picker).receiveResult(cropIntent, Activity.RESULT_OK, null);

        // The stored avatar path must contain /uploads/1-, with user 1's id at its start. After
        // that, UserManager's face URL must match it.
        waitUntil(() -> alice().getString("avatar") != null && alice().getString("avatar").contains("/uploads/1-"));
        waitUntil(() -> alice().getString("avatar").equals(UserManager.getInstance().getFaceurl()));
        assertEquals("上传头像成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nextButtonFollowsTheServersType() throws Exception {
        // With the server's button type set to 3, the next button starts ChatFriendActivity. With
        // type -1, the same button is hidden.
        serverRule.server.state.getJSONObject("profile").getJSONObject("buttonInfo").put("type", 3);
        PersonDetailActivity screen = open(-1);
        waitUntil(() -> screen.btn_next.getVisibility() == View.VISIBLE);
        screen.btn_next.performClick();
        assertEquals(ChatFriendActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        serverRule.server.state.getJSONObject("profile").getJSONObject("buttonInfo").put("type", -1);
        PersonDetailActivity other = open(0);
        waitUntil(() -> other.btn_next.getVisibility() == View.GONE);
    }
}
