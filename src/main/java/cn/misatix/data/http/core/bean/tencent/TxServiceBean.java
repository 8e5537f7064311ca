/*
 * Nests a token inside a data object. Null-check getData before calling getToken, because data
 * stays null when never set.
 */
package cn.misatix.data.http.core.bean.tencent;

public class TxServiceBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without a TxServiceBean instance.
     */
    public static class DataBean {

        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
