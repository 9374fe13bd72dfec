import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

// Stand-in for the ring program that the viewer's Sound talks to through two
// files in the working folder. It makes no sound (there is no sound device):
// it reads each request from Strikej.dat and counts the rows of the touch off
// in their recorded time, reporting the last row rung in Strikec.dat.
// It runs until it is stopped.

class Ringer
{
	public static void main(String args[]) throws Exception
	{
		FileObj fileObj = new FileObj();

		Section section = null;

		long instanceServiced = 0, requestServiced = 0, nextRowTime = 0;

		int rowLastRung = -1;

		boolean ringing = false;

		for (;;)
		{
			try (InputStream in = new FileInputStream("c:\\Strikeometer\\Dat\\Strikej.dat"))
			{
				String path = fileObj.readString(in);

				for (int i = 0; i < 16; i++)
				{
					fileObj.readInt(in);			// frequencies: nothing to sound
				}

				long instanceId = fileObj.readLong(in,null);

				long requestId = fileObj.readLong(in,null);

				int startRow = fileObj.readInt(in);

				byte stop = fileObj.readByte(in);

				if (instanceId == instanceServiced && requestId == requestServiced)
				{
					if (stop == 1)
					{
						ringing = false;
					}
				}
				else if (stop == 0)
				{							// a new request: ring from its start row
					section = new Section(path);

					instanceServiced = instanceId;

					requestServiced = requestId;

					rowLastRung = startRow - 1;

					ringing = !section.error && startRow < section.numberOfRows;

					if (ringing)
					{
						nextRowTime = System.currentTimeMillis() + rowDuration(section,startRow);
					}
				}
			}
			catch (IOException e)
			{								// no request yet, or one half written
			}

			if (ringing && System.currentTimeMillis() >= nextRowTime)
			{
				rowLastRung++;

				ringing = rowLastRung < section.numberOfRows - 1;

				if (ringing)
				{
					nextRowTime += rowDuration(section,rowLastRung + 1);
				}
			}

			int nextRowDuration = 0;

			if (section != null && !section.error && rowLastRung + 1 < section.numberOfRows)
			{
				nextRowDuration = rowDuration(section,rowLastRung + 1);
			}

			OutputStream out = new FileOutputStream("c:\\Strikeometer\\Dat\\Strikec.new");

			fileObj.writeInt(out,rowLastRung);

			fileObj.writeInt(out,nextRowDuration);

			fileObj.writeInt(out,(int) (System.currentTimeMillis() / 1000));

			fileObj.writeLong(out,instanceServiced);

			fileObj.writeLong(out,requestServiced);

			out.close();

			Files.move(Paths.get("c:\\Strikeometer\\Dat\\Strikec.new"),Paths.get("c:\\Strikeometer\\Dat\\Strikec.dat"),StandardCopyOption.ATOMIC_MOVE);

			Thread.sleep(50);
		}
	}

	// the recorded time of a row: to the next row's start, the last row its blows
	static int rowDuration(Section section, int r)
	{
		if (r + 1 < section.numberOfRows)
		{
			return(section.rows[r+1].pieceTime - section.rows[r].pieceTime);
		}

		return((int) (section.rows[r].blows * section.rows[r].interval));
	}
}
