package ixlarex.myapplication.com.carbaobiao.activity;

import android.os.Bundle;

import ixlarex.myapplication.com.carbaobiao.R;

import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * A list screen with the app's title bar, whose back closes it.
 */
public class SortListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort_list);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.title_left)
    void back() {
        finish();
    }
}
