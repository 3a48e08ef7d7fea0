/*
 * Base for the app's activities. onCreate runs a fixed sequence: it inflates the layout from the
 * nearest @LAYOUT and fills @ID view fields and @RESOURE intent extras by reflection. It then
 * calls either initData or restoreData, builds the title and no-network helpers, and finally calls
 * the subclass hooks layout and event. The class also provides shared helpers for toasts, a
 * loading dialog, the "certification needed" dialog and opening screens. Closing goes through
 * finishBase, which runs release and then pops the page from ActivityManager, and the back key
 * uses the same route.
 */
package cn.ixnenia.Redesign.Base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Function.certification.ui.CertificationActivity;
import cn.ixnenia.Redesign.Manager.ActivityManager;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.LodingDialog;
import cn.ixnenia.basebusinesslib.base.BaseModuleActivity;
import cn.ixnenia.common.utils.StatusBarUtils;

import butterknife.ButterKnife;

import java.lang.reflect.Field;

/**
 * 页面基类:按@LAYOUT设置布局,按@ID绑定控件,按@RESOURE读取intent数据,
 * 提供标题栏、无网布局、提示及页面跳转
 */
public class BaseActivity extends BaseModuleActivity implements View.OnClickListener, TitleManager.ActionImp {

    /**
     * Static, so one Toast is shared by every activity and reused. It is built from the
     * application context, so it does not hold on to any single activity.
     */
    private static Toast toast;
    private View contentView;
    private TitleManager titleManager;
    private NoNetManager noNetManager;
    private LodingDialog baseLoadingDialog;
    /**
     * Kept in a field so the dialog's own click listener can dismiss it.
     */
    private AnimationDialog ntAuthentDialog;

    /**
     * 标题栏,initToolbar后可用
     */
    protected CenterTitleToolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The page is pushed before any setup runs, and the pop in finishBase is its counterpart.
        ActivityManager.shareInstance().push(this);

        /**
         * 1.初始化contentView
         * 2.初始化基础组件
         * 3.初始化页面数据
         * 4.初始化通用数据
         * 5.初始化标题栏、无网布局
         * 6.初始化各种事件
         */
        layoutContentView(getClass());
        // Runs after the layout is set, because findViewById needs the content view. It also runs
        // before initData and restoreData, so @RESOURE fields already hold their extras when those
        // hooks run.
        initComponent(getClass());

