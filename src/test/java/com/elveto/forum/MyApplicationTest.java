package com.elveto.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.elveto.forum.activity.LoginActivity;
import com.elveto.forum.activity.My.PayMakeFriendsActivity;
import com.elveto.forum.activity.My.PersonDetailActivity;
import com.elveto.forum.activity.Pai.PaiDetailActivity;
import com.elveto.forum.activity.StartActivity;
import com.elveto.forum.entity.chat.ResultContactsEntity;
import com.elveto.forum.fragment.circle.OtherZhibuActivity;
import com.qianfan.qfim.core.QfImCore;
import com.qianfanyun.base.router.QfRouterClass;
import com.wangjing.dbhelper.model.UserDataEntity;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    public static class Subscriber {
        Object received;

        public void onEvent(String event) {
            received = event;
        }
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startsThroughTheManifestAndOpensTheHomeScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertSame(PersonDetailActivity.class, route.QfRouter.getActivityClass(QfRouterClass.PersonDetailActivity));
        assertSame(PayMakeFriendsActivity.class, route.QfRouter.getActivityClass(QfRouterClass.PayMakeFriendsActivity));
        assertSame(OtherZhibuActivity.class, route.QfRouter.getActivityClass(QfRouterClass.OtherZhibuActivity));

        Subscriber subscriber = new Subscriber();
        MyApplication.getBus().register(subscriber);
        MyApplication.getBus().post("posted");
        assertEquals("posted", subscriber.received);
        MyApplication.getBus().unregister(subscriber);

        assertFalse(config.AppConfig.privacyAgreed);
        assertEquals(1, MyApplication.getSiteId());

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertNull(shadowOf(start).getNextStartedActivity()); // first the privacy question
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(config.AppConfig.privacyAgreed);
        assertNotNull(appinfo.StorageConfig.CACHE_PATH); // lateInit ran
        assertEquals(MainTabActivity.class.getName(), next(start).getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void lateInitRunsWhenConsentIsStored() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(context.getPackageName() + "_prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("checkIsAgreePrivacyPolicy", true).commit();
        MyApplication app = new MyApplication();
        app.attachBaseContext(RuntimeEnvironment.getApplication().getBaseContext());
        app.onCreate();
        assertTrue(config.AppConfig.privacyAgreed);
        assertNotNull(QfImCore.INSTANCE.getAccountProvider());
        assertEquals(account.UserManager.getInstance().getToken(), QfImCore.INSTANCE.getAccountProvider().getToken());
    }

    @Test
    public void cachesKeepOnlyCompleteValues() {
        MyApplication.addId("7", "");
        MyApplication.addId("", "hx7");
        assertEquals("", MyApplication.getHxId("7"));
        MyApplication.addId("7", "hx7");
        assertEquals("hx7", MyApplication.getHxId("7"));

        assertFalse(MyApplication.getDialogState("never set"));
        MyApplication.setCustomDialogState("tip", true);
        assertTrue(MyApplication.getDialogState("tip"));

        MyApplication.setShareWords(Arrays.asList("a", "b"));
        MyApplication.setShareWords(null);
        assertEquals(Arrays.asList("a", "b"), MyApplication.getShareWords());

        ResultContactsEntity.ContactsDataEntity first = new ResultContactsEntity.ContactsDataEntity();
        first.getList().add("first");
        MyApplication.setContactsDataEntity(first);
        ResultContactsEntity.ContactsDataEntity held = MyApplication.getContactsDataEntity();
        ResultContactsEntity.ContactsDataEntity second = new ResultContactsEntity.ContactsDataEntity();
        second.getList().add("second");
        MyApplication.setContactsDataEntity(second);
        assertSame(held, MyApplication.getContactsDataEntity());
        assertEquals(Arrays.<Object>asList("second"), held.getList());
        MyApplication.setContactsDataEntity(null);
        assertNull(MyApplication.getContactsDataEntity());
    }

    @Test
    public void conflictSendsEveryResumedScreenHomeUntilHomeOpens() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        Activity top = Robolectric.buildActivity(PaiDetailActivity.class).setup().get();
        app.restartMainTab();
        Intent home = next(top);
        assertEquals(MainTabActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        Activity resumed = Robolectric.buildActivity(PaiDetailActivity.class).setup().get();
        assertEquals(MainTabActivity.class.getName(), next(resumed).getComponent().getClassName());

        Robolectric.buildActivity(MainTabActivity.class, home).setup();
        assertNull(next(Robolectric.buildActivity(PaiDetailActivity.class).setup().get()));
    }

    @Test
    public void logoutForgetsTheUserAndShowsLogin() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        UserDataEntity user = new UserDataEntity();
        user.setUser_id(42);
        user.setUsername("alice");
        userstore.UserDataStore.getInstance().saveUser(user);
        assertEquals(42, account.UserManager.getInstance().getUid());

        Activity top = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        app.logoutAndShowLogin();
        ShadowLooper.idleMainLooper();
        assertFalse(account.UserManager.getInstance().isLogin());
        assertEquals(LoginActivity.class.getName(), next(top).getComponent().getClassName());
    }
}
