/*
 * Reads and writes a binary file laid out as a 36-byte little-endian header followed by fixed
 * 12-byte records of three ints. open and create attach the RandomAccessFile and load or write the
 * header. readRecord pulls a run of up to 500 records into readBuffer and decodes one into
 * geoHeader. encodeRecord packs values into recordBuffer, and writeRecord either writes it at once
 * or queues it in writeBuffer until flush. Queued writes land at the current file pointer, so
 * appends need the pointer at the end of the records, as seekToEnd leaves it.
 */
package dbf;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class SpatialFile {
	
	/**
	 * Capacity of each cache in records, so readBuffer and writeBuffer hold 500 * 12 = 6000 bytes
	 * each.
	 */
	private static final int CACHE_RECORDS = 500;

	public SpatialHeader header;
	public GeoHeader geoHeader;
	
	public RandomAccessFile file;
	
	/**
	 * The 1-based number of the first record held in readBuffer; 0 marks the read cache as empty.
	 */
	public long cacheStart;
	public int cacheCount; // Caches read records only
	public int pendingCount; // Pending write records only
	
	public final byte[] recordBuffer = new byte[12];
	public final byte[] readBuffer = new byte[12 * CACHE_RECORDS];
	public final byte[] writeBuffer = new byte[12 * CACHE_RECORDS];
	
	public SpatialFile() {
		reset();
	}
	
	/**
	 * Keeps any existing header objects, restores the signature and precision defaults and empties
	 * both caches, but leaves the other header fields as they were; close calls this.
	 */
	public void reset() {
		if (header == null) {
			header = new SpatialHeader();
		}
		if (geoHeader == null) {
			geoHeader = new GeoHeader();
		}
		header.signature = "MXVG";
		header.gpsPrecision = 1000;
		cacheStart = 0;
		cacheCount = 0;
		pendingCount = 0;
	}
	
	public void open(String filename, String mode) throws IOException {
		close();
		file = new RandomAccessFile(new File(filename), mode);
		file.seek(0);
		
		byte[] b = new byte[36];
		file.read(b, 0, 36);
		
		ByteBuffer buffer = ByteBuffer.wrap(b);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) buffer).rewind();
		byte[] signature = new byte[4];
		buffer.get(signature);
		header.signature = new String(signature);
		header.gpsPrecision = buffer.getInt();
		header.geoMap = buffer.getInt();
		header.mapScale = buffer.getInt();
		// Masking reads the count as unsigned 32-bit, so bytes FF FF FF FF give 4294967295 rather
		// than -1.
		header.recordCount = buffer.getInt() & 0xFFFFFFFFL;
		header.latitude = buffer.getInt();
		header.longitude = buffer.getInt();
		header.altitude = buffer.getInt();
		header.units = buffer.getInt();
	}
	
	public void create(String filename) throws IOException {
		close();
		file = new RandomAccessFile(new File(filename), "rws");
	    // After the header is written the file pointer sits at byte 36, ready for the first
	    // append.
	    header.recordCount = 0;
	    header.geoMap = 0;
	    header.mapScale = 0;
	    writeHeader();
	}
	
	public void close() throws IOException {
		if (file != null && file.getChannel().isOpen()) {
			file.close();
		}
		reset();
	}
	
	public void readRecord(long recordNumber) throws IOException {
		if (file == null || !(file.getChannel().isOpen())) {
			throw new IOException("File not open");
		}
		// Record numbers are 1-based, valid from 1 to recordCount.
		if (recordNumber > header.recordCount || recordNumber <= 0) {
			throw new IOException("Invalid record number");
		}

		boolean cached = false;

		// A hit needs the record inside [cacheStart, cacheStart + cacheCount).
		if (cacheStart != 0 && cacheCount != 0) {
			cached = (recordNumber >= cacheStart && recordNumber < cacheStart + cacheCount);
		}
		
		if (!cached) {
			if (file == null) {
				throw new IOException("File not open");
			}
			if (readBuffer == null) {
				throw new IOException("No read cache");
			}
			
			// Pending writes go to the current pointer, so they must be written before the seek
			// moves it.
			flush();
			
			// 36-byte file header followed by 12-byte records
			long position = ((recordNumber - 1) * 12L) + 36L;
			if (position != file.getFilePointer()) {
				file.seek(position);
			}
			
			// Loads the records that remain, capped at 500; with recordCount 1200 and record 1001,
			// diff is 200, so 2400 bytes are read.
			long diff = header.recordCount - (recordNumber - 1);
			if (diff >= CACHE_RECORDS) {
				cacheCount = CACHE_RECORDS;
			} else {
				cacheCount = (int) diff;
			}
			
			if (file.read(readBuffer, 0, cacheCount * 12) != cacheCount * 12) {
				throw new IOException("No read error");
			}
			cacheStart = recordNumber;
		}
		
		if (readBuffer == null) {
			throw new IOException("No read cache");
		}
	  
		// Byte offset within the cache; with cacheStart 1 and record 3 it is 24.
		long offset = (recordNumber - cacheStart) * 12L;
		ByteBuffer buffer = ByteBuffer.wrap(readBuffer, (int) offset, 12);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		geoHeader.latitude = buffer.getInt();
		geoHeader.longitude = buffer.getInt();
		geoHeader.altitude = buffer.getInt();
	}
	
	/**
	 * Overwrite and flush both write recordBuffer directly, overwrite after seeking to the end of
	 * the counted records. Otherwise the record is queued, and either way recordCount grows by
	 * one.
	 */
	public void writeRecord(boolean flush, boolean overwrite) throws IOException {
		if (file == null || !(file.getChannel().isOpen())) {
			throw new IOException("File not open");
		}
		
		if (flush || overwrite) {
			flush();
		}
		
		if (overwrite) {
			file.seek((header.recordCount * 12L) + 36L);
		}
		
		if (overwrite || flush) {
			file.write(recordBuffer);
		} else {
			// A full queue of 500 records is written out before another is added.
			if (pendingCount == CACHE_RECORDS) {
				flush();
			}
			System.arraycopy(recordBuffer, 0, writeBuffer, pendingCount * 12, 12);
			pendingCount++;
		}

		header.recordCount++;
		// The file contents have changed, so the read cache is dropped.
		cacheStart = 0;
		cacheCount = 0;
		
		if (flush) { 
			flush();
			writeHeader();
			// writeHeader leaves the pointer at byte 36, so this moves it back past the last
			// record.
			seekToEnd();
		}
	}
	
	public void flush() throws IOException {
		byte[] buffer;
	      
		if (writeBuffer == null) {
			return;
		} else {
			buffer = writeBuffer;
		}
		
		if (pendingCount == 0) {
			return;
		} else {
			if (file == null) {
				throw new IOException("File not open");
			}
			file.write(buffer, 0, pendingCount * 12);
			pendingCount = 0;
		}
	}
	
	/**
	 * Truncates toward zero after scaling, so latitude 12.3456789 stores 12345678 and altitude
	 * 152.347 stores 15234.
	 */
	public void encodeRecord(double latitude, double longitude, double altitude) {
    	ByteBuffer buffer = ByteBuffer.wrap(recordBuffer, 0, 12);
    	buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.putInt((int)(latitude * 1000000.0));
		buffer.putInt((int)(longitude * 1000000.0));
		buffer.putInt((int)(altitude * 100.0));
	}
	
	public void seekToEnd() throws IOException {
		if (file == null || !(file.getChannel().isOpen())) {
			throw new IOException("File not open");
		} else {
			// The end lies at 36 + 12 * recordCount, so 10 records give byte 156.
			file.seek((header.recordCount * 12L) + 36L);
		}
	}
	
	public void writeHeader() throws IOException {
		if (file == null) {
			throw new IOException("File not open");
		}

		flush();
		file.seek(0);
		
		byte[] b = new byte[36];
		ByteBuffer buffer = ByteBuffer.wrap(b);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		
		// The signature must encode to exactly 4 ASCII bytes to fill its header slot.
		byte[] signature = header.signature.getBytes("US-ASCII");
		if (signature.length != 4) {
			throw new IOException("Invalid spatial header");
		} else {
			buffer.put(signature);
		}
		
		buffer.putInt(header.gpsPrecision);
		buffer.putInt(header.geoMap);
		buffer.putInt(header.mapScale);
		// Only the low 32 bits of the count are stored, matching the unsigned read in open.
		buffer.putInt((int) header.recordCount);
		buffer.putInt(header.latitude);
		buffer.putInt(header.longitude);
		buffer.putInt(header.altitude);
		buffer.putInt(header.units);
		
		file.write(b);
	}
	
}
