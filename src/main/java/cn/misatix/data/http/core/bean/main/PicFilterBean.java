/*
 * Serializable with no transient field, so serializing an entry also carries its selec flag along
 * with the name, type and picture path.
 */
package cn.misatix.data.http.core.bean.main;

import java.io.Serializable;

/**
 * One entry of the filter strip: its name, filter type, sample picture and whether it is chosen.
 */
public class PicFilterBean implements Serializable {
    private String name;
    private int type;
    private String picPath;
    /**
     * A UI flag kept beside the data that starts false. Nothing here enforces a single selection,
     * so code that marks one entry chosen must clear the others itself.
     */
    private boolean selec;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public boolean isSelec() {
        return selec;
    }

    public void setSelec(boolean selec) {
        this.selec = selec;
    }
}
