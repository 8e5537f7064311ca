/*
 * Setters return this, so one event can be built in a chain, e.g. new
 * ImageScan().setState(SCANNING).setProgress(40).
 */
package cn.misatix.data.recover.core.recover.entity;

/**
 * One state change of a scan, with the progress value the scanner reports.
 */
public class ImageScan {

    public enum ImageScanState {
        START_SCAN, SCANNING, CHANGE, ADD_DATA, CHECK, CLICK, STOP, END_SCAN
    }

    private ImageScanState state;
    /**
     * Stays 0 when only a state is set.
     */
    private int progress;

    public ImageScanState getState() {
        return state;
    }

    public ImageScan setState(ImageScanState state) {
        this.state = state;
        return this;
    }

    public int getProgress() {
        return progress;
    }

    public ImageScan setProgress(int progress) {
        this.progress = progress;
        return this;
    }
}
