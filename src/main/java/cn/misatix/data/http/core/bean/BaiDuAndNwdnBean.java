/*
 * Holds three strings together: the platform that handles a picture, a task id and the picture as
 * Base64 text. Each is null until its setter runs.
 */
package cn.misatix.data.http.core.bean;

public class BaiDuAndNwdnBean {

    /**
     * The snake_case name is used as it stands in the getter and setter too, so renaming it means
     * changing all three.
     */
    private String handle_platform;
    private String taskid;
    private String imageBase64;

    public String getHandle_platform() {
        return handle_platform;
    }

    public void setHandle_platform(String handle_platform) {
        this.handle_platform = handle_platform;
    }

    public String getTaskid() {
        return taskid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public String getImageBase64() {
        return imageBase64;
    }

    public void setImageBase64(String imageBase64) {
        this.imageBase64 = imageBase64;
    }
}
