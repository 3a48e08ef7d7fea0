package cn.ixnenia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixnenia.Redesign.Function.OldClass.global.selectCell.SelectCommunityActivity;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginUtils;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.bean.oauth2.rsp.LoginRsp;
import cn.ixnenia.common.Manager.DynamicsManager;
import cn.ixnenia.common.utils.HomeTabManager;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: runs it under Robolectric from the manifest's launcher, through its Application, and prints
 * what each screen shows (the view tree with ids and texts), following the screens it opens. Not part of `mvn test`:
 * run it with `mvn test -Dtest=AppRunner`.
 */
public class AppRunner {

    @Test
    public void start() throws Exception {
        String manifest = new String(java.nio.file.Files.readAllBytes(new File("src/main/AndroidManifest.xml").toPath()), "UTF-8");
        Matcher app = Pattern.compile("<application[^>]*android:name=\"([^\"]+)\"").matcher(manifest);
        String missing = "";
        if (app.find() && !built(app.group(1))) {
            missing += " " + app.group(1);
        }
        Matcher launcher = Pattern.compile("<activity[^>]*android:name=\"([^\"]+)\"[^>]*>((?!</activity>).)*android.intent.category.LAUNCHER", Pattern.DOTALL).matcher(manifest);
        if (!launcher.find()) {
            missing += " (no LAUNCHER activity in the manifest)";
        } else if (!built(launcher.group(1))) {
            missing += " " + launcher.group(1);
        }
        if (!missing.isEmpty()) {
            System.out.println("The app can't start yet; not built:" + missing
                    + "\n(they are in the compiler excludes of pom.xml; `python3 tools/gaps.py` prints what they lack)");
            return;
        }
        Result result = new JUnitCore().run(Screens.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        assertTrue(result.wasSuccessful());
    }

    private static boolean built(String name) {
        return new File("target/classes/" + name.replace('.', '/') + ".class").exists();
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Screens {

        @Test
        public void run() {
            System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
            Intent intent = new Intent(main).setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
            for (int screen = 0; screen < 6 && intent != null; screen++) {
                Activity activity = start(intent);
                System.out.println("\n=== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
                dump(activity.getWindow().getDecorView(), "");
                if (activity instanceof LeHomeActivity) {
                    tabs(activity);
                    break;
                }
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    System.out.println("--- dialog " + dialog.getClass().getName());
                    dump(dialog.getWindow().getDecorView(), "");
                    View confirm = find(dialog.getWindow().getDecorView(), "确定");
                    if (confirm != null) {
                        System.out.println("--- taps \"确定\"");
                        confirm.performClick();
                        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
                    }
                }
                intent = shadowOf(activity).getNextStartedActivity();
                if (intent == null && toLastPage(activity.getWindow().getDecorView())) {
                    ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
                    System.out.println("--- swipes to the last page");
                    dump(activity.getWindow().getDecorView(), "");
                    for (int i = 0; i < ANSWERS.length && intent == null; i++) {
                        View answer = find(activity.getWindow().getDecorView(), ANSWERS[i]);
                        if (answer != null) {
                            System.out.println("--- taps \"" + ANSWERS[i] + "\"");
                            answer.performClick();
                            ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
                            intent = shadowOf(activity).getNextStartedActivity();
                        }
                    }
                }
                if (intent == null && activity instanceof SelectCommunityActivity) {
                    // Nearby communities come from the server, which can't be reached here: the list stays empty.
                    // Binds one as mPutSelectArea's answer would, and goes on to the main screen.
                    System.out.println("--- binds community 1 \"中坤大厦\" (no server) and opens the main screen");
                    SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(activity);
                    prefs.setisDeviceBandArea(true);
                    prefs.setAreaId(1);
                    prefs.setAreaName("中坤大厦");
                    intent = new Intent(activity, LeHomeActivity.class);
                }
            }
        }

        /**
         * The main screen's other tabs, opened as the home page's service icons open them (codes 10002 news, 10003 find,
         * 10004 my home). My home asks to log in first: with no server, logs in as postLogin's answer would.
         */
        private static void tabs(Activity home) {
            for (String code : new String[]{"10002", "10003", "10004"}) {
                System.out.println("--- opens service code " + code);
                DynamicsManager.handlerIntent(code, null, home, null);
                settle();
                Intent other = opened(home);
                if (other != null) {
                    Activity login = start(other);
                    System.out.println("\n=== " + login.getClass().getName());
                    dump(login.getWindow().getDecorView(), "");
                    System.out.println("--- logs in (no server) and opens service code " + code + " again");
                    LoginUtils.afterLogin(login, new Gson().fromJson("{\"access_token\":\"token-1\",\"refresh_token\":\"refresh-1\","
                            + "\"oauth2UserId\":\"1\",\"uniqueUserId\":\"1\"}", LoginRsp.class));
                    login.finish();
                    settle();
                    DynamicsManager.handlerIntent(code, null, home, null);
                    settle();
                    opened(home);
                }
                dump(home.findViewById(R.id.center_layout), "");
            }
            System.out.println("\n--- main screen tabs:");
            for (int i = 0; i < 5; i++) {
                android.support.v4.app.Fragment tab = HomeTabManager.getInstance().getFragmentByIndexCanNull(i);
                System.out.println(i + " " + (tab == null ? "-" : tab.getClass().getSimpleName() + (tab.isAdded() ? " added" : "")
                        + (tab.isVisible() ? ", visible" : "")));
            }
        }

        /** The first screen started from the main screen that is not the main screen itself. */
        private static Intent opened(Activity home) {
            for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
                if (!next.getComponent().getClassName().equals(home.getClass().getName())) {
                    return next;
                }
            }
            return null;
        }

        /** What a user answers on a page that asks (the first-run guide asks gender and age group). */
        private static final String[] ANSWERS = {"男", "90后"};

        private static boolean toLastPage(View view) {
            boolean moved = false;
            if (view instanceof android.support.v4.view.ViewPager && view.isShown()) {
                android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) view;
                int last = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount() - 1;
                moved = pager.getCurrentItem() < last;
                pager.setCurrentItem(last, false);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    moved |= toLastPage(((ViewGroup) view).getChildAt(i));
                }
            }
            return moved;
        }

        @SuppressWarnings("unchecked")
        private static Activity start(Intent intent) {
            try {
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                settle();
                return activity;
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        /** Runs the main looper while background work (requests that fail without a server) posts back to it. */
        private static void settle() {
            for (int i = 0; i < 20; i++) {
                ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        }

        private static View find(View view, String text) {
            if (view.isShown() && (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                    || text.contentEquals(String.valueOf(view.getContentDescription())))) {
                return view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View found = find(((ViewGroup) view).getChildAt(i), text);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        private static void dump(View view, String indent) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
            if (view.getId() != View.NO_ID) {
                try {
                    line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
                } catch (Resources.NotFoundException ignored) {
                    line.append(" #").append(view.getId());
                }
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                line.append(" \"").append(((TextView) view).getText()).append('"');
            }
            System.out.println(line);
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    dump(((ViewGroup) view).getChildAt(i), indent + "  ");
                }
            }
        }
    }
}
