/*
 * Hosts the red-people section: a ViewPager with two child fragments, RedFragment1 on page 0 and
 * ChartFragment on page 1, plus two radio buttons kept in step with it and an icon (ringg) that
 * opens MyMessageActivity. A radio click moves the pager, and a page change checks the matching
 * radio; radio2 goes with page 0 and radio1 with page 1. Its network and receiver callbacks are
 * all empty.
 */
package com.example.fashion.ui.red;

import android.content.Intent;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.core.ible.ExReceiverIble;
import com.example.fashion.R;
import com.example.fashion.base.ExBaseFragment;
import com.example.fashion.ui.mine.MyMessageActivity;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 红人页面
 */
public class RedPeopleMainFragment extends ExBaseFragment implements ExNetIble, ExReceiverIble, View.OnClickListener {
    private RadioButton aRadioButton;
    private RadioButton bRadioButton;
    private ImageView ringg;

    /**
     * Built once in exInitView and handed out as-is by the pager adapter; its length, 2, is the
     * page count.
     */
    private Fragment[] m_fragments = new Fragment[2];

    private FragmentManager mFragmentManager;

    //控制ViewPage的滑动
    private ViewPager viewPager;

    private Fragment mCurFragment;
    private Map<String, Fragment> mFragments;
    private View mView;
    private int mType = 1;
    private static final int FRAGMENT_TYPE_1 = 1;
    private static final int FRAGMENT_TYPE_2 = 2;


    @Override
    protected int exInitLayout() {
        return R.layout.fragment_red_people;
    }




    @Override
    protected void exInitBundle() {
        initIble(this, this);
    }


    @Override
    protected void exInitView(View view) {
        // The array must be filled before initView sets the adapter, since getItem reads these
        // slots.
        m_fragments[0] = new RedFragment1();
        m_fragments[1] = new ChartFragment();



        initView(view);

    }


    @Override
    protected void exInitAfter() {
        // ringg is looked up in initView, so this relies on exInitView having run first; otherwise
        // ringg would still be null here.
        ringg.setOnClickListener(this);

    }


    @Override
    protected String[] exInitReceiver() {
        return new String[0];
    }

    @Override
    protected void exMessage(int what, Message msg) {

    }

    //初始化页面
    void initView(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.fragmentPager);
        bRadioButton = (RadioButton) view.findViewById(R.id.radio2);
        aRadioButton = (RadioButton) view.findViewById(R.id.radio1);
        ringg= (ImageView)view.findViewById(R.id.ringg);

        // Uses the child fragment manager so both pages are nested inside this fragment.
        viewPager.setAdapter(new GoodsFragmentPagerAdapter(getChildFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        // Page 0 checks radio2 and page 1 checks radio1. setChecked does not fire
                        // the click listener, so this does not loop back into setCurrentItem.
                        bRadioButton.setChecked(true);
                        break;
                    case 1:
                        aRadioButton.setChecked(true);
                        break;
                }
            }


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }


        });
        aRadioButton.setOnClickListener(this);
        bRadioButton.setOnClickListener(this);
    }


    @Override
    public Map<String, String> onStart(int what) {
        return null;
    }

    @Override
    public Map<String, Object> onStartNetParam(int what) {
        return null;
    }

    @Override
    public void onSuccess(int what, String result, boolean isCache) {

    }

    @Override
    public void onSuccess(int what, InputStream result, HashMap<String, String> headers, boolean isUp) {

    }

    @Override
    public void onError(int what, int statusCode, String errorDesc) {

    }

    @Override
    public void onReceiver(Intent intent) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.radio2:
                // Same crossed mapping as onPageSelected: radio2 selects page 0 and radio1 selects
                // page 1.
                viewPager.setCurrentItem(0);
                break;
            case R.id.radio1:
                viewPager.setCurrentItem(1);
                break;

            case R.id.ringg:
                Intent intent=new Intent(getContext(), MyMessageActivity.class);
                startActivity(intent);


                break;
        }
    }




    class GoodsFragmentPagerAdapter extends FragmentPagerAdapter {

        public GoodsFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            return m_fragments[position];
        }

        @Override
        public int getCount() {
            return m_fragments.length;
        }

    }
}
