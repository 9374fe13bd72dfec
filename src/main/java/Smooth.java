import java.io.FileWriter;
import java.io.IOException;

class Smooth
{

// bells() - Calculates the blow interval and the offset of the row
// from the actual ringing, and the error of each blow.
// Blows is the number of blows in a row
// Result is the array of blow errors
// 
public void bells(Row row)
{
  int blowMax;
  int n,itemp;
  double m;
  double temp,aver,pitch,estimate;
  double x,y,z;
  double [] rowMat22;
  boolean[] largeFlag;
  int errFlag;
  double estErr,sumError;

  blowMax = row.blows;

  rowMat22 = new double[17];
  largeFlag = new boolean[17];

  // Calculate the average time lapse distance
  temp=0;
  for(n=1;n<=blowMax;n++)
    {
      temp +=row.blowTime[n];
    }
  aver = temp/blowMax;

  temp=0;
  for(n=1;n<=blowMax;n++)
    {
      x = row.blowTime[n]-aver;
      if(x<0) x = -x;
      temp +=x;
    }

  // Integer division gives n*n/4 rounded down, which equals the sum of |k-(n+1)/2| over the
  // positions, so evenly spaced times return their spacing exactly: 5 blows 100 apart give
  // 200+100+0+100+200=600, and 600/(25/4=6)=100. A single blow gets interval 0.
  if(blowMax >1)
    pitch = temp/(blowMax*blowMax/4);
  else
    pitch=0;

  row.interval = pitch;

// Calculate predicted blow times
  estimate = aver-(blowMax-1)*pitch/2;

  row.offset = estimate;

  z = estimate;
  sumError = 0;  
  for(n=1;n<=blowMax;n++)
    {
      x=row.blowTime[n]-z;
      row.blowError[n]=x;
      if(x<0) x=-x;
      rowMat22[n]=x;
      z+=pitch;
      sumError +=x;
    }

  estErr = sumError/blowMax; 

// Run through all blows, comparing their error with the mean error
// and flag those that are too far out
   errFlag=0;
   for(n=1;n<=blowMax;n++)
    {
      // A blow exactly at twice the mean error is kept, so equal errors flag nothing.
      if(rowMat22[n]>2.0*estErr)
	{
	largeFlag[n]=true;
	errFlag=1;
	}
      else
	largeFlag[n]=false;
    }

   if(errFlag != 0)
    {
      temp=0;
      itemp=0;
      z=0;
      for(n=1;n<=blowMax;n++)
	{
	if(largeFlag[n]==false) 
	  {
	    temp+=row.blowTime[n];
	    // Positions count from 0, so z becomes the mean position of the kept blows.
	    z+=n-1;
	    itemp++;
	  }
	}
      temp /=itemp;
      z /=itemp;

      x=0;
      y=0;
      for(n=1;n<=blowMax;n++)
	{
	if(largeFlag[n]==false)
	  {
	    m=row.blowTime[n]-temp;
	    if(m<0) m=-m;
	    x +=m;
	    m=n-1-z;
	    if(m<0) m=-m;
	    y +=m;
	  }
	}
      pitch = 0;
      // Ratio of the mean absolute deviations of time and position; stays 0 when all kept blows
      // share one position.
      if(y !=0) 
	pitch = x/y;

// Now calculate the revised data 
      row.interval=pitch;
      // The line passes through the mean position and mean time of the kept blows.
      estimate = temp-z*pitch;
      row.offset=estimate;
      z = estimate;
      for(n =1;n<=blowMax;n++)
	{
	  x = row.blowTime[n]-z;
	  row.blowError[n]=x;
	  if(x<0) x=-x;
	  z +=pitch;
	}
    }
}


// lead() fits one line through the blow times of two successive rows,
// each row with its own slope, joined across the lead by 1+lead intervals.
// The error and flag of the lead blow of the second row, its expected lead
// and the lead error of both rows are stored.
public void lead(Row r1,Row r2,double lead)
{
  int blowNo,blowMax,blNo2;
  double x,y,z,temp,temp1,temp2,aver,pitch,pitchR1,pitchR2,estimate,scale;
  int n,m,itemp;
  double mPL;
  double [] rowMat11;
  double [] rowMat21;
  double [] rowMat22;
  double [] rowMat24;

  byte [] largeFlag;
  int errFlag;
  double estErr,sumError;

// Create a new row matrix

  int nLead;

  // Two rows of up to 16 blows each fill indices 1..32 of the 33-long arrays.
  nLead = r1.blows + r2.blows;

  blowMax = nLead; 

  rowMat11 = new double[33]; // blow times
  rowMat21 = new double[33]; // times predicted by each row on its own
  rowMat22 = new double[33]; // blow errors against the joint fit
  rowMat24 = new double[33]; // joint fit

  largeFlag = new byte[33];

// Amend the Row() array to be continuous

  blowNo = r1.blows;
  blNo2 = r2.blows;
  // Row 2 is shifted by the difference in piece time so both rows share row 1's time base;
  // expectedLead takes it off again.
  mPL = r2.pieceTime-r1.pieceTime;	

  m = 1;

// Copy the blow times for row 1
  for(n=1;n<blowNo+1;n++)
    {
      rowMat11[m]=r1.blowTime[n];
      rowMat21[m]=r1.offset+(n-1)*r1.interval;
      m++;
    }

// Append the blow times for row 2, moved by the time between the rows
  for(n=1;n<blNo2+1;n++)
    {
      rowMat11[m]=r2.blowTime[n]+mPL;
      rowMat21[m]=r2.offset+(n-1)*r2.interval+mPL;
      m++;
    }

// Calculate the average over the data set

    temp=0;

    for(n=1;n<nLead+1;n++)
      {
	temp +=rowMat11[n];
      }
    aver = temp/(blowMax);

    temp=0;
    for(n=1;n<nLead+1;n++)
      {
	x = rowMat11[n]-aver;
	if(x<0) x = -x;
	temp+=x;
      }
    pitchR1=r1.interval;
    pitchR2=r2.interval;
    // Each interval is divided by their mean, so positions are in mean intervals: 200 and 220 give
    // 0.952 and 1.048.
    pitch = (pitchR1+pitchR2)/2;
    pitchR1= pitchR1/pitch;
    pitchR2= pitchR2/pitch;


    temp1=lead;
    x=0;
    y=0;
    temp2=0;

    for(n=1;n<blowMax+1;n++)
      {
	if(n<blowNo+1) x =pitchR1*(n-1);
	if(n==blowNo+1) 
	  {
	    // x still holds the last row 1 position, pitchR1*(blowNo-1), so the lead blow sits 1+lead
	    // units after it.
	    x =x+1+temp1;
	    temp2=x;
	  }
	if(n>blowNo+1) x = temp2+pitchR2*(n-blowNo-1);
	y +=x;
      }

    // Mean position; the fitted line maps it onto the mean time.
    estimate = y/(blowMax);

    x=0;
    y=0;
    temp2=0;
    for(n=1;n<blowMax+1;n++)
      {
	if(n<blowNo+1) x =pitchR1*(n-1);
	if(n==blowNo+1) 
	  {
	    x =x+1+temp1;
	    temp2=x;
	  }
	if(n>blowNo+1) x = temp2+pitchR2*(n-blowNo-1);
	z =x-estimate;
	if(z<0) z = -z;
	y +=z;
      }

    // Mean absolute deviation of times over that of positions, giving time per unit position; 0
    // when all positions coincide.
    if(y != 0) 
      scale = temp/y;
    else
      scale=0;

// Each row is calculated with its own slope. The two rows are
// joined by a line which is 1+lead intervals long.
    x=0;
    temp2=0;

    for(n=1;n<blowMax+1;n++)
      {
	if(n<blowNo+1)
	  {
	    x = pitchR1*scale*(n-1);
	    temp2=x;
	  }
	if(n==blowNo+1) 
	  {
	    x = temp2+scale+temp1*scale;
	    temp2=x;
	  }
      if(n>blowNo+1) 
	{
	  x = temp2+pitchR2*scale*(n-blowNo-1);
	}
      // Shift so the mean position lands on the mean time.
      x +=aver-estimate*scale;
      rowMat24[n]=x;
      rowMat22[n]=rowMat11[n] - x;
    }

  errFlag=0;
  itemp=0;
  sumError=0;

// Calculate the average blow error
  for(n=1;n<blowMax+1;n++)
    {
      y=rowMat22[n];
      if(y<0) y=-y;
      rowMat22[n]=y;
      sumError +=y;
    }

  estErr=sumError/(blowMax);

  for(n=1;n<blowMax+1;n++)
     {
      if(rowMat22[n]>2.0*estErr)
	{
	  largeFlag[n] = 1;
	  errFlag=1;
	}

      else
  	{
	  largeFlag[n] = 0;
	  itemp++;
	}
     }

  // The refit divides by itemp, the count of blows within the limit; flags are not recomputed, so
  // the flag stored for the lead blow comes from the first fit.
  if(errFlag != 0)
    {
// Repeat the fit, leaving out the blows that are too far out
      temp=0;
      for(n=1;n<blowMax+1;n++)
	{
	  if(largeFlag[n] ==0) 
	      {
		temp+=rowMat11[n];
	      }
	}
      aver = temp/itemp;

      temp=0;
      for(n=1;n<blowMax+1;n++)
	{
	if(largeFlag[n] ==0)
	  {
	    z=rowMat11[n]-aver;
	    if(z<0) z=-z;
	    temp +=z;
	  }
	}

      x=0;
      y=0;
      temp2=0;
      for(n=1;n<blowMax+1;n++)
	{
	  if(n<blowNo+1) x =pitchR1*(n-1);
	  if(n==blowNo+1) 
	    {
	      x =x+1+temp1;
	      temp2=x;
	    }
	  if(n>blowNo+1) x = temp2+pitchR2*(n-blowNo-1);
	  if(largeFlag[n] ==0) y +=x;
	}

      estimate = y/itemp;

      x=0;
      y=0;
      temp2=0;
      for(n=1;n<blowMax+1;n++)
	{
	  if(n<blowNo+1) x =pitchR1*(n-1);
	  if(n==blowNo+1) 
	    {
	      x =x+1+temp1;
	      temp2=x;
	    }
	  if(n>blowNo+1) x = temp2+pitchR2*(n-blowNo-1);
	  z =x-estimate;
	  if(z<0) z = -z;
	  if(largeFlag[n] ==0) y +=z;
	}

      if(y != 0) 
	scale = temp/y;
      else
	scale=0;

      x=0;
      temp2=0;
      for(n=1;n<blowMax+1;n++)
	{
	  if(n<blowNo+1)
	    {
	      x = pitchR1*scale*(n-1);
	      temp2=x;
	    }
	  if(n==blowNo+1) 
	    {
	      x = temp2+scale+temp1*scale;
	      temp2=x;
	    }
	  if(n>blowNo+1) 
	    {
	      x = temp2+pitchR2*scale*(n-blowNo-1);
	    }
	  x +=aver-estimate*scale;
	  rowMat24[n]=x;
	  rowMat22[n]=rowMat11[n] - x;
	}
    }

  // Error of row 2's first blow, the lead, against the joint line.
  r2.blowError[1] = rowMat11[blowNo+1] - rowMat24[blowNo+1];
  r2.largeError[1] = largeFlag[blowNo+1];
  r2.expectedLead = rowMat24[blowNo+1]-mPL;

  temp=0;
  for(n=1;n<blowMax+1;n++)
    {
      x=rowMat21[n]-rowMat24[n];
      if(x<0) x=-x;
      temp+=x;
    }
  // Mean gap between each row's own fit and the joint fit, halved and added to both rows;
  // leadError accumulates over calls.
  temp = temp/blowMax/2.0;
  r2.leadError +=temp;
  r1.leadError +=temp;
}

// calcRowError() - Calculates the error in the row
// and flags the blows with more than twice the average error
public void calcRowError(Row r)
{
  // rowError gets the sum of absolute errors, not the mean; eMax is twice the mean.
  int blowMax;
  double x,y,eMax;
  int n;
  double [] rowMat22 = new double[17];

// Create a new row matrix

  y=0;
  blowMax = r.blows;

// Calculate the average blow error.

    for(n=1;n<blowMax+1;n++)
      {
      x=r.blowError[n];
      if(x<0) x=-x;
      rowMat22[n]=x;
      y +=x;
      }

    eMax=2*y/blowMax;
    r.rowError =y;

    for(n=1;n<blowMax+1;n++)
      {
	if(rowMat22[n]>eMax)
	  r.largeError[n]=1;
	else
	  r.largeError[n]=0;
      }
}

public void log(String s)
{
  // Opens, appends one line and closes on every call; write errors are ignored.
  try
    {
      FileWriter fileOut = new FileWriter("c:\\Strikeometer\\Dat\\Strikeg.blg",true);
      fileOut.write(s+'\n');
      fileOut.flush();
      fileOut.close();
    }
catch(IOException e)
  {
   }
}


}
