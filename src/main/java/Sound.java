/*
 * Requests ringing of a range of rows through two data files and follows its progress on a
 * background thread. The constructor fixes the bell frequencies and an instance id. startRinging
 * launches run, which writes the request to Strikej.dat, polls Strikec.dat through readFile and
 * waitForChange, and scrolls the window to each reported row until the last one, then writes a
 * stop flag. A stop request, a file failure, a timeout or a request replaced by another writer
 * ends the thread, and the reason is shown as the ring button message. stopRinging raises the
 * shared stop flag and joins the thread.
 */
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Observable;

// Object to ring the bells
class Sound extends Observable implements Runnable
{
  static int MAXBELLS=16,ROWCHANGED=0;
  static int OK=0,FILEERROR=1,TIMEOUT=2,PREEMPTED=3,STOPSET=4;
  /**
   * RESPONSETIMEOUTPERIOD is in seconds and the others are in milliseconds; MINIMUMWAIT is also
   * the polling step.
   */
  static int RESPONSETIMEOUTPERIOD=15,MINIMUMWAIT=100,STARTWAIT=500;
  Thread thread;
  /**
   * The window thread sets this and the ringing thread reads it, both through synchronized
   * methods, so a stop is seen at the next check.
   */
  private volatile boolean threadStop;
  boolean threadCreated,stopButton;
  int scrollPosition;
  int numberOfRows,startRow;
  StrikeWindow window;
  FileObj fileObj;
  String fNameOut,fNameIn,pathIn,pathOut;
  OutputStream outs;
  InputStream ins;
  int [] frequencyOut=new int[MAXBELLS],frequencyIn=new int[MAXBELLS];
  /**
   * Out values are written by this instance; In values are read back from the same file to detect
   * whether another writer replaced the request.
   */
  long instanceIdOut,instanceIdIn,requestIdOut,requestIdIn;
  int startRowIn;
  byte stopOut,stopIn;
  /**
   * These are copied from Strikec.dat: the last row rung, the estimated next row duration in ms,
   * and the last access time in seconds.
   */
  int rowLastRung,nextRowDuration,lastAccessTime;
  long instanceServiced,requestServiced;
  /**
   * waitForChange sets this when its first wait ended before the row changed.
   */
  boolean early;
  int rowLastDisplayed;
  static double CHROMATICMULTIPLIER=1.059463094359295;
  double [] tenorFrequency=new double[MAXBELLS];
  int numberOfBells;
  double [] scale=new double[MAXBELLS];
  int tenor;
  String debug;

