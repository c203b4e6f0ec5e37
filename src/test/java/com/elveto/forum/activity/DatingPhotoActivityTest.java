/*
 * Robolectric tests cover the full-screen photo viewer and the album grid, both fed the same
 * four-entry album in which only "v" carries a video. The viewer tests check how many pages are
 * shown, which page opens first and where the menu leads. The album tests register a Subscriber on
 * the application bus after setup. They then check the ProfileUpdateEvent posted on leaving after
 * a drag or a selection, and check that none is posted after plain taps. The After step
 * unregisters the subscriber only when it was registered, because viewer-only tests never register
 * it.
 */
package com.elveto.forum.activity;

import static com.elveto.forum.ServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.elveto.forum.MyApplication;
import com.elveto.forum.R;
import com.elveto.forum.activity.My.DatingalbumActivity;
import com.qianfanyun.base.entity.my.PhotoInfoEntity;
import event.ProfileUpdateEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DatingPhotoActivityTest {

    /**
     * Collects every ProfileUpdateEvent the bus delivers, and keeps a "type:key" string for each
     * so one assertion can check both fields.
     */
    public static class Subscriber {
        final List<ProfileUpdateEvent> events = new ArrayList<>();
        final List<String> types = new ArrayList<>();

        public void onEvent(ProfileUpdateEvent event) {
            events.add(event);
            types.add(event.getType() + ":" + event.getKey());
        }
    }

    private final Subscriber subscriber = new Subscriber();

    @After
    public void unregister() {
        if (MyApplication.getBus().isRegistered(subscriber)) MyApplication.getBus().unregister(subscriber);
    }

    /**
     * Builds photos keyed a, v, b, c in that order, each with type 1, status 1 and file URLs named
     * after the key; only "v" also gets a video URL.
     */
    private static ArrayList<PhotoInfoEntity> album() {
        ArrayList<PhotoInfoEntity> photos = new ArrayList<>();
        for (String key : new String[] {"a", "v", "b", "c"}) {
            PhotoInfoEntity photo = new PhotoInfoEntity();
            photo.setType(1);
            photo.setStatus(1);
            photo.setKey(key);
            photo.setUrl("file:///" + key + ".png");
            photo.setBig_url("file:///" + key + ".png");
            if (key.equals("v")) photo.setVideo_url("file:///v.mp4");
            photos.add(photo);
        }
        return photos;
    }

    private ViewPager pager(boolean allVisible) throws Exception {
        // The viewer starts at b.png with the menu enabled; isAllVisible decides whether every
        // photo or only the first can be paged.
        Intent intent = new Intent().putExtra("data", album()).putExtra("url", "file:///b.png")
                .putExtra("isAllVisible", allVisible).putExtra("showMenu", true);
        DatingPhotoActivity screen = Robolectric.buildActivity(DatingPhotoActivity.class, intent).setup().get();
        // Waits until the pager adapter has at least one page before returning.
        waitUntil(() -> screen.getBinding().viewPager.getAdapter().getCount() > 0);
        return screen.getBinding().viewPager;
    }

    @Test
    public void viewerPagesThePhotosWithoutVideosAndOnlyTheFirstWhenLocked() throws Exception {
        ViewPager all = pager(true);
        // With all photos visible, the video entry is left out, so a, b and c make 3 pages. b.png
        // is at index 1, which is the page the viewer opens on. When locked, only 1 page is built.
        assertEquals(3, all.getAdapter().getCount());
        assertEquals(1, all.getCurrentItem());
        assertEquals(1, pager(false).getAdapter().getCount());
    }

    @Test
    public void viewerMenuOpensTheAlbum() throws Exception {
        ViewPager pager = pager(true);
        DatingPhotoActivity screen = (DatingPhotoActivity) pager.getContext();
        View page = pager.getChildAt(0);
        page.findViewById(R.id.tv_dating_bigphoto_album).performClick();
        Intent album = shadowOf(screen).getNextStartedActivity();
        assertEquals(DatingalbumActivity.class.getName(), album.getComponent().getClassName());
        // The album receives all 4 entries, including the video, and the viewer finishes itself.
        assertEquals(4, ((List<?>) album.getSerializableExtra("data")).size());
        assertTrue(screen.isFinishing());
    }

    private DatingalbumActivity album(Intent intent) {
        // The grid is laid out at 900x2000 so its cells exist as children. The subscriber is
        // registered only after setup, so it sees only events caused by the test.
        DatingalbumActivity screen = Robolectric.buildActivity(DatingalbumActivity.class, intent.putExtra("data", album())).setup().get();
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 900, 2000);
        MyApplication.getBus().register(subscriber);
        return screen;
    }

    @Test
    public void albumDragReordersAndReportsTheNewOrderOnLeaving() throws Exception {
        DatingalbumActivity screen = album(new Intent().putExtra("canDrag", true));
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        // ItemTouchHelper keeps its callback in a private field; reading it by reflection lets the
        // test call onMove directly instead of faking a touch drag.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(screen.getItemTouchHelper()))
                .onMove(grid, grid.getChildViewHolder(grid.getChildAt(0)), grid.getChildViewHolder(grid.getChildAt(2)));
        screen.findViewById(R.id.backButton).performClick();
        // Leaving posts an event of type 13. Moving item a from position 0 to position 2 in
        // a,v,b,c yields v,b,a,c.
        assertEquals(13, subscriber.events.get(0).getType());
        List<PhotoInfoEntity> order = subscriber.events.get(0).getPhotoList();
        assertEquals("v,b,a,c", order.get(0).getKey() + "," + order.get(1).getKey() + "," + order.get(2).getKey() + "," + order.get(3).getKey());
    }

    @Test
    public void albumSelectionReportsThePickedPhoto() {
        // The album opens with "b" preselected. Tapping cell 3, "c", and leaving posts exactly one
        // event, typed 24 and keyed "c", carrying c's URL.
        DatingalbumActivity screen = album(new Intent().putExtra("canSelect", true).putExtra("key", "b"));
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        grid.getChildAt(3).performClick();
        screen.onBackPressed();
        assertEquals(1, subscriber.events.size());
        assertEquals("24:c", subscriber.types.get(0));
        assertEquals("file:///c.png", subscriber.events.get(0).getUrl());
    }

    @Test
    public void albumTapPreviewsAPhotoOrPlaysAVideo() {
        DatingalbumActivity screen = album(new Intent());
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        // Cell 1 is the video entry, so it opens the full-screen video player with the video path.
        // Cell 2 is a photo, so it opens the viewer at its URL. With neither drag nor select
        // enabled, leaving posts no event.
        grid.getChildAt(1).performClick();
        Intent video = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoFullScreenActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("file:///v.mp4", video.getStringExtra("video_path"));
        grid.getChildAt(2).performClick();
        Intent photo = shadowOf(screen).getNextStartedActivity();
        assertEquals(DatingPhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals("file:///b.png", photo.getStringExtra("url"));
        screen.onBackPressed();
        assertTrue(subscriber.events.isEmpty());
    }
}
