/*
 * Draws a bar chart of column totals, optionally stacked into divisions, onto an AWT Graphics
 * scaled by a location multiplier. FormHistogram must run first: from column[c][0] over
 * numberOfColumns entries it sets the axis range (base, top, increment) and fills the colour
 * table, and Display reads both. Display draws the axes with five tick steps of 50 pixels, then
 * each column as filled rectangles outlined in black. z and v turn chart coordinates into scaled
 * screen coordinates.
 */
import java.awt.Color;
import java.awt.Graphics;

// bar chart of column totals, optionally split into coloured divisions

class Histogram {

	static  int MAXCOLUMNS = 16,   MIDX = 390,  INCREMENTY = 50,  INCREMENTS = 5,
	                MARKERLENGTH = 4,   MAXDIVISIONS = 5,   MAXCOLOURS = 4,  HALFCOLUMNWIDTH = 8,
	                COLUMNWIDTH = 2 * HALFCOLUMNWIDTH, DOUBLECOLUMNWIDTH = 2 * COLUMNWIDTH,
	                TITLEHEIGHT = 30;
	static double INCREMENTSF = INCREMENTS;
	
	int startX, endX, numberOfColumns, divisions, increment, base, upper;
	double top, locationMultiplier;
	/**
	 * Row c holds the total in column[c][0] and the division values in column[c][1] to
	 * column[c][divisions].
	 */
	double column[][]  = new double[MAXCOLUMNS] [MAXDIVISIONS];
	Color magenta= new Color (255, 0, 255), green = new Color (0, 255, 0), peacock = new Color (0, 255, 255), red = new Color (255, 0, 0);
	Color colours[] = new Color [MAXCOLOURS];
	
	public void Display (Graphics g, boolean doubleColumns, int decisionLevel, boolean labelColumns, boolean labelAxes, int base, double multiplier) {
		locationMultiplier = multiplier;
		// The base parameter is the pixel y of the baseline, while this.base is the lowest value
		// on the axis; axisTop sits INCREMENTS * INCREMENTY = 250 pixels above the baseline.
		int c = numberOfColumns, x, y = base, axisTop= base - 250, xx, excess, d;
		String s = "";
		double heightMultiplier, columnHeight;
		int colouroffset;
		int xterm, gap;
		heightMultiplier = y - axisTop;
		// Shifts the colour indices by decisionLevel only when the shifted range still fits in the
		// four colours.
		if (decisionLevel + divisions <= MAXCOLOURS) colouroffset = decisionLevel; else colouroffset = 0;
		
		if (doubleColumns) {
			startX = MIDX - COLUMNWIDTH * c;
			endX = startX + DOUBLECOLUMNWIDTH * c;
		} else {
			// Single-width columns are 16 pixels wide with a 16-pixel gap before each and one
			// after the last, so with 3 columns startX = 334 and endX = 446, centred on MIDX.
			startX = MIDX - COLUMNWIDTH * c  - HALFCOLUMNWIDTH;
			endX = startX + DOUBLECOLUMNWIDTH * c  + COLUMNWIDTH;
		};
		Color black = new Color (0, 0, 0);
		g.setColor (black);
		//draw axes
		g.drawLine (z (startX), v (base), z (endX), v (base));
		g.drawLine (z (startX), v (base), z (startX), v (axisTop));
		g.drawLine (z (endX), v (base), z (endX), v (axisTop));
		xx = startX - MARKERLENGTH;
		y = base;
		for (c  = 0; c<=INCREMENTS; c++) {
			g.drawLine (z (xx), v (y), z (startX), v (y));
			if (labelAxes) {
				s = Integer.toString (this.base + c * increment);
				excess = (s.length () + 2) * 7;
				g.drawString (s, z (startX - excess), v (y + 3));
			};
			y -= INCREMENTY;
		};
		x = startX;
		if (!doubleColumns) {
			xterm = COLUMNWIDTH;
			gap = COLUMNWIDTH;
		} else {
			xterm = DOUBLECOLUMNWIDTH;
			gap = 0;
		};
		for (c = 0; c<numberOfColumns; c++) {
			//draw column, leaving a gap before it when columns are single width
			x += gap;
			y = base;
			int arealength, height;
			// Pixel height is (value - this.base) * 250 / (top - this.base); with top 20 and base
			// 0, a total of 10 gives 125 pixels.
			columnHeight = (column[c][0] - this.base) * heightMultiplier;
			if (divisions != 0) {
				//stack the divisions downwards from the top of the column
				arealength = (int) (columnHeight / (top - this.base) + 0.5);
				for (d = divisions; d>0; d--) {
					if (d != 1) {
						// Every division above the first takes its share of the column's pixel
						// height, and division 1 takes whatever is left, so rounding never makes
						// the stack differ from the outline.
						height = (int) (columnHeight * column[c][d] / (column[c][0] * (top - this.base)) + 0.5);
					} else height = arealength;
					g.setColor (colours[d + colouroffset - 1]);
					// Heights go through z, not v, because they are lengths rather than positions.
					g.fillRect (z (x), v (y - arealength), z (xterm), z (height));
					arealength -= height;
				};
			} else {
				arealength = (int) (columnHeight / (top - this.base) + 0.5);
				g.setColor (colours[colouroffset]);
				g.fillRect (z (x), v (y - arealength), z (xterm), z (arealength));
			};
			arealength = (int) (columnHeight / (top - this.base) + 0.5);
			g.setColor (black);
			g.drawRect (z (x), v (y - arealength), z (xterm), z (arealength));
			if (labelColumns) {
				s = Integer.toString (c + 1);
				xx = x + xterm / 2 - s.length () * 4 + 1;
				g.drawString (s, z (xx), v (base + 20));
			};
			x += xterm;
		};

	};

