import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.AWTException;
import java.awt.Button;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.DebugGraphics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// The viewer's jobs, through StrikeWindow as main() builds it: buttons pressed,
// clicks and keys handed to its listeners, paint() drawn offscreen. Needs a display.

public class StrikeWindowTest
{
	/**
	 * Read back by log(); clean() deletes it before each test, so startErrorsAreLogged sees only
	 * the lines its own calls wrote.
	 */
	static String LOG = "c:\\Strikeometer\\Dat\\Strikeg.blg";

	/**
	 * Deleted with the log so that settings stored by saveSelectionIsWhereNewWindowsOpen cannot
	 * change where a later test's window opens.
	 */
	static String SETTINGS = "c:\\Strikeometer\\Info\\PCdata.dat";

	/**
	 * Written by the window and read by Ringer, which takes, in order, a path string, 16 frequency
	 * ints, two longs, the start row and a stop byte; the ring test reads the start row and stop
	 * byte back in that order.
	 */
	static String REQUEST = "c:\\Strikeometer\\Dat\\Strikej.dat";

	/**
	 * Written by Ringer to Strikec.new and then moved over this name, so a reader finds either the
	 * old report or the whole new one.
	 */
	static String STATUS = "c:\\Strikeometer\\Dat\\Strikec.dat";

	// the text that paint() draws, and where
	static class Screen extends DebugGraphics
	{
		/**
		 * Parallel to at: text.get(i) was drawn at at.get(i), so an index from find() also locates
		 * that string on screen.
		 */
		List<String> text = new ArrayList<String>();

		List<Point> at = new ArrayList<Point>();

		Screen()
		{
			// The graphics of a 1000 by 800 offscreen image lets calls other than drawString have
			// somewhere to draw, so paint() runs without a window on screen.
			super(new BufferedImage(1000,800,BufferedImage.TYPE_INT_RGB).getGraphics());
		}

		/**
		 * Records each string instead of drawing it, so the image gets no text.
		 */
		public void drawString(String s, int x, int y)
		{
			text.add(s);

			at.add(new Point(x,y));
		}

		boolean shows(String... run)
		{
			return(find(run) >= 0);
		}

		/**
		 * Matches a run of consecutive drawString calls exactly, whole string for whole string,
		 * and returns the index of the first match or -1; for example,
		 * find("1","2","3","4","5","6") + 2 is the index of bell 3's label.
		 */
		int find(String... run)
		{
			return(Collections.indexOfSubList(text,Arrays.asList(run)));
		}
	}

	// Plain Bob Minor: its treble 80 ms late in 4ths at handstroke in row 6, its tenor leading 60 ms late at backstroke in row 9
	// returns once the new window is up and its pending events are handled, as a user would find it
	static StrikeWindow open(String name, String mode) throws IOException
	{
		// Four rows of rounds, 20 changes and two rows of rounds make 26 rows; an empty mode
		// passes 1 and any other mode passes 2.
		StrikeWindow window = new StrikeWindow(Touch.plainBob(name,6,4,20,2,new int[] {6,4,80},new int[] {9,1,60}),mode.isEmpty() ? 1 : 2,mode);

		try
		{
			// waitForIdle blocks until the event queue has drained; the checked AWTException is
			// rethrown unchecked so callers need only handle IOException.
			new Robot().waitForIdle();
		}
		catch (AWTException e)
		{
			throw new IllegalStateException(e);
		}

		return(window);
	}

	static Screen paint(StrikeWindow window)
	{
		Screen screen = new Screen();

		window.paint(screen);

		return(screen);
	}

	static Screen press(StrikeWindow window, Button... buttons)
	{
		for (Button button : buttons)
		{
			// Each button is a separate press in the given order, so press(window,a,b) returns the
			// screen after both have been pressed.
			window.actionPerformed(new ActionEvent(button,ActionEvent.ACTION_PERFORMED,""));
		}

		return(paint(window));
	}

	static void click(StrikeWindow window, Point at)
	{
		// A single press with no modifiers, at the given window coordinates.
		window.mousePressed(new MouseEvent(window,MouseEvent.MOUSE_PRESSED,0,0,at.x,at.y,1,false));
	}

	static void scrollTo(StrikeWindow window, int row)
	{
		window.vertScrollBar.setValue(row);

		// Calls the handler directly with a null event after the value is set, so the handler must
		// take the position from the scroll bar, not from the event.
		window.adjustmentValueChanged(null);
	}

