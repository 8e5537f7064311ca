// A stand-in for android.arch.lifecycle.LifecycleOwner (the old architecture components, not on
// Maven Central), which com.yanzhenjie:album 2.1.3's presenter interface extends. Nothing calls
// through it; androidx activities carry their own lifecycle.
package android.arch.lifecycle;

/**
 * Empty here, unlike the real interface, which declares getLifecycle().
 */
public interface LifecycleOwner {
}
