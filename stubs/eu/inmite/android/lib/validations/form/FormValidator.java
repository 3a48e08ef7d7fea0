// Stand-in for android-validation-komensky 0.9.x (eu.inmite.android.lib.validations), not served by any registry here: only the members this app calls.
package eu.inmite.android.lib.validations.form;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import eu.inmite.android.lib.validations.form.annotations.NotEmpty;
import eu.inmite.android.lib.validations.form.callback.SimpleErrorPopupCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Checks the @NotEmpty TextView fields of a screen and reports the first one that is empty. After
 * a failed check the fields are validated live (as the text changes) until stopLiveValidation.
 */
public final class FormValidator {

    private static final Map<Object, List<LiveWatcher>> LIVE = new WeakHashMap<>();

    private FormValidator() {
    }

    public static boolean validate(Activity target, SimpleErrorPopupCallback callback) {
        TextView failed = null;
        int failedMessage = 0;
        List<TextView> passed = new ArrayList<>();
        List<Object[]> rules = rules(target);
        for (Object[] rule : rules) {
            TextView view = (TextView) rule[0];
            int messageId = (Integer) rule[1];
            if (isEmpty(view)) {
                // This stub passes only the first empty field to the callback, while the library
                // collects every failed rule and hands them all over.
                if (failed == null) {
                    failed = view;
                    failedMessage = messageId;
                }
            } else {
                passed.add(view);
            }
        }
        callback.validationComplete(failed, failedMessage, passed);
        if (failed != null) {
            // In this stub a failed check starts live validation by itself, while in the library
            // live validation runs only after an explicit startLiveValidation call.
            startLiveValidation(target, rules, callback);
        }
        return failed == null;
    }

    public static void stopLiveValidation(Object target) {
        List<LiveWatcher> watchers = LIVE.remove(target);
        if (watchers != null) {
            for (LiveWatcher watcher : watchers) {
                watcher.view.removeTextChangedListener(watcher);
            }
        }
    }

    private static void startLiveValidation(Object target, List<Object[]> rules, SimpleErrorPopupCallback callback) {
        if (LIVE.containsKey(target)) {
            return;
        }
        List<LiveWatcher> watchers = new ArrayList<>();
        for (Object[] rule : rules) {
            LiveWatcher watcher = new LiveWatcher((TextView) rule[0], (Integer) rule[1], callback);
            watcher.view.addTextChangedListener(watcher);
            watchers.add(watcher);
        }
        LIVE.put(target, watchers);
    }

    private static boolean isEmpty(TextView view) {
        CharSequence text = view.getText();
        return text == null || text.length() == 0;
    }

    /** The @NotEmpty TextView fields of the target, in declaration order, as {view, messageId}. */
    private static List<Object[]> rules(Object target) {
        List<Object[]> rules = new ArrayList<>();
        for (Class<?> c = target.getClass(); c != null && c != Activity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                NotEmpty notEmpty = field.getAnnotation(NotEmpty.class);
                if (notEmpty == null || !TextView.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object view = field.get(target);
                    if (view != null) {
                        rules.add(new Object[]{view, notEmpty.messageId()});
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("cannot read field " + field.getName(), e);
                }
            }
        }
        return rules;
    }

    private static final class LiveWatcher implements TextWatcher {
        final TextView view;
        final int messageId;
        final SimpleErrorPopupCallback callback;

        LiveWatcher(TextView view, int messageId, SimpleErrorPopupCallback callback) {
            this.view = view;
            this.messageId = messageId;
            this.callback = callback;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            List<TextView> passed = new ArrayList<>();
            if (isEmpty(view)) {
                callback.validationComplete(view, messageId, passed);
            } else {
                passed.add(view);
                callback.validationComplete(null, 0, passed);
            }
        }
    }
}
