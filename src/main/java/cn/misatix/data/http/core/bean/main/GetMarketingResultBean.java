/*
 * Holds a single is_praise int, which reads 0 until set.
 */
package cn.misatix.data.http.core.bean.main;

public class GetMarketingResultBean {

    private int is_praise;

    public int getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }
}
