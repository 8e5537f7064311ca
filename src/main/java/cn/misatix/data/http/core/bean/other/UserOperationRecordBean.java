/*
 * Holds one operation record as three plain mutable strings: avator, date_text and operation_desc.
 * date_text is kept as text, so no date parsing happens here.
 */
package cn.misatix.data.http.core.bean.other;

public class UserOperationRecordBean {

    private String avator;
    private String date_text;
    private String operation_desc;

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getDate_text() {
        return date_text;
    }

    public void setDate_text(String date_text) {
        this.date_text = date_text;
    }

    public String getOperation_desc() {
        return operation_desc;
    }

    public void setOperation_desc(String operation_desc) {
        this.operation_desc = operation_desc;
    }
}
