package com.gd.platform.view;

import android.app.Activity;
import android.view.View;

import com.gd.annotation.ViewFinder;
import com.gd.utils.ViewUtilV2;

public abstract class GDBaseView implements View.OnClickListener
{
    private View view;
    protected Activity activity;

    /**
     * Order: inflate and bind the views, then onCreate, then bindListener, then init. Subclass
     * view fields are bound here, inside super(), and subclass field initialisers run after this
     * constructor, so none should be assigned inline.
     */
    public GDBaseView(Activity activity)
    {
        this.activity = activity;
        initView();
        onCreate();

        bindListener();

        init();
    }

    private void initView()
    {
        view = onCreateView();
        ViewUtilV2.initView(this, new ViewFinder(view, activity));
    }

    /**
     * Optional hook; it runs last, after the listeners are bound.
     */
    public void init()
    {

    }

    public abstract View onCreateView();

    public abstract void onCreate();

    public abstract void bindListener();

    public View getView()
    {
        return view;
    }

    public void setOnClick(View... v)
    {
        if (v != null)
        {
            for (View view : v)
            {
                if (view != null)
                {
                    view.setOnClickListener(this);
                }
            }
        }
    }

}