  Sound(StrikeWindow stW,int numberOfRows,int scrollPosition)
    {      
      int i;
      byte [] towerBell;

      this.scrollPosition=scrollPosition;
      this.numberOfRows=numberOfRows;
      startRow=scrollPosition;
      startRowIn=0;
      window=stW;
      fileObj=new FileObj();
      fNameIn="c:\\Strikeometer\\Dat\\Strikec.dat";
      fNameOut="c:\\Strikeometer\\Dat\\Strikej.dat";
      pathOut=window.pathName;
      numberOfBells=window.section.numberOfBells;
      towerBell=window.section.towerBell;
      for(i=0;i<MAXBELLS;i++) frequencyOut[i]=0;
      if(window.section.towerDataPresent)
	for (i=0;i<numberOfBells;i++) frequencyOut[i]=window.section.frequency[towerBell[i]-1];
      else
	{
	  // Frequency ratios of a major scale over two octaves
	  scale[0]=1; 
	  // The scale holds ratios of 0, 2, 4, 5, 7, 9 and 11 semitones, then the same ratios doubled
	  // and quadrupled.
	  scale[1]=CHROMATICMULTIPLIER*scale[0]; 
	  scale[1]=scale[1]*scale[1]; 
	  scale[2]=scale[1]*scale[1]; 
	  scale[3]=scale[2]*CHROMATICMULTIPLIER; 
	  scale[4]=scale[3]*scale[1]; 
	  scale[5]=scale[4]*scale[1]; 
	  scale[6]=scale[5]*scale[1]; 
	  scale[7]=2*scale[0]; 
	  scale[8]=2*scale[1]; 
	  scale[9]=2*scale[2]; 
	  scale[10]=2*scale[3]; 
	  scale[11]=2*scale[4]; 
	  scale[12]=2*scale[5]; 
	  scale[13]=2*scale[6]; 
	  scale[14]=4*scale[0]; 
	  scale[15]=4*scale[1]; 
	  // Default tenor frequency for each bell number
	  tenorFrequency[15]=2200; 
	  tenorFrequency[14]=2200; 
	  tenorFrequency[13]=2200; 
	  tenorFrequency[12]=2200; 
	  tenorFrequency[11]=2200*scale[1]*CHROMATICMULTIPLIER; 
	  tenorFrequency[10]=2200*scale[1]*CHROMATICMULTIPLIER; 
	  tenorFrequency[9]=2200*scale[3]; 
	  tenorFrequency[8]=2200*scale[3]; 
	  tenorFrequency[7]=2200*scale[4]; 
	  tenorFrequency[6]=2200*scale[4]; 
	  tenorFrequency[5]=2200*scale[7]; 
	  tenorFrequency[4]=2200*scale[7]; 
	  tenorFrequency[3]=2200*scale[8]; 
	  tenorFrequency[2]=2200*scale[8]; 
	  tenorFrequency[1]=2200*scale[8]; 
	  tenorFrequency[0]=2200*scale[8];
	  // Each bell is placed above the tenor by its distance in scale steps. Example: if the tenor
	  // is bell 8, tenor=7 and the base is 2200*scale[4]; bell 1 then uses scale[7]=2, an octave
	  // above. The value tenor-(towerBell[i]-1) must stay within 0..15.
	  tenor=towerBell[numberOfBells-1]-1;
	  double tenorFrequency1=tenorFrequency[tenor];
	  for (i=numberOfBells-1;i>=0;i--)
	    frequencyOut[i]=(int)(tenorFrequency1*scale[tenor-(towerBell[i]-1)]);
	}
	  // This id is written with every request so that the responder's serviced id can be matched
	  // to this object.
	  instanceIdOut=System.currentTimeMillis();
    }


