/*
 * Shows the analysed ringing from one file in an AWT window with two main views. The row display
 * draws rows in a striking or method layout, in one or more columns around an arrow row. The
 * results view offers summary, accuracy, lead, speed or score consistency, and detailed breakdown
 * pages, each as a number table or a histogram, plus a large score-only view that can stay locked
 * until digits matching a code taken from the file name are typed. main checks the arguments, runs
 * an external helper whose exit code gives a tile slot, and builds the window. The constructor
 * loads a Section and a Sound, windowInit creates every control at standard-layout coordinates,
 * saved settings or defaults set the view flags, and windowResize scales fonts and control
 * positions. The listeners only change shared flags and call repaint, and paint rebuilds control
 * visibility and all drawing from those flags on every call.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class StrikeWindow extends Frame implements AdjustmentListener,ComponentListener,ActionListener,ItemListener,WindowListener,MouseListener,KeyListener 
{

		/**
		 * Status texts that paint draws under the buttons; actionPerformed clears all of them at
		 * the start of every button press, so a message lasts only until the next press.
		 */
		String exportButtonMsg = "";
		String textButtonMsg = "";
		String errorMsg = "";
		String ringButtonMsg = "";
		String pathName = "";				// path of the file being analysed
		/**
		 * Part of pathName after the last backslash; used in window titles and as the source of
		 * the unlock digits.
		 */
		String touchName = "";
		String saveSelectionMsg = "";
		
		Section section;							// section info
		/**
		 * Replaced by the scrollbar built in windowInit whenever the section has more than one
		 * row; otherwise this default instance is never added to the frame.
		 */
		Scrollbar vertScrollBar = new Scrollbar(Scrollbar.VERTICAL);
		
		/**
		 * Several buttons come in pairs that share one screen position (ring and stopRinging,
		 * hideScores and displayScores, methodDisplay and strikingDisplay, numbers and
		 * histograms); paint shows exactly one of each pair according to the matching flag.
		 */
		Button export;
		Button text;
		Button ring;
		Button stopRinging;
		Button hideScores;
		Button displayScores;
		Button methodDisplay;
		Button strikingDisplay;
		Button resultsDisplay;
		Button rowDisplay;
		Button accuracy;
		Button leads;
		Button summary;
		Button consistency;
		Button speed;
		Button scoreVariation;
		Button histograms;
		Button numbers;
		Button handstrokeB;
		Button backstrokeB;
		Button bellFollowed;
		Button singleBell;
		Button allBells;
		Button selectedBells;
		Button details;
		Button ok;
		Button back;
		Button scoreOnly;
		Button analysis;
		Button saveSelection;
		Button zoomIn;
		Button zoomOut;
		
		Checkbox primaryBox[];			// Boxes to select
		Checkbox typeBox[];				// detailed
		Checkbox boxArray1[];			// analysis
		Checkbox boxArray2[];
		/**
		 * Each of these single-element arrays holds the one "All" checkbox that sits above
		 * boxArray1 or boxArray2 on the details option page.
		 */
		Checkbox multiArray1[];
		Checkbox multiArray2[];
		
		/**
		 * Created only when rows exist, so every use of it is skipped or unreachable in the noRows
		 * case; it holds the scroll position, the ring message and the ringing state that paint
		 * reads.
		 */
		Sound sound;
		/**
		 * Used only by windowClosing to run the helper program and wait for it.
		 */
		Runtime r;
		Process p;
		
		/**
		 * Reused by every paint of the detailed chart; its columns and column count are
		 * overwritten each time before FormHistogram is called.
		 */
		Histogram detailHist = new Histogram();
		
		Font font;
		
		/**
		 * Pixel step between successive window slots; main moves the window to (slot-1) times this
		 * value on both axes.
		 */
		static int TILEOFFSET = 20;
		static int DISPLAYHEADER = 98;
							// original layout header height
		static int ROWSTART = 37;
							// original layout from header to rows
		static int STANDARDWIDTH = 700;
							// original layout total width
		static int STANDARDHEIGHT = 540;
							// original layout total height
		static int RIGHTHANDMARGIN = 1;
							// minimum space at rhs for scroll bar to move
		static int LOWERMARGIN = 1;
							// minimum space at bottom
		static int MINIMUMWIDTH = 468;
		
		/**
		 * Floor applied with MINIMUMWIDTH in windowResize before any font size is derived.
		 */
		static int MINIMUMHEIGHT = 360;

		/**
		 * The font size of the standard 700 by 540 layout; every scale factor is a font size
		 * divided by this value.
		 */
		static int STANDARDFONTSIZE = 12;

		/**
		 * Height kept unscaled at the top of the window; v() scales only the distance below it.
		 */
		static int TITLEHEIGHT = 30;

		/**
		 * Scrollbar width, its right-hand gap and its bottom gap, all in pixels and not scaled.
		 */
		static int SCROLLBARWIDTH = 20;

		/**
		 * Nominal slider length used to derive the scrollbar's visible amount from the number of
		 * rows.
		 */
		static int SLIDERHEIGHT = 30;

		static int SCROLLBARMARGINH = 5;

		static int SCROLLBARMARGINV = 7;

		/**
		 * Smallest row-display font; zoomOut is hidden once strikingFontSize reaches it.
		 */
		static int MINIMUMFONTSIZE = 8;

		static int WINDOWSMARGINV = 40;
							// thickness of window panel at base of screen
		static int WINDOWSMARGINH = 0;

		/**
		 * These fixed row counts describe the standard layout; windowResize derives the counts
		 * actually used from the current height.
		 */
		static int MAXROWSDISPLAYEDSTRIKING = 9;
							// max rows displayed in striking display
		static int MIDDISPLAYROWSSTRIKING = 4;
							// distance of middle row from top, (Max-1)/2
		static int SPACINGSTRIKING = 45;
							// height of row in striking display
		static int MAXROWSDISPLAYEDMETHOD = 17;
							// max rows displayed in method display
		static int MIDDISPLAYROWSMETHOD = 8;
							// distance of middle row from top (Max-1)/2
		static int SPACINGMETHOD = 20;
							// height of row in method display
		static int METHODOFFSET = 118;
							// difference in method display from normal header
		static int STRIKINGOFFSET = 103;
							// difference in striking display from normal header
		static int MAXIMUMBELLS = 16;
						    // Maximum bells on a section
		static int LHMARGIN = 15;
						    // left hand limit from panel edge to leftmost row element
		static int FIRSTRHMARGIN = 3;
							// size between end of first column row and start of second
		static int RHMARGIN = 60;
							// size between end of row and start of next
		static int MAXROWWIDTH = 662;
							// Width of row in display (No Scores)
		static int SCORESWIDTH = 126;
							// Width of score information in row
		static int PIXELSPERSEC = 180;
							// pixels per second on speed scale
		static int FIRSTCOLUMNEND = 677;
							// end of 1st column, excluding any for scores, but inc lines
		static int MIDWIDTH = 346;
							// half of display width
		static int STRIKINGMIDOFFSET = 16;
							// difference midpoint of row and place bells display for striking.
		static int METHODMIDOFFSET = 28;
							// difference midpoint of row and place bells display for method.
		static int HALFMAXROWWIDTH = 331;
							// half of MAXROWWIDTH
		static int HALFSCORESWIDTH = 63;
							// half of SCORESWIDTH

		int maxScreenWidth;
		
		/**
		 * Usable screen size from windowInit; windowResize never lets the window grow beyond it.
		 */
		int maxScreenHeight;

		int midDisplayRowsStrike;
							// distance between middle row and top row
		int maxRowsDisplayedStrike;
		
		/**
		 * Half of maxRowsDisplayedMeth rounded down; since that count is kept odd, this is the
		 * index of the exact middle row.
		 */
		int midDisplayRowsMeth;
		
		int maxRowsDisplayedMeth;
		
		/**
		 * Row count per column for whichever layout paint drew last; mousePressed relies on it to
		 * turn a click into a slot number.
		 */
		int maxRowsDisplayed;
		
		/**
		 * Screen y at which row-display coordinates start, equal to v(DISPLAYHEADER); vv() maps
		 * row coordinates relative to it.
		 */
		double strikingHeader;
		
		/**
		 * Slot numbers of the first and last drawn rows counted across all columns; paint sets
		 * them and mousePressed only accepts clicks that fall between them.
		 */
		int firstDisplayPosition;

		int lastDisplayPosition;

		int firstRow;
							// number of first row on screen.
		int spacing;
		
		/**
		 * Size last accepted by windowResize; a later request is compared against it to decide
		 * whether the window is growing or shrinking.
		 */
		int windowWidth;
		
		int windowHeight;
		
		/**
		 * Window width in unzoomed row-display units less the scrollbar width; paint fits its
		 * columns into this space.
		 */
		int vWidth;
		  
		int columnWidth;
							// spacing between columns
		int firstColumnMidPoint;
		
		int columnOffset;
							// left hand margin of non scores columns
		int pin;
		
		/**
		 * Rolling register holding the last four digits typed, four bits per digit, compared with
		 * pin in keyTyped.
		 */
		int pinAttempt;

		boolean hideScoresSet;
				            // results should not be displayed

		boolean methodDisplaySet;
				            // method display requested
		
		boolean resultsDisplaySet;

		boolean accuracyDisplaySet;		// options selected switches
		
		boolean leadsDisplaySet;
		
		boolean consistencyDisplaySet;
		
		boolean speedDisplaySet;
		
		boolean summaryDisplaySet;
		
		boolean numbersDisplaySet;
				            // numbers requested (histogram if not)
		
		boolean handstrokeDisplaySet;
				            // leads handstroke displayed (else back)
    
		boolean bellFollowedDisplaySet;

		boolean allBellsDisplaySet;

		/**
		 * Details page flags: details1 asks paint to reset every option control and move to
		 * details2, details2 shows the option checkboxes, and details3 draws the chart from the
		 * chosen options.
		 */
		boolean detailsDisplaySet;
		
		boolean details1;
		
		boolean details2;
		
		boolean details3;
		
		/**
		 * True once the secondary checkboxes have been given their defaults for the current
		 * primary option; cleared whenever the primary option changes.
		 */
		boolean detSelected;
		
		boolean detHand;
				            // handstrokes selected in multi options
		
		boolean detBack;
				            // backstrokes selected in multi options
		
		boolean detArray1; // array1 selected in multi options
		
		boolean detArray2;
				            // array2 selected in multi options
		
		boolean all1;

		/**
		 * Last seen state of the two "All" checkboxes, kept so paint can tell when the user has
		 * just unticked one.
		 */
		boolean all2;

		/**
		 * Set whenever the view or size changes; paint hides the other view's controls once and
		 * then clears it.
		 */
		boolean switched1;
		
		boolean scoreOnlyDisplaySet;
		
		/**
		 * While true, the analysis button in the score-only view does nothing and only a matching
		 * digit sequence clears it.
		 */
		boolean locked;
		
		boolean wasLocked;
				            // locked state given at start-up
		
		boolean noRows;
		
		/**
		 * 1 once a primary option has been accepted on the details page, 0 after a reset; primBox
		 * is the index of the primary checkbox being kept.
		 */
		int primDet;
		
		int primBox;
		
		/**
		 * Saved and restored with the settings and passed unchanged to Row.Display.
		 */
		boolean[] bellLine = new boolean[MAXIMUMBELLS];
		
		/**
		 * One colour per bell index; the constructor fills all sixteen and then gives the
		 * section's last bell black.
		 */
		Color colors[] = new Color[MAXIMUMBELLS];
		
		/**
		 * Main text size; it is three times larger in the noRows view and sixteen times larger in
		 * the score-only view, and the analysis button divides it back by sixteen.
		 */
		int fontSize;
		
		/**
		 * Zoom level of the row display; windowResize keeps it between MINIMUMFONTSIZE and
		 * fontSize.
		 */
		int strikingFontSize;

		/**
		 * fontSize divided by STANDARDFONTSIZE, used by z() and v() to place controls and results
		 * text.
		 */
		double locationMultiplier;
		
		/**
		 * strikingFontSize divided by STANDARDFONTSIZE, used by vz() and vv() and by the row
		 * drawing.
		 */
		double vLocationMultiplier;
		
		int arrowRow;			// row at the arrow, where ringing starts from
		
		/**
		 * Path of the external program that windowClosing runs before exiting.
		 */
		String strikef;
		
		int huntBell;			// hunt bell number in method display (0 none)
		
		int otherBell;			// other bell highlighted in the display

		int methodBell;		// non hunt bell number in method display (0 none)
		
		int displayBell;	        // if -1, no selected bell number defined in
				                    // bell display or method display

		Color lightYellow;

		Color black;
		
		Color red;		             
		
		/**
		 * Set just before the process exits.
		 */
		boolean closing;

