package ixlarex.myapplication.com.carbaobiao.utils.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds a list. Pulling the list down while it is at its top starts a refresh; pulling it up while
 * it is at its end starts a load-more, when that is on. Each runs once until it is ended.
 */
public class MaterialRefreshLayout extends FrameLayout {
    private static final int PULL_DISTANCE_DP = 60;
    private MaterialRefreshListener listener;
    private boolean loadMore;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;

    public MaterialRefreshLayout(Context context) {
        super(context);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    /** Ends a refresh. */
    public void finishRefresh() {
        refreshing = false;
    }

    /** Ends a load-more. */
    public void finishRefreshLoadMore() {
        loadingMore = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pulled(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        pulled(ev);
        return true;
    }

    private boolean pulled(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        if (ev.getActionMasked() != MotionEvent.ACTION_MOVE || listener == null) {
            return false;
        }
        float distance = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
        float dy = ev.getY() - downY;
        View list = getChildAt(0);
        if (dy > distance && !refreshing && (list == null || !list.canScrollVertically(-1))) {
            refreshing = true;
            listener.onRefresh(this);
            return true;
        }
        if (-dy > distance && loadMore && !loadingMore && (list == null || !list.canScrollVertically(1))) {
            loadingMore = true;
            listener.onRefreshLoadMore(this);
            return true;
        }
        return false;
    }
}
