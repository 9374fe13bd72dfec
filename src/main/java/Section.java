/*
 * Reads a recorded touch from a binary file and analyses how well it was struck, all inside the
 * constructor. The file gives the bell count, the tower data, and then rows of blows with their
 * bells, types and times. Each row is then classified as a whole row, rounds, a change or a method
 * error, passed through Smooth, and timed and scored. Scores are averaged over whole rows and over
 * changes. The changes, or the whole rows when changes are fewer, then fill the per-bell accuracy
 * and lead histograms, the statsNo and statsTot tables, and the per-sample speed and score
 * histograms.
 */
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

// the touch read from its file, with the analysis of how well it was struck

class Section
{
	/**
	 * Bell numbers run from 1 to MAXBELLS, so arrays indexed by bell number have MAXBELLS+1 slots,
	 * and index numberOfBells in the stats tables holds totals.
	 */
	static int MAXBELLS = 16;

	boolean error;							// file could not be opened or ended early

	boolean towerDataPresent;				// tower bell frequencies known

	boolean mainlyChanges;					// more changes than rounds: changes are analysed

	int numberOfBells;

	int numberOfRows;

	int numberOfWholeRows;

	int numberOfChanges;

	int methodErrors;

	int samples;							// samples in the speed and score analysis

	int fileIdLength;						// length of the file name after its folder

	byte towerBell[];						// tower number of each bell rung

	int frequency[] = new int[MAXBELLS];	// tower bell frequencies by tower number

	Row rows[];

	double sectionScore, adjustedSectionScore, changesScore, adjustedChangesScore;

	double wholeRowsTime, timeInChanges;

	double meanBlowError, meanHandstrokeTime, meanBackstrokeTime;

	double meanHandstrokeLeadError, meanBackstrokeLeadError, doubleRowVariation;

	Histogram accuracyHist = new Histogram();

	Histogram handstrokeLeadsHist = new Histogram();

	Histogram backstrokeLeadsHist = new Histogram();

	Histogram speedHist = new Histogram();

	Histogram errorsHist = new Histogram();

	int sampleStartRow[] = new int[Histogram.MAXCOLUMNS];

	int sampleEndRow[] = new int[Histogram.MAXCOLUMNS];

	int pealSpeedH[] = new int[Histogram.MAXCOLUMNS];

	int pealSpeedM[] = new int[Histogram.MAXCOLUMNS];

	int pealSpeedS[] = new int[Histogram.MAXCOLUMNS];

	double meanDRTime[] = new double[Histogram.MAXCOLUMNS];

	double meanDRVariation[] = new double[Histogram.MAXCOLUMNS];

