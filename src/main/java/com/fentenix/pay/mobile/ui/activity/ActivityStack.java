/*
 * Keeps one shared list of activities behind a lazily created instance. Callers add to the public
 * list directly, and finishAll calls finish on each non-null entry without removing it from the
 * list.
 */
package com.fentenix.pay.mobile.ui.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ActivityStack {
    public List activities = new ArrayList();
    private static ActivityStack instance;

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public final void finishAll() {
        Iterator it = activities.iterator();
        while (it.hasNext()) {
            Activity activity = (Activity) it.next();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