/**
 * Creates a new StrikeWindow.
 * @param path a String representing the path name of the msg file
 * contain the touch that is to be analysed, including the file name
 * itself.
 */	
		public StrikeWindow(String path, int argCount, String mode)
		{
			// The mode argument is honoured only when more than one argument was given; an
			// unrecognised mode leaves locked and scoreOnlyDisplaySet false. wasLocked is recorded
			// only on that path, so with a single argument it stays false.
			pathName = path;					
			
			noRows = false;
			
			if (argCount > 1)
			{
				if (mode.equals("e"))
				{
					noRows = true;
				}
				if (mode.equals("k"))
				{
					locked = true;
					scoreOnlyDisplaySet = true;
				}
				if (mode.equals("s"))
				{
					locked = false;
					scoreOnlyDisplaySet = true;
				}
				if (mode.equals("b"))
				{
					locked = false;
					scoreOnlyDisplaySet = false;
				}
				wasLocked = locked;
			}
			else
			{
				locked = false;
				scoreOnlyDisplaySet = false;
			}

			// Counts the characters after the last backslash; with no backslash lastIndexOf gives
			// -1 and the whole path is kept. Example: "c:\a\T123.msg" has length 13 and its last
			// backslash at index 4, giving 8 characters, "T123.msg".
			int touchNameLength = pathName.length() - pathName.lastIndexOf('\\') - 1;
	
			if (!noRows)
			{
				// On a section error the constructor returns before any controls exist; main
				// checks the same flag and exits without showing the window.
				section = new Section(pathName);	// Set up original detail information

				if (section.error)
				{
					log("section create error");
					return;
				}
			
				// Sound receives this window and the row count; paint later asks it for the scroll
				// position and the ring state.
				sound = new Sound(this,section.numberOfRows, 0);	// set up handling of information that is rung from.
			}
														
			touchName = pathName.substring(pathName.length() - touchNameLength);	
			
			lightYellow = new Color(255,255,200);
		
			black = new Color(0,0,0);

			red = new Color(255,0,0);

			colors[0] = new Color(255,0,0);		// 1st is red.
		
			colors[1] = new Color(0,255,0);		// 2nd green
		
			colors[2] = new Color(0,0,255);		// 3rd blue
		
			colors[3] = new Color(255,0,255);	// 4th magenta
		
			colors[4] = new Color(0,255,255);	// 5th cyan
		
			colors[5] = new Color(127,0,0);		// 6th dark red
		
			colors[6] = new Color(0,127,0);		// 7th dark green
		
			colors[7] = new Color(0,0,127);		// 8th dark blue
		
			colors[8] = new Color(127,0,127);	// 9th purple
		
			colors[9] = new Color(0,127,127);	// 10th dark cyan
		
			colors[10] = new Color(127,255,255);// 11th light cyan
		
			colors[11] = new Color(255,127,255);// 12th light purple
		
			colors[12] = new Color(255,127,127);// 13th salmon
		
			colors[13] = new Color(127,255,127);// 14th pale green
		
			colors[14] = new Color(127,127,225);// 15th pale purple
		
			colors[15] = new Color(0,0,0);		// 16th black
			
			if (!noRows)
			{
				// Puts the last bell in black in place of its own colour; the index is only in
				// range for 1 to 16 bells.
				colors[section.numberOfBells - 1] = colors[15];     // last bell shown in black
			}
				
			setBackground(lightYellow);
        
			addWindowListener(this);
    
			addComponentListener(this);

			addMouseListener(this);
			
			addKeyListener(this);
			
			requestFocus();
     
			primaryBox = new Checkbox[3];			// Boxes to select
			typeBox = new Checkbox[2];				// detailed
			boxArray1 = new Checkbox[MAXIMUMBELLS];	// analysis
			boxArray2 = new Checkbox[MAXIMUMBELLS];
			multiArray1 = new Checkbox[1];
			multiArray2 = new Checkbox[1];
			
			// Starting value of the typed-digit register; pin keeps its default below unless four
			// digits are found in the file name.
			pinAttempt = 0xAAAA;
			
			pin = 0x5088;

			char pinChar;
			
			int pinAccumulator = 0;
			
			int l = touchName.length();
			
			// Builds the unlock code from four characters near the end of the name, taken in the
			// order length-7, -10, -9, -6 and placed in bits 12, 8, 4 and 0. Each must be a digit
			// or the later ones are not read, and pin changes only when all four are digits.
			// Example: for "X0123456.msg" (length 12) the characters are '4', '1', '2', '5',
			// giving 0x4125.
			if (l >= 10)										// password characters read from end of file name
			{
			pinChar = touchName.charAt(l-7);
			if ((pinChar >= '0') & (pinChar <= '9'))
			{
				pinAccumulator = pinAccumulator | ((pinChar & 0x000F) << 12);
			
				pinChar = touchName.charAt(l-10);
				if ((pinChar >= '0') & (pinChar <= '9'))
				{
					pinAccumulator = pinAccumulator | ((pinChar & 0x000F) << 8);
					
					pinChar = touchName.charAt(l-9);
					if ((pinChar >= '0') & (pinChar <= '9'))
					{
						pinAccumulator = pinAccumulator | ((pinChar & 0x000F) << 4);
					
						pinChar = touchName.charAt(l-6);
						if ((pinChar >= '0') & (pinChar <= '9'))
						{
							pin = pinAccumulator | (pinChar & 0x000F);
						}
					}
				}
			}
			}

			// windowInit must come first, since restoreDisplaySettings sets checkbox states and
			// needs the checkboxes to exist. Restoring or defaulting then sets windowWidth and
			// windowHeight, which setSize and windowResize use.
			windowInit();
		
			if (!restoreDisplaySettings())
			{
				setDisplayDefaults();
			}
			
			setSize(windowWidth,windowHeight);
			
			// windowWidth and windowHeight already equal the requested size here, so windowResize
			// takes its shrinking branch and uses the smaller of the width and height font sizes.
			windowResize(windowWidth,windowHeight);

			arrowRow = 0;
	
			if (!noRows)
			{
				// With two or fewer bells the hunt and method highlights from the defaults or the
				// saved file are switched off.
				if (section.numberOfBells <= 2)
				{
					huntBell = 0;
					methodBell = 0;
				}
			}
			
			firstRow = 0;
			
			// Starting values only; the first row-display paint recalculates them from the scroll
			// position.
			firstDisplayPosition = MIDDISPLAYROWSMETHOD;
		// Rows at start displayed in middle
		
			lastDisplayPosition = MIDDISPLAYROWSMETHOD;
		
			spacing = SPACINGMETHOD;
			
			closing = false;
		}	

		public static void main(String args[]) 
		{

			int windowPosition;

			int argCount = args.length;

			// Without a file argument the program logs and returns without opening a window.
			if (argCount == 0)
			{
				log("No File name Available");

				return;
			}
			
			String path = args[0];

			try
			{
				// Opening and closing the file only tests that it exists and can be read.
				new FileInputStream(args[0]).close();

			} catch (IOException e)
			{
				log("Invalid File Name: "+args[0]);

				return;
			}

			// Runs a helper at a fixed path and waits for it; its exit code is the window slot,
			// and 0 or any failure to run it ends the program quietly.
			String strikem = "c:\\Strikeometer\\Prog\\Strikem.exe";
        
			Runtime r = Runtime.getRuntime();
			
			int windowSlot;

			try
			{
				Process p = r.exec(strikem);
    
				windowSlot = p.waitFor();

				if (windowSlot == 0)
				{
					return;
				}
			} catch (InterruptedException e)
			{
				return;
			} catch (IOException e)
			{
				return;				// Strikem could not be issued
			}
	
			String mode = "";
			
			// A mode is taken only with exactly two arguments; with three or more the constructor
			// still sees argCount > 1 but an empty mode, which matches no case.
			if (argCount == 2)
			{
				mode = args[1];
			}

			StrikeWindow window = new StrikeWindow(path, argCount, mode);
			
			// Stop here if the section failed to load, because the constructor returned before
			// building the controls.
			if (!window.noRows)
			{
				if (window.section.error)
				{
					return;
				}
			}

			// Slot 1 opens at (0,0); slot 3 opens at (40,40) with the 20-pixel offset.
			windowSlot--;
    
			window.setVisible(true);
      
			windowPosition = windowSlot * TILEOFFSET;

			window.setLocation(windowPosition,windowPosition);
		}
		
		public void windowInit()
		{
     				// Set up in construction values which are changed on resize
			Rectangle maxWindowRect = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().getBounds();
			// Screen bounds less a fixed allowance for the desktop taskbar set the largest size
			// windowResize will allow.
			maxScreenWidth = maxWindowRect.width - WINDOWSMARGINH;
			maxScreenHeight = maxWindowRect.height - WINDOWSMARGINV;

			if (noRows)
			{
				this.setTitle("File - " + touchName + "           Ringing Not Analysed");

				// The noRows message is drawn at three times the normal size.
				fontSize = 3*STANDARDFONTSIZE;
			}
			else
			{
				if (scoreOnlyDisplaySet)
				{
					if (locked)
					{
						this.setTitle("File - " + touchName +"                   Analysis Features Locked");
					}
					else
					{
						this.setTitle("File - " + touchName + "           Press Button For Further Analysis");
					}

					// The score-only view draws its single percentage at sixteen times the normal
					// size.
					fontSize = 16*STANDARDFONTSIZE;
				}
				else
				{
					this.setTitle("File - " + touchName +"            Strikeometer Viewer");

					fontSize = STANDARDFONTSIZE;
				}
			}

			// A multiplier of 1 here means controls are created at the standard-layout
			// coordinates; windowResize moves them later.
			locationMultiplier = 1.0;	// no size change from tile dimensions
			
			strikingFontSize = STANDARDFONTSIZE;

			windowWidth = STANDARDWIDTH;
			
			windowHeight = STANDARDHEIGHT;
			
			font = new Font("Dialog",Font.PLAIN,fontSize);
	
			setFont(font);

			int lastRow;

			if (noRows)
			{
				lastRow = 0;
			}
			else
			{
				lastRow = section.numberOfRows;
			}
			
			if (lastRow > 0)
			{
				lastRow = lastRow - 1;
			}

			// The visible amount grows with the row count so the slider keeps a usable size.
			// Example: 100 rows gives lastRow 99, and 30*99/503 + 1 = 6; with maximum 105 the
			// value runs from 0 to 99, one position per row.
			int blockIncrement = SLIDERHEIGHT * lastRow / (STANDARDHEIGHT - TITLEHEIGHT - SCROLLBARMARGINV) + 1;

			if (lastRow != 0)			// no rows - no scrollbar
			{ 
				// Reached only when rows exist, so sound is set; the scrollbar starts at the
				// position Sound already holds.
				vertScrollBar = scrollbarInit((STANDARDWIDTH - SCROLLBARWIDTH - SCROLLBARMARGINH), TITLEHEIGHT, SCROLLBARWIDTH, (STANDARDHEIGHT - TITLEHEIGHT - SCROLLBARMARGINV), sound.scrollPosition, blockIncrement, 0, lastRow + blockIncrement, false);
			}
     
			// Every button is added hidden at its standard position, and paint decides which to
			// show. Buttons that never appear together share a place.
			export = buttonInit("Export To Floppy",419,35,105,20,false);
    
			text = buttonInit("Export Text File",287,35,105,20,false);
    
			ring = buttonInit("Ring From Arrow ",155,35,105,20,false);

			stopRinging = buttonInit("  Stop Ringing  ",155,35,105,20,false);
    
			hideScores = buttonInit("  Hide Scores   ",551,35,105,20,false);
    
			displayScores = buttonInit(" Display Scores ",551,35,105,20,false);
    
			methodDisplay = buttonInit(" Method Display ",23,35,105,20,false);
    
			strikingDisplay = buttonInit("Striking Display",23,35,105,20,false);
    
			resultsDisplay = buttonInit("    Results     ",419,35,105,20,false);
    
			rowDisplay = buttonInit("  Row Display   ",551,35,105,20,false);
    
			accuracy = buttonInit("    Accuracy    ",23,35,105,20,false);
    
			leads = buttonInit("     Leads      ",155,35,105,20,false);

			consistency = buttonInit("  Consistency   ",287,35,105,20,false);

			speed = buttonInit("     Speed      ",287,65,105,20,false);

			scoreVariation = buttonInit("Score Variation ",287,65,105,20,false);

			summary = buttonInit("    Summary     ",419,35,105,20,false);

			numbers = buttonInit("    Numbers     ",23,35,105,20,false);
    
			histograms = buttonInit("   Histogram    ",23,35,105,20,false);
    
			handstrokeB = buttonInit("   Handstroke   ",23,95,105,20,false);

			backstrokeB = buttonInit("   Backstroke   ",23,95,105,20,false);
   
			bellFollowed = buttonInit(" Bell Followed  ",287,35,105,20,false);

			singleBell = buttonInit("  Single Bell   ",287,35,105,20,false);

			allBells = buttonInit("   All Bells    ",287,35,105,20,false);

			selectedBells = buttonInit(" Selected Bells ",287,35,105,20,false);

			details = buttonInit("    Details     ",23,65,105,20,false);

			ok = buttonInit("      O.K.      ",287,500,105,20,false);

			back = buttonInit(" Detail Options ",336,495,105,20,false);

			scoreOnly = buttonInit("   Score Only   ",419,35,105,20,false);

			// Large blank button that the score-only view shows as the way into the full analysis.
			analysis = buttonInit("",287,50,105,40,false);

			zoomIn = buttonInit("Zoom In ",5,65,65,20,false);
	
			zoomOut = buttonInit("Zoom Out",75,65,65,20,false);

			// resultsDisplaySet still holds its field default here because settings are restored
			// afterwards; windowResize places this button again once the flags are known.
			if (resultsDisplaySet)
			{
				saveSelection = buttonInit(" Save Selection ",551,65,105,20,false);
			}
			else
			{
				saveSelection = buttonInit(" Save Selection ",287,65,105,20,false);
			}

			primaryBox = new Checkbox[3];			// Boxes to select
			typeBox = new Checkbox[2];				// detailed
			boxArray1 = new Checkbox[MAXIMUMBELLS];	// analysis
			boxArray2 = new Checkbox[MAXIMUMBELLS];
			multiArray1 = new Checkbox[1];
			multiArray2 = new Checkbox[1];
			
			// Checkbox grid at standard positions: primary options 86 pixels apart, and stroke and
			// bell boxes 35 pixels apart. windowResize gives them their scaled places.
			for (int i = 0; i < 3; i++)
			{
				primaryBox[i]=checkboxInit(244 + 86 * i, 165, 20, 20, false, false);
			}
    
			for (int i = 0; i < 2; i++)
			{
				typeBox[i]=checkboxInit(70 + 35 * i, 200, 20, 20, false, false);
			}
    
			for (int i = 0; i < MAXIMUMBELLS; i++)
			{
				boxArray1[i]=checkboxInit(70 + 35 * i, 350, 20, 20, false, false);
			}
    
			for (int i = 0; i < MAXIMUMBELLS; i++)
			{
				boxArray2[i]=checkboxInit(70 + 35 * i, 450, 20, 20, false, false);
			} 

			for (int i = 0; i < 1; i++)
			{				
				multiArray1[i]=checkboxInit(70 + 35 * i, 300, 20, 20, false, false);
			}

			for (int i = 0; i < 1; i++)
			{
				multiArray2[i]=checkboxInit(70 + 35 * i, 400, 20, 20, false, false);
			} 
		}

		public void windowResize(int width, int height)
		{
      					// Resize the window up to the dimensions
      					// of the screen. But do proportionate resizing anyway.
			int w = width; 								// Required dimensions of new window (available window)
			
			int h = height;
			
			// buttonResize below hides every button, so paint must be told to rebuild the whole
			// set.
			switched1 = true;

			if (w < MINIMUMWIDTH)	// Check that its not too small.
			{	
				w = MINIMUMWIDTH;
			}
			
			if (h < MINIMUMHEIGHT)
			{
				h = MINIMUMHEIGHT;
			}

			if (w > maxScreenWidth)	// and too big.
			{
				w = maxScreenWidth;
			}
				
			if (h > maxScreenHeight)
			{
				h = maxScreenHeight;
			}

			// Font size each dimension could support alone, rounded to nearest. Example: a request
			// of 1400 by 540 gives 12*1399/700 rounded = 24 for width and 12*539/540 rounded = 12
			// for height.
			int fontOnWidth = (int) ((STANDARDFONTSIZE * (w-RIGHTHANDMARGIN)) / ((double)STANDARDWIDTH) + 0.5);	// legal font size if width is the limit

			int fontOnHeight = (int) ((STANDARDFONTSIZE * (h-LOWERMARGIN))/ ((double)STANDARDHEIGHT) + 0.5);	   // legal font size if height is the limit

			// When growing, the dimension that allows the larger font leads and the other is
			// stretched to keep the standard proportions, as far as the screen allows. When
			// shrinking, the smaller font is taken so everything fits.
			if ((w > windowWidth) | (h > windowHeight))		// Window expanding
			{
				if (fontOnWidth > fontOnHeight)	// depends basically on which multiplier is the larger.
				{
                  					// width can support larger multiplier
					int heightWithFontOnWidth = (int) ((STANDARDHEIGHT - TITLEHEIGHT) * (fontOnWidth / ((double)STANDARDFONTSIZE)) + (LOWERMARGIN + TITLEHEIGHT) + 0.5);
                  				// the resultant expanded height
                                     
					if (heightWithFontOnWidth <= maxScreenHeight)	// will fit on screen?
					{
						if (heightWithFontOnWidth > h)    // larger height means we can update height
						{
							h = heightWithFontOnWidth;
						}
                    
						fontSize = fontOnWidth;         // resize font
					}			
					else
					{					// on width dimension is too big for screen
						// Too tall for the screen, so try the largest font the screen height
						// allows. Example: a 1040-pixel limit gives 23, which beats 12, so
						// fontSize becomes 23 and h becomes 510*23/12 + 31 rounded = 1009 while w
						// stays 1400.
						int fontOnMaxHeight = (int) ((STANDARDFONTSIZE * (maxScreenHeight - LOWERMARGIN))/ ((double)STANDARDHEIGHT) + 0.5);	// legal font size if height is the limit
                                   
						if (fontOnMaxHeight > fontOnHeight)	// do we have an advantage?
						{
							fontSize = fontOnMaxHeight;		// safe to use max height

							h = (int) ((STANDARDHEIGHT - TITLEHEIGHT) * (fontSize / ((double)STANDARDFONTSIZE)) + (LOWERMARGIN + TITLEHEIGHT) + 0.5);
                              	// resultant height 
						}
						else
						{
                       				// must use unchanged height dimension
							fontSize = fontOnHeight;		// size due to height
						}
					}
				}
				else
				{
                  					// height can safely support larger multiplier
					int widthWithFontOnHeight = (int) (STANDARDWIDTH * ((fontOnHeight / ((double)STANDARDFONTSIZE))) + RIGHTHANDMARGIN + 0.5);
                              // the resultant expanded width
                 
					if (widthWithFontOnHeight <= maxScreenWidth)	// will fit on screen width
					{
						if (widthWithFontOnHeight > w)
						{
							w = widthWithFontOnHeight;		// increase width
						}
            
						fontSize = fontOnHeight;			// larger multiplier
					}
					else
					{									// on height dimension is too big for screen
						int fontOnMaxWidth = (int) ((STANDARDFONTSIZE * (maxScreenWidth - RIGHTHANDMARGIN))/ ((double)STANDARDWIDTH) + 0.5);	// legal font size if width is the limit
                                   
						if (fontOnMaxWidth > fontOnWidth)	// do we have an advantage?
						{
							fontSize = fontOnMaxWidth;		// safe to use max width

							w = (int) (STANDARDWIDTH * ((fontSize / ((double)STANDARDFONTSIZE))) + RIGHTHANDMARGIN + 0.5);	// resultant width
						}
						else
						{
							fontSize = fontOnWidth;							// size due to width
						}
					}
				}
			}
			else    // window shrinking
			{
				if (fontOnWidth <= fontOnHeight)	// smaller multiplier is the safe one
				{
					fontSize = fontOnWidth;
				}
				else
				{
					fontSize = fontOnHeight;
				}
			}
			
			// The row-display zoom is clamped from above first and from below last, so on a window
			// too small for an 8-point font the floor wins.
			if (strikingFontSize > fontSize)		// size of striking rows in window shouldn't be bigger than other information.
			{
				strikingFontSize = fontSize;
			}

			if (strikingFontSize < MINIMUMFONTSIZE)
			{
				strikingFontSize = MINIMUMFONTSIZE;			// unreadably small otherwise
			}
			
			locationMultiplier = fontSize / ((double)STANDARDFONTSIZE);

			// Compares the requested size with the stored one rather than the clamped one. A later
			// call that asks for the clamped size finds them equal and does not call setSize
			// again.
			if ((windowWidth != width) | (windowHeight != height))
			{
				setSize(w,h);
			}

			windowWidth = w;
			
			windowHeight = h;

			// vLocationMultiplier scales only the rows; controls and the header position still
			// follow locationMultiplier through v().
			vLocationMultiplier = strikingFontSize / ((double)STANDARDFONTSIZE);

			strikingHeader = v(DISPLAYHEADER);

			// Row counts come from the height left below the header after a half-row gap, rounded
			// down to an odd number so one row sits exactly in the middle. Example at scale 1 and
			// height 540: the striking layout starts at 98+23 = 121, (540-121)/45 gives 9 rows
			// with middle 4; the method layout starts at 138, (540-138)/20 gives 20, which becomes
			// 19 with middle 9.
			int strikeHalfSpace = (int) ((SPACINGSTRIKING + 1)/2 * vLocationMultiplier);					// start row similar to starting rows in other displays

			int strikeFirstRow = v(DISPLAYHEADER)+strikeHalfSpace;
	
			maxRowsDisplayedStrike = (int) ((windowHeight - strikeFirstRow)/(SPACINGSTRIKING * vLocationMultiplier));
		
			if ((maxRowsDisplayedStrike % 2 )== 0)
			{
				maxRowsDisplayedStrike = maxRowsDisplayedStrike - 1;
											// always odd rows
			}

			midDisplayRowsStrike = (maxRowsDisplayedStrike - 1) / 2;

			int methodHalfSpace = (int) (SPACINGMETHOD * 2 * vLocationMultiplier);					// start row similar to starting rows in other displays

			int methodFirstRow = v(DISPLAYHEADER)+methodHalfSpace;
	
			maxRowsDisplayedMeth = (int) ((windowHeight - methodFirstRow)/(SPACINGMETHOD * vLocationMultiplier));
		
			if ((maxRowsDisplayedMeth % 2 )== 0)
			{
				maxRowsDisplayedMeth = maxRowsDisplayedMeth - 1;
											// always odd rows
			}
			midDisplayRowsMeth = (maxRowsDisplayedMeth - 1) / 2;

			// Example: a 700-pixel window at zoom 1.0 leaves 680 units for columns.
			vWidth = (int) (windowWidth / vLocationMultiplier) - SCROLLBARWIDTH;
	
			// The large-text multipliers are applied after every geometry value above has been
			// derived, so those use the plain scaled size. The next call recomputes fontSize from
			// the window size before multiplying again.
			if (noRows)
			{
				fontSize = 3*fontSize;
			}
			
			if (scoreOnlyDisplaySet)
			{
				fontSize = 16*fontSize;
			}

			// The results, score-only and noRows views draw at fontSize; the row display draws at
			// the zoom size.
			if (scoreOnlyDisplaySet | resultsDisplaySet | noRows)
			{
				font = new Font("Dialog",Font.PLAIN,fontSize);
			}
			else
			{
				font = new Font("Dialog",Font.PLAIN,strikingFontSize);
			}
	
			setFont(font);

			int lastRow;

			if (noRows)
			{
				lastRow = 0;
			}
			else
			{
				lastRow = section.numberOfRows;
			}
			
			if (lastRow > 0)
			{
				lastRow = lastRow - 1;
			}

			// Same slider sizing as windowInit, but using the current window height.
			int blockIncrement = SLIDERHEIGHT * lastRow / (h - TITLEHEIGHT - SCROLLBARMARGINV) + 1;

			if (lastRow != 0)			// no rows - no scrollbar
			{ 
				scrollbarResize(vertScrollBar, (w - SCROLLBARWIDTH - SCROLLBARMARGINH), TITLEHEIGHT, SCROLLBARWIDTH, (h - TITLEHEIGHT - SCROLLBARMARGINV), sound.scrollPosition, blockIncrement, 0, lastRow + blockIncrement);
			}
			
			// Each call also hides its button, and the paint that follows shows the ones the
			// current view needs.
			buttonResize(export,419,35,105,20);
    
			buttonResize(text,287,35,105,20);
    
			buttonResize(ring,155,35,105,20);

			buttonResize(stopRinging,155,35,105,20);
    
			buttonResize(hideScores,551,35,105,20);
    
			buttonResize(displayScores,551,35,105,20);
    
			buttonResize(methodDisplay,23,35,105,20);
    
			buttonResize(strikingDisplay,23,35,105,20);
    
			buttonResize(resultsDisplay,419,35,105,20);
    
			buttonResize(rowDisplay,551,35,105,20);
    
			buttonResize(accuracy,23,35,105,20);
    
			buttonResize(leads,155,35,105,20);

			buttonResize(consistency,287,35,105,20);

			buttonResize(speed,287,65,105,20);

			buttonResize(scoreVariation,287,65,105,20);

			buttonResize(summary,419,35,105,20);

			buttonResize(numbers,23,35,105,20);
  
			buttonResize(histograms,23,35,105,20);
    
			buttonResize(handstrokeB,23,95,105,20);

			buttonResize(backstrokeB,23,95,105,20);
   
			buttonResize(bellFollowed,287,35,105,20);

			buttonResize(singleBell,287,35,105,20);

			buttonResize(allBells,287,35,105,20);

			buttonResize(selectedBells,287,35,105,20);

			buttonResize(details,23,65,105,20);

			buttonResize(ok,287,500,105,20);

			buttonResize(back,336,495,105,20);

			buttonResize(scoreOnly,419,35,105,20);

			buttonResize(analysis,287,50,105,40);

			buttonResize(zoomIn,5,65,65,20);
	
			buttonResize(zoomOut,75,65,65,20);

			if (resultsDisplaySet)
			{
				buttonResize(saveSelection,551,65,105,20);
			}
			else
			{
				buttonResize(saveSelection,287,65,105,20);
			}

			// Checkboxes are only moved and resized here; their visibility is left to paint.
			for (int i = 0; i < 3; i++)
			{
				checkboxResize(primaryBox[i],244 + 86 * i, 165, 20, 20);
			}
    
			for (int i = 0; i < 2; i++)
			{
				checkboxResize(typeBox[i],70 + 35 * i, 200, 20, 20);
			}
    
			for (int i = 0; i < MAXIMUMBELLS; i++)
			{
				checkboxResize(boxArray1[i],70 + 35 * i, 350, 20, 20);
			}
    
			for (int i = 0; i < MAXIMUMBELLS; i++)
			{
				checkboxResize(boxArray2[i],70 + 35 * i, 450, 20, 20);
			}

			for (int i = 0; i < 1; i++)
			{				
				checkboxResize(multiArray1[i],70 + 35 * i, 300, 20, 20);
			}

			for (int i = 0; i < 1; i++)
			{
				checkboxResize(multiArray2[i],70 + 35 * i, 400, 20, 20);
			}	    					
		}

		public Button buttonInit(String buttonText, int leftPosition, int topPosition, int buttonWidth, int buttonHeight, boolean buttonVisible)
		{
			Button newButton; 

			// An empty label gives a button with no text.
			if (buttonText == "")
			{
				newButton = new Button(); 
			}
			else
			{
				newButton = new Button(buttonText);
			}

			add(newButton);

			newButton.addActionListener(this);
    
			// Hidden while it is positioned; it becomes visible only if the caller asks.
			newButton.setVisible(false);				// ensure visibility off so correct one remains visible
    
			newButton.setLocation(leftPosition,topPosition);
    
			newButton.setSize(buttonWidth,buttonHeight);

			newButton.setVisible(buttonVisible);     
			
			return(newButton);
		}

		public void buttonResize(Button someButton, int leftPosition, int topPosition, int buttonWidth, int buttonHeight)
		{
			// Size and x use z(), and y uses v(), so the button keeps its standard place relative
			// to the title bar.
			someButton.setSize(z(buttonWidth),z(buttonHeight));

			someButton.setLocation(z(leftPosition),v(topPosition));

			someButton.setVisible(false);				// ensure visibility off so correct one remains visible		
		}

		public Scrollbar scrollbarInit(int leftPosition, int topPosition, int scrollbarWidth, int scrollbarHeight, int value, int sbVisible, int min, int max, boolean scrollbarVisible)
		{
			Scrollbar newVertScrollBar = new Scrollbar();

			add(newVertScrollBar);

			newVertScrollBar.addAdjustmentListener(this);

			newVertScrollBar.setVisible(false);				// ensure visibility off so correct one remains visible

			// AWT treats the maximum as exclusive of the visible amount, so the largest reachable
			// value is max minus sbVisible.
			newVertScrollBar.setValues(value,sbVisible,min,max);

			newVertScrollBar.setLocation(leftPosition,topPosition);

			newVertScrollBar.setSize(scrollbarWidth,scrollbarHeight);

			newVertScrollBar.setVisible(scrollbarVisible);

			return(newVertScrollBar);
		}

		public void scrollbarResize(Scrollbar someScrollBar, int leftPosition, int topPosition, int scrollbarWidth, int scrollbarHeight, int value, int sbVisible, int min, int max)
		{
			someScrollBar.setValues(value,sbVisible,min,max);

			someScrollBar.setLocation(leftPosition,topPosition);

			someScrollBar.setSize(scrollbarWidth,scrollbarHeight);
		}

		public Checkbox checkboxInit(int leftPosition, int topPosition, int boxWidth, int boxHeight, boolean boxState, boolean boxVisible)
		{
			// Only size, visibility and state are set here; windowResize places the box through
			// checkboxResize.
			Checkbox newCheckbox = new Checkbox();

			add(newCheckbox);

			newCheckbox.addItemListener(this);

			newCheckbox.setVisible(false);				// ensure visibility off so correct one remains visible		

			newCheckbox.setSize(boxWidth,boxHeight);

			newCheckbox.setVisible(boxVisible);

			newCheckbox.setState(boxState);

			return(newCheckbox);	
		}

		public void checkboxResize(Checkbox someCheckbox, int leftPosition, int topPosition, int boxWidth, int boxHeight)
		{
			someCheckbox.setLocation(z(leftPosition),v(topPosition));

			someCheckbox.setSize(z(boxWidth),z(boxHeight));
		}
		
		public int z(int xCoord)
		{
			// Scales a standard-layout x by the font ratio, rounded. Example: z(100) at multiplier
			// 1.5 gives 150.
			return((int) ((xCoord * locationMultiplier + 0.5)));
		}
	
		public int v(int yCoord)
		{
						// scales a y coordinate below the title bar
			return ((int)((yCoord - TITLEHEIGHT) * locationMultiplier + TITLEHEIGHT + 0.5));
		}

		public int vz(int xCoord) 
		{
			// Like z() but with the row-display zoom, so row text grows and shrinks with the zoom
			// buttons.
			return((int) (xCoord * vLocationMultiplier + 0.5));
		}
	
		public int vv(int yCoord) 
		{
			// Maps a row-display y so that DISPLAYHEADER lands on strikingHeader and distances
			// below it follow the zoom; vv(98) is always strikingHeader.
			return ((int)((yCoord - DISPLAYHEADER) * vLocationMultiplier + strikingHeader + 0.5));	// use multiplier for fontsize.
		}

		public void paint(Graphics g)
		{
			// With no complete rows only a fixed five-line message is drawn, and none of the
			// controls are shown.
			if (noRows)
			{
				g.drawString("The Ringing Could Not Be Formed",z(80),v(100));
				
				g.drawString("Into Complete Rows",z(180),v(200));
				
				g.drawString("Either An Equipment Failure",z(125),v(300));
				
				g.drawString("Or Non-Standard Ringing",z(145),v(400));
				
				g.drawString("Has Occurred",z(225),v(500));
			
				return;
			}

			// The score-only view shows only the analysis button and one rounded percentage, the
			// changes score when the section is mainly changes and the section score otherwise.
			if (scoreOnlyDisplaySet)
			{
				analysis.setVisible(true);
		
				accuracy.setVisible(false);
				leads.setVisible(false);
				consistency.setVisible(false);
				speed.setVisible(false);
				scoreVariation.setVisible(false);
				details.setVisible(false);
				rowDisplay.setVisible(false);
				scoreOnly.setVisible(false);
				saveSelection.setVisible(false);

				double adjusted;
				
				if (section.mainlyChanges)
				{
					adjusted = section.adjustedChangesScore;
				}
				else
				{
					adjusted = section.adjustedSectionScore;
				}

				int sectionScore = (int) (adjusted + 0.5);

				// A three-digit score is drawn further left so the wider text stays on screen.
				if (sectionScore == 100)
				{
					g.drawString(Integer.toString(sectionScore) + "%",z(90),v(350));
				}
				else
				{
					g.drawString(Integer.toString(sectionScore) + "%",z(160),v(350));
				}
				return;
			}

			analysis.setVisible(false);
			
			g.drawString(exportButtonMsg,z(394),v(65));
			
			g.drawString(textButtonMsg,z(262),v(65));
   		
			// The ring message is positioned with the zoom factor divided by the layout factor, so
			// its left offset follows the zoomed row text.
			g.drawString(sound.getRingButtonMsg(),z(208 - (int) (58 * vLocationMultiplier / locationMultiplier)),v(67));
   		
			g.drawString(errorMsg,z(30),v(65));
			
			if (resultsDisplaySet)
			{
				g.drawString(saveSelectionMsg,z(536),v(97));
			}
			else
			{
				g.drawString(saveSelectionMsg,z(340 - (int) (68 * vLocationMultiplier / locationMultiplier)),v(97));
			}

			// A section with no rows shows only the message and no row controls.
			int numberOfRows = section.numberOfRows;
			
			if (numberOfRows == 0)
			{
				g.drawString("File Not Available",z(30),v(65));
			
				return;
			}
    
			int numberOfBells = section.numberOfBells;
            
			if (!resultsDisplaySet)
			{
				// Coming from the results view, its controls are hidden once; checkbox loops stop
				// at numberOfBells, and boxes above that count were created hidden.
				if (switched1)
				{
					switched1 = false;
				
					for (int i = 0; i < 3; i++)
					{
						primaryBox[i].setVisible(false);
					}
    
					for (int i = 0; i < 2; i++)
					{
						typeBox[i].setVisible(false);
					}
    
					for (int i = 0; i < numberOfBells; i++)
					{
						boxArray1[i].setVisible(false);
					}
    
					for (int i = 0; i < numberOfBells; i++)
					{
						boxArray2[i].setVisible(false);
					}

					for (int i = 0; i < 1; i++)
					{
						multiArray1[i].setVisible(false);
					}

					for (int i = 0; i < 1; i++)
					{
						multiArray2[i].setVisible(false);
					}

					rowDisplay.setVisible(false);
    
					summary.setVisible(false);

					consistency.setVisible(false);

					speed.setVisible(false);

					scoreVariation.setVisible(false);

					leads.setVisible(false);
		    
					handstrokeB.setVisible(false);

					backstrokeB.setVisible(false);

					accuracy.setVisible(false);
    
					numbers.setVisible(false);

					histograms.setVisible(false);
    
					details.setVisible(false);

					ok.setVisible(false);

					back.setVisible(false);

					saveSelection.setVisible(false);
				}

				vertScrollBar.setVisible(true);

				// zoomIn disappears when the row font reaches the main font size, and zoomOut
				// disappears at the minimum size, matching the limits in windowResize.
				if (strikingFontSize >= fontSize)		// dont let zoom in get to big
				{
					zoomIn.setVisible(false);
				}
				else
				{
					zoomIn.setVisible(true);
				}

				if (strikingFontSize <= MINIMUMFONTSIZE)	// or too small
				{
					zoomOut.setVisible(false);
				}
				else
				{
					zoomOut.setVisible(true);
				}

				export.setVisible(false);
        
				text.setVisible(false);
		
				saveSelection.setVisible(true);
        
				// Sound reports whether ringing is in progress, and that decides which of the two
				// buttons sharing one spot is shown.
				if (sound.getStopButton())
				{      
					ring.setVisible(false);

					stopRinging.setVisible(true);
				}
				else
				{      
					stopRinging.setVisible(false);

					ring.setVisible(true);
				}       

				// The method layout offers the all-bells or selected-bells toggle; the striking
				// layout offers the bell-followed toggle only while a bell has been selected by
				// clicking.
				if (methodDisplaySet)
				{
					bellFollowed.setVisible(false);

					singleBell.setVisible(false);

					allBells.setVisible(!allBellsDisplaySet);

					selectedBells.setVisible(allBellsDisplaySet);
				}
				else
				{
					if (displayBell == -1)
					{
						bellFollowed.setVisible(false);

						singleBell.setVisible(false);
			    
						allBells.setVisible(false);
	
						selectedBells.setVisible(false);
					}
					else
					{
						bellFollowed.setVisible(!bellFollowedDisplaySet);
						
						singleBell.setVisible(bellFollowedDisplaySet);
			  		
						allBells.setVisible(false);
			  
						selectedBells.setVisible(false);
					}
				}
	
				hideScores.setVisible(!hideScoresSet);        
	        
				displayScores.setVisible(hideScoresSet);       
    
				methodDisplay.setVisible(!methodDisplaySet);       
        
				strikingDisplay.setVisible(methodDisplaySet);        
       
				resultsDisplay.setVisible(true);

				int scrollPosition = sound.getScrollPosition();

				int midDisplayRows;
        
				int leftShiftFactor;
        
				// The method layout narrows each column by half a spacing per bell below
				// Section.MAXBELLS, plus three spacings. Example: four bells fewer at spacing 20
				// gives 4*20/2 + 60 = 100 on each side.
				if (methodDisplaySet)
				{
					spacing = SPACINGMETHOD;
					maxRowsDisplayed = maxRowsDisplayedMeth;
					midDisplayRows = midDisplayRowsMeth;
					leftShiftFactor = (Section.MAXBELLS - section.numberOfBells) * spacing / 2 + (3*spacing);
					firstColumnMidPoint = MIDWIDTH - METHODMIDOFFSET - leftShiftFactor;
				} 
				else
				{
					spacing = SPACINGSTRIKING;
					maxRowsDisplayed = maxRowsDisplayedStrike;
					midDisplayRows = midDisplayRowsStrike;
					leftShiftFactor = 0;
					firstColumnMidPoint = MIDWIDTH - STRIKINGMIDOFFSET;
				}
            
				columnWidth = MAXROWWIDTH - (2 * leftShiftFactor);	// Effect is to make the display vertical bell lines come increasingly
							// towards the middle as bells go down from 16.

				int scoresShift = 0;

				// Hidden scores make every column narrower by the scores width, so more columns
				// may fit.
				if (hideScoresSet)					// Columns vary in width just like the rows
				{
					columnWidth = columnWidth - SCORESWIDTH;
            
					scoresShift = SCORESWIDTH;
				}

				// The first column needs its own width plus margins, and each further column needs
				// a full column step. Example: vWidth 1380 with scores hidden in striking mode
				// gives a first column of 554 and a step of 611; the 826 left fits one more,
				// leaving 215, so the columns are moved right by 107.
				int numberOfColumns = 1;

				int firstColumnWidth = columnWidth + LHMARGIN + FIRSTRHMARGIN;

				int columnWidthAll = columnWidth + LHMARGIN + RHMARGIN;
							// Width between columns
				columnWidth = columnWidthAll;
            
				int remainingSpace = vWidth - firstColumnWidth;

				while ((remainingSpace - columnWidthAll) >= 0)
				{
					numberOfColumns++;

					remainingSpace -= columnWidthAll;
				}

				// The arrow sits in the middle column, found by rounding down; with two columns it
				// is the first.
				int halfColumns = (numberOfColumns - 1) / 2;

				columnOffset = remainingSpace / 2;
					// use half of unused space to centre columns
				int columnLHLimit = LHMARGIN + columnOffset;

				int columnRHLimit = FIRSTCOLUMNEND - (2 * leftShiftFactor) - scoresShift + columnOffset;
					// right hand limit of first column.

				firstColumnMidPoint += columnOffset;
            
				// Slot, counted down each column then across, where the row at the scroll position
				// is drawn. Example: 9 rows per column and 3 columns gives 4 + 9 = 13.
				int maxPositionDisplayed = midDisplayRows + (maxRowsDisplayed * halfColumns);

				firstDisplayPosition = 0;
        
				lastDisplayPosition = (maxRowsDisplayed * numberOfColumns) - 1;
  
				int numberInDisplay = lastDisplayPosition - firstDisplayPosition + 1;

				// Near the start of the touch, blank slots are left before row 0 so the scrolled
				// row still lands on the arrow. Example: scroll position 5 with arrow slot 13
				// gives firstRow 0 and 8 blank slots.
				if (scrollPosition >= maxPositionDisplayed)	
				{
					firstRow = scrollPosition - maxPositionDisplayed;
					firstDisplayPosition = 0;
				}
				else
				{
					firstRow = 0;
					firstDisplayPosition = maxPositionDisplayed - scrollPosition;
				}
            
				// lastDisplayed is one past the last row index drawn; it is cut back when the
				// section ends before the last slot.
				int numberInDisplayBeforeLast = numberInDisplay - firstDisplayPosition;
        	
				int lastDisplayed = firstRow + numberInDisplayBeforeLast;
				                        		// last row that will be displayed

				if (numberOfRows < lastDisplayed)			// more rows in display than there actually are so reduce
				{
					lastDisplayPosition -= lastDisplayed - numberOfRows;
					lastDisplayed = numberOfRows;
				}

				// Arrow height is measured from the header by the middle-row count, so it stays
				// level with the middle row in both layouts.
				int displayHeight = (spacing * midDisplayRows) + DISPLAYHEADER + ROWSTART;
                          		// same distance from header regardless of method/striking display.
                 
				int exactDisplayHeight;		// height of the arrow

				if (methodDisplaySet)
				{
					exactDisplayHeight = displayHeight - 5;
				}
				else
				{
					exactDisplayHeight = displayHeight - 18;
				}

				int lastOnDisplay = lastDisplayed - 1;

				// In the method layout the extra highlighted bell is methodBell unless all bells
				// are shown; the striking layout highlights the clicked bell, or nothing when
				// displayBell is -1.
				if (methodDisplaySet)
				{
					if (allBellsDisplaySet)
					{
						otherBell = -1;
					}
					else
					{
						otherBell = methodBell;
					}
				}
				else
				{
					otherBell = displayBell;
				}

				int positionY = DISPLAYHEADER;

				int positionYMax = maxRowsDisplayed - 1;

				int columnCount = 0;

				int positionYCount = firstDisplayPosition;

				int columnMidPoint = firstColumnMidPoint;

				int colLH = columnLHLimit;
    
				int colRH = columnRHLimit;

				boolean firstRowInColumn = true;
    
				boolean firstRowOfScreen = true;

				// Whole columns made of blank slots are skipped before drawing starts.
				while (positionYCount >= maxRowsDisplayed)
				{
					positionYCount -= maxRowsDisplayed;

					columnCount++;

					columnMidPoint = columnMidPoint + columnWidthAll;

					colLH = colLH+columnWidthAll;

					colRH = colRH+columnWidthAll;
				}

				for (int i = firstRow; i < lastDisplayed; i++)
				{
					Row row = section.rows[i];

					Row previousRow = null;
            
					// The first drawn row and the top row of each column get no previous row.
					if (((i != firstRow) & (positionYCount != 0)))
					{
						previousRow = section.rows[i-1];
					}

					boolean last = false;
				
					// Marks the last row of the section on screen and the bottom row of each
					// column.
					if ((i == lastOnDisplay) | (positionYCount == positionYMax))
					{
						last = true;
					}

					row.Display(columnMidPoint,colLH,colRH,(spacing * positionYCount)+positionY+ROWSTART,g,section.mainlyChanges,hideScoresSet,methodDisplaySet,spacing,previousRow,huntBell,otherBell,last,bellFollowedDisplaySet,bellLine,colors,vLocationMultiplier,strikingHeader); 

					// Each column gets its own heading, and the score headings appear only when
					// scores are shown.
					if (firstRowInColumn)
					{
						if (section.mainlyChanges)
						{
							g.drawString("Change/",vz(colLH),vv(positionY+12));

							g.setColor(red);

							g.drawString("Row",vz(colLH+47),vv(positionY+12));
	
							g.setColor(black);
						}
						else
						{
							g.drawString("Row",vz(colLH),vv(positionY+12));
						}						

						if (!hideScoresSet)
						{
							g.drawString("Errors In Ms",vz(colRH-118),vv(positionY));

							g.drawString("Speed",vz(colRH-77),vv(positionY+24));

							g.drawString("Accuracy",vz(colRH-111),vv(positionY+12));

							g.drawString("Lead",vz(colRH-127),vv(positionY+24));

							g.drawString("Score %",vz(colRH-46),vv(positionY+12));
						}

						// The arrow is drawn once, beside the first row drawn in the middle
						// column.
						if (columnCount == halfColumns && firstRowOfScreen)	// arrow at the middle row
						{
							g.drawLine(vz(colLH+40),vv(exactDisplayHeight),vz(colLH+60),vv(exactDisplayHeight));

							g.drawLine(vz(colLH+55),vv(exactDisplayHeight+5),vz(colLH+60),vv(exactDisplayHeight));

							g.drawLine(vz(colLH+55),vv(exactDisplayHeight-5),vz(colLH+60),vv(exactDisplayHeight));

							firstRowOfScreen = false;
						}

						firstRowInColumn = false;
					}

					// After the bottom slot of a column, drawing continues at the top of the next
					// column one column step to the right.
					positionYCount++;

					if (positionYCount >= maxRowsDisplayed)
					{
						firstRowInColumn = true;

						positionYCount = 0;

						columnCount++;

						columnMidPoint = columnMidPoint + columnWidthAll;

						colLH = colLH+columnWidthAll;

						colRH = colRH+columnWidthAll;
					}
				}
        
				// Both scroll cases give the scroll position itself, the row the ring button
				// starts from.
				arrowRow = firstRow + (maxPositionDisplayed - firstDisplayPosition);
        	
				return;
			}
 
			double pealTime = 0;

			double totalTime = 0;
			
			// Coming from the row display, its controls are hidden once.
			if (switched1)
			{
				switched1 = false;

				vertScrollBar.setVisible(false);
 
				export.setVisible(false);
   			
				text.setVisible(false);
  	
				ring.setVisible(false);
	
				stopRinging.setVisible(false);

				zoomIn.setVisible(false);
	
				zoomOut.setVisible(false);

				methodDisplay.setVisible(false);

				strikingDisplay.setVisible(false);
			
				hideScores.setVisible(false);

				bellFollowed.setVisible(false);

				singleBell.setVisible(false);

				allBells.setVisible(false);

				selectedBells.setVisible(false);
			
				displayScores.setVisible(false);

				resultsDisplay.setVisible(false);

				saveSelection.setVisible(false);
			}

			rowDisplay.setVisible(true);

			accuracy.setVisible(!accuracyDisplaySet);

			leads.setVisible(!leadsDisplaySet);

			if (leadsDisplaySet & !numbersDisplaySet)
			{
				handstrokeB.setVisible(!handstrokeDisplaySet);

				backstrokeB.setVisible(handstrokeDisplaySet);
			}
			else
			{
				handstrokeB.setVisible(false);

				backstrokeB.setVisible(false);
			}

			consistency.setVisible(!consistencyDisplaySet);

			summary.setVisible(!summaryDisplaySet);

			saveSelection.setVisible(true);

			// Outside the details page every details control is hidden, and the details button is
			// offered.
			if (!detailsDisplaySet)
			{
				details.setVisible(true);

				for (int i = 0; i < 3; i++)
				{
					primaryBox[i].setVisible(false);
				}
    
				for (int i = 0; i < 2; i++)
				{
					typeBox[i].setVisible(false);
				}
    
				for (int i = 0; i < numberOfBells; i++)
				{
					boxArray1[i].setVisible(false);
				}
    
				for (int i = 0; i < numberOfBells; i++)
				{
					boxArray2[i].setVisible(false);
				}

				for (int i = 0; i < 1; i++)
				{
					multiArray1[i].setVisible(false);
				}

				for (int i = 0; i < 1; i++)
				{
					multiArray2[i].setVisible(false);
				}

				ok.setVisible(false);

				back.setVisible(false);
			}

			// Extrapolates the measured time per change (or per whole row) to 5040 rows. Example:
			// 600000 ms over 1000 changes gives 3024000 ms, which rounds to 3024 s, shown as 0h
			// 50m 24s.
			if (section.mainlyChanges)
			{
				int fullSectionMembers = section.numberOfChanges;

				if (fullSectionMembers > 0)
				{
					totalTime = section.timeInChanges;
			
					pealTime = (totalTime * 5040) / fullSectionMembers;
				}
			}
			else
			{
				int fullSectionMembers = section.numberOfWholeRows;

				if (fullSectionMembers > 0)
				{
					totalTime = section.wholeRowsTime;
			
					pealTime = (totalTime * 5040) / fullSectionMembers;
				}
			}

			// Adding 500 before dividing rounds milliseconds to the nearest second.
			int secondsLong = (int) ((pealTime + 500)/1000);

			int sc = secondsLong % 60;
    
			int minutesLong = secondsLong / 60;

			int mn = minutesLong % 60;
    
			int hrs = minutesLong / 60;

			int ttSeconds = (int) ((totalTime + 500)/1000);

			int secs = ttSeconds % 60;
    
			int ttMinutes = ttSeconds / 60;

			int mins = ttMinutes % 60;
    
			int hours = ttMinutes / 60;

			if (summaryDisplaySet)
			{
				scoreOnly.setVisible(true);
				analysis.setVisible(false);
				numbers.setVisible(false);

				histograms.setVisible(false);

				g.drawString("Summary",z(330),v(105));
        
				if (section.mainlyChanges)
				{
					// Rounds to two decimals by scaling to hundredths. Example: 87.456 becomes
					// 8746 and is shown as 87.46.
					double adjusted = section.changesScore * 100 + 0.5;
            
					int sectionScore = (int) (adjusted);
   
					int fullSectionMembers = section.numberOfChanges;
				
					// One member is labelled "Change" and any other count "Changes".
					if (fullSectionMembers == 1)
					{
						g.drawString("Unadjusted Score    " + Double.toString(sectionScore/100.0)+"    For    "+Integer.toString(fullSectionMembers)+"    Change",z(200),v(380));
					}
					else
					{
						g.drawString("Unadjusted Score    " + Double.toString(sectionScore/100.0)+"    For    "+Integer.toString(fullSectionMembers)+"    Changes",z(200),v(380));
					}

					adjusted = section.adjustedChangesScore * 100 + 0.5;
               	
					sectionScore = (int) (adjusted);

					if (fullSectionMembers == 1)
					{
						g.drawString("Team Score    " + Double.toString(sectionScore/100.0)+"    For    "+Integer.toString(fullSectionMembers)+"    Change",z(200),v(140));
					}
					else
					{
						g.drawString("Team Score    " + Double.toString(sectionScore/100.0)+"    For    "+Integer.toString(fullSectionMembers)+"    Changes",z(200),v(140));
					}
										
					g.drawString("Method Errors",z(200),v(220));
					
					g.drawString("=  " + Integer.toString(section.methodErrors),z(382),v(220));
				}
				else
				{
					double adjusted = section.sectionScore * 100 + 0.5;
            
					int sectionScore = (int) (adjusted);
   
					int fullSectionMembers = section.numberOfWholeRows;

					if (fullSectionMembers == 1)
					{
						g.drawString("Unadjusted Score    " + Double.toString(sectionScore/100.0)+"    For    "+Integer.toString(fullSectionMembers)+"    Row",z(200),v(380));
					}
					else
					{
						g.drawString("Unadjusted Score    " + Double.toString(sectionScore/100.0)+"    For    "+Integer.toString(fullSectionMembers)+"    Rows",z(200),v(380));
					}

					adjusted = section.adjustedSectionScore * 100 + 0.5;
               	
					sectionScore = (int) (adjusted);

					if (fullSectionMembers == 1)
					{
						g.drawString("Team Score    " + Double.toString(sectionScore/100.0)+"    For    "+Integer.toString(fullSectionMembers)+"    Row",z(200),v(140));
					}
					else
					{
						g.drawString("Team Score    " + Double.toString(sectionScore/100.0)+"    For    "+Integer.toString(fullSectionMembers)+"    Rows",z(200),v(140));
					}
				}

				// For changes, the summary also shows the scores of every whole row, rounds
				// included, alongside the change-only figures.
				if (section.mainlyChanges)
				{
					if (hours != 0)
					{
						g.drawString("Time In Changes  "+Integer.toString(hours)+"h "+Integer.toString(mins)+"m "+Integer.toString(secs)+"s",z(200),v(180));
					}
					else
					{
						g.drawString("Time In Changes  "+Integer.toString(mins)+"m "+Integer.toString(secs)+"s",z(200),v(180));
					}

					g.drawString("Peal Speed For Changes    "+Integer.toString(hrs)+"h  "+Integer.toString(mn)+"m  "+Integer.toString(sc)+"s    per 5040 Rows",z(200),v(200));

					int sectionScore = (int) (section.sectionScore * 100 + 0.5);

					g.drawString("Unadjusted Score Including Rounds    " + Double.toString(sectionScore/100.0)+"    For    "+Integer.toString(section.numberOfWholeRows)+"    Rows",z(200),v(400));

					sectionScore = (int) (section.adjustedSectionScore * 100 + 0.5);

					g.drawString("Speed Adjusted Score Including Rounds    " + Double.toString(sectionScore/100.0)+"    For    "+Integer.toString(section.numberOfWholeRows)+"    Rows",z(200),v(360));
				}
				else
				{
					if (hours != 0)
					{
						g.drawString("Time To Ring  "+Integer.toString(hours)+"h "+Integer.toString(mins)+"m "+Integer.toString(secs)+"s",z(200),v(180));
					}
					else
					{
						g.drawString("Time To Ring  "+Integer.toString(mins)+"m "+Integer.toString(secs)+"s",z(200),v(180));
					}
				}             

				// One-decimal rounding. Example: 12.34 becomes 123 and is shown as 12.3.
				int meanError = (int) (section.meanBlowError * 10 + 0.5);

				g.drawString("Average Accuracy Error",z(200),v(260));			
        			
				g.drawString("=  " + Double.toString(meanError/10.0)+"  ms",z(382),v(260));
        
				meanError = (int) (section.meanHandstrokeLeadError * 10 + 0.5);

				g.drawString("Average Handstroke Lead Error",z(200),v(280));			
        			
				g.drawString("=  " + Double.toString(meanError/10.0)+"  ms",z(382),v(280));

				meanError = (int) (section.meanBackstrokeLeadError * 10 + 0.5);
        
				g.drawString("Average Backstroke Lead Error",z(200),v(300));			
        			
				g.drawString("=  " + Double.toString(meanError/10.0)+"  ms",z(382),v(300));

				// Speed variation is printed only when the section holds speed samples.
				if (section.samples != 0)
				{
					meanError = (int) (section.doubleRowVariation * 10 + 0.5);

					g.drawString("Average Speed Variation",z(200),v(320));			
        			
					g.drawString("=  " + Double.toString(meanError/10.0)+"  ms",z(382),v(320));
				}

				int meanTimeMsec = (int) (section.meanHandstrokeTime + 0.5);

				g.drawString("Average Handstroke Row Time",z(200),v(440));			
        			
				g.drawString("=  " + Integer.toString(meanTimeMsec)+"  ms",z(382),v(440));

				meanTimeMsec = (int) (section.meanBackstrokeTime + 0.5);

				g.drawString("Average Backstroke Row Time",z(200),v(460));			
        			
				g.drawString("=  " + Integer.toString(meanTimeMsec)+"  ms",z(382),v(460));
			}

			if (accuracyDisplaySet)
			{
				Histogram accuracyHist = section.accuracyHist;
        
				// The numbers and histograms buttons share a spot, placed under the active page's
				// button, and only the one that switches to the other format is shown.
				if (numbersDisplaySet)
				{
					histograms.setLocation(z(23),v(35));

					numbers.setVisible(false);

					histograms.setVisible(true);
				} 
				else 
				{
					numbers.setLocation(z(23),v(35));

					histograms.setVisible(false);

					numbers.setVisible(true);
				}

				if (numbersDisplaySet)
				{ 
					if (section.mainlyChanges)
					{
						g.drawString("Error Analysis Of Changes",z(265),v(85));
					}
					else
					{
						g.drawString("Error Analysis",z(300),v(85));
					}
        			
					g.drawString("Distribution by %",z(400),v(120));
          
					g.drawString("Bell",z(102),v(160));
						
					g.drawString("Average",z(201),v(140));
						
					g.drawString("Error (ms)",z(196),v(160));
						
					g.drawString("Handstroke",z(310),v(140));
						
					g.drawString("Handstroke",z(385),v(140));
						
					g.drawString("BackStroke",z(460),v(140));
						
					g.drawString("BackStroke",z(535),v(140));
						
					g.drawString("Quick",z(325),v(160));
						
					g.drawString("Slow",z(402),v(160));
						
					g.drawString("Quick",z(475),v(160));

					g.drawString("Slow",z(552),v(160));
        
					int numberOfReportBlocks = numberOfBells;

					// One pass more than the bell count adds the all-bells line, dropped a further
					// 20 pixels.
					for (int i = 0; i <= numberOfReportBlocks; i++)
					{
						int vPos = 180 + i * 20;

						if (i == numberOfReportBlocks)
						{							
							vPos = vPos + 20;

							g.drawString("All Bells",z(94),v(vPos));

							g.drawString(Double.toString(((int) (section.meanBlowError * 10 + 0.5))/10.0),z(210),v(vPos));
						}
						else
						{
							// Column 0 is shown as the bell's average error, and columns 1, 2 and
							// 4 are shown as percentages of it.
							double total = accuracyHist.column[i][0];

							int er = (int) (total * 10 + 0.5);

							g.drawString(Integer.toString(i+1),z(110),v(vPos));

							g.drawString(Double.toString(er/10.0),z(210),v(vPos));
     
							double handQuick;				// equal shares if no blows
							double handSlow;
							double backQuick;

							// With no data the four shares default to 25 each.
							if (total == 0)
							{
								handQuick = 25;
							
								handSlow = 25;
							
								backQuick = 25;
							}
							else
							{
								handSlow = accuracyHist.column[i][1] * 100 / total;

								handQuick = accuracyHist.column[i][2] * 100 / total;
     
								backQuick = accuracyHist.column[i][4] * 100 / total;
							}
     				
							// The last share is taken as 100% less the other three rounded shares,
							// so each row adds to exactly 100.0. Example: 33.3, 33.3 and 16.7
							// leave 16.7.
							int handQuickR = (int) (handQuick * 10 + 0.5);

							int sumER = handQuickR;

							g.drawString(Double.toString(handQuickR/10.0),z(330),v(vPos));

							int handSlowR = (int) (handSlow * 10 + 0.5);

							sumER += handSlowR;

							g.drawString(Double.toString(handSlowR/10.0),z(405),v(vPos));

							int backQuickR = (int) (backQuick * 10 + 0.5);

							sumER += backQuickR;

							g.drawString(Double.toString(backQuickR/10.0),z(480),v(vPos));

							g.drawString(Double.toString((1000 - sumER)/10.0),z(555),v(vPos));
						}
					}
				} 
				else
				{
					if (section.mainlyChanges)
					{					
						g.drawString("Error Analysis Of Changes",z(307),v(110));
					}
					else
					{
						g.drawString("Error Analysis",z(348),v(110));
					}

					// The left axis labels are placed from the chart's startX, 7 pixels per
					// character of the top scale value plus a fixed 49.
					accuracyHist.Display(g,false,0,true,true,400,locationMultiplier);
        
					String lengthMax = Integer.toString(accuracyHist.upper);
                      
					int nextX = accuracyHist.startX - 7 * (lengthMax.length() + 7);
        
					int yPosition = 225;

					g.drawString("Average",z(nextX-28),v(yPosition));
        			
					g.drawString("Error",z(nextX-21),v(yPosition+50));
        
					g.drawString("(ms)",z(nextX-21),v(yPosition+100));

					g.drawString("Bell",z(Histogram.MIDX - 14),v(440));
        
					String meanError = Double.toString(((int) (section.meanBlowError * 10 + 0.5))/10.0);        
        
					g.drawString("Average Error For All Bells  =  "+meanError+"  ms",z(450),v(513));

					int colorHeight = 440;

					// The legend lists colours 3 down to 0, top to bottom, matching the text
					// beneath.
					for (int i = 3; i >= 0; i--)
					{
						g.setColor(accuracyHist.colours[i]);

						g.fillRect(z(70),v(colorHeight),z(16),z(16));

						g.setColor(black);

						g.drawRect(z(70),v(colorHeight),z(16),z(16));

						colorHeight = colorHeight + 20;
					}

					g.drawString("Backstroke Quick",z(102),v(453));
        			
					g.drawString("Backstroke Slow",z(102),v(473));
 					
					g.drawString("Handstroke Quick",z(102),v(493));
        			
					g.drawString("Handstroke Slow",z(102),v(513));
				}
			}

			if (leadsDisplaySet)
			{
				Histogram handstrokeLeadsHist = section.handstrokeLeadsHist;
        			
				Histogram backstrokeLeadsHist = section.backstrokeLeadsHist;

				// Same button arrangement as the accuracy page, placed under the leads button.
				if (numbersDisplaySet)
				{
					histograms.setLocation(z(155),v(35));

					numbers.setVisible(false);

					histograms.setVisible(true);
				} 
				else
				{
					numbers.setLocation(z(155),v(35));

					histograms.setVisible(false);

					numbers.setVisible(true);
				}

				if (numbersDisplaySet)
				{ 
					if (section.mainlyChanges)
					{					
						g.drawString("Lead Error Analysis Of Changes",z(250),v(85));
					}
					else
					{
						g.drawString("Lead Error Analysis",z(285),v(85));       				
					}

					g.drawString("Distribution by %",z(518),v(140));
        			
					g.drawString("Distribution by %",z(250),v(140));
          
					g.drawString("Bell",z(57),v(160));
						
					g.drawString("Error (ms)",z(146),v(160));
        			        					
					g.drawString("Error (ms)",z(414),v(160));
						
					g.drawString("Average",z(151),v(140));
						
					g.drawString("Average",z(419),v(140));
						
					g.drawString("Handstroke",z(212),v(120));
						
					g.drawString("BackStroke",z(480),v(120));
						
					g.drawString("Quick",z(252),v(160));
						
					g.drawString("Slow",z(309),v(160));
						
					g.drawString("Quick",z(520),v(160));

					g.drawString("Slow",z(577),v(160));
        
					int numberOfReportBlocks = numberOfBells;

					for (int i = 0; i <= numberOfReportBlocks; i++)
					{
						int vPos = 180 + i * 20;

						if (i == numberOfReportBlocks)
						{							
							vPos = vPos + 20;

							g.drawString("All Bells",z(50),v(vPos));

							g.drawString(Double.toString(((int) (section.meanHandstrokeLeadError * 10 + 0.5))/10.0),z(160),v(vPos));
						}
						else
						{							
							g.drawString(Integer.toString(i+1),z(65),v(vPos));

							double total = handstrokeLeadsHist.column[i][0];
     
							g.drawString(Double.toString(((int) (total * 10 + 0.5))/10.0),z(160),v(vPos));

							double er;

							// Without blows the split defaults to 50/50; otherwise column 2 gives
							// the quick share and slow is 100 less the rounded quick share.
							if (total == 0)
							{
								er = 50;
							}
							else
							{
								er = handstrokeLeadsHist.column[i][2] * 100 / total;
							}

							int er10th = (int) (er * 10 + 0.5);

							g.drawString(Double.toString(er10th/10.0),z(255),v(vPos));

							g.drawString(Double.toString((1000-er10th)/10.0),z(310),v(vPos));
						}

						if (i == numberOfReportBlocks)
						{							
							g.drawString(Double.toString(((int) (section.meanBackstrokeLeadError * 10 + 0.5))/10.0),z(428),v(vPos));
						}
						else
						{							
							double total = backstrokeLeadsHist.column[i][0];
     
							g.drawString(Double.toString(((int) (total * 10 + 0.5))/10.0),z(428),v(vPos));

							double er;

							if (total == 0)
							{
								er = 50;
							}
							else
							{
								er = backstrokeLeadsHist.column[i][2] * 100 / total;
							}

							int er10th = (int) (er * 10 + 0.5);

							g.drawString(Double.toString(er10th/10.0),z(523),v(vPos));

							g.drawString(Double.toString((1000-er10th)/10.0),z(578),v(vPos));
						}
					}
				}
				else
				{
					if (handstrokeDisplaySet)
					{
						if (section.mainlyChanges)
						{
							g.drawString("Handstroke Lead Error Analysis Of Changes",z(269),v(110));
						}
						else
						{					
							g.drawString("Handstroke Lead Error Analysis",z(305),v(110));
						}

						// Handstroke charts start at colour 0 and backstroke charts at colour 2,
						// and the legend shows the same pair.
						handstrokeLeadsHist.Display(g,false,0,true,true,400,locationMultiplier);
        	
						String lengthMax = Integer.toString(handstrokeLeadsHist.upper);
                      	 	
						int nextX = handstrokeLeadsHist.startX-7*(lengthMax.length()+7);
        	
						int yPosition = 225;

						g.drawString("Average",z(nextX-28),v(yPosition));
        			
						g.drawString("Error",z(nextX-21),v(yPosition+50));
        	
						g.drawString("(ms)",z(nextX-21),v(yPosition+100));
        	
						g.drawString("Bell",z(Histogram.MIDX - 14),v(440));
        	
						String meanError = Double.toString(((int) (section.meanHandstrokeLeadError * 10 + 0.5))/10.0);        
	        
						g.drawString("Average Error For All Bells  =  "+meanError+"  ms",z(450),v(513));

						int colorHeight = 460;

						for (int i = 1; i >= 0; i--)
						{
							g.setColor(handstrokeLeadsHist.colours[i]);

							g.fillRect(z(70),v(colorHeight),z(16),z(16));

							g.setColor(black);

							g.drawRect(z(70),v(colorHeight),z(16),z(16));

							colorHeight = colorHeight + 20;
						}

						g.drawString("Quick",z(102),v(473));
        			
						g.drawString("Slow",z(102),v(493));
					} 
					else
					{
						if (section.mainlyChanges)
						{					
							g.drawString("Backstroke Lead Error Analysis Of Changes",z(269),v(110));
						}
						else
						{
							g.drawString("Backstroke Lead Error Analysis",z(305),v(110));
						}

						backstrokeLeadsHist.Display(g,false,2,true,true,400,locationMultiplier);
        	
						String lengthMax = Integer.toString(backstrokeLeadsHist.upper);
                      	 	
						int nextX = backstrokeLeadsHist.startX-7*(lengthMax.length()+7);
        	
						int yPosition = 225;

						g.drawString("Average",z(nextX-28),v(yPosition));
        			
						g.drawString("Error",z(nextX-21),v(yPosition+50));
        	
						g.drawString("(ms)",z(nextX-21),v(yPosition+100));
        	
						g.drawString("Bell",z(Histogram.MIDX - 14),v(440));
        	
						String meanError = Double.toString(((int) (section.meanBackstrokeLeadError * 10 + 0.5))/10.0);        
	        
						g.drawString("Average Error For All Bells  =  "+meanError+"  ms",z(450),v(513));

						int colorHeight = 460;

						for (int i = 3; i >= 2; i--)
						{
							g.setColor(backstrokeLeadsHist.colours[i]);

							g.fillRect(z(70),v(colorHeight),z(16),z(16));

							g.setColor(black);

							g.drawRect(z(70),v(colorHeight),z(16),z(16));

							colorHeight = colorHeight + 20;
						}

						g.drawString("Quick",z(102),v(473));
        			
						g.drawString("Slow",z(102),v(493));
					}
				}
			}    			

			// speed and scoreVariation are offered only on the consistency page, where they switch
			// between its two forms.
			if (!(consistencyDisplaySet))
			{
				speed.setVisible(false);

				scoreVariation.setVisible(false);
			}            

			if((consistencyDisplaySet)&(speedDisplaySet))
			{
				speed.setVisible(false);

				scoreVariation.setVisible(true);

				if (numbersDisplaySet)
				{
					histograms.setLocation(z(287),v(35));

					numbers.setVisible(false);

					histograms.setVisible(true);
				} 
				else
				{
					numbers.setLocation(z(287),v(35));

					histograms.setVisible(false);

					numbers.setVisible(true);
				}

				int columnStart = 420;

				// Without samples only an insufficient-data message is drawn.
				if (section.samples != 0)
				{
					if (numbersDisplaySet)
					{ 
						if (section.mainlyChanges)
						{					
							g.drawString("Speed Analysis Of Changes",z(265),v(125));

							g.drawString("Changes",z(99),v(160));
						}
						else
						{					
							g.drawString("Speed Error Analysis",z(283),v(125));

							g.drawString("Rows",z(109),v(160));
						}

						g.drawString("Average",z(261),v(160));
						
						g.drawString("Double Row",z(244),v(180));
						
						g.drawString("Time (ms)",z(255),v(200));

						g.drawString("Peal Speed",z(361),v(160));

						g.drawString("For 5040 Rows",z(351),v(180));

						g.drawString("H",z(361),v(200));

						g.drawString("M",z(387),v(200));

						g.drawString("S",z(412),v(200));

						g.drawString("Speed Variation",z(502),v(160));

						g.drawString("(ms)",z(532),v(180));

						int numberOfReportBlocks = section.samples;

						int yCoord = 0;

						for (int i = 0; i < numberOfReportBlocks; i++)
						{
							yCoord = 220 + i * 20;

							String sampleString = Integer.toString(section.sampleStartRow[i]);

							// Start rows are right-aligned at 7 pixels per digit. Example: "120"
							// starts at 116 - 21 = 95.
							g.drawString(sampleString,z(116-(sampleString.length()*7)),v(yCoord));	

							g.drawString("-",z(123),v(yCoord));	

							g.drawString(Integer.toString(section.sampleEndRow[i]),z(132),v(yCoord));	

							g.drawString(Double.toString(((int) (section.meanDRTime[i] * 10 + 0.5))/10.0),z(262),v(yCoord));

							g.drawString(Integer.toString(section.pealSpeedH[i]),z(362),v(yCoord));

							String minutes = Integer.toString(section.pealSpeedM[i]);

							// A one-digit minute value moves 4 pixels right to line up with
							// two-digit values.
							g.drawString(minutes,z(384+4*(2-minutes.length())),v(yCoord));

							g.drawString(Integer.toString(section.pealSpeedS[i]),z(412),v(yCoord));

							g.drawString(Double.toString(((int) (section.meanDRVariation[i] * 10 + 0.5))/10.0),z(533),v(yCoord));
						} 
          				
						int nextY = yCoord + 40;

						g.drawString("Average Peal Speed              =      "+Integer.toString(hrs)+"h "+Integer.toString(mn)+"m "+Integer.toString(sc)+"s    per 5040 Rows",z(95),v(nextY));

						String meanD = Double.toString(((int) (section.doubleRowVariation * 10 + 0.5))/10.0);

						g.drawString("Average Speed Variation      =      "+meanD+"  ms",z(95),v(nextY+20));
        			
						g.drawString("Speed Variation is the difference in times taken for successive Double Rows ",z(132),v(525));
					}
					else
					{
						if (section.mainlyChanges)
						{
							g.drawString("Speed Analysis Of Changes",z(318),v(150));
						}
						else
						{					
							g.drawString("Speed Error Analysis",z(333),v(150));
						}

						g.drawString("Average Peal Speed              =      "+Integer.toString(hrs)+"h "+Integer.toString(mn)+"m "+Integer.toString(sc)+"s    per 5040 Rows",z(23),v(505));

						String meanD = Double.toString(((int) (section.doubleRowVariation * 10 + 0.5))/10.0);

						g.drawString("Average Speed Variation      =      "+meanD+"  ms",z(23),v(525));

						section.speedHist.Display(g,true,3,false,true,columnStart,locationMultiplier);

						int histogramStartX = section.speedHist.startX;

						g.drawString("Average",z(histogramStartX-47),v(110));
        			
						g.drawString("Double Row",z(histogramStartX-57),v(130));
        			
						g.drawString("Time (ms)",z(histogramStartX-54),v(150));

						g.drawString("Peal Speed",z(41),v(110));
        			
						g.drawString("For 5040 Rows",z(31),v(130));
	
						g.drawString("H",z(54),v(150));
        			
						g.drawString("M",z(79),v(150));
        		
						int totalC = Histogram.INCREMENTS;
        
						int base = section.speedHist.base;

						int yCoord = 423;

						int increment = section.speedHist.increment;

						int yStep = Histogram.INCREMENTY;

						// Axis labels convert each double-row time in milliseconds to a 5040-row
						// time, since 2520 double rows make 5040 rows, rounded to the nearest
						// minute. Example: base 1000 ms gives (2520000 + 500)/1000 = 2520 s, plus
						// 30 then divided by 60 gives 42, shown as 0h 42m.
						for (int i = 0; i <= totalC; i++)
						{
							// double row time in ms converted to peal minutes
							int pealMinutes = ((base*2520+500)/1000 + 30) / 60;
 
							String minutes = Integer.toString(pealMinutes % 60);

							g.drawString(minutes,z(77+4*(2-minutes.length())),v(yCoord));

							g.drawString(Integer.toString(pealMinutes/60),z(55),v(yCoord));

							base += increment;

							yCoord -= yStep;
						}

						int numberOfColumns = section.speedHist.numberOfColumns;
      	
						int startColumnX = section.speedHist.startX;

						int offset = Histogram.COLUMNWIDTH;

						int textOffC = startColumnX + offset;

						int columnStep = 2*offset;

						int dropFirstLine = 0;
						
						// When the last sample ends at row 10000 or beyond, odd-numbered columns
						// have their labels lowered 10 pixels so neighbours do not overlap.
						if (section.sampleEndRow[numberOfColumns-1] >= 10000)
						{
							dropFirstLine = 10;		// pixels to drop alternate column labels
						}

						for (int i = 0; i < numberOfColumns; i++)
						{
							int startY = (dropFirstLine*(i%2))+columnStart;

							String sampleString = Integer.toString(section.sampleStartRow[i]);

							// Labels are centred at about 3 pixels per digit plus 1, with single
							// digits set to 3. Example: "250" is moved left 10.
							int halfWidth = (sampleString.length()*3)+1;
        			
							if (halfWidth == 4)
							{
								halfWidth = 3;
							}

							g.drawString(sampleString,z(textOffC-halfWidth),v(startY+20));

							g.drawString("-",z(textOffC-1),v(startY+29));
    		
							sampleString = Integer.toString(section.sampleEndRow[i]);

							halfWidth = (sampleString.length()*3)+1;
        			
							if (halfWidth == 4)
							{
								halfWidth = 3;
							}

							g.drawString(sampleString,z(textOffC-halfWidth),v(startY+40));
    						  		
							textOffC += columnStep;
						}
        				
						int nextX = Histogram.MIDX;
        	 		            	 
						int labelY = columnStart+dropFirstLine+60;

						if (section.mainlyChanges)
						{
							g.drawString("Changes",z(nextX-24),v(labelY));
						}
						else
						{	
							g.drawString("Rows",z(nextX-14),v(labelY));
						}
					}
				}
				else 
				{
					g.drawString("Speed Error Analysis",z(283),v(160));

					g.drawString("Insufficient Double Rows For Analysis",z(240),v(300));
				}
			}
      
			// The score variation page draws the same sample ranges as the speed page, with the
			// average score per sample instead of the times.
			if ((consistencyDisplaySet) & !(speedDisplaySet))
			{
				scoreVariation.setVisible(false);

				speed.setVisible(true);

				if (numbersDisplaySet)
				{
					histograms.setLocation(z(287),v(35));

					numbers.setVisible(false);

					histograms.setVisible(true);
				} 
				else 
				{
					numbers.setLocation(z(287),v(35));

					histograms.setVisible(false);

					numbers.setVisible(true);
				}

				int columnStart = 420;

				if (section.samples != 0)
				{
					if (numbersDisplaySet)
					{ 
						if (section.mainlyChanges)
						{					
							g.drawString("Score Analysis Of Changes",z(265),v(125));

							g.drawString("Changes",z(268),v(160));
						}
						else
						{					
							g.drawString("Score Analysis",z(297),v(125));

							g.drawString("Rows",z(279),v(160));
						}

						g.drawString("Average Score",z(334),v(160));
						
						int numberOfReportBlocks = section.samples;

						for (int i = 0; i < numberOfReportBlocks; i++)
						{
							int yCoord = 180 + i * 20;

							String sampleString = Integer.toString(section.sampleStartRow[i]);

							g.drawString(sampleString,z(282-(sampleString.length()*7)),v(yCoord));	

							g.drawString("-",z(289),v(yCoord));	

							g.drawString(Integer.toString(section.sampleEndRow[i]),z(301),v(yCoord));	

							// Two-decimal rounding. Example: 3.456 becomes 346 and is shown as
							// 3.46.
							String meanError = Double.toString(((int) (section.errorsHist.column[i][0] * 100 + 0.5))/100.0);

							g.drawString(meanError,z(357),v(yCoord));	
						} 
					}
					else
					{
						if (section.mainlyChanges)
						{
							g.drawString("Score Analysis Of Changes",z(318),v(150));
						}
						else
						{					
							g.drawString("Score Analysis",z(350),v(150));
						}

						section.errorsHist.Display(g,true,3,false,true,columnStart,locationMultiplier);

						int histogramStartX = section.errorsHist.startX;

						g.drawString("Average",z(histogramStartX-47),v(130));
        			
						g.drawString("Score",z(histogramStartX-40),v(150));

						int numberOfColumns = section.errorsHist.numberOfColumns;
      	     	
						int startColumnX = section.errorsHist.startX;

						int offset = Histogram.COLUMNWIDTH;

						int textOffC = startColumnX+offset;

						int columnStep = 2*offset;

						int dropFirstLine = 0;

						if (section.sampleEndRow[numberOfColumns-1] >= 10000)
						{
							dropFirstLine = 10;		// pixels to drop alternate column labels
						}
      	 		            
						for (int i = 0; i < numberOfColumns; i++)
						{
							int startY = (dropFirstLine*(i%2))+columnStart;

							String sampleString = Integer.toString(section.sampleStartRow[i]);

							int halfWidth = (sampleString.length()*3)+1;
        			
							if (halfWidth == 4)
							{
								halfWidth = 3;
							}

							g.drawString(sampleString,z(textOffC-halfWidth),v(startY+20));

							g.drawString("-",z(textOffC-1),v(startY+29));
    		
							sampleString = Integer.toString(section.sampleEndRow[i]);

							halfWidth = (sampleString.length()*3)+1;
        			
							if (halfWidth == 4)
							{
								halfWidth = 3;
							}

							g.drawString(sampleString,z(textOffC-halfWidth),v(startY+40));
    		
							textOffC += columnStep;
						}
        				
						int nextX = Histogram.MIDX;
        	 		            	 
						int labelY = columnStart+dropFirstLine+60;

						if (section.mainlyChanges)
						{
							g.drawString("Changes",z(nextX-24),v(labelY));
						}
						else
						{	
							g.drawString("Rows",z(nextX-14),v(labelY));
						}
					}
				}
				else 
				{
					g.drawString("Score Variation Analysis",z(271),v(160));

					g.drawString("Insufficient Double Rows For Analysis",z(232),v(300));
				}
			}
            
			if (detailsDisplaySet)
			{
				// Stage three: the option checkboxes are hidden and the chart or table is built
				// from their current states.
				if (details3)
				{
					for (int i = 0; i < 3; i++)
					{
						primaryBox[i].setVisible(false);
					}
    			
					for (int i = 0; i < 2; i++)
					{
						typeBox[i].setVisible(false);
					}
    			
					for (int i = 0; i < numberOfBells; i++)
					{
						boxArray1[i].setVisible(false);
					}
    			
					for (int i = 0; i < numberOfBells; i++)
					{
						boxArray2[i].setVisible(false);
					}

					for (int i = 0; i < 1; i++)
					{
						multiArray1[i].setVisible(false);
					}

					for (int i = 0; i < 1; i++)
					{
						multiArray2[i].setVisible(false);
					}

					double chartTotal[] = new double[4];

					boolean dataUsed1[] = new boolean[MAXIMUMBELLS+1];

					boolean dataUsed2[] = new boolean[MAXIMUMBELLS+1];

					boolean followHandSwitch[] = new boolean[4];

					// Judging by how each page indexes and labels these arrays, the first three
					// indices are bell, place and bell followed; the last is stroke type as 0 hand
					// slow, 1 hand quick, 2 back slow, 3 back quick. Index numberOfBells on the
					// first three axes holds the totals.
					int QSHBarray[][][][] = section.statsNo;
        									  		
					double secsQSHBarray[][][][] = section.statsTot;
        									  		
					int colTotal[] = new int[MAXIMUMBELLS+1];

					int chartCount = numberOfBells+1;

					int axis = 0;

					// The last ticked primary box decides the axis, and axis 0 is used when none
					// is ticked.
					for (int m = 0; m < 3; m++)
					{
						if (primaryBox[m].getState())
						{
							axis = m;
						}
					}
     
					boolean fbelldim = false;

					boolean fposdim = false;

					boolean fbellfoldim = false;
        	
					if (axis == 0)
					{
						fbelldim = true;
					}
            	
					if (axis == 1)
					{
						fposdim = true;
					}
            	
					if (axis == 2)
					{
						fbellfoldim = true;
					}

					int count1 = 0;

					int count2 = 0;
				
					for (int m = 0; m < numberOfBells; m++)
					{
						dataUsed1[m] = boxArray1[m].getState();
					
						if (dataUsed1[m])
						{
							count1++;
						}

						dataUsed2[m] = boxArray2[m].getState();
					
						if (dataUsed2[m])
						{
							count2++;
						}
					}
    
					// The totals entry at index numberOfBells is always marked as used, so an
					// "All" choice reads it.
					dataUsed1[numberOfBells] = true;

					dataUsed2[numberOfBells] = true;

					int len = 0;
    			
					// Each ticked stroke type switches on its quick and slow entries, so len is 2
					// for one type and 4 for both.
					for (int i = 0; i < 2; i++)
					{
						int pos = 2*i;
    
						boolean state = typeBox[i].getState();
					
						followHandSwitch[pos] = state;

						followHandSwitch[pos+1] = state;
						
						if (state)
						{
							len += 2;
						}
					}

					boolean hand = false;

					boolean back = false;

					boolean both = false;
				
					// Both types ticked gives both; otherwise handstroke if its box is ticked,
					// else backstroke, which is also the result when neither is ticked.
					if (len == 4)
					{
						both = true;
					}
					else
					{
						if (followHandSwitch[0])
						{
							hand = true;
						}
						else
						{
							back = true;
						}
					}

					boolean allForBells = false;

					boolean allPlaces = false;

					boolean allFollowing = false;

					int axis1Start;

					int axis1End;

					// Ticking "All" or every individual box reads only the totals entry instead of
					// summing bells, and sets the flag that leaves that axis out of the headings.
					if (multiArray1[0].getState() | (count1 == numberOfBells))
					{
						if (fbelldim)
						{
							allPlaces = true;
						}

						if (fposdim)
						{
							allForBells = true;
						}

						if (fbellfoldim)
						{
							allForBells = true;
						}

						axis1Start = numberOfBells;		// use the totals entry

						axis1End = chartCount;
					}
					else
					{
						axis1Start = 0;

						axis1End = numberOfBells;
					}

					int axis2Start;

					int axis2End;
    
					if (multiArray2[0].getState() | (count2 == numberOfBells))
					{
						if (fbelldim)
						{
							allFollowing = true;
						}

						if (fposdim)
						{
							allFollowing = true;
						}

						if (fbellfoldim)
						{
							allPlaces = true;
						}

						axis2Start = numberOfBells;

						axis2End = chartCount;
					}
					else
					{
						axis2Start = 0;

						axis2End = numberOfBells;
					}

					boolean allIncluded = (axis1Start == numberOfBells) & (axis2Start == numberOfBells);

					// only the lead place selected
					boolean leadOnly = fbelldim & count1 == 1 & dataUsed1[0] | fbellfoldim & count2 == 1 & dataUsed2[0];

					double sumSecs = 0;

					int sumN = 0;

					double cellSecs = 0;
        
					// For each chart column i, every used pair on the other two axes and every
					// used stroke type is summed. Blow counts go to number and times to rowTotal
					// and the per-type totals; column 0 becomes the overall mean and columns 1
					// upward the per-type shares of it, in stroke order.
					for (int i = 0; i < numberOfBells; i++)
					{
						double rowTotal = 0;

						int number = 0;

						for (int m = 0; m < 4; m++)
						{
							chartTotal[m] = 0;
						}
					
						for (int j = axis1Start; j < axis1End; j++)
						{
							if (dataUsed1[j])
							{
								for (int k = axis2Start; k < axis2End; k++)
								{
									if (dataUsed2[k])
									{
										for (int p = 0; p < 4; p++)
										{
											if (followHandSwitch[p])
											{
												// Exactly one of the three axis flags is true, so
												// cellSecs is always set before it is added.
												if (fbelldim)
												{
													number += QSHBarray[i][j][k][p];
													cellSecs = secsQSHBarray[i][j][k][p];
												}
												
												if (fposdim)
												{
													number += QSHBarray[j][i][k][p];
													cellSecs = secsQSHBarray[j][i][k][p];
												}
												
												if (fbellfoldim)
												{
													number += QSHBarray[j][k][i][p];
													cellSecs = secsQSHBarray[j][k][i][p];
												}
            									     
												chartTotal[p] += cellSecs;
    
												rowTotal += cellSecs;
											}
										}
									}
								}
							}
						}

						sumSecs += rowTotal;

						sumN += number;

						colTotal[i] = number;

						// A cell with no blows is divided by 1, so its values stay 0 instead of
						// dividing by zero.
						if (number == 0)
						{
							number = 1;
						}

						detailHist.column[i][0] = rowTotal / number;

						int c = 1;

						for (int m = 0; m < 4; m++)
						{
							if (followHandSwitch[m])
							{
								detailHist.column[i][c] = chartTotal[m] / number;

								c++;
							}
						}
					}

					detailHist.numberOfColumns = numberOfBells;

					detailHist.FormHistogram(len,false,false);

					int yC;

					int xC;

					int down;

					// The table uses more room and spaces its lines by bell count: 30 pixels for
					// up to 6 bells, 20 for up to 12, 17 above that. The chart always spaces them
					// 20 apart.
					if (numbersDisplaySet)
					{
						histograms.setLocation(z(23),v(65));

						numbers.setVisible(false);

						histograms.setVisible(true);

						this.back.setLocation(z(551),v(495));

						xC = MIDWIDTH+22;
					
						yC = 85;
					
						down = 30;
  
						if (numberOfBells > 6)
						{
							down = 20;
						}

						if (numberOfBells > 12)
						{
							down = 17;
						}
					} 
					else
					{
						numbers.setLocation(z(23),v(65));

						histograms.setVisible(false);

						numbers.setVisible(true);

						this.back.setLocation(z(336),v(495));

						xC = Histogram.MIDX;
					
						yC = 85;
					
						down = 20;
					}

					String heading; 

					if (section.mainlyChanges)
					{
						heading = "Error Analysis Of Changes";
					}
					else
					{
						heading = "Error Analysis";
					}

					if (fbelldim)
					{
						heading +=" By Bell";
					}

					if (fposdim)
					{
						heading +=" By Place";
					}

					if (fbellfoldim)
					{
						heading +=" By Bell Followed";
					}

					// Headings are centred by moving left 2.78 pixels per character plus 4.
					// Example: a 25-character heading starts 73 pixels left of xC.
					g.drawString(heading,z(xC - ((int) (2.7799999713897705 * heading.length()) + 4)),v(yC));

					yC += down;

					heading = "";

					// A stroke line is drawn only when a single stroke type or a lead-only
					// selection narrows the data.
					if (!both)
					{
						if (hand)
						{
							heading = "At Handstroke";
						}

						if (back)
						{
							heading = "At Backstroke";
						}

						if (leadOnly)
						{
							heading += " Lead";
						}
					}
					else
					{
						if (leadOnly)
						{
							heading = "At Lead";
						}
					}
						
					if (heading != "")
					{
						g.drawString(heading,z(xC - ((int) (2.7799999713897705 * heading.length()) + 4)),v(yC));

						yC += down;
					}

					// Each axis not covered by "All" gets a line listing the chosen numbers, with
					// a singular or plural label from the selection count.
					if (fbelldim)
					{
						if (!allPlaces & !leadOnly)
						{
							heading = "In Place";

							if (count1 != 1)
							{
								heading+="s";
							}

							heading+=" :";

							for (int m = 1; m <= numberOfBells; m++)
							{
								if (dataUsed1[m-1])
								{
									heading+=" "+Integer.toString(m);
								}
							}

							g.drawString(heading,z(xC - ((int) (2.7799999713897705 * heading.length()) + 4)),v(yC));
        
							yC += down;
						}

						if (!allFollowing)
						{
							heading = "Following Bell";

							if (count2 != 1)
							{
								heading+="s";
							}

							heading+=" :";

							for (int m = 1; m <= numberOfBells; m++)
							{
								if (dataUsed2[m-1])
								{
									heading+=" "+Integer.toString(m);
								}
							}

							g.drawString(heading,z(xC - ((int) (2.7799999713897705 * heading.length()) + 4)),v(yC));
        
							yC += down;
						}
					}
        				
					if (fposdim)
					{
						if (!allForBells)
						{
							heading = "For Bell";

							if (count1 != 1)
							{
								heading+="s";
							}

							heading+=" :";

							for (int m = 1; m <= numberOfBells; m++)
							{
								if (dataUsed1[m-1])
								{
									heading+=" "+Integer.toString(m);
								}
							}

							g.drawString(heading,z(xC - ((int) (2.7799999713897705 * heading.length()) + 4)),v(yC));
        
							yC += down;
						}

						if (!allFollowing)
						{
							heading = "Following Bell";

							if (count2 != 1)
							{
								heading+="s";
							}

							heading+=" :";

							for (int m = 1; m <= numberOfBells; m++)
							{
								if (dataUsed2[m-1])
								{
									heading+=" "+Integer.toString(m);
								}
							}

							g.drawString(heading,z(xC - ((int) (2.7799999713897705 * heading.length()) + 4)),v(yC));
        
							yC += down;
						}
					}
        			
					if (fbellfoldim)
					{
						if (!allForBells)
						{
							heading = "For Bell";

							if (count1 != 1)
							{
								heading+="s";
							}

							heading+=" :";

							for (int m = 1; m <= numberOfBells; m++)
							{
								if (dataUsed1[m-1])
								{
									heading+=" "+Integer.toString(m);
								}
							}

							g.drawString(heading,z(xC - ((int) (2.7799999713897705 * heading.length()) + 4)),v(yC));
        
							yC += down;
						}

						if (!allPlaces & !leadOnly)
						{
							heading = "In Place";

							if (count2 != 1)
							{
								heading+="s";
							}

							heading+=" :";

							for (int m = 1; m <= numberOfBells; m++)
							{
								if (dataUsed2[m-1])
								{
									heading+=" "+Integer.toString(m);
								}
							}

							g.drawString(heading,z(xC - ((int) (2.7799999713897705 * heading.length()) + 4)),v(yC));
        
							yC += down;
						}
					}

					if (numbersDisplaySet)
					{
						yC += down;

						int nextX;

						// With both stroke types there are two more percentage columns, so the
						// table starts 75 pixels further left.
						if (both)	// make up for omitted columns
						{
							nextX = xC + 22;
						}
						else
						{
							nextX = xC + 97;
						}
          	
						if (both)
						{
							g.drawString("Distribution by %",z(nextX+10),v(yC));
						}
						else
						{
							g.drawString("Distribution by %",z(nextX-56),v(yC));
						}
        			
						yC += down;
        		
						if (fbellfoldim)
						{
							if (allIncluded)
							{
								g.drawString("Bell",z(nextX-262),v(yC));
							}
							else
							{
								g.drawString("Bell",z(nextX-288),v(yC));
							}
						}

						if (!allIncluded)
						{
							g.drawString("Included",z(nextX-241),v(yC));
						}

						g.drawString("Average",z(nextX-177),v(yC));

						if (hand | both)
						{
							g.drawString("Handstroke",z(nextX-80),v(yC));
							g.drawString("Handstroke",z(nextX-5),v(yC));
						}

						if (back)
						{
							g.drawString("Backstroke",z(nextX-80),v(yC));
							g.drawString("Backstroke",z(nextX-5),v(yC));
						}
						
						if (both)
						{
							g.drawString("BackStroke",z(nextX+70),v(yC));

							g.drawString("BackStroke",z(nextX+145),v(yC));
						}
      				
						yC += down;

						if (allIncluded)
						{
							if (fbelldim)
							{
								g.drawString("Bell",z(nextX-262),v(yC));
							}

							if (fposdim)
							{
								g.drawString("Place",z(nextX-268),v(yC));
							}

							if (fbellfoldim)
							{
								g.drawString("Followed",z(nextX-275),v(yC));
							}
						}
						else
						{
							if (fbelldim)
							{
								g.drawString("Bell",z(nextX-288),v(yC));
							}

							if (fposdim)
							{
								g.drawString("Place",z(nextX-292),v(yC));
							}

							if (fbellfoldim)
							{
								g.drawString("Followed",z(nextX-301),v(yC));
							}
						}

						if (!allIncluded)
						{
							g.drawString("Blows",z(nextX-234),v(yC));
						}

						g.drawString("Error (ms)",z(nextX-182),v(yC));

						g.drawString("Quick",z(nextX-65),v(yC));
						g.drawString("Slow",z(nextX+12),v(yC));
						
						if (both)
						{
							g.drawString("Quick",z(nextX+85),v(yC));
	      	    
							g.drawString("Slow",z(nextX+162),v(yC));
						}

						// One line per chart column, then the overall average of all analysed
						// errors at the foot, using the blow count, or 1 when no blows were
						// selected.
						for (int i = 0; i <= numberOfBells; i++)
						{
							yC += down;

							if (i == numberOfBells)
							{
								if (sumN == 0)
								{
									sumN = 1;
								}

								String av = Double.toString(((int) (sumSecs / sumN * 10 + 0.5))/10.0);

								g.drawString("Average of Errors Analysed  =  "+av+"  ms",z(44),v(513));
							}
							else
							{
								double total = detailHist.column[i][0];
     	               		
								int er = (int) (total * 10 + 0.5);
                  		                  	
								if (allIncluded)
								{
									g.drawString(Integer.toString(i+1),z(nextX-254),v(yC));
								}
								else
								{
									g.drawString(Integer.toString(i+1),z(nextX-280),v(yC));
								}

								if (!allIncluded)
								{
									g.drawString(Integer.toString(colTotal[i]),z(nextX-226),v(yC));
								}

								g.drawString(Double.toString(er/10.0),z(nextX-168),v(yC));

								// With one stroke type, column 2 is the quick share and slow is
								// 100 less it, with 50/50 when there are no blows.
								if (hand | back)
								{
									double quick;

									if (total == 0)
									{
										quick = 50;
									}
									else
									{
										quick = detailHist.column[i][2] * 100 / total;
									}

									int quickR = (int) (quick * 10 + 0.5);
              		                  	
									g.drawString(Double.toString(quickR/10.0),z(nextX-60),v(yC));
             		             	
									g.drawString(Double.toString((1000-quickR)/10.0),z(nextX+15),v(yC));
								}

								// With both types the four shares follow the accuracy page, and
								// the backstroke slow share is whatever is left of 100.
								if (both)
								{
									double handQuick;
									double handSlow;
									double backQuick;

									if (total == 0)
									{
										handQuick = 25;

										handSlow = 25;

										backQuick = 25;
									}
									else
									{
										handSlow = detailHist.column[i][1] * 100 / total;
         	        	          	
										handQuick = detailHist.column[i][2] * 100 / total;
        
										backQuick = detailHist.column[i][4] * 100 / total;
									}

									int er1 = (int) (handQuick * 10 + 0.5);

									int sumER = er1;
            						            		                  	
									g.drawString(Double.toString(er1/10.0),z(nextX-60),v(yC));

									int er2 = (int) (handSlow * 10 + 0.5);

									sumER += er2;

									g.drawString(Double.toString(er2/10.0),z(nextX+15),v(yC));

									int er3 = (int) (backQuick * 10 + 0.5);

									sumER += er3;
            													              	 		     		      
									g.drawString(Double.toString(er3/10.0),z(nextX+90),v(yC));
 															      	 		     		
									g.drawString(Double.toString((1000-sumER)/10.0),z(nextX+165),v(yC));
								}
							}
						}
					}
					else
					{      
						if (fbelldim)
						{
							heading = "Bell";
						}

						if (fposdim)
						{
							heading = "Place";
						}

						if (fbellfoldim)
						{
							heading = "Bell Followed";	
						}

						g.drawString(heading,z(xC - ((int) (2.7799999713897705 * heading.length()) + 4)),v(460));

						if (sumN == 0)
						{
							sumN = 1;
						}

						String av = Double.toString(((int) (sumSecs / sumN * 10 + 0.5))/10.0);

						g.drawString("Average Error For Chart  =  "+av+"  ms",z(470),v(513));

						int colorHeight = 480;

						int keyX = 170;
			
						int textX = 25;
				
						int textY = 13;

						// The legend shows backstroke colours 3 and 2 and then handstroke colours
						// 1 and 0 where they apply. With both types the handstroke pair is moved
						// to a second column at x 23, beside the backstroke pair.
						if (back | both)
						{
							g.setColor(detailHist.colours[3]);

							g.fillRect(z(keyX),v(colorHeight),z(16),z(16));

							g.setColor(black);

							g.drawRect(z(keyX),v(colorHeight),z(16),z(16));

							g.drawString("Backstroke Quick",z(keyX+textX),v(colorHeight+textY));

							colorHeight+=20;

							g.setColor(detailHist.colours[2]);

							g.fillRect(z(keyX),v(colorHeight),z(16),z(16));

							g.setColor(black);

							g.drawRect(z(keyX),v(colorHeight),z(16),z(16));

							g.drawString("Backstroke Slow",z(keyX+textX),v(colorHeight+textY));
						}
        			
						if (hand)
						{
							g.setColor(detailHist.colours[1]);

							g.fillRect(z(keyX),v(colorHeight),z(16),z(16));

							g.setColor(black);

							g.drawRect(z(keyX),v(colorHeight),z(16),z(16));

							g.drawString("Handstroke Quick",z(keyX+textX),v(colorHeight+textY));

							colorHeight+=20;

							g.setColor(detailHist.colours[0]);

							g.fillRect(z(keyX),v(colorHeight),z(16),z(16));

							g.setColor(black);

							g.drawRect(z(keyX),v(colorHeight),z(16),z(16));

							g.drawString("Handstroke Slow",z(keyX+textX),v(colorHeight+textY));
						}

						keyX = 23;

						if (both)
						{
							int keyY = colorHeight - 20;

							g.setColor(detailHist.colours[1]);

							g.fillRect(z(keyX),v(keyY),z(16),z(16));

							g.setColor(black);

							g.drawRect(z(keyX),v(keyY),z(16),z(16));

							g.drawString("Handstroke Quick",z(keyX+textX),v(keyY+textY));

							keyY += 20;

							g.setColor(detailHist.colours[0]);

							g.fillRect(z(keyX),v(keyY),z(16),z(16));

							g.setColor(black);

							g.drawRect(z(keyX),v(keyY),z(16),z(16));

							g.drawString("Handstroke Slow",z(keyX+textX),v(keyY+textY));
						}

						// A backstroke-only chart starts at colour 2, so its bars match the
						// backstroke legend.
						int firstColour;

						if (back)
						{
							firstColour = 2;
						}
						else
						{
							firstColour = 0;
						}

						detailHist.Display(g,false,firstColour,true,true,420,locationMultiplier);
        	
						String lengthMax = Integer.toString(detailHist.upper);
                      	 	
						int nextX = detailHist.startX - 7 * (lengthMax.length()+7);

						g.drawString("Average",z(nextX-28),v(245));
        			
						g.drawString("Error",z(nextX-21),v(295));
        	
						g.drawString("(ms)",z(nextX-21),v(345));
					}

					ok.setVisible(false);
                  		
					this.back.setVisible(true);
				}
    			
				int wposx = 341;
    			
				int wposy = 85;
    			
				int yinc = 12;
    			
				// Checkboxes are nudged 7 pixels right for each unit of scale above 1. Example:
				// scale 2.0 shifts them by 7.
				int boxShift = (int) (7.0*(locationMultiplier-1.0));

				// Stages one and two show the three primary options, and their rows set the top of
				// the secondary options.
				if (!details3)
				{
					String heading = "Detailed  Error  Analysis";

					g.drawString(heading,z(wposx-(int) (2.7799999713897705 * heading.length())),v(wposy));

					int optionY = wposy + yinc + yinc;

					heading = "Select  One  Of  The  Following  Analysis  Options";

					g.drawString(heading,z(wposx-(int) (2.7799999713897705 * heading.length())),v(optionY));

					optionY += yinc + yinc;

					heading = "By  Bell";

					g.drawString(heading,z(wposx-((int) (2.7799999713897705 * heading.length()) - 84)),v(optionY));

					optionY += yinc;

					heading = "By  Bell";
    			
					g.drawString(heading,z(wposx-((int) (2.7799999713897705 * heading.length()) + 89)),v(optionY));

					heading = "By  Place";

					g.drawString(heading,z(wposx-((int) (2.7799999713897705 * heading.length()) + 5)),v(optionY));

					heading = "Followed";

					g.drawString(heading,z(wposx-((int) (2.7799999713897705 * heading.length()) - 81)),v(optionY));
					
					optionY += yinc;

					for (int i = 0; i < 3; i++)
					{
						primaryBox[i].setLocation(z(244+86*i+boxShift),v(optionY));
					}

					wposy = optionY + yinc + yinc + yinc + yinc;

					for (int i = 0; i < 3; i++)
					{
						primaryBox[i].setVisible(true);
					}
				}

				if ((details2)&!(details3))
				{
					numbers.setVisible(false);
					histograms.setVisible(false);

					int axisSelected = 0;
 
					int boxes = 0;
 
					for (int j = 0; j < 3; j++)
					{
						if (primaryBox[j].getState())
						{
							axisSelected = j;

							boxes++;
						}
					}   				 

					// With no primary box ticked, the page is reset through details1 once a
					// primary option has been in use, or once secondary defaults had been applied.
					if (boxes == 0) 
					{
						if (primDet == 0)
						{
							if (detSelected)
							{
								details1 = true;
							}
						}
						else
						{
							details1 = true;
						}
					} 
					else
					{
						// When the ticked set changes, only one primary box is kept: the first
						// ticked box other than the previous choice, or the previous choice if it
						// is the only one ticked. Example: box 0 held and box 2 ticked clears box
						// 0 and keeps box 2.
						if ((boxes != primDet) | (axisSelected != primBox))
						{
							// keep only the newly selected option box
							boolean done = false;

							for (int j = 0; j < 3; j++)
							{
								if (primaryBox[j].getState())
								{
									if (done == false)
									{
										if (j != primBox)
										{
											primBox = j;

											done = true;
										}
										else
										{
											if (boxes != 1) 
											{
												primaryBox[j].setState(false);
											}
										}
									}
									else
									{
										primaryBox[j].setState(false);
									}
								}
							}

							primDet = 1;

							detSelected = false;
						}

						// A new primary option starts from defaults: both stroke types, no
						// individual numbers, and both "All" boxes ticked.
						if (detSelected == false)
						{
							for (int i = 0; i < 2; i++)
							{
								typeBox[i].setState(true);
							}

							for (int i = 0; i < numberOfBells; i++)
							{
								boxArray1[i].setState(false);
							}

							for (int i = 0; i < numberOfBells; i++)
							{
								boxArray2[i].setState(false);
							}

							detArray1 = false;

							detArray2 = false;

							multiArray1[0].setState(true);

							all1 = true;

							multiArray2[0].setState(true);

							all2 = true;

							detSelected = true;
						}
						else
						{
							// If both stroke boxes are unticked, one is ticked again, alternating
							// between backstroke and handstroke on successive occurrences.
							if (!(typeBox[0].getState()|typeBox[1].getState()))
							{
								if (detHand)
								{
									typeBox[1].setState(true);

									detBack = true;

									detHand = false;
								}
								else
								{
									typeBox[0].setState(true);

									detBack = false;

									detHand = true;
								}
							}

							int boxes1 = 0;

							for (int i = 0; i < numberOfBells; i++)
							{
								if (boxArray1[i].getState())
								{
									boxes1++;
								}
							}

							// An individual selection counts only when some but not all numbers
							// are ticked.
							boolean array1Sel = true;

							if ((boxes1 == 0)|(boxes1 == numberOfBells))
							{
								array1Sel = false;
							}

							boolean state = multiArray1[0].getState();

							// Unticking "All" with no individual selection is undone.
							if (all1 != state && !state && !array1Sel)
							{
								multiArray1[0].setState(true);

								state = true;
							}

							// Starting an individual selection unticks "All", and ending one ticks
							// it again.
							if (detArray1 != array1Sel)
							{
								if (array1Sel)
								{
									multiArray1[0].setState(false);

									state = false;
								}
								else
								{
									multiArray1[0].setState(true);

									state = true;
								}
							}

							all1 = state;

							detArray1 = array1Sel;							
				
							int boxes2 = 0;

							for (int i = 0; i < numberOfBells; i++)
							{
								if (boxArray2[i].getState())
								{
									boxes2++;
								}
							}

							boolean array2Sel = true;

							if ((boxes2 == 0)|(boxes2 == numberOfBells))
							{
								array2Sel = false;
							}

							boolean state2 = multiArray2[0].getState();

							if (all2 != state2 && !state2 && !array2Sel)
							{
								multiArray2[0].setState(true);

								state2 = true;
							}

							if (detArray2 != array2Sel)
							{
								if (array2Sel)
								{
									multiArray2[0].setState(false);

									state2 = false;
								}
								else
								{
									multiArray2[0].setState(true);
							
									state2 = true;
								}
							}

							all2 = state2;

							detArray2 = array2Sel;							
						}

						if (detSelected)
						{
							for (int i = 0; i < 2; i++)
							{
								typeBox[i].setVisible(true);
							}

							for (int i = 0; i < numberOfBells; i++)
							{
								boxArray1[i].setVisible(true);
							}

							for (int i = 0; i < numberOfBells; i++)
							{
								boxArray2[i].setVisible(true);
							}

							for (int i = 0; i < 1; i++)
							{
								multiArray1[i].setVisible(true);
							}

							for (int i = 0; i < 1; i++)
							{
								multiArray2[i].setVisible(true);
							}

							ok.setVisible(true);

							back.setVisible(false);

							g.drawString("Handstrokes    Backstrokes",z(wposx+150),v(wposy));

							wposy += yinc;
					
							for (int i = 0; i < 2; i++)
							{
								typeBox[i].setLocation(z(wposx+175+81*i+boxShift),v(wposy-2));
							}

							wposy += yinc;

							g.drawString("Include  Handstrokes,  Backstrokes  or  Both? ",z(wposx-271),v(wposy));

							wposy += (yinc + yinc + yinc + yinc);

							int xPos = wposx + 260;

							// Under By Bell the first row chooses places, and under the other two
							// options it chooses bells.
							String indSingle = "Bell";

							if (primaryBox[0].getState())
							{
								indSingle = "Place";
							}

							String ind = indSingle + "s";

							String namePlural = "All  " + ind;

							g.drawString(namePlural,z(xPos-(int) (2.7799999713897705*namePlural.length()-6.0)),v(wposy));

							int labelX = 271;

							g.drawString(ind+"  To  Be  Included ?",z(wposx-labelX),v(wposy));

							wposy += yinc;

							multiArray1[0].setLocation(z(xPos-4+boxShift),v(wposy-2));

							wposy += yinc;

							g.drawString("Select  Either  'All  "+ind+"'  Or  Individual  "+ind,z(wposx-labelX),v(wposy));

							wposy += (yinc + yinc);

							int boxOffset = 0;
    						
							// Number boxes run from the highest number on the right leftwards, 30
							// pixels apart, with the digit labels centred below.
							for (int i = numberOfBells - 1; i >= 0; i--)
							{
								boxArray1[i].setLocation(z(xPos-boxOffset-4+boxShift),v(wposy));

								String li = Integer.toString(i+1);

								g.drawString(li,z(xPos-boxOffset-(int) (2.7799999713897705*li.length())+2),v(wposy+30));
        		
								boxOffset += 30;
							}

							g.drawString(indSingle,z(xPos-boxOffset-74),v(wposy+30));

							wposy += (yinc + yinc + yinc + yinc + yinc + yinc);

							String indFoll = "Bells  Followed";

							String indFollSingle = "Bell  Followed";

							// Under By Bell Followed the second row chooses places, and under the
							// other options it chooses bells followed.
							if (primaryBox[2].getState())
							{
								indFoll = "Places";

								indFollSingle = "Place";
							}

							namePlural = "All  "+indFoll;

							g.drawString(namePlural,z(xPos-(int) (2.7799999713897705*namePlural.length()-6.0)),v(wposy));

							g.drawString(indFoll+"  To  Be  Included ?",z(wposx-labelX),v(wposy));

							wposy += yinc;

							multiArray2[0].setLocation(z(xPos-4+boxShift),v(wposy-2));

							wposy += yinc;

							g.drawString("Select  Either  'All  "+indFoll+"'  Or  Individual  "+indFoll,z(wposx-labelX),v(wposy));

							wposy += (yinc + yinc);

							boxOffset = 0;
    						
							for (int i = numberOfBells - 1; i >= 0; i--)
							{
								boxArray2[i].setLocation(z(xPos-boxOffset-4+boxShift),v(wposy));

								String li = Integer.toString(i+1);

								g.drawString(li,z(xPos-boxOffset-(int) (2.7799999713897705*li.length())+2),v(wposy+30));
        		
								boxOffset += 30;
							}

							g.drawString(indFollSingle,z(xPos-boxOffset-74),v(wposy+30));
						}
					}
				}
    			
				// The reset clears every option checkbox and the details state and moves to stage
				// two; the option page is drawn on a later paint.
				if (details1)
				{
					numbers.setVisible(false);
					histograms.setVisible(false);

					for (int i = 0; i < 3; i++)
					{
						primaryBox[i].setState(false);
					}

					for (int i = 0; i < 2; i++)
					{
						typeBox[i].setState(false);

						typeBox[i].setVisible(false);
					}

					for (int i = 0; i < numberOfBells; i++)
					{
						boxArray1[i].setState(false);

						boxArray1[i].setVisible(false);
					}

					for (int i = 0; i < numberOfBells; i++)
					{
						boxArray2[i].setState(false);

						boxArray2[i].setVisible(false);
					}

					detArray1 = false;

					detArray2 = false;

					for (int i = 0; i < 1; i++)
					{
						multiArray1[i].setState(false);

						multiArray1[i].setVisible(false);
					}

					for (int i = 0; i < 1; i++)
					{
						multiArray2[i].setState(false);

						multiArray2[i].setVisible(false);
					}
				
					ok.setVisible(false);

					back.setVisible(false);
               
					detSelected = false;

					primDet = 0;

					primBox = 0;

					details1 = false;

					details2 = true;

					details3 = false;

					return;
				}
			}
		}
    
