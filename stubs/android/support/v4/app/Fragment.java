// A stand-in for android.support.v4.app.Fragment (the old support library, not served here): album
// 2.1.3 has Album.image/camera/... overloads that take one, and javac must see the type to choose
// the Activity/Context overloads the app calls. Nothing creates or calls it.
package android.support.v4.app;

public class Fragment {
}
