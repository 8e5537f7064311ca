package cn.misatix.data.http.core.bean.other;

import java.util.List;

public class ScanFilePathBean {

    private ImgBean img;

    public ImgBean getImg() {
        return img;
    }

    public void setImg(ImgBean img) {
        this.img = img;
    }

    public static class ImgBean {

        private List<String> scan_wx;
        private List<String> scan_qq;

        public List<String> getScan_wx() {
            return scan_wx;
        }

        public void setScan_wx(List<String> scan_wx) {
            this.scan_wx = scan_wx;
        }

        public List<String> getScan_qq() {
            return scan_qq;
        }

        public void setScan_qq(List<String> scan_qq) {
            this.scan_qq = scan_qq;
        }
    }
}
