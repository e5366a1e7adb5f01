/*
 * Holds a section's expanded flag, heading and item texts, all fixed at construction; the varargs
 * array is kept as passed.
 */
package app.welcome;

import app.text.phrase.Text;

public class MessageSection
{
	private final boolean expanded;
	private final Text heading;
	private final Text[] items;

	public MessageSection(boolean expanded, Text heading, Text...items)
	{
		this.expanded = expanded;
		this.heading = heading;
		this.items = items;
	}
}