/**
 * AdjustmentListener event handler.
 * If the user starts to change the scrollbar value, the ringing is stopped,
 * if it is running.
 * @see sound#stopRinging
 */
		public void adjustmentValueChanged(AdjustmentEvent e)
		{
			// Any scrollbar movement stops the ringing before the new position is given to Sound,
			// which paint reads back.
			sound.stopRinging();

			int value = vertScrollBar.getValue();
        
			sound.updateScrollPosition(value);

			repaint();
		}  

/**
 * ComponentListener method. 
 * Called when the window is resized by the user. The new window dimensions are
 * passed to the windowResize method, which recalculates the multipliers and
 * updates the elements in the window in proportion.
 */
		public void componentResized(ComponentEvent e)
		{
			Dimension newDimension = new Dimension(0,0);

			// Sound exists only when there are rows, so it is stopped only then.
			if (!noRows)
			{
				sound.stopRinging();
			}

			switched1 = true;
    	
			newDimension = getSize();                   

			// The window's actual size is passed, so a size windowResize clamps is sent back to
			// the window through setSize.
			windowResize(newDimension.width,newDimension.height);
			
			repaint();
		}

/**
 * ComponentListener method - not required, but must be implemented.
 */
		public void componentMoved(ComponentEvent e)
		{
		}

		public void componentShown(ComponentEvent e)
		{
		}

		public void componentHidden(ComponentEvent e)
		{
		}

