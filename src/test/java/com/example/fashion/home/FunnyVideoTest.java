/*
 * Follows a funny video from the grid into its player. The grid's click sends the video id in an
 * intent, and the player opens with that intent. The test then plays, pauses and seeks while
 * passing time on the main looper. Progress checks use lower bounds, which lets the bar trail the
 * elapsed time by up to a second.
 */
package com.example.fashion.home;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.fashion.R;
import com.example.fashion.ui.first.FirstFunnyVideoActivity;
import com.example.fashion.ui.first.FirstFunnyVideoPlayActivity;
import com.example.fashion.ui.first.entry.FirstFunnyVideoBean;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Funny videos: the grid of videos, and the player screen with its author, description, play
 * and pause buttons and seek bar.
 */
public class FunnyVideoTest extends HomeTestBase {

    @Test
    public void aVideoOfTheGridPlaysPausesAndSeeks() {
        FirstFunnyVideoActivity list = open(FirstFunnyVideoActivity.class, "type", "2", "goodType", "0");
        GridView grid = list.findViewById(R.id.lv_firstfunnyvideo_gridview);
        waitAndSettle(() -> grid.getAdapter() != null);
        assertEquals(6, grid.getCount());
        // Position 1 in the grid is the video with id 10.
        FirstFunnyVideoBean second = (FirstFunnyVideoBean) grid.getItemAtPosition(1);
        assertEquals("趣味穿搭 10", second.title);
        assertEquals("小鹿", second.nick_name);

        grid.performItemClick(grid.getChildAt(1), 1, 0);
        Intent play = nextStarted();
        assertEquals(FirstFunnyVideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("10", play.getStringExtra("shipinid"));

        FirstFunnyVideoPlayActivity player = open(FirstFunnyVideoPlayActivity.class, play);
        TextView author = player.findViewById(R.id.tv_name_funny_video);
        SeekBar seekBar = player.findViewById(R.id.avd_sb_n_video);
        // Both the bar's max and the author name must be set before anything is checked.
        waitAndSettle(() -> seekBar.getMax() > 0 && author.getText().length() > 0);
        assertEquals("小鹿", author.getText().toString());
        assertEquals("一起来看看这套搭配", text(player, R.id.tv_desc_header_funny_video));
        // A one-minute video: 60000 ms, shown as 01:00.
        assertEquals(60000, seekBar.getMax());
        assertEquals("01:00", text(player, R.id.avd_tv_n_full_screen));

        // One tap on the big button plays: the cover and the button go, the bar moves.
        View bigPlay = player.findViewById(R.id.iv_bofanganniu_funny_video);
        tap(bigPlay);
        assertEquals(View.GONE, bigPlay.getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.iv_above_video_surface).getVisibility());
        // After 5000 ms of play the bar is at 4000 or more.
        passTime(5000);
        assertTrue(seekBar.getProgress() >= 4000);

        // The small button pauses: the cover and the big button come back, the bar stands still.
        tap(player.findViewById(R.id.avd_iv_n_play));
        assertEquals(View.VISIBLE, bigPlay.getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.iv_above_video_surface).getVisibility());
        // 1100 ms lets any pending update land before the paused position is read; that position
        // must then hold for 3000 ms.
        passTime(1100);
        int paused = seekBar.getProgress();
        passTime(3000);
        assertEquals(paused, seekBar.getProgress());

        // Dragging the bar seeks, and playing goes on from there.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 30000, true);
        settle();
        assertEquals(30000, seekBar.getProgress());
        tap(player.findViewById(R.id.avd_iv_n_play));
        passTime(2000);
        // Two seconds after playing again the bar is at 31000 or more, so playback resumed from
        // the sought point.
        assertTrue(seekBar.getProgress() >= 31000);
    }

    /**
     * Reads the text of a TextView by its id.
     */
    private static String text(FirstFunnyVideoPlayActivity player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }
}
