/*
 * Lifecycle of a login page: setup installs it and release removes it.
 */
package app.login2;

public interface LoginPageCallback {
    void setup();

    void onResume();

    void release();
}
