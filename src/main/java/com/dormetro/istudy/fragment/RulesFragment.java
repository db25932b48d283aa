/*
 * Shows the static rules layout with no data loading, and reports a screen view to the app's
 * tracker each time it resumes.
 */
package com.dormetro.istudy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dormetro.istudy.R;
import com.dormetro.istudy.application.MyApplication;

public class RulesFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rules, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreenView("Rules Fragment");
    }
}
