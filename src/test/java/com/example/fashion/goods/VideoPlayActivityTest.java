/*
 * Drives the video play screen through its goods test base and checks the views, the started
 * intents and the server's store after each step. openVideo starts the screen for video "1" and
 * waits until the goods list and every shown image have loaded. Each test then plays, seeks,
 * pauses or taps. The column of goods fills as playback time passes, so the clock steps add up to
 * the seconds being checked. The helpers walk the view tree, read Robolectric's latest popup
 * window, and find the resource an image's drawable was built from.
 */
package com.example.fashion.goods;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.example.fashion.R;
import com.example.fashion.ui.login.LoginActivity;
import com.example.fashion.ui.mine.ShareActivity;
import com.example.fashion.ui.mine.bean.ShareContentBean;
import com.example.fashion.ui.red.RedPersonalShopActivity;
import com.example.fashion.ui.shopping.ShoppingCarActivity;
import com.example.fashion.ui.videoplay.VideoPlayActivity;
import com.example.fashion.ui.videoplay.entry.GoodListBean1;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Video play: the video with its seller and goods, the goods joining the column as the player's
 * clock reaches their second, the tags of the full screen, add to cart, follow, collect and share.
 */
public class VideoPlayActivityTest extends GoodsTestBase {

    /**
     * Every test starts here, so the player is at the same point before the first touch.
     */
    private VideoPlayActivity openVideo() {
        VideoPlayActivity activity = open(VideoPlayActivity.class, "shipinid", "1");
        ListView goods = (ListView) activity.findViewById(R.id.good_listview_below_video_play);
        // Waits for the goods adapter first: on an empty tree the image check below would pass at
        // once.
        waitFor(() -> goods.getAdapter() != null);
        // The images arrive and their fades end before a test plays: each frame of a fade moves
        // the clock that the player and its once-a-second tag poll run on.
        waitFor(() -> imagesLoaded(activity.getWindow().getDecorView()));
        // Lets 400 ms more pass so the screen settles before the test acts.
        clock(400);
        return activity;
    }

