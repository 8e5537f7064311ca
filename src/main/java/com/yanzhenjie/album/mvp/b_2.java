/*
 * Fragment implementing d_2 whose R1 closes the Activity it is attached to. Its view callbacks are
 * empty and onCreateView returns null, so it supplies no view of its own.
 */
package com.yanzhenjie.album.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import annotation.NonNull;
import annotation.NonNull2;

/**
 * <p>Hosting this fragment host Activity.</p>
 */
public class b_2 extends Fragment implements d_2 {

    /**
     * Finish this Activity.
     */
    @Override
    public void R1() {
        // getActivity is null while the fragment is detached, and in that case R1 does nothing.
        Activity activity = getActivity();
        if (activity != null) activity.finish();
    }

    @Override
    public void onActivityCreated(@NonNull2 Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @NonNull2
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull2 ViewGroup container,@NonNull2 Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view,@NonNull2 Bundle savedInstanceState) {
    }
}
