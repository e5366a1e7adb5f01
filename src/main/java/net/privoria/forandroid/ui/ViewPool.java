package net.privoria.forandroid.ui;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Provides a pooled approach to view objects.
 * When {@link #obtain()} is called, it returns an already created view or creates a new one.
 * {@link #release(Set)} makes all views of the pool available again.
 */
public abstract class ViewPool<T extends View>
{
    /**
     * Number of views handed out since the last release. Views below this index are in use and the
     * rest are free.
     */
    private int index;
    
    private final List<T> views = new ArrayList<>();

    /**
     * Creates a new instance.
     */
    protected ViewPool()
    {
    }

    /**
     * Obtains the next view from the pool.
     * If no more views are available then a new view is created.
     * @return View that this view-pool is managing.
     */
    public T obtain()
    {
        final T view;
        // When every pooled view is in use, the new view joins the pool and is reused after the
        // next release.
        if (this.index == this.views.size())
        {
            view = this.create();
            this.views.add(view);
            ++this.index;
        }
        else
        {
            view = this.views.get(this.index++);
        }
        return view;
    }

    /**
     * Accumulates the {@link ViewGroup} parents (if any) of the views in this pool
     * and makes all views available again.
     */
    public void release(Set<ViewGroup> parentViews)
    {
        // Views stay attached here. Only their parents are gathered, and the set holds a group
        // shared by several views once.
        for (View view : views)
        {
         	ViewGroup viewGroup = (ViewGroup)view.getParent();
         	if (viewGroup == null) 
         		continue;
         	parentViews.add(viewGroup);
        }
        // The list never shrinks, so the next obtain hands out the first view again.
        this.index = 0;
    }

    protected abstract T create();
}
