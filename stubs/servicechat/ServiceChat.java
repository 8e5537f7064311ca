// A stand-in for the Tencent customer-service chat (the WeCom customer service the app opens with
// a WeChat app id and a WeCom corp id). The real chat runs on Tencent's servers inside WeChat; this
// one keeps each conversation in memory: a greeting, the user's messages and a fixed answer to each.
package servicechat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceChat {

    public static final String GREETING = "您好，请问有什么可以帮您？";
    public static final String REPLY = "您的问题已收到，客服会尽快回复您。";

    private static final Map<String, ServiceChat> CHATS = new HashMap<>();

    public static class Message {
        public final boolean fromUser;
        public final String text;

        Message(boolean fromUser, String text) {
            this.fromUser = fromUser;
            this.text = text;
        }
    }

    private final List<Message> messages = new ArrayList<>();

    private ServiceChat() {
        messages.add(new Message(false, GREETING));
    }

    /** The conversation of one app id and corp id; the same one on every open. */
    public static synchronized ServiceChat open(String appId, String corpId) {
        String key = appId + "/" + corpId;
        ServiceChat chat = CHATS.get(key);
        if (chat == null) {
            chat = new ServiceChat();
            CHATS.put(key, chat);
        }
        return chat;
    }

    public synchronized List<Message> getMessages() {
        return new ArrayList<>(messages);
    }

    /** Adds the user's message and the service's answer. */
    public synchronized void send(String text) {
        messages.add(new Message(true, text));
        messages.add(new Message(false, REPLY));
    }
}
