/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it as 32 uppercase hex characters.
 * md5Hex resets the state and passes the bytes to update, which hashes each full 64-byte block
 * with processBlock and keeps the remainder in buffer. finish then pads the message, appends the
 * 64-bit length and encodes the four state words into digestBytes. All working arrays and the
 * public digest field belong to the instance, so calls on one instance must not overlap.
 */
package com.alletix.MQ.core.http;

public class Md5Digest{
	/**
	 * The four chaining words are held in long, but only their low 32 bits count: the transforms
	 * truncate through int casts and encode writes only 4 bytes of each word.
	 */
	private long[] state = new long[4];
	/**
	 * Message length in bits: [0] holds the running count and [1] the part above it. finish writes
	 * the low 32 bits of each as the 8-byte length field.
	 */
	private long[] bitCount = new long[2];
	/**
	 * Holds a partial block between update calls; how many bytes it holds comes from bitCount[0],
	 * not from a separate counter.
	 */
	private byte[] buffer = new byte[64];
	private byte[] digestBytes = new byte[16];
	/**
	 * Last result from md5Hex, two uppercase hex characters for each of the 16 digest bytes.
	 */
	public String digest;

	public Md5Digest() {
		reset();
	}

	/**
	 * reset runs first, so each call hashes only its own message; a null message throws
	 * NullPointerException at getBytes, and "" still gives a full padded block.
	 */
	public String md5Hex(String message) {
		reset();
		byte[] bytes = message.getBytes(java.nio.charset.Charset.forName("UTF-8"));
		update(bytes, bytes.length);
		finish();

		digest = "";
		// Bytes come out in the order encode wrote them, low byte of state[0] first.
		for (int i = 0; i < 16; i++) {
			digest += byteToHex(digestBytes[i]);
		}

		return digest;
	}

	/**
	 * Rotation amounts for round 1; each round's four values are used in turn by the steps that
	 * update a, d, c and b.
	 */
	static final int SHIFT_1A = 7;
	static final int SHIFT_1B = 12;
	static final int SHIFT_1C = 17;
	static final int SHIFT_1D = 22;

	static final int SHIFT_2A = 5;
	static final int SHIFT_2B = 9;
	static final int SHIFT_2C = 14;
	static final int SHIFT_2D = 20;

	static final int SHIFT_3A = 4;
	static final int SHIFT_3B = 11;
	static final int SHIFT_3C = 16;
	static final int SHIFT_3D = 23;

	static final int SHIFT_4A = 6;
	static final int SHIFT_4B = 10;
	static final int SHIFT_4C = 15;
	static final int SHIFT_4D = 21;

	// 64 bytes: 0x80 followed by zeros
	static final byte[] PADDING = new byte[64];

	static {
		// Java bytes are signed, so -128 is the bit pattern 0x80.
		PADDING[0] = -128;
	}

	/**
	 * buffer is not cleared here; that is enough because bitCount goes to 0, so update overwrites
	 * buffer from index 0 before any block is hashed.
	 */
	private void reset() {
		bitCount[0] = 0;
		bitCount[1] = 0;

		state[0] = 0x67452301L;
		state[1] = 0xefcdab89L;
		state[2] = 0x98badcfeL;
		state[3] = 0x10325476L;
	}

	private long funcF(long x, long y, long z) {
		// Bitwise choice: each bit comes from y where x has a 1 and from z where x has a 0.
		return (x & y) | ((~x) & z);
	}

	private long funcG(long x, long y, long z) {
		// The same choice steered by z: x where z has a 1, y where z has a 0.
		return (x & z) | (y & (~z));
	}

	private long funcH(long x, long y, long z) {
		return (x ^ y ^ z);
	}

	private long funcI(long x, long y, long z) {
		return y ^ (x | (~z));
	}

	private long transformFF(long a, long b, long c, long d, long x, long s,
			long ac) {
		long temp = funcF(b, c, d) + x + ac + a;
		// The int cast keeps only the low 32 bits of the sum, and the two shifts rotate it left by
		// s, e.g. s=7 pairs << 7 with >>> 25; b is added after the rotation.
		return ((int) temp << (int) s | (int) temp >>> (int) (32 - s)) + b;
	}

