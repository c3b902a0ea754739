/*
 * Checks that the messages screen lists a user's messages newest first and renders their text. One
 * message is written straight into the user's MESSAGES collection with an old timestamp and an
 * escaped line break. The other goes through MessagesDataRepository, whose listener reports when
 * it has been stored. The activity is opened only after both messages are in place, and then its
 * two rows are compared in order.
 */
package app.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.FirebaseFirestore;
import com.sellalia.AppTestRunner;
import com.sellalia.R;
import com.sellalia.Waits;
import com.sellalia.messages.MessagesActivity;
import com.sellalia.repositories.MessagesDataRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.stats.DeleteMessageListener;
import store.StoreTestData;

@RunWith(AppTestRunner.class)
public class MessagesTest {

    @Test
    public void inboxShowsMessagesNewestFirstWithTheirMarkup() {
        StoreTestData.signedInOnline();
        Map<String, Object> old = new HashMap<>();
        old.put("title", "Welcome");
        // The Java literal holds a backslash followed by n, not a newline. The row shows it as a
        // CR LF line break.
        old.put("message", "Hello\\nthere");
        // A fixed time in the past, so the message posted through the repository sorts above this
        // one.
        old.put("CreationDT", new Timestamp(new Date(1_600_000_000_000L)));
        old.put("actionId", "6");
        old.put("extra", "");
        FirebaseFirestore.getInstance().collection("USERS").document("u1/MESSAGES/old").set(old);
        // A one-element array lets the anonymous listener set the flag, because captured locals
        // must be effectively final. An error fails the test at once.
        boolean[] posted = {false};
        // The first constructor argument becomes the description and the second the title. The
        // <br> is shown as a line break, and the <b> tags leave only their text.
        new MessagesDataRepository().addMessage(new MessagesDataRepository.Model("Booked<br>for <b>10:00</b>", "Booking", null, null, null),
                new DeleteMessageListener() {
                    @Override
                    public void onSuccess() {
                        posted[0] = true;
                    }

                    @Override
                    public void onError(Throwable t) {
                        throw new AssertionError(t);
                    }
                });
        Waits.until(() -> posted[0]);

        MessagesActivity activity = Robolectric.buildActivity(MessagesActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.messages_rv);
        Waits.until(() -> list.getChildCount() == 2);
        assertEquals("Booking", ((TextView) list.getChildAt(0).findViewById(R.id.msg_title_tv)).getText().toString());
        assertEquals("Booked\nfor 10:00", ((TextView) list.getChildAt(0).findViewById(R.id.msg_desc_tv)).getText().toString());
        assertEquals("Welcome", ((TextView) list.getChildAt(1).findViewById(R.id.msg_title_tv)).getText().toString());
        assertEquals("Hello\r\nthere", ((TextView) list.getChildAt(1).findViewById(R.id.msg_desc_tv)).getText().toString());
        // With messages present, the empty-list text stays hidden.
        assertFalse(activity.findViewById(R.id.empty_msg_list_msg_tv).isShown());
    }
}
