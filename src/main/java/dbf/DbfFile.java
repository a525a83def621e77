/*
 * Reads and writes an xBase table: a 32-byte little-endian header, one 32-byte descriptor per
 * field, a 0x0D terminator, then fixed-length records that each start with a flag byte, plus a
 * companion .dbt file of 512-byte memo blocks handled through MemoFile. Either create or open sets
 * up the shared state (header values, field offsets and sizes, and the record, read and write
 * buffers) that the other methods rely on. Callers fill recordBuffer with blank and the set
 * methods and store it with writeRecord or updateRecord, while readRecord loads a record back for
 * the get methods. Reads go through a 30-record window and buffered writes through a 30-record
 * pending buffer, which is flushed before reads, direct writes and header rewrites. Several
 * helpers assume the schema built by create, where field 3 holds a memo block number and field 4 a
 * number.
 */
package dbf;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Locale;

/**
 * Holds one open table at a time; every public field is shared state that create, open and reset
 * set up or clear.
 */
public final class DbfFile {
	public RandomAccessFile          file;
	/**
	 * Number of descriptors, derived from headerLength when a file is opened.
	 */
	public int                       fieldCount;
	public boolean                   hasMemo;
	/**
	 * Set only when the table has an M field and its .dbt file was opened or created.
	 */
	public MemoFile                  memo;
	/**
	 * Records are numbered from 1, so 0 here marks an empty read window.
	 */
	public long                      bufferedRecord;       // first record number if buffered
	public int                       bufferedCount;        // number of records in buffer
	/**
	 * One entry per column: length holds the field's start offset in the record, decimals its size
	 * in bytes, and workArea its decimal count.
	 */
	public FieldDescriptor[]         fields;
	public byte[]                    recordBuffer;         // user data for current record
	/**
	 * Read window of up to 30 consecutive records, starting at bufferedRecord.
	 */
	public byte[]                    readBuffer;
	public byte[]                    writeBuffer;          // contains pendingCount records for flush
	public int                       pendingCount;         // pending records in write buffer

	/* Header - byte array updated from file layout
	 */
	public int                       fileType;             // 3 = without memo, 131 = with memo
	/**
	 * Three bytes: year minus 2000, month (1-12) and day, as set by setUpdateDate.
	 */
	public final byte[]              updateDate = new byte[3];
	public long                      recordCount;
	/**
	 * Offset of record 1: 32 header bytes, 32 per descriptor and 1 terminator byte.
	 */
	public int                       headerLength;
	/**
	 * Includes the leading flag byte, so it is 1 plus the sum of all field sizes.
	 */
	public int                       recordLength;
	/**
	 * Two bytes stored right after recordLength in the header; create sets it to 1.
	 */
	public int                       reserved;

	// true if the string is not empty and contains only the digits 0-9
	public static boolean isNumeric(String s) {
		// TextUtils.isEmpty treats null like "", so null returns false instead of throwing.
		if (TextUtils.isEmpty(s)) return false;
		for (char ch : s.toCharArray()) {
			if ((ch < '0') || (ch > '9')) return false;
		}
		return true;
	}

	/**
	 * Fills recordBuffer with spaces, flag byte included, by doubling the filled prefix on each
	 * pass; for recordLength 10 the copies are 1, 2, 4, then 2 bytes.
	 */
	public final void blank() {
		if (recordLength > 0) recordBuffer[0] = ' ';
		for (int i = 1; i < recordLength; i += i)
			System.arraycopy(recordBuffer, 0, recordBuffer, i, recordLength-i < i ? recordLength-i : i);
	}

	/**
	 * Releases the memo before writing pending records; header values and buffers are kept, and
	 * memo becomes null, so memo methods need a new create or open.
	 */
	public final void close() throws IOException {
		if (memo != null) {
			if (memo.file != null) memo.file.close();
			memo.flush();
			memo.reset();
			memo = null;
		}
		flushWriteBuffer();
		if (file != null && file.getChannel().isOpen()) {
			file.close();
			file = null;
		}
	}

