/*
 * Hosts a five-page product pager with a row of five radio buttons that act as its tab strip, plus
 * a back image that closes the screen. exInitView fills the fragment array, wires every click to
 * onClick and gives the pager an adapter backed by that array. The two controls are kept in step
 * both ways: a tap moves the pager through setCurrentItem, and a page change, whether from a swipe
 * or from that tap, checks the matching button in onPageSelected. The array length alone sets the
 * page count, so each extra page also needs its own button, click case and selection case.
 */
package com.example.fashion.ui.first;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.example.fashion.R;
import com.example.fashion.base.ExBaseActivity;

public class FashionPreferenceActivity  extends ExBaseActivity implements View.OnClickListener{

    @ViewInject(R.id.iv_chaoliuyouxuan_back)
    ImageView iv_chaoliuyouxuan_back;

    @ViewInject(R.id.vp_fashionyouxuan_viewpager)
    ViewPager vp_fashionyouxuan_viewpager;

    @ViewInject(R.id.rb_fashionyouxuan_goods1)
    RadioButton rb_fashionyouxuan_goods1;
    @ViewInject(R.id.rb_fashionyouxuan_goods2)
    RadioButton rb_fashionyouxuan_goods2;
    @ViewInject(R.id.rb_fashionyouxuan_goods3)
    RadioButton rb_fashionyouxuan_goods3;
    @ViewInject(R.id.rb_fashionyouxuan_goods4)
    RadioButton rb_fashionyouxuan_goods4;
    @ViewInject(R.id.rb_fashionyouxuan_goods5)
    RadioButton rb_fashionyouxuan_goods5;



    /**
     * Shared between exInitView, which fills it, and the adapter, which hands out its entries; its
     * length of 5 matches the five buttons and the case labels 0 to 4 below.
     */
    Fragment[] fashionyouxuanfragment= new Fragment[5];


    @Override
    protected int exInitLayout() {
        return R.layout.activity_fashion_preference;
    }

    @Override
    protected void exInitBundle() {

    }

    @Override
    protected void exInitView() {
        // Each slot gets its own FashionPreferenceGoodsFragment instance, and the adapter returns
        // these same objects rather than building new ones.
        for (int i = 0; i < fashionyouxuanfragment.length; i++) {
            fashionyouxuanfragment[i] = new FashionPreferenceGoodsFragment();
        }

        rb_fashionyouxuan_goods1.setOnClickListener(this);
        rb_fashionyouxuan_goods2.setOnClickListener(this);
        rb_fashionyouxuan_goods3.setOnClickListener(this);
        rb_fashionyouxuan_goods4.setOnClickListener(this);
        rb_fashionyouxuan_goods5.setOnClickListener(this);
        iv_chaoliuyouxuan_back.setOnClickListener(this);

        // The adapter reads the fragment array, so the array must be filled before this line.
        vp_fashionyouxuan_viewpager.setAdapter(new GoodFragmentPagerAdapter(getSupportFragmentManager()));

        vp_fashionyouxuan_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Example: swiping to position 2 checks rb_fashionyouxuan_goods3; a position
                // outside 0 to 4 matches no case and leaves the buttons as they were.
                switch (position) {
                    case 0:
                        rb_fashionyouxuan_goods1.setChecked(true);

                        break;
                    case 1:
                        rb_fashionyouxuan_goods2.setChecked(true);

                        break;
                    case 2:

                        rb_fashionyouxuan_goods3.setChecked(true);

                        break;
                    case 3:

                        rb_fashionyouxuan_goods4.setChecked(true);
                        break;

                    case 4:

                        rb_fashionyouxuan_goods5.setChecked(true);

                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
    @Override
    protected void exInitAfter() {

    }

    @Override
    protected String[] exInitReceiver() {
        return new String[0];
    }

    @Override
    protected void exMessage(int what, Message msg) {

    }

    @Override
    public void onClick(View v) {

        // Button n maps to page n - 1, e.g. rb_fashionyouxuan_goods4 to item 3; setCurrentItem
        // then fires onPageSelected, which checks the same button again.
        switch (v.getId()) {
            case R.id.rb_fashionyouxuan_goods1:
                vp_fashionyouxuan_viewpager.setCurrentItem(0);
                break;
            case R.id.rb_fashionyouxuan_goods2:
                vp_fashionyouxuan_viewpager.setCurrentItem(1);
                break;
            case R.id.rb_fashionyouxuan_goods3:
                vp_fashionyouxuan_viewpager.setCurrentItem(2);
                break;
            case R.id.rb_fashionyouxuan_goods4:
                vp_fashionyouxuan_viewpager.setCurrentItem(3);
                break;
            case R.id.rb_fashionyouxuan_goods5:
                vp_fashionyouxuan_viewpager.setCurrentItem(4);
                break;

            // The back image closes the whole screen instead of changing pages.
            case R.id.iv_chaoliuyouxuan_back:
                finish();
                break;

        }
    }
    class GoodFragmentPagerAdapter extends FragmentPagerAdapter {



        public GoodFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the pre-built fragment at this position; FragmentPagerAdapter asks for it only
         * when the fragment manager does not already hold that page.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = fashionyouxuanfragment[position];
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count follows the array length, 5 here.
            return fashionyouxuanfragment.length;
        }

    }



}
