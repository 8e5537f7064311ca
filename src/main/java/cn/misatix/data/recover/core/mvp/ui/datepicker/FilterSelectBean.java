/*
 * Holds one picker option. Only the selected flag can change after construction, and the pickers
 * and adapters write it directly into the list they share.
 */
package cn.misatix.data.recover.core.mvp.ui.datepicker;

/**
 * One option of a filter picker: its label, whether it is chosen, and its id.
 */
public class FilterSelectBean {
    private String text;
    private boolean selected;
    private int filterId;

    public FilterSelectBean(String text, boolean selected, int filterId) {
        this.text = text;
        this.selected = selected;
        this.filterId = filterId;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getFilterId() {
        return filterId;
    }
}
