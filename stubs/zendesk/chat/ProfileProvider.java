/*
 * Stand-in for the Zendesk Chat SDK (zendesk.chat), which no registry serves: keeps the visitor's
 * profile that the chat screen shows to the agent.
 */
package zendesk.chat;

public final class ProfileProvider {
    private VisitorInfo visitorInfo;
    private String visitorNote;

    ProfileProvider() {
    }

    public synchronized void setVisitorInfo(VisitorInfo visitorInfo) {
        this.visitorInfo = visitorInfo;
    }

    public synchronized VisitorInfo getVisitorInfo() {
        return visitorInfo;
    }

    public synchronized void setVisitorNote(String note) {
        this.visitorNote = note;
    }

    public synchronized String getVisitorNote() {
        return visitorNote;
    }
}
