/*
 * Stand-in for the Zendesk Chat SDK (zendesk.chat), which no registry serves: keeps the department
 * the next chat is routed to.
 */
package zendesk.chat;

public final class ChatProvider {
    private String department;

    ChatProvider() {
    }

    public synchronized void setDepartment(String department) {
        this.department = department;
    }

    public synchronized String getDepartment() {
        return department;
    }
}
