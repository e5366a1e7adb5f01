/*
 * Holds a tree of settings stored as strings. Each node has an ordered map of named values and an
 * ordered map from names to lists of child nodes; both maps are created lazily on first write.
 * Typed setters turn integers, longs, doubles, dates, booleans and entities into strings through
 * putValue, and typed getters parse them back. A tree can be written as indented text by format
 * and parsed by parseString, written to a RecordWriter by serialize and read from a RecordCursor
 * by readFrom, or turned into bytes by toBytes. Entity references are kept as integer ids and are
 * mapped to entities through the node's Throttle.
 */
package app.tree;

import app.core.InvalidColorException;
import app.core.Options;
import h.b.d.io.Storable;
import h.b.d.io.Throttle;
import app.io.RecordCursor;
import app.io.RecordWriter;
import app.text2.Numbers;
import app.text2.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Node holding named string values and named lists of child nodes
 */
public class ConfigNode implements ValueWriter, ValueReader
{
    /**
     * Static, so every node shares it. It is created by the first toBytes call and reset by each
     * later one.
     */
    private static Options serializer;

    /**
     * Maps entities to integer ids and back. Children made by parsing, reading or addChild receive
     * the same Throttle.
     */
    private final Throttle factory;

    /**
     * Stays null until the first child list is stored. LinkedHashMap keeps insertion order, so
     * format and serialize emit lists in the order they were added.
     */
    private Map<String, List<ConfigNode>> children = null;

    /**
     * Stays null until the first non-null value is put, and keeps insertion order like children.
     */
    private Map<String, String> values;

    /**
     * @param factory Factory
     */
    public ConfigNode(Throttle factory)
    {
        this.factory = factory;
    }

    /**
     * Scans left to right. At each position it tries the two-character sequences in table order,
     * appends the decoded character and skips both characters, or else copies one character.
     * Example: the characters a, backslash, backslash, n match the backslash pair at position 1
     * and give a, backslash, n. Unlisted sequences such as backslash-x are copied unchanged.
     */
    protected static String unescape(StringBuilder buffer, String value)
    {
        final String[][] escapeTable = new String[][]{
                {"\"", "\\\""},
                {"\\", "\\\\"},
                {"\b", "\\b"},
                {"\f", "\\f"},
                {"\n", "\\n"},
                {"\r", "\\r"},
                {"\t", "\\t"}
        };
        // The caller's buffer is cleared here, so one buffer can serve many calls.
        buffer.setLength(0);
        int i = 0;
        while (i < value.length()) {
            boolean found = false;
            for (int k = 0; k < escapeTable.length; k++) {
                if (value.startsWith(escapeTable[k][1], i)) {
                    buffer.append(escapeTable[k][0]);
                    found = true;
                    i += escapeTable[k][1].length();
                    break;
                }
            }
            if (!found) {
                buffer.append(value.charAt(i));
                i += 1;
            }
        }
        return buffer.toString();
    }

    /**
     * Inverse of unescape. Quote, backslash and the five control characters become
     * two-character sequences. Example: say "hi" becomes say \"hi\".
     */
    protected static String escape(StringBuilder buffer, String value)
    {
        buffer.setLength(0);
        for (int i = 0; i < value.length(); i++) {
            final char c = value.charAt(i);
            String s = null;
            // Any character not listed leaves s null and is copied as it is.
            switch (c) {
                case '"':
                    s = "\\\"";
                    break;
                case '\\':
                    s = "\\\\";
                    break;
                case '\b':
                    s = "\\b";
                    break;
                case '\f':
                    s = "\\f";
                    break;
                case '\n':
                    s = "\\n";
                    break;
                case '\r':
                    s = "\\r";
                    break;
                case '\t':
                    s = "\\t";
                    break;
            }
            if (s != null) {
                buffer.append(s);
            } else {
                buffer.append(c);
            }
        }
        return buffer.toString();
    }

