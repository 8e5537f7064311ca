/*
 * Ties layout inflation, view binding and setup together in onCreate and releases the binding in
 * onDestroy. Subclasses supply the layout id and the setup steps, and get mActivity as a handle to
 * themselves.
 */
package cn.daltaro.zldkj.baselibrary.base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every screen: sets the layout from getLayoutId(), binds the generated ButterKnife
 * binding, then runs onViewCreated, initToolbar and initEventAndData in that order.
 */
public abstract class AbstractSimpleActivity extends AppCompatActivity {

    public AbstractSimpleActivity mActivity;
    private Unbinder mUnbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Must come after setContentView, because the binding looks up its views in the content
        // just set.
        mUnbinder = ButterKnife.bind(this);
        mActivity = this;
        onViewCreated();
        initToolbar();
        initEventAndData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // ButterKnife returns Unbinder.EMPTY when there is no generated binding, so there is
        // nothing to release.
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            mUnbinder.unbind();
        }
        mUnbinder = null;
    }

    public void onViewCreated() {
    }

    public abstract int getLayoutId();

    public abstract void initToolbar();

    public abstract void initEventAndData();
}