	static List<String> log() throws IOException
	{
		// Throws if nothing was logged, because then the file does not exist.
		return(Files.readAllLines(Paths.get(LOG)));
	}

	@Before
	@After
	public void clean()
	{
		new File(LOG).delete();

		new File(SETTINGS).delete();
	}

	@Test
	public void startOpensOnTheSummaryOfChangesOrOfRows() throws IOException
	{
		StrikeWindow window = open("start","");

		Screen screen = paint(window);

		assertTrue(window.resultsDisplaySet & window.summaryDisplaySet);
		// (1800 + 93.33 + 95) / 20 = 99.42: 18 changes at 100, row 6 at 100 × (1 − 80/1200) and
		// row 9 at 100 × (1 − 60/1200).
		assertTrue(screen.shows("Team Score    99.42    For    20    Changes"));
		assertTrue(screen.shows("Method Errors","=  0"));
		// A double row of six bells takes 12 blows plus the handstroke gap, 13 × 200 = 2600 ms, so
		// 5040 rows take 2520 × 2.6 s = 6552 s = 1h 49m 12s.
		assertTrue(screen.shows("Peal Speed For Changes    1h  49m  12s    per 5040 Rows"));

		// Ten rows of rounds and no changes, so the summary counts rows and has no method errors
		// line.
		screen = paint(new StrikeWindow(Touch.plainBob("rounds",6,10,0,0),1,""));

		assertTrue(screen.shows("Team Score    100.0    For    10    Rows"));
		assertTrue(screen.shows("Time To Ring  0m 13s"));
		assertFalse(screen.shows("Method Errors"));
	}

	@Test(timeout = 30000)
	public void accuracyLeadsAndConsistencyShowAsHistogramsAndNumbers() throws IOException
	{
		StrikeWindow window = open("results","");

		// 80 + 60 ms of error over 120 blows is 1.17 ms, shown to one decimal place.
		assertTrue(press(window,window.accuracy).shows("Average Error For All Bells  =  1.2  ms"));
		assertTrue(press(window,window.numbers).shows("1","4.0","0.0","100.0","0.0","0.0"));	// treble: all handstroke slow

		assertTrue(press(window,window.leads).shows("6","0.0","50.0","50.0","30.0","0.0","100.0"));	// tenor: backstroke leads slow
		assertTrue(press(window,window.histograms).shows("Handstroke Lead Error Analysis Of Changes"));
		// The tenor's 60 ms spread over ten backstroke leads.
		assertTrue(press(window,window.backstrokeB).shows("Average Error For All Bells  =  6.0  ms"));

		Screen screen = press(window,window.consistency);

		assertTrue(screen.shows("Speed Analysis Of Changes"));
		assertTrue(screen.shows("Average Peal Speed              =      1h 49m 12s    per 5040 Rows"));
		assertTrue(press(window,window.numbers).shows("1","-","12","2600.0","1","49","12","0.0"));
		// Changes 1 to 12 hold both late rows: (10 × 100 + 93.33 + 95) / 12 = 99.03.
		assertTrue(press(window,window.scoreVariation).shows("1","-","12","99.03"));
		assertTrue(press(window,window.histograms).shows("Score Analysis Of Changes"));

		window = new StrikeWindow(Touch.plainBob("fewRows",6,4,6,0),1,"");

		// Only six changes are too few for this analysis.
		assertTrue(press(window,window.consistency).shows("Insufficient Double Rows For Analysis"));

		// rounds with the tenor held up 900 ms: scores close together under 20, the axis in steps of 1
		String listing = "bells 1 2 3 4 5 6\n";

		for (int r = 0; r < 12; r++)
		{
			// Every row is 2100 ms with no handstroke gap, and the tenor strikes 900 ms after its
			// 1000 ms slot.
			listing += "row " + (1000 + r * 2100) + " 1:0 2:200 3:400 4:600 5:800 6:1900\n";
		}

		window = new StrikeWindow(Touch.record("heldUp",listing),1,"");

		assertTrue(press(window,window.consistency,window.scoreVariation).shows("5","6","7","8","9","10"));
	}

