/*
 * Deferred task that animates a refresh header's visible height down to zero.
 */
package com.selmedor.framework.view;

class HeaderCollapseRunnable implements Runnable{
    HeaderCollapseRunnable(RefreshHeaderView header) {
        this.header = header;
    }
    private final RefreshHeaderView header;

    @Override
    public void run() {
        this.header.animateToHeight(0);
    }
}
