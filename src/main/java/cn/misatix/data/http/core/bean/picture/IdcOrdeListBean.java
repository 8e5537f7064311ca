/*
 * Holds one row of an order list: id, title, pay_status, create_time, amount and size texts, and
 * the IdcBean list. Every value has a plain getter and setter.
 */
package cn.misatix.data.http.core.bean.picture;

import cn.misatix.data.http.core.bean.idphoto.IdcBean;
import java.util.List;

public class IdcOrdeListBean {

    /**
     * A String id, compared as text, and null when unset.
     */
    private String id;
    private String title;
    private int pay_status;
    /**
     * A primitive long, unlike FileBean's boxed Long, so it reads 0 when unset and is never null.
     */
    private long create_time;
    private String order_money;
    private String pixel_size;
    private String print_size;
    /**
     * The setter keeps the caller's list reference rather than copying it, so later edits to that
     * list appear here.
     */
    private List<IdcBean> photo_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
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

    public List<IdcBean> getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(List<IdcBean> photo_url) {
        this.photo_url = photo_url;
    }
}