    /**
     * True when no shown view in the tree holds an unfinished Glide request. Children are checked
     * first, and the first unfinished one returns false. A view counts as done if it is hidden, if
     * its tag is not a Request, or if the request has completed or failed. A failed load counts as
     * done, so a missing image cannot hang the wait.
     */
    private static boolean imagesLoaded(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (!imagesLoaded(((ViewGroup) view).getChildAt(i))) {
                    return false;
                }
            }
        }
        return !(view.isShown() && view.getTag() instanceof Request) || ((Request) view.getTag()).isComplete()
                || ((Request) view.getTag()).isFailed();
    }

    private static ViewGroup column(VideoPlayActivity activity) {
        return (ViewGroup) activity.findViewById(R.id.layout_goods);
    }

    /**
     * Returns the content of the popup the app showed last, and fails the test if that popup has
     * closed.
     */
    private static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    private static String popupText(int id) {
        return ((TextView) popup().findViewById(id)).getText().toString();
    }

    /**
     * The resource id that the image view's drawable was created from, read through Robolectric's
     * shadow; it tells one play-button icon from the other.
     */
    private static int imageOf(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theGoodsJoinTheColumnAsPlaybackReachesTheirSecond() {
        VideoPlayActivity activity = openVideo();
        assertEquals("今日穿搭 1", text(activity, R.id.header_good_title));
        assertEquals("一起来看看这套搭配", text(activity, R.id.header_good_describ));
        assertEquals("莉莉", text(activity, R.id.tv_header_redpeople_name));
        assertEquals("0", text(activity, R.id.tv_car_num_video_play));
        ListView goods = (ListView) activity.findViewById(R.id.good_listview_below_video_play);
        // The adapter holds one row ahead of the three goods, so position 1 is a goods item.
        assertEquals(1 + 3, goods.getAdapter().getCount());
        assertEquals("碎花连衣裙", ((GoodListBean1) goods.getAdapter().getItem(1)).goodName);

        // Touching the centre button starts playback and swaps the small button's icon.
        touch(activity.findViewById(R.id.iv_play_bt_center_video_play));
        assertEquals(R.mipmap.quweishipin_bofanganniu, imageOf(activity.findViewById(R.id.avd_iv_n_play)));
        // Goods join when playback passes their second: after 2900 ms there are none, after 4100
        // ms one, and after 9100 ms two.
        clock(2900);
        assertEquals(0, column(activity).getChildCount());
        clock(1200);
        assertEquals(1, column(activity).getChildCount());
        clock(5000);
        assertEquals(2, column(activity).getChildCount());
        // The column's second goods opens the add-to-cart popup showing its name.
        tap(column(activity).getChildAt(1));
        assertEquals("复古双肩包", popupText(R.id.tv_good_name_addshop_popup));

        // Touching the small button again pauses and restores the other icon.
        touch(activity.findViewById(R.id.avd_iv_n_play));
        assertEquals(R.mipmap.shouye_bofanganniu, imageOf(activity.findViewById(R.id.avd_iv_n_play)));
        // The first 1000 ms lets any update already due land, so the progress read afterwards must
        // stay the same for the next 3000 ms.
        clock(1000);
        int paused = ((SeekBar) activity.findViewById(R.id.seek_not_full)).getProgress();
        clock(3000);
        assertEquals(paused, ((SeekBar) activity.findViewById(R.id.seek_not_full)).getProgress());
    }

    @Test
    public void aTagInFullScreenSeeksToItsSecondAndAddsItsGoodsWithACount() {
        // Logs in as user 1, so the cart line is written for that user.
        loginAs(1);
        VideoPlayActivity activity = openVideo();
        touch(activity.findViewById(R.id.avd_tv_n_full_screen));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_full).getVisibility());
        // The tags appear once the full-screen layout has had 600 ms.
        clock(600);
        ViewGroup tags = (ViewGroup) activity.findViewById(R.id.layout_imgs);
        // One tag per goods.
        assertEquals(3, tags.getChildCount());

        // Picks the tag by its goods id rather than its index, since the order of the tags is not
        // asserted.
        View backpack = null;
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (((GoodListBean1) tags.getChildAt(i).getTag()).goodId == 9) {
                backpack = tags.getChildAt(i);
            }
        }
        touch(backpack);
        // The tag seeks to its goods' second: 8000 ms on the bar, shown as 00:08. The column then
        // holds only the one goods reached by that time.
        assertEquals(8000, ((SeekBar) activity.findViewById(R.id.full_sb_n_video)).getProgress());
        assertEquals("00:08", text(activity, R.id.full_tv_current_time));
        assertEquals(1, column(activity).getChildCount());

        tap(column(activity).getChildAt(0));
        assertEquals("复古双肩包", popupText(R.id.tv_good_name_addshop_popup));
        // The plus button raises the count from 1 to 2 before adding.
        tap(popup().findViewById(R.id.tv__jiahao));
        assertEquals("2", popupText(R.id.tv_num_good));
        tap(popup().findViewById(R.id.iv_add_to_shop_car));
        waitForToast("添加成功");
        // The server's cart line for user 1 and goods 9 holds the count chosen in the popup, and
        // the popup closes after the add.
        assertEquals(2, server.store.cartLine(1, 9).get("num").getAsInt());
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        // Leaving full screen hides the full-screen layout again.
        touch(activity.findViewById(R.id.icon_cancle_full));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_full).getVisibility());
    }

    @Test
    public void theGoodsListAddsToTheCartAndOpensTheCart() {
        loginAs(1);
        VideoPlayActivity activity = openVideo();
        ListView goods = (ListView) activity.findViewById(R.id.good_listview_below_video_play);
        // Scrolls so that row 1 is on screen. List children are indexed from the first visible
        // row, so the row view is found at its position minus the first visible position.
        goods.setSelection(1);
        clock(20);
        tap(goods.getChildAt(1 - goods.getFirstVisiblePosition()).findViewById(R.id.shopcar_item_video_play));
        waitForToast("添加成功");
        // One add from the list puts one of goods 1 into user 1's cart.
        assertEquals(1, server.store.cartLine(1, 1).get("num").getAsInt());

        // The cart icon starts the shopping cart screen.
        touch(activity.findViewById(R.id.video_play_shop_car_icon));
        assertEquals(ShoppingCarActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void followCollectAndShareActOnTheServerOrOpenTheSheet() {
        loginAs(1);
        VideoPlayActivity activity = openVideo();
        // Following the seller stores user 1's follow of seller 1.
        tap(activity.findViewById(R.id.iv_header_redpeople_follow));
        waitForToast("关注成功!");
        assertTrue(server.store.follows(1, 1));

        // Collecting toggles. The first tap stores the collect and relabels the button; the second
        // removes it and the label turns back.
        tap(activity.findViewById(R.id.header_good_rl_shoucang));
        waitForToast("已收藏");
        assertTrue(server.store.collects(1, 2, 1));
        assertEquals("已收藏", text(activity, R.id.header_tv_shoucang));
        tap(activity.findViewById(R.id.header_good_rl_shoucang));
        // The un-collect is waited for through the button's label, not through a toast.
        waitFor(() -> text(activity, R.id.header_tv_shoucang).equals("收藏"));
        assertFalse(server.store.collects(1, 2, 1));

        // Share sends a serializable bean with the video's title, its image path and a share link
        // built from the video id.
        touch(activity.findViewById(R.id.header_good_rl_fenxiang));
        Intent share = nextStarted(activity);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        ShareContentBean content = (ShareContentBean) share.getSerializableExtra(ShareActivity.BUNDLE_EXTRA_SHARE_CONTENT);
        assertEquals("今日穿搭 1", content.share_title);
        assertEquals("video/1.jpg", content.share_img);
        assertEquals("http://203.0.113.10/home/share/video?videoId=1", content.share_url);

        // The seller's head image opens the seller's shop, passing the seller id as a string
        // extra.
        touch(activity.findViewById(R.id.iv_headimg_good_header));
        Intent shop = nextStarted(activity);
        assertEquals(RedPersonalShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("1", shop.getExtras().get("sellerId"));
    }

    @Test
    public void collectingAsksALoggedOutUserToLogIn() {
        // With no loginAs, collecting starts the login screen.
        VideoPlayActivity activity = openVideo();
        tap(activity.findViewById(R.id.header_good_rl_shoucang));
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}
