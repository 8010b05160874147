/*
 * Edits each profile field of user 2 in turn, reopening the profile from the mine tab's head row
 * each time because each saved change finishes the profile screen. The nickname goes through a
 * screen started for a result, which the test builds and whose result it hands back by hand. Sex
 * uses a popup, the birthday a date dialog, and the avatar an album pick followed by a crop
 * request. At the end the test checks the changes against the stored user, the served avatar
 * bytes, the logged-in user held by KLApplication and the mine tab's name.
 */
package com.example.fashion.mine;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.fashion.R;
import com.example.fashion.ShopTestBase;
import com.example.fashion.core.KLApplication;
import com.example.fashion.ui.main.MainActivity;
import com.example.fashion.ui.mine.ChangNickNameActivity;
import com.example.fashion.ui.mine.MyProfileActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile screen, reached from the mine tab's head row: each change is saved on the server,
 * kept for the logged-in user, and shown by the mine tab.
 */
public class MyProfileActivityTest extends ShopTestBase {

    @Test
    public void nicknameSexBirthdayAndAvatarAreSavedAndTheMineTabShowsThem() throws Exception {
        loginAs(2);
        MainActivity main = MineTab.open();
        TextView name = main.findViewById(R.id.tv_login_name);
        waitFor(() -> "阿杰".contentEquals(name.getText()));

        MyProfileActivity profile = openProfile(main);
        profile.findViewById(R.id.rl_ziliao_nick_name).performClick();
        // Robolectric only records the start. ChangNickNameActivity is built from the recorded
        // intent so it sees the same extras the profile sent.
        ShadowActivity.IntentForResult askName = shadowOf(profile).getNextStartedActivityForResult();
        ChangNickNameActivity nick = Robolectric.buildActivity(ChangNickNameActivity.class, askName.intent).setup().get();
        ((EditText) nick.findViewById(R.id.et_change_nick_anme)).setText("小杰");
        nick.findViewById(R.id.button_change_nick).performClick();
        // Robolectric does not route results between activities, so the nickname screen's result
        // code and intent are handed to the profile here.
        shadowOf(profile).receiveResult(askName.intent, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        // The profile finishes once the nickname is saved. The mine tab's name then changes
        // asynchronously and is awaited separately.
        waitFor(profile::isFinishing);
        waitFor(() -> "小杰".contentEquals(name.getText()));

        profile = openProfile(main);
        profile.findViewById(R.id.rl_ziliao_sex).performClick();
        PopupWindow sexes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sexes.getContentView().findViewById(R.id.iv_mygendergirl).performClick();
        sexes.getContentView().findViewById(R.id.tv_genderconfirm).performClick();
        // The shown sex changes as soon as the choice is confirmed, before the save finishes the
        // screen.
        assertEquals("女", ((TextView) profile.findViewById(R.id.tv_ziliao_sex)).getText().toString());
        waitFor(profile::isFinishing);

        profile = openProfile(main);
        profile.findViewById(R.id.rl_ziliao_birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so month 6 is July. That is why the profile
        // later shows 1996-7-15, without zero padding.
        picker.updateDate(1996, 6, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(profile::isFinishing);

        profile = openProfile(main);
        // A freshly opened profile still shows the chosen sex and birthday, so they were kept
        // after the screens that set them finished.
        assertEquals("女", ((TextView) profile.findViewById(R.id.tv_ziliao_sex)).getText().toString());
        assertEquals("1996-7-15", ((TextView) profile.findViewById(R.id.tv_myprofilebirthday)).getText().toString());
        byte[] photo = pickAndCropAvatar(profile);
        waitFor(profile::isFinishing);

        JsonObject user = server.store.user(2);
        assertEquals("小杰", user.get("nickName").getAsString());
        // Choosing the girl option is stored as sex 2.
        assertEquals(2, user.get("sex").getAsInt());
        assertEquals("1996-7-15", user.get("brithday").getAsString());
        String avatar = user.get("headUrl").getAsString();
        // The stored headUrl is fetched and must return exactly the cropped file's bytes, so the
        // uploaded image is the cropped one, not the 400x300 album image.
        try (InputStream served = new URL(avatar).openStream()) {
            assertArrayEquals(photo, readAll(served));
        }
        // The mine tab reloads the user from the server and keeps the avatar it answers.
        waitFor(() -> avatar.equals(KLApplication.getAdminUser().headUrl));
        assertEquals("小杰", name.getText().toString());
        assertEquals(2, KLApplication.getAdminUser().sex);
    }

    private static MyProfileActivity openProfile(MainActivity main) {
        main.findViewById(R.id.rl_my_login_head_img).performClick();
        return MineTab.follow(MyProfileActivity.class);
    }

    /** Picks a photo from the album and crops it as the screen asks; answers the cropped bytes. */
    private static byte[] pickAndCropAvatar(MyProfileActivity profile) throws IOException {
        profile.findViewById(R.id.rl_ziliao_head_img).performClick();
        PopupWindow sources = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sources.getContentView().findViewById(R.id.rl_mygender_xaingce).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        // The album option must start an ACTION_PICK. The test answers it with a file Uri to a
        // 400x300 PNG it writes itself.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File album = new File(RuntimeEnvironment.getApplication().getFilesDir(), "album.png");
        writePng(album, 400, 300);
        shadowOf(profile).receiveResult(pick.intent, MyProfileActivity.RESULT_OK, new Intent().setData(Uri.fromFile(album)));

        // After the pick, the screen must ask for a square 240x240 crop of the picked file, naming
        // the output file in EXTRA_OUTPUT. The test writes a blank PNG of that size there.
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Uri.fromFile(album), crop.intent.getData());
        assertEquals(1, crop.intent.getIntExtra("aspectX", 0));
        assertEquals(1, crop.intent.getIntExtra("aspectY", 0));
        int width = crop.intent.getIntExtra("outputX", 0);
        int height = crop.intent.getIntExtra("outputY", 0);
        assertEquals(240, width);
        assertEquals(240, height);
        File cropped = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        writePng(cropped, width, height);
        // A null result intent is passed, so the cropped image reaches the screen only through the
        // file named in EXTRA_OUTPUT.
        shadowOf(profile).receiveResult(crop.intent, MyProfileActivity.RESULT_OK, null);
        try (InputStream in = new java.io.FileInputStream(cropped)) {
            return readAll(in);
        }
    }

    /**
     * Writes a blank width-by-height ARGB_8888 bitmap as a PNG, creating parent folders as needed.
     */
    private static void writePng(File file, int width, int height) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Copies the stream in 8192-byte chunks until read returns -1 at end of stream.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
