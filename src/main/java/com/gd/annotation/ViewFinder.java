package com.gd.annotation;

import android.app.Activity;
import android.view.View;

import com.gd.utils.ResLoader;
import com.gd.utils.ViewUtilV2;

/**
 * Finds a view by its id's name inside a root view.
 */
public class ViewFinder {
    private final View root;
    private final Activity activity;

    public ViewFinder(View root, Activity activity) {
        this.root = root;
        this.activity = activity;
    }

    /** The view whose id is named so, or null. */
    public View find(String name) {
        // An id of 0 is taken as no such name, and a null root also gives null rather than
        // throwing.
        int id = ResLoader.getId(activity, name, "id");
        return id == 0 || root == null ? null : root.findViewById(id);
    }

    /** Binds the activity's View fields to the views of its content, by name. */
    public static void init(Activity activity) {
        // The decor view is the window's root, so views anywhere in the content can be found.
        ViewUtilV2.initView(activity, new ViewFinder(activity.getWindow().getDecorView(), activity));
    }
}
