/*
 * Holds the timing, order and scores of one row of blows and draws it on an AWT Graphics, either
 * as a timeline or as a grid of symbols. In timeline mode each blow is a cross placed at its
 * blowTime in milliseconds, scaled to 180 pixels per second, with blue ticks marking even spacing.
 * In method mode each bell's symbol sits in a fixed-width cell, with lines joining it to its place
 * in previousRow. getBellNumber reverses either layout to find the bell at an x position, and zz
 * and vv apply the display scaling.
 */
import java.awt.Color;
import java.awt.Graphics;

class Row {
  static int DISPLAYHEADER = 98,  LHMARGIN = 15,  PIXELSPERSEC = 180;
 
  int pieceTime;
  byte  blows;
  double  offset, interval;
  /**
   * Sized 17 so that indices up to 16 are valid, matching the 16 symbols; the method display and
   * the lookup use indices 1 to blows.
   */
  byte bell[]  = new byte[17];
  byte blowType[]  = new byte[17];
  short blowTime[]  = new short[17];
  double blowError[]  = new double[17];
  byte largeError[]  = new byte[17];
  double  rowError, rowScore, adjustedRowScore, expectedLead, leadError,
                  speedError, accuracyError,  doubleRowTime;
  boolean  wholeRow,  handstroke,  change,  methodError;
  int  changeNumber,  wholeRowNumber,  rowNumber;
  
  static int  TITLEHEIGHT = 30;
  

