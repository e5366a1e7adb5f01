package app.common.core;

import app.core.Browser;
import app.core.Context2;
import app.core.Context2.Sender;
import app.core.Holder;
import app.text.phrase.Text;
import h.b.d.io.MediaType;

/**
 * What the device offers the application: opening files, pages and the store, sharing, shortcuts,
 * text input and small network reads. The browser, shortcut and sender names callers use are
 * defaults reaching these methods.
 */
public interface Platform extends Browser, Sender {

	void initialize();

	boolean isMobile();

	/** The features the device offers the application: they are available on a phone. */
	default Platform getFeatures() { return this; }

	default boolean isAvailable() { return isMobile(); }

	boolean isDesktop();

	/** Whether this copy was installed from the application store. */
	boolean isStoreBuild();

	boolean canOpenFiles();

	void openLocalFile(String localFileName, boolean readOnly);

	void openFile(String file, boolean limitToExternal);

	String getCopyFileName();

	boolean canPickFiles();

	/** Lets the user pick a file of the given media types; its name goes to fileName, copied to the local folder when copyToLocal. */
	void pickFile(Holder<String> fileName, boolean copyToLocal, MediaType mediaTypes);

	boolean canOpenUrl(String url);

	void openUrl(String url);

	/** Opens the store's page of the package. */
	void openStorePage(String packageName);

	/** Opens the store's page of the package, the web one when tryWeb is set; false when none opened. */
	boolean openStorePageForResult(String packageName, boolean tryWeb);

	boolean isTestDevice(String packageName, Context2 context);

	boolean canSearch();

	void search(String text);

	boolean canShare();

	void sendText(String emailCode, String destination);

	/** Asks the user for a text under title; the text goes to holder. */
	void showTextInput(Holder<String> holder, Text title, boolean block);

	boolean canPinShortcut();

	/** Puts a shortcut named name on the home screen, its colour drawn from pastelRatio. */
	void pinShortcut(Text name, String extension, float pastelRatio);

	/** The value of variableName in the JSON document at urlText, or null. */
	String readJsonValue(String urlText, String variableName);

	boolean ping(String address);

	@Override
	default void open(String url, boolean inApp) { openUrl(url); }

	@Override
	default boolean isAvailable(String url) { return canOpenUrl(url); }

	@Override
	default void store(String key) { openStorePage(key); }

	default boolean isSupported() { return canPinShortcut(); }

	default void create(Text name, String extension, float pastelRatio) { pinShortcut(name, extension, pastelRatio); }

	@Override
	default boolean isConnected() { return canShare(); }

	@Override
	default void send(String text, String target) { sendText(text, target); }
}
