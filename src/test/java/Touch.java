import java.io.FileWriter;
import java.io.IOException;

// Makes touch files for the tests with the Recorder stand-in: rounds and
// Plain Bob struck exactly on time (200 ms a blow, a blow's gap before each
// handstroke) but for the blows that a test has struck late.

class Touch
{
	/**
	 * Writes name.txt, has Recorder turn it into name.msg in the working folder, and returns that
	 * path.
	 */
	static String record(String name, String listing) throws IOException
	{
		FileWriter out = new FileWriter(name + ".txt");

		out.write(listing);

		out.close();

		Recorder.main(new String[] {name + ".txt",name + ".msg"});

		return(name + ".msg");
	}

	// the time of row r (from 0)
	static int pieceTime(int r, int bells)
	{
		// The r / 2 term adds 200 ms before each handstroke after the first. For six bells, row 3
		// is at 1000 + 3600 + 200 = 4800.
		return(1000 + r * bells * 200 + r / 2 * 200);
	}

	// late holds {row, place, ms late} for each blow struck late
	static String plainBob(String name, int bells, int roundsBefore, int changes, int roundsAfter, int[]... late) throws IOException
	{
		String listing = "bells";

		int row[] = new int[bells + 1];

		for (int p = 1; p <= bells; p++)
		{
			row[p] = p;

			listing += " " + p;
		}

		listing += "\n";

		for (int r = 0; r < roundsBefore + changes + roundsAfter; r++)
		{
			int change = r - roundsBefore;

			if (change >= 0 && change < changes)
			{						// cross, places 1 and n, and 1 and 2 at the lead end
				// Even changes swap from 1sts place and odd changes from 2nds. The last of every 2
				// * bells changes swaps from 3rds, keeping 1 and 2.
				int place = change % 2 + 1;

				if (change % (2 * bells) == 2 * bells - 1)
				{
					place = 3;
				}

				for (int p = place; p < bells; p += 2)
				{
					int bell = row[p];

					row[p] = row[p+1];

					row[p+1] = bell;
				}
			}

			if (change == changes)
			{
				for (int p = 1; p <= bells; p++)
				{
					row[p] = p;
				}
			}

			listing += "row " + pieceTime(r,bells);

			for (int p = 1; p <= bells; p++)
			{
				int time = (p - 1) * 200;

				// Rows count from 0 over the whole listing and places from 1. Entries for the same
				// blow add up.
				for (int[] blow : late)
				{
					if (blow[0] == r && blow[1] == p)
					{
						time += blow[2];
					}
				}

				listing += " " + row[p] + ":" + time;
			}

			listing += "\n";
		}

		return(record(name,listing));
	}
}
