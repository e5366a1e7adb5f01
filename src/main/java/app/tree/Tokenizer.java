package app.tree;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * Breaks a string into tokens separated by the given delimiter characters.
 * <p>
 * If the <code>returnDelims</code> flag is <code>false</code>, delimiter characters only separate tokens. If it is
 * <code>true</code>, each delimiter character is returned as a token of its own.
 */
public class Tokenizer implements Enumeration<Object>
{
    /**
     * Current position in the string.
     */
    private int position;

    /**
     * Input string.
     */
    private String text;

    /**
     * Delimiters.
     */
    private String delimiters;

    /**
     * flag serves to indicate whether the delimiter characters are to be returned as tokens
     */
    private boolean returnDelimiters;

    /**
     * Constructs a tokenizer for the specified string.
     */
    public Tokenizer(String text, String delim, boolean returnDelims)
    {
        super();

        Objects.requireNonNull(text);

        this.text = text;
        this.delimiters = delim;
        this.returnDelimiters = returnDelims;
        this.position = 0;
    }

    /**
     * With returnDelimiters, any remaining character counts, delimiters included. Otherwise a
     * non-delimiter must remain.
     */
    public boolean hasMoreTokens()
    {
        int i = this.position;
        final int l = text.length();
        if (i < l) {
            if (returnDelimiters) {
                return true;
            } else {
                for (; i < l; i++) {
                    if (delimiters.indexOf(text.charAt(i), 0) == -1) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the next token from this string tokenizer.
     *
     * @exception NoSuchElementException if there are no more tokens in this tokenizer's string.
     */
    public String nextToken()
    {
        // With returnDelimiters, a delimiter comes back as a one-character token. Otherwise a run
        // of non-delimiters is returned. Example with delimiters "=" and true: a=b gives a, =, b.
        int i = this.position;
        final int l = text.length();
        if (i < l) {
            if (returnDelimiters) {
                if (delimiters.indexOf(text.charAt(this.position), 0) >= 0) {
                    return String.valueOf(text.charAt(this.position++));
                }
                do {
                    this.position++;
                } while (this.position < l && delimiters.indexOf(text.charAt(this.position), 0) < 0);
                return text.substring(i, this.position);
            }

            // Without returnDelimiters, leading delimiters are skipped first.
            while (i < l && delimiters.indexOf(text.charAt(i), 0) >= 0) {
                i++;
            }
            this.position = i;

            if (i < l) {
                do {
                    this.position++;
                    // Stops at the end of text, since there is no character left to test.
                    if (this.position >= l) break;
                } while (delimiters.indexOf(text.charAt(this.position), 0) < 0);
                return text.substring(i, this.position);
            }
        }
        // Reached when nothing remains to return.
        throw new NoSuchElementException();
    }

    public boolean hasMoreElements()
    {
        return hasMoreTokens();
    }

    public Object nextElement()
    {
        return nextToken();
    }
}