  public void Display (int centre, int labelpos, int scorepos, int y, Graphics g, boolean mainlyChanges, boolean noscore, boolean methodDisplay, int unit, Row previousRow,  int emphbell, 
	  int focusbell, boolean last, boolean bellFollowed, boolean [] bellLine, Color[] colors, double xmultiplier, double header)  {
    int type, x;
	double xp, xxp, xxx;
    // Bell n is shown as the nth character, so bell 10 prints as 0 and bells 11 to 16 print as E,
    // T, A, B, C, D.
    String symbols = "1234567890ETABCD",  acc;
    int plusminus, place;
    double pixelspersec = PIXELSPERSEC;

    Color magenta, darkgreen, blue, red, lilac;

	magenta = new Color (255, 0, 255);
	darkgreen = new Color (0, 255, 0);
	blue = new Color (0, 0, 255);
	red = new Color (255, 0, 0);
	lilac = new Color (0, 127, 127);
	Color black = new Color (0, 0, 0); 
    g.setColor (black);
    // Unless mainlyChanges is set, only whole rows are numbered; otherwise change rows get their
    // change number and the other whole rows are numbered in red.
    if (!mainlyChanges)  {
      if (wholeRow)
        g.drawString (Integer.toString (wholeRowNumber),  zz (labelpos, xmultiplier),  vv (y, xmultiplier, header));
      }
    else  if (change)  g.drawString (Integer.toString (changeNumber),  zz (labelpos, xmultiplier),  vv (y, xmultiplier, header));
    else  if (wholeRow)   {
          g.setColor (red);
          g.drawString (Integer.toString (wholeRowNumber),  zz (labelpos, xmultiplier),  vv (y, xmultiplier, header));
          g.setColor (black);
        };
    if (!methodDisplay)  {
      double intervalInPixels = interval * pixelspersec / 1000.0;
      // Centres blows - 1 intervals on centre; with interval 200 ms and 6 blows the spacing is 36
      // pixels and leftMargin = centre - 90, and offset then shifts every blow left.
      double leftMargin = centre - intervalInPixels * (blows - 1)/2.0;
      double start = leftMargin - offset * pixelspersec /1000.0;
      for (int c = 0; c<=blows; c++) {
        type = blowType[c];
        xp = start + blowTime[c] * pixelspersec / 1000.0;
        // Blows flagged with bit 32 get only a coloured cross and no symbol: magenta on handstroke
        // rows, green otherwise.
        if ((type & 32) != 0) {
			if (handstroke) g.setColor (magenta); else g.setColor (darkgreen); 
				drawCross (zz ((int) xp, xmultiplier), vv (y, xmultiplier, header), zz (4, xmultiplier), g);
			} else {
			g.setColor (black);
              drawCross (zz ((int) xp, xmultiplier), vv (y, xmultiplier, header), zz (4, xmultiplier), g);
				if (largeError [c] == 1) g.setColor (red);
		// Bit 128 overrides the red large-error colour because it is set afterwards.
		if ((type & 128) != 0) g.setColor (blue);
              if (focusbell < 0 | focusbell == bell [c]) {
                g.drawString (symbols.substring (bell [c] - 1, bell [c]), zz ((int) xp -3, xmultiplier), vv (y-14, xmultiplier, header));
              } else  if (bellFollowed & c != 0) {
                if (c != blows) if (focusbell==bell [c+1]) {
                    g.setColor (lilac);
                    g.drawString (symbols.substring (bell [c] - 1, bell [c]), zz ((int) xp -3, xmultiplier), vv (y-14, xmultiplier, header));
                    };

                };
            };
          };
      double rightEnd = leftMargin + intervalInPixels * (blows - 1);
      xxx = start + expectedLead * pixelspersec / 1000.0;
      g.setColor (blue);
      g.drawLine (zz ((int) xxx, xmultiplier), vv (y, xmultiplier, header), zz ((int) xxx, xmultiplier), vv (y + 8, xmultiplier, header));

      xxp = leftMargin + intervalInPixels;
      g.setColor (blue);
      // Blue ticks sit at each even-spacing position from the second to the last, plus one at the
      // expected lead, joined by a baseline; none of them depend on the actual blow times.
      for (int tick  = 1; tick<blows; tick++) {
        g.drawLine (zz ((int) xxp, xmultiplier), vv (y, xmultiplier, header), zz ((int) xxp, xmultiplier), vv (y + 8, xmultiplier, header));
        xxp = xxp + intervalInPixels;
        };
      g.drawLine (zz ((int) xxx, xmultiplier), vv (y, xmultiplier, header), zz ((int) rightEnd, xmultiplier), vv (y, xmultiplier, header));
      g.setColor (black);
    } else {
      // type is reused here as the x of the current cell, starting half the row's width left of
      // centre and moving right by unit for each bell.
      type = centre - blows * unit / 2;
      int liney = y - 5;
      for (int c = 1; c<=blows; c++) {
        x = bell [c];
        // When a focus bell is set, only the focus and emphasised bells are traced; with focusbell
        // -1 every bell is traced.
        if (x != emphbell & x != focusbell & focusbell != -1) g.drawString (symbols.substring (x - 1, x), zz (type, xmultiplier), vv (y, xmultiplier, header)); else {
            if (!change || previousRow == null) g.drawString (symbols.substring (x - 1, x), zz (type, xmultiplier), vv (y, xmultiplier, header)); else {
                //find the place the bell rang at in the previous row
                place = 1;
                // place ends as the bell's 1-based position in previousRow, or -1 if the bell is
                // not there.
                while (previousRow.bell [place] != x) {
                  place++;
                  if (place>previousRow.blows) {
                    place = -1;
                    break;
                    };
                  };
                xp = c - place;
                xxx = type + 3;
                // Only moves of at most one place are drawn, as a two-pixel-wide line up to the
                // previous position, and the symbol is then drawn only on the last row. Larger
                // moves, or a missing bell (which gives xp = c + 1), fall back to drawing the
                // symbol.
                if (xp>-2 & xp<2) {
                    if (focusbell == -1) g.setColor (colors [x - 1]); else if (x == emphbell) g.setColor (red); else g.setColor (blue);
                    g.drawLine (zz ((int) xxx, xmultiplier), vv (liney, xmultiplier, header), zz ((int) xxx - (int) xp * unit, xmultiplier), vv (liney-unit, xmultiplier, header));
                    g.drawLine (zz ((int) xxx + 1, xmultiplier), vv (liney, xmultiplier, header), zz ((int) xxx + 1 - (int) xp * unit, xmultiplier), vv (liney-unit, xmultiplier, header));
                    g.setColor (black);
					if (last) g.drawString (symbols.substring (x - 1, x), zz (type, xmultiplier), vv (y, xmultiplier, header));
                  } else g.drawString (symbols.substring (x - 1, x), zz (type, xmultiplier), vv (y, xmultiplier, header));
              };
          };
        type = type + unit;
        };
      }
    if (methodError) {
      g.setColor (red);
      g.drawString ("@@", zz (labelpos + 40, xmultiplier), vv (y, xmultiplier, header));
      g.setColor (black);
      };
    if (!noscore) {
      if (wholeRow) {
		// Rounds half away from zero, since the int cast truncates toward zero, so -2.6 becomes
		// -3; place is half the text width at 7 pixels per character, plus 2 for a minus sign.
		if (speedError < 0.0) acc = Integer.toString ((int) (speedError -0.5)); else acc = Integer.toString ((int) (speedError +0.5) );
        place = acc.length () * 7/2;
		if (speedError < 0.0) place += 2;
        g.drawString (acc,  zz (scorepos-57 - place, xmultiplier), vv (y+12, xmultiplier, header));
		if (leadError < 0.0) xp = -0.5; else xp = 0.5;
        acc = Integer.toString ((int) (leadError + xp));
        plusminus = acc.length () * 7/2;
		if (leadError < 0.0) plusminus += 2;
        g.drawString (acc,  zz (scorepos - 113 - plusminus, xmultiplier), vv (y+12, xmultiplier, header));
        acc = Integer.toString ((int) (accuracyError + 0.5));
        g.drawString (acc,  zz (scorepos - 84 - acc.length () * 7/2, xmultiplier), vv (y, xmultiplier, header));
        };
      // A method error puts an asterisk before the rounded score, alongside the @@ marker drawn
      // next to the label.
      if (methodError) acc = "*" + Integer.toString ((int) (rowScore + 0.5)); else acc = Integer.toString ((int) (rowScore + 0.5));
		g.drawString (acc, zz (scorepos - 22 - acc.length () * 7/2, xmultiplier), vv (y, xmultiplier, header));
      };
  };



