/*
 * Encodes and decodes Base64 with the A–Z, a–z, 0–9, +, / alphabet and = padding. Decoding skips
 * characters outside the alphabet and checks the result against the length predicted from the
 * input.
 */
package com.tortator.util;

public class Base64Codec {	
	private static char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/="
			.toCharArray();
	private static byte[] decodeTable = new byte[0x100];

	static {
		// Each slot starts at -1, so '=' and every non-alphabet character decode to nothing.
		for (int i = 0; i < decodeTable.length; i++)
			decodeTable[i] = -1;
		for (int i = 'A'; i <= 'Z'; i++)
			decodeTable[i] = (byte) (i - 'A');
		for (int i = 'a'; i <= 'z'; i++)
			decodeTable[i] = (byte) (i + 26 - 'a');
		for (int i = '0'; i <= '9'; i++)
			decodeTable[i] = (byte) (i + 52 - '0');
		decodeTable['+'] = 62;
		decodeTable['/'] = 63;
	}

	public static byte[] decode(String str) {		
		return decode(str.toCharArray());
	}

	public static byte[] decode(char[] data) {
		// The length is four-character groups times three, less one per trailing '=': "TWE=" gives
		// 3 - 1 = 2.
		int len = ((data.length + 3) / 4) * 3;
		if (data.length > 0 && data[data.length - 1] == '=')
			--len;
		if (data.length > 1 && data[data.length - 2] == '=')
			--len;
		byte[] out = new byte[len];
		int shift = 0;
		int accum = 0;
		int index = 0;
		for (int ix = 0; ix < data.length; ix++) {
			int value = decodeTable[data[ix] & 0xFF];

			if (value >= 0) {
				// Each symbol adds 6 bits, and a byte is emitted once 8 are pending; "TWE=" yields
				// 77, then 97.
				accum <<= 6;
				shift += 6;
				accum |= value;
				if (shift >= 8) {
					shift -= 8;
					out[index++] = (byte) ((accum >> shift) & 0xff);
				}
			}
		}
		// Unpadded input such as "TWE" predicts 3 bytes but yields 2, so this Error is thrown.
		if (index != out.length)
			throw new Error("miscalculated data length!");
		return out;
	}

	public static char[] encode(byte[] data) {
		char[] out = new char[((data.length + 2) / 3) * 4];
		for (int i = 0, index = 0; i < data.length; i += 3, index += 4) {
			boolean quad = false;
			boolean trip = false;

			int val = (0xFF & (int) data[i]);
			val <<= 8;
			if ((i + 1) < data.length) {
				val |= (0xFF & (int) data[i + 1]);
				trip = true;
			}
			val <<= 8;
			if ((i + 2) < data.length) {
				val |= (0xFF & (int) data[i + 2]);
				quad = true;
			}
			// Index 64 is '=', so a final lone byte ends in two pads and a final pair in one; {77,
			// 97} encodes to "TWE=".
			out[index + 3] = alphabet[(quad ? (val & 0x3F) : 64)];
			val >>= 6;
			out[index + 2] = alphabet[(trip ? (val & 0x3F) : 64)];
			val >>= 6;
			out[index + 1] = alphabet[val & 0x3F];
			val >>= 6;
			out[index + 0] = alphabet[val & 0x3F];
		}
		return out;
	}
}
