/*
 * Handles the fault-record list reply: ends both the refresh and load-more animations, appends
 * each DATA entry to the fragment's records, and refreshes the adapter. Clearing for a fresh load
 * happens in RefreshListener before the request, so this class only appends.
 */
package ixlarex.myapplication.com.carbaobiao.fragment;

import ixlarex.myapplication.com.carbaobiao.model.FaultRecord;
import ixlarex.myapplication.com.carbaobiao.utils.ToastUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds the records of the server's reply to the list and ends the refresh or load-more.
 */
class RecordListCallback extends AsyncHttpResponseHandler {
    final FaultRecordFragment fragment;

    RecordListCallback(FaultRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        // Both finishes run whichever gesture started the request, so neither animation is left
        // spinning.
        fragment.materialRefreshLayout.finishRefresh();
        fragment.materialRefreshLayout.finishRefreshLoadMore();
        try {
            // A reply without a DATA array throws, and nothing is added.
            JSONArray list = new JSONObject(response).getJSONArray("DATA");
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                // If a later entry lacks CONTENT or RECORD_DATE, the loop stops there. The records
                // already added stay in the list, but the adapter is not notified.
                fragment.records.add(new FaultRecord(item.getString("CONTENT"),
                        item.getString("RECORD_DATE")));
            }
            // Called once after the loop, not once per record.
            fragment.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        fragment.materialRefreshLayout.finishRefresh();
        fragment.materialRefreshLayout.finishRefreshLoadMore();
        // The toast is the only sign of failure; the list keeps whatever it held.
        ToastUtils.show(fragment.context, "加载失败，请检查网络后重试");
    }
}
