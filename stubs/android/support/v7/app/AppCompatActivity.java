// A stand-in for android.support.v7.app.AppCompatActivity (the old support library, not on Maven
// Central), which com.yanzhenjie:album 2.1.3's picker screens extend: the androidx class under the
// old name, so the picker can be started and hand its result back.
package android.support.v7.app;

public class AppCompatActivity extends androidx.appcompat.app.AppCompatActivity {
}
