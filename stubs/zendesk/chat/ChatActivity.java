/*
 * Stand-in for the Zendesk Chat SDK (zendesk.chat), which no registry serves: the chat screen, a
 * plain activity that shows the department and the visitor (and the visitor note) it was opened for.
 */
package zendesk.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class ChatActivity extends Activity {

    /** Opens the chat screen; from a context that is not an activity it starts a new task. */
    public static void show(Context context) {
        Intent intent = new Intent(context, ChatActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProfileProvider profile = Chat.INSTANCE.providers().profileProvider();
        VisitorInfo visitor = profile.getVisitorInfo();
        TextView text = new TextView(this);
        text.setText("Chat: " + Chat.INSTANCE.providers().chatProvider().getDepartment()
                + (visitor != null ? "\n" + visitor.getName() + " <" + visitor.getEmail() + ">" : "")
                + (profile.getVisitorNote() != null ? "\n" + profile.getVisitorNote() : ""));
        setContentView(text);
    }
}