	private long transformGG(long a, long b, long c, long d, long x, long s,
			long ac) {
		long temp = funcG(b, c, d) + x + ac + a;
		return ((int) temp << (int) s | (int) temp >>> (int) (32 - s)) + b;
	}

	private long transformHH(long a, long b, long c, long d, long x, long s,
			long ac) {
		long temp = funcH(b, c, d) + x + ac + a;
		return ((int) temp << (int) s | (int) temp >>> (int) (32 - s)) + b;
	}

	private long transformII(long a, long b, long c, long d, long x, long s,
			long ac) {
		long temp = funcI(b, c, d) + x + ac + a;
		return ((int) temp << (int) s | (int) temp >>> (int) (32 - s)) + b;
	}

	private void update(byte[] input, int inputLen) {
		int i = 0;
		byte[] block = new byte[64];
		// Bytes already waiting in buffer, i.e. the byte count modulo 64; e.g. 70 bytes hashed so
		// far give 560 bits and index 6.
		int index = (int) (bitCount[0] >>> 3) & 63;

		// inputLen << 3 is the number of bits added; if the new sum is smaller than that, the
		// addition wrapped and the carry goes into the high word.
		if ((bitCount[0] += inputLen << 3) < (inputLen << 3))
			bitCount[1]++;

		// Adds the bits of inputLen * 8 that lie above the low 32 bits, which the shift above
		// drops.
		bitCount[1] += inputLen >>> 29;
		final int partLen = 64 - index;
		// Once input can fill the buffer, that block is finished and hashed. Whole 64-byte blocks
		// are then hashed straight from input, and the rest is kept in buffer. With index 10 and inputLen
		// 100, one block is hashed and 46 bytes remain at buffer[0].
		if (inputLen >= partLen) {
			copyBytes(buffer, input, index, 0, partLen);
			processBlock(buffer);
			for (i = partLen; i + 63 < inputLen; i += 64) {
				copyBytes(block, input, 0, i, 64);
				processBlock(block);
			}
			index = 0;
		} else {
			i = 0;
		}

		// Copies whatever is left. In the else branch i is 0, so all of input is appended at
		// index; e.g. index 10 and inputLen 20 fill buffer[10..29] and nothing is hashed.
		copyBytes(buffer, input, index, i, inputLen - i);
	}

	private void finish() {
		byte[] bits = new byte[8];
		int i = 0;
		int j = 0;
		// The length is captured before padding because the update calls below also add to
		// bitCount.
		encode(bits, bitCount, 8);
		i = (int) (bitCount[0] >>> 3) & 63;
		// Pads so that 56 bytes of the block are used before the length: 20 bytes buffered gives j
		// = 36, and 60 bytes buffered gives j = 60, which fills the block and reaches 56 in the
		// next; the 8 length bytes then complete a block and trigger its hash.
		j = (i < 56) ? (56 - i) : (120 - i);
		update(PADDING, j);
		update(bits, 8);
		encode(digestBytes, state, 16);
	}

	private void copyBytes(byte[] blockDest, byte[] blockSrc, int indexDest,
			int indexSrc, int length) {
		// Java's own bounds checks are the only ones; callers keep indexDest + length within 64.
		for (int i = 0; i < length; i++)
			blockDest[indexDest + i] = blockSrc[indexSrc + i];
	}

