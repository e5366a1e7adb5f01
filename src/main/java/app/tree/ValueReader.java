package app.tree;

import h.b.d.io.Storable;

import java.util.Date;

public interface ValueReader
{

	/**
	 * @param name Token
	 * @return The value, or null if not set
	 */
	Integer getInteger(String name);

	/**
	 * Like getInteger, but ConfigNode returns 0 for an unset name.
	 */
	int getInt(String name);

	String getString(String name);

	Boolean getBoolean(String name);

	Date getDate(String name);

	Double getDouble(String name);

	Long getLong(String name);

	/**
	 * ConfigNode returns 0 for an unset name.
	 */
	long getLongValue(String name);

	<T extends Storable> T getObject(String name);

	/**
	 *
	 * @return The ID
	 */
	public <T extends Storable> T getId();

	/**
	 * ConfigNode returns the first node of the named list, or null.
	 */
	ConfigNode getChild(String name);

	public boolean getFlag(String name);

	Iterable<ConfigNode> getChildren(String name);

	<T extends Storable> ValueReader findChild(String name, T value);

	void copyInto(ConfigNode target);

	/**
	 * Copies this node's values and child lists into target, as copyInto does.
	 */
	default void copyTo(ConfigNode target)
	{
		copyInto(target);
	}

	<T extends Storable> void registerUnderId(T e);

}
