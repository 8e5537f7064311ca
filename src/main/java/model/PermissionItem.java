/*
 * Plain mutable bean filled by whoever builds the permission list. Nothing is set by default, so
 * the strings start null and open starts false.
 */
package model;

/**
 * One row of the permission settings screen: the permission, its name and description, and
 * whether it is granted.
 */
public class PermissionItem {

    private String permission;
    private String name;
    private String des;
    /**
     * Holds the grant state as it was when set; nothing here refreshes it.
     */
    private boolean open;

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
