/*
 * Maps each file type to named lists of paths. img is an ImgBean, a HashMap subclass with helpers
 * for the scan_wx and scan_qq keys; the other types are plain maps.
 */
package cn.misatix.data.http.core.bean.other;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The scan and clear paths the server gives per file type, each a map of key ("scan_wx",
 * "clear_all", ...) to paths. Read through FileTypeRegistry.
 */
public class ScanFilePathBean {

    private ImgBean img;
    private Map<String, List<String>> video;
    private Map<String, List<String>> audio;
    private Map<String, List<String>> doc;
    private Map<String, List<String>> zip;

    public ImgBean getImg() {
        return img;
    }

    public void setImg(ImgBean img) {
        this.img = img;
    }

    /**
     * Extends HashMap, so any other key stays reachable through get and put alongside the helpers.
     */
    public static class ImgBean extends HashMap<String, List<String>> {

        /**
         * A plain map lookup, so this returns null when the key is absent.
         */
        public List<String> getScan_wx() {
            return get("scan_wx");
        }

        /**
         * put replaces any list already under the key; passing null stores a null value.
         */
        public void setScan_wx(List<String> scan_wx) {
            put("scan_wx", scan_wx);
        }

        public List<String> getScan_qq() {
            return get("scan_qq");
        }

        public void setScan_qq(List<String> scan_qq) {
            put("scan_qq", scan_qq);
        }
    }
}