    /**
     * The tokenizer in parseString returns space, newline, carriage return and tab as tokens of
     * their own, so this loop skips them and any token that is empty after trimSafe. It returns
     * null once the input runs out.
     */
    protected static final String nextWord(Tokenizer tokenizer)
    {
        String s;
        do {
            if (!tokenizer.hasMoreTokens()) {
                return null;
            }
            s = StringUtils.trimSafe(tokenizer.nextToken());
        } while ("\n".equals(s) || "\r".equals(s) || "\t".equals(s) || StringUtils.isNullOrEmpty(s));
        return s;
    }

    /**
     * An empty string is false
     *
     * @param txt String
     * @return TRUE if the string starts with a space or a tab
     */
    public static boolean startsWithBlank(String txt)
    {
        // txt must not be null, because startsWith is called on it.
        if (txt.startsWith(" ")) {
            return true;
        }
        if (txt.startsWith("\t")) {
            return true;
        }
        return false;
    }

    protected void ensureChildren()
    {
        if (children == null) {
            children = new LinkedHashMap<>();
        }
    }

    /**
     * A null value removes the name instead of storing null. A removal never creates the map, so
     * setting null on a fresh node leaves it empty.
     */
    protected void putValue(String name, String value)
    {
        if (value == null) {
            if (values != null) {
                values.remove(name);
            }
        } else {
            ensureValues();
            values.put(name, value);
        }
    }

    protected void ensureValues()
    {
        if (values == null) {
            values = new LinkedHashMap<>();
        }
    }

    /**
     * Writes to the shared serializer: the number of values, then each key and value, then the
     * number of child lists, then each list name followed by every child's state, recursively.
     */
    protected void writeNodeState()
    {
        if (values != null) {
            serializer.writeInt(values.size());
            for (Map.Entry<String, String> e : values.entrySet()) {
                serializer.writeString(e.getKey());
                serializer.writeString(e.getValue());
            }
        }
        if (children != null) {
            serializer.writeInt(children.size());
            for (Map.Entry<String, List<ConfigNode>> e : children.entrySet()) {
                serializer.writeString(e.getKey());
                for (ConfigNode c : e.getValue()) {
                    c.writeNodeState();
                }
            }
        }
    }

    public byte[] toBytes()
    {
        // Reset discards the bytes from the previous call before this subtree is written.
        if (serializer == null) {
            serializer = new Options();
        } else {
            serializer.reset();
        }
        writeNodeState();
        return serializer.toByteArray();
    }

    /**
     * Finds the node in the named list whose "id" equals the entity's id. Returns null if there are no
     * children, the entity has no id, or nothing matches. Nothing is added.
     */
    public <T extends Storable> ConfigNode findChild(String name, T value)
    {
        if (children == null) {
            return null;
        }
        final Integer id = getThrottle().findId(value);
        if (id == null) {
            return null;
        }
        // Compares the child's "id" value, and the first match in list order wins.
        for (ConfigNode c : getChildren(name)) {
            final Integer chid = c.getInteger("id");
            if (chid != null && chid.equals(id)) {
                return c;
            }
        }
        return null;
    }

    /**
     * Counts named lists, not nodes, so a map holding only an empty list still counts as having
     * children.
     */
    public boolean hasChildren()
    {
        if (children == null) {
            return false;
        }
        return !children.isEmpty();
    }

    public boolean isEmpty()
    {
        if (values != null && !values.isEmpty()) {
            return false;
        }
        // True when there are no values and no child lists, as after clear.
        return children == null || children.isEmpty();
    }

    public void parseString(String txt)
    {
        // Quote, equals, parentheses, comma, backslash and whitespace each come back as a separate
        // token, which lets parseBody see the structure. Example: a=1 b(c=2) stores a as 1 and
        // gives b one child holding c as 2.
        final Tokenizer tok = new Tokenizer(txt, " \"=(,)\n\r\t\\", true);
        parseBody(tok);
    }