	private void processBlock(byte[] block) {
		// The working copies start from the current state so that their sums can be added back at
		// the end.
		long a = state[0], b = state[1], c = state[2], d = state[3];
		long[] x = new long[16];

		// Turns the 64-byte block into 16 words; each round below reads them in its own order.
		decode(x, block, 64);

		// Round 1 of four, each of 16 steps; each step replaces one of a, d, c, b in turn, using
		// the other three as they stand after the previous step.
		a = transformFF(a, b, c, d, x[0], SHIFT_1A, 3614090360L); /* 1 */
		d = transformFF(d, a, b, c, x[1], SHIFT_1B, 3905402710L); /* 2 */
		c = transformFF(c, d, a, b, x[2], SHIFT_1C, 606105819L); /* 3 */
		b = transformFF(b, c, d, a, x[3], SHIFT_1D, 3250441966L); /* 4 */
		a = transformFF(a, b, c, d, x[4], SHIFT_1A, 4118548399L); /* 5 */
		d = transformFF(d, a, b, c, x[5], SHIFT_1B, 1200080426L); /* 6 */
		c = transformFF(c, d, a, b, x[6], SHIFT_1C, 2821735955L); /* 7 */
		b = transformFF(b, c, d, a, x[7], SHIFT_1D, 4249261313L); /* 8 */
		a = transformFF(a, b, c, d, x[8], SHIFT_1A, 1770035416L); /* 9 */
		d = transformFF(d, a, b, c, x[9], SHIFT_1B, 2336552879L); /* 10 */
		c = transformFF(c, d, a, b, x[10], SHIFT_1C, 4294925233L); /* 11 */
		b = transformFF(b, c, d, a, x[11], SHIFT_1D, 2304563134L); /* 12 */
		a = transformFF(a, b, c, d, x[12], SHIFT_1A, 1804603682L); /* 13 */
		d = transformFF(d, a, b, c, x[13], SHIFT_1B, 4254626195L); /* 14 */
		c = transformFF(c, d, a, b, x[14], SHIFT_1C, 2792965006L); /* 15 */
		b = transformFF(b, c, d, a, x[15], SHIFT_1D, 1236535329L); /* 16 */

		a = transformGG(a, b, c, d, x[1], SHIFT_2A, 4129170786L); /* 17 */
		d = transformGG(d, a, b, c, x[6], SHIFT_2B, 3225465664L); /* 18 */
		c = transformGG(c, d, a, b, x[11], SHIFT_2C, 643717713L); /* 19 */
		b = transformGG(b, c, d, a, x[0], SHIFT_2D, 3921069994L); /* 20 */
		a = transformGG(a, b, c, d, x[5], SHIFT_2A, 3593408605L); /* 21 */
		d = transformGG(d, a, b, c, x[10], SHIFT_2B, 38016083L); /* 22 */
		c = transformGG(c, d, a, b, x[15], SHIFT_2C, 3634488961L); /* 23 */
		b = transformGG(b, c, d, a, x[4], SHIFT_2D, 3889429448L); /* 24 */
		a = transformGG(a, b, c, d, x[9], SHIFT_2A, 568446438L); /* 25 */
		d = transformGG(d, a, b, c, x[14], SHIFT_2B, 3275163606L); /* 26 */
		c = transformGG(c, d, a, b, x[3], SHIFT_2C, 4107603335L); /* 27 */
		b = transformGG(b, c, d, a, x[8], SHIFT_2D, 1163531501L); /* 28 */
		a = transformGG(a, b, c, d, x[13], SHIFT_2A, 2850285829L); /* 29 */
		d = transformGG(d, a, b, c, x[2], SHIFT_2B, 4243563512L); /* 30 */
		c = transformGG(c, d, a, b, x[7], SHIFT_2C, 1735328473L); /* 31 */
		b = transformGG(b, c, d, a, x[12], SHIFT_2D, 2368359562L); /* 32 */

		a = transformHH(a, b, c, d, x[5], SHIFT_3A, 4294588738L); /* 33 */
		d = transformHH(d, a, b, c, x[8], SHIFT_3B, 2272392833L); /* 34 */
		c = transformHH(c, d, a, b, x[11], SHIFT_3C, 1839030562L); /* 35 */
		b = transformHH(b, c, d, a, x[14], SHIFT_3D, 4259657740L); /* 36 */
		a = transformHH(a, b, c, d, x[1], SHIFT_3A, 2763975236L); /* 37 */
		d = transformHH(d, a, b, c, x[4], SHIFT_3B, 1272893353L); /* 38 */
		c = transformHH(c, d, a, b, x[7], SHIFT_3C, 4139469664L); /* 39 */
		b = transformHH(b, c, d, a, x[10], SHIFT_3D, 3200236656L); /* 40 */
		a = transformHH(a, b, c, d, x[13], SHIFT_3A, 681279174L); /* 41 */
		d = transformHH(d, a, b, c, x[0], SHIFT_3B, 3936430074L); /* 42 */
		c = transformHH(c, d, a, b, x[3], SHIFT_3C, 3572445317L); /* 43 */
		b = transformHH(b, c, d, a, x[6], SHIFT_3D, 76029189L); /* 44 */
		a = transformHH(a, b, c, d, x[9], SHIFT_3A, 3654602809L); /* 45 */
		d = transformHH(d, a, b, c, x[12], SHIFT_3B, 3873151461L); /* 46 */
		c = transformHH(c, d, a, b, x[15], SHIFT_3C, 530742520L); /* 47 */
		b = transformHH(b, c, d, a, x[2], SHIFT_3D, 3299628645L); /* 48 */

		a = transformII(a, b, c, d, x[0], SHIFT_4A, 4096336452L); /* 49 */
		d = transformII(d, a, b, c, x[7], SHIFT_4B, 1126891415L); /* 50 */
		c = transformII(c, d, a, b, x[14], SHIFT_4C, 2878612391L); /* 51 */
		b = transformII(b, c, d, a, x[5], SHIFT_4D, 4237533241L); /* 52 */
		a = transformII(a, b, c, d, x[12], SHIFT_4A, 1700485571L); /* 53 */
		d = transformII(d, a, b, c, x[3], SHIFT_4B, 2399980690L); /* 54 */
		c = transformII(c, d, a, b, x[10], SHIFT_4C, 4293915773L); /* 55 */
		b = transformII(b, c, d, a, x[1], SHIFT_4D, 2240044497L); /* 56 */
		a = transformII(a, b, c, d, x[8], SHIFT_4A, 1873313359L); /* 57 */
		d = transformII(d, a, b, c, x[15], SHIFT_4B, 4264355552L); /* 58 */
		c = transformII(c, d, a, b, x[6], SHIFT_4C, 2734768916L); /* 59 */
		b = transformII(b, c, d, a, x[13], SHIFT_4D, 1309151649L); /* 60 */
		a = transformII(a, b, c, d, x[4], SHIFT_4A, 4149444226L); /* 61 */
		d = transformII(d, a, b, c, x[11], SHIFT_4B, 3174756917L); /* 62 */
		c = transformII(c, d, a, b, x[2], SHIFT_4C, 718787259L); /* 63 */
		b = transformII(b, c, d, a, x[9], SHIFT_4D, 3951481745L); /* 64 */

		// The working values are added to the chained state rather than replacing it, so each
		// block builds on all earlier blocks.
		state[0] += a;
		state[1] += b;
		state[2] += c;
		state[3] += d;
	}

