/*
 * Runs child activities inside a host activity by driving their lifecycle through an
 * Instrumentation, keeping one child per key in a map. Starting a key reuses the child when the
 * intent names the same component, otherwise destroys it and creates a new one, then moves the
 * child's decor view into the given container.
 */
package com.taobao.android;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Atlas plug-in container's child-activity delegate: runs child activities of
 * the host, each under a key, and shows a child's window in a container view.
 */
public class ActivityGroupDelegate {

    private final Activity host;
    private final Instrumentation instrumentation = new Instrumentation();
    private final Map<String, Activity> children = new HashMap<>();

    public ActivityGroupDelegate(Activity host, Bundle savedInstanceState) {
        this.host = host;
    }

    /**
     * Starts (or, for the same key and activity, resumes again with the new intent) the child
     * activity and shows its window in the container.
     */
    public View startChildActivity(ViewGroup container, String key, Intent intent) {
        Activity child = children.get(key);
        if (child != null && intent.getComponent() != null
                && child.getComponentName().equals(intent.getComponent())) {
            child.setIntent(intent);
            instrumentation.callActivityOnPause(child);
            instrumentation.callActivityOnResume(child);
        } else {
            if (child != null) {
                destroy(child);
            }
            child = launch(key, intent);
            children.put(key, child);
        }
        View window = child.getWindow().getDecorView();
        ViewParent parent = window.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(window);
        }
        container.removeAllViews();
        container.addView(window, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return window;
    }

    /** Finishes the child under the key (delegateFinish first), destroys it and empties the container. */
    public void destroyChildActivity(ViewGroup container, String key) {
        Activity child = children.remove(key);
        if (child == null) {
            return;
        }
        if (child instanceof IViewDelegateFinish) {
            ((IViewDelegateFinish) child).delegateFinish();
        }
        destroy(child);
        container.removeAllViews();
    }

    private Activity launch(String key, Intent intent) {
        try {
            String className = intent.getComponent().getClassName();
            ActivityInfo info = new ActivityInfo();
            info.name = className;
            info.packageName = host.getPackageName();
            info.applicationInfo = host.getApplicationInfo();
            info.theme = info.applicationInfo.theme != 0
                    ? info.applicationInfo.theme : android.R.style.Theme_DeviceDefault_Light_NoActionBar;
            Class<?> cls = host.getClassLoader().loadClass(className);
            Activity child = instrumentation.newActivity(cls, host, null, host.getApplication(), intent,
                    info, "", host, key, null);
            instrumentation.callActivityOnCreate(child, null);
            instrumentation.callActivityOnStart(child);
            instrumentation.callActivityOnResume(child);
            return child;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot start child activity " + intent, e);
        }
    }

    private void destroy(Activity child) {
        instrumentation.callActivityOnPause(child);
        instrumentation.callActivityOnStop(child);
        instrumentation.callActivityOnDestroy(child);
    }
}
