package com.yanzhenjie.album.mvp;

/**
 * Supports the host to close the container interface.
 */
public interface d_2 {

    /**
     * Finish own activity.
     */
    void R1();
}
