package ixlarex.myapplication.com.carbaobiao.utils.refresh;

/**
 * Told when a MaterialRefreshLayout is pulled down to refresh or up to load more.
 */
public abstract class MaterialRefreshListener {
    public abstract void onRefresh(MaterialRefreshLayout layout);

    public void onRefreshLoadMore(MaterialRefreshLayout layout) {
    }
}
