package net.privoria.forandroid.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.ContextThemeWrapper;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ids held as numbers in the code name the resources they are meant for in the linked package. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdHolderTest {
	@Test
	public void numericIdsNameTheMsalConfigAndTheAppCompatTheme() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Resources res = context.getResources();
		assertEquals("raw/msal_config", res.getResourceTypeName(ResourceIdHolder.msalConfig) + "/" + res.getResourceEntryName(ResourceIdHolder.msalConfig));
		try (InputStream in = res.openRawResource(ResourceIdHolder.msalConfig)) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"account_mode\": \"SINGLE\""));
		}
		assertEquals("style/AppTheme", res.getResourceTypeName(ResourceIdHolder.defaultTheme) + "/" + res.getResourceEntryName(ResourceIdHolder.defaultTheme));
		// BaseActivity applies defaultTheme when the current theme lacks themeAttribute: the theme itself has it.
		TypedArray a = new ContextThemeWrapper(context, ResourceIdHolder.defaultTheme).obtainStyledAttributes(ResourceIdHolder.themeStyleable);
		assertTrue(a.hasValue(ResourceIdHolder.themeAttribute));
		a.recycle();
	}
}
