/*
 * Stand-in for the Zendesk Chat SDK (zendesk.chat), which no registry serves. It holds only what
 * ZendeskNativeModule calls: the visitor's profile, the chat department, and a chat screen that
 * is a plain activity. It talks to no chat service.
 */
package zendesk.chat;

/** Entry point of the chat SDK stand-in. */
public final class Chat {
    public static final Chat INSTANCE = new Chat();

    private final Providers providers = new Providers();

    private Chat() {
    }

    public Providers providers() {
        return providers;
    }
}
