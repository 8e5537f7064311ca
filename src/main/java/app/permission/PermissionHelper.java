/*
 * Static helpers that check camera and storage grants and build the PermissionItem entries a
 * PermissionDialog lists. Each item factory returns a new non-optional item carrying a title, a
 * description, an icon and the manifest permission it explains. Each list factory wraps one such
 * item in a fresh ArrayList. filterUngranted takes any such list and keeps only the items whose
 * permission PermissionUtils reports as not granted, so a caller can show just what is still
 * missing.
 */
package app.permission;

import android.Manifest;

import com.blankj.utilcode.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

import app.util.AppResourceIds;

public class PermissionHelper {

    /**
     * Returns PermissionUtils.isGranted for CAMERA; the if/else adds no other case.
     */
    public static boolean hasCameraPermission() {
        if(PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            return true;
        }
        return false;
    }

    /**
     * Tests WRITE_EXTERNAL_STORAGE only; items from manageStoragePermissionItem carry
     * MANAGE_EXTERNAL_STORAGE, which this check does not cover.
     */
    public static boolean hasStoragePermission() {
        if(PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return true;
        }
        return false;
    }

    public static PermissionItem storagePermissionItem() {
        PermissionItem storageItem = new PermissionItem();
        storageItem.setTitle("存储权限");
        storageItem.setDescription("1.用于读取您手机上的图片或文件进行展示，以方便您更好的预览文件；\n" +
                "2.用于缓存、保存或导出图片或文件。");
        storageItem.setIconRes(AppResourceIds.DrawableRes.permisson_write);
        // Non-optional; each item factory in this class sets the same flag.
        storageItem.setOptional(false);
        storageItem.setPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return storageItem;
    }

    /**
     * Same permission, icon and flag as storagePermissionItem; only the description differs, and
     * it covers sharing.
     */
    public static PermissionItem shareStoragePermissionItem() {
        PermissionItem storageItem = new PermissionItem();
        storageItem.setTitle("存储权限");
        storageItem.setDescription("用于分享您手机上缓存的图片或数据。");
        storageItem.setIconRes(AppResourceIds.DrawableRes.permisson_write);
        storageItem.setOptional(false);
        storageItem.setPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return storageItem;
    }

    /**
     * A new list is built on each call, so a caller can filter or change it without affecting
     * other callers.
     */
    public static List<PermissionItem> storagePermissionList() {
        List<PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(storagePermissionItem());
        return permissionItems;
    }

    public static List<PermissionItem> shareStoragePermissionList() {
        List<PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(shareStoragePermissionItem());
        return permissionItems;
    }

    public static PermissionItem cameraPermissionItem() {
        PermissionItem cameraItem = new PermissionItem();
        cameraItem.setTitle("相机权限");
        cameraItem.setDescription("用于您主动发起的拍照，并生成待处理的照片");
        cameraItem.setIconRes(AppResourceIds.DrawableRes.permisson_camera);
        cameraItem.setOptional(false);
        cameraItem.setPermission(Manifest.permission.CAMERA);
        return cameraItem;
    }

    /**
     * Uses the storage icon but carries MANAGE_EXTERNAL_STORAGE, so filterUngranted checks that
     * permission for this item.
     */
    public static PermissionItem manageStoragePermissionItem() {
        PermissionItem cameraItem = new PermissionItem();
        cameraItem.setTitle("文件管理权限");
        cameraItem.setDescription("1.用于读取您手机上的图片或文件进行展示，以方便您查找数据或照片处理；\n" +
                "2.用于缓存、保存或导出图片或文件。");
        cameraItem.setIconRes(AppResourceIds.DrawableRes.permisson_write);
        cameraItem.setOptional(false);
        cameraItem.setPermission(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        return cameraItem;
    }


    public static List<PermissionItem> cameraPermissionList() {
        List<PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(cameraPermissionItem());
        return permissionItems;
    }

    public static List<PermissionItem> manageStoragePermissionList() {
        List<PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(manageStoragePermissionItem());
        return permissionItems;
    }

    /**
     * Keeps the input order; for example, [camera granted, storage denied] gives [storage]. An
     * empty input gives an empty list, and a null list throws NullPointerException at list.size().
     */
    public static List<PermissionItem> filterUngranted(List<PermissionItem> list) {
        List<PermissionItem> ungranted = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (!PermissionUtils.isGranted(list.get(i).getPermission())) {
                    ungranted.add(list.get(i));
            }
        }
        return ungranted;
    }
}