/**
 * ActionListener method. 
 * Handles the buttons on the panel and then redraws the display.
 */
		public void actionPerformed(ActionEvent e)
		{      
			Button actionButton = (Button)e.getSource();

			// Every press clears all status messages, including the one Sound holds for the ring
			// button.
			exportButtonMsg = "";

			saveSelectionMsg = "";

			textButtonMsg = "";

			sound.setRingButtonMsg("");

			errorMsg = "";

			if (actionButton == export)	
			{
				sound.stopRinging();

				// Copies the file byte by byte to drive a: under its last fileIdLength characters.
				// A batch file is then written there, named "View" plus that name without its
				// first four characters and its extension, with "bat" added. Example:
				// "ABCD1234.MSG" gives "View1234.bat", which runs a fixed launcher on the copy and
				// then exits.
				try (InputStream in = new FileInputStream(pathName);							// try to copy file to a: drive
					OutputStream out = new FileOutputStream("a:\\"+pathName.substring(pathName.length()-section.fileIdLength))) {
            
					int inByte = in.read();
		
					while (inByte != (-1))
					{
						out.write(inByte);

						inByte = in.read();
					}
						
					out.flush();

					out.close();

					in.close();

					String viewName = "a:\\View"+

						pathName.substring(pathName.length()-section.fileIdLength+4,pathName.length()-3)

						+"bat";

					FileWriter viewFile = new FileWriter(viewName);

					String viewCommand = "c:\\Strikeometer\\prog\\RunJava.bat a:\\"+pathName.substring(pathName.length()-section.fileIdLength)+"\r\n";

					viewCommand += "exit\r\n";
				
					char c1[] = new char[viewCommand.length()];

					viewCommand.getChars(0,viewCommand.length(),c1,0);
		
					viewFile.write(c1);

					viewFile.flush();

					viewFile.close();

					exportButtonMsg = "           Export Complete";
				}
				catch (IOException excep1)
				{
					errorMsg = excep1.getMessage();

					// The exception text is matched for a not-ready device to choose the message,
					// then cleared so only the export message is drawn.
					if (errorMsg.indexOf("The device is not ready")!= -1)
					{
						exportButtonMsg = "Error - Load Floppy and Retry";
					}
					else
					{
						exportButtonMsg = "    Error Copying To Floppy";
					}

					errorMsg = "";
				}
			}
			
			else
			{
				if (actionButton == text)	
				{
					sound.stopRinging();

					// The text file takes the same path with the last three characters replaced by
					// "txt". Each whole row becomes one line: lead error and speed error, then for
					// each blow from 1 to blows its bell, the blow time plus the row's piece time,
					// and its error, all truncated to integers.
					try {						// write the rows to a text file
						
						int pathLength = pathName.length();

						String viewName = pathName.substring(0,pathLength-3);

						viewName = viewName+"txt";

						OutputStream out = new FileOutputStream(viewName);

						int numberOfRows = section.numberOfRows;

						for (int rowC = 0; rowC < numberOfRows; rowC++)		// do each row in turn
						{
							Row row = section.rows[rowC];

							if (row.wholeRow)
							{
								out.write(Integer.toString((int) row.leadError).getBytes());

								out.write(' ');
								
								out.write(Integer.toString((int) row.speedError).getBytes());

								out.write(' ');

								for (int bellC = 1; bellC <= row.blows; bellC++)
								{
									out.write(' ');

									out.write(Integer.toString(row.bell[bellC]).getBytes());
							
									out.write(' ');

									out.write(Integer.toString(row.blowTime[bellC]+row.pieceTime).getBytes());
							
									out.write(' ');

									out.write(Integer.toString((int) row.blowError[bellC]).getBytes());
								}

								out.write('\n');
							}
						}
						
						out.flush();

						out.close();

						textButtonMsg = "           Export Complete";
					}
					catch (IOException excep1)
					{
						errorMsg = excep1.getMessage();

						if (errorMsg.indexOf("The device is not ready")!= -1)
						{
							textButtonMsg = "Error - Load Floppy and Retry";
						}
						else
						{
							textButtonMsg = "    Error Creating Text File";
						}

						errorMsg = "";
					}
				}
			
				else
				{
					// Ringing starts from the row under the arrow, after any ringing already
					// running is stopped.
					if (actionButton == ring)			
					{
						sound.stopRinging();				// If this display was created whilst ringing

						sound.setStopButton(true);

						sound.startRinging(arrowRow);
					}

					else
					{
						if (actionButton == stopRinging)
						{
							sound.stopRinging();

							sound.setStopButton(false);
						}
						else
						{
							if (actionButton == hideScores)
							{
								hideScoresSet = true;
							}
        
							else
							{
								if (actionButton == displayScores)
								{
									hideScoresSet = false;
								}

								else
								{
									if (actionButton == methodDisplay)
									{
										methodDisplaySet = true;

										saveSelection.setLocation(z(287),v(65));
									}

									else
									{
										if (actionButton == strikingDisplay)
										{
											methodDisplaySet = false;

											saveSelection.setLocation(z(287),v(65));
										}
			
										else
										{
											// Entering the results view opens on the summary page
											// at the main font size; the row display returns to
											// the zoom font.
											if (actionButton == resultsDisplay)
											{
												sound.stopRinging();

												switched1 = true;

												saveSelection.setLocation(z(551),v(65));

												resultsDisplaySet = true;

												summaryDisplaySet = true;

												accuracyDisplaySet = false;

												leadsDisplaySet = false;

												consistencyDisplaySet = false;
												detailsDisplaySet = false;

												setFont(new Font("Dialog",Font.PLAIN,fontSize));
											}
        				
											else
											{
												if (actionButton == rowDisplay)
												{
													switched1 = true;

													saveSelection.setLocation(z(287),v(65));

													resultsDisplaySet = false;

													accuracyDisplaySet = false;

													leadsDisplaySet = false;

													consistencyDisplaySet = false;
													detailsDisplaySet = false;

													setFont(new Font("Dialog",Font.PLAIN,strikingFontSize));
												}
           
												else
												{
													if (actionButton == summary)
													{
														summaryDisplaySet = true;

														accuracyDisplaySet = false;

														leadsDisplaySet = false;

														consistencyDisplaySet = false;

														detailsDisplaySet = false;
													}

													else
													{
														if (actionButton == leads)
														{
															summaryDisplaySet = false;

															accuracyDisplaySet = false;

															leadsDisplaySet = true;

															consistencyDisplaySet = false;

															detailsDisplaySet = false;
														}

														else
														{
															if (actionButton == accuracy)
															{
																summaryDisplaySet = false;

																accuracyDisplaySet = true;

																leadsDisplaySet = false;

																consistencyDisplaySet = false;

																detailsDisplaySet = false;
															}
														}
													}
												}
											}
										}             
									}                  
								}                   
							}                        
						}                            
					}

					// The details, stroke, format and bell-toggle buttons are checked in separate
					// chains, because the chain above does not cover them.
					if (actionButton == details)
					{
						summaryDisplaySet = false;

						accuracyDisplaySet = false;

						leadsDisplaySet = false;

						consistencyDisplaySet = false;

						detailsDisplaySet = true;
					}
					else if (actionButton == ok)
					{
						details3 = true;
					}
					else if (actionButton == back)
					{
						details3 = false;
					}

					if (actionButton == numbers)
					{
						numbersDisplaySet = true;
					}
					else if (actionButton == histograms)
					{
						numbersDisplaySet = false;
					}
					else if (actionButton == handstrokeB)
					{
						handstrokeDisplaySet = true;
					}
					else if (actionButton == backstrokeB)
					{
						handstrokeDisplaySet = false;
					}
					else if (actionButton == bellFollowed)
					{
						bellFollowedDisplaySet = true;
					}
					else if (actionButton == singleBell)
					{
						bellFollowedDisplaySet = false;
					}
					else if (actionButton == allBells)
					{
						allBellsDisplaySet = true;
					}
					else if (actionButton == selectedBells)
					{
						allBellsDisplaySet = false;
					}

					// Returning to the score-only view restores the lock if the program was
					// started locked, and enlarges the font sixteen times.
					if (actionButton == scoreOnly)
					{
						if (wasLocked)
						{
							locked = true;

							this.setTitle("File - " + touchName +"                   Analysis Features Locked");
						}
						else
						{
							locked = false;

							this.setTitle("File - " + touchName + "           Press Button For Further Analysis");
						}

						fontSize = 16*fontSize;

						setFont(new Font("Dialog",Font.PLAIN,fontSize));

						scoreOnlyDisplaySet = true;
					}
					else if (actionButton == analysis)
					{
						// Only an unlocked view leaves score-only. Example: fontSize 192 becomes
						// 12 again. While locked, the press only repaints.
						if (!locked)
						{
							this.setTitle("File - " + touchName +"            Strikeometer Viewer");

							fontSize /= 16;

							if (resultsDisplaySet)
							{
								setFont(new Font("Dialog",Font.PLAIN,fontSize));
							}
							else
							{
								setFont(new Font("Dialog",Font.PLAIN,strikingFontSize));
							}

							validate();

							scoreOnlyDisplaySet = false;

							switched1 = true;
						}
					}
					else if (actionButton == saveSelection)
					{
						saveDisplaySettings();
					}
					else if (actionButton == consistency)
					{
						summaryDisplaySet = false;

						accuracyDisplaySet = false;

						leadsDisplaySet = false;

						consistencyDisplaySet = true;

						detailsDisplaySet = false;
					}
					else if (actionButton == speed)
					{
						speedDisplaySet = true;
					}
					else if (actionButton == scoreVariation)
					{
						speedDisplaySet = false;
					}
					else if (actionButton == zoomOut)
					{
						strikingFontSize--;

						windowResize(windowWidth,windowHeight);
					}
					else if (actionButton == zoomIn)
					{
						strikingFontSize++;

						windowResize(windowWidth,windowHeight);
					}
				}
			}

			// Focus goes back to the frame so keyTyped keeps receiving the digits typed to unlock.
			requestFocus();

			repaint();
		}

	public void itemStateChanged(ItemEvent e)
	{
		// Checkbox changes are handled in paint, which reconciles the details option boxes.
		repaint();
	}

	public void windowClosing(WindowEvent event)
	{
		// Stops the ringing, runs the helper at a fixed path and waits for it, ignoring failures,
		// then ends the process.
		if (!noRows)
		{
			sound.stopRinging();
		}

		strikef = "c:\\Strikeometer\\Prog\\Strikef.exe";
 
		r = Runtime.getRuntime();
    		
		try
		{
			p = r.exec(strikef);
  	       		
			p.waitFor();
		}
		catch (InterruptedException | IOException e2)
		{	}

		closing = true;

		this.setVisible(false);
		
		System.exit(0);
	}

	public void windowClosed(WindowEvent event)
	{
	}

	public void windowActivated(WindowEvent event)
	{
	}

	public void windowDeactivated(WindowEvent event)
	{
	}

	public void windowIconified(WindowEvent event)
	{
	}

	public void windowDeiconified(WindowEvent event)
	{
	}

	public void windowOpened(WindowEvent event)
	{
	}

	public void mouseClicked(MouseEvent e)
	{
	}

	public void mouseEntered(MouseEvent e)
	{
	}

	public void mouseExited(MouseEvent e)
	{
	}

	public void mousePressed(MouseEvent event)
	{
		if (noRows)
		{
			return;
		}

		// Clicks act only in the row display. They are converted back to unscaled row coordinates
		// by undoing vLocationMultiplier and vv().
		if (!scoreOnlyDisplaySet & !resultsDisplaySet)
		{
			int x = (int) (event.getX() / vLocationMultiplier + 0.5);

			int y = (int) ((event.getY() - strikingHeader) / vLocationMultiplier + DISPLAYHEADER + 0.5);

			int column = 0;

			int xx = x - columnOffset;

			// Whole column steps are removed to find the column and the x inside it. Example: x
			// 800 with offset 50 and step 611 gives column 1 at x 139.
			while (xx - columnWidth > 0)
			{
				xx -= columnWidth;
			
				column+=1;
			}

			int pos = firstColumnMidPoint - columnOffset;

			int position = column*maxRowsDisplayed;

			int clickPos;

			if (methodDisplaySet)
			{
				// Row slot is the y below the header divided by the row spacing, plus the slots of
				// earlier columns. Example: y 178 in column 1 with 19 rows gives 3 + 19 = 22;
				// rowNo then takes away the leading blank slots. Clicks above the header are
				// refused, since integer division would send them to slot 0.
				clickPos = ((y-METHODOFFSET)/SPACINGMETHOD)+position;

				if (y > METHODOFFSET & clickPos >= firstDisplayPosition & clickPos <= lastDisplayPosition)
				{
					int rowNo = clickPos + firstRow - firstDisplayPosition;

					int nextRow = rowNo + 1;

					Row row = section.rows[rowNo];

					// In the method layout a row responds only if it, or the row after it, is a
					// change.
					boolean displayed = row.change;

					if (!displayed && nextRow < section.numberOfRows)
					{
						displayed = section.rows[nextRow].change;
					}

					if (displayed)
					{				//	pos gives firstColumnMidPoint, xx gives x position within the column
						int bellPos = row.getBellNumber(xx,pos,SPACINGMETHOD,methodDisplaySet);

						if (bellPos > 0)
						{
							// Bell 1 toggles the hunt bell line; any other bell replaces the
							// highlighted working bell, or clears it when it is clicked again.
							if (bellPos == 1)			//	toggle the hunt bell line
							{					   
								if (huntBell == 1)
								{
									huntBell = 0;
								}
								else
								{
									huntBell = 1;
								}
							}
							else
							{		       		//	toggle or replace the selected working bell
								if (bellPos == methodBell)
								{
									methodBell = 0;
								}
								else
								{
									methodBell = bellPos;
								}	
							}							

							repaint();
						}
					}
				}
			}
			
			else			//	striking display
			{
				int offset = STRIKINGOFFSET;

				clickPos = ((y-offset)/SPACINGSTRIKING)+position;

				if (y > offset & clickPos >= firstDisplayPosition & clickPos <= lastDisplayPosition)
				{
					int rowNo = clickPos + firstRow - firstDisplayPosition;

					Row row = section.rows[rowNo];

					int bellPos = row.getBellNumber(xx,pos,SPACINGSTRIKING,methodDisplaySet);

					if (bellPos > 0)
					{
						// With no bell selected, the clicked bell becomes the selection. Clicking
						// a different bell clears it, and clicking the same bell leaves it
						// selected.
						if (displayBell == -1)			//	select the clicked bell, or clear the
						{								//	selection if a different bell is clicked
							displayBell = bellPos;
						}
						else
						{
							if (displayBell != bellPos)
							{
								displayBell = -1;
							}
						}	
					}

					repaint();
				}
			}
			
			return;
		}
	}

	public void mouseReleased(MouseEvent e)
	{
	}

	public void keyPressed(KeyEvent event)
	{
	}

	public void keyReleased(KeyEvent event)
	{
	}

	public void keyTyped(KeyEvent event)
	{
		if (noRows)
		{
			return;
		}

		// Digits count only in the locked score-only view. Each digit is shifted into the register
		// as four bits and the register is kept at 16 bits, so the last four digits are compared.
		// Example: typing 4, 1, 2, 5 gives 0x4125.
		if (scoreOnlyDisplaySet & locked)
		{
			char unlockChar = event.getKeyChar();

			if ((unlockChar >= '0') & (unlockChar <= '9'))
			{
				pinAttempt = pinAttempt << 4;
				
				pinAttempt = pinAttempt | (unlockChar & 0x000F);
				
				pinAttempt &= 0x0000FFFF;
				
				if (pinAttempt == pin)
				{
					this.setTitle("File - " + touchName + "           Press Button For Further Analysis");
					
					locked = false;

					requestFocus();
				
					repaint();
				}
			}
		}
	}

