/*
 * Declares the two sides of the image-edit MVP pair. View2 receives bitmaps, crop points, filter
 * lists and the saved path. Presenter, typed to View2, takes source paths, bitmaps, points, a
 * filter index and the caller's takeMenu. EditPicActivity implements View2 and calls
 * loadSourceImage and loadFilters at start, applyFilterAndSave on a filter tap, detectCropPoints
 * for auto crop, and one crop or rotate method on submit.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.picedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import androidx.fragment.app.FragmentActivity;

import mvp.Presenter;
import app.ui.view.PageView;

import cn.misatix.data.http.core.bean.main.PicFilterBean;
import cn.misatix.data.http.core.bean.other.PicBean;
import cn.misatix.data.http.core.bean.other.scaner.CardScanBean;

import java.util.List;

/**
 * 图片编辑 MVP 接口契约
 */
public interface PicEditContract {

    /**
     * View 接口：负责 UI 展示和用户交互通知
     */
    interface View2 extends PageView {
        /**
         * 原始图片加载完成
         */
        void onBitmapPrepared(Bitmap bitmap);

        /**
         * 显示裁边后的图片（work bitmap）
         */
        void onCropBitmapReady(Bitmap bitmap);

        /**
         * 编辑用图片加载完成，恢复或初始化裁边点
         */
        void onWorkBitmapLoaded(Bitmap bitmap);

        /**
         * 自动扫描裁边成功，更新裁边点
         */
        void onCropPointsDetected(Point[] points);

        /**
         * 显示滤镜列表
         */
        void onFiltersLoaded(List<PicFilterBean> filters);

        /**
         * 编辑完成，返回结果路径
         */
        void onPicPathSaved(String newPath);

        /**
         * 返回文档 ID
         */
        void onDocumentIdReceived(long documentId);

        /**
         * 证件扫描结果
         */
        void onCardScanResult(CardScanBean cardScanBean);

        /**
         * Second and third card-scan result callbacks; EditPicActivity implements both as empty
         * methods.
         */
        void onCardScanResultSecond(CardScanBean cardScanBean);

        void onCardScanResultThird(CardScanBean cardScanBean);

        /**
         * Text result callbacks, also empty in EditPicActivity.
         */
        void onTextResult(String textBean);

        void onTextResultSecond(String textBean);

        /**
         * Narrowed to FragmentActivity. EditPicActivity returns its own activity, so presenter
         * code can use it as a Context or host.
         */
        FragmentActivity getContext();
    }

    /**
     * Presenter 接口：处理业务逻辑
     */
    interface Presenter extends mvp.Presenter<View2> {
        /**
         * 加载源图片并生成预览
         */
        void loadSourceImage(String path);

        /**
         * 应用滤镜
         */
        void applyFilterAndSave(Bitmap originBitmap, String path, String tempPath, int filterIndex);

        /**
         * 自动扫描裁边
         */
        void detectCropPoints(Bitmap bitmap);

        /**
         * 裁剪并保存图片
         */
        void cropAndSave(Bitmap workBitmap, PicBean originalBean, Point[] points, int takeMenu);

        /**
         * 旋转图片
         */
        void rotateBitmap(Bitmap bitmap, int takeMenu);

        /**
         * 应用旋转结果
         */
        void applyRotateResult(Bitmap bitmap, int takeMenu);

        /**
         * 应用裁剪结果
         */
        void applyCropResult(Bitmap bitmap, int takeMenu, PicBean extraBean);

        /**
         * EditPicActivity calls this for fromType 6, passing the cropped bitmap and takeMenu.
         */
        void applyEffect(Bitmap bitmap, int takeMenu);

        /**
         * 保存状态
         */
        void saveBeanState(PicBean bean, int fromType);

        /**
         * 加载滤镜列表
         */
        void loadFilters(Context context, String srcPath, int filterIndex);

        /**
         * 裁剪图片文件
         */
        void cropImageFile(Context context, String srcPath, Point[] points, int fliter);

        /**
         * 生成预览
         */
        void generatePreview(Bitmap bitmap, String srcPath, int fromType, String opPath, int filter);

    }
}
