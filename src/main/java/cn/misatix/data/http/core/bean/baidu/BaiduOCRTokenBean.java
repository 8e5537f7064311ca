/*
 * An empty class: it declares no fields, so its instances carry no data.
 */
package cn.misatix.data.http.core.bean.baidu;

public class BaiduOCRTokenBean {
}
