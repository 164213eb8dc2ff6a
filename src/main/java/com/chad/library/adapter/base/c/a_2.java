/*
 * Applies an integer mode, 1 by default, to a BaseViewHolder by showing at most one of three views
 * whose ids come from the subclass methods d(), e() and f(). Callers set the mode with a(int),
 * then call a(BaseViewHolder); b() reports the flag stored by a(boolean).
 */
package com.chad.library.adapter.base.c;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class a_2 {

    private int a = 1;
    private boolean b = false;

    public int a() {
        return a;
    }

    public void a(int mode) {
        this.a = mode;
    }

    // Mode 1 turns all three views off; modes 2 to 4 turn on exactly one of them.
    public void a(BaseViewHolder holder) {
        // A mode outside 1 to 4 matches no case, so every view keeps its current visibility.
        switch (a) {
            case 1:
                a(holder,false);
                b(holder,false);
                c(holder,false);
                break;
            case 2:
                a(holder,true);
                b(holder,false);
                c(holder,false);

                break;
            case 3:
                a(holder,false);
                b(holder,true);
                c(holder,false);
                break;
            case 4:
                a(holder,false);
                b(holder,false);
                c(holder,true);
                break;
        }
    }

    private void a(BaseViewHolder holder, boolean animating) {
        holder.setVisible(d(), animating);
    }
    private void b(BaseViewHolder holder, boolean animating) {
        holder.setVisible(e(), animating);
    }
    // A view id of 0 means there is no such view.
    private void c(BaseViewHolder holder, boolean animating) {
        int viewId = f();
        if (viewId != 0) {
            holder.setVisible(viewId, animating);
        }
    }
    protected abstract  int f();
    protected abstract  int e();
    protected abstract int d();
    public abstract  int c();

    public final void a(boolean firstOnly) {
        this.b = firstOnly;
    }
    /**
     * Example: when f() returns 0, b() is true even after a(false); otherwise it returns the
     * stored flag, which is false until set.
     */
    public final boolean b() {
        return  f()==0?true:b;
    }
}