public void setDisplayDefaults()
{
					// default display settings

	switched1 = true;

	// The defaults open the results view on its summary page, with scores hidden in the row
	// display and histograms rather than numbers.
	hideScoresSet = true;
	methodDisplaySet = false;

	accuracyDisplaySet = false;
	leadsDisplaySet = false;
	consistencyDisplaySet = false;
               	 		
	speedDisplaySet = true;
	summaryDisplaySet = false;

	numbersDisplaySet = false;
               	 		
	handstrokeDisplaySet = true;

	bellFollowedDisplaySet = false;

	allBellsDisplaySet = false;

	resultsDisplaySet = true;
	summaryDisplaySet = true;

	detailsDisplaySet = false;
 
	details1 = true;
	details2 = false;
	details3 = false;
	detSelected = false;
	detHand = true;
	detBack = true;
	detArray1 = false;
	detArray2 = false;
	primDet = 0;
	primBox = 0;

	for (int i = 0; i < MAXIMUMBELLS; i++)
	{
		bellLine[i] = false;
	}
    
	huntBell = 1;
	methodBell = 3;
	otherBell = -1;
	displayBell = -1;		// no selection

	// The score-only view opens at full screen size, and all other views at the standard size.
	if (scoreOnlyDisplaySet)
	{
		windowWidth = maxScreenWidth;
		windowHeight = maxScreenHeight;
	}
	else
	{
		windowWidth = STANDARDWIDTH;
		windowHeight = STANDARDHEIGHT;
	}
}              	 							
	
