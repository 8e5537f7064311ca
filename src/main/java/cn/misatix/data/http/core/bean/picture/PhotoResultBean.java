/*
 * Holds a single url string, null until set.
 */
package cn.misatix.data.http.core.bean.picture;

public class PhotoResultBean {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
