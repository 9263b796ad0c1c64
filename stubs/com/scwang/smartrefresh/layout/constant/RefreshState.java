/* Stand-in for SmartRefreshLayout 1.x RefreshState: the states this app reads, with their role flags. */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None(0, false),
    Refreshing(1, true),
    Loading(2, true);

    public final boolean isHeader;
    public final boolean isFooter;
    public final boolean isOpening;

    RefreshState(int role, boolean opening) {
        isHeader = role == 1;
        isFooter = role == 2;
        isOpening = opening;
    }
}
