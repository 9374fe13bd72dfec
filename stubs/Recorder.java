import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

// Stand-in for the recorder that makes touch files. It writes the touch file
// in the layout that Section reads from a text listing:
//   bells TOWERNUMBER ...					the tower number of each bell rung
//   frequencies F1 ... F16					optional: the tower's bell frequencies
//   row PIECETIME BELL:TIME[:TYPE] ...		one line a row, blows in order, TYPE 0 when left out
// '#' starts a comment.
// Usage: Recorder LISTING TOUCHFILE

class Recorder
{
	public static void main(String args[]) throws IOException
	{
		String bells[] = {};

		int frequency[] = new int[16];

		boolean towerDataPresent = false;

		ArrayList<String[]> rows = new ArrayList<String[]>();

		BufferedReader in = new BufferedReader(new FileReader(args[0]));

		for (String line = in.readLine(); line != null; line = in.readLine())
		{
			if (line.indexOf('#') >= 0)
			{
				line = line.substring(0,line.indexOf('#'));
			}

			String words[] = line.trim().split("\\s+");

			if (words[0].equals("bells"))
			{
				bells = words;
			}
			else if (words[0].equals("frequencies"))
			{
				towerDataPresent = true;

				for (int i = 1; i < words.length; i++)
				{
					frequency[i-1] = Integer.parseInt(words[i]);
				}
			}
			else if (words[0].equals("row"))
			{
				rows.add(words);
			}
			else if (!words[0].isEmpty())
			{
				in.close();

				throw new IOException("Not a listing line: " + line);
			}
		}

		in.close();

		FileObj fileObj = new FileObj();

		OutputStream out = new FileOutputStream(args[1]);

		fileObj.writeByte(out,(byte) (bells.length - 1));

		fileObj.writeByte(out,(byte) (towerDataPresent ? 1 : 0));

		for (int i = 1; i < bells.length; i++)
		{
			fileObj.writeByte(out,Byte.parseByte(bells[i]));
		}

		for (int i = 0; i < 16; i++)
		{
			fileObj.writeInt(out,frequency[i]);
		}

		fileObj.writeInt(out,rows.size());

		for (String row[] : rows)
		{
			fileObj.writeInt(out,Integer.parseInt(row[1]));

			fileObj.writeByte(out,(byte) (row.length - 2));

			for (int c = 2; c < row.length; c++)
			{
				String blow[] = (row[c] + ":0").split(":");		// bell, time, type

				fileObj.writeByte(out,Byte.parseByte(blow[0]));

				fileObj.writeByte(out,(byte) Integer.parseInt(blow[2]));

				fileObj.writeShort(out,Short.parseShort(blow[1]));
			}
		}

		out.flush();

		out.close();
	}
}
