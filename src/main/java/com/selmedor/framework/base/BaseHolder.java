/*
 * Base for list item views: the constructor keeps the context, casts it to BaseActivity when it is
 * one, then calls createView and init. Both run inside the constructor, before subclass fields are
 * initialised.
 */
package com.selmedor.framework.base;

import android.content.Context;
import android.view.View;

import app.util.Logger;

/**
 * 列表View抽象基类
 */
public abstract class BaseHolder {

    protected BaseActivity activity;
    protected Context context;
    protected View itemView;

    public BaseHolder(Context context) {
        Logger.log("framework", "BaseHolder()-------------");
        this.context = context;
        if (this.context instanceof BaseActivity) {
            this.activity = (BaseActivity) this.context;
        }
        this.itemView = createView(context);

        init();
    }

    public abstract View createView(Context context);

    public void init() {
        Logger.log("framework", "BaseHolder()--init()--------");
    }

    public View getItemView() {
        return itemView;
    }
}
