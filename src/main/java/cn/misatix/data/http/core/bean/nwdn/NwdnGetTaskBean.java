/*
 * Holds a task's int phase and an output_url string; phase reads 0 and the url reads null until
 * set.
 */
package cn.misatix.data.http.core.bean.nwdn;

public class NwdnGetTaskBean {

    private int phase;
    private String output_url;

    public int getPhase() {
        return phase;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public String getOutput_url() {
        return output_url;
    }

    public void setOutput_url(String output_url) {
        this.output_url = output_url;
    }
}
