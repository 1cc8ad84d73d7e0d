/*
 * Tests for the Found tab's proposal screens that check what the backend replacement stored as
 * well as what the screens show. Each test reads the StubServer's seed JSON, under "proposals",
 * directly after acting through the UI. It polls until the entry appears, because sending is
 * asynchronous. Both poll screens need a stored selectInfo to load their choices, and setUp stores
 * one before each test.
 */
package com.norlavo.tinyhouse.stub;

import android.content.Intent;
import android.widget.EditText;

import com.norlavo.tinyhouse.Host;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.ui.found.EvaluationNextPeriodActivity;
import com.norlavo.tinyhouse.client.ui.found.FullInfoActivity;
import com.norlavo.tinyhouse.client.ui.found.FullInfoActivity2;
import com.norlavo.tinyhouse.client.ui.found.PollOtherSuggestionActivity;
import com.valvalio.mobile.eve.storage.ESharedPerferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Found tab proposals: what the backend replacement stored. In this package to read its store. */
@RunWith(RobolectricTestRunner.class)
public class FoundProposalTest {

    /**
     * The server Host returns; its seed field is the live store that the proposals land in.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.server();
        // The newer poll needs only parentCityAreaId; the older poll's test overwrites this with a
        // cityAreaId as well.
        ESharedPerferenceHelper.Save("selectInfo", "{\"parentCityAreaId\":1}");
    }

    @Test
    public void anotherTopicIsProposedForThisPoll() {
        EvaluationNextPeriodActivity poll = Robolectric.buildActivity(EvaluationNextPeriodActivity.class).setup().get();
        // The choices come from the backend replacement, so the test waits until the radio group
        // has children before going on.
        Host.waitFor(() -> ((android.widget.RadioGroup) poll.findViewById(R.id.radiogroup)).getChildCount() > 0);
        poll.findViewById(R.id.go_suggestion).performClick();
        Intent next = shadowOf(poll).getNextStartedActivity();
        // The proposal screen gets the poll's id, 1, under pollActivityId and sends it along with
        // the text.
        assertEquals(1, next.getIntExtra("pollActivityId", -1));
        PollOtherSuggestionActivity propose = Host.open(next);
        ((EditText) propose.findViewById(R.id.other_suggestion_key)).setText("亦庄新盘测评");
        propose.findViewById(R.id.bottom).performClick();
        // Waits for the stored proposal and also for the answer to arrive, since the screen
        // finishes only after handling it.
        Host.waitFor(() -> server.seed.getJSONArray("proposals").size() == 1 && Host.answered());
        assertEquals("亦庄新盘测评", server.seed.getJSONArray("proposals").getJSONObject(0).getString("text"));
        assertEquals(Integer.valueOf(1), server.seed.getJSONArray("proposals").getJSONObject(0).getInteger("pollActivityId"));
        assertTrue(propose.isFinishing());
    }

    @Test
    public void anEmptyProposalIsNotSent() {
        PollOtherSuggestionActivity propose = Host.open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PollOtherSuggestionActivity.class).putExtra("pollActivityId", 1));
        ((EditText) propose.findViewById(R.id.other_suggestion_key)).setText("   ");
        propose.findViewById(R.id.bottom).performClick();
        assertEquals("请输入意见", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.seed.getJSONArray("proposals").size());
    }

    @Test
    public void theOlderPollProposesAnEstate() {
        ESharedPerferenceHelper.Save("selectInfo", "{\"cityAreaId\":1,\"parentCityAreaId\":1}");
        FullInfoActivity poll = Robolectric.buildActivity(FullInfoActivity.class).setup().get();
        Host.waitFor(() -> ((android.widget.RadioGroup) poll.findViewById(R.id.full_radiogroup)).getChildCount() > 0);
        poll.findViewById(R.id.full_to_other).performClick();
        FullInfoActivity2 propose = Host.open(shadowOf(poll).getNextStartedActivity());
        ((EditText) propose.findViewById(R.id.fullinfo_key)).setText("亦庄·金茂悦");
        propose.findViewById(R.id.bottom).performClick();
        Host.waitFor(() -> server.seed.getJSONArray("proposals").size() == 1);
        // The older poll tags its proposal with pollTopicId instead of pollActivityId.
        assertEquals(Integer.valueOf(1), server.seed.getJSONArray("proposals").getJSONObject(0).getInteger("pollTopicId"));
        assertEquals("亦庄·金茂悦", server.seed.getJSONArray("proposals").getJSONObject(0).getString("text"));
    }
}
