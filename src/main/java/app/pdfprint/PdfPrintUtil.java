/*
 * Static helpers that use iText to turn images into A4 PDFs and to stamp watermarks on existing
 * PDFs, with Android Bitmaps handling rotation and text rendering. Every method lays out against
 * PageSize.A4, which is 595 by 842 points. Image pixels are taken one to one as points, and
 * fitSize only shrinks them to fit; getA4Size supplies the stretch-to-page size.
 * addWatermarkToPdfImages first runs a TextBoundsCollector over every source page, then writes one
 * new page per collected image. Exceptions are caught inside each method, so a failure can leave a
 * partial destination file; only imagesToPdf and imageToPdf report success, as a boolean.
 */
package app.pdfprint;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import image.FileUtilHelper;
import app.link.SchemeUrls;

import cn.misatix.data.http.core.bean.other.FileBean;

import com.blankj.utilcode.util.ImageUtils;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfGState;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.parser.PdfReaderContentParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class PdfPrintUtil {
    public static String printLabel = "打印--pdfItext";

    /**
     * Stamps the sign image and a line of text at the bottom right of every page of srcPdf,
     * writing the result to destPdf. Positions use A4's 595-point width, not each page's own size.
     */
    public static void addTextWatermarkToPdf(String srcPdf, String destPdf, String sign, String txt) {
        Rectangle pageSize  = PageSize.A4;
        float width = pageSize.getWidth();
        pageSize.getHeight();
        try {
            PdfReader reader = new PdfReader(srcPdf);
            PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(destPdf));
            //使用系统字体
            String builtInFontPath = "STSong-Light";
            String builtEncoding   = "UniGB-UCS2-H";
            // A CJK font name and encoding pair from iText's built-in Asian fonts, so Chinese text
            // needs no font file. The third argument is the embedded flag.
            BaseFont baseFont      = BaseFont.createFont(builtInFontPath, builtEncoding, true);

            // 添加水印文字
            PdfGState gstate = new PdfGState();
            gstate.setFillOpacity(0.8f);
            // 添加水印图片
            Image image = Image.getInstance(sign);
            float signW = 60f;
            float signH = 60f;
            // The image sits 25 points from the right and bottom edges: x = 595 - 60 - 25 = 510
            // and y = 25, scaled to 60 by 60 points.
            image.setAbsolutePosition(width - signW - 25, 25);
            image.scaleAbsolute(signW, signH);

            PdfGState pdfGState                 = new PdfGState();
            // A separate state at full opacity, so the text drawn after the 80% opaque image is
            // not faded.
            pdfGState.setFillOpacity(1f);

            // 添加水印
            int total = reader.getNumberOfPages() + 1;
            // iText page numbers start at 1, which is why the bound is the page count plus one.
            for (int i = 1; i < total; i++) {
                PdfContentByte content = stamper.getOverContent(i);// 在内容上方加水印
                // 图片水印
                content.setGState(gstate);
                content.addImage(image);


                content.setGState(pdfGState);
                float fontSize = 20f;
                // The text width at 20 points is measured so x can move left by it. With x = 595 -
                // 60 - 40 - txtWidth, a 100-point-wide string starts at 395, on baseline 45.
                int txtWidth = (int)baseFont.getWidthPoint(txt, fontSize);
                content.setFontAndSize(baseFont, fontSize);
                content.beginText();
                content.setColorFill(BaseColor.BLACK);
                content.showTextAligned(5, txt, width - signW -40 - txtWidth, 45, 0);
                content.endText();
            }

            // save the document
            stamper.close();
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Rebuilds srcPdf into destPdf from only the images embedded in its pages, dropping text and
     * vector content. The page count follows the number of images collected, not the source pages.
     * When payment is enabled, each page also gets the sign image (if that file exists) and a text
     * image made from wtxt.
     */
    public static void addWatermarkToPdfImages(String srcPdf, String destPdf, String sign, String wtxt) {
        Rectangle pageSize  = PageSize.A4;
        float width = pageSize.getWidth();
        float height = pageSize.getHeight();
        PdfReader reader = null;
        try {
            reader = new PdfReader(srcPdf);
            // 添加水印
            PdfGState gstate = new PdfGState();
            gstate.setFillOpacity(0.8f);
            // 添加水印图片: only when the sign image could be fetched; the text is stamped either way
            Image image = new File(sign).exists() ? Image.getInstance(sign) : null;

            float signW = 52f;
            float signH = 52f;
            if (image != null) {
                image.setAbsolutePosition(width - signW - 12, 12);
                image.scaleAbsolute(signW, signH);
            }

            // 添加水印文字 生成文字wtxt的水印图片
            int txtW = (int)(28f * wtxt.length());
            int txtH = 32;
            Bitmap targetTextBitmap = Bitmap.createBitmap(txtW, txtH, Bitmap.Config.ARGB_8888);
            targetTextBitmap.eraseColor(Color.parseColor("#ffffff"));
            Canvas canvas = new Canvas(targetTextBitmap);
            Paint textPaint = new Paint();
            textPaint.setColor(Color.parseColor("#000000"));
            textPaint.setTextSize(28f);
            textPaint.setStrokeWidth(5);
            textPaint.setAntiAlias(true);
            canvas.drawText(wtxt, 0, 28, textPaint);
            Image textImage = Image.getInstance(ImageUtils.bitmap2Bytes(targetTextBitmap));
            // Scaled to half size, with integer division on the width, so 112 by 32 becomes 56 by
            // 16 points. It sits left of the sign slot: x = 595 - 52 - 56 - 12 - 1 = 474, and y =
            // 12 + 18 = 30.
            textImage.scaleAbsolute(txtW / 2, txtH / 2);
            float txtX = width - signW - txtW / 2 - 12;
            textImage.setAbsolutePosition(txtX - 1, 12 + 36 / 2f);

            PdfReaderContentParser pdfReaderContentParser               = new PdfReaderContentParser(reader);
            // 收集每页中的图片数据
            TextBoundsCollector textLocationRenderListener              = new TextBoundsCollector();

            //依次处理每一页
            for (int i = 1; i <= reader.getNumberOfPages(); i++) {
                // One collector instance is reused for all pages, so its imageBytes list holds
                // every page's images in page order.
                pdfReaderContentParser.processContent(i, textLocationRenderListener);
            }
            List<byte[]> imageBytes = textLocationRenderListener.imageBytes;
            Document document = new Document(PageSize.A4, 0.0f, 0.0f, 0.0f, 0.0f);
            PdfWriter.getInstance(document, new FileOutputStream(destPdf));
            document.open();
            for (int i = 0; i<imageBytes.size(); i++){
                Image im01 = Image.getInstance(imageBytes.get(i));
                byte[] bytes = imageBytes.get(i);
                // The bytes are decoded again as a Bitmap only to read pixel dimensions for
                // fitting. The Bitmap is recycled once its page is written.
                Bitmap bitmap = ImageUtils.getBitmap(bytes,0);
                int bw = bitmap.getWidth();
                int bh = bitmap.getHeight();

                float y = 64;
                //压缩
                int[] resize = fitSize(bw, bh, width, height - y);
                im01.scaleAbsolute(resize[0], resize[1]);
                // Center image on page
                float moveY = (height - y - resize[1]) / 2f + y;
                // The clamp keeps the image's bottom edge at or above the 64-point strip.
                if (moveY < y) {
                    moveY = y;
                }

                im01.setAbsolutePosition((width - resize[0]) / 2f, moveY);   //居中显示
                document.add(im01);

                if (SchemeUrls.isPayEnabled()){
                    if (image != null) {
                        document.add(image);
                    }
                    document.add(textImage);
                }
                // Each image is followed by newPage, so every image gets its own page.
                document.newPage();
                FileUtilHelper.recycleBitmap(bitmap);
            }
            document.close();
            FileUtilHelper.recycleBitmap(targetTextBitmap);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally, so a parsing or writing failure still releases the source reader.
            if (reader != null) {
                reader.close();
            }
        }
    }


    /**
     * Writes one A4 page per FileBean, in list order. Returns true only when every page was added
     * and the document closed. Any exception is printed and yields false, possibly leaving a
     * partial destFile.
     */
    public static boolean imagesToPdf(final String destFile, List<FileBean> imagePathList){
        Rectangle pageSize  = PageSize.A4;
        float width = pageSize.getWidth();
        float height = pageSize.getHeight();
        boolean isSucess = false;
        try {
            Document document = new Document(pageSize, 0.0f, 0.0f, 0.0f, 0.0f);
            PdfWriter.getInstance(document, new FileOutputStream(destFile));
            document.open();
            for (int i = 0; i<imagePathList.size(); i++){
                FileBean fileBean = imagePathList.get(i);
                // The processed image path is used when it is non-empty; otherwise the source
                // image path is used.
                String localPath = TextUtils.isEmpty(fileBean.getOpImgPath())? fileBean.getSrcImgPath():fileBean.getOpImgPath();
                int degree = FileUtilHelper.getRotateDegree(localPath);
                int[] iw = ImageUtils.getSize(localPath);
                Bitmap bitmap = null;
                Bitmap fa = null;
                Image im01;
                int bw = iw[0];
                int bh = iw[1];
                // For 90, 180 or 270 degrees the image is decoded, rotated about its centre and
                // re-encoded, and fitting uses the rotated size: 90 and 270 swap width and height,
                // while 180 keeps them. For example, a 4000 by 3000 image at 90 degrees fits as
                // 3000 by 4000. Any other degree uses the file as is.
                if (degree == 90 || degree == 180 || degree == 270){
                    bw = degree == 180 ? iw[0] : iw[1];
                    bh = degree == 180 ? iw[1] : iw[0];
                    bitmap = ImageUtils.getBitmap(localPath);
                    int bw0 = bitmap.getWidth();
                    int bh0 = bitmap.getHeight();
                    fa = ImageUtils.rotate(bitmap,degree, bw0/2f, bh0/2f);
                    im01 = Image.getInstance(ImageUtils.bitmap2Bytes(fa));
                }else{
                    im01 = Image.getInstance(localPath);
                }
                //压缩
                int[] resize;
                // picType 1 stretches the image over the full 595 by 842 page, ignoring its aspect
                // ratio. Other types keep the ratio through fitSize.
                if (fileBean.getPicType() == 1){
                    //占满A4
                    resize = getA4Size();
                }else {
                    resize = fitSize(bw, bh, width, height);
                }

                im01.scaleAbsolute(resize[0], resize[1]);
                // Centres the image both ways. fitSize keeps both dimensions within the page, so
                // both offsets are zero or positive.
                float moveY = (height - resize[1]) / 2f ;
                im01.setAbsolutePosition((width - resize[0]) / 2f, moveY);   //居中显示
                document.add(im01);
                document.newPage();
                FileUtilHelper.recycleBitmap(bitmap);
                FileUtilHelper.recycleBitmap(fa);
            }
            document.close();
            isSucess = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSucess;
    }


    /**
     * Single-image variant: the caller's imageWidth and imageHeight drive the fit instead of the
     * file's own size, and no rotation is applied. Only IOException and DocumentException are
     * caught, silently, returning false; other exceptions reach the caller.
     */
    public static boolean imageToPdf(final String destFile, @NonNull String imagePath, int imageWidth, int imageHeight, int picType) {
        Rectangle pageSize  = PageSize.A4;
        float width = pageSize.getWidth();
        float height = pageSize.getHeight();
        boolean isSucess = false;
        try {
            Document document = new Document(pageSize, 0.0f, 0.0f, 0.0f, 0.0f);
            PdfWriter.getInstance(document, new FileOutputStream(destFile));
            document.open();

            //压缩
            int[] resize;
            if (picType == 1){
                //占满A4
                resize = getA4Size();
            }else {
                resize = fitSize(imageWidth, imageHeight, width, height);
            }
            Image im01 = Image.getInstance(imagePath);
            im01.scaleAbsolute(resize[0], resize[1]);
            float moveY = (height - resize[1]) / 2f ;
            im01.setAbsolutePosition((width - resize[0]) / 2f, moveY);   //居中显示
            document.add(im01);

            document.close();
            isSucess = true;
        } catch (IOException e) {
        } catch (DocumentException e) {
        }
        return isSucess;
    }


    /**
     * Covers every page with a grid of grey text at 45 degrees and 20% opacity. h steps by
     * xInterval = 842 / 4.5 ≈ 187.1 from -842 up to at most 1342, giving 12 rows. w steps by
     * yInterval = 595 / 3.5 = 170 from -595 to below 1095, giving 10 columns. That makes 120
     * strings per page.
     */
    public static void addTiledTextWatermark(String srcPdf, String destPdf, String watermarkText) {
        Rectangle pageSize  = PageSize.A4;
        float pageWidth = pageSize.getWidth();
        float pageHeight = pageSize.getHeight();
        float xInterval = pageHeight / 4.5f;
        float yInterval = pageWidth / 3.50f;
        try {
            PdfReader reader = new PdfReader(srcPdf); // Original PDF
            PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(destPdf)); // New modified PDF

            //使用系统字体
            String builtInFontPath = "STSong-Light";
            String builtEncoding   = "UniGB-UCS2-H";
            BaseFont baseFont      = BaseFont.createFont(builtInFontPath, builtEncoding, true);
            // Transparent color
            PdfGState pdfGState = new PdfGState();
            pdfGState.setFillOpacity(0.2f);
            pdfGState.setStrokeOpacity(0.2f);

            // Iterate over the pages;
            int total = reader.getNumberOfPages() + 1;
            for (int i = 1; i < total; i++) {

                // Get the page size
                reader.getPageSizeWithRotation(i);

                // Content on top of the actual document
                PdfContentByte content = stamper.getOverContent(i);

                // Save the actual state of the context
                // Like color, transparency, fontcontext...
                content.saveState();

                // Set the transparent color
                content.setGState(pdfGState);
                // All strings on a page are written inside one beginText and endText pair, with
                // the same font and colour.
                content.beginText();

                // Set the font settings (font, size, color)
                float fontSize = 20f;
                //使用系统字体
                content.setFontAndSize(baseFont, fontSize);
                content.setColorFill(new BaseColor(125, 125, 125, 255));

                // Build multiple watermarks in one page
                for (float h = -pageHeight; h <= pageHeight + 500; h += xInterval) {
                    for (float w = -pageWidth; w < pageWidth + 500; w += yInterval) {
                        double angle = 45;

                        // Write the text.
                        content.showTextAligned(Element.ALIGN_LEFT, watermarkText, w, h, (float) angle);
                    }
                }

                // End the text
                content.endText();
            }

            // save the document
            stamper.close();
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取A4单页的 宽和高
    public static int[] getA4Size() {
        // iText's A4 is 595 by 842 points; the casts keep those as integers.
        Rectangle pageSize  = PageSize.A4;
        int[] pm = new int[2];
        pm[0] = (int) pageSize.getWidth();
        pm[1] = (int) pageSize.getHeight();
        return pm;
    }

    /**
     * Shrinks a bw by bh size to fit within pw by ph, keeping the aspect ratio, and never
     * enlarges. When a side overflows, the larger of the two ratios is the divisor. For example,
     * 1190 by 600 into 595 by 842 gives ratios 2 and 0.71, so both sides divide by 2, giving 595
     * by 300. When both sides already fit, the chosen factor is below 1 and the size comes back
     * unchanged.
     */
    public static int[] fitSize(int bw, int bh, float pw, float ph) {
        int[] pm = new int[2];
        float factorZoom = 1;
        float xz = bw / pw;
        float yz = bh / ph;

        if (bh > ph && bw > pw) {
            if (xz > yz) {
                factorZoom = xz;
            } else {
                factorZoom = yz;
            }
        } else if (bh >= ph && bw <= pw) {
            factorZoom = yz;
        } else if (bh <= ph && bw >= pw) {
            factorZoom = xz;
        } else if (bh < ph && bw < pw) {
            if (xz > yz) {
                factorZoom = yz;
            } else {
                factorZoom = xz;
            }
        }

        if (factorZoom > 1) {
            // Compound division on ints truncates toward zero, so a result can be up to one point
            // under the exact ratio.
            bw /= factorZoom;
            bh /= factorZoom;
        }
        pm[0] = bw;
        pm[1] = bh;
        return pm;
    }



}
