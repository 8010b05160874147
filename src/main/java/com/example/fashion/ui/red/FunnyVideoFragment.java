/*
 * Plain support fragment that only inflates fragment_funny_video, leaving the fragment manager to
 * attach it, and holds no state or logic.
 */
package com.example.fashion.ui.red;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.fashion.R;

public class FunnyVideoFragment extends Fragment {

    public FunnyVideoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_funny_video, container, false);
    }
}
