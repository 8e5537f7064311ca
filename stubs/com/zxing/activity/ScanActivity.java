package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the QR-code scanner screen of a zxing-based Android library that Maven Central
 * does not serve. It has no camera decoder: it closes at once with RESULT_CANCELED, as a scan the
 * user backed out of. Only the member Clien7Activity calls is here.
 */
public class ScanActivity extends Activity {

    /**
     * Opens the scanner for a result; Clien7Activity calls it under the library's shortened name
     * i3.
     */
    public static void i3(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ScanActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
