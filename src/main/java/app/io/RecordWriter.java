package app.io;

import h.b.d.io.BaseValueWriter;
import h.b.d.io.Storable;
import h.b.d.io.Throttle;

/**
 * Writes one stored record as the value stream of BaseValueWriter; RecordCursor reads it back.
 * Subclasses store the raw ints (crypt.store.BlockWriter); start must run before the first write.
 */
public abstract class RecordWriter extends BaseValueWriter
{
	public abstract void start();

	protected abstract void write(int value);

	@Override
	protected void writeRaw(int value)
	{
		write(value);
	}

	@Override
	public void begin()
	{
		start();
	}

	public void open()
	{
		start();
	}

	public void write(long value)
	{
		writeLong(value);
	}

	public void write(String text)
	{
		writeString(text);
	}

	public void writeId(long id)
	{
		writeLong(id);
	}

	public <T extends Storable> void put(Throttle throttle, T item)
	{
		writeObject(throttle, item);
	}

	public <T extends Storable> void writeEntry(Throttle throttle, T item)
	{
		writeObject(throttle, item);
	}

	public void writeVersion(int version)
	{
		writeInt(version);
	}

	/**
	 * Ends a block with the marker RecordCursor.atEnd consumes.
	 */
	public void endBlock()
	{
		writeNull();
	}

	/**
	 * Ends the record with the marker RecordCursor.isAtEnd stops at.
	 */
	public void commit()
	{
		writeNull();
	}

	public void finish()
	{
		commit();
	}

	public void end()
	{
		commit();
	}
}
