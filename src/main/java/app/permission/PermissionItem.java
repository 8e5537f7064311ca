/*
 * Mutable holder for one permission shown in the dialog: an icon resource id, a title and a
 * description, the manifest permission string that PermissionHelper.filterUngranted checks, and an
 * optional flag.
 */
package app.permission;

public class PermissionItem {

    /**
     * Drawable resource id; it stays 0 until setIconRes is called.
     */
    public int iconRes;
    public String title;
    public String description;
    public String permission;
    public boolean optional;

    public String getDescription() {
        return description;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public String getPermission() {
        return permission;
    }

    public boolean isOptional() {
        return optional;
    }

    public void setOptional(boolean optional) {
        this.optional = optional;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }
}
