/*
 * Keeps photo-folder records in the greenDAO database reached through the DbManager singleton's
 * session. Each folder built by createFolderBean is mirrored as a directory under
 * StoragePaths.cameraDirectory. createFolderBean builds a record and its directory without saving
 * it; the other methods load, insert, update or delete rows. getFolders seeds five default folders
 * when it finds the table empty.
 */
package app.folder;

import android.text.TextUtils;

import cn.zalmevex.picture.recovery.ui.manager.db.bean.PicFolderBean;
import cn.zalmevex.picture.recovery.ui.manager.db.greendao.PicFolderBeanDao;
import cn.misatix.data.http.core.utils.ListUtils;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.util.List;

import app.config2.StoragePaths;

import org.greenrobot.greendao.AbstractDao;

import q4.DbManager;

public class PicFolderManager {

    /**
     * Starts the folder with zero pictures and the current time as its modified time.
     * createOrExistsDir leaves an existing directory of the same name in place. The caller must
     * insert the returned bean.
     */
    public static PicFolderBean createFolderBean(String folderName,String coverPicPath) {
        PicFolderBean bean = new PicFolderBean();
        bean.setFolderName(folderName);
        bean.setModifiedTime(System.currentTimeMillis());
        bean.setPicsNum(0);
        bean.setCoverPicPath(coverPicPath);
        bean.setItemType(PicFolderBean.ITEMTYPE_DIR);
        FileUtils.createOrExistsDir(StoragePaths.cameraDirectory + folderName + File.separator);
        return bean;
    }

    /**
     *  删除文件夹
     */
    public static void deleteFolder(long folderId){
        AbstractDao<PicFolderBean,Long> folderBeanDao = DbManager.getInstance().getDaoSession().getPicFolderBeanDao();
        // Removes only the database row; the folder's directory on disk is left as is.
        folderBeanDao.deleteByKey(folderId);
    }

    /**
     * 获取文件夹
     */
    public static List<PicFolderBean> getFolders(){
        AbstractDao<PicFolderBean,Long> folderBeanDao = DbManager.getInstance().getDaoSession().getPicFolderBeanDao();
        List<PicFolderBean> picFolderBeans=folderBeanDao.queryBuilder().list();
        // An empty table is filled with five default folders, each with its own directory and
        // cover image. The table is then queried again, so the returned list holds the stored
        // rows.
        if (ListUtils.isNullOrEmpty(picFolderBeans)){
            folderBeanDao.insert(createFolderBean("甜蜜", "http://cdn.example/company/common/pic_manage/cover_love.png"));
            folderBeanDao.insert(createFolderBean("家庭", "http://cdn.example/company/common/pic_manage/cover_home.png"));
            folderBeanDao.insert(createFolderBean("朋友", "http://cdn.example/company/common/pic_manage/cover_friends.png"));
            folderBeanDao.insert(createFolderBean("公司", "http://cdn.example/company/common/pic_manage/cover_commpany.png"));
            folderBeanDao.insert(createFolderBean("风景", "http://cdn.example/company/common/pic_manage/cover_fj.png"));
            picFolderBeans=folderBeanDao.queryBuilder().list();
        }
        return picFolderBeans;
    }

    /**
     *  添加一个文件夹
     */
    public static void addFolder(String name){
        AbstractDao<PicFolderBean,Long> folderBeanDao = DbManager.getInstance().getDaoSession().getPicFolderBeanDao();
        // No duplicate-name check happens here; folderExists is the separate lookup by name.
        folderBeanDao.insert(PicFolderManager.createFolderBean(name,"http://cdn.example/company/common/pic_manage/cover_def.png"));
    }

    /**
     * 根据名称查询文件夹是否存在
     */
    public static boolean folderExists(String name) {
        AbstractDao<PicFolderBean,Long> folderBeanDao = DbManager.getInstance().getDaoSession().getPicFolderBeanDao();
        // Loads every folder and compares names exactly, case included. The name argument must not
        // be null.
        List<PicFolderBean> picFolderBeans= folderBeanDao.queryBuilder().list();
        for (int i = 0; i < picFolderBeans.size(); i++) {
            if (name.equals(picFolderBeans.get(i).getFolderName())) {
                return true;
            }
        }
        return false;
    }

    /**
     *  更新文件夹图片封面
     *  @param folderId 文件夹id
     *  @param coverPicPath 封面图路径
     */
    public static void updateCoverPath(long folderId,String coverPicPath){
        AbstractDao<PicFolderBean,Long> folderBeanDao = DbManager.getInstance().getDaoSession().getPicFolderBeanDao();
        // unique() yields the single row whose id matches folderId.
        PicFolderBean picFolderBean= folderBeanDao.queryBuilder().where(PicFolderBeanDao.Properties.folderId.eq(folderId)).unique();
        // Fields change only when the matched row has an id, but update is called either way.
        if (picFolderBean.getFolderId() != null){
            picFolderBean.setModifiedTime(System.currentTimeMillis());
            picFolderBean.setCoverPicPath(coverPicPath);
        }
        folderBeanDao.update(picFolderBean);
    }

    /**
     * 更新文件夹名称和封面
     * @param folderName 名称
     * @param coverPicPath 封面图路径(不传为不更换封面)
     */
    public static void updateFolder(long folderId,String folderName,String coverPicPath){
        AbstractDao<PicFolderBean,Long> folderBeanDao = DbManager.getInstance().getDaoSession().getPicFolderBeanDao();
        PicFolderBean picFolderBean= folderBeanDao.queryBuilder().where(PicFolderBeanDao.Properties.folderId.eq(folderId)).unique();
        if (picFolderBean.getFolderId() != null){
            picFolderBean.setFolderName(folderName);
            picFolderBean.setModifiedTime(System.currentTimeMillis());
            // The name is always replaced, while a null or empty cover path keeps the current
            // cover.
            if (!TextUtils.isEmpty(coverPicPath)){
                picFolderBean.setCoverPicPath(coverPicPath);
            }
        }
        folderBeanDao.update(picFolderBean);
    }

}
