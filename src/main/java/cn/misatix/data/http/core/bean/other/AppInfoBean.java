/*
 * Mostly write-only: every field has a setter, but only size has a getter, so the other values
 * cannot be read back through this class.
 */
package cn.misatix.data.http.core.bean.other;

import android.graphics.drawable.Drawable;

/**
 * One installed app in the app list, with its size in bytes.
 */
public class AppInfoBean {

    /**
     * Holds an Android Drawable object rather than plain data, so an instance keeps that icon
     * object alive for as long as the bean itself is referenced.
     */
    private Drawable icon;
    private String name;
    private String packageName;
    private String packagePath;
    private boolean system;
    private int versionCode;
    private String versionName;
    /**
     * A long, so sizes above the int limit of 2147483647 bytes (about 2 GiB) fit; it reads 0 until
     * set.
     */
    private long size;
    /**
     * A local flag that starts false; nothing here ties it to any list or to other instances.
     */
    private boolean selected;

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPackagePath(String packagePath) {
        this.packagePath = packagePath;
    }

    public void setSystem(boolean system) {
        this.system = system;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