	// create a new xBase database with a fixed schema (C, N, M, D, L field types)
	public final void create(String filename) throws IOException, ParseException {
		// Groups of four give name, type, size and decimals, yielding offsets 1, 101, 104, 108 and
		// 118 and a 131-byte record.
		final String schema = "NAME,C,100,0,SYMBOL,N,3,0,ACCURACY,N,4,1,NOTES,M,10,0,TIMESTAMP,N,13,5";

		this.close();
		reserved = 1;
		final File file = new File(filename);
		if (file.exists()) file.delete();
		// Mode "rws" makes each write reach the storage device before it returns.
		this.file = new RandomAccessFile(file, "rws");

		if(TextUtils.isEmpty(schema)) throw new ParseException("null schema", 0);
		final String[] parts = schema.split(",");
		if ((parts.length % 4) != 0) throw new ParseException("invalid number of schema fields", 0);
		fieldCount = parts.length / 4;
		fields = new FieldDescriptor[fieldCount];
		// Offsets start at 1 because byte 0 of each record is the flag byte.
		recordLength = 1;
		int fieldIndex = 0;
		for (int partIndex = 0; partIndex < parts.length; partIndex += 4, ++fieldIndex) {
			String name = parts[partIndex];
			// Names must be 1 to 10 ASCII letters so they fit the 11-byte name slot with at least
			// one zero pad byte.
			boolean valid = !TextUtils.isEmpty(name) && (name.length() <= 10);
			if (valid) {
				for(char ch : name.toCharArray()) {
					valid = ((ch >= 'A') && (ch <= 'Z')) || ((ch >= 'a') && (ch <= 'z'));
					if(!valid) break;
				}
			}
			if (!valid) {
				fields = null;
				throw new ParseException("invalid schema field name", partIndex);
			}
			fields[fieldIndex] = new FieldDescriptor();
			fields[fieldIndex].name = parts[partIndex];
			String part = parts[partIndex+1];
			valid = (part.length() == 1);
			if (valid) {
				switch (part.toCharArray()[0]) {
				case 'C':
				case 'N':
				case 'L':
				case 'M':
				case 'D':
					break;
				default:
					valid = false;
				}
			}
			if (!valid) {
				fields = null;
				throw new ParseException("invalid schema field type", partIndex);
			}
			fields[fieldIndex].type = parts[partIndex+1].charAt(0);
			if (fields[fieldIndex].type == 'M') hasMemo = true;
			if (!DbfFile.isNumeric(parts[partIndex+2])) {
				fields = null;
				throw new ParseException("invalid schema column size", partIndex+2);
			}
			int size = Integer.parseInt(parts[partIndex+2]);
			if (size == 0) {
				fields = null;
				throw new ParseException("schema column size cannot be zero", partIndex + 2);
			}
			fields[fieldIndex].decimals = size;
			if (fields[fieldIndex].type == 'N') {
				// A numeric column may be at most 19 bytes wide.
				if (fields[fieldIndex].decimals > 19) {
					fields = null;
					throw new ParseException("schema numeric column size too large", partIndex + 2);
				}
			}
			if (!DbfFile.isNumeric(parts[partIndex+3]))
				throw new ParseException("invalid schema decimals", partIndex + 3);
			fields[fieldIndex].workArea = Integer.parseInt(parts[partIndex+3]);
			// The decimal count may not exceed the column size, so "4,1" passes and "4,5" fails.
			if (fields[fieldIndex].workArea > fields[fieldIndex].decimals) throw new ParseException("invalid schema decimals", partIndex + 3);
			fields[fieldIndex].length = recordLength;
			recordLength += size;
		}
		readBuffer = new byte[recordLength*30];
		recordBuffer = new byte[recordLength];
		blank();
		if (hasMemo) {
			fileType = 131;  // 0b10000011
		} else {
			fileType = 3;
		}
		bufferedRecord = 0;
		bufferedCount = 0;
		recordCount = 0;
		// For the five fixed fields this is 32*5 + 33 = 193.
		headerLength = 32*fieldCount + 33;
		setUpdateDate();
		// writeHeader writes 32 bytes at offset 0, leaving the pointer where the first descriptor
		// belongs.
		writeHeader();
		byte[] data = new byte[32];
		// This buffer keeps ByteBuffer's default big-endian order, so putInt stores the offset
		// big-endian in bytes 12-15; open never reads those bytes and recomputes offsets from the
		// sizes.
		ByteBuffer buffer = ByteBuffer.wrap(data);
		byte[] temp;
		for (int i = 0; i < fieldCount; ++i) {
			buffer.rewind();
			temp = fields[i].name.getBytes("US-ASCII");
			buffer.put(temp);
			temp = new byte[11-temp.length];
			for (byte b : temp) buffer.put(b);
			buffer.put((byte) fields[i].type);
			buffer.putInt(fields[i].length);
			buffer.put((byte) fields[i].decimals);
			buffer.put((byte) fields[i].workArea);
			temp = new byte[14];
			for (byte b : temp) buffer.put(b);
			this.file.write(data);
		}
		// After this byte the pointer sits at headerLength, where record 1 begins.
		this.file.write(13);  // end of descriptors
		if (hasMemo && !filename.isEmpty()) {
			// A trailing ".dbf" extension, matched case-insensitively, becomes ".dbt".
			String memoFilename = filename.replaceFirst("(?i)\\.dbf$", ".dbt");
			memo = new MemoFile();
			File memoFile = new File(memoFilename);
			if (memoFile.exists()) memoFile.delete();
			memo.file = new RandomAccessFile(memoFile, "rws");
			// insert the memo header
			memo.file.seek(0);
			memo.blockCount = 1;
			// Block 0 is the memo header: its first 4 bytes hold the next free block number
			// little-endian (1 for an empty memo file), and byte 16 is set to 3.
			byte[] memoHeader = new byte[512];
			for (int i = 0; i < memoHeader.length; ++i) memoHeader[i] = 0;
			ByteBuffer memoBuffer = ByteBuffer.wrap(memoHeader);
			memoBuffer.order(ByteOrder.LITTLE_ENDIAN);
			memoBuffer.putInt((int) memo.blockCount);
			memoHeader[16] = 3;
			memo.file.write(memoHeader);
			// writeBlocks throws without this buffer, so it must exist before any memo is stored.
			memo.blockBuffer = new byte[512];
		}
	}

