/*
 * Checks under Robolectric that WindowInfoTrackerProvider.getOrCreate gives a tracker whose layout
 * flow emits for a set-up activity. It reaches coroutines from Java: runBlocking blocks the test
 * thread, and the lambda hands its continuation to FlowKt.first, which suspends until the first
 * WindowLayoutInfo arrives.
 */
package app.windowinfo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import androidx.window.layout.WindowInfoTracker;
import androidx.window.layout.WindowLayoutInfo;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WindowInfoTrackerProviderTest {
  @Test
  public void getOrCreateAnswersTheActivitysWindowInfoTracker() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    WindowInfoTracker tracker = WindowInfoTrackerProvider.getOrCreate(activity);

    // A device with no folds or hinges: the activity's first window layout has no display features.
    WindowLayoutInfo layout = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
        (scope, continuation) -> FlowKt.first(tracker.windowLayoutInfo(activity), continuation));
    assertEquals(0, layout.getDisplayFeatures().size());
  }
}