    /**
     * Reads the layout serialize writes. A reader already at its end leaves the node unchanged.
     * Otherwise the version must be 1, or InvalidColorException is thrown.
     */
    public void readFrom(RecordCursor reader)
    {
        if (reader.atEnd()) {
            return;
        }
        if (reader.readVersion() != 1) {
            throw new InvalidColorException();
        }
        while (!reader.atEnd()) {
            final String type = reader.getString();
            // Null section names are skipped, and names other than "values" and "nodes" are
            // ignored.
            if (type == null) {
                continue;
            }
            if (type.equals("values")) {
                while (!reader.atEnd()) {
                    putValue(reader.getString(), reader.getString());
                }
            } else {
                if (type.equals("nodes")) {
                    while (!reader.atEnd()) {
                        final String s = reader.getString();
                        final List<ConfigNode> components = new ArrayList<>();
                        while (!reader.atEnd()) {
                            // Children are created with this node's Throttle, and each one reads
                            // its own values and lists recursively.
                            final ConfigNode c = new ConfigNode(getThrottle());
                            components.add(c);
                            c.readFrom(reader);
                        }
                        ensureChildren();
                        // A list name that is already present is replaced by the list just read.
                        children.put(s, components);
                    }
                }
            }
        }
    }

    /**
     * Returns true on a closing parenthesis or when the input is exhausted, and false on a comma
     * or when no word is left. The list branch below relies on this: false means another sibling
     * follows. Example: items(a=1,a=2) ends the first child at the comma and the second at the
     * parenthesis, so items gets two nodes.
     */
    protected boolean parseBody(Tokenizer tokenizer)
    {
        final StringBuilder sb = new StringBuilder();
        while (tokenizer.hasMoreTokens()) {
            final String name = nextWord(tokenizer);
            if (name == null) {
                return false;
            }
            if (name.equals(",")) {
                return false;
            }
            if (name.equals(")")) {
                return true;
            }
            final String s = nextWord(tokenizer);
            // A name followed by anything other than = or an opening parenthesis is dropped,
            // together with that token.
            if ("=".equals(s)) {
                //assignment
                final String value = nextWord(tokenizer);
                if ("\"".equals(value)) {
                    // Note: rudimentary mechanism of detecting escaped " to allow storing string values with double
                    // quotes correctly.

                    final StringBuilder escapedString = new StringBuilder();
                    // Counts consecutive backslash tokens. An odd count before a quote means the
                    // quote is part of the value. Example: a\"b yields a"b. a\\ followed by a
                    // quote ends the value, and unescape turns a\\ into a\.
                    int quoteEscaped = 0;

                    // Uses nextToken rather than nextWord, so spaces, commas and parentheses
                    // inside the quotes stay in the value.
                    while (tokenizer.hasMoreTokens()) {
                        final String t = tokenizer.nextToken();
                        if ("\"".equals(t)) {
                            if (quoteEscaped % 2 == 0) {
                                break;
                            } else {
                                // Removes the escaping backslash so unescape does not decode
                                // the pair again.
                                escapedString.setLength(escapedString.length() - 1);
                            }
                            // A quote resets the count, so a backslash after an escaped quote
                            // starts a new run.
                            quoteEscaped = 0;
                        } else if ("\\".equals(t)) {
                            quoteEscaped++;
                        } else {
                            quoteEscaped = 0;
                        }
                        escapedString.append(t);
                    }

                    // unescape then decodes \n, \t and the other sequences.
                    putValue(name, unescape(sb, escapedString.toString()));
                } else {
                    // An unquoted value is a single word, so it cannot contain delimiters. If the
                    // input ends after =, value is null and putValue removes the name.
                    putValue(name, value);
                }
            } else {
                if ("(".equals(s)) {
                    ensureChildren();
                    final List<ConfigNode> list = new ArrayList<>();
                    // Replaces any list already stored under this name. addChild appends instead.
                    children.put(name, list);
                    // Keeps creating siblings while each child stops at a comma, and stops after
                    // the child that reaches a closing parenthesis or the end of the input.
                    for (; ; ) {
                        final ConfigNode n = new ConfigNode(getThrottle());
                        list.add(n);
                        if (n.parseBody(tokenizer)) {
                            break;
                        }
                    }
                }
            }
        }
        return true;
    }

    public void clearId()
    {
        // Passing null removes the "id" entry.
        setInteger("id", null);
    }

