/*
 * Lists the text encodings offered to EncodingFunction, each with a stored key, a bilingual label
 * and its own encode implementation. getKey and render expose the key and label through Coded and
 * Text, so the constants can serve directly as selector choices.
 */
package app.field.transform;

import app.core.Coded;
import app.core.Context2;
import app.core.Identifier;
import app.core.Language;
import app.fields.FieldDefinitions;
import app.text.phrase.PatternText;
import app.text.phrase.PlainText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.StringUtils;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public enum EncodingMethod
implements Text, Coded {

	UNESCAPE(new Identifier("unescaped"), Phrases.converted(FieldDefinitions.escapeCharacter).plural()) {
		@Override
		public String encode(Context2 ctx, String text) {
			return StringUtils.unescapeJava(text);
		}
	},

	URL_PARAMETER(new Identifier("url_parameter"), new PatternText("URL parameter", "paramètre URL")) {
		@Override
		public String encode(Context2 ctx, String text) {
			try {
				// Standard form encoding: spaces become '+' and other reserved characters become
				// percent escapes.
				return URLEncoder.encode(text, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				return null;
			}
		}
	},
	
	URL_PATH(new Identifier("url_path"), new PatternText("URL path", "chemin URL")) {
		@Override
		public String encode(Context2 context, String value) {
			encodeBuffer.setLength(0);
			int n = 0;
			try {
				while (n < value.length()) {
					char ch = value.charAt(n);
					// Unreserved characters are copied unchanged. Everything else is
					// percent-encoded byte by byte in UTF-8.
					if ((ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z')
							|| (ch >= '0' && ch <= '9') || ch == '-' || ch == '.'
							|| ch == '_' || ch == '~')
						encodeBuffer.append(ch);
					else {
						// A surrogate pair counts as two chars, so both are encoded together and n
						// skips the second one before the increment below. Example: "é" gives
						// bytes C3 A9 and is written as "%c3%a9", because toHexString yields
						// lower-case digits.
						int count = Character.charCount(value.codePointAt(n));
						byte[] bytes = value.substring(n, n + count).getBytes("UTF-8");
						n += count - 1;
						for (byte b : bytes)
							encodeBuffer.append('%').append(Integer.toHexString((b >> 4) & 0xF))
									.append(Integer.toHexString(b & 0xF));
					}
					n++;
				}
				return encodeBuffer.toString();
			} catch (UnsupportedEncodingException e) {
				return null;
			}
		}
	},
	
	BASE64(new Identifier("bas64"), new PlainText("Base64")) {
		@Override
		public String encode(Context2 context, String value) {
			return context.getEncoder().encode(value);
		}
	}
	
	;

	@Override
	public Identifier getKey() {
		return key;
	}

	@Override
	public String render(Language language) {
		return label.render(language);
	}

	EncodingMethod(Identifier key, Text label) {
		this.key = key;
		this.label = label;
	}

	public abstract String encode(Context2 context, String value);

	private final Identifier key;
	private final Text label;
	/**
	 * Shared by every URL_PATH call and cleared at the start of each one.
	 */
	private static final StringBuilder encodeBuffer = new StringBuilder();

}
