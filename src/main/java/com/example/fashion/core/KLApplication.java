/*
 * Holds app-wide state and helpers. onCreate records the instance, clears the cached user, stores
 * the screen size in pixels and starts the push SDK and LitePal. getAdminUser then loads the user
 * lazily from shared preferences as JSON, and saveUserInfoToDB and clearUserInfoToDB write and
 * remove that JSON. The static helpers that reach instance, such as dp2px and the preference
 * methods, need onCreate to have run first.
 */
package com.example.fashion.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.DisplayMetrics;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.fashion.entry.UserInfoBean;
import com.example.fashion.ui.login.LoginActivity;
import com.getui.gysdk.GYManager;
import com.google.gson.Gson;
import com.torsano.lib.core.utils.AbToastUtil;

import org.litepal.LitePal;

import java.util.HashMap;

/**
 * The app: the logged-in user (never null; memberId 0 when nobody is logged in), the screen size
 * and the helpers that screens share.
 */
public class KLApplication extends Application {
    /**
     * Name of the private preference file; KEY_USER below is the key under which the user's JSON
     * is stored in it.
     */
    private static final String PREFS = "kl_user";
    private static final String KEY_USER = "admin_user";
    /**
     * Prefix for image paths that carry no scheme; see doGlide.
     */
    private static final String IMAGE_HOST = "http://images.example/";

    private static KLApplication instance;
    private static UserInfoBean adminUser;
    private static float mWidthScreen;
    private static float mHightScreen;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Clearing the cache makes the next getAdminUser read the saved JSON again.
        adminUser = null;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        setmWidthScreenAndHight(metrics.widthPixels, metrics.heightPixels);
        GYManager.getInstance().init(this);
        // LitePal has to be initialised before any of its models, such as the search-history tags,
        // are read or written.
        LitePal.initialize(this);
    }

    public static synchronized UserInfoBean getAdminUser() {
        if (adminUser == null) {
            String saved = instance == null ? null
                    : instance.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_USER, null);
            // When there is no saved JSON, or no instance yet, a blank bean is used; it is cached
            // too, so later calls don't read the preferences again.
            adminUser = saved == null ? null : new Gson().fromJson(saved, UserInfoBean.class);
            if (adminUser == null) {
                adminUser = new UserInfoBean();
            }
        }
        return adminUser;
    }

    public static boolean isLogin() {
        return getAdminUser().memberId != 0;
    }

    public static void saveUserInfoToDB() {
        instance.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_USER, new Gson().toJson(getAdminUser())).apply();
    }

    public static void clearUserInfoToDB() {
        instance.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY_USER).apply();
        // The cached bean stays the same object; set is called on it with a blank bean.
        getAdminUser().set(new UserInfoBean());
    }

    public static void clearCookieAndLocalStorage(Activity activity) {
        CookieManager.getInstance().removeAllCookies(null);
        WebStorage.getInstance().deleteAllData();
    }

    public static void showLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Starting an activity from a context that isn't an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Tells the user to log in first and opens the login screen.
     */
    public static void showNoLogin(Context context) {
        AbToastUtil.showToast(context, "请先登录");
        showLoginActivity(context);
    }

    public static void setmWidthScreenAndHight(int width, int hight) {
        mWidthScreen = width;
        mHightScreen = hight;
    }

    public static float getWidth() {
        return mWidthScreen;
    }

    public static float getHight() {
        return mHightScreen;
    }

    public static int dp2px(int dp) {
        // Rounds half up: 5 dp at density 1.5 gives 7.5 + 0.5 = 8 px.
        return (int) (dp * instance.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Loads an image; a path without a scheme is taken from the image host.
     */
    public static void doGlide(Context context, String path, ImageView imageView) {
        String url = path != null && path.matches("^[a-zA-Z]+://.*") ? path : IMAGE_HOST + path;
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * The first frame of a video, or null when it can't be read.
     */
    public static Bitmap getNetVideoBitmap(String videoUrl) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // The overload with a header map takes a network URL; the map is empty, so no extra
            // headers are sent.
            retriever.setDataSource(videoUrl, new HashMap<String, String>());
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            // Any failure while releasing is ignored, so it can't replace the frame or null
            // already chosen.
            try {
                retriever.release();
            } catch (Exception e) {
                // nothing more to free
            }
        }
    }
}