public boolean restoreDisplaySettings()
{
	// Fields are read back in exactly the order saveDisplaySettings writes them, because the
	// stream holds only values with no names or markers. Any read failure, including a missing
	// file, returns false and the caller applies the defaults.
	try (FileInputStream inFile = new FileInputStream("c:\\Strikeometer\\Info\\PCdata.dat"))
	{
		ObjectInputStream settings = new ObjectInputStream(inFile);

		// Every array is read at its full fixed length, whatever the section's bell count.
		for (int i = 0; i < 3; i++)
		{
			primaryBox[i].setState(settings.readBoolean());
		}

		for (int i = 0; i < 2; i++)
		{
			typeBox[i].setState(settings.readBoolean());
		}
    	
		for (int i = 0; i < MAXIMUMBELLS; i++)
		{
			boxArray1[i].setState(settings.readBoolean());
		}
    		
		for (int i = 0; i < MAXIMUMBELLS; i++)
		{
			boxArray2[i].setState(settings.readBoolean());
		}

		for (int i = 0; i < 1; i++)
		{
			multiArray1[i].setState(settings.readBoolean());
		}

		for (int i = 0; i < 1; i++)
		{
			multiArray2[i].setState(settings.readBoolean());
		}
			
		windowWidth = settings.readInt();
		windowHeight = settings.readInt();
		strikingFontSize = settings.readInt();
		hideScoresSet = settings.readBoolean();
		methodDisplaySet = settings.readBoolean();
		resultsDisplaySet = settings.readBoolean();
		accuracyDisplaySet = settings.readBoolean();
		leadsDisplaySet = settings.readBoolean();
		consistencyDisplaySet = settings.readBoolean();
               	 		
		speedDisplaySet = settings.readBoolean();
		summaryDisplaySet = settings.readBoolean();

		numbersDisplaySet = settings.readBoolean();
               	 		
		handstrokeDisplaySet = settings.readBoolean();

		bellFollowedDisplaySet = settings.readBoolean();

		allBellsDisplaySet = settings.readBoolean();

		detailsDisplaySet = settings.readBoolean();

		details1 = settings.readBoolean();
		details2 = settings.readBoolean();
		details3 = settings.readBoolean();
		detSelected = settings.readBoolean();
		detHand = settings.readBoolean();
		detBack = settings.readBoolean();
		detArray1 = settings.readBoolean();
		detArray2 = settings.readBoolean();

		primDet = settings.readInt();
		primBox = settings.readInt();

		for (int i = 0; i < MAXIMUMBELLS; i++)
		{
			bellLine[i] = settings.readBoolean();
		}
    	
		huntBell = settings.readInt();
		otherBell = settings.readInt();
		methodBell = settings.readInt();
		displayBell = settings.readInt();
    		
		settings.close();

		return(true);
	}
	catch (IOException excep1)
	{
		return(false);
	}
}

