/*
 * Hosts a two-page swipeable pager showing a RedFragment1 and a ChartFragment, kept in step with
 * two radio buttons that act as tabs. onCreateView inflates the layout, fills the fragment array
 * and only then wires the views, so the adapter always finds both pages. Swiping checks the
 * matching radio button, and tapping a radio button moves the pager. radio2 is paired with page 0
 * and radio1 with page 1. Two image buttons open the search screen, and the message screen for a
 * logged-in user or the login screen otherwise.
 */
package com.example.fashion.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.example.fashion.R;
import com.example.fashion.core.KLApplication;
import com.example.fashion.ui.main.SearchActivity;
import com.example.fashion.ui.mine.MyMessageActivity;
import com.example.fashion.ui.red.ChartFragment;
import com.example.fashion.ui.red.RedFragment1;

public class RedPeopleMainFragment extends Fragment {
    private View mView;
    private ViewPager viewPager;
    private RadioButton bRadioButton;
    private RadioButton aRadioButton;
    private ImageView search_shop;
    private ImageView ringg;
    /**
     * Fixed at two slots: its length is the page count the adapter reports, and index i is the
     * page shown at pager position i.
     */
    private Fragment[] m_fragments = new Fragment[2];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_red_people, container, false);
        // The array is filled before initView because the adapter set there reads it. Each view
        // creation builds new page instances, replacing those from an earlier view.
        m_fragments[0] = new RedFragment1();
        m_fragments[1] = new ChartFragment();
        initView(mView);
        return mView;
    }

    /**
     * 初始化视图
     */
    void initView(View view) {
        viewPager = view.findViewById(R.id.fragmentPager);
        bRadioButton = view.findViewById(R.id.radio2);
        aRadioButton = view.findViewById(R.id.radio1);
        search_shop = view.findViewById(R.id.search_shop);
        ringg = view.findViewById(R.id.ringg);
        //Fragment的适配
        viewPager.setAdapter(new GoodsFragmentPagerAdapter(getChildFragmentManager()));


        //滑动监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 checks radio2 and page 1 checks radio1, the reverse of the ids'
                // numbering. The click handler uses the same pairing, so both directions agree.
                // Other positions change nothing.
                switch (position) {
                    case 0:
                        bRadioButton.setChecked(true);
                        break;
                    case 1:
                        aRadioButton.setChecked(true);
                        break;
                }
            }


            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The shared listener is a field set when the fragment is constructed, so it is already
        // non-null here.
        search_shop.setOnClickListener(onClickListener);
        aRadioButton.setOnClickListener(onClickListener);
        bRadioButton.setOnClickListener(onClickListener);
        ringg.setOnClickListener(onClickListener);
    }


    //点击事件
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.radio1:
                    viewPager.setCurrentItem(1);
                    break;

                case R.id.radio2:
                    viewPager.setCurrentItem(0);
                    break;

                case R.id.search_shop://搜索
                    Intent intent = new Intent(getContext(), SearchActivity.class);
                    startActivity(intent);
                    break;

                case R.id.ringg://消息
                    // Messages open only for a logged-in user; otherwise the login screen is shown
                    // instead.
                    if (KLApplication.isLogin()) {
                        Intent intent2 = new Intent(getContext(), MyMessageActivity.class);
                        startActivity(intent2);
                    } else {
                        KLApplication.showLoginActivity(getActivity());
                    }
                    break;
            }
        }
    };


    //配置适配器和transactiont
    class GoodsFragmentPagerAdapter extends FragmentPagerAdapter {
        public GoodsFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the pre-built instance rather than creating one; an index outside 0..1
            // throws ArrayIndexOutOfBoundsException.
            return m_fragments[i];
        }

        @Override
        public int getCount() {
            return m_fragments.length;
        }
    }
}
