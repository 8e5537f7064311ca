/*
 * A checked exception that holds only a message, plus a static lookup that turns a numeric error
 * code into user-facing text, with several codes sharing one text.
 */
package cn.misatix.data.http.core.http.exception;

/**
 * A Baidu image/OCR answer whose error code is not 0; the message comes from erroCode2Message.
 */
public class BaiduServerException extends Exception {

    public BaiduServerException(String msg) {
        super(msg);
    }

    /**
     * Text for the error codes of Baidu's image and OCR services; other codes give a general text.
     */
    public static String erroCode2Message(int code) {
        // Codes not listed fall to the default branch, which appends the number in parentheses;
        // for example, code 216630 gives the general text followed by "(216630)".
        switch (code) {
            case 4:
            case 17:
            case 18:
            case 19:
                return "请求次数超限，请稍后再试";
            case 6:
                return "没有接口权限";
            case 14:
            case 110:
            case 111:
                return "授权失效，请稍后再试";
            case 100:
            case 216100:
            case 216101:
                return "请求参数错误";
            case 216200:
                return "图片为空";
            case 216201:
                return "图片格式错误";
            case 216202:
                return "图片大小错误";
            case 282000:
                return "服务器内部错误";
            default:
                return "图片处理失败(" + code + ")";
        }
    }
}
