/*
 * Pairs the result code with the returned Intent for one finished activity, as emitted by
 * RxResultFragment; the Intent is whatever Android passed to onActivityResult, which may be null.
 */
package com.selmedor.framework.utils.skip;

import android.content.Intent;

public class ActivityResult {
    private int resultCode;
    private Intent data;
    public ActivityResult(int resultCode, Intent data){
        this.resultCode = resultCode;
        this.data = data;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }

    public void setData(Intent data) {
        this.data = data;
    }
}
