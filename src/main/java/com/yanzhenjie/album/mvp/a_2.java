/*
 * Toolbar-backed implementation of e_2 for an Activity host. It finds the Toolbar in the
 * Activity's layout, copies the Activity title onto it, and routes menu and navigation clicks to
 * an e_2.a_2 callback. The title, subtitle and navigation-icon setters do nothing until a toolbar
 * is attached through g or h. The navigation icon is kept in d so that i can hide it and restore
 * it.
 */
package com.yanzhenjie.album.mvp;

import android.app.Activity;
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
 * <p>Toolbar Activity.</p>
 */
public class a_2 extends e_2<Activity> {

    public Drawable d;
    public View b;
    public Toolbar c;
    public e_2.a_2 e;

    /**
     * Constructor.
     *
     * @param activity activity.
     */
    public a_2(final Activity activity) {
        super(activity);
        // b is the view with id android.R.id.content, looked up once here. f returns it.
        this.b = activity.findViewById(android.R.id.content);
    }

    @Override
    public void a() {
        // Focus is read from the Activity returned by c(). With nothing focused, the keyboard is
        // left alone.
        View view = c().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)this.c()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @Override
    public Context b() {
        return c();
    }

    @Override
    public Menu d() {
        return c == null ? null : c.getMenu();
    }

    @Override
    public MenuInflater e() {
        return new CompatMenuInflater(b());
    }

    @Override
    public View f() {
        return b;
    }

    @Override
    public void g() {
        h((Toolbar)c().findViewById(WatchAdDialog.id.toolbar));
    }

    @Override
    public void h(Toolbar toolbar) {
        this.c = toolbar;
        Activity activity = c();

        if (this.c != null) {
            // The toolbar starts with the Activity's title. A later p or o call overrides it.
            p(activity.getTitle());
            this.c.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    // Menu clicks are always reported as handled, even when no callback is set.
                    if (e != null) e.b(menuItem);
                    return true;
                }
            });

            this.c.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (e != null) e.a();
                }
            });

            // d keeps the toolbar's own navigation icon, so i(true) after i(false) puts it back.
            this.d = toolbar.getNavigationIcon();
        }
    }

    @Override
    public final void p(CharSequence title) {
        if (c != null) c.setTitle(title);
    }

    @Override
    public final void o(@StringRes int title) {
        if (c != null) c.setTitle(title);
    }

    @Override
    public final void n(CharSequence title) {
        if (c != null) c.setSubtitle(title);
    }

    @Override
    public final void m(@StringRes int title) {
        if (c != null) c.setSubtitle(title);
    }

    @Override
    public void i(boolean enable) {
        if (c != null) {
            if (enable) {
                c.setNavigationIcon(d);
            } else {
                c.setNavigationIcon(null);
            }
        }
    }

    @Override
    public void j(@DrawableRes int drawable) {
        // Resolves the resource through ScanPathReporter.getDrawable using this host's Context,
        // then hands it to k. It therefore also replaces the icon that i restores.
        k(ScanPathReporter.getDrawable(b(), drawable));
    }

    @Override
    public void k(Drawable drawable) {
        this.d = drawable;
        if (c != null) c.setNavigationIcon(d);
    }

    @Override
    public void l(e_2.a_2 callback) {
        this.e = callback;
    }
}
