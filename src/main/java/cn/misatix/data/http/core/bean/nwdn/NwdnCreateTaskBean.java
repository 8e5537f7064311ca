/*
 * Holds a single taskid string, which is null until setTaskid is called.
 */
package cn.misatix.data.http.core.bean.nwdn;

public class NwdnCreateTaskBean {

    private String taskid;

    public String getTaskid() {
        return taskid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }
}
