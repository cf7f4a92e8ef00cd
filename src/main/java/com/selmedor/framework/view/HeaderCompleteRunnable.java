/*
 * Deferred task posted by refreshComplete that hides the refresh header through hideHeader.
 */
package com.selmedor.framework.view;

class HeaderCompleteRunnable implements Runnable {
    HeaderCompleteRunnable(RefreshHeaderView header) {
        this.header = header;
    }
    private final RefreshHeaderView header;

    @Override
    public void run() {
        this.header.hideHeader();
    }
}
