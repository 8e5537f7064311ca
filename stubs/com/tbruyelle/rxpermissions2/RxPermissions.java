// A stand-in for com.tbruyelle.rxpermissions2.RxPermissions (not on Maven Central). It answers from
// the permissions the app holds now (Context.checkSelfPermission) and asks the system for the
// missing ones without waiting for the answer, so a request emits the current state at once.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {
    private final Activity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = fragment.requireActivity();
    }

    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < 23
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Always false; the library reports permissions revoked by device policy.
     */
    public boolean isRevoked(String permission) {
        return false;
    }

    /** One Boolean: true when every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        return requestEachCombined(permissions).map(p -> p.granted);
    }

    /** One Permission per name. */
    public Observable<Permission> requestEach(String... permissions) {
        return Observable.defer(() -> Observable.fromIterable(ask(permissions)));
    }

    /** One Permission for all names: granted when all are, rationale when any has one. */
    public Observable<Permission> requestEachCombined(String... permissions) {
        // With no names this emits granted true; the library rejects an empty list.
        return Observable.defer(() -> {
            boolean granted = true;
            boolean rationale = false;
            StringBuilder names = new StringBuilder();
            for (Permission p : ask(permissions)) {
                granted &= p.granted;
                rationale |= p.shouldShowRequestPermissionRationale;
                names.append(names.length() == 0 ? "" : ", ").append(p.name);
            }
            return Observable.just(new Permission(names.toString(), granted, rationale));
        });
    }

    private List<Permission> ask(String... permissions) {
        List<Permission> result = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String name : permissions) {
            boolean granted = isGranted(name);
            if (!granted) {
                missing.add(name);
            }
            result.add(new Permission(name, granted,
                    !granted && Build.VERSION.SDK_INT >= 23 && activity.shouldShowRequestPermissionRationale(name)));
        }
        if (!missing.isEmpty() && Build.VERSION.SDK_INT >= 23) {
            // The system's answer goes to the activity's onRequestPermissionsResult with request
            // code 42 and never reaches the observable, unlike the library's hidden fragment.
            activity.requestPermissions(missing.toArray(new String[0]), 42);
        }
        return result;
    }
}