	private void encode(byte[] output, long[] input, int length) {
		int i = 0;
		// length counts output bytes, so it writes length / 4 words little-endian: 8 bytes for the
		// two bitCount words and 16 bytes for the four state words.
		for (int j = 0; j < length; j += 4) {
			output[j] = (byte) (input[i] & 0xff);
			output[j + 1] = (byte) ((input[i] >>> 8) & 0xff);
			output[j + 2] = (byte) ((input[i] >>> 16) & 0xff);
			output[j + 3] = (byte) ((input[i] >>> 24) & 0xff);
			i++;
		}
	}

	private void decode(long[] output, byte[] input, int length) {
		int i = 0;

		// Groups each 4 bytes little-endian into one word, so 64 bytes fill output[0..15].
		for (int j = 0; j < length; j += 4)
			output[i++] = unsignedByte(input[j])
					| (unsignedByte(input[j + 1]) << 8)
					| (unsignedByte(input[j + 2]) << 16)
					| (unsignedByte(input[j + 3]) << 24);

	}

	public static long unsignedByte(byte b) {
		// Removes sign extension, e.g. (byte) 0x80 is -128 and becomes 128; without this, decode's
		// OR would set high bits with ones.
		return b < 0 ? b & 0xff : b;
	}

	public static String byteToHex(byte b) {
		final char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
				'9', 'A', 'B', 'C', 'D', 'E', 'F' };
		// b is widened to int first, so -1 >>> 4 keeps ones in the low bits; the 0x0f mask still
		// picks the right digit, giving "FF".
		char arr[] = new char[] { hexDigits[(b >>> 4) & 0x0f],
				hexDigits[b & 0x0f] };
		return new String(arr);
	}
}
