package dbf;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Memo file of 512-byte blocks. Block n is at byte n*512, and block 0 is the header holding
 * blockCount. Each memo ends with two 0x1A bytes.
 */
public final class MemoFile {
	public RandomAccessFile file;
	public long             currentBlock;      // current block within file
	public long             blockCount;        //  number of blocks
	public byte[]           blockBuffer;
	public byte[]           writeBuffer;       // contains pendingBlocks for flush
	public int              pendingBlocks;     // number of pending blocks in write buffer

	/* Writes pending blocks from the write buffer to the file at the
	   current file position.
	 */
	public final void flush() throws IOException {
		// Writes at the current position, so callers seek to the first block beforehand.
		if ((writeBuffer != null) && (pendingBlocks != 0)) {
			file.write(writeBuffer, 0, pendingBlocks*512);
			pendingBlocks = 0;
		}
	}

	/* Reads memo block blockNumber into the block buffer and makes it
	   the current block.
	 */
	public final void readBlock(int blockNumber) throws IOException {
		if (blockNumber < 1) throw new IOException("Invalid block number");
		file.seek(blockNumber*512);  // block number starts at 1
		int count = file.read(blockBuffer, 0, 512);
		if (count != 512) throw new IOException("File read error");
		this.currentBlock = blockNumber;
	}

	/* Reset memo buffers and variables
	 */
	public final void reset() {
		blockBuffer = null;
		writeBuffer = null;
		currentBlock = -1;
		blockCount = 1;
		pendingBlocks = 0;
	}

	/* Write the current memo buffer to disk (buffered for a later
       block write operation).
	 */
	public final void bufferBlock() throws IOException {
		// Stages up to 30 blocks; a full buffer is flushed before the next block is added.
		final int blocks = 30;

		if (writeBuffer == null) {
			pendingBlocks = 0;
			writeBuffer = new byte[blocks*512];
		}
		if (pendingBlocks == blocks) flush();
		System.arraycopy(blockBuffer, 0, writeBuffer, pendingBlocks * 512, 512);
		++pendingBlocks;
	}

	/* Flushes pending blocks and writes blockCount to the start of the
	   memo header.
	 */
	public final void writeHeader() throws IOException {
		// Pending blocks must land before the seek to the header.
		flush();
		file.seek(0);
		ByteBuffer buffer = ByteBuffer.allocate(4);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.putInt((int) this.blockCount);
		file.write(buffer.array());
	}

	/* Write countBlocks memo blocks from the byte array, staged through
	   blockBuffer, and end the memo with two 0x1A bytes.
	 */
	public final void writeBlocks(int countBlocks, byte[] data) throws IOException {
		// When the text fills its last block, the markers need an extra block, and blockCount is
		// raised for it. Examples: 1024 bytes use a third block holding both markers; 1023 bytes
		// end block 2 with one 0x1A and start block 3 with the other.
		byte[] endOfFile = {(byte) 0x1A, (byte) 0x1A};
		if (blockBuffer == null) throw new IOException("No memo buffer");

		for (int block = 0; block < countBlocks; ++block) {
			if (block < countBlocks-1) {  // blocks before last
				System.arraycopy(data, block*512, blockBuffer, 0, 512);
				bufferBlock();
			} else {  // last memo block
				int blockLength = data.length - block*512;
				System.arraycopy(data, block*512, blockBuffer, 0, blockLength);
				final int unusedSize = 512 - blockLength;
				if (unusedSize == 0) {
					bufferBlock();
					System.arraycopy(endOfFile, 0, blockBuffer, 0, 2);
					bufferBlock();
					++blockCount;
				} else if (unusedSize == 1) {
					blockBuffer[blockLength] = (byte) 0x1A;
					bufferBlock();
					blockBuffer[0] = (byte) 0x1A;
					bufferBlock();
					++blockCount;
				} else {
					System.arraycopy(endOfFile, 0, blockBuffer, blockLength, 2);
					bufferBlock();
				}
			}
		}
	}

	/* Appends text to the memo file as new blocks and updates the header.
	   currentBlock holds the starting block number.
	 */
	public final void writeMemo(String dataIn) throws IOException {
		// A new memo starts at block blockCount; with blockCount 1 that is directly after the
		// header.
		file.seek((blockCount - 1) * 512 + 512);
		byte[] data = dataIn.getBytes("UTF-8");
		int countBlocks = data.length;
		currentBlock = blockCount;
		if (countBlocks % 512 != 0) {  // requires fractional block
			countBlocks = countBlocks / 512 + 1;
		} else {
			countBlocks = countBlocks / 512;
		}
		// Raised before writeBlocks, so any extra marker block is added on top.
		blockCount += countBlocks;
		writeBlocks(countBlocks, data);
		writeHeader();
	}

}
