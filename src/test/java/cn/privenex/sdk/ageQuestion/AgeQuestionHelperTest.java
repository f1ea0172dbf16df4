/*
 * Runs AgeQuestionHelper under Robolectric against a local QnServer on a free loopback port. The
 * tests check the stored label, whether a dialog shows and which paths the server saw. Replies
 * arrive on HttpLite's worker threads and post to the main looper, which Robolectric drains only
 * when told. So the tests wait by polling: awaitReply for one expected callback, idleUntil for a
 * condition. Each test gets a fresh server and points BASE_HOST at it.
 */
package cn.privenex.sdk.ageQuestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import cn.privenex.sdk.common.UniBundle;
import cn.privenex.sdk.constants.ApiConstants;
import cn.privenex.sdk.example.ExampleActivity;

import com.inno.innosdk.pb.InnoMain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import qnserver.QnServer;

@RunWith(RobolectricTestRunner.class)
public class AgeQuestionHelperTest {

    private QnServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which getPort reads back; the switch starts at
        // 1.
        server = new QnServer(0, 1);
        ApiConstants.getInstance().BASE_HOST = "http://127.0.0.1:" + server.getPort();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Waits for the one reply that is due, then runs its callback on the main thread. */
    private static void awaitReply() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Polls every 10 ms, up to about 5 s, while nothing is queued.
        for (int i = 0; i < 500 && looper.isIdle(); i++) {
            Thread.sleep(10);
        }
        // Fails if no callback was posted in that time.
        assertFalse("no reply", looper.isIdle());
        looper.idle();
    }

    /** Runs the callbacks of the replies that arrive until done holds. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Drains the main looper each round so the callbacks can make done true.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static int storedLabel() {
        // -1 means nothing was stored under sp_student_state.
        return UniBundle.getInt("sp_student_state", -1);
    }

    @Test
    public void labelKnownToServerIsStoredWithoutDialogAndStopsLaterRequests() throws Exception {
        // Seeds label 2 for this device's seed, so the config reply already carries a label.
        server.labels.put(InnoMain.getInnoValue(app).getInnoSeed(), 2);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        AgeQuestionHelper.showAgeDialog(activity);
        idleUntil(() -> storedLabel() == 2);
        assertNull(ShadowDialog.getLatestDialog());

        AgeQuestionHelper.showAgeDialog(activity);
        // Checked right after the second call: the server has seen only the first request.
        assertEquals(1, server.paths.size());
    }

    @Test
    public void closedSwitchOrContextThatIsNoActivityShowsNothing() throws Exception {
        // Switch 0 in the config reply; no dialog may follow.
        server.switchValue = 0;
        AgeQuestionHelper.showAgeDialog(Robolectric.buildActivity(Activity.class).setup().get());
        awaitReply();
        assertNull(ShadowDialog.getLatestDialog());

        server.switchValue = 1;
        // An Application rather than an Activity: a reply comes, but no dialog shows and no label
        // is stored.
        AgeQuestionHelper.showAgeDialog(app);
        awaitReply();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(-1, storedLabel());
    }

    @Test
    public void submittedAnswerStoresReturnedLabel() throws Exception {
        // Type 1 is expected to come back from save as label 1 and be stored.
        AgeQuestionHelper.submitAgeQuestionnaire(app, 1);
        awaitReply();
        assertEquals(1, storedLabel());
    }

    @Test
    public void exampleDialogReportsAndSavesPickedAnswer() throws Exception {
        // onCreate calls showAgeDialog, and the dialog shows once the config reply is handled.
        Robolectric.buildActivity(ExampleActivity.class).setup();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> answers = new ArrayList<>();
        // Finds the button for the second answer by its text.
        dialog.getWindow().getDecorView().findViewsWithText(answers, "18-24岁", View.FIND_VIEWS_WITH_TEXT);

        answers.get(0).performClick();
        // Waits for both conditions, since the click and save replies can arrive in either order.
        idleUntil(() -> storedLabel() == 1 && server.paths.size() == 3);
        // Compared as sets because the order of click and save isn't fixed.
        assertEquals(new HashSet<>(Arrays.asList("/v1/qn/config", "/v1/qn/click", "/v1/qn/save")), new HashSet<>(server.paths));
        assertFalse(dialog.isShowing());
    }
}