  public void run()
    {
      int acceleration;
      int maxNo,startingDelay;
      boolean change;
      int i;

      try
	{
	  maxNo=numberOfRows-1;
	  startingDelay=STARTWAIT;
	  // A new request id for each run lets waitForChange tell this run's service from an earlier
	  // one.
	  requestIdOut=System.currentTimeMillis();
	  stopOut=0;
	  // Both values start two rows before startRow; waitForChange reports ROWCHANGED once the
	  // responder's row differs from rowLastDisplayed.
	  rowLastRung=startRow-2;
	  rowLastDisplayed=startRow-2;
	  nextRowDuration=-1;
	  acceleration=2;

	  if(writeFile() == FILEERROR) throw new IOException("  File Access Error");

	  while(readFile() == FILEERROR && !testThreadStop())
	    {
	      try
		{
		  Thread.sleep(startingDelay);
		}
	      catch(InterruptedException  e)
		{
		}
	    }

	  i=waitForChange(startingDelay,startingDelay);
	  change=false;
	  if(i == ROWCHANGED)
	    {
	      // A reported row past startRow-1 means ringing was already under way, so rowLastRung is
	      // set to -1 and the next zero-delay poll reports the current row at once. Otherwise the
	      // first wait is the estimated duration less the 500 ms already spent, and never below
	      // 500.
	      if(rowLastRung > startRow-1)
		{
		  rowLastRung=-1;
		  startingDelay=0; // ringing already takes place.
		}
	      else
		{
		  startingDelay=nextRowDuration-startingDelay;
		  if(startingDelay<STARTWAIT) startingDelay=STARTWAIT;
		}
	      while(rowLastRung<maxNo)
		{
		  rowLastDisplayed=rowLastRung;
		  i=waitForChange(startingDelay,MINIMUMWAIT);
		  if(i != ROWCHANGED)
		    {
		      change=true;
		      break;
		    }
		  // While rows change on time, acceleration grows by 2 and the wait shrinks by 200 ms per
		  // row; a late change resets it. Example: nextRowDuration 2000 with acceleration 6 gives
		  // a 1400 ms wait.
		  if(early) acceleration=2;
		  else acceleration+=2;
// During ondulation a long duration is followed by a short duration, which may cause problems.
// The next row duration has been estimated, and is used to calculate the startingDelay.
// The 2 is a parameter selected to produce an acceptable amount of accelerando.
// while it is important for the startingDelay to be less than the row duration,
// if startingDelay is too short i.e, too soon after a change, another change may occur quickly,
// especiallly during ondulation. 
		  startingDelay=nextRowDuration-acceleration*MINIMUMWAIT;
		  if(startingDelay<MINIMUMWAIT) startingDelay=MINIMUMWAIT;
		  // The window scrolls to the row after the one rung, except after the last row.
		  if(rowLastRung != maxNo)
		    {
		      updateScrollPosition(rowLastRung+1);
		      window.vertScrollBar.setValue(rowLastRung+1);
		      window.repaint();
		    }
		}
	    }
	  else change=true;
	  // After the last row, the stop flag is written so the responder stops.
	  if(!change)
	      {
		stopOut=1;
		writeFile();
	      }
	  if(change)
	    {
	      // Each failure code becomes an IOException, and its message reaches the ring button.
	      if(i == STOPSET)
		{
		  stopOut=1;
		  if(writeFile() == FILEERROR) i=FILEERROR;
		}
	      if(i == PREEMPTED) throw new IOException(" Ringing Interrupted");
	      if(i == FILEERROR) throw new IOException("  File Access Error");
	      if(i == TIMEOUT) throw new IOException(" Ring Program Error");
	    }
	}
      catch(IOException e)
	{
	  setRingButtonMsg(e.getMessage());
	}
      // This is reached on every exit path, so the stop button is always cleared.
      setStopButton(false);
      window.repaint();
    }
      
  public void startRinging(int startRow)
    {
      // Any earlier stop is cleared so the new thread does not end at its first check.
      this.threadStop=false;
      this.startRow=startRow;
      threadCreated=true;
      thread=new Thread(this,"Ring");
      thread.start();
    }
  
  public void stopRinging()
    {	      
      if(threadCreated)
      {
	stopThread();
	if( thread.isAlive())
	  {
	    try
	      {
		thread.join();
	      }
	    catch(InterruptedException  e)
	      {
	      }
	  }
      // The flag is cleared after the join so the object can be started again.
      this.threadStop=false;
      }      
    }
  
  synchronized void updateScrollPosition(int scrollPosition)
    {
      this.scrollPosition=scrollPosition;
    }

  synchronized int getScrollPosition()
    {
      return (scrollPosition);
    }

  synchronized void stopThread()
    {
      threadStop=true;
    }

  synchronized boolean testThreadStop()
    {
      return(threadStop);
    }
  
  synchronized void setStopButton(boolean stopButton)
    {
      this.stopButton=stopButton;
    }

  synchronized boolean getStopButton()
    {
      return(stopButton);
    }

  synchronized void setRingButtonMsg(String ringButtonMsg)
    {      
      window.ringButtonMsg=ringButtonMsg;
    }
  
  synchronized String getRingButtonMsg()
    {  
      return (window.ringButtonMsg);
    }

  public int writeFile()
    {
      try
	{
	  // The field order here must match the order in which readFile reads the same file back.
	  outs=new FileOutputStream(fNameOut);
	  fileObj.writeString(outs,pathOut);
	  for(int i=0;i<MAXBELLS;i++) fileObj.writeInt(outs,frequencyOut[i]);
	  fileObj.writeLong(outs,instanceIdOut);
	  fileObj.writeLong(outs,requestIdOut);
	  fileObj.writeInt(outs,startRow);
	  fileObj.writeByte(outs,stopOut);
	  outs.flush();
	  outs.close();
	  return(OK);
	}
      catch(IOException e)
	{
	}
	return(FILEERROR);
    }

