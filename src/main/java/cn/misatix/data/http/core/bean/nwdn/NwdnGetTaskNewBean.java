/*
 * Holds a single img_url string, which is null until setImg_url is called.
 */
package cn.misatix.data.http.core.bean.nwdn;

public class NwdnGetTaskNewBean {

    private String img_url;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
