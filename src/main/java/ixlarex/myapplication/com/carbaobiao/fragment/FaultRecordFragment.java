/*
 * Shows the vehicle's fault records in a paged list. onCreateView inflates the layout, binds the
 * views, attaches a RecordAdapter built over the records list, turns on load-more and starts the
 * first fetch. Each fetch posts the vehicle id with an offset equal to the number of records
 * already held, so a repeated fetch continues where the list ends. RefreshListener,
 * ItemClickListener and RecordListCallback are each given this fragment.
 */
package ixlarex.myapplication.com.carbaobiao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import ixlarex.myapplication.com.carbaobiao.R;
import ixlarex.myapplication.com.carbaobiao.adapter.RecordAdapter;
import ixlarex.myapplication.com.carbaobiao.api.ApiUrls;
import ixlarex.myapplication.com.carbaobiao.app.MyApp;
import ixlarex.myapplication.com.carbaobiao.model.FaultRecord;
import ixlarex.myapplication.com.carbaobiao.utils.refresh.MaterialRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class FaultRecordFragment extends BaseFragment {
    @Bind(R.id.listview)
    ListView mListView;
    @Bind(R.id.refresh_layout)
    MaterialRefreshLayout materialRefreshLayout;
    List<FaultRecord>      records = new ArrayList<>();
    RecordAdapter adapter;

    private int page = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fargment_faultrecord, null);
        ButterKnife.bind(this, view);

        adapter = new RecordAdapter(records, context);
        mListView.setAdapter(adapter);

//adapter,mListView 赋值
        materialRefreshLayout.setLoadMore(true);
        materialRefreshLayout.setMaterialRefreshListener(new RefreshListener(this));
        // The first fetch starts only after the adapter and the refresh listener are in place.
        fetchRecords();
        mListView.setOnItemClickListener(new ItemClickListener(this));
        return view;
    }

    final void fetchRecords() {
        new AsyncHttpClient().post(ApiUrls.GET_FAULT_LIST, buildParams(), new RecordListCallback(this));
    }

    /**
     * The paging offset comes from the list's current size, so this must be called before any new
     * records are appended.
     */
    public RequestParams buildParams() {
        RequestParams params = new RequestParams();
        params.put("VEHICLE_ID", MyApp.vehicleId);
        // With 16 records already held, the params are line "16" and number "8"; an empty list
        // sends line "0".
        params.put("line", records.size() + "");
        params.put("number", "8");
        System.out.println("url_getlist参数 " + records.size()+" "+MyApp.vehicleId);
        return params;
    }

}
