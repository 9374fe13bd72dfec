import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.RandomAccessFile;

import org.junit.Test;

// Section: the touch file read and analysed, with figures worked by hand.

public class SectionTest
{
	// rows on four bells struck exactly on time
	static String listing(String... rows)
	{
		// Builds a listing for Touch.record: row r at Touch.pieceTime(r,4), its c-th bell c * 200
		// ms after it. A row may have fewer or more bells than four.
		String listing = "bells 1 2 3 4\n";

		for (int r = 0; r < rows.length; r++)
		{
			listing += "row " + Touch.pieceTime(r,4);

			for (int c = 0; c < rows[r].length(); c++)
			{
				listing += " " + rows[r].charAt(c) + ":" + c * 200;
			}

			listing += "\n";
		}

		return(listing);
	}

	/**
	 * Total blows in a stats cell: its four counts, handstroke and backstroke, slow and quick.
	 */
	static int blows(int typeCounts[])
	{
		return(typeCounts[0] + typeCounts[1] + typeCounts[2] + typeCounts[3]);
	}

	@Test
	public void rowsAreSortedIntoWholeRowsChangesAndMethodErrors() throws IOException
	{
		// Rows 6 and 7 are not whole rows, and row 1 repeats rounds, so 4 of the 7 whole rows are
		// changes.
		Section section = new Section(Touch.record("rules",listing("1234","1234","2143","2413","4231","4132","123","1233","1234")));

		assertFalse(section.error);
		assertEquals(9,section.numberOfRows);
		assertEquals(7,section.numberOfWholeRows);
		assertEquals(4,section.numberOfChanges);
		assertTrue(section.mainlyChanges);

		Row rows[] = section.rows;

		assertFalse(rows[6].wholeRow | rows[7].wholeRow);	// a bell missing, a bell twice
		assertEquals(7,rows[8].wholeRowNumber);
		assertFalse(rows[1].change | rows[8].change);
		assertEquals(4,rows[5].changeNumber);
		assertTrue(rows[0].handstroke & !rows[1].handstroke & rows[8].handstroke);

		assertTrue(rows[5].methodError);						// bell 1 from 4ths place to 2nds
		assertFalse(rows[2].methodError | rows[3].methodError | rows[4].methodError);
		assertEquals(1,section.methodErrors);

		// Row 1 (at 1800) ends at 2400 and row 2 starts at 2800, hence -400. The first row has no
		// blow before it, so its slot 0 repeats its first blow.
		assertEquals(32,rows[2].blowType[0]);				// no blow: the last of the row before
		assertEquals(-400,rows[2].blowTime[0]);
		assertEquals(rows[0].blowTime[1],rows[0].blowTime[0]);

		int all = section.numberOfBells;

		assertEquals(16,blows(section.statsNo[all][all][all]));	// the changes' blows
		assertEquals(4,blows(section.statsNo[all][0][all]));		// their leads
		// Row 2's lead follows the tenor that ends row 1, and one blow follows the tenor in each
		// of the four changes.
		assertEquals(5,blows(section.statsNo[all][all][3]));		// following the tenor
		assertEquals(0,section.samples);
	}

	@Test
	public void aTouchOfMostlyRoundsIsSampledByWholeRows() throws IOException
	{
		Section section = new Section(Touch.plainBob("mostlyRounds",4,30,12,0));

		assertFalse(section.mainlyChanges);
		assertEquals(3,section.samples);
		assertArrayEquals(new int[] {1,13,25},new int[] {section.sampleStartRow[0],section.sampleStartRow[1],section.sampleStartRow[2]});
		assertArrayEquals(new int[] {12,24,36},new int[] {section.sampleEndRow[0],section.sampleEndRow[1],section.sampleEndRow[2]});
		// A double row of four bells is 8 blows of 200 ms plus the handstroke gap. 5040 rows are
		// 2520 such double rows, 4536 s.
		assertEquals(1800,section.meanDRTime[1],1e-6);		// 9 blows a double row
		assertArrayEquals(new int[] {1,15,36},new int[] {section.pealSpeedH[1],section.pealSpeedM[1],section.pealSpeedS[1]});
		assertEquals(100,section.errorsHist.column[2][0],1e-6);
		assertEquals(0,section.doubleRowVariation,1e-6);
	}

	@Test
	public void lateBlowsCountInTheirBellsStrokeAndLeadFigures() throws IOException
	{
		// row 6 (426153) has its 4ths place bell, the treble, 80 ms late at handstroke;
		// row 9 (654321) has its lead, the tenor, 60 ms late at backstroke
		Section section = new Section(Touch.plainBob("late",6,4,20,2,new int[] {6,4,80},new int[] {9,1,60}));

		// 100 * (1 - 80 / 1200) = 93.33. The other eighteen changes score 100 each.
		assertEquals(100 * (1 - 80 / 1200.0),section.rows[6].rowScore,1e-6);
		assertEquals((1800 + 100 * (1 - 80 / 1200.0) + 100 * (1 - 60 / 1200.0)) / 20,section.changesScore,1e-6);
		// 140 ms late over the 120 blows of the 20 changes.
		assertEquals(140 / 120.0,section.meanBlowError,1e-6);

		double treble[] = section.accuracyHist.column[0];	// mean error, handstroke slow and quick, backstroke slow and quick

		assertArrayEquals(new double[] {4,4,0,0,0},treble,1e-6);
		assertEquals(30,section.backstrokeLeadsHist.column[5][1],1e-6);	// slow, of its two backstroke leads
		assertEquals(6,section.meanBackstrokeLeadError,1e-6);		// of ten backstroke leads
		assertEquals(0,section.meanHandstrokeLeadError,1e-6);

		int all = section.numberOfBells;

		assertEquals(120,blows(section.statsNo[all][all][all]));
		assertEquals(80,section.statsTot[0][3][5][0],1e-6);			// treble in 4ths after the tenor, slow
		assertEquals(60,section.statsTot[5][0][all][2],1e-6);		// tenor leading at backstroke, slow
	}

	@Test
	public void aFileThatEndsEarlyIsAnError() throws IOException
	{
		String touch = Touch.plainBob("short",4,2,0,0);

		RandomAccessFile file = new RandomAccessFile(touch,"rw");

		file.setLength(file.length() - 1);

		file.close();

		assertTrue(new Section(touch).error);
		assertTrue(new Section("missing.msg").error);
	}
}
