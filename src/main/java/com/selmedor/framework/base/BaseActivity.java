/*
 * Base for app screens that wires shared behaviour into each activity's lifecycle: portrait
 * orientation, swipe-to-go-back, view injection when content is set, event bus registration,
 * app-wide activity tracking, analytics page timing and an optional plugin called on each
 * lifecycle step. onCreate runs a fixed sequence and then hands off to the subclass through
 * getContentView, initView and initData, in that order. Each lifecycle method also pushes a
 * matching event into lifecycleSubject, which backs the RxJava binding methods so that
 * subscriptions end with the screen.
 */
package com.selmedor.framework.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.CheckResult;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import app.lib.core.plugin.PluginInterface;
import app.lib.core.util.AppManager;
import app.util.DateUtils;
import app.util.LoadingDialog;
import app.util.Logger;
import app.util.SoftInputHider;
import app.util.StatusBarUtil;
import app.util.ToastUtil;
import app.lib.core.util.WindowUtils;
import inject.ViewInjector;
import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;
import com.doubo.framework.R;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.ActivityLifecycleProvider;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;
import com.umeng.analytics.MobclickAgent;
import com.selmedor.framework.view.ContextHolder;
import org.simple.eventbus.EventBus;
import rx.Observable;
import rx.subjects.BehaviorSubject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseActivity extends AppCompatActivity implements BGASwipeBackHelper.Delegate,ActivityLifecycleProvider {

    protected String TAG;
    protected BGASwipeBackHelper swipeBackHelper;
    protected LoadingDialog loadingDialog;
    protected int pageNum = 1;
    protected int pageSize = 20;

    /**
     * Read once when the instance is built, so a plugin set in ContextHolder later is not seen by
     * this activity; when it is null, every plugin hook below is skipped.
     */
    private PluginInterface plugin = ContextHolder.getInstance().getPlugin();  // 拿到外部插件

    /**
     * A BehaviorSubject replays its latest event to each new subscriber, so a subscription made
     * after onResume still learns that the activity is resumed.
     */
    public final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();  // 已当前Activity作为事件发射器

    protected Handler mHandler = new Handler();

    public Context getContext() {
        return this;
    }

    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    /**
     * 显示加载框
     */
    public void showLoading(String msg) {
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(this);
        loadingDialog.show(msg);
    }

    public void dismissLoading() {
        if(loadingDialog == null) return;
        loadingDialog.dismiss();
    }

    @NonNull
    @CheckResult
    @Override
    public final Observable<ActivityEvent> lifecycle() {
        return lifecycleSubject.asObservable();
    }

    @NonNull
    @CheckResult
    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @NonNull
    @CheckResult
    @Override
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // bindActivity ends a stream at the event paired with the latest one emitted: subscribe
        // after RESUME and it ends at PAUSE, after START it ends at STOP, and after CREATE it ends
        // at DESTROY.
        return RxLifecycle.bindActivity(lifecycleSubject);
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {

    }

    @Override
    public void onSwipeBackLayoutCancel() {

    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        if (swipeBackHelper != null) {
            swipeBackHelper.swipeBackward();
        }
    }

    @Override
    public boolean isSupportSwipeBack() {
        // TAG is the simple class name, so swipe-back is turned off only for a class named
        // IndexActivity, in any package.
        if ("IndexActivity".equals(TAG)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        if (swipeBackHelper != null) {
            // Back presses during a swipe are dropped; otherwise the helper performs the back
            // navigation.
            if (swipeBackHelper.isSliding()) {
                return;
            }
            swipeBackHelper.backward();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.i("BaseActivity", "onCreate开始时间===" + DateUtils.now());
        // Only API 26 with a translucent or floating window takes this branch: the manifest
        // orientation is reset through reflection instead, since the overridden
        // setRequestedOrientation would ignore a request there.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentWindow()) {
            //fix bug: Only fullscreen opaque activities can request orientation when Android Oreo.
            Logger.i("BaseActivity", "onCreate fixOrientation when Oreo, result = " + fixOrientation());
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // TAG is assigned before the helper, which asks isSupportSwipeBack as it is built.
        TAG = this.getClass().getSimpleName();
        initSwipeBack();
        super.onCreate(savedInstanceState);
        // CREATE is emitted after super.onCreate, while PAUSE, STOP and DESTROY are emitted before
        // their super calls, so bound streams stop before the framework tears the screen down.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        // Paired with the unregister in onDestroy for the same instance.
        EventBus.getDefault().register(this);
        // Goes through the setContentView(int) override below, so injected view fields are filled
        // before initView runs.
        setContentView(getContentView());
        setStatusBar();
        initView();
        initData();

        // Registered twice, once in a static registry keyed by TAG and once in the instance
        // registry; onDestroy removes the activity from both in the same way.
        AppManager.addActivity(this,TAG);

        AppManager.getInstance().addActivity(this);

        // 处理软键盘
        SoftInputHider.bind(this);

        if (plugin != null) {
            plugin.onCreate(this);
        }
        Logger.i("BaseActivity", "onCreate结束时间===" + DateUtils.now());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);

        AppManager.removeActivity(TAG);

        AppManager.getInstance().removeActivity(this);

        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        if (mHandler != null) {
            // removeCallbacksAndMessages(null) drops every pending message and runnable; mHandler
            // is null afterwards, so subclasses must not post to it once onDestroy has run.
            mHandler.removeMessages(0);
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (plugin != null) {
            plugin.onDestroy(this);
        }
        if (null != swipeBackHelper) {
            swipeBackHelper = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        if (plugin != null) {
            plugin.onPause(this);
        }
        super.onPause();
        // Page timing is keyed by TAG: onResume starts the page and onPause ends it.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
        if (plugin != null) {
            plugin.onResume(this);
        }
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);


        /**
         * 设置为竖屏
         */
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // Restores portrait on each resume if something changed it; on API 26 with a
            // translucent window the override below turns this into a log line.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


    }


    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
        if (plugin != null) {
            plugin.onStart(this);
        }
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        if (plugin != null) {
            plugin.onStop(this);
        }
        super.onStop();
    }
    protected void setStatusBar(){
        WindowUtils.fitWindow(this,null);
        StatusBarUtil.setLightStatusBar(this, true);

    }

    protected abstract void initData();

    protected abstract void initView();

    /**
     * Must return a layout resource id; onCreate inflates it before initView and initData run.
     */
    protected abstract int getContentView();

    public void showDefaultLoading(){
        showLoading("加载中...");
    }
    public void showSaveSuccess(){
        ToastUtil.showToast("保存成功");
    }
    /**
     * activity初始化bgaswipe
     */
    private void initSwipeBack() {
        // The activity is both the context and the delegate, so the helper calls back into
        // isSupportSwipeBack and the onSwipeBackLayout methods above.
        swipeBackHelper = new BGASwipeBackHelper(this, this);
        swipeBackHelper.setShadowResId(R.drawable.bga_sbl_shadow);
    }


    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        //依靠ViewInject来注入控件
        View view = super.getLayoutInflater().inflate(layoutResID, null);
        // The view is inflated without a parent and passed to ViewInjector before it is set, so
        // the activity's fields are bound to it by the time setContentView returns.
        ViewInjector.inject(this,view);
        setContentView(view);
    }

    private boolean fixOrientation() {
        try {
            // Writes to the framework's private mActivityInfo: its screenOrientation becomes
            // UNSPECIFIED. Returns true on success and false if any reflection step throws.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo)field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Same test as in onCreate: on API 26 with a translucent window every orientation request,
        // including the portrait one in onResume, is logged and dropped.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentWindow()) {
            //fix bug: Only fullscreen opaque activities can request orientation when Android Oreo.
            Logger.i(TAG, "avoid calling setRequestedOrientation when Oreo.");
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    private boolean isTranslucentWindow() {
        try {
            // Reads the framework's internal Window attribute array and the hidden
            // ActivityInfo.isTranslucentOrFloating through reflection; if a lookup or the call
            // throws, the window counts as opaque and false is returned.
            Class<?> styleableClass = Class.forName("com.android.internal.R$styleable");
            int[] windowStyleable = (int[])styleableClass.getField("Window").get(null);
            TypedArray ta = this.obtainStyledAttributes(windowStyleable);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            boolean result = (Boolean) m.invoke(null, ta);
            m.setAccessible(false);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