    /**
     * Empties both maps but keeps them allocated. isEmpty is true afterwards.
     */
    public void clear()
    {
        if (values != null) {
            values.clear();
        }
        if (children != null) {
            children.clear();
        }
    }

    public String format()
    {
        final StringBuilder sb = new StringBuilder();
        // Top-level values start the first line with no leading newline. Each child list then
        // begins on a new line.
        appendTo("\n", sb);
        return sb.toString();
    }

    public void appendTo(String lf, StringBuilder buffer)
    {
        // scratch is reused by escape for every value.
        final StringBuilder scratch = new StringBuilder();
        writeIndented(scratch, lf, buffer, 0);
    }

    /**
     * Values go on one line separated by spaces. len adds up escaped value lengths plus
     * separators, but not keys, equals signs or quotes. Once it passes 80, the next entry starts a
     * new line indented depth+1 times by three spaces, and len restarts at 0. Example: after
     * values totalling 81 characters, the next key wraps.
     */
    protected void writeIndented(StringBuilder scratch, String lf, StringBuilder buffer, int depth)
    {
        if (values != null) {
            int len = 0;
            for (Map.Entry<String, String> e : values.entrySet()) {
                if (len > 80) {
                    buffer.append(lf);
                    for (int i = 0; i < depth + 1; i++) {
                        buffer.append("   ");
                    }
                    len = 0;
                } else {
                    if (len > 0) {
                        buffer.append(' ');
                        len++;
                    }
                }
                buffer.append(e.getKey());
                buffer.append('=');
                final String value = e.getValue();
                final String s = escape(scratch, value);
                // Empty values and values with a space, comma, parenthesis, equals sign, or any
                // character escape changes are quoted, so parseBody reads them back as one value.
                boolean quotes = value.isEmpty() || value.indexOf(' ') != -1;
                quotes = quotes || value.indexOf(',') != -1;
                quotes = quotes || value.indexOf('(') != -1;
                quotes = quotes || value.indexOf(')') != -1;
                quotes = quotes || value.indexOf('=') != -1;
                // A changed escape result means the value holds a quote, a backslash or a control
                // character.
                quotes = quotes || !s.equals(value);
                if (quotes) {
                    buffer.append('\"');
                }
                buffer.append(s);
                if (quotes) {
                    buffer.append('\"');
                }
                len += s.length();
            }
        }
        if (children != null) {
            for (Map.Entry<String, List<ConfigNode>> e : children.entrySet()) {
                // Each child list starts on a new line as name( with the nodes separated by commas
                // and a closing parenthesis, matching what parseBody reads.
                buffer.append(lf);
                for (int i = 0; i < depth + 1; i++) {
                    buffer.append("   ");
                }
                buffer.append(e.getKey());
                buffer.append('(');
                boolean comma = false;
                final List<ConfigNode> list = e.getValue();
                for (ConfigNode c : list) {
                    if (comma) {
                        buffer.append(',');
                    }
                    // A list of several nodes puts each node on its own line at depth+2. A
                    // single node stays inline at depth+1.
                    if (list.size() > 1) {
                        buffer.append(lf);
                        for (int i = 0; i < depth + 2; i++) {
                            buffer.append("   ");
                        }
                    }
                    if (list.size() > 1) {
                        c.writeIndented(scratch, lf, buffer, depth + 2);
                    } else {
                        c.writeIndented(scratch, lf, buffer, depth + 1);
                    }
                    comma = true;
                }
                buffer.append(')');
            }
        }
    }

    /**
     * Writes version 1, a "values" section of key and value pairs, then a "nodes" section with
     * each list name followed by its children serialized recursively. readFrom reads this layout
     * back.
     */
    public void serialize(RecordWriter writer)
    {
        writer.writeVersion(1);
        writer.writeString("values");
        if (values != null) {
            for (Map.Entry<String, String> e : values.entrySet()) {
                writer.writeString(e.getKey());
                writer.writeString(e.getValue());
            }
        }
        writer.endBlock();
        writer.writeString("nodes");
        if (children != null) {
            for (Map.Entry<String, List<ConfigNode>> e : children.entrySet()) {
                writer.writeString(e.getKey());
                for (ConfigNode c : e.getValue()) {
                    c.serialize(writer);
                }
                writer.endBlock();
            }
        }
        writer.endBlock();
        writer.endBlock();
    }

