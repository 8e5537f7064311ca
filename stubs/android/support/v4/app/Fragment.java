// A stand-in for android.support.v4.app.Fragment (the old support library, not on Maven Central),
// named in com.yanzhenjie:album 2.1.3's Album.image/album/camera overloads: the androidx class
// under the old name.
package android.support.v4.app;

public class Fragment extends androidx.fragment.app.Fragment {
}
