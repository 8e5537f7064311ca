/*
 * Holds a single content string, which is null until setContent is called.
 */
package cn.misatix.data.http.core.bean.order;

public class GetCommentRandomBean {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
