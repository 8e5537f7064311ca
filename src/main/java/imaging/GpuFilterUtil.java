/*
 * Chooses a GPUImage filter from the strip index and installs it on the given GPUImage; callers
 * then call getBitmapWithFilterApplied, as BitmapHelper does. A new filter object is created on
 * every call.
 */
package imaging;

import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;

/**
 * The GPU filters of the filter strip: 3 ink saving (grey and lighter), 4 greyscale, 5 sketch,
 * 6 inverted colours. Any other index gets the plain pass-through filter.
 */
public class GpuFilterUtil {

    public static void setFilter(GPUImage gpuImage, int type) {
        GPUImageFilter filter;
        switch (type) {
            case 3:
                // The group applies its filters in list order: grey first, then brightness raised
                // by an offset of 0.25, where 0 would leave the picture unchanged.
                filter = new GPUImageFilterGroup(Arrays.asList(new GPUImageGrayscaleFilter(),
                        new GPUImageBrightnessFilter(0.25f)));
                break;
            case 4:
                filter = new GPUImageGrayscaleFilter();
                break;
            case 5:
                filter = new GPUImageSketchFilter();
                break;
            case 6:
                filter = new GPUImageColorInvertFilter();
                break;
            default:
                // The default also covers indices 0 to 2 and unknown values, and leaves pixels
                // unchanged.
                filter = new GPUImageFilter();
                break;
        }
        gpuImage.setFilter(filter);
    }
}
