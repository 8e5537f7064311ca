/*
 * Holds one ad entry: a string id, an int type, a picture url and a jump url, all unset until
 * their setters run.
 */
package cn.misatix.data.http.core.bean.main;

public class GetAdBean {

    private String id;
    /**
     * An int that defaults to 0, so an unset type cannot be told apart from a type sent as 0.
     */
    private int type;
    private String pic_url;
    private String jump_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }
}