	@Test
	public void detailsChartTheChosenBlows() throws IOException
	{
		StrikeWindow window = open("details","");

		String axes[] = {"By Bell","By Place","By Bell Followed"};

		int chosen[] = {3,0,0};				// 4ths place, the treble, the treble

		int erring[] = {0,3,5};				// the treble, 4ths place, after the tenor

		press(window,window.details);

		for (int axis = 0; axis < 3; axis++)
		{
			assertTrue(paint(window).shows("Select  One  Of  The  Following  Analysis  Options"));

			window.primaryBox[axis].setState(true);

			paint(window);

			window.typeBox[1].setState(false);	// handstrokes only

			window.boxArray1[chosen[axis]].setState(true);

			paint(window);

			Screen screen = press(window,window.ok);

			assertTrue(screen.shows("Error Analysis Of Changes " + axes[axis]));
			assertTrue(screen.shows("At Handstroke"));
			assertTrue(screen.shows("Average Error For Chart  =  8.0  ms"));	// 80 ms in ten blows

			for (int column = 0; column < 6; column++)
			{
				// Only the column holding the late blow has a mean error above 1 ms; every other
				// column stays at zero.
				assertEquals(column == erring[axis],window.detailHist.column[column][0] > 1);
			}

			press(window,window.back);

			window.primaryBox[axis].setState(false);
		}
	}

	@Test
	public void rowDisplayShowsTheRowsStruckOrAsTheMethod() throws IOException
	{
		StrikeWindow window = open("rows","");

		Screen screen = press(window,window.rowDisplay);
		int bell = screen.find("1","2","3","4","5","6");

		assertEquals(36,screen.at.get(bell + 1).x - screen.at.get(bell).x);	// 200 ms at 180 pixels a second
		assertFalse(screen.shows("Errors In Ms"));
		assertTrue(press(window,window.displayScores).shows("Errors In Ms"));
		assertFalse(press(window,window.hideScores).shows("Errors In Ms"));

		screen = press(window,window.methodDisplay);
		bell = screen.find("1","2","3","4","5","6");

		assertEquals(StrikeWindow.SPACINGMETHOD,screen.at.get(bell + 1).x - screen.at.get(bell).x);

		int fontSize = window.strikingFontSize;

		press(window,window.zoomOut);
		assertEquals(fontSize - 1,window.strikingFontSize);
		press(window,window.zoomIn);
		assertEquals(fontSize,window.strikingFontSize);

		scrollTo(window,7);
		paint(window);
		assertEquals(7,window.arrowRow);
	}

	@Test
	public void clickedBellsAreSelected() throws IOException
	{
		StrikeWindow window = open("bells","");

		Screen screen = press(window,window.rowDisplay);
		// Index 0 of the run is the label "1", so + 2 is bell 3's label.
		Point bell3 = screen.at.get(screen.find("1","2","3","4","5","6") + 2);

		// The point is offset from the label's drawing point so that it falls on the label.
		click(window,new Point(bell3.x + 3,bell3.y + 14));
		assertEquals(3,window.displayBell);
		assertFalse(paint(window).shows("1","2","3","4","5","6"));	// only the selected bell numbered
		assertTrue(window.bellFollowed.isVisible());
		press(window,window.bellFollowed);
		assertTrue(window.singleBell.isVisible());

		screen = press(window,window.methodDisplay);

		int rounds = screen.find("4","1","2","3","4","5","6");	// the row before the first change

		// The first label after the row number, then the second, give huntBell 0 and methodBell 2.
		click(window,screen.at.get(rounds + 1));
		assertEquals(0,window.huntBell);
		click(window,screen.at.get(rounds + 2));
		assertEquals(2,window.methodBell);
		press(window,window.allBells);
		assertEquals(-1,window.otherBell);
		press(window,window.selectedBells);
		assertEquals(2,window.otherBell);
	}

	@Test
	public void aClickOnTheLastRowInTheMethodDisplayChangesNothing() throws IOException
	{
		StrikeWindow window = open("lastRow","");

		press(window,window.rowDisplay,window.methodDisplay);
		scrollTo(window,window.section.numberOfRows - 1);

		Screen screen = paint(window);

		click(window,screen.at.get(screen.find("26","1","2","3","4","5","6") + 2));
		// The same values the window had before the click on the last row.
		assertEquals(1,window.huntBell);
		assertEquals(3,window.methodBell);
	}

