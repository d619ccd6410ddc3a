/*
 * Encodes and decodes base64 with a key-shuffled alphabet, and pairs this with gzip to pack
 * strings into text and back. The alphabet is permuted once at class load, and the decode table is
 * then built from that order. So encodeBase64 and decodeBase64 agree only while the alphabet stays
 * as loaded. transcodeFile runs compressBase64 over a file line by line.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class Base64Codec {

	/**
	 * The last three entries are '+', '/' and the padding '='. The key-driven swaps only touch
	 * indexes 0 to 61, so these keep indexes 62, 63 and 64.
	 */
	private static char alphabet[] = { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j',
										'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's',
										't', 'u', 'v', 'w', 'x', 'y', 'z', 'A', 'B',
										'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K',
										'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T',
										'U', 'V', 'W', 'X', 'Y', 'Z', '0', '1', '2',
										'3', '4', '5', '6', '7', '8', '9', '+', '/', '=' };
	
	static {
		
		String key = "5P6x5A2q5AsN5lQg77Ym5lUa5lMi6BIF6yo95PYj44ccmtiZndu2nZG5mc4=";
		
		int alphabetLength = alphabet.length - 3;
		for(int i = 0; i < key.length(); i++) {
			
			// Each key character picks an index from 0 to 61 by its code modulo 62, and that entry
			// trades places with entry 0, so the key alone fixes the order.
			int index = (int) key.charAt(i) % alphabetLength;
			
			// Swap current value with first entry
			char tmp = alphabet[index];
			alphabet[index] = alphabet[0];
			alphabet[0] = tmp;
		}
	}

	/**
	 * Maps a byte value to its 6-bit digit under the shuffled alphabet, or -1 for any other byte,
	 * '=' included. The shuffle above runs first because static initializers execute in source
	 * order.
	 */
	private static byte[] decodeTable;
	
	static {
		decodeTable = new byte[256];
		java.util.Arrays.fill(decodeTable, (byte)-1);
		for (int i = 0; i < alphabet.length - 3; i++) {
			decodeTable[alphabet[i]] = (byte)i;
		}
		decodeTable['+'] = 62;
		decodeTable['/'] = 63;
	}

	public static char[] encodeBase64(byte[] base64Data) {

		// Four output characters per started group of three bytes, e.g. 4 bytes give ((4+2)/3)*4 =
		// 8.
		char[] base64 = new char[((base64Data.length + 2) / 3) * 4];

		int outIndex = 0;
		for (int inIndex = 0; inIndex < base64Data.length; inIndex += 3) {
			boolean hasSecond = false, hasThird = false;
			// Packs up to three bytes into a 24-bit value, with missing bytes as zero. For
			// example, one byte 0x4D gives 0x4D0000, so digits 19 and 16 are written, followed by
			// two '='.
			int value = (base64Data[inIndex] & 0xff) << 8;
			if (inIndex + 1 < base64Data.length) {
				value |= base64Data[inIndex + 1] & 0xff;
				hasSecond = true;
			}
			value <<= 8;
			if (inIndex + 2 < base64Data.length) {
				value |= base64Data[inIndex + 2] & 0xff;
				hasThird = true;
			}
			// index 64 is the padding character
			base64[outIndex + 3] = alphabet[hasThird ? value & 0x3f : 64];
			value >>= 6;
			base64[outIndex + 2] = alphabet[hasSecond ? value & 0x3f : 64];
			value >>= 6;
			base64[outIndex + 1] = alphabet[value & 0x3f];
			base64[outIndex] = alphabet[(value >> 6) & 0x3f];
			outIndex += 4;
		}
		return base64;
	}

	/**
	 * Decodes base64 text with the shuffled alphabet.
	 * 
	 * @return byte array decoded from the base64 text passed.
	 */

	public static byte[] decodeBase64(byte[] base64Data) {

		// approximate the length of the return array
		int decodedDataLength = ((base64Data.length + 3) / 4) * 3;

		// adjust if base64 padding characters are present
		if (base64Data.length > 0 && base64Data[base64Data.length - 1] == '=')
			decodedDataLength--;
		// Four characters ending in two '=' thus give 3 - 2 = 1 byte.
		if (base64Data.length > 1 && base64Data[base64Data.length - 2] == '=')
			decodedDataLength--;

		// allocate array for return
		byte decodedData[] = new byte[decodedDataLength];

		// temporary holders
		int value, buffer = 0, bufferLength = 0, outIndex = 0;

		// process characters in array
		for (int i = 0; i < base64Data.length; i++) {
			// Characters outside the alphabet are skipped but still counted in the length
			// estimate, so a line break in the input ends in the length Error below.
			value = (int) (base64Data[i] & 0xff); // next data byte

			// Skip characters outside the alphabet, including padding
			if ((value = decodeTable[value]) < 0)
				continue;

			// roll the 6-bit value into the buffer integer
			buffer <<= 6;
			// Bits above the low bufferLength + 8 shift out of the int harmlessly, since only the
			// next unread 8 bits are extracted.
			bufferLength += 6;
			buffer |= value;

			// whenever buffer has 8 or more bits
			if (bufferLength >= 8) {
				bufferLength -= 8;
				// pull the highest 8 unpulled bits from the buffer
				decodedData[outIndex++] = (byte) ((buffer >> bufferLength) & 0xff);
			}
		}
		// should now be filled with the decoded data
		if (outIndex != decodedData.length)
			throw new Error("miscalculated data length!");

		return decodedData;
	}


	/**
	 * Repeats the class-load swaps on the current order. Because decodeTable is built only once at
	 * load, a call would change encoding without changing decoding.
	 */
	private static void shuffleAlphabet() {
		
		String key = "5P6x5A2q5AsN5lQg77Ym5lUa5lMi6BIF6yo95PYj4"
				+ "4ccmtiZndu2nZG5mc4=";

		int alphabetLength = alphabet.length - 3;
		for (int i = 0; i < key.length(); i++) {

			int index = (int) key.charAt(i) % alphabetLength;

			// Swap current value with first entry
			char tmp = alphabet[index];
			alphabet[index] = alphabet[0];
			alphabet[0] = tmp;
		}
	}

	private static void noop() {
		
	}

	/**
	 * Appends each compressed line plus CRLF to the same-named external file, so earlier content
	 * there is kept. An IOException is printed and stops the copy.
	 */
	private static void transcodeFile(String filename) {

		FileHandle inFh = Gdx.files.internal(filename);
		FileHandle outFh = Gdx.files.external(filename);
		BufferedReader reader = null;
		try {
			reader = inFh.reader(10240);
			String line;
			while ((line = reader.readLine()) != null) {
				String compressed = Base64Codec.compressBase64(line);
				outFh.writeString(compressed, true);
				outFh.writeString("\r\n", true);
			}

			reader.close();

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if(reader != null)
					reader.close();
			} catch (IOException es) {
				return;
			}
		}
	}

	/**
	 * Gzips the string's bytes in the platform default charset; null or empty input comes back
	 * unchanged.
	 */
	private static String compressBase64(String jsString) {
		if(jsString == null || jsString.length()==0) {
			return jsString;
		}
			
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		GZIPOutputStream gos = null;
		try
        {
			gos = new GZIPOutputStream(baos);
            gos.write(jsString.getBytes());
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (gos != null)
                try { gos.close(); }                
                catch (IOException ex) { ex.printStackTrace();}
        }		
		
		// Runs after the finally block has closed the gzip stream, which writes its trailer into
		// baos.
		String output = new String(encodeBase64(baos.toByteArray()));
		return output;
	}
		
	
	public static String decompressBase64(String input) {
		
		if (input == null || input.length()==0) {
			return input;
			}
		
		
		// Get bytes from string
		byte[] data = decodeBase64(input.getBytes());

		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		int size = 1024 * 10;
		int len = 0;
		byte[] buf = new byte[size];
		GZIPInputStream inflInStream = null;
		try {
			inflInStream = new GZIPInputStream(bais);
			int c = 0;
			do {
				// Reads into the rest of the fixed 10240-byte buffer. Once the buffer is full, a
				// zero-length read returns 0 and ends the loop, so longer output stops at 10240
				// bytes.
				c = inflInStream.read(buf, len, buf.length - len);
				if (c <= 0) {
					break;
				}
				len += c;
			} while (true);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inflInStream != null) {
				try {
					inflInStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		String decomp = new String(buf, 0, len);
		return decomp;		
	}
}
