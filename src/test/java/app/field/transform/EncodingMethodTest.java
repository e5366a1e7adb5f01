package app.field.transform;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The encodings an encoding text field applies to its term.
 */
public class EncodingMethodTest {
	@Test
	public void encodesUrlParametersAndPathsAndUnescapes() {
		assertEquals("a+b%26c%3D%C3%A9", EncodingMethod.URL_PARAMETER.encode(null, "a b&c=é"));
		// Unreserved characters stay; every other one becomes %xx per UTF-8 byte.
		assertEquals("a-b_c.d~e%20f%2fg%c3%a9", EncodingMethod.URL_PATH.encode(null, "a-b_c.d~e f/gé"));
		assertEquals("tab\there \"quoted\"", EncodingMethod.UNESCAPE.encode(null, "tab\\there \\\"quoted\\\""));
	}

	@Test
	public void aPathCharacterBeyondTheBasicPlaneBecomesItsUtf8Bytes() {
		assertEquals("smile%f0%9f%98%80", EncodingMethod.URL_PATH.encode(null, "smile\uD83D\uDE00"));
	}
}