	// write all pendingCount records from write buffer
	public final void flushWriteBuffer() throws IOException {
		// Writes at the current file pointer rather than at a computed record position, so pending
		// records land wherever the last seek, read or write left it.
		if (writeBuffer != null && pendingCount != 0) {
			if (file == null) throw new IOException("File not open");
			file.write(writeBuffer, 0, pendingCount*recordLength);
			pendingCount = 0;
		}
	}

	// ACCURACY (field 2) is N4.1: one decimal while it fits, whole metres from 100 m, 9999 at most
	public static String formatAccuracy(double accuracy) {
		String text = String.format(Locale.UK, "%.1f", accuracy);
		// For example 12.34 gives "12.3", 99.96 gives "100.0" (too long) and then "100", and 12345
		// is clamped to "9999".
		if (text.length() > 4) text = String.format(Locale.UK, "%.0f", Math.min(accuracy, 9999.0));
		return text;
	}

	// return field 4 of the current record as a double
	public final double getDouble() {
		// A blank field yields "", which parseDouble also rejects with NumberFormatException.
		String cur = getString(4);
		if (cur == null) {
			throw new NumberFormatException();
		} else {
			return Double.parseDouble(cur);
		}
	}

	// return field of the current record as a String
	public final String getString(int fieldNumber) {
		// Any invalid argument or state yields null instead of an exception.
		if ((fieldNumber < 0) || (fieldNumber >= fieldCount)) return null;
		if (file == null) return null;
		if (!file.getChannel().isOpen()) return null;
		if (recordBuffer == null) return null;
		if (fields == null) return null;
		String str;
		try {
			byte[] bytes = new byte[fields[fieldNumber].decimals];
			// Copies the field's size in bytes from its offset; field 1 of the fixed schema reads
			// bytes 101 to 103.
			System.arraycopy(recordBuffer, fields[fieldNumber].length, bytes, 0, fields[fieldNumber].decimals);
			str = new String(bytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return null;
		}
		// Trimming removes the space padding added by blank and the set methods.
		return str.trim();
	}

	// return field 3 of the current record as integer
	public final int getInt() {
		String cur = getString(3);
		if (cur == null) {
			throw new NumberFormatException();
		} else {
			// A blank field gives "", which parseInt rejects; setMemo relies on that
			// NumberFormatException.
			return Integer.parseInt(cur);
		}
	}

	// read record number
	public final void readRecord(long recordNumber) throws IOException {
		boolean goodRead = false;
		if ((file == null) || !file.getChannel().isOpen()) throw new IOException("File not open");
		// Valid numbers run from 1 to recordCount.
		if (recordNumber > recordCount || recordNumber <= 0) throw new IOException("Invalid record number");
		// Must run before the seek below, since pending records are written at the current
		// pointer.
		flushWriteBuffer();
		// A hit needs a filled window that contains recordNumber, so no file access is needed.
		if ((bufferedRecord != 0) && (bufferedCount != 0) && (recordNumber >= bufferedRecord) &&
				(recordNumber < bufferedRecord + bufferedCount)) {
			goodRead = true;
		}
		if (!goodRead) {
			if (file == null) throw new IOException("File not open");
			if (readBuffer == null) throw new IOException("No read buffer");
			long target = headerLength + ((recordNumber-1)*recordLength);
			if (target != file.getFilePointer()) {
				file.seek(target);
			}
			// The window is capped at the records left; with 100 records, reading record 90 loads
			// 11.
			if (recordCount - (recordNumber-1) >= 30) {
				bufferedCount = 30;
			} else {
				bufferedCount = (int) (recordCount - (recordNumber-1));
			}
			int count = file.read(readBuffer, 0, recordLength*bufferedCount);
			if (count != recordLength*bufferedCount) throw new IOException("File read error");
			bufferedRecord = recordNumber;
		}
		if ((recordBuffer != null) && (readBuffer != null)) {
			// Offset inside the window; record 92 in a window starting at 90 starts at
			// 2*recordLength.
			System.arraycopy(readBuffer, (int) ((recordNumber-bufferedRecord)*recordLength), recordBuffer, 0, recordLength);
			return;
		} else {
			throw new IOException("No read buffer");
		}
	}

	// write record to file from buffer (buffered, new or existing)
	public final void writeRecord(boolean newRecord, boolean moveToEnd) throws IOException {
		if (file == null) throw new IOException("File not open");
		if (!file.getChannel().isOpen()) throw new IOException("File not open");
		if (recordBuffer == null) throw new IOException("No record buffer");
		// Pending records go out first so they keep their order ahead of this direct write.
		if (newRecord || moveToEnd) flushWriteBuffer();
		if (moveToEnd) file.seek(headerLength + recordCount*recordLength);
		if (newRecord || moveToEnd) {
			file.write(recordBuffer);
		} else {
			// The buffer holds 30 records and is reallocated when recordLength no longer matches,
			// which restarts pendingCount at 0.
			if (writeBuffer == null || writeBuffer.length != recordLength*30) {
				pendingCount = 0;
				writeBuffer = new byte[recordLength*30];
			}
			// A full buffer is written out before the next record is added.
			if (pendingCount == 30) flushWriteBuffer();
			System.arraycopy(recordBuffer, 0, writeBuffer, pendingCount*recordLength, recordLength);
			++pendingCount;
		}
		// recordCount also counts records still waiting in writeBuffer.
		++recordCount;
		// The file contents changed, so the read window is dropped.
		bufferedRecord = 0;
		bufferedCount = 0;
		if (newRecord) {
			// The 0x1A marker follows the new record, and goToEnd moves the pointer back onto it,
			// so the next new record overwrites it; with headerLength 193, recordLength 131 and
			// one record, the pointer ends at 324.
			this.file.write(0x1A);  // end-of-file marker
			setUpdateDate();
			writeHeader();
			goToEnd();
		}
	}

	// open a table
	public final void open(String filename,String mode) throws IOException  {
		// close any opened file
		close();
		// open the the table at byte 0
		file = new RandomAccessFile(new File(filename), mode);
		file.seek(0);
		// read the header (first 32 bytes)
		byte[] data = new byte[32];
		file.read(data, 0, 32);
		ByteBuffer buffer = ByteBuffer.wrap(data);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.rewind();
		// Masks read the header bytes as unsigned values.
		fileType = buffer.get() & 0xff;
		buffer.get(updateDate);
		recordCount = buffer.getInt() & 0xffffffffL;
		headerLength = buffer.getShort() & 0xffff;
		recordLength = buffer.getShort() & 0xffff;
		reserved = buffer.getShort() & 0xffff;
		// Only types 3 and 131 are accepted.
		if ((fileType == 131) || (fileType == 3)) {
		} else {
			file.close();
			this.reset();
			throw new IOException("Not a valid Dbase file");
		}
		if (headerLength < 33) {
			file.close();
			this.reset();
			throw new IOException("Not a valid Dbase file");
		}
		// For headerLength 193 this gives 5; extra bytes beyond a multiple of 32 are dropped by
		// the division.
		fieldCount = (headerLength-33)/32;
		readBuffer = new byte[recordLength*30];    // TODO: buffer will not be able to grow
		recordBuffer = new byte[recordLength];
		fields = new FieldDescriptor[fieldCount];
		hasMemo = false;
		// read the field descriptors
		data = new byte[32];
		byte[] bytes = new byte[11];
		int startPos = 1;
		for (int i = 0; i < fieldCount; ++i) {
			int count = file.read(data, 0, 32);
			if (count != 32) {
				file.close();
				this.reset();
				throw new IOException("file read error");
			}
			buffer = ByteBuffer.wrap(data);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			buffer.rewind();
			buffer.get(bytes);
			fields[i] = new FieldDescriptor();
			// String.trim removes every character up to U+0020, so the zero padding goes along
			// with spaces.
			fields[i].name = new String(bytes);
			fields[i].name = fields[i].name.trim();
			fields[i].type = (char) buffer.get();
			// Offsets are rebuilt from the sizes in bytes 16 and 17, starting at 1 for the flag
			// byte.
			fields[i].length = startPos;
			fields[i].decimals = buffer.get(16) & 0xff;
			fields[i].workArea = buffer.get(17) & 0xff;
			startPos += fields[i].decimals;
			// A field that runs past recordLength marks the file invalid.
			if (startPos > recordLength) {
				file.close();
				this.reset();
				throw new IOException("Not a valid Xbase file");
			}
			if (fields[i].type == 'M') hasMemo = true;
		}
		int count = file.read(data, 0, 1);
		if (count != 1) {
			file.close();
			this.reset();
			throw new IOException("file read error");
		}
		// The descriptors must end with the 0x0D byte.
		if ((data[0] & 0xff) != 0x0D) {
			file.close();
			this.reset();
			throw new IOException("Not a valid Xbase file");
		}
		bufferedRecord = 0;
		bufferedCount = 0;
		blank();
		if (hasMemo && !filename.isEmpty()) {
			String memoFilename = filename.replaceFirst("(?i)\\.dbf$", ".dbt");
			memo = new MemoFile();
			// A fresh MemoFile has no file, so close is skipped, and reset sets blockCount to 1
			// and currentBlock to -1.
			if (memo.file != null) memo.file.close();
			memo.flush();
			memo.reset();
			// The memo file is opened in the same mode as the table.
			memo.file = new RandomAccessFile(new File(memoFilename), mode);
			memo.file.seek(0);
			// read the memo header (first 512 bytes)
			byte[] memoHeader = new byte[512];
			memo.file.read(memoHeader, 0, 512);
			buffer = ByteBuffer.wrap(memoHeader);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			buffer.rewind();
			// The stored next free block number becomes blockCount, so appends resume after the
			// last used block.
			memo.blockCount = buffer.getInt() & 0xffffffffL;
			memo.blockBuffer = new byte[512];
		}
	}

	// reset to default settings
	public final void reset() {
		// Clears all table state but does not close file, and the memo object is cleared rather
		// than dropped.
		fieldCount = 0;
		hasMemo = false;
		bufferedRecord = 0;
		bufferedCount = 0;
		pendingCount = 0;
		fields = null;
		recordBuffer = null;
		readBuffer = null;
		writeBuffer = null;
		fileType = 0;
		reserved = 0;
		updateDate[0] = 0;
		updateDate[1] = 0;
		updateDate[2] = 0;
		recordCount = 0;
		headerLength = 0;
		recordLength = 0;
		if (memo != null) memo.reset();
	}

	// move the file pointer to end so next write will append to end of file
	public final void goToEnd() throws IOException {
		if ((file == null) || !file.getChannel().isOpen()) throw new IOException("File not open");
		// Pending records are not flushed here, so a later flush writes them at this end position.
		file.seek(headerLength + recordCount*recordLength);
	}

	// replace contents of field (numbered from 0) with values from array
	// the array holds one element per character; a character that takes up more than
	// one byte in UTF-8 storage is still represented by a single array element.
	public final void setField(int fieldNumber,char[] values) throws IOException {
		if ((fieldNumber < 0) || (fieldNumber >= fieldCount)) throw new IOException("Invalid field number");
		if (!file.getChannel().isOpen()) throw new IOException("File not open");
		if (recordBuffer == null) throw new IOException("No record buffer");
		if (fields == null) throw new IOException("No record buffer");
		// The whole field is blanked first, so shorter values are left-aligned and padded with
		// spaces.
		int index = fields[fieldNumber].length;
		while (index < fields[fieldNumber].length + fields[fieldNumber].decimals) {
			recordBuffer[index++] = ' ';
		}
		int valuesLength = values.length;
		// For N and F the limit counts characters, so "é" counts as 1 even though it encodes to 2
		// bytes.
		if ((fields[fieldNumber].type == 'N') || (fields[fieldNumber].type == 'F')) {
			if (valuesLength > fields[fieldNumber].decimals) throw new IOException("Invalid field data");
		}
		ByteArrayOutputStream dataOut = new ByteArrayOutputStream();
		OutputStreamWriter byteWriter = new OutputStreamWriter(dataOut, "UTF-8");
		byteWriter.write(values, 0, values.length);
		byteWriter.close();
		byte[] content = dataOut.toByteArray();
		int contentLength = content.length;
		// Content longer than the field is cut at the byte limit.
		if (contentLength > fields[fieldNumber].decimals) contentLength = fields[fieldNumber].decimals;
		System.arraycopy(content, 0, recordBuffer, fields[fieldNumber].length, contentLength);
	}

	// replace field 3 with value
	public final void setNumber(long value) throws IOException {
		// Field 3 is 10 bytes wide in the fixed schema, so block 5 is stored as "5" followed by
		// nine spaces.
		setString(String.format(Locale.UK, "%d", value), 3);
	}

	// replace field (numbered from 0) with padded str
	public final void setString(String str,int fieldNumber) throws IOException {
		if ((fieldNumber < 0) || (fieldNumber >= fieldCount)) throw new IOException("Invalid field number");
		if ((file == null) || !file.getChannel().isOpen()) throw new IOException("File not open");
		if (recordBuffer == null) throw new IOException("No record buffer");
		if (fields == null) throw new IOException("No record buffer");
		int index = fields[fieldNumber].length;
		while (index < fields[fieldNumber].length + fields[fieldNumber].decimals) {
			recordBuffer[index++] = ' ';
		}
		byte[] bytes = str.getBytes("UTF-8");
		int bytesLength = bytes.length;
		// Over-long values are rejected for N and F fields and cut to the field size for all other
		// types; "42" in a 3-byte N field becomes "42 ".
		if (bytesLength > fields[fieldNumber].decimals) {
			if ((fields[fieldNumber].type == 'N') || (fields[fieldNumber].type == 'F')) throw new IOException("Invalid field data");
			bytesLength = fields[fieldNumber].decimals;
		}
		System.arraycopy(bytes, 0, recordBuffer, fields[fieldNumber].length, bytesLength);
	}

	/* Stores memo text in the memo file. The text is appended as new blocks, unless
	   append is false and it fits into the blocks of the memo that field 3 points to.
	 */
	public final void setMemo(String memo,boolean append) throws IOException {
		// A null or whitespace-only memo changes nothing, and field 3 keeps its value.
		if ((memo != null) && (memo.trim().length() > 0)) {
			if (append) {
				this.memo.writeMemo(memo);
				// Field 3 gets the memo's starting block number.
				setNumber(this.memo.currentBlock);
				return;
			}
			if (3 >= fieldCount) throw new IOException("Invalid record number");
			int memoBlocks = 0;  // bytes that fit into the blocks of the existing memo
			if (fields[3].type == 'M') {
				try {
					// A blank field 3 throws NumberFormatException, which leaves memoBlocks at 0.
					int blocks = getInt();
					int loops = 0;
					int zeroCount = 0;
					boolean done = false;
					// Scans from the memo's first block and counts 0x1A bytes across all blocks,
					// but tests for an adjacent 0x1A only at the second one seen; without a match,
					// readBlock eventually fails at the end of the file and memoBlocks stays -1.
					while (!done) {
						memoBlocks = -1;
						this.memo.readBlock(blocks);
						++loops;
						for (int i = 0; i < 512; ++i) {
							if (this.memo.blockBuffer[i] == 0x1A) {
								++zeroCount;
								if (zeroCount == 2) {
									if ((i > 0) && (this.memo.blockBuffer[i-1] == 0x1A)) {
										done = true;
										break;
									}
								}
							}
						}
						++blocks;
					}
					// The capacity is the blocks spanned minus the two terminator bytes; a
					// one-block memo holds 510 bytes.
					memoBlocks = loops*512-2;
				} catch (NumberFormatException e) {
					// no block number in the field
				} catch (IOException e1) {
					// end of the existing memo not found
				}
			}
			// Since the text here is never blank, memoBlocks of 0 or -1 always leads to appending.
			if (memo.getBytes("UTF-8").length <= memoBlocks) {
				int blocks = getInt();
				// Block n starts at byte n*512, because block 0 is the header.
				this.memo.file.seek((blocks-1)*512 + 512);
				byte[] data = memo.getBytes("UTF-8");
				int countBlocks = data.length;
				this.memo.currentBlock = blocks;
				if (countBlocks % 512 != 0) {  // requires fractional block
					countBlocks = countBlocks / 512 + 1;
				} else {
					countBlocks = countBlocks / 512;
				}
				// Field 3 keeps its block number; pending blocks are flushed, but the memo header
				// is not rewritten.
				this.memo.writeBlocks(countBlocks, data);
				this.memo.flush();
			} else {
				this.memo.writeMemo(memo);
				setNumber(this.memo.currentBlock);
			}
		}
	}

	// append char array to memo file
	public final void appendMemo(char[] text) throws IOException {
		// Seeks to blockCount*512, the first unused block; with blockCount 1 that is byte 512.
		memo.file.seek((memo.blockCount - 1) * 512 + 512);
		final ByteArrayOutputStream dataOut = new ByteArrayOutputStream();
		OutputStreamWriter byteWriter = new OutputStreamWriter(dataOut, "UTF-8");
		byteWriter.write(text, 0, text.length);
		byteWriter.close();
		byte[] data = dataOut.toByteArray();
		int countBlocks = data.length;
		memo.currentBlock = memo.blockCount;
		if (countBlocks % 512 != 0) {  // requires fractional block
			countBlocks = countBlocks / 512 + 1;
		} else {
			countBlocks = countBlocks / 512;
		}
		// For 700 bytes, 2 blocks are added, so blockCount goes from 1 to 3, and the last block
		// holds 188 bytes plus the two 0x1A bytes.
		memo.blockCount += countBlocks;
		memo.writeBlocks(countBlocks, data);
		// writeHeader flushes the buffered blocks at the append position before it seeks to 0, so
		// this must come after writeBlocks.
		memo.writeHeader();
		setNumber(memo.currentBlock);
	}

	// set updateDate to today's date
	public final void setUpdateDate() {
		final Calendar cal = Calendar.getInstance();

		// Calendar months are 0-based, hence the +1 on the next line.
		updateDate[0] = (byte) (cal.get(Calendar.YEAR) - 2000);
		updateDate[1] = (byte) (cal.get(Calendar.MONTH) + 1);
		updateDate[2] = (byte) cal.get(Calendar.DAY_OF_MONTH);
	}

	// update record at recordNumber with recordBuffer (direct update)
	public final void updateRecord(long recordNumber) throws IOException {
		// Overwrites an existing record only; recordCount and the header stay unchanged, and the
		// pointer is left just past the record.
		if ((file == null) || !file.getChannel().isOpen()) throw new IOException("File not open");
		if (recordNumber > recordCount || recordNumber <= 0) throw new IOException("Invalid record number");
		if (recordBuffer == null) throw new IOException("No record buffer");
		flushWriteBuffer();
		file.seek(headerLength + ((recordNumber-1)*recordLength));
		file.write(recordBuffer);
		// Clears the read window so it cannot return the old contents of this record.
		bufferedRecord = 0;
		bufferedCount = 0;
	}

	// update data in the file header
	public final void writeHeader() throws IOException {
		// Fills 14 of the 32 header bytes and zeros the rest; the flush must come before seek(0),
		// or the pending records would later be written just after the header.
		int sizeOf = 32;
		byte[] data = new byte[sizeOf];
		if (file == null) throw new IOException("File not open");
		flushWriteBuffer();
		file.seek(0);
		ByteBuffer buffer = ByteBuffer.wrap(data);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.put((byte) fileType);  // fileType = 0x03 or 0x83 when memo file
		buffer.put(updateDate);
		// recordCount is cut to 32 bits, and headerLength and recordLength to 16 bits through the
		// char casts.
		buffer.putInt((int) recordCount);
		buffer.putChar((char) headerLength);
		buffer.putChar((char) recordLength);
		buffer.putChar((char) reserved);
		file.write(data);
	}

}
