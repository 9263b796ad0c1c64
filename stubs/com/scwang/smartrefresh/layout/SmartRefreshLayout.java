/* Stand-in for SmartRefreshLayout 1.x: a FrameLayout hosting its content (e.g. a RecyclerView) that keeps the
 * refresh state and calls the listeners. autoRefresh posts the refresh to the main looper; load-more starts when
 * the hosted RecyclerView is scrolled to its end (or through autoLoadMore) until there is no more data. No header
 * or footer is drawn and nothing animates. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private RefreshState mState = RefreshState.None;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mNoMoreData;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private RecyclerView mContentList;

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // At the end: scrolled down to it, or placed there (dy 0) in a list longer than the view.
            if (!recyclerView.canScrollVertically(1)
                    && (dy > 0 || recyclerView.canScrollVertically(-1))) {
                autoLoadMore(0);
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mContentList == null) {
            RecyclerView list = findList(child);
            if (list != null) {
                mContentList = list;
                list.addOnScrollListener(mScrollListener);
            }
        }
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView list = findList(group.getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    /** Ends a running refresh and clears the no-more-data mark. */
    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0, true, Boolean.FALSE);
    }

    /** noMoreData FALSE clears the mark only after a running refresh; TRUE always sets it; null leaves it. */
    @Override
    public RefreshLayout finishRefresh(int delayed, boolean success, final Boolean noMoreData) {
        // success is ignored here; the real layout uses it to show the header's success or
        // failure.
        run(delayed, () -> {
            if (mState == RefreshState.Refreshing) {
                mState = RefreshState.None;
                if (Boolean.FALSE.equals(noMoreData)) {
                    mNoMoreData = false;
                }
            }
            if (Boolean.TRUE.equals(noMoreData)) {
                mNoMoreData = true;
            }
        });
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0, true, false);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed, boolean success, final boolean noMoreData) {
        // success is ignored here too, unlike the real footer display.
        run(delayed, () -> {
            if (mState == RefreshState.Loading) {
                mState = RefreshState.None;
            }
            if (noMoreData) {
                mNoMoreData = true;
            }
        });
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    /** Only from the idle state with refresh enabled; the listener runs on the main looper after delayed ms. */
    @Override
    public boolean autoRefresh(int delayed) {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        mHandler.postDelayed(() -> {
            if (mState == RefreshState.None && mEnableRefresh) {
                mState = RefreshState.Refreshing;
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(this);
                }
            }
        }, delayed);
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        return autoLoadMore(0);
    }

    /** Only from the idle state with load-more enabled and more data to come; posted like autoRefresh. */
    @Override
    public boolean autoLoadMore(int delayed) {
        if (mState != RefreshState.None || !mEnableLoadMore || mNoMoreData) {
            return false;
        }
        mHandler.postDelayed(() -> {
            if (mState == RefreshState.None && mEnableLoadMore && !mNoMoreData) {
                mState = RefreshState.Loading;
                if (mLoadMoreListener != null) {
                    mLoadMoreListener.onLoadMore(this);
                }
            }
        }, delayed);
        return true;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    private void run(int delayed, Runnable action) {
        if (delayed > 0) {
            mHandler.postDelayed(action, delayed);
        } else {
            action.run();
        }
    }
}
