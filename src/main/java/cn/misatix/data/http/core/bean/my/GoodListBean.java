/*
 * Describes price options together with a block of description rows. Each GoodsPriceArrayBean
 * carries an id, a name and prices as strings, an int count, labels, button text, a discount
 * channel and explanation, and a selec flag. The description block wraps a list of
 * DescribeArrayBean rows, each with a title, an icon url and a text mark. GoodsNoticeSpecialConfig
 * has its own type, title, value, match text and colour; no field of GoodListBean holds one.
 */
package cn.misatix.data.http.core.bean.my;

import java.util.List;

public class GoodListBean {

    /**
     * Null until set. The getter returns the stored list itself, so edits to its entries, such as
     * flipping selec, are seen through this bean too.
     */
    private List<GoodsPriceArrayBean> goods_price_array;
    /**
     * Holds one GoodsDescribeArrayBean, not a list; the list sits one level down, in
     * describe_array.
     */
    private GoodsDescribeArrayBean goods_describe_array;

    public List<GoodsPriceArrayBean> getGoods_price_array() {
        return goods_price_array;
    }

    public void setGoods_price_array(List<GoodsPriceArrayBean> goods_price_array) {
        this.goods_price_array = goods_price_array;
    }

    public GoodsDescribeArrayBean getGoods_describe_array() {
        return goods_describe_array;
    }

    public void setGoods_describe_array(GoodsDescribeArrayBean goods_describe_array) {
        this.goods_describe_array = goods_describe_array;
    }

    /**
     * Static nested class, so price options can be created without an outer GoodListBean.
     */
    public static class GoodsPriceArrayBean {

        private String goods_id;
        private String goods_name;
        /**
         * Prices are kept as strings, exactly as set. Comparing or summing them needs parsing
         * first, and parsing a non-numeric string such as an empty one throws.
         */
        private String goods_price;
        /**
         * A second price string beside goods_price; nothing in this class relates the two or
         * checks that either is lower.
         */
        private String goods_true_price;
        /**
         * An int count, which reads 0 when never set.
         */
        private int goods_num;
        private String goods_price_detail;
        private String goods_marketing_label;
        private String submit_btn_text;
        /**
         * An int code, so an unset channel reads 0 and looks the same as a channel sent as 0.
         */
        private int pay_discount_channel;
        private String pay_discount_explanation;
        /**
         * Local selection state kept beside the payload. Nothing here keeps only one option
         * selected, so code that picks an option must clear the rest itself.
         */
        private boolean selec;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getGoods_true_price() {
            return goods_true_price;
        }

        public void setGoods_true_price(String goods_true_price) {
            this.goods_true_price = goods_true_price;
        }

        public int getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(int goods_num) {
            this.goods_num = goods_num;
        }

        public String getGoods_price_detail() {
            return goods_price_detail;
        }

        public void setGoods_price_detail(String goods_price_detail) {
            this.goods_price_detail = goods_price_detail;
        }

        public String getGoods_marketing_label() {
            return goods_marketing_label;
        }

        public void setGoods_marketing_label(String goods_marketing_label) {
            this.goods_marketing_label = goods_marketing_label;
        }

        public String getSubmit_btn_text() {
            return submit_btn_text;
        }

        public void setSubmit_btn_text(String submit_btn_text) {
            this.submit_btn_text = submit_btn_text;
        }

        public int getPay_discount_channel() {
            return pay_discount_channel;
        }

        public void setPay_discount_channel(int pay_discount_channel) {
            this.pay_discount_channel = pay_discount_channel;
        }

        public String getPay_discount_explanation() {
            return pay_discount_explanation;
        }

        public void setPay_discount_explanation(String pay_discount_explanation) {
            this.pay_discount_explanation = pay_discount_explanation;
        }

        public boolean isSelec() {
            return selec;
        }

        public void setSelec(boolean selec) {
            this.selec = selec;
        }
    }

    /**
     * Static nested wrapper whose only content is the describe_array list, null until set.
     */
    public static class GoodsDescribeArrayBean {

        private List<DescribeArrayBean> describe_array;

        public List<DescribeArrayBean> getDescribe_array() {
            return describe_array;
        }

        public void setDescribe_array(List<DescribeArrayBean> describe_array) {
            this.describe_array = describe_array;
        }

        /**
         * One description row of three strings, each null until its setter runs.
         */
        public static class DescribeArrayBean {

            private String title;
            private String icon_url;
            private String text_mark;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getIcon_url() {
                return icon_url;
            }

            public void setIcon_url(String icon_url) {
                this.icon_url = icon_url;
            }

            public String getText_mark() {
                return text_mark;
            }

            public void setText_mark(String text_mark) {
                this.text_mark = text_mark;
            }
        }
    }

    /**
     * Static nested class with its own fields. color and match_txt are plain strings, so any
     * colour parsing or text matching happens outside this class.
     */
    public static class GoodsNoticeSpecialConfig {

        private int type;
        private String title;
        private String value;
        private String match_txt;
        private String color;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getMatch_txt() {
            return match_txt;
        }

        public void setMatch_txt(String match_txt) {
            this.match_txt = match_txt;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }
}
