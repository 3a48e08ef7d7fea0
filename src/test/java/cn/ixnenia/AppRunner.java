package cn.ixnenia;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.nfc.cardemulation.HostApduService;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.common.utils.HomeTabManager;
import cn.ixnenia.host.Backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.ShellHandlers;
import standin.StandIn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: starts the stand-in server (stubs/server), then the app under Robolectric from the manifest's
 * launcher, through its Application, and plays a steps file as a user would, printing each screen (the view tree
 * with ids and texts), dialog, pop-up and toast. Not part of `mvn test`:
 * <pre>mvn test -Dtest=AppRunner -Dsurefire.failIfNoSpecifiedTests=false [-Dsteps=FILE]</pre>
 * Without -Dsteps it plays src/test/resources/steps/start.steps (consent, guide, community, main screen, tabs).
 */
public class AppRunner {

    @Test
    public void start() throws Exception {
        String manifest = new String(Files.readAllBytes(new File("src/main/AndroidManifest.xml").toPath()), "UTF-8");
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
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp") // a common phone's screen
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // measured and drawn as on a phone, where a finger's tap lands
    public static class Screens {

        /** The open screens, the top one last; each with the request that started it (for its result). */
        private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
        private final List<ShadowActivity.IntentForResult> requests = new ArrayList<>();
        /** Starts already opened from an activity's for-result list (Robolectric logs the same Intent in both lists). */
        private final java.util.Set<Intent> opened = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
        /** Screens that a screen opened over them paused and stopped, as the system does; they resume when uncovered. */
        private final java.util.Set<Activity> covered = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
        /** Requests for a screen outside the app (the system's picker), each with the screen that asked. */
        private final List<Object[]> pendingPicks = new ArrayList<>();
        /** The app sent the user to the system's Bluetooth screen: `allow` switches it on. */
        private boolean bluetoothAsked;
        /** The app's last request to WeChat (the SDK's intent to it): `wechat` answers it. */
        private Intent wechatAsked;
        private Activity shown;
        private Object shownDialog;
        private int toasts;
        private StandIn server;

        @Test
        public void run() throws Exception {
            server = Backend.start();
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getName() + "; stand-in server on " + System.getProperty("http.proxyPort"));
            // the phone has NFC with host card emulation, switched on
            shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true);
            shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true);
            shadowOf(android.nfc.NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
            shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA, true); // and a camera
            org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED); // and its storage mounted
            org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo()); // the phone plays the app's sounds
            installWechat();
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
            launch(new Intent(main).setClassName(app, found.get(0).activityInfo.name), null);
            after("start");
            String file = System.getProperty("steps", "src/test/resources/steps/start.steps");
            for (String line : Files.readAllLines(new File(file).toPath(), StandardCharsets.UTF_8)) {
                line = line.replaceFirst("\\s#(\\s.*)?$", "").trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                try {
                    step(line);
                } catch (Throwable e) {
                    System.out.println("!!! " + line + ": " + e);
                    e.printStackTrace(System.out);
                }
                after(line);
            }
            tabs();
        }

        private void step(String line) throws Exception {
            String[] words = line.split("\\s+", 2);
            String arg = words.length > 1 ? words[1] : "";
            switch (words[0]) {
                case "tap": {
                    int nth = 1;
                    Matcher m = Pattern.compile("^(.*\\S)\\s+(\\d+)$").matcher(arg);
                    if (m.matches()) {
                        arg = m.group(1);
                        nth = Integer.parseInt(m.group(2));
                    }
                    View view = find(arg, nth);
                    if (view == null) {
                        System.out.println("!!! no visible view " + arg);
                    } else {
                        tap(view);
                    }
                    break;
                }
                case "type": {
                    String[] parts = arg.split("\\s+", 2);
                    View view = find(parts[0], 1);
                    String text = parts.length > 1 ? parts[1] : "";
                    if (text.contains("$sms")) {
                        text = text.replace("$sms", String.valueOf(server.store.lastSms()));
                    }
                    if (view instanceof ViewGroup) {
                        view = firstField((ViewGroup) view); // a password box holds its field
                    }
                    if (view != null && !shown(view)) {
                        System.out.println("hidden: " + label(view));
                    } else if (view instanceof TextView) {
                        if (((TextView) view).getKeyListener() instanceof android.text.method.NumberKeyListener) { // a number field's keyboard types only its characters
                            CharSequence kept = ((android.text.method.NumberKeyListener) ((TextView) view).getKeyListener()).filter(text, 0, text.length(), new android.text.SpannedString(""), 0, 0);
                            text = kept != null ? kept.toString() : text;
                        }
                        ((TextView) view).setText(text);
                    } else {
                        System.out.println("!!! no field " + parts[0]);
                    }
                    break;
                }
                case "enter": { // the keyboard's action key on a field (its imeOptions' search, send, go; done when it names none)
                    View view = find(arg, 1);
                    if (view instanceof ViewGroup) {
                        view = firstField((ViewGroup) view);
                    }
                    if (view != null && !shown(view)) {
                        System.out.println("hidden: " + label(view));
                    } else if (view instanceof TextView) {
                        int action = ((TextView) view).getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION;
                        ((TextView) view).onEditorAction(action == android.view.inputmethod.EditorInfo.IME_ACTION_UNSPECIFIED
                                ? android.view.inputmethod.EditorInfo.IME_ACTION_DONE : action);
                    } else {
                        System.out.println("!!! no field " + arg);
                    }
                    break;
                }
                case "back": { // the back key goes to the front window as a key (onKeyDown/onKeyUp first): a dialog or a pop-up that takes keys, else the screen
                    View front = windows().get(0);
                    if (!keys(front)) {
                        front = top().getWindow().getDecorView();
                    }
                    front.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
                    front.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
                    break;
                }
                case "swipe": {
                    View view = find(arg, 1);
                    if (view instanceof android.support.v4.view.ViewPager) {
                        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) view;
                        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
                    } else if (view instanceof android.support.v7.widget.RecyclerView) {
                        view.scrollBy(0, view.getHeight()); // a list scrolls on by one screen
                    } else if (view instanceof android.widget.AbsListView) {
                        ((android.widget.AbsListView) view).scrollListBy(view.getHeight()); // a list scrolls on by its height, past a row taller than itself
                    } else if (view != null) { // a picker wheel: a finger drags it up a fifth of its height, one item on
                        long now = android.os.SystemClock.uptimeMillis();
                        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
                        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, y - view.getHeight() / 5f, 0));
                        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y - view.getHeight() / 5f, 0));
                    } else {
                        System.out.println("!!! no pager or list " + arg);
                    }
                    break;
                }
                case "pick":
                    pick(new File(arg));
                    break;
                case "scan":
                    scan(arg);
                    break;
                case "push":
                    push(new File(arg));
                    break;
                case "home": { // the user presses Home: the launcher's task is in front, the app is in the background
                    ActivityManager.RunningTaskInfo launcher = new ActivityManager.RunningTaskInfo();
                    launcher.topActivity = new ComponentName("com.android.launcher", "com.android.launcher.Home");
                    shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(launcher));
                    System.out.println("--- home: the app is in the background");
                    break;
                }
                case "open":
                    launch(new Intent(Intent.ACTION_VIEW, Uri.parse(arg)).setPackage(RuntimeEnvironment.getApplication().getPackageName()), null);
                    break;
                case "apdu":
                    apdu(arg);
                    break;
                case "wechat":
                    wechat(arg);
                    break;
                case "allow": { // the user allows what the open screen asked for (runtime permissions)
                    if (bluetoothAsked) { // the user switches Bluetooth on in the system's screen
                        bluetoothAsked = false;
                        android.bluetooth.BluetoothAdapter bt = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
                        shadowOf(bt).setEnabled(true);
                        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.bluetooth.BluetoothAdapter.ACTION_STATE_CHANGED)
                                .putExtra(android.bluetooth.BluetoothAdapter.EXTRA_PREVIOUS_STATE, android.bluetooth.BluetoothAdapter.STATE_OFF)
                                .putExtra(android.bluetooth.BluetoothAdapter.EXTRA_STATE, android.bluetooth.BluetoothAdapter.STATE_ON));
                        System.out.println("--- turns Bluetooth on");
                        break;
                    }
                    Activity asker = top();
                    if (allowFragment(asker)) {
                        break;
                    }
                    ShadowActivity.PermissionsRequest ask = shadowOf(asker).getLastRequestedPermission();
                    if (ask == null) {
                        System.out.println("!!! no permission asked");
                        break;
                    }
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ask.requestedPermissions);
                    asker.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[ask.requestedPermissions.length]);
                    System.out.println("--- allows " + String.join(", ", ask.requestedPermissions));
                    locate(asker); // a location the screen asks for once allowed
                    break;
                }
                case "show":
                    shown = null;
                    shownDialog = null;
                    break;
                default:
                    System.out.println("!!! unknown step: " + line);
            }
        }

        // --- screens ---

        /** The front dialog still showing over the top screen (one shown over it may have closed; one of a screen beneath or gone is not seen). */
        private Dialog frontDialog() {
            List<Dialog> shownDialogs = ShadowDialog.getShownDialogs();
            for (int i = shownDialogs.size() - 1; i >= 0; i--) {
                if (shownDialogs.get(i).isShowing() && onTop(shownDialogs.get(i).getContext())) {
                    return shownDialogs.get(i);
                }
            }
            return null;
        }

        /** Whether a window of that context is over the top screen: the top screen's own, or one of no screen (the system's). */
        private boolean onTop(android.content.Context context) {
            while (!(context instanceof Activity) && context instanceof android.content.ContextWrapper && ((android.content.ContextWrapper) context).getBaseContext() != context) {
                context = ((android.content.ContextWrapper) context).getBaseContext();
            }
            return !(context instanceof Activity) || !stack.isEmpty() && context == top();
        }

        /** Whether a window takes the keys and every touch (a dialog; a focusable pop-up), not letting one pass to the window beneath. */
        private static boolean keys(View root) {
            int flags = root.getLayoutParams() instanceof android.view.WindowManager.LayoutParams ? ((android.view.WindowManager.LayoutParams) root.getLayoutParams()).flags : 0;
            return (flags & (android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0;
        }

        private Activity top() {
            return stack.get(stack.size() - 1).get();
        }

        @SuppressWarnings("unchecked")
        private void launch(Intent intent, ShadowActivity.IntentForResult request) {
            Application app = RuntimeEnvironment.getApplication();
            if (intent.getComponent() != null && WECHAT.equals(intent.getComponent().getPackageName())) {
                wechatAsked = intent; // the WeChat SDK's request: the phone's WeChat takes it, `wechat` answers
                System.out.println("--- WeChat asked: " + wechatRequest(intent));
                return;
            }
            if (intent.getComponent() == null) {
                List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
                if (found.isEmpty() && "com.android.camera.action.CROP".equals(intent.getAction()) && request != null && !stack.isEmpty()) {
                    crop(top(), request); // the system's crop screen, the user's 保存 on it
                    return;
                }
                if (found.isEmpty()) {
                    System.out.println("--- starts " + intent + " (outside the app: not opened)");
                    bluetoothAsked |= android.provider.Settings.ACTION_BLUETOOTH_SETTINGS.equals(intent.getAction())
                            || android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(intent.getAction());
                    if (request != null && !stack.isEmpty()) {
                        pendingPicks.add(new Object[] {top(), request}); // the system's picker: `pick` answers it
                    }
                    return;
                }
                intent.setComponent(new ComponentName(app, found.get(0).activityInfo.name));
            }
            try {
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                android.content.pm.ActivityInfo info = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
                if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || info.launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK) {
                    for (int i = stack.size() - 1; i >= 0; i--) {
                        if (stack.get(i).get().getClass() == type) {
                            Activity existing = stack.get(i).get();
                            boolean cleared = false;
                            while (top() != existing) { // cleared as the system does: no finish() of theirs runs, yet it is finishing
                                ActivityController<? extends Activity> gone = stack.remove(stack.size() - 1);
                                requests.remove(requests.size() - 1);
                                if (!cleared) {
                                    gone.pause().stop();
                                }
                                finishing(gone.get());
                                gone.destroy();
                                cleared = true;
                            }
                            if (cleared && covered.remove(existing)) {
                                stack.get(i).restart();
                            }
                            stack.get(i).newIntent(intent);
                            if (cleared) {
                                stack.get(i).resume();
                            }
                            return;
                        }
                    }
                }
                if (!stack.isEmpty() && covered.add(top())) {
                    stack.get(stack.size() - 1).pause().stop(); // covered by the new screen
                }
                stack.add(Robolectric.buildActivity(type, intent).setup());
                requests.add(request);
                locate(top());
            } catch (ClassNotFoundException | android.content.pm.PackageManager.NameNotFoundException | RuntimeException e) {
                System.out.println("!!! can't open " + intent.getComponent().getClassName() + ": " + e);
                e.printStackTrace(System.out);
            }
        }

        /** Marks a screen the system finishes as finishing (isFinishing(), as ActivityThread marks one it destroys so). */
        private static void finishing(Activity activity) {
            try {
                Field finished = Activity.class.getDeclaredField("mFinished");
                finished.setAccessible(true);
                finished.setBoolean(activity, true);
            } catch (ReflectiveOperationException e) {
                System.out.println("!!! " + e);
            }
        }

        /** The location clients answered so far (a screen's client is answered once). */
        private final java.util.Set<Object> located = Collections.newSetFromMap(new java.util.IdentityHashMap<>());

        /**
         * The phone's location: the map SDK's client that a new screen started (a LocationUitl field) answers at once
         * as a phone without a fix does (a null location: the SDK's "定位失败"), instead of the SDK's own threads
         * answering at some time or never on this host.
         */
        private void locate(Activity activity) {
            for (Class<?> c = activity.getClass(); c != Activity.class; c = c.getSuperclass()) {
                for (java.lang.reflect.Field field : c.getDeclaredFields()) {
                    if (field.getType() != com.soltelor.ljy.frame.location.LocationUitl.class) {
                        continue;
                    }
                    try {
                        field.setAccessible(true);
                        Object util = field.get(activity);
                        if (util == null || !located.add(util)) {
                            continue; // none, or answered already
                        }
                        Object strategy = value(util, "strategy");
                        com.amap.api.location.AMapLocationClient client = (com.amap.api.location.AMapLocationClient) value(strategy, "locationClient");
                        com.amap.api.location.AMapLocationListener listener = (com.amap.api.location.AMapLocationListener) value(strategy, "locationListener");
                        if (client != null && value(strategy, "callBack") != null) {
                            client.unRegisterLocationListener(listener);
                            client.stopLocation();
                            listener.onLocationChanged(null);
                            System.out.println("--- location: no fix (" + activity.getClass().getSimpleName() + ")");
                        }
                    } catch (ReflectiveOperationException e) {
                        System.out.println("!!! location: " + e);
                    }
                }
            }
        }

        private static Object value(Object owner, String name) throws ReflectiveOperationException {
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        }

        /** Opens what the screens started, runs the services they started, closes what finished (handing results back), until nothing changes. */
        @SuppressWarnings("unchecked")
        private void settleStack() {
            int services = 0;
            for (boolean changed = true; changed; ) {
                changed = false;
                Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
                if (service != null && services++ < 20) {
                    changed = true;
                    try {
                        ComponentName name = service.getComponent() != null ? service.getComponent()
                                : RuntimeEnvironment.getApplication().getPackageManager().resolveService(service, 0) == null ? null
                                : new ComponentName(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getPackageManager().resolveService(service, 0).serviceInfo.name);
                        if (name != null) {
                            Robolectric.buildService((Class<? extends Service>) Class.forName(name.getClassName()), service).create().startCommand(0, 1);
                        }
                    } catch (Throwable e) {
                        System.out.println("!!! service " + service + ": " + e);
                    }
                }
                // an activity's start is logged in both of Robolectric's lists: the for-result one opens it, once
                for (int i = 0; i < stack.size() && !changed; i++) {
                    Activity activity = stack.get(i).get();
                    ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
                    if (next != null) {
                        opened.add(next.intent);
                        launch(next.intent, next.requestCode >= 0 ? next : null);
                        changed = true;
                    }
                }
                // a start from the Application context (ARouter without a context) is only in the app's list
                for (Intent started; !changed && (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                    if (!opened.remove(started)) {
                        launch(started, null);
                        changed = true;
                    }
                }
                for (int i = stack.size() - 1; i >= 0 && !changed; i--) {
                    Activity activity = stack.get(i).get();
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        ActivityController<? extends Activity> gone = stack.remove(i);
                        ShadowActivity.IntentForResult request = requests.remove(i);
                        if (!activity.isDestroyed()) {
                            gone.pause().stop().destroy();
                        }
                        if (i > 0 && i == stack.size()) {
                            Activity back = stack.get(i - 1).get();
                            if (request != null) {
                                shadowOf(back).receiveResult(request.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                            }
                            if (covered.remove(back)) {
                                stack.get(i - 1).restart().resume();
                            }
                        }
                        changed = true;
                    }
                }
                Backend.settle();
            }
        }

        /** After a step: requests and the looper finish, then prints what changed on screen and each new toast. */
        private void after(String line) {
            Backend.settle();
            settleStack();
            System.out.println("\n> " + line);
            List<Toast> shownToasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
            for (; toasts < shownToasts.size(); toasts++) {
                System.out.println("toast: " + toastText(shownToasts.get(toasts)));
            }
            if (stack.isEmpty()) {
                System.out.println("(the app has closed)");
                return;
            }
            // lays out what changed, so that lists show their rows, and draws frames while anything on screen moves, as a phone does (a pager's scroll moves on at each frame), a second at most
            for (int frame = 0; frame == 0 || frame < 60 && windows().stream().anyMatch(View::isDirty); frame++) {
                windows().forEach(Screens::drawn);
                org.robolectric.shadows.ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
            if (top() != shown) {
                shown = top();
                shownDialog = null;
                System.out.println("=== " + shown.getClass().getName());
                dump(shown.getWindow().getDecorView(), "");
            }
            Dialog dialog = frontDialog();
            if (dialog != null && dialog.isShowing() && dialog != shownDialog) {
                shownDialog = dialog;
                System.out.println("--- dialog " + dialog.getClass().getName());
                dump(dialog.getWindow().getDecorView(), "");
            }
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (popup != null && popup.isShowing() && popup != shownDialog && popup.getContentView() != null && onTop(popup.getContentView().getContext())) {
                shownDialog = popup;
                System.out.println("--- pop-up");
                dump(popup.getContentView(), "");
            }
        }

        private static String toastText(Toast toast) {
            if (toast.getView() != null) {
                StringBuilder text = new StringBuilder();
                texts(toast.getView(), text);
                if (text.length() > 0) {
                    return text.toString().trim();
                }
            }
            try {
                Object shadow = Shadow.extract(toast);
                Field field = shadow.getClass().getDeclaredField("text");
                field.setAccessible(true);
                return String.valueOf(field.get(shadow));
            } catch (ReflectiveOperationException e) {
                return "?";
            }
        }

        private static void texts(View view, StringBuilder into) {
            if (view instanceof TextView) {
                into.append(((TextView) view).getText()).append(' ');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts(((ViewGroup) view).getChildAt(i), into);
                }
            }
        }

        /** The main screen's tabs, when it is open. */
        private void tabs() {
            for (ActivityController<? extends Activity> screen : stack) {
                if (screen.get() instanceof cn.ixnenia.activity.global.LeHomeActivity) {
                    System.out.println("\n--- main screen tabs:");
                    for (int i = 0; i < 5; i++) {
                        android.support.v4.app.Fragment tab = HomeTabManager.getInstance().getFragmentByIndexCanNull(i);
                        System.out.println(i + " " + (tab == null ? "-" : tab.getClass().getSimpleName() + (tab.isAdded() ? " added" : "")
                                + (tab.isVisible() ? ", visible" : "")));
                    }
                }
            }
        }

        // --- views ---

        /** A window's views laid out at the screen's size when they ask for it (a list makes its rows only then). */
        private static View laidOut(View root) {
            if (!root.isLaidOut() || root.isLayoutRequested()) {
                android.util.DisplayMetrics m = root.getResources().getDisplayMetrics();
                root.measure(View.MeasureSpec.makeMeasureSpec(m.widthPixels, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(m.heightPixels, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, m.widthPixels, m.heightPixels);
            }
            return root;
        }

        /** Draws a window once, as a phone's screen draws each frame (a picture's fade-in starts at its first draw, a scroll moves on). */
        private static void drawn(View root) {
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
            }
        }

        /** The windows a user sees, the front one first: a pop-up, a dialog, the top screen (of the top screen). */
        private List<View> windows() {
            List<View> roots = new ArrayList<>();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (popup != null && popup.isShowing() && popup.getContentView() != null && onTop(popup.getContentView().getContext())) {
                roots.add(laidOut(popup.getContentView().getRootView()));
            }
            Dialog dialog = frontDialog();
            if (dialog != null && dialog.isShowing()) {
                roots.add(laidOut(dialog.getWindow().getDecorView()));
            }
            if (!stack.isEmpty()) {
                roots.add(laidOut(top().getWindow().getDecorView()));
            }
            return roots;
        }

        /** The nth visible view with that text (or content description), or "#id" with that id name, in the front window (and those beneath it that a touch reaches). */
        private View find(String what, int nth) {
            List<View> found = new ArrayList<>();
            for (View root : windows()) {
                collect(root, what, found);
                if (found.size() >= nth) {
                    return found.get(nth - 1);
                }
                if (keys(root)) {
                    break; // a dialog takes every touch: none reaches the windows beneath
                }
            }
            return null;
        }

        private static void collect(View view, String what, List<View> into) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (what.startsWith("#")) {
                if (view.getId() != View.NO_ID && what.substring(1).equals(idName(view))) {
                    into.add(view);
                }
            } else if (view instanceof TextView && what.contentEquals(((TextView) view).getText().toString().trim())
                    || what.contentEquals(String.valueOf(view.getContentDescription()))) {
                into.add(view);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    collect(((ViewGroup) view).getChildAt(i), what, into);
                }
            }
        }

        private static View firstField(ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                View field = child instanceof EditText ? child : child instanceof ViewGroup ? firstField((ViewGroup) child) : null;
                if (field != null) {
                    return field;
                }
            }
            return null;
        }

        /** Whether the view and the views it sits in have a size on screen (a user can see it). */
        private static boolean shown(View view) {
            for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
                if (((View) v).getWidth() <= 0 || ((View) v).getHeight() <= 0) {
                    return false;
                }
            }
            return true;
        }

        /** A view as the steps name it: its text, or its id. */
        private static String label(View view) {
            return view instanceof TextView && ((TextView) view).getText().length() > 0 ? ((TextView) view).getText().toString()
                    : view.getId() != View.NO_ID ? "#" + idName(view) : view.getClass().getSimpleName();
        }

        /**
         * A finger's tap at the centre of the view's part in sight (scrolled into it), on its window: the topmost view
         * there that takes the touch answers, as on a phone (the view or its clickable parent; a list for its row; else
         * a view covering it). A view with no size or out of sight does nothing, nor a disabled one or one its code made
         * unclickable.
         */
        private static void tap(View view) throws ReflectiveOperationException {
            view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
            android.graphics.Rect seen = new android.graphics.Rect();
            if (!view.getGlobalVisibleRect(seen)) { // no size, or off the screen or its parent
                System.out.println("hidden: " + label(view));
                return;
            }
            View root = view.getRootView();
            float x = seen.exactCenterX(), y = seen.exactCenterY();
            long now = android.os.SystemClock.uptimeMillis();
            View taker = root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0)) ? root : null;
            Field first = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
            first.setAccessible(true);
            for (Object target; taker instanceof ViewGroup && (target = first.get(taker)) != null; ) {
                taker = (View) value(target, "child"); // down the views each group handed the touch to
            }
            boolean covered = taker != null && !within(taker, view) && !within(view, taker), disabled = !covered && disabled(view);
            if (covered) {
                System.out.println("covered: " + label(view) + " (under " + label(taker) + ")");
            } else if (disabled) {
                System.out.println("disabled: " + label(view));
            }
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, disabled ? MotionEvent.ACTION_CANCEL : MotionEvent.ACTION_UP, x, y, 0));
        }

        /** Whether the view lies in the group (or is it). */
        private static boolean within(View view, View group) {
            for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
                if (v == group) {
                    return true;
                }
            }
            return false;
        }

        /** Whether the view's clickable self or parent is disabled, or its code made it unclickable (a list's row is the list's item). */
        private static boolean disabled(View view) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.getParent() instanceof AdapterView && !v.hasOnClickListeners()) {
                    return false;
                }
                if (v.isClickable() || v.hasOnClickListeners()) {
                    return !v.isEnabled() || !v.isClickable();
                }
            }
            return false;
        }

        private static String idName(View view) {
            try {
                return view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                return String.valueOf(view.getId());
            }
        }

        private static void dump(View view, String indent) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
            if (view.getId() != View.NO_ID) {
                line.append(" #").append(idName(view));
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                line.append(" \"").append(((TextView) view).getText()).append('"');
            } else if (view instanceof EditText && ((EditText) view).getHint() != null) {
                line.append(" [").append(((EditText) view).getHint()).append(']');
            } else if (!(view instanceof TextView) && view.getContentDescription() != null) {
                line.append(" \"").append(view.getContentDescription()).append('"'); // an image's word
            }
            if (view instanceof android.widget.Checkable) {
                line.append(((android.widget.Checkable) view).isChecked() ? " [on]" : " [off]");
            }
            float density = view.getResources().getDisplayMetrics().density; // the measured box, in dp
            line.append(" {").append(Math.round(view.getWidth() / density)).append('×').append(Math.round(view.getHeight() / density)).append('}');
            if (view instanceof android.webkit.WebView && shadowOf((android.webkit.WebView) view).getLastLoadedUrl() != null) {
                line.append(" <").append(shadowOf((android.webkit.WebView) view).getLastLoadedUrl()).append('>'); // the page it loads
                String page = pageText(shadowOf((android.webkit.WebView) view).getLastLoadedUrl());
                if (page != null) {
                    line.append("\n").append(indent).append("  page: ").append(page);
                }
            } else if (view instanceof android.webkit.WebView && shadowOf((android.webkit.WebView) view).getLastLoadDataWithBaseURL() != null) {
                String html = shadowOf((android.webkit.WebView) view).getLastLoadDataWithBaseURL().data; // the HTML the code hands it
                line.append("\n").append(indent).append("  page: ").append(htmlText(html));
            }
            System.out.println(line);
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    dump(((ViewGroup) view).getChildAt(i), indent + "  ");
                }
            }
        }

        /** Robolectric's web view loads nothing: an http page's text as the server answers it (the phone's browser shows it), or null. */
        private static String pageText(String url) {
            if (!url.startsWith("http")) {
                return null;
            }
            try {
                java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
                if (page.getResponseCode() != java.net.HttpURLConnection.HTTP_OK || !String.valueOf(page.getContentType()).startsWith("text/html")) {
                    return null;
                }
                return htmlText(new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            } catch (java.io.IOException e) {
                return null;
            }
        }

        /** A page's text as a user reads it: no head, no style block, no tags. */
        private static String htmlText(String html) {
            return html.replaceAll("(?s)<head>.*</head>|<style[^>]*>.*?</style>", "").replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim();
        }

        // --- the devices: picker, camera, scanner, push SDK, NFC reader, WeChat ---

        private static final String WECHAT = "com.tencent.mm";

        /**
         * The phone has WeChat installed: its package with the signature and the open-SDK level that the WeChat SDK
         * checks before it sends a request (the signature is the SDK's own record of WeChat's).
         */
        private static void installWechat() throws ReflectiveOperationException {
            Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
            signature.setAccessible(true);
            android.content.pm.PackageInfo wechat = new android.content.pm.PackageInfo();
            wechat.packageName = WECHAT;
            wechat.signatures = new android.content.pm.Signature[] {new android.content.pm.Signature((String) signature.get(null))};
            wechat.applicationInfo = new android.content.pm.ApplicationInfo();
            wechat.applicationInfo.packageName = WECHAT;
            wechat.applicationInfo.metaData = new android.os.Bundle();
            wechat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", com.tencent.mm.opensdk.constants.Build.SDK_INT);
            wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.base.stub.WXPayEntryActivity"); // where it takes a payment
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        }

        /** A request to WeChat as the user sees it: a sign-in, a share (to a chat or Moments), a payment. */
        private static String wechatRequest(Intent intent) {
            android.os.Bundle extras = intent.getExtras() == null ? new android.os.Bundle() : intent.getExtras();
            switch (extras.getInt("_wxapi_command_type")) {
                case com.tencent.mm.opensdk.constants.ConstantsAPI.COMMAND_SENDAUTH:
                    return "sign-in (SendAuth, scope " + new com.tencent.mm.opensdk.modelmsg.SendAuth.Req(extras).scope + ")";
                case com.tencent.mm.opensdk.constants.ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX: {
                    com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req share = new com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req(extras);
                    return "share to " + (share.scene == com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req.WXSceneTimeline ? "Moments" : "a chat")
                            + " (SendMessageToWX: " + share.message.title + ")";
                }
                case com.tencent.mm.opensdk.constants.ConstantsAPI.COMMAND_PAY_BY_WX:
                    return "payment (PayReq)";
                default:
                    return "command " + extras.getInt("_wxapi_command_type");
            }
        }

        /**
         * Answers the app's last request to WeChat as the WeChat app does, "ok" (done) or "cancel" (the user went back):
         * it starts the app's wxapi.WXEntryActivity (a payment's: WXPayEntryActivity) with the answer in the extras the
         * SDK's handleIntent reads. A sign-in's code is one the stand-in (WeChat's server) made for the app's signed-in
         * user; a payment is only ever answered as cancelled, not paid.
         */
        private void wechat(String how) {
            if (wechatAsked == null) {
                System.out.println("!!! no request to WeChat");
                return;
            }
            android.os.Bundle asked = wechatAsked.getExtras();
            boolean ok = "ok".equals(how);
            com.tencent.mm.opensdk.modelbase.BaseResp resp;
            String entry = ".wxapi.WXEntryActivity";
            switch (asked.getInt("_wxapi_command_type")) {
                case com.tencent.mm.opensdk.constants.ConstantsAPI.COMMAND_SENDAUTH: {
                    com.tencent.mm.opensdk.modelmsg.SendAuth.Resp auth = new com.tencent.mm.opensdk.modelmsg.SendAuth.Resp();
                    auth.state = new com.tencent.mm.opensdk.modelmsg.SendAuth.Req(asked).state;
                    if (ok) {
                        String userId = server.store.userOf(cn.ixnenia.cachelib.SPCache.manager(RuntimeEnvironment.getApplication()).get("TOKEN"));
                        if (userId == null) {
                            System.out.println("!!! WeChat: no one is signed in to the app");
                            return;
                        }
                        auth.code = ShellHandlers.wechatCode(server.store, userId);
                        auth.lang = "zh_CN";
                        auth.country = "CN";
                    }
                    resp = auth;
                    break;
                }
                case com.tencent.mm.opensdk.constants.ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                    resp = new com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Resp();
                    break;
                case com.tencent.mm.opensdk.constants.ConstantsAPI.COMMAND_PAY_BY_WX: { // only ever not paid: the user went back
                    if (ok) {
                        System.out.println("!!! WeChat: a payment is answered only as cancelled (wechat cancel)");
                        return;
                    }
                    com.tencent.mm.opensdk.modelpay.PayReq pay = new com.tencent.mm.opensdk.modelpay.PayReq();
                    pay.fromBundle(asked);
                    com.tencent.mm.opensdk.modelpay.PayResp payResp = new com.tencent.mm.opensdk.modelpay.PayResp();
                    payResp.prepayId = pay.prepayId;
                    payResp.extData = pay.extData;
                    resp = payResp;
                    entry = ".wxapi.WXPayEntryActivity";
                    break;
                }
                default:
                    System.out.println("--- WeChat: " + wechatRequest(wechatAsked) + " gets no answer");
                    return;
            }
            resp.errCode = ok ? com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_OK : com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_USER_CANCEL;
            resp.transaction = asked.getString("_wxapi_basereq_transaction");
            android.os.Bundle extras = new android.os.Bundle();
            resp.toBundle(extras);
            // WeChat's answer as its MMessageActV2 sends it, with WeChat's token key that handleIntent checks first
            String content = "weixin://sendresp?appid=" + Uri.parse(asked.getString("_mmessage_content", "")).getQueryParameter("appid");
            int version = com.tencent.mm.opensdk.constants.Build.SDK_INT;
            Intent answer = new Intent().setClassName(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getPackageName() + entry)
                    .putExtras(extras)
                    .putExtra("_mmessage_sdkVersion", version)
                    .putExtra("_mmessage_appPackage", WECHAT)
                    .putExtra("_mmessage_content", content)
                    .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, version, WECHAT)) // the SDK's checksum
                    .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            wechatAsked = null;
            System.out.println("--- WeChat answers the " + wechatRequest(new Intent().putExtras(asked)) + ": " + (ok ? "ok" : "cancelled")
                    + (resp instanceof com.tencent.mm.opensdk.modelmsg.SendAuth.Resp && ok ? ", code " + ((com.tencent.mm.opensdk.modelmsg.SendAuth.Resp) resp).code : ""));
            launch(answer, null);
        }

        /**
         * Grants what a fragment of the screen asked for (its request starts the system's permission screen for the
         * fragment) and answers it as that screen does; false if none of its fragments asked.
         */
        private boolean allowFragment(Activity asker) {
            for (int i = pendingPicks.size() - 1; i >= 0; i--) {
                ShadowActivity.IntentForResult request = (ShadowActivity.IntentForResult) pendingPicks.get(i)[1];
                if (pendingPicks.get(i)[0] == asker && "android.content.pm.action.REQUEST_PERMISSIONS".equals(request.intent.getAction())) {
                    pendingPicks.remove(i);
                    String[] names = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
                    shadowOf(asker).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]));
                    System.out.println("--- allows " + String.join(", ", names));
                    locate(asker); // a location the screen asks for once allowed
                    return true;
                }
            }
            return false;
        }

        /** Answers the newest pending photo or file request of the open screens with the file, as the system picker would. */
        private void pick(File file) throws Exception {
            if (!stack.isEmpty() && top().getClass().getName().equals("cn.ixnenia.view.camera.CameraActivity")) {
                top().setResult(Activity.RESULT_OK, new Intent().putExtra("picPath", shot(file))); // the app's camera screen answers the photo's path
                top().finish();
                System.out.println("--- answers CameraActivity with " + file);
                return;
            }
            while (!pendingPicks.isEmpty()) { // a request for the system's picker, newest first
                Object[] pending = pendingPicks.remove(pendingPicks.size() - 1);
                if (answer((Activity) pending[0], (ShadowActivity.IntentForResult) pending[1], file)) {
                    return;
                }
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity activity = stack.get(i).get();
                for (ShadowActivity.IntentForResult request; (request = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
                    if (answer(activity, request, file)) {
                        return;
                    }
                    launch(request.intent, request); // not a picker: the screen opens as usual
                }
            }
            System.out.println("!!! no screen asks for a photo or file");
        }

        /** The path of a copy of FILE in the app's storage, where the app's camera screen writes its photo. */
        private static String shot(File file) throws Exception {
            File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), file.getName());
            Files.copy(file.toPath(), shot.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            return shot.getAbsolutePath();
        }

        /** Answers a photo or file request with FILE as the picker would; false if it is no such request. */
        private boolean answer(Activity activity, ShadowActivity.IntentForResult request, File file) throws Exception {
            Intent asked = request.intent;
            if (Intent.ACTION_CHOOSER.equals(asked.getAction()) && asked.getParcelableExtra(Intent.EXTRA_INTENT) != null) {
                asked = asked.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            Intent answer = new Intent();
            if (asked.getComponent() != null && asked.getComponent().getClassName().equals("cn.ixnenia.view.camera.CameraActivity")) {
                answer.putExtra("picPath", shot(file)); // the app's own camera screen answers the photo's path
            } else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction())) {
                Uri out = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                if (out != null) {
                    try (OutputStream to = activity.getContentResolver().openOutputStream(out)) {
                        Files.copy(file.toPath(), to);
                    }
                }
            } else if (Intent.ACTION_PICK.equals(asked.getAction()) || Intent.ACTION_GET_CONTENT.equals(asked.getAction())) {
                answer.setData(Uri.fromFile(file.getAbsoluteFile()));
            } else {
                return false;
            }
            System.out.println("--- answers " + (asked.getAction() != null ? asked.getAction() : asked.getComponent().getShortClassName()) + " with " + file);
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, answer);
            return true;
        }

        /** Answers the system's crop request as its crop screen does: the picture it names, into the output it names (the result names that output). */
        private void crop(Activity activity, ShadowActivity.IntentForResult request) {
            Uri out = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (java.io.InputStream from = activity.getContentResolver().openInputStream(request.intent.getData());
                 OutputStream to = activity.getContentResolver().openOutputStream(out)) {
                from.transferTo(to);
            } catch (Exception e) {
                System.out.println("!!! crop " + request.intent.getData() + ": " + e);
                return;
            }
            System.out.println("--- the system's crop screen crops " + request.intent.getData() + " into " + out);
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(out));
        }

        /** Hands the text to the open scan screen as its camera decoder would (its handleDecode). */
        private void scan(String text) throws Exception {
            Activity activity = top();
            for (Method method : activity.getClass().getMethods()) {
                if (method.getName().equals("handleDecode") && method.getParameterTypes().length == 2
                        && method.getParameterTypes()[0].getName().equals("com.google.zxing.Result")) {
                    Object result = Class.forName("com.google.zxing.Result").getConstructor(String.class, byte[].class,
                            Class.forName("[Lcom.google.zxing.ResultPoint;"), Class.forName("com.google.zxing.BarcodeFormat"))
                            .newInstance(text, null, null, Enum.valueOf((Class) Class.forName("com.google.zxing.BarcodeFormat"), "QR_CODE"));
                    method.invoke(activity, result, null);
                    return;
                }
            }
            System.out.println("!!! " + activity.getClass().getSimpleName() + " is no scan screen");
        }

        /**
         * Hands a push message to the app's push receiver as the push SDK does. FILE is JSON:
         * {"action": "...", "extras": {"name": "value", ...}}; the receiver is the manifest's for that action.
         */
        private void push(File file) throws Exception {
            JsonObject message = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            Intent intent = new Intent(message.get("action").getAsString()).setPackage(RuntimeEnvironment.getApplication().getPackageName());
            if (message.has("extras")) {
                for (String key : message.getAsJsonObject("extras").keySet()) {
                    JsonElement value = message.getAsJsonObject("extras").get(key);
                    intent.putExtra(key, value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
            }
            List<ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager().queryBroadcastReceivers(intent, 0);
            if (receivers.isEmpty()) {
                System.out.println("!!! no receiver for " + intent.getAction());
            }
            for (ResolveInfo info : receivers) {
                BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(info.activityInfo.name).getDeclaredConstructor().newInstance();
                receiver.onReceive(RuntimeEnvironment.getApplication(), intent);
            }
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo(); // the tapped notification brings the app back
            task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getClass());
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        }

        /** Sends one command to the app's card-emulation service as a reader would, and prints its answer. */
        @SuppressWarnings("unchecked")
        private void apdu(String hex) throws Exception {
            Intent intent = new Intent(HostApduService.SERVICE_INTERFACE).setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> services = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(intent, 0);
            if (services.isEmpty()) {
                System.out.println("!!! no card-emulation service in the manifest");
                return;
            }
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(services.get(0).serviceInfo.name);
            HostApduService service = (HostApduService) Robolectric.setupService(type);
            byte[] command = new byte[hex.replace(" ", "").length() / 2];
            for (int i = 0; i < command.length; i++) {
                command[i] = (byte) Integer.parseInt(hex.replace(" ", "").substring(2 * i, 2 * i + 2), 16);
            }
            byte[] answer = service.processCommandApdu(command, null);
            StringBuilder out = new StringBuilder();
            if (answer != null) {
                for (byte b : answer) {
                    out.append(String.format("%02X", b));
                }
            }
            System.out.println("apdu answer: " + (answer == null ? "(none yet)" : out));
        }
    }
}
