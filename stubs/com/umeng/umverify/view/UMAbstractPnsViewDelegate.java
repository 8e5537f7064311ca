package com.umeng.umverify.view;

import android.view.View;

/**
 * Stand-in for the UMVerify custom-layout delegate: gets the inflated layout of the sign-in page
 * (never shown here, as no carrier page opens).
 */
public abstract class UMAbstractPnsViewDelegate {

    private View rootView;

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public View getRootView() {
        return rootView;
    }

    public <T extends View> T findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    public abstract void onViewCreated(View view);
}