  public int getBellNumber (int x, int centre, int unit, boolean methodDisplay) {
    int y = 0;
    if (methodDisplay) {
      // Counts the cell borders, starting 8 pixels left of the first cell, that lie left of x; a
      // count of 0 or more than blows gives -1.
      int border = centre - blows * unit / 2 - 8 /*borders*/;
      for (y = 0; x>border & y <= blows; y++, border += unit) ;
      }
    else  {
      double origin;
      int leftmargin, leftlimit, rightlimit, next;
      double pixelspersec = PIXELSPERSEC;
      // Uses the same origin as the timeline in Display but without zz, so x must be in unscaled
      // coordinates.
      origin = centre - interval * pixelspersec / 1000.0  * (blows -1)/2.0 - offset * pixelspersec/1000.0;
      
      leftmargin = (int) (origin + blowTime [1] * pixelspersec/1000.0);
      leftlimit = leftmargin - 12/*borders*/;
      y = -1;
      for (int c = 1; c<=blows; c++) {
		next = leftmargin;
        if (c != blows) {
          next = (int) (origin + blowTime [c + 1] * pixelspersec / 1000.0);
		  // Each blow claims x from the previous limit up to the midpoint with the next blow; the
		  // first range starts 12 pixels before blow 1, and the last ends 12 pixels after its own
		  // blow.
		  rightlimit = leftmargin + (next - leftmargin) / 2;
		} else  rightlimit = leftmargin + 12/*borders*/;
		if (x>leftlimit && x <= rightlimit) {
          y = c;
		  break;
        };
		leftlimit = rightlimit;
		leftmargin = next;
	  };
	}
    // Turns the position found into the bell rung there, or -1 when no position was hit.
    if (y>0 & y <= blows) y = bell [y];  else y = -1;
    return y;


  };

  void drawCross (int xp, int y, int unit, Graphics g) {
	g.drawLine (xp - unit, y, xp + unit, y);
    g.drawLine (xp, y-unit-unit, xp, y);
	};

  public int zz (int x, double m) {
      return (int) (x * m + 0.5);
      };
  public int vv (int y, double m, double header) {
      // A y equal to DISPLAYHEADER maps to header, and offsets from it are scaled by m.
      return (int) ((y - DISPLAYHEADER) * m  + header + 0.5);
      };

};
