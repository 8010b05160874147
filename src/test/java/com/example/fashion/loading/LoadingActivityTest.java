package com.example.fashion.loading;

import android.support.v4.view.ViewPager;

import com.example.fashion.R;
import com.example.fashion.ShopTestBase;
import com.example.fashion.ui.loading.LoadingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

public class LoadingActivityTest extends ShopTestBase {

    @Test
    public void opensWithItsLayout() {
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.viewpager_loading) instanceof ViewPager);
    }
}