public void saveDisplaySettings()
{
	// Writes every checkbox state and view flag in the fixed order restoreDisplaySettings expects,
	// and reports success or failure in saveSelectionMsg for paint to draw.
	try (FileOutputStream outFile = new FileOutputStream("c:\\Strikeometer\\Info\\PCdata.dat"))
	{
		ObjectOutputStream settings = new ObjectOutputStream(outFile);

		for (int i = 0; i < 3; i++)
		{
			settings.writeBoolean(primaryBox[i].getState());
		}

		for (int i = 0; i < 2; i++)
		{
			settings.writeBoolean(typeBox[i].getState());
		}
    	
		for (int i = 0; i < MAXIMUMBELLS; i++)
		{
			settings.writeBoolean(boxArray1[i].getState());
		}
    		
		for (int i = 0; i < MAXIMUMBELLS; i++)
		{
			settings.writeBoolean(boxArray2[i].getState());
		}
			
		for (int i = 0; i < 1; i++)
		{
			settings.writeBoolean(multiArray1[i].getState());
		}

		for (int i = 0; i < 1; i++)
		{
			settings.writeBoolean(multiArray2[i].getState());
		}
			
		settings.writeInt(windowWidth);
		settings.writeInt(windowHeight);
		settings.writeInt(strikingFontSize);
		settings.writeBoolean(hideScoresSet);
		settings.writeBoolean(methodDisplaySet);
		settings.writeBoolean(resultsDisplaySet);
		settings.writeBoolean(accuracyDisplaySet);
		settings.writeBoolean(leadsDisplaySet);
		settings.writeBoolean(consistencyDisplaySet);
               	 		
		settings.writeBoolean(speedDisplaySet);
		settings.writeBoolean(summaryDisplaySet);

		settings.writeBoolean(numbersDisplaySet);
               	 		
		settings.writeBoolean(handstrokeDisplaySet);

		settings.writeBoolean(bellFollowedDisplaySet);

		settings.writeBoolean(allBellsDisplaySet);

		settings.writeBoolean(detailsDisplaySet);

		settings.writeBoolean(details1);
		settings.writeBoolean(details2);
		settings.writeBoolean(details3);
		settings.writeBoolean(detSelected);
		settings.writeBoolean(detHand);
		settings.writeBoolean(detBack);
		settings.writeBoolean(detArray1);
		settings.writeBoolean(detArray2);

		settings.writeInt(primDet);
		settings.writeInt(primBox);

		for (int i = 0; i < MAXIMUMBELLS; i++)
		{
			settings.writeBoolean(bellLine[i]);
		}
    	
		settings.writeInt(huntBell);
		settings.writeInt(otherBell);	
		settings.writeInt(methodBell);
		settings.writeInt(displayBell);

		settings.flush();
		settings.close();
      		  
		saveSelectionMsg = " Display Settings Saved";
	}				
	catch (IOException|java.lang.SecurityException e1)
	{
		saveSelectionMsg = "Save File Not Accessible";
	}
}

	public static void log(String message)
	{
		try
		{
			FileWriter fw;

			// Appends one line to a fixed log file, and any write failure is ignored; main uses it
			// before any window exists.
			fw = new FileWriter("c:\\Strikeometer\\Dat\\Strikeg.blg",true);

			fw.write(message+'\n');

			fw.flush();

			fw.close();
		}
		catch (IOException e)
		{
		}

		return;
	}
}
