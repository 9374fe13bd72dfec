import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Test;

// Smooth: the lead fit keeps the sign of the lead blow's error.

public class SmoothTest
{
	@Test
	public void anEarlyLeadIsQuickWhenNoBlowIsFlagged() throws IOException
	{
		// every blow about 10 ms out, so none stands out from the joint fit
		Section section = new Section(Touch.record("earlyLead","bells 1 2 3 4 5 6\n"
			+ "row 1000 1:10 2:190 3:410 4:590 5:810 6:990\n"
			+ "row 2200 1:-10 2:210 3:390 4:610 5:790 6:1010\n"));

		// Slot 1 is row 1's lead, the treble struck at -10 ms. A negative error is quick.
		assertTrue(section.rows[1].blowError[1] < 0);
	}
}
