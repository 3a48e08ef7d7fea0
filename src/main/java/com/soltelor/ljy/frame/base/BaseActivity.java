/*
 * Base activity for the app's screens. On creation it registers with ActivityManager and inflates
 * the layout named by the nearest LAYOUT annotation. By reflection it then fills ID-annotated view
 * fields and RESOURE-annotated fields from intent extras, and runs the overridable hooks in a
 * fixed order. It hands a key-value map from one screen to the next: the caller stages data in
 * nextContext, and the new activity's onCreate asks the previous top to copy that map into the new
 * top's context. Overloaded openActivity methods start screens, and helpers show toasts, track a
 * lifecycle status and forward permission results to RunTimePermissionManager.
 */
package com.soltelor.ljy.frame.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.ixnenia.basebusinesslib.base.BaseModuleActivity;

import com.soltelor.ljy.frame.R;
import com.soltelor.ljy.frame.base.annotation.FLOW;
import com.soltelor.ljy.frame.base.annotation.ID;
import com.soltelor.ljy.frame.base.annotation.LAYOUT;
import com.soltelor.ljy.frame.base.annotation.RESOURE;
import com.soltelor.ljy.frame.manager.ActivityManager;
import com.soltelor.ljy.frame.permission.RunTimePermissionManager;
import com.soltelor.ljy.frame.util.BaseStatusBarUtils;
import com.soltelor.ljy.frame.util.NetUtil;
import com.soltelor.ljy.frame.util.StringUtil;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Implementing View.OnClickListener lets views bound with isBindListener send their clicks to
 * onClick. Implementing LastActivityListener lets the next screen pull this one's staged context.
 */
public class BaseActivity extends BaseModuleActivity implements View.OnClickListener, LastActivityListener, TitleManager.ActionImp {

    /**
     * Holds data received from the previous screen or stored with putContext; finishBase empties
     * it.
     */
    private HashMap<String, Object> context;
    /**
     * Holds data staged for the next screen; intoNextActivity hands it over and then drops it.
     */
    private HashMap<String, Object> nextContext;
    protected String CONNECT_FAIL = "请求网络失败!";
    /**
     * One toast is shared by all instances and built on the application context. Showing a new
     * message replaces the text of the visible toast instead of stacking another one.
     */
    private static Toast toast;
    private View contentView;
    private TitleManager titleManager;
    private static final String DIE = "die";
    private static final String ACTIVE = "active";
    private static final String SLEEP = "sleep";
    /**
     * Stays null until the first onResume, so isActive returns false before then.
     */
    private String lifeStatus;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The previous top must be read before this activity is pushed; peeking after the push
        // would return this activity.
        LastActivityListener top = ActivityManager.shareInstance().peekDoesntMatterFinish();
        ActivityManager.shareInstance().push(this);
        if (top != null) {
            // This runs after push. intoNextActivity gives a copy of the previous screen's
            // nextContext to whatever ActivityManager.peek returns.
            top.intoNextActivity();
        }

        /**
         * 1.初始化contentView
         * 2.初始化基础组件
         * 3.初始化页面数据
         * 4.初始化通用数据
         * 5.初始化标题栏
         * 6.初始化各种事件
         */
        layoutContentView();
        // View injection has to follow layoutContentView, because findViewById needs the content
        // view to be set already.
        initComponent();

