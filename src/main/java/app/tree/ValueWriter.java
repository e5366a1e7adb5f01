/*
 * Write side of a tree of named values. Typed setters store values by name, addChild adds a child
 * node, and entities are stored as ids through the Throttle. The default write methods forward to
 * the matching setters.
 */
package app.tree;

import h.b.d.io.Storable;
import h.b.d.io.Throttle;

import java.util.Date;

public interface ValueWriter
{

	/**
	 * @param name Token
	 * @param value Value
	 */
	void setInteger(String name, Integer value);

	void setString(String name, String value);

	void setBoolean(String name, Boolean value);

	void setDouble(String name, Double value);

	void setDate(String name, Date value);

	void setLong(String name, Long value);

	ConfigNode addChild(String name);

	<T extends Storable> void setObject(String name, T object);

	<T extends Storable> void setIdObject(T object);

	Throttle getThrottle();

	<T extends Storable> void storeIdOf(T component);

	Iterable<ConfigNode> getChildren(String name);

	<T extends Storable> ValueWriter findChild(String name, T value);

	default void writeBoolean(String name, boolean value)
	{
		// The primitive is boxed here, so setBoolean never receives null from this method.
		setBoolean(name, value);
	}

	default void writeInteger(String name, Integer value)
	{
		setInteger(name, value);
	}

	default <T extends Storable> void writeObject(String name, T object)
	{
		setObject(name, object);
	}

}