	@Test(timeout = 30000)
	public void ringFromArrowFollowsTheRingProgramUntilStopped() throws Exception
	{
		new File(REQUEST).delete();

		new File(STATUS).delete();

		// no ring program has answered yet: Stop Ringing still ends the wait
		StrikeWindow window = open("waiting","");

		// No Ringer is running yet and no status file exists; Stop Ringing must still end the
		// Sound thread.
		press(window,window.rowDisplay,window.ring,window.stopRinging);
		assertFalse(window.sound.thread.isAlive());

		Thread ringer = new Thread()
		{
			public void run()
			{
				try
				{
					Ringer.main(new String[0]);
				}
				catch (Exception e)
				{
				}
			}
		};

		// Ringer loops until the process ends, so a daemon thread keeps it from holding the JVM
		// open after the tests.
		ringer.setDaemon(true);
		ringer.start();

		window = open("ring","");

		press(window,window.rowDisplay);
		// Ringing starts from the arrow's row, 5.
		scrollTo(window,5);
		paint(window);
		press(window,window.ring);
		assertTrue(window.stopRinging.isVisible());

		// Polls for up to 100 × 100 ms, ten seconds, for Ringer to report row 6 rung.
		for (int wait = 0; wait < 100 && window.sound.getScrollPosition() < 7; wait++)
		{
			Thread.sleep(100);
		}

		assertEquals(7,window.sound.getScrollPosition());	// rows 5 and 6 rung
		assertEquals(7,window.vertScrollBar.getValue());

		press(window,window.stopRinging);
		assertFalse(window.sound.thread.isAlive());
		assertTrue(window.ring.isVisible());

		InputStream in = new FileInputStream(REQUEST);

		// Skips the path, the 16 frequencies and the two ids to reach the start row.
		in.skip(256 + 16 * 4 + 8 + 8);

		assertEquals(5,new FileObj().readInt(in));		// start row
		// Stop Ringing rewrites the request with its stop byte set to 1.
		assertEquals(1,in.read());						// stop
		in.close();
	}

	@Test
	public void saveSelectionIsWhereNewWindowsOpen() throws IOException
	{
		StrikeWindow window = open("save","");

		press(window,window.rowDisplay,window.methodDisplay,window.displayScores,window.saveSelection);
		assertEquals(" Display Settings Saved",window.saveSelectionMsg);

		window = open("saved","");

		// The saved settings open the new window on the method display with scores shown.
		assertTrue(!window.resultsDisplaySet & window.methodDisplaySet & !window.hideScoresSet);
	}

	@Test
	public void modesShowTheFailureTheScoreOrTheLock() throws IOException
	{
		assertTrue(paint(open("failed","e")).shows("The Ringing Could Not Be Formed"));

		StrikeWindow window = open("score","s");

		// Makes the window displayable before it is painted.
		window.addNotify();

		assertTrue(paint(window).shows("99%"));
		assertTrue(press(window,window.analysis).shows("Summary"));

		// the buttons draw their labels in the frame's font again, not in the score's
		assertTrue(window.accuracy.getPreferredSize().height < 2*window.getFontMetrics(window.getFont()).getHeight());

		// The window still paints its score after dispose() has released its native resources.
		window.dispose();

		assertTrue(press(window,window.scoreOnly).shows("99%"));

		window = open("locked","k");

		press(window,window.analysis);

		for (char key : "1234".toCharArray())
		{
			// Typed one key at a time, as typing "1234" would deliver them.
			window.keyTyped(new KeyEvent(window,KeyEvent.KEY_TYPED,0,0,KeyEvent.VK_UNDEFINED,key));
		}

		assertTrue(window.locked & window.scoreOnlyDisplaySet);
		assertTrue(paint(window).shows("99%"));
	}

	@Test
	public void startErrorsAreLogged() throws IOException
	{
		StrikeWindow.main(new String[0]);
		// No argument and then a missing file each write one line to the log.
		StrikeWindow.main(new String[] {"missing.msg"});

		String touch = Touch.plainBob("broken",4,2,0,0);

		RandomAccessFile file = new RandomAccessFile(touch,"rw");

		// Cut to 10 bytes, the file ends before its rows, so the Section reports an error and the
		// window logs it as the third line.
		file.setLength(10);
		file.close();

		StrikeWindow window = new StrikeWindow(touch,1,"");

		assertTrue(window.section.error);
		assertEquals(Arrays.asList("No File name Available","Invalid File Name: missing.msg","section create error"),log());
	}
}
