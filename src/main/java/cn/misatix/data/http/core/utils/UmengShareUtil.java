/*
 * Shares text, images, links and files through Umeng's ShareAction and reports the outcome with a
 * toast on the given Activity. When SimplifyUtil.isHarmonyOSNEXT() is true, shareText, shareImg,
 * shareUrl and shareFile hand the content to HarmonyShareUtil and return before any Umeng call;
 * shareImgWx has no such branch. Local image shares attach a thumbnail made by getShareImageThumb,
 * which writes compressed copies into the folder returned by getTmpThumbFolder.
 */
package cn.misatix.data.http.core.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.FileUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import harmony.HarmonyShareUtil;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;

import image.FileUtilHelper;

public class UmengShareUtil {

    /**
     * Sub-path passed to getExternalFilesDir, so thumbnails live under the app-specific external
     * files directory.
     */
    public static final String SHARE_THUMB =  "tmp/thum";

    /**
     * Returns a File either way. For a 50 KB input the result is the compressed copy, and for a 20
     * KB input it is the same File object. If compression throws IOException, the stack trace is
     * printed and the original file is returned.
     */
    public static File getShareImageThumb(Context mContext, File file){
        // Only files where FileUtils.getLength(file) exceeds 30 * 1024 = 30720 are replaced. They are re-encoded
        // as JPEG into the thumb folder, named "thumb_" plus the current millis, so calls in
        // different milliseconds write different files. Smaller files are returned unchanged.
        if(FileUtils.getLength(file)> 30*1024){
            try {
            // Scales to at most 300 by 300 pixels at JPEG quality 90 before writing into the thumb
            // folder.
            file = new Compressor(mContext)
                    .setMaxWidth(300)
                    .setMaxHeight(300)
                    .setQuality(90)
                    .setDestinationDirectoryPath(UmengShareUtil.getTmpThumbFolder())
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .compressToFile(file, "thumb_" + System.currentTimeMillis());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }


    public static void shareText(Activity mContext, String text, SHARE_MEDIA share_media){
        // The HarmonyOS NEXT path shares only the text, with an empty third argument, and
        // share_media is ignored.
        if(SimplifyUtil.isHarmonyOSNEXT()){
            HarmonyShareUtil.shareText(mContext, text, "");
            return;
        }
        // share_media picks the target platform. onStart does nothing, and each of result, error
        // and cancel shows a short toast; the error's Throwable is not shown.
        new ShareAction(mContext).setPlatform(share_media)
                .withText(text)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Toast.makeText(mContext,"分享成功",Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Toast.makeText(mContext,"分享失败",Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Toast.makeText(mContext,"分享取消",Toast.LENGTH_SHORT).show();
                    }
                }).share();
    }

    public static void shareImg(Activity mContext, SHARE_MEDIA share_media, File f){
        if(SimplifyUtil.isHarmonyOSNEXT()){
            // The Harmony path decodes the full file into a Bitmap and never builds a thumbnail.
            Bitmap bitmap =  ImageUtils.getBitmap(f);
            HarmonyShareUtil.shareImage(mContext, bitmap, "");
            return;
        }
        UMImage image = new UMImage(mContext, f);
        // For files of 30720 bytes or less, the thumb wraps the same File as the image itself.
        UMImage thumb = new UMImage(mContext, getShareImageThumb(mContext, f));

        image.setThumb(thumb);
        new ShareAction(mContext).setPlatform(share_media)
                .withMedia(image)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Toast.makeText(mContext,"分享成功",Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Toast.makeText(mContext,"分享失败",Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Toast.makeText(mContext,"分享取消",Toast.LENGTH_SHORT).show();
                    }
                }).share();
    }

    /**
     * Both image and thumb come from the same resource id, and the title goes along as text; this
     * method takes the Umeng path even on HarmonyOS NEXT.
     */
    public static void shareImgWx(Activity mContext, String title, SHARE_MEDIA share_media, int fileId){
        UMImage image = new UMImage(mContext, fileId);
        UMImage thumb = new UMImage(mContext, fileId);

        image.setThumb(thumb);
        new ShareAction(mContext).setPlatform(share_media)
                .withMedia(image)
                .withText(title)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Toast.makeText(mContext,"分享成功",Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Toast.makeText(mContext,"分享失败",Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Toast.makeText(mContext,"分享取消",Toast.LENGTH_SHORT).show();
                    }
                }).share();
    }

    public static void shareUrl(Activity mContext, int thumbId, String title, String des, String url, SHARE_MEDIA share_media){
        if(SimplifyUtil.isHarmonyOSNEXT()){
            // An empty or null des shares just the url; otherwise des follows a blank line, e.g.
            // url "u" with des "d" gives "u\n\nd".
            if(TextUtils.isEmpty(des)){
                HarmonyShareUtil.shareUrl(mContext, url, "");
            }else{
                HarmonyShareUtil.shareUrl(mContext, url+"\n\n"+des, "");
            }
            return;
        }
        // thumbId is a resource id used as the link's thumbnail; title and des, even when empty,
        // are set on the UMWeb card.
        UMImage image = new UMImage(mContext, thumbId);
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(des);//描述
        new ShareAction(mContext).setPlatform(share_media)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Toast.makeText(mContext,"分享成功",Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Toast.makeText(mContext,"分享失败",Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Toast.makeText(mContext,"分享取消",Toast.LENGTH_SHORT).show();
                    }
                }).share();
    }

    public static void shareFile(Activity mContext, SHARE_MEDIA share_media, File f){

        if(SimplifyUtil.isHarmonyOSNEXT()){
            // Only the file is passed on this path; the fixed caption used below is not.
            HarmonyShareUtil.shareFile(mContext, f);
            return;
        }
        // The file is sent with the fixed caption 分享文件 and the same toast callbacks as the other
        // methods.
        new ShareAction(mContext).setPlatform(share_media)
                .withFile(f)
                .withText("分享文件")

                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Toast.makeText(mContext,"分享成功",Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Toast.makeText(mContext,"分享失败",Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Toast.makeText(mContext,"分享取消",Toast.LENGTH_SHORT).show();
                    }
                }).share();
    }

    public static String getTmpThumbFolder(){
        // Returns the absolute path of the SHARE_THUMB folder with a trailing separator, which
        // Compressor uses as its destination directory; the context comes from FileUtilHelper
        // rather than a parameter.
        return FileUtilHelper.getContext().getExternalFilesDir(SHARE_THUMB).getAbsolutePath()+File.separator;
    }


}
