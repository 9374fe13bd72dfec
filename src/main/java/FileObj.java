/*
 * Reads and writes fixed-width little-endian integers and 256-byte zero-padded strings on byte
 * streams, and each write method lays out bytes the way its matching read method expects. Each
 * read first checks available() for the full width and throws IOException("End of File") if it is
 * short, rather than returning part of a value.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class FileObj {

	public long readLong (InputStream inputStream, Sound sound) throws IOException {
		long l = 0;
		if (inputStream.available () < 8) throw new IOException ("End of File");
		// Each byte fills its own 8-bit slot, lowest first, so XOR acts as OR; bytes 01 02 then
		// six zeros give 0x0201.
		for (int i = 0; i <= 56; i += 8) l ^= ((long) inputStream.read ()) << i;
		return l;
	};
	
	public int readInt (InputStream inputStream) throws IOException {
		int  i = 0;
		if (inputStream.available () < 4) throw new IOException ("End of File");
		// A fourth byte of 0x80 or more lands in bit 31, giving a negative int.
		for (int ii = 0; ii <= 24; ii += 8) i ^= inputStream.read () << ii;
		return i;
	};
	
	public short readShort (InputStream inputStream) throws IOException {
		short  s = 0;
		if (inputStream.available () < 2) throw new IOException ("End of File");
		// The compound assignment narrows the int back to short, so the high byte decides the
		// sign.
		for (int ii = 0; ii <= 8; ii += 8) s ^= inputStream.read () << ii;
		return s;
	};
	
	public byte readByte (InputStream inputStream) throws IOException {
		byte b = 0;
		if (inputStream.available () < 1) throw new IOException ("End of File");
		b = (byte) inputStream.read ();
		return b;
	};
	
	public String readString (InputStream inputStream) throws IOException {
		char c;
		String s = "";
		boolean finished = false;
		// Always consumes exactly 256 bytes; bytes after the first zero are read but dropped, and
		// each byte becomes a char from 0 to 255.
		if (inputStream.available () < 256) throw new IOException ("End of File");
		for (int i = 0; i < 256; i++) {
			c = (char) inputStream.read ();
			if (c == 0)  finished = true;
			if (!finished) s += c;
		};
		return s;
	};
	
	public String writeLong (OutputStream outputStream, long l) throws IOException {
		  String s = " Write " + Long.toString (l);
		  for (int i =0; i< 8; i++) {
			  // Sends the low byte, then shifts right, so bytes go out least significant first;
			  // the returned text lists the value and each byte for tracing.
			  outputStream.write ((int) (l & 0xFF));
			  s += " " + Integer.toString ((int) (l & 0xFF));
			  l = l >> 8;
		  };
		  return s;
	  };
	  
	  public void writeInt (OutputStream outputStream, int i) throws IOException {
		  for (int ii =0; ii< 4; ii++) {
			  outputStream.write (i & 0xFF);
			  i = i >> 8;
		  };
	  };
	  
	  public void writeShort (OutputStream outputStream, short s) throws IOException {
		  for (int ii =0; ii< 2; ii++) {
			  outputStream.write (s & 0xFF);
			  s = (short)(s >> 8);
		  };
	  };
	  
	  public void writeByte (OutputStream outputStream, byte b) throws IOException  {
		  outputStream.write (b);
	  };
	  
	  public void writeString   (OutputStream outputStream, String s) throws IOException  {
		  int l = s.length ();
		  if (l > 255)  l = 255;
		  // Writes at most 255 characters, one terminating zero, then 255 - l more zeros, so every
		  // string takes l + 1 + (255 - l) = 256 bytes, as readString expects; write keeps only
		  // the low 8 bits of each char.
		  int limit = 255 - l;
		  for (int i =0; i< l; i++)  outputStream.write (s.charAt (i));
		  outputStream.write (0);
		  while (limit> 0) {
			  outputStream.write (0);
			  limit--;
		  };
	  };
	
};
