/*
 * Holds two lists of the same ServiceConfigBean shape, entry and way. Each item has a position, a
 * visibility flag, a text to show and a text.
 */
package cn.misatix.data.http.core.bean.other;

import java.util.List;

public class CustomerServiceBean {

    /**
     * Both lists are stored and returned as given, in whatever order was set. position is a
     * separate field, so any sorting by it happens outside this class.
     */
    private List<ServiceConfigBean> entry;
    private List<ServiceConfigBean> way;

    public List<ServiceConfigBean> getEntry() {
        return entry;
    }

    public void setEntry(List<ServiceConfigBean> entry) {
        this.entry = entry;
    }

    public List<ServiceConfigBean> getWay() {
        return way;
    }

    public void setWay(List<ServiceConfigBean> way) {
        this.way = way;
    }

    public static class ServiceConfigBean {

        private int position;
        /**
         * A real boolean here, unlike the int flags in other beans; its getter is named isIs_show,
         * following the field name as it stands.
         */
        private boolean is_show;
        private String show_text;
        private String text;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public boolean isIs_show() {
            return is_show;
        }

        public void setIs_show(boolean is_show) {
            this.is_show = is_show;
        }

        public String getShow_text() {
            return show_text;
        }

        public void setShow_text(String show_text) {
            this.show_text = show_text;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
