/*
 * Holds a data object whose msgs list carries messages as strings. It also declares TalkBean, a
 * separate static type with msgId, msgType and from strings. No field of TxTalkBean holds a
 * TalkBean, so one is only built where the code builds it.
 */
package cn.misatix.data.http.core.bean.tencent;

import java.util.List;

public class TxTalkBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null when unset. The setter keeps the caller's list reference.
         */
        private List<String> msgs;

        public List<String> getMsgs() {
            return msgs;
        }

        public void setMsgs(List<String> msgs) {
            this.msgs = msgs;
        }
    }

    /**
     * Static nested, so it can be created without a TxTalkBean instance.
     */
    public static class TalkBean {

        private String msgId;
        private String msgType;
        private String from;

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public String getMsgType() {
            return msgType;
        }

        public void setMsgType(String msgType) {
            this.msgType = msgType;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }
    }
}
