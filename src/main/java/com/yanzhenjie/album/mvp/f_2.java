/*
 * The same toolbar handling as a_2, but hosted by a plain View. The Context, focus lookup and
 * toolbar search all go through the View returned by c(). Unlike a_2, attaching a toolbar with h
 * leaves its title as it was. f returns the host view itself instead of a separately captured
 * content root.
 */
package com.yanzhenjie.album.mvp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;

import annotation.DrawableRes;
import annotation.StringRes;

import album.WatchAdDialog;

import content.ScanPathReporter;

import menu.CompatMenuInflater;

/**
 * <p>Toolbar View.</p>
 */
public class f_2 extends e_2<View> {

    public Drawable c;
    public Toolbar b;
    public e_2.a_2 d;

    /**
     * Constructor.
     *
     * @param toolbarView toolbar host view.
     */
    public f_2(View toolbarView) {
        super(toolbarView);
    }

    @Override
    public void a() {
        // findFocus searches only within the host view's hierarchy. If focus is elsewhere in the
        // window, the keyboard stays open.
        View view = f().findFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)this.b()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @Override
    public Context b() {
        return c().getContext();
    }

    @Override
    public Menu d() {
        return b == null ? null : b.getMenu();
    }

    @Override
    public MenuInflater e() {
        return new CompatMenuInflater(b());
    }

    @Override
    public View f() {
        return c();
    }

    @Override
    public void g() {
        h((Toolbar)c().findViewById(WatchAdDialog.id.toolbar));
    }

    @Override
    public void h(Toolbar toolbar) {
        this.b = toolbar;
        if (this.b != null) {
            this.b.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    if (d != null) d.b(menuItem);
                    // Every menu click is consumed, even with no callback set.
                    return true;
                }
            });
            this.b.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (d != null) d.a();
                }
            });
            // c holds the toolbar's first icon so that i(true) can restore it. A later k or j call
            // replaces it.
            this.c = toolbar.getNavigationIcon();
        }
    }

    @Override
    public final void p(CharSequence title) {
        if (b != null) b.setTitle(title);
    }

    @Override
    public final void o(@StringRes int title) {
        if (b != null) b.setTitle(title);
    }

    @Override
    public final void n(CharSequence title) {
        if (b != null) b.setSubtitle(title);
    }

    @Override
    public final void m(@StringRes int title) {
        if (b != null) b.setSubtitle(title);
    }

    @Override
    public void i(boolean enable) {
        if (b != null) {
            if (enable) {
                b.setNavigationIcon(c);
            } else {
                b.setNavigationIcon(null);
            }
        }
    }

    @Override
    public void j(@DrawableRes int drawable) {
        // The Context from b() comes from the host view. The resolved drawable also becomes the
        // icon that i restores.
        k(ScanPathReporter.getDrawable(b(), drawable));
    }

    @Override
    public void k(Drawable drawable) {
        this.c = drawable;
        if (b != null) b.setNavigationIcon(c);
    }

    @Override
    public void l(e_2.a_2 callback) {
        this.d = callback;
    }
}