        //如果savedInstanceState不为空，说明发生故障后重新创建了该页面
        if (savedInstanceState == null) {
            // initData runs only on a fresh start. After recreation, restoreData instead receives
            // the bundle that savaData filled in onSaveInstanceState.
            initData();
        } else {
            restoreData(savedInstanceState);
        }
        initCommonData();
        // TitleManager is built from contentView. contentView stays null when no class in the
        // chain carries a usable LAYOUT annotation.
        initTitleManager();
        layout();
        event();
        BaseStatusBarUtils.setDarkStatusIcon(this, true); //设置状态栏黑色字体
    }


    protected void initFrontLayoutInflater() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The permission manager is told about every resume, for example when the user returns
        // from the settings screen.
        RunTimePermissionManager.getInstance().permissionsOnResume();
        lifeStatus = ACTIVE;
    }

    @Override
    protected void onPause() {
        super.onPause();
        lifeStatus = SLEEP;
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifeStatus = SLEEP;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lifeStatus = DIE;
    }

    /**
     * 用户定制状态栏颜色
     */
    protected void userCoustomerStatusBarColor() {
    }

    /**
     * Sets or clears only the translucent-status bit, using OR or AND-NOT, so all other window
     * flags are preserved.
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 初始化titleIncluded
     */
    public void initTitleManager() {
        titleManager = new TitleManager(contentView, true, false);
        titleManager.setActivity(this);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs after super, so subclass data goes into the same bundle that the framework saves.
        savaData(outState);
    }

    protected void savaData(Bundle bundle) {
    }

    protected void restoreData(Bundle bundle) {

    }

    protected void initData() {

    }

    protected void layout() {

    }

    protected void event() {
    }

    /**
     * 用于页面底层的初始化的通用部分。
     */
    protected void initCommonData() {

    }

    private void layoutContentView() {
        Class<?> clazz = getClass();
        layoutContentView(clazz);
    }

    /**
     * Searches from the runtime class up toward BaseActivity, and the first class with a LAYOUT
     * annotation wins. For example, if only an intermediate superclass is annotated, its layout is
     * used. A value of -1 stops the search with no layout set; it does not keep climbing.
     */
    private void layoutContentView(Class<?> clazz) {
        if (clazz == BaseActivity.class) {
            return;
        }
        LAYOUT anno = clazz.getAnnotation(LAYOUT.class);
        if (anno != null) {
            int layoutId = anno.value();
            if (layoutId != -1) {
                // The layout is inflated without a parent and kept in contentView, so TitleManager
                // can find its views later.
                contentView = LayoutInflater.from(this).inflate(layoutId, null);
                setContentView(contentView);
            }
        } else {
            Class<?> suClazz = clazz.getSuperclass();
            if (suClazz == null) {
                return;
            }
            layoutContentView(suClazz);
        }
    }


    protected void refesh(Object... param) {

    }

    public void openActivity(Class<?> pClass) {
        openActivity(pClass, null, null, false);
    }

    public void openActivity(Class<?> pClass, boolean isFinish) {
        openActivity(pClass, null, null, isFinish);
    }

    public void openActivity(Class<?> pClass, Bundle pBundle) {
        openActivity(pClass, pBundle, null, false);
    }

    public void openActivity(Class<?> pClass, Bundle pBundle, boolean isFinish) {
        openActivity(pClass, pBundle, null, isFinish);
    }

    public void openActivity(Class<?> clazz, HashMap<String, Object> next) {
        this.openActivity(clazz, null, next, false);
    }

    public void openActivity(Class<?> clazz, HashMap<String, Object> next, boolean isFinish) {
        this.openActivity(clazz, null, next, isFinish);
    }


    public void openActivity(Class<?> pClass, Bundle pBundle, HashMap<String, Object> next) {
        openActivity(pClass, pBundle, next, false);
    }

    /**
     * Bundle entries are copied into the intent extras. The next map is staged in nextContext
     * before startActivity, so the new screen's onCreate can take it. finishBase does not call
     * finish(): it clears context, calls release and pops this activity from ActivityManager.
     */
    public void openActivity(Class<?> clazz, Bundle bundle, HashMap<String, Object> next, boolean isFinish) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (next != null) {
            setNextContext(next);
        }
        startActivity(intent);
        if (isFinish) {
            finishBase();
        }
    }

    public void openActivity(String action) {
        openActivity(action, null);
    }

    public void openActivity(String action, Bundle bundle) {
        // Builds an implicit intent from an action string, so the system resolves which activity
        // opens.
        Intent intent = new Intent(action);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void openActivityResult(Class<?> clazz, int requestCode) {
        this.openActivityResult(clazz, null, requestCode);
    }

    public void openActivityResult(Class<?> pClass) {
        openActivityResult(pClass, null);
    }

    public void openActivityResult(Class<?> clazz, Bundle bundle) {
        // Without an explicit code, the request code is 0.
        this.openActivityResult(clazz, bundle, 0);
    }

    public void openActivityResult(Class<?> pClass, Bundle pBundle, int requestCode) {
        Intent intent = new Intent(this, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public String getFlowName() {
        final Class<?> clazz = this.getClass();
        // Reads FLOW from the runtime class and returns an empty string when the annotation is
        // absent.
        final FLOW anno = clazz.getAnnotation(FLOW.class);
        if (anno == null) {
            return "";
        }
        return anno.value();
    }

    @Override
    public void onClick(View v) {
    }

    protected void initComponent() {
        Class<?> clazz = getClass();
        initComponent(clazz);
    }

    /**
     * Goes through the declared fields of each class from the runtime class upward, stopping
     * before BaseActivity. An ID value other than -1 is used directly. Otherwise the name is
     * resolved through getIdentifier, unless it is empty or equals "unknown" (ignoring case). If
     * the view is missing and a click listener is requested, the resulting exception is caught and
     * logged, and the field is left null.
     */
    protected void initComponent(Class<?> clazz) {
        if (clazz == BaseActivity.class) {
            return;
        }
        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            // Needed so that private fields in subclasses can be written.
            field.setAccessible(true);
            if (View.class.isAssignableFrom(field.getType())) {
                ID anno = field.getAnnotation(ID.class);
                if (anno != null) {
                    int rId = anno.value();
                    String name = anno.name();
                    try {
                        if (rId != -1) {
                            View v = findViewById(rId);
                            field.set(this, v);
                            if (anno.isBindListener()) {
                                v.setOnClickListener(this);
                            }
                        } else if (StringUtil.isNotEmpty(name) && !"unknown".equalsIgnoreCase(name)) {
                            View v = findViewById(getResources().getIdentifier(name, "id", getPackageName()));
                            field.set(this, v);
                            if (anno.isBindListener()) {
                                v.setOnClickListener(this);
                            }
                        }
                    } catch (Exception e) {
                        Log.e(BaseActivity.class.getSimpleName(), "view field id not found");
                    }
                }
            }
            // RESOURE is checked on every field, whatever its type. If the extra's type does not
            // match the field, IllegalArgumentException is printed and the field keeps its value;
            // a missing key or a null value is skipped.
            RESOURE res = field.getAnnotation(RESOURE.class);
            if (res != null) {
                String key = res.value();
                if (!TextUtils.isEmpty(key)) {
                    Bundle extras = getIntent().getExtras();
                    Object value = extras == null ? null : extras.get(key);
                    if (value != null) {
                        try {
                            field.set(this, value);
                        } catch (IllegalArgumentException e1) {
                            e1.printStackTrace();
                        } catch (IllegalAccessException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
        }

        // Recursion ends when the superclass is BaseActivity (checked at entry) or null.
        clazz = clazz.getSuperclass();
        if (clazz != null) {
            initComponent(clazz);
        }
    }

    public void showShortToast(int message) {
        showShortToast(getString(message));
    }

    public void showLongToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void showShortToast(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // A host-resolution error shown while the network is off is replaced with the app's HTTP
        // error string.
        if (message.startsWith("Unable to resolve host") && !NetUtil.getInstance().isOpenNetwork(getApplicationContext())) {
            message = getApplicationContext().getResources().getString(R.string.error_message_http);
        }
        if (toast == null) {
            toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
        }
        toast.setText(message);
        toast.show();
    }

    protected void release() {
    }

    public void backAction() {
    }

    public void rightAction() {

    }

    public void finishBase() {
        clearContext();
        release();
        ActivityManager.shareInstance().pop(this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here. finishBase runs instead of the default back handling, and
        // returning true stops super.onKeyDown from running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishBase();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public HashMap<String, Object> getContext() {
        return context;
    }

    public void setContext(HashMap<String, Object> context) {
        this.context = context;
    }

    public HashMap<String, Object> getNextContext() {
        return nextContext;
    }

    public void setNextContext(HashMap<String, Object> next) {
        this.nextContext = next;
    }

    public void putContext(String key, Object value) {
        if (context == null) {
            this.context = new HashMap<String, Object>();
        }
        context.put(key, value);
    }

    public Object getContext(String key) {
        if (context == null) return null;
        return context.get(key);
    }

    public void putContext(Object value) {
        if (value == null)
            return;
        // Objects are stored under their runtime class name. After putContext(user) for a User,
        // getContext(User.class) returns it, but a lookup by a superclass name returns null.
        putContext(value.getClass().getName(), value);
    }

    public <T> T getContext(Class<T> c) {
        Object o = getContext(c.getName());
        // This cast is unchecked. A value of another type only fails with ClassCastException where
        // the caller uses it.
        return (T) o;
    }

    public void putNextContext(String key, Object value) {
        if (nextContext == null) {
            this.nextContext = new HashMap<String, Object>();
        }
        nextContext.put(key, value);
    }

    public void putNextContext(Object value) {
        if (value == null)
            return;
        putNextContext(value.getClass().getName(), value);
    }

    public void clearContext() {
        if (context != null) {
            context.clear();
            context = null;
        }
    }

    private void clearNextContext() {
        if (nextContext != null) {
            nextContext.clear();
            nextContext = null;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void intoNextActivity() {
        // The new top gets a shallow clone of the map, so clearing this map afterward leaves its
        // entries intact. If peek returns null, the staged data stays here.
        if (getNextContext() != null) {
            BaseActivity topActivity = ActivityManager.shareInstance().peek();
            if (topActivity != null) {
                topActivity.setContext((HashMap<String, Object>) getNextContext().clone());
                clearNextContext();
            }
        }
    }

    public TitleManager getTitleManager() {
        return titleManager;
    }

    @Override
    public Resources getResources() {
        // Every call resets the configuration to defaults before returning, so settings such as
        // the user's font scale do not reach this activity's resources. The reset also happens on
        // internal calls, such as getIdentifier in initComponent.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    protected void postMessage(final String message) {
        // A new toast is made for each message. Calls from other threads are posted to the UI
        // thread, because toasts must be shown from there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
            toast.show();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(BaseActivity.this, message, Toast.LENGTH_SHORT);
                    toast.show();
                }
            });
        }
    }

    public boolean isActive() {
        // Returns true only between onResume and the next onPause, onStop or onDestroy.
        return ACTIVE.equalsIgnoreCase(lifeStatus) ? true : false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results reach RunTimePermissionManager after the framework's own handling.
        RunTimePermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
