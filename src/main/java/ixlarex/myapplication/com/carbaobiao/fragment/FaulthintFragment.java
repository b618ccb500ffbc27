/*
 * Builds a two-tab screen: a ViewPager fed by a TabPagerAdapter, with a radio group of two buttons
 * acting as the tab headers. A checked-change listener and a page-change listener, both given this
 * fragment, keep the radio selection and the visible page in step. Each button gets a drawable
 * under its text: rb0 gets the stripe image and rb1 the plain bottom-bar color.
 */
package ixlarex.myapplication.com.carbaobiao.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import ixlarex.myapplication.com.carbaobiao.R;

import butterknife.Bind;
import butterknife.ButterKnife;

public class FaulthintFragment extends BaseFragment {
    @Bind(R.id.trade_pager)   ViewPager   viewPager;
    @Bind(R.id.rg)            RadioGroup  rg;
    @Bind(R.id.rb0)           RadioButton rb0;
    @Bind(R.id.rb1)           RadioButton rb1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_faulthint, null);
        ButterKnife.bind(this, view);

        viewPager.setAdapter(new TabPagerAdapter(FaulthintFragment.this, getActivity().getSupportFragmentManager(), context));
        Drawable drawable = getResources().getDrawable(R.color.main_bottom_color);
        // setCompoundDrawables draws nothing unless bounds are set, so each drawable is first
        // sized to its own minimum width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rb1.setCompoundDrawables(null, null, null, drawable);

        Drawable stripe = getResources().getDrawable(R.mipmap.fatult_stripe);
        stripe.setBounds(0, 0, stripe.getMinimumWidth(), stripe.getMinimumHeight());
        rb0.setCompoundDrawables(null, null, null, stripe);
        rg.setOnCheckedChangeListener(new TabCheckListener(this));
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        return view;
    }

}