    /**
     * Never returns null. It returns the stored list itself, or an empty list when the name is
     * unknown.
     */
    public Iterable<ConfigNode> getChildren(String name)
    {
        if (children == null) {
            return Collections.emptyList();
        }
        final List<ConfigNode> list = children.get(name);
        if (list == null) {
            return Collections.emptyList();
        }
        return list;
    }

    public Throttle getThrottle()
    {
        return factory;
    }

    public <T extends Storable> T getId()
    {
        // Resolves through getObject, so a missing id or an id of 0 gives null.
        return getObject("id");
    }

    public Date getDate(String name)
    {
        if (values == null) {
            return null;
        }
        final String s = values.get(name);
        if (s == null) {
            return null;
        }

        // setDate stores milliseconds since the epoch, and this converts them back.
        return new Date(Numbers.parseLong(s));
    }

    /**
     * Values are compared without regard to case, through equalsIgnoreCaseNullSafe. Child lists
     * are compared with List.equals, which recurses into this method node by node. The Throttle is
     * not compared.
     */
    public boolean equals(Object obj)
    {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof ConfigNode)) {
            return false;
        }
        final ConfigNode node = (ConfigNode) obj;
        if (values == null) {
            if (node.values != null) {
                return false;
            }
        } else {
            if (node.values == null) {
                return false;
            }
            if (values.size() != node.values.size()) {
                return false;
            }
            for (Map.Entry<String, String> e : values.entrySet()) {
                if (!StringUtils.equalsIgnoreCaseNullSafe(e.getValue(), node.values.get(e.getKey()))) {
                    return false;
                }
            }
        }
        if (children == null) {
            if (node.children != null) {
                return false;
            }
        } else {
            if (node.children == null) {
                return false;
            }
            if (children.size() != node.children.size()) {
                return false;
            }
            for (Map.Entry<String, List<ConfigNode>> e : children.entrySet()) {
                final List<ConfigNode> l1 = e.getValue();
                final List<ConfigNode> l2 = node.children.get(e.getKey());
                if (!l1.equals(l2)) {
                    return false;
                }
            }
        }
        return true;
    }

    public Boolean getBoolean(String name)
    {
        if (values == null) {
            return null;
        }
        final String s = values.get(name);
        if (s == null) {
            return null;
        }
        // Only "y" reads as true. Any other stored text, such as "n" or "Y", reads as false, and a
        // missing name gives null.
        return "y".equals(s);
    }

    public void setInteger(String name, Integer value)
    {
        if (value == null) {
            putValue(name, null);
            return;
        }
        putValue(name, Integer.toString(value));
    }

    public Long getLong(String name)
    {
        if (values == null) {
            return null;
        }
        final String s = values.get(name);
        if (s == null) {
            return null;
        }
        // Numbers.parseLong decides how text that is not a number is handled.
        return Numbers.parseLong(s);
    }

    public String getString(String name)
    {
        if (values == null) {
            return null;
        }
        return values.get(name);
    }

    public int getInt(String name)
    {
        final Integer i = getInteger(name);
        // A missing value reads as 0, the same as a stored 0.
        if (i == null) {
            return 0;
        }
        return i;
    }

    public void setString(String name, String value)
    {
        putValue(name, value);
    }

    /**
     * Registers e with the Throttle under this node's "id", so later getObject calls can resolve
     * that id. It does nothing when no id is stored.
     */
    public <T extends Storable> void registerUnderId(T e)
    {
        final Integer id = getInteger("id");
        if (id == null) {
            return;
        }
        getThrottle().register(id, e);
    }

    public boolean getFlag(String name)
    {
        final Boolean b = getBoolean(name);
        if (b == null) {
            return false;
        }
        return b;
    }

    public void setDate(String name, Date val)
    {
        if (val == null) {
            putValue(name, null);
            return;
        }
        // Stored as milliseconds since the epoch, for example 0 for the epoch itself.
        putValue(name, Long.toString(val.getTime()));
    }

    public <T extends Storable> T getObject(String name)
    {
        Integer id = getInteger(name);
        if (id == null) {
            return null;
        }
        // An id of 0 counts as no reference, the same as a missing one. Other ids are cast without
        // a check to the caller's type.
        if (id == 0) {
            return null;
        }
        return (T) getThrottle().getEntity(id);
    }

    public <T extends Storable> void storeIdOf(T component)
    {
        // If idOf returns null, setInteger removes "id" instead of storing it.
        setInteger("id", getThrottle().idOf(component));
    }

    public Integer getInteger(String name)
    {
        if (values == null) {
            return null;
        }
        final String s = values.get(name);
        if (s == null) {
            return null;
        }
        // Integer.parseInt throws NumberFormatException for text such as "1.5" or "".
        return Integer.parseInt(s);
    }

    public ConfigNode getChild(String name)
    {
        if (children == null) {
            return null;
        }
        final Iterable<ConfigNode> it = getChildren(name);
        // Returns the first node of the named list, or null when the list is missing or empty.
        for (ConfigNode nd : it) {
            return nd;
        }
        return null;
    }

    public void setLong(String name, Long val)
    {
        if (val == null) {
            putValue(name, null);
            return;
        }
        putValue(name, Long.toString(val));
    }

    public long getLongValue(String name)
    {
        Long i = getLong(name);
        if (i == null) {
            return 0;
        }
        return i;
    }

    /**
     * Appends to the list of that name and creates the list on first use. Repeated calls with one
     * name build a list of several nodes.
     */
    public ConfigNode addChild(String name)
    {
        ensureChildren();
        List<ConfigNode> list = children.get(name);
        if (list == null) {
            list = new ArrayList<>();
            children.put(name, list);
        }
        final ConfigNode node = new ConfigNode(getThrottle());
        list.add(node);
        return node;
    }

    public <T extends Storable> void setIdObject(T value)
    {
        setObject("id", value);
    }

    public <T extends Storable> void setId(T value)
    {
        setIdObject(value);
    }

    public void reset()
    {
        // Equivalent to clear. Both maps are kept, just emptied.
        clear();
    }

    /**
     * Merges into target. Values overwrite target entries with the same key and leave other keys
     * in place. Each child list replaces the target's list of the same name with deep copies made
     * with the target's Throttle. Example: a source holding a=1 copied into a target holding a=2
     * and b=3 leaves a=1 and b=3.
     */
    public void copyInto(ConfigNode target)
    {
        if (values != null) {
            target.ensureValues();
            for (Map.Entry<String, String> e : values.entrySet()) {
                target.values.put(e.getKey(), e.getValue());
            }
        }
        if (children != null) {
            target.ensureChildren();
            for (Map.Entry<String, List<ConfigNode>> e : children.entrySet()) {
                final List<ConfigNode> components = new ArrayList<>();
                target.children.put(e.getKey(), components);
                for (ConfigNode c : e.getValue()) {
                    final ConfigNode d = new ConfigNode(target.factory);
                    components.add(d);
                    c.copyInto(d);
                }
            }
        }
    }

    public Double getDouble(String name)
    {
        if (values == null) {
            return null;
        }
        final String s = values.get(name);
        if (s == null) {
            return null;
        }
        // Double.parseDouble throws NumberFormatException for text that is not a number.
        return Double.parseDouble(s);
    }

    public <T extends Storable> void setObject(String name, T value)
    {
        // Stores the entity as its integer id from the Throttle. A null id removes the name.
        setInteger(name, getThrottle().idOf(value));
    }

    public void setDouble(String name, Double val)
    {
        if (val == null) {
            putValue(name, null);
            return;
        }
        // Double.toString writes 1.0 as "1.0", and getDouble parses it back to the same value.
        putValue(name, Double.toString(val));
    }

    public void setBoolean(String name, Boolean value)
    {
        if (value == null) {
            putValue(name, null);
            return;
        }
        // Booleans are stored as "y" or "n", which getBoolean and getFlag read back.
        if (value) {
            putValue(name, "y");
        } else {
            putValue(name, "n");
        }
    }

}
