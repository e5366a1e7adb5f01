package app.io;

import h.b.d.io.BaseValueReader;
import h.b.d.io.Storable;
import h.b.d.io.Throttle;

import java.util.Date;

/**
 * Reads one stored record as the value stream of BaseValueReader. Subclasses fetch the raw ints
 * (crypt.store.BlockReader); start must run before the first read.
 */
public abstract class RecordCursor extends BaseValueReader
{
	/**
	 * The value fetched by hasNext.
	 */
	@Override
	protected int readRaw()
	{
		return value;
	}

	public void start()
	{
		reset();
	}

	public void begin()
	{
		start();
	}

	public void open()
	{
		start();
	}

	@Override
	public boolean isAtEnd()
	{
		return super.isAtEnd();
	}

	public boolean isEnd()
	{
		return isAtEnd();
	}

	public boolean hasValue()
	{
		return hasValueNow();
	}

	/**
	 * Consumes an end marker (or the end of the record) and says whether it was there.
	 */
	public boolean atEnd()
	{
		return skipIfAtEnd();
	}

	public int readVersion()
	{
		return readInt();
	}

	public <T extends Storable> T read(Throttle throttle)
	{
		return readObject(throttle);
	}

	public <T extends Storable> T readRecord(Throttle throttle)
	{
		return readObject(throttle);
	}

	public long getId()
	{
		return readLong();
	}

	public long currentId()
	{
		return readLong();
	}

	public long nextLong()
	{
		return readLong();
	}

	public long readId()
	{
		return readLong();
	}

	public Date getDate()
	{
		return readDate();
	}
}