        //如果savedInstanceState不为空，说明发生故障后重新创建了该页面
        if (savedInstanceState == null) {
            initData();
        } else {
            // When the page is recreated, restoreData takes the place of initData and reads back
            // what savaData wrote.
            restoreData(savedInstanceState);
        }
        initCommonData();
        initTitleManager();
        initNetManager();
        layout();
        event();
        StatusBarUtils.setDarkStatusIcon(this, true);
    }

    /**
     * 初始化标题
     */
    public void initTitleManager() {
        // The TitleManager is built even when contentView is null, unlike NoNetManager below.
        titleManager = new TitleManager(contentView, true, false);
        titleManager.setActivity(this);
    }

    /**
     * 初始化无网布局
     */
    public void initNetManager() {
        if (contentView != null) {
            noNetManager = new NoNetManager(contentView);
            noNetManager.setActivity(this);
        }
    }

    /**
     * 初始化toolbar标题栏,返回键关闭页面
     */
    public void initToolbar() {
        toolbar = (CenterTitleToolbar) findViewById(R.id.toolbar);
        // Layouts without R.id.toolbar leave toolbar null, and no back arrow is set up.
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.placeholder_back);
            toolbar.setNavigationContentDescription("返回");
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishBase();
                }
            });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Called after super, so subclass values go into the same bundle that is later passed to
        // restoreData.
        savaData(outState);
    }

    protected void savaData(Bundle bundle) {
    }

    protected void restoreData(Bundle bundle) {
    }

    protected void initData() {
    }

    /**
     * 用于页面底层的初始化的通用部分。
     */
    protected void initCommonData() {
    }

    protected void layout() {
    }

    protected void event() {
    }

    /**
     * 由运行时类向上查找@LAYOUT,最近的生效
     */
    private void layoutContentView(Class<?> clazz) {
        // Walks up from the runtime class and stops at BaseActivity, whose own annotations are
        // never read.
        if (clazz == null || clazz == BaseActivity.class) {
            return;
        }
        LAYOUT anno = clazz.getAnnotation(LAYOUT.class);
        if (anno != null) {
            int layoutId = anno.value();
            // The nearest annotation wins even when it is -1: a subclass marked @LAYOUT(-1) gets
            // no layout, and its parents' @LAYOUT is never reached because the recursion only
            // continues when the annotation is absent.
            if (layoutId != -1) {
                contentView = LayoutInflater.from(this).inflate(layoutId, null);
                setContentView(contentView);
                // Bound right after setContentView so ButterKnife finds views in the inflated
                // tree.
                ButterKnife.bind(this);
            }
        } else {
            layoutContentView(clazz.getSuperclass());
        }
    }

    /**
     * 绑定@ID控件及@RESOURE数据
     */
    private void initComponent(Class<?> clazz) {
        if (clazz == null || clazz == BaseActivity.class) {
            return;
        }
        // getDeclaredFields covers only this class, so the recursion at the end visits inherited
        // fields too, from the subclass first upward.
        for (Field field : clazz.getDeclaredFields()) {
            ID anno = field.getAnnotation(ID.class);
            // Only View-typed fields with a real id are bound. A missing view sets the field to
            // null without error, and the click listener is skipped in that case.
            if (anno != null && anno.value() != -1 && View.class.isAssignableFrom(field.getType())) {
                field.setAccessible(true);
                try {
                    View v = findViewById(anno.value());
                    field.set(this, v);
                    if (anno.isBindListener() && v != null) {
                        // Clicks on bound views go to this activity's onClick, which subclasses
                        // override.
                        v.setOnClickListener(this);
                    }
                } catch (Exception e) {
                    Log.e(BaseActivity.class.getSimpleName(), "view field id not found");
                }
            }
            RESOURE res = field.getAnnotation(RESOURE.class);
            if (res != null && !TextUtils.isEmpty(res.value())) {
                Bundle extras = getIntent().getExtras();
                // A missing extra, or no extras at all, leaves the field at its declared default.
                Object value = extras == null ? null : extras.get(res.value());
                if (value != null) {
                    field.setAccessible(true);
                    try {
                        // An extra whose type does not match the field makes set throw. The
                        // exception is printed and the field is left as it was.
                        field.set(this, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        initComponent(clazz.getSuperclass());
    }

    public void openActivity(Class<?> pClass) {
        openActivity(pClass, null, false);
    }

    public void openActivity(Class<?> pClass, Bundle pBundle) {
        openActivity(pClass, pBundle, false);
    }

    /**
     * When isFinish is set, finishBase runs after startActivity, so the new screen is already
     * requested before this one leaves the stack.
     */
    public void openActivity(Class<?> pClass, Bundle pBundle, boolean isFinish) {
        Intent intent = new Intent(this, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
        if (isFinish) {
            finishBase();
        }
    }

    public void openActivityResult(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(this, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        // The request code is always 0, so onActivityResult cannot tell screens opened this way
        // apart by code.
        startActivityForResult(intent, 0);
    }

    /**
     * 流程名,取自@FLOW,无则为空
     */
    public String getFlowName() {
        // Read with getAnnotation on the runtime class. An absent @FLOW gives "" instead of null.
        FLOW anno = getClass().getAnnotation(FLOW.class);
        if (anno == null) {
            return "";
        }
        return anno.value();
    }

    @Override
    public void onClick(View v) {
    }

    public void showShortToast(int message) {
        showShortToast(getString(message));
    }

    public void showShortToast(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Created lazily with empty text and then reused. A second call replaces the text on the
        // same Toast instead of queueing another one.
        if (toast == null) {
            toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
        }
        toast.setText(message);
        toast.show();
    }

    public void showLongToast(String message) {
        // Unlike showShortToast, this builds a new Toast each time, uses the activity context and
        // does not skip empty messages.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * 显示加载框
     */
    public void showBaseLoadingDialog(Context context) {
        // Any earlier dialog is dismissed first, so at most one loading dialog is held at a time.
        dismissBaseLoadingDialog();
        baseLoadingDialog = new LodingDialog(context);
        baseLoadingDialog.show();
    }

    public void dismissBaseLoadingDialog() {
        if (baseLoadingDialog != null && baseLoadingDialog.isShowing()) {
            baseLoadingDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next show starts fresh.
        baseLoadingDialog = null;
    }

    /**
     * 未认证弹框
     *
     * @param isFinish 取消认证时是否关闭当前页面
     */
    public void showNtAuthentDialog(final boolean isFinish, final Context context) {
        ntAuthentDialog = AnimationDialogFactory.creatSimpleSure(context, "该功能需要认证后使用", "取消认证", "立即认证",
                new AnimationDialogFactory.AnimationDialogEventListener() {
                    @Override
                    public void clickAnimationView(View view, Object... objects) {
                        // objects[0] is the index of the button pressed: 0 is "取消认证" (cancel) and
                        // 1 is "立即认证" (certify now). Cancel closes this page only when isFinish is
                        // true.
                        if ((Integer) objects[0] == 0) {
                            ntAuthentDialog.dismiss();
                            if (isFinish) {
                                finishBase();
                            }
                        }
                        //立即认证
                        if ((Integer) objects[0] == 1) {
                            ntAuthentDialog.dismiss();
                            // Started from the passed context with no flags, so that context is
                            // expected to be an activity.
                            context.startActivity(new Intent(context, CertificationActivity.class));
                        }
                    }
                });
        ntAuthentDialog.showDialog();
    }

    protected void release() {
    }

    @Override
    public void backAction() {
    }

    @Override
    public void rightAction() {
    }

    /**
     * 关闭页面并移出堆栈
     */
    public void finishBase() {
        // release runs before the pop, so subclasses free their resources while the page is still
        // in ActivityManager.
        release();
        ActivityManager.shareInstance().pop(this);
    }

    @Override
    public void onBackPressed() {
        // The back key does not call super; it goes through finishBase so release and the stack
        // pop always run.
        finishBase();
    }

    public TitleManager getTitleManager() {
        return titleManager;
    }

    public NoNetManager getNoNetManager() {
        return noNetManager;
    }

    @Override
    public Resources getResources() {
        // 字体大小不随系统设置改变
        Resources resources = super.getResources();
        // Every call applies a fresh default Configuration, whose fontScale is 1, so the system
        // font-size setting is overridden each time resources are read.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * 网络变化（-1 无网络，0 流量，1 wifi），由登记了 NetEvevt 的页面收到后转给这里；子类按需处理
     */
    public void onNetChange(int netMobile) {
    }
}