	int statsNo[][][][] = new int[MAXBELLS+1][MAXBELLS+1][MAXBELLS+1][4];
							// blows by [bell][place][bell followed][stroke and quick], totals at numberOfBells
	double statsTot[][][][] = new double[MAXBELLS+1][MAXBELLS+1][MAXBELLS+1][4];
							// sum of their errors

/**
 * Reads the touch from its file and analyses it.
 * @param pathName the path of the msg file holding the touch.
 */
	public Section(String pathName)
	{
		// Counts characters after the last backslash, so for "dir\a.msg" it is 9 - 3 - 1 = 5; with
		// no backslash lastIndexOf gives -1 and the whole length is kept.
		fileIdLength = pathName.length() - pathName.lastIndexOf('\\') - 1;

		FileObj fileObj = new FileObj();

		// The reads follow the file layout exactly, and the frequency table always holds MAXBELLS
		// ints, whatever the bell count.
		try (InputStream in = new BufferedInputStream(new FileInputStream(pathName)))
		{
			numberOfBells = fileObj.readByte(in);

			towerDataPresent = fileObj.readByte(in) == 1;

			towerBell = new byte[numberOfBells];

			for (int i = 0; i < numberOfBells; i++)
			{
				towerBell[i] = fileObj.readByte(in);
			}

			for (int i = 0; i < MAXBELLS; i++)
			{
				frequency[i] = fileObj.readInt(in);
			}

			numberOfRows = fileObj.readInt(in);

			rows = new Row[numberOfRows];

			for (int r = 0; r < numberOfRows; r++)
			{
				Row row = new Row();

				row.pieceTime = fileObj.readInt(in);

				row.blows = fileObj.readByte(in);

				// Blows are stored from slot 1, leaving slot 0 for the previous row's last blow,
				// which is filled in below.
				for (int c = 1; c <= row.blows; c++)
				{
					row.bell[c] = fileObj.readByte(in);

					row.blowType[c] = fileObj.readByte(in);

					row.blowTime[c] = fileObj.readShort(in);
				}

				rows[r] = row;
			}
		}
		catch (IOException e)
		{
			// Returns before any analysis, so every count, score and histogram keeps its default
			// value.
			error = true;

			return;
		}

		Smooth smooth = new Smooth();

		for (int r = 0; r < numberOfRows; r++)
		{
			Row row = rows[r];

			row.rowNumber = r + 1;

			row.handstroke = (r % 2) == 0;			// touch starts at handstroke

			boolean rung[] = new boolean[MAXBELLS+1];

			boolean rounds = true;

			// A whole row has exactly numberOfBells blows with no bell repeated; rounds needs bell
			// c in place c, so on four bells 1 2 3 4 is a whole row but not a change, while 2 1 3
			// 4 is a change.
			row.wholeRow = row.blows == numberOfBells;

			for (int c = 1; c <= row.blows; c++)
			{
				if (rung[row.bell[c]])
				{
					row.wholeRow = false;			// a bell rung twice
				}

				rung[row.bell[c]] = true;

				if (row.bell[c] != c)
				{
					rounds = false;
				}
			}

			if (row.wholeRow)
			{
				numberOfWholeRows++;

				row.wholeRowNumber = numberOfWholeRows;

				if (!rounds)
				{
					numberOfChanges++;

					row.change = true;

					row.changeNumber = numberOfChanges;
				}
			}

			row.blowType[0] = 32;					// slot 0 is no blow, drawn as a cross

			// With no row before the first, slot 0 takes the time of its first blow.
			if (r == 0)
			{
				row.blowTime[0] = row.blowTime[1];
			}
			else
			{
				Row previousRow = rows[r-1];

				// The previous row's last blow, shifted to this row's time base: previous
				// pieceTime 1000, last blow 200, this pieceTime 1150 gives 200 + 1000 - 1150 = 50.
				row.blowTime[0] = (short) (previousRow.blowTime[previousRow.blows] + previousRow.pieceTime - row.pieceTime);

				if (row.change)
				{						// a bell moving more than one place is a method error
					for (int c = 1; c <= row.blows; c++)
					{
						// Stays -1 when the bell was not in the previous row, which always counts
						// as a method error, since even in place 1 the distance is 2.
						int place = -1;

						for (int p = 1; p <= previousRow.blows; p++)
						{
							if (previousRow.bell[p] == row.bell[c])
							{
								place = p;
							}
						}

						if (Math.abs(c - place) > 1)
						{
							row.methodError = true;
						}
					}

					if (row.methodError)
					{
						methodErrors++;
					}
				}
			}

			smooth.bells(row);
		}

		if (numberOfRows > 0)
		{
			// Each later row's lead is fitted from the row before it by smooth.lead, so row 0 has
			// to be set apart.
			rows[0].expectedLead = rows[0].offset;	// no row before to fit the lead to
		}

		for (int r = 1; r < numberOfRows; r++)
		{
			smooth.lead(rows[r-1],rows[r],rows[r].handstroke ? 1 : 0);	// handstroke gap before a handstroke lead
		}

		double leadTime[] = new double[numberOfRows];	// from the start of the recording

		for (int r = 0; r < numberOfRows; r++)
		{
			// Lead time is the row's piece time plus the offset found for the row.
			leadTime[r] = rows[r].pieceTime + rows[r].offset;
		}

		double duration[] = new double[numberOfRows];

		for (int r = 0; r < numberOfRows; r++)
		{
			Row row = rows[r];

			smooth.calcRowError(row);

			row.accuracyError = row.rowError / row.blows;

			if (r + 1 < numberOfRows)
			{
				duration[r] = leadTime[r+1] - leadTime[r];
			}
			else
			{
				// The last row has no following lead, so its length is estimated as blows times
				// interval.
				duration[r] = row.blows * row.interval;
			}

			// doubleRowTime runs from the lead two rows back to this one, and speedError is its
			// change from the double row ending there, taken only when that one was measured too.
			if (r >= 2 && row.wholeRow && rows[r-2].wholeRow)
			{
				row.doubleRowTime = leadTime[r] - leadTime[r-2];

				if (rows[r-2].doubleRowTime != 0)
				{
					row.speedError = row.doubleRowTime - rows[r-2].doubleRowTime;
				}
			}

			double rowTime = row.blows * row.interval;

			// The row's error as a share of its length, taken from 100 and floored at 0: an error
			// of 50 over 8 blows of interval 200 gives 100 * (1 - 50/1600) = 96.875; the adjusted
			// score also charges half the absolute speed error.
			row.rowScore = Math.max(0,100 * (1 - row.rowError / rowTime));

			row.adjustedRowScore = Math.max(0,100 * (1 - (row.rowError + Math.abs(row.speedError) / 2) / rowTime));

			if (row.wholeRow)
			{
				sectionScore += row.rowScore;

				adjustedSectionScore += row.adjustedRowScore;

				wholeRowsTime += duration[r];
			}

			if (row.change)
			{
				changesScore += row.rowScore;

				adjustedChangesScore += row.adjustedRowScore;

				timeInChanges += duration[r];
			}
		}

		sectionScore = average(sectionScore,numberOfWholeRows);

		adjustedSectionScore = average(adjustedSectionScore,numberOfWholeRows);

		changesScore = average(changesScore,numberOfChanges);

		adjustedChangesScore = average(adjustedChangesScore,numberOfChanges);

		// True when changes are more than half the whole rows: 31 changes in 60 whole rows gives
		// 62 > 60.
		mainlyChanges = numberOfChanges * 2 > numberOfWholeRows;

		int analysedRow[] = new int[numberOfRows];		// rows analysed, changes or whole rows

		int analysed = 0;

		int blows = 0, handstrokes = 0, backstrokes = 0, handstrokeLeads = 0, backstrokeLeads = 0, variations = 0;

		int bellBlows[] = new int[MAXBELLS];

		int bellLeads[][] = new int[2][MAXBELLS];		// handstroke and backstroke leads of each bell

		for (int r = 0; r < numberOfRows; r++)
		{
			Row row = rows[r];

			// Only changes are analysed when the touch is mainly changes, otherwise every whole
			// row is.
			if (mainlyChanges ? !row.change : !row.wholeRow)
			{
				continue;
			}

			analysedRow[analysed++] = r;

			if (row.handstroke)
			{
				meanHandstrokeTime += duration[r];

				handstrokes++;
			}
			else
			{
				meanBackstrokeTime += duration[r];

				backstrokes++;
			}

			if (row.speedError != 0)
			{
				doubleRowVariation += Math.abs(row.speedError);

				variations++;
			}

			for (int c = 1; c <= row.blows; c++)
			{
				double blowError = Math.abs(row.blowError[c]);

				int b = row.bell[c] - 1;

				// The stroke sets 0 or 2 and a negative blow error, meaning quick, adds 1.
				int type = (row.handstroke ? 0 : 2) + (row.blowError[c] < 0 ? 1 : 0);
							// handstroke slow, handstroke quick, backstroke slow, backstroke quick
				meanBlowError += blowError;

				blows++;

				// Column 0 sums all of the bell's blows, and columns 1 to 4 sum them by type.
				accuracyHist.column[b][0] += blowError;

				accuracyHist.column[b][type+1] += blowError;

				bellBlows[b]++;

				int f;							// bell rung before this blow

				// The first blow of a row is a lead, and the bell it follows is the last bell of
				// the previous row.
				if (c > 1)
				{
					f = row.bell[c-1] - 1;
				}
				else
				{
					if (r == 0)
					{
						// The accuracy sums above already count this blow; only the lead and
						// follow statistics skip it.
						continue;				// the first lead follows nothing
					}

					Histogram leadsHist;

					if (row.handstroke)
					{
						leadsHist = handstrokeLeadsHist;

						meanHandstrokeLeadError += blowError;

						handstrokeLeads++;
					}
					else
					{
						leadsHist = backstrokeLeadsHist;

						meanBackstrokeLeadError += blowError;

						backstrokeLeads++;
					}

					leadsHist.column[b][0] += blowError;

					// Lead histograms keep only slow or quick in columns 1 and 2, because the
					// stroke picks the histogram.
					leadsHist.column[b][1 + type % 2] += blowError;

					bellLeads[type / 2][b]++;

					f = rows[r-1].bell[rows[r-1].blows] - 1;
				}

				// Each bit of m swaps bell, place or bell followed for the totals index
				// numberOfBells: m = 0 is the exact cell, m = 3 counts all blows following bell f,
				// and m = 7 counts every blow of the type.
				for (int m = 0; m < 8; m++)		// the blow and the seven totals it is counted in
				{
					int i = (m & 1) == 0 ? b : numberOfBells;

					int j = (m & 2) == 0 ? c - 1 : numberOfBells;

					int k = (m & 4) == 0 ? f : numberOfBells;

					statsNo[i][j][k][type]++;

					statsTot[i][j][k][type] += blowError;
				}
			}
		}

		meanBlowError = average(meanBlowError,blows);

		meanHandstrokeTime = average(meanHandstrokeTime,handstrokes);

		meanBackstrokeTime = average(meanBackstrokeTime,backstrokes);

		meanHandstrokeLeadError = average(meanHandstrokeLeadError,handstrokeLeads);

		meanBackstrokeLeadError = average(meanBackstrokeLeadError,backstrokeLeads);

		doubleRowVariation = average(doubleRowVariation,variations);

		for (int b = 0; b < numberOfBells; b++)
		{
			for (int d = 0; d < 5; d++)
			{
				// The per-type columns are also divided by all of the bell's blows, not just blows
				// of that type.
				accuracyHist.column[b][d] = average(accuracyHist.column[b][d],bellBlows[b]);
			}

			for (int d = 0; d < 3; d++)
			{
				handstrokeLeadsHist.column[b][d] = average(handstrokeLeadsHist.column[b][d],bellLeads[0][b]);

				backstrokeLeadsHist.column[b][d] = average(backstrokeLeadsHist.column[b][d],bellLeads[1][b]);
			}
		}

		accuracyHist.numberOfColumns = numberOfBells;

		accuracyHist.FormHistogram(4,false,false);

		handstrokeLeadsHist.numberOfColumns = numberOfBells;

		handstrokeLeadsHist.FormHistogram(2,false,false);

		backstrokeLeadsHist.numberOfColumns = numberOfBells;

		backstrokeLeadsHist.FormHistogram(2,false,false);

		// Even, at least 12, and grown so that the samples stay near 16: 320 analysed rows give 2
		// * 10 = 20 and 16 samples, while 100 give 12 and 8 samples; rows left over after the last
		// full sample go unsampled.
		int sampleLength = Math.max(12,2 * ((analysed + 31) / 32));	// rows in each sample

		samples = Math.min(analysed / sampleLength,Histogram.MAXCOLUMNS);

		for (int s = 0; s < samples; s++)
		{
			double rowTimes = 0, variation = 0, score = 0;

			int rowTimeCount = 0, variationCount = 0;

			for (int a = s * sampleLength; a < (s + 1) * sampleLength; a++)
			{
				Row row = rows[analysedRow[a]];

				if (row.doubleRowTime != 0)
				{
					rowTimes += row.doubleRowTime;

					rowTimeCount++;
				}

				if (row.speedError != 0)
				{
					variation += Math.abs(row.speedError);

					variationCount++;
				}

				score += row.rowScore;
			}

			Row first = rows[analysedRow[s * sampleLength]];

			Row last = rows[analysedRow[(s + 1) * sampleLength - 1]];

			sampleStartRow[s] = mainlyChanges ? first.changeNumber : first.wholeRowNumber;

			sampleEndRow[s] = mainlyChanges ? last.changeNumber : last.wholeRowNumber;

			meanDRTime[s] = average(rowTimes,rowTimeCount);

			meanDRVariation[s] = average(variation,variationCount);

			// Mean double-row time times 2520 double rows, divided by 1000 and rounded: 4000 gives
			// 10080 seconds, which is 2 h 48 m 0 s.
			int pealSeconds = (int) (meanDRTime[s] * 2520 / 1000 + 0.5);	// 5040 rows are 2520 double rows

			pealSpeedH[s] = pealSeconds / 3600;

			pealSpeedM[s] = pealSeconds / 60 % 60;

			pealSpeedS[s] = pealSeconds % 60;

			speedHist.column[s][0] = meanDRTime[s];

			// The sample's mean row score, counting every row in the sample.
			errorsHist.column[s][0] = score / sampleLength;
		}

		speedHist.numberOfColumns = samples;

		errorsHist.numberOfColumns = samples;

		// The histograms are formed only when at least one sample exists.
		if (samples > 0)
		{
			speedHist.FormHistogram(0,true,false);

			errorsHist.FormHistogram(0,true,true);
		}
	}

	/**
	 * Gives 0 rather than dividing by a zero count, so sums with no entries read as 0.
	 */
	double average(double total, int count)
	{
		if (count == 0)
		{
			return(0);
		}

		return(total / count);
	}
}
