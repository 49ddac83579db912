package com.gd.utils;

import android.content.Context;
import android.view.View;

import com.gd.annotation.ViewFinder;
import com.gd.core.GDBaseActionV2;
import com.gd.platform.view.GDBaseActivity;

import java.lang.reflect.Field;

/**
 * Binding by name. A screen's layout is named after its class in snake case (GdServerActivity uses
 * gd_server_activity), each View field is bound to the view whose id is the field's name, and each
 * action field is created with its Context constructor and observed by the screen.
 */
public class ViewUtilV2 {

    public static void initAll(GDBaseActivity activity) {
        Context context = activity.getActivity();
        // The layout is set first so that the decor view holds the views bound next.
        activity.setContentView(ResLoader.getLayout(context, layoutName(activity.getClass().getSimpleName())));
        initView(activity, new ViewFinder(activity.getActivity().getWindow().getDecorView(), activity.getActivity()));
        for (Field field : fields(activity)) {
            // Actions are created after the views are bound, and each needs a public constructor
            // that takes a Context.
            if (GDBaseActionV2.class.isAssignableFrom(field.getType())) {
                try {
                    GDBaseActionV2 action = (GDBaseActionV2) field.getType().getConstructor(Context.class).newInstance(context);
                    field.set(activity, action);
                    activity.setAction(action);
                } catch (Exception e) {
                    // Any failure throws, with the field's name as the message.
                    throw new IllegalStateException(field.getName(), e);
                }
            }
        }
    }

    /** Binds the target's View fields to the views the finder finds by the fields' names. */
    public static void initView(Object target, ViewFinder finder) {
        for (Field field : fields(target)) {
            if (View.class.isAssignableFrom(field.getType())) {
                View view = finder.find(field.getName());
                // A field with no matching id keeps its current value.
                if (view != null) {
                    try {
                        field.set(target, view);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(field.getName(), e);
                    }
                }
            }
        }
    }

    private static java.util.List<Field> fields(Object target) {
        java.util.List<Field> list = new java.util.ArrayList<Field>();
        // Stops at the first superclass outside com.gd., so Android's own fields are never
        // touched.
        for (Class<?> c = target.getClass(); c != null && c.getName().startsWith("com.gd."); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                field.setAccessible(true);
                list.add(field);
            }
        }
        return list;
    }

    /** GdServerActivity gives gd_server_activity. */
    static String layoutName(String className) {
        // An underscore goes only after a lowercase letter or digit: Gd2Server gives gd2_server,
        // but GDServer gives gdserver.
        return className.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
    }
}