  public int readFile()
    {
      int frequency[]=new int[MAXBELLS];
      int rowLastRung1,nextRowDuration1,lastAccessTime1;
      long instanceServiced1,requestServiced1,instanceIdIn1,requestIdIn1;
      int startRowIn1;
      String pathIn1;
      byte stopIn1;

      try
	{
	  // All values go into locals and are copied to the fields only after both files are read, so
	  // a failed read leaves the previous state intact.
	  ins=new FileInputStream(fNameIn);
	  rowLastRung1=fileObj.readInt(ins);
	  nextRowDuration1=fileObj.readInt(ins);
	  lastAccessTime1=fileObj.readInt(ins);
	  instanceServiced1=fileObj.readLong(ins,this);
	  requestServiced1=fileObj.readLong(ins,this);
	  ins.close();
	  ins=new FileInputStream(fNameOut);
	  pathIn1=fileObj.readString(ins);
	  for(int i=0;i<MAXBELLS;i++) frequency[i]=fileObj.readInt(ins);
	  instanceIdIn1=fileObj.readLong(ins,this);
	  requestIdIn1=fileObj.readLong(ins,this);
	  startRowIn1=fileObj.readInt(ins);
	  stopIn1=fileObj.readByte(ins);
	  ins.close();
	  rowLastRung=rowLastRung1;
	  nextRowDuration=nextRowDuration1;
	  lastAccessTime=lastAccessTime1;
	  instanceServiced=instanceServiced1;
	  requestServiced=requestServiced1;
	  pathIn=pathIn1; 
	  for(int i=0;i<MAXBELLS;i++) frequencyIn[i]=frequency[i];
	  instanceIdIn=instanceIdIn1;
	  requestIdIn=requestIdIn1;
	  startRowIn=startRowIn1;
	  stopIn=stopIn1;
	}
      catch(IOException e) // Not found, etc.
	{
	  return(FILEERROR);
	}
      return(OK);
    }

  public int waitForChange(int startingDelay,int delay)
    {
      double elapsedTime,time1;

      elapsedTime=0;
      early=false;
      
      for(;;)
	{
	  // The wait sleeps in MINIMUMWAIT steps, adds the measured time, and checks the stop flag
	  // after each step.
	  while(elapsedTime < startingDelay)
	    {
	      time1=System.currentTimeMillis();

	      try
		{
		  Thread.sleep(MINIMUMWAIT);
		}
	      catch(InterruptedException  e)
		{
		}

	      elapsedTime+=(System.currentTimeMillis()-time1);

	      if(testThreadStop()) return(STOPSET);
	    }
      
	  if(readFile() == FILEERROR) return(FILEERROR);

	  // lastAccessTime is in seconds, so the responder must have updated its file within the last
	  // 15 seconds.
	  if(System.currentTimeMillis()/1000-lastAccessTime > RESPONSETIMEOUTPERIOD) return(TIMEOUT);

	  // The checks run only once the responder reports serving this instance and request. If the
	  // request file no longer holds these ids, another writer has taken over.
	  if(instanceServiced==instanceIdOut & requestServiced==requestIdOut)
	    {
	      if(!(requestIdIn==requestIdOut)) return(PREEMPTED);
	      if(!(instanceIdIn==instanceIdOut)) return(PREEMPTED);
	      if(!(rowLastRung==rowLastDisplayed)) return(ROWCHANGED);
	    }

	  // Later rounds wait only for delay, and early records that the first wait fell short.
	  startingDelay=delay;
	  elapsedTime=0;
	  early=true;  
	}
    }

/**
 * Appends one line to a fixed log file, opening and closing the file on each call; write errors
 * are ignored.
 */
public void log(String s)
{
  try
    {
      FileWriter fileOut=new FileWriter("c:\\Strikeometer\\Dat\\Strikeg.blg",true);
      fileOut.write(s+'\n');
      fileOut.flush();
      fileOut.close();
    }
catch(IOException e)
  {
   }
}
}
