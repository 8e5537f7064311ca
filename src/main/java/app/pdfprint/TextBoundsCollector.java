/*
 * Acts as a RenderListener that collects text line boxes and embedded image data while iText's
 * PdfReaderContentParser processes page content. Text runs are merged per line by exact y value
 * into parallel lists of boxes, texts and line tops. Images are recorded as start points and raw
 * bytes. Nothing clears the lists, so one instance reused across pages accumulates every page in
 * processing order; this is how PdfPrintUtil gathers all images of a document.
 */
package app.pdfprint;

import com.itextpdf.awt.geom.Rectangle2D;
import com.itextpdf.awt.geom.RectangularShape;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.LineSegment;
import com.itextpdf.text.pdf.parser.PdfImageObject;
import com.itextpdf.text.pdf.parser.RenderListener;
import com.itextpdf.text.pdf.parser.TextRenderInfo;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取文字区域
 */
public class TextBoundsCollector implements RenderListener {

    /**
     * textBounds, texts and lineTops share indices: entry i describes one merged line.
     */
    public List<Rectangle2D.Float> textBounds = new ArrayList<>();
    public List<String> texts = new ArrayList<>();
    public List<Float> lineTops = new ArrayList<>();
    /**
     * Holds one single-entry map per text run, in render order, mapping the run text to its
     * unmerged box.
     */
    public List<Map<String, Rectangle2D.Float>> charBoundsPerRun = new ArrayList<>();

    public List<float[]> imageOrigins = new ArrayList<>();
    public List<byte[]> imageBytes = new ArrayList<>();

    public String pendingText = null;

    @Override
    public void beginTextBlock() {
    }

    @Override
    public void renderText(TextRenderInfo info) {
        String text = info.getText();
        if (text.length() > 0) {
            LineSegment baseline = info.getBaseline();
            RectangularShape rectangle = baseline.getBoundingRectange();

            info.getAscentLine().getBoundingRectange();
            float minx = (float) rectangle.getMinX();
            // The box is the baseline's bounds moved down one unit. For a horizontal baseline its
            // height is zero, and its y serves as the line key.
            float miny = (float) (rectangle.getMinY() - 1);
            float maxx = (float) rectangle.getMaxX();
            float maxy = (float) (rectangle.getMaxY() - 1);
            rectangle.getBounds();
            Rectangle2D.Float bound = new Rectangle2D.Float(minx, miny, maxx - minx, maxy - miny);
            // 同一行的文字合并为一个区域
            if (lineTops.contains(bound.y)) {
                int index = lineTops.indexOf(bound.y);
                float newX = bound.x > textBounds.get(index).x ? textBounds.get(index).x : bound.x;
                float newMaxX = Math.max(bound.x + bound.width, textBounds.get(index).x + textBounds.get(index).width);
                textBounds.set(index, new Rectangle2D.Float(newX, bound.y, newMaxX - newX, bound.height));
                texts.set(index, texts.get(index) + text);
            } else {
                textBounds.add(bound);
                texts.add(text);
                lineTops.add(bound.y);
            }


            Map<String, Rectangle2D.Float> charBounds = new HashMap<>();
            charBounds.put(text, bound);
            charBoundsPerRun.add(charBounds);
        }
    }


    @Override
    public void endTextBlock() {
    }

    @Override
    public void renderImage(ImageRenderInfo imageRenderInfo) {
        try {
            PdfImageObject image = imageRenderInfo.getImage();
            // If loading the bytes throws here, the exception is printed and neither list gets an
            // entry for this image.
            Image img = Image.getInstance(image.getImageAsBytes());
            if (img != null) {
                float gray1 = 1;
                float[] origin1 = new float[3];
                origin1[0] = imageRenderInfo.getStartPoint().get(0);
                origin1[1] = imageRenderInfo.getStartPoint().get(1);
                // The third slot always holds the constant 1, after the start point's x and y.
                origin1[2] = gray1;
                imageOrigins.add(origin1);
            }
            byte[] bytes = image.getImageAsBytes();
            // These raw bytes are what PdfPrintUtil.addWatermarkToPdfImages places, one image per
            // page.
            imageBytes.add(bytes);
        } catch (BadElementException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
