/*
 * Keeps a persistent two-level map from a path and a composite id to a Uri, stored as
 * comma-separated lines in the app's private files directory. The file is read lazily on the first
 * getUrl or putUrl and is never reread, so later changes to it by other code are not seen. Each
 * putUrl updates the map and then rewrites the whole file, and lookups for an unknown path or id
 * return null.
 */
package net.privoria.forandroid;

import android.content.Context;
import android.net.Uri;

import h.b.d.io.CsvReader;
import h.b.d.io.DelimitedJoiner;
import h.b.d.io.LineReader2;
import h.b.d.io.StringLineWriter;
import app.text2.CollectionUtils2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaUrlCache {
	
	private final Context context;
	
	public MediaUrlCache(Context context)
	{
		super();
		this.context = context;
		urlsByPath = new HashMap<>();
	}
	
	protected Context getContext()
	{
		return context;
	}
	
	protected File getCacheFile()
	{
		return new File(getContext().getFilesDir(), "mediaurls.bin");
	}
	
	public Uri getUrl(String path, String compositeId)
	{
		loadFromFile();
		Map<String,Uri> urls = urlsByPath.get(path);
		if (urls == null) {
			return null;
		}
		return urls.get(compositeId);
	}
	
	/**
	 * Set before reading starts, so a read that fails is not retried and the map keeps whatever
	 * lines were parsed before the failure.
	 */
	private boolean loaded;
	
	protected void loadFromFile()
	{
		if (loaded) {
			return;
		}
		loaded = true;
		urlsByPath.clear();
		try {
			// each line of the file is one CSV record: path, composite id, url
			InputStream in = new FileInputStream(getCacheFile());
			InputStreamReader reader = new InputStreamReader(in);
			BufferedReader buffered = new BufferedReader(reader);
			while (true) {
				String line = buffered.readLine();
				if (line == null) {
					break;
				}
				
				// The local class lets CsvReader parse only the current line: readLine always
				// returns the line captured in this loop pass.
				class StringLineReader implements LineReader2 {
					
					@Override
					public String readLine() {
						return line;
					}
					
					@Override
					public void close() {
					}
				}
				
				List fields = new ArrayList<>();
				CollectionUtils2.addAll(fields, new CsvReader(new StringLineReader(), ',').readRecord());
				
				// Fields 0, 1 and 2 are the path, composite id and URL in the order saveToFile
				// writes them. A line with fewer fields throws and ends the load through the catch
				// below.
				String path = (String) fields.get(0);
				String compositeId = (String) fields.get(1);
				Uri url = Uri.parse((String) fields.get(2));
				Map<String,Uri> urls = urlsByPath.get(path);
				if (urls == null) {
					urls = new HashMap<>();
					urlsByPath.put(path, urls);
				}
				urls.put(compositeId, url);
			}
			buffered.close();
			in.close();
		}
		catch (Throwable e) {
			// a missing or unreadable cache file leaves the cache empty
		}
	}
	
	/**
	 * Truncates and rewrites the whole file from the map, one DelimitedJoiner line per entry in
	 * the format loadFromFile reads. HashMap iteration order decides the line order.
	 */
	protected void saveToFile()
	{
		try {
			FileOutputStream out = new FileOutputStream(getCacheFile());
			OutputStreamWriter writer = new OutputStreamWriter(out);
			BufferedWriter buffered = new BufferedWriter(writer);
			for (String path : urlsByPath.keySet()) {
				Map<String,Uri> urls = urlsByPath.get(path);
				if (urls == null) {
					continue;
				}
				for (String compositeId : urls.keySet()) {
					Uri url = urls.get(compositeId);
					DelimitedJoiner joiner = new DelimitedJoiner(',');
					joiner.appendField(path);
					joiner.appendField(compositeId);
					joiner.appendField(url.toString());
					StringLineWriter sink = new StringLineWriter();
					joiner.writeTo(sink);
					buffered.write(sink.toString());
					buffered.newLine();
				}
			}
			buffered.close();
			writer.close();
		}
		catch (Throwable e) {
			// write errors are ignored
		}
	}
	
	/**
	 * Outer key is the path and inner key the composite id; the map is filled from the file on
	 * first access.
	 */
	private final Map<String,Map<String,Uri>> urlsByPath;
	
	/**
	 * Loads first so existing entries are in the map before the rewrite; without that, the save
	 * would replace the file with only this entry.
	 */
	public void putUrl(String path, String compositeId, Uri url)
	{
		loadFromFile();
		Map<String,Uri> urls = urlsByPath.get(path);
		if (urls == null) {
			urls = new HashMap<>();
			urlsByPath.put(path, urls);
		}
		urls.put(compositeId, url);
		saveToFile();
	}
}