	public void FormHistogram (int divisions, boolean dynamicaxes, boolean getchoice) {
		int base, upper, d;
		double high, low;
		double power, increment;
		this.divisions = divisions;
		colours [0] = red; colours [1] = green; colours [2] = magenta; colours [3] = peacock;
		high = column[0][0];
		low = high;
		for (d = 1; d<numberOfColumns; d++) {
			if (high<column[d][0]) high = column[d][0];
			if (low>column[d][0]) low = column[d][0];
		};
		//round the largest value up to 5, 10 or 20 times a power of ten
		power = 1.0;
		increment = high;
		// For example, high = 347 reduces to 3.47 with power 100 and rounds up to 5, so top = 500
		// and each of the five steps is 100.
		while (increment>20.0) {
			increment = increment / 10.0;
			power *= 10.0;
		};
		if (increment<=5.0) increment = 5.0; else  if (increment<=10.0) increment = 10.0; else  increment = 20.0;
		top = power * increment;
		this.base = 0;
		this.increment = (int) (top / INCREMENTSF + 0.5);
		// Applies only when the spread of totals is under a tenth of the lowest total.
		if (dynamicaxes && (high-low<low / 10.0)) {
			//values lie close together: narrow the axis range around them
			this.increment = Math.max((int) (top / (10.0 * INCREMENTSF) + 0.5),1);
			this.base = (int) (top * 0.9f + 0.5);
			upper = this.base + INCREMENTS * this.increment;
			this.upper = upper;
			base = this.base;
			// For example, values 330 to 347 with top 500 give a step of 10; the window slides
			// down to 290..340, goes up two steps to 310..360, and base 310 is not above 330, so
			// the axis runs from 310 to 360.
			while (upper >= high) {
				upper -= this.increment;
				base -= this.increment;
			};
			base += 2 * this.increment;
			upper += 2 * this.increment;
			while (base>low) {
				base -= this.increment;
				upper -= this.increment;
			};
			if (getchoice) {
				// With getchoice the axis top is capped at 100, and base is recomputed below so
				// the range still spans five steps.
				if (upper>100) upper = 100;
			};
			this.upper = upper; top = upper;
			this.base = upper - INCREMENTS * this.increment;
		};
	};

	public int z (int x) {
		return (int) (x * locationMultiplier + 0.5);
	};
	public int v (int y) {
		// Scales only the distance below the title band, so y = TITLEHEIGHT maps to itself.
		return (int) ((y - TITLEHEIGHT) * locationMultiplier  + TITLEHEIGHT + 0.5);
	};

};
