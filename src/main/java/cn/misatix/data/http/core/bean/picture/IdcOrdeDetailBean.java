/*
 * Holds the details of one order: title, pay_status, amount and size texts, and a list of IdcBean
 * entries. Compared with IdcOrdeListBean it adds file_size and resolution and has no id or
 * create_time. Every value has a plain getter and setter.
 */
package cn.misatix.data.http.core.bean.picture;

import cn.misatix.data.http.core.bean.idphoto.IdcBean;
import java.util.List;

public class IdcOrdeDetailBean {

    private String title;
    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int pay_status;
    /**
     * Kept as a String, so any sum or comparison must parse it first.
     */
    private String order_money;
    private String pixel_size;
    private String print_size;
    private String file_size;
    private String resolution;
    /**
     * Null when unset. The setter keeps the caller's list reference, so later changes to that list
     * show through getPhoto_url.
     */
    private List<IdcBean> photo_url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPay_status() {
        return pay_status;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public String getOrder_money() {
        return order_money;
    }

    public void setOrder_money(String order_money) {
        this.order_money = order_money;
    }

    public String getPixel_size() {
        return pixel_size;
    }

    public void setPixel_size(String pixel_size) {
        this.pixel_size = pixel_size;
    }

    public String getPrint_size() {
        return print_size;
    }

    public void setPrint_size(String print_size) {
        this.print_size = print_size;
    }

    public String getFile_size() {
        return file_size;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public List<IdcBean> getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(List<IdcBean> photo_url) {
        this.photo_url = photo_url;
    }
}
