/*
 * Parses once, in the constructor. Segments are split on semicolons, and a segment wrapped as
 * resultStatus={...} gives the text between the braces, e.g. "9000". Null or empty input, or no
 * such segment, leaves the status empty. If several segments match, the last one wins.
 */
package payresult;

import android.text.TextUtils;

/**
 * The result string of an Alipay payment, "resultStatus={9000};memo={...};result={...}": reads its
 * status.
 */
public class PayResult {

    private String resultStatus = "";

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus={") && resultParam.endsWith("}")) {
                resultStatus = resultParam.substring("resultStatus={".length(), resultParam.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
