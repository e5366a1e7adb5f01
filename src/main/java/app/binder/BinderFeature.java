/*
 * Defines the root of the binders help menu and a dotted version string. The root node's build
 * fills itself through FeatureCatalog's two helper methods and then adds the cloud section.
 * describeVersion joins three labels. The labels are built once from the length of the release
 * history and from two build numbers.
 */
package app.binder;

import app.text2.StringUtils;
import app.ui.menu.MenuNode;
import app.text.phrase.LocalizedText;
import app.text.phrase.PatternText;
import app.text.phrase.PlainText;
import app.text.phrase.Text;

public final class BinderFeature {
	
	public static LocalizedText bindersLabel=new LocalizedText("Binders","Classeurs");
	/**
	 * Holds the year and month of one release.
	 */
	public static class Version {
		@SuppressWarnings("unused")
		private final int year;
		@SuppressWarnings("unused")
		private final int month;
		public Version(int year,int month) {
			this.year=year;
			this.month=month;
		}
	}

	public final static MenuNode bindersFeature=new MenuNode(bindersLabel) {
		@Override
		protected void build() {
			// The general tips come first and the sync sections follow, so swapping these two
			// calls reverses the two groups.
			FeatureCatalog.addGeneralItems(this);
			FeatureCatalog.addSyncItems(this);
			addChild(FeatureCatalog.cloudItems);
		}
	};
	
	public static Version[] versionHistory={
		new Version(2012,5), 
		new Version(2014,10),
		new Version(2017,6),
		new Version(2020,1),
		new Version(2022,7),
	};
	
	/**
	 * This field must stay below versionHistory. Static fields initialize in textual order, so if
	 * it were placed above, versionHistory would still be null and .length would throw.
	 */
	public static int releaseCount=versionHistory.length;
	public static int latestVersion=761;
	public static int previousVersion=439;

	/**
	 * These labels capture the int values at class initialization. Later assignments to
	 * releaseCount, latestVersion or previousVersion do not change them.
	 */
	public static Text versionLabel=new PlainText(releaseCount);
	public static Text majorLabel=new PlainText(StringUtils.zeroPad(latestVersion, 3));
	public static Text minorLabel=new PlainText(StringUtils.zeroPad(previousVersion, 3));
	
	/**
	 * With five history entries the first part is 5. The padded latestVersion and previousVersion
	 * follow, joined by dots.
	 */
	public static Text describeVersion() {
		return new PatternText("$1.$2.$3","$1.$2.$3",versionLabel,majorLabel,minorLabel);
	}

	
}
