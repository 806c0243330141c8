// Stand-in for chanven cptr's OnLoadMoreListener (not its real code): asked for the next page at the list's end.
package com.chanven.lib.cptr.loadmore;

public interface OnLoadMoreListener {
    void loadMore();
}
