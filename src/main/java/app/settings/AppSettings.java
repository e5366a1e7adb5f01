package app.settings;

import app.layout.handler.BooleanHandler;

public interface AppSettings
{
	/**
	 * Settings are loaded and saved through these two calls; each getter below returns a setting
	 * object that can be passed to them.
	 */
	public abstract void restoreSetting(Setting setting);


	public abstract void storeSetting(Setting setting);


	public abstract void onLaunch();


	public abstract BooleanSetting getProLicence();

	public abstract DateSetting getProFirstRunDate();
	
	
	public abstract DateSetting getFirstRunDate();


	/**
	 * Returns the pro (2) licence
	 */
	public abstract BooleanSetting getPro2Licence();


	public abstract BooleanSetting getDemoMode();


	public abstract LongSetting getRunDaysCount();

	public abstract LongSetting getNewsToRead();


	public abstract DateSetting getNewsToReadDate();


	public abstract BooleanSetting getProRequired();


	public abstract BooleanSetting getDeveloperMode();


	public abstract BooleanSetting getTrialExtension();


	public abstract BooleanSetting getLowMemory();


	public abstract BooleanSetting getTesterMode();


	public abstract DateSetting getBuildDate();


	public abstract BooleanSetting getLicenceNeedUpdate();

	/**
	 * Other names callers give storeSetting and restoreSetting.
	 */
	default void save(Setting setting) { storeSetting(setting); }

	default void store(Setting setting) { storeSetting(setting); }

	default void saveSetting(Setting setting) { storeSetting(setting); }

	default void writeSetting(Setting setting) { storeSetting(setting); }

	default void notifyChanged(Setting setting) { storeSetting(setting); }

	default void load(Setting setting) { restoreSetting(setting); }

	default void loadSetting(Setting setting) { restoreSetting(setting); }

	default void readSetting(Setting setting) { restoreSetting(setting); }

	default void register(Setting setting) { restoreSetting(setting); }


	/**
	 * Stores an on/off option under its key in the given settings; isSet reads it back (false
	 * when it was never stored).
	 */
	default void putFlag(AppSettings scope, String key, boolean value)
	{
		BooleanSetting flag = new BooleanSetting(key);
		flag.setEnabled(value);
		scope.storeSetting(flag);
	}

	default boolean isSet(String key)
	{
		BooleanSetting flag = new BooleanSetting(key);
		restoreSetting(flag);
		return flag.getEnabled();
	}


	/**
	 * The name of the stored background picture of printed sheets, and the text that replaces
	 * their header; null when none is stored.
	 */
	default String getBackgroundName()
	{
		return readText("background_name");
	}

	default String getHeaderOverride()
	{
		return readText("header_override");
	}

	private String readText(String key)
	{
		StringSetting setting = new StringSetting(key);
		restoreSetting(setting);
		return setting.getValue();
	}


	/**
	 * The stored developer mode as an on/off value; setting it stores it at once.
	 */
	default BooleanHandler getDevMode()
	{
		final BooleanSetting mode = getDeveloperMode();
		restoreSetting(mode);
		return new BooleanHandler()
		{
			@Override
			public boolean getValue()
			{
				return mode.getEnabled();
			}

			@Override
			public void setValue(boolean value)
			{
				mode.setEnabled(value);
				storeSetting(mode);
			}
		};
	}
}
