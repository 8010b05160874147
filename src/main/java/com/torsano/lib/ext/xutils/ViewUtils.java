package com.torsano.lib.ext.xutils;

import android.app.Activity;
import android.view.View;

import com.torsano.lib.ext.xutils.annotation.ViewInject;

import java.lang.reflect.Field;

/**
 * Sets each field annotated with ViewInject to the view with that id, when the view fits the
 * field's type.
 */
public class ViewUtils {

    public static void inject(Activity activity) {
        inject(activity, activity.getWindow().getDecorView());
    }

    public static void inject(Object handler, View root) {
        for (Field field : handler.getClass().getDeclaredFields()) {
            ViewInject inject = field.getAnnotation(ViewInject.class);
            if (inject == null) {
                continue;
            }
            View parent = inject.parentId() != 0 ? root.findViewById(inject.parentId()) : root;
            if (parent == null) {
                continue;
            }
            View view = parent.findViewById(inject.value());
            if (view != null && !field.getType().isInstance(view)) {
                // The id belongs to a view of another type: this field stays unset.
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(handler, view);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(field.toString(), e);
            }
        }
    }
}
