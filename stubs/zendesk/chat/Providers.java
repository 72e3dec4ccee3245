/*
 * Stand-in for the Zendesk Chat SDK (zendesk.chat), which no registry serves: the providers of
 * the visitor's profile and of the chat.
 */
package zendesk.chat;

public final class Providers {
    private final ProfileProvider profileProvider = new ProfileProvider();
    private final ChatProvider chatProvider = new ChatProvider();

    Providers() {
    }

    public ProfileProvider profileProvider() {
        return profileProvider;
    }

    public ChatProvider chatProvider() {
        return chatProvider;
    }
}
