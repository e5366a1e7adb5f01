package app.settings;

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
}
