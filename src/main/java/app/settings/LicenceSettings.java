/*
 * Holds one setting object per licence and usage option and hands the same instances out through
 * the AppSettings getters. Callers then restore and store those instances through restoreSetting
 * and storeSetting, which stay abstract here. The two pro licence flags are WritableGuard
 * instances rather than plain BooleanSettings. Two static helpers link a licence category selector
 * to a text setting: checkLicence fills the selector and stores the chosen category once filling
 * completes, and restoreAndApply reads the stored text back into the selector.
 */
package app.settings;

import app.core.Context2;
import app.license.WritableGuard;
import h.b.d.selection.CompletionCallback;
import h.b.d.selection.EnumSelector;
import ui.layout.step.Step;

/**
 * This class implements the various settings that define the application licence. 
 */
public abstract class LicenceSettings implements AppSettings
{
	/**
	 * The string passed to each constructor becomes that setting's key through StringSetting, and
	 * getKey returns it.
	 */
	private final BooleanSetting developerMode = new BooleanSetting("developerMode");
	private final BooleanSetting testerMode = new BooleanSetting("testerMode");
	private final BooleanSetting demoMode = new BooleanSetting("demoMode");
	/**
	 * WritableGuard is assigned to a BooleanSetting field, so getProLicence and getPro2Licence
	 * still return these flags as BooleanSetting.
	 */
	private final BooleanSetting proLicence = new WritableGuard("proLicence");
	private final BooleanSetting pro2Licence = new WritableGuard("pro2Licence");
	private final BooleanSetting licenceNeedUpdate = new BooleanSetting("licenceNeedUpdate");
	private final DateSetting firstRunDate = new DateSetting("firstRunDate");
	private final BooleanSetting analytics = new BooleanSetting("analytics");
	private final BooleanSetting updateCheck = new BooleanSetting("updateCheck");
	
	
	/**
	 * The category is stored through context.getSettings() inside the completion callback. It is
	 * therefore written only after populateChoices reports completion, and the stored text is the
	 * name of the selector's current key.
	 */
	public static final void checkLicence(final AppSettings settings, final Context2 context, Step step, 
			final TextSetting licenceSetting, final EnumSelector licenceCategoryCombo)
	{
		licenceCategoryCombo.populateChoices(context, step, null, null, null, new CompletionCallback()
		{
			@Override
			public void onComplete()
			{
				// Save the chosen licence category
				licenceSetting.setValue(licenceCategoryCombo.getCurrentKey().getName());
				// Storing here, inside onComplete, keeps the write after the choices are filled
				// rather than when checkLicence returns.
				context.getSettings().storeSetting(licenceSetting);
			}
		});
	}
	
	
	/**
	 * The setting is restored before it is applied, so the selector receives the stored text
	 * rather than whatever the setting held in memory.
	 */
	public static final void restoreAndApply(AppSettings settings, TextSetting licenceSetting, EnumSelector licenceCategoryCombo)
	{
		settings.restoreSetting(licenceSetting);
		licenceCategoryCombo.setValueFromText(licenceSetting);
	}

	private final BooleanSetting trialExtension = new BooleanSetting("trialExtension");
	/**
	 * Indicates the last application launch date
	 */
	private final DateSetting lastRunDate = new DateSetting("lastRunDate");
	private final DateSetting proFirstRunDate = new DateSetting("proFirstRunDate");
	private final LongSetting newsToRead = new LongSetting("newsToRead");
	private final DateSetting newsToReadDate = new DateSetting("newsToReadDate");
	private final LongSetting runCount = new LongSetting("runCount");
	private final BooleanSetting lowMemory = new BooleanSetting("lowMemory");
	private final DateSetting buildDate = new DateSetting("buildDate");
	private final LongSetting runDaysCount = new LongSetting("runDaysCount");
	private final BooleanSetting proRequired = new BooleanSetting("proRequired");


	/**
	 * The constructor is protected and the class is abstract, so a subclass must supply
	 * restoreSetting and storeSetting.
	 */
	protected LicenceSettings()
	{
	}


	@Override
	public DateSetting getBuildDate()
	{
		return buildDate;
	}


	/**
	 * Whether usage statistics are sent.
	 */
	public BooleanSetting getAnalyticsSetting()
	{
		return analytics;
	}

	/**
	 * Whether the application looks for updates.
	 */
	public BooleanSetting getUpdateSetting()
	{
		return updateCheck;
	}

	@Override
	public BooleanSetting getTesterMode()
	{
		return testerMode;
	}


	@Override
	public BooleanSetting getLowMemory()
	{
		
		return lowMemory;
	}
	
	
	/**
	 * Returns the setting that indicates an application trial extension
	 * @return A valid boolean setting
	 */
	@Override
	public BooleanSetting getTrialExtension()
	{ 
		return trialExtension;
	}


	@Override
	public BooleanSetting getDeveloperMode()
	{
		return developerMode;
	}


	/**
	 * Does nothing here; a subclass can override it to act at launch.
	 */
	@Override
	public void onLaunch()
	{
	}


	@Override
	public BooleanSetting getProRequired()
	{
		
		return proRequired;
	}


	@Override
	public DateSetting getNewsToReadDate()
	{
		
		return this.newsToReadDate;
	}


	@Override
	public LongSetting getRunDaysCount()
	{
		
		return runDaysCount;
	}


	@Override
	public LongSetting getNewsToRead()
	{
		
		return this.newsToRead;
	}


	@Override
	public BooleanSetting getDemoMode()
	{
		
		return demoMode;
	}


	@Override
	public BooleanSetting getProLicence()
	{
		
		return proLicence;
	}


	@Override
	public DateSetting getProFirstRunDate()
	{
		
		return proFirstRunDate;
	}


	@Override
	public DateSetting getFirstRunDate()
	{
		
		return firstRunDate;
	}


	@Override
	public BooleanSetting getPro2Licence()
	{
		
		return pro2Licence;
	}


	@Override
	public BooleanSetting getLicenceNeedUpdate()
	{
		return licenceNeedUpdate;
	}
	

	/**
	 * getLastRunDate and getRunCount are not part of AppSettings, so callers need a
	 * LicenceSettings reference to reach them.
	 */
	public DateSetting getLastRunDate()
	{
		return lastRunDate;
	}


	public LongSetting getRunCount()
	{
		
		return runCount;
	}
}
