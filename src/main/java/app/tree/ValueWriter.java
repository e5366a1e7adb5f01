package app.tree;

import app.io.Entity;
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

	/**
	 * In ConfigNode a null value removes the entry.
	 */
	void setLong(String name, Long partition);

	/**
	 * In ConfigNode this appends a new node to the named list and keeps earlier nodes.
	 */
	ConfigNode addChild(String name);

	<T extends Entity> void setObject(String name, T object);

	<T extends Entity> void setIdObject(T object);

	Throttle getContext();

	<T extends Entity> void saveObject2(T component);

	Iterable<ConfigNode> getChildren(String l);

	<T extends Entity> ValueWriter putObject(String l, T value);

}
