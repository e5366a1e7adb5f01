/*
 * Lists release notes newest first, each VersionEntry giving two numbers and the same change
 * described in English and then French.
 */
package app.binder;

import app.welcome.VersionEntry;

public class ChangeLog {
	/**
	 * Every entry's first number is 5, and the second numbers descend from 761 to 491. New
	 * releases go at the top to keep that order, and 761 also appears as
	 * BinderFeature.latestVersion.
	 */
	public final static VersionEntry[] releases={
		new VersionEntry(5,761,"external picture from clipboard","image externe à partir du presse-papier"),
		new VersionEntry(5,736,"Android 15 support","support Android 15"),	
		new VersionEntry(5,686,"statistics format and style options, updated ending date filtering","options format et style des statistiques, filtrage avec date de fin actualisée"),
		new VersionEntry(5,649,"expanded form summary picture, enhanced concatenation function","image de résumé de fiche élargie, fonction concaténation améliorée"),
		new VersionEntry(5,626,"text extraction additional functions, periods quick add","functions supplémentaires d'extraction de texte, ajout rapide de périodes"),
		new VersionEntry(5,605,"FTP client encryption modes, Days between dates enhanced function","mode de cryptage client FTP, fonction Jours entre dates améliorée"),
		new VersionEntry(5,591,"field selection and form calculations enhanced pages","pages de sélection de champ et des calculs de fiche améliorées"),
		new VersionEntry(5,550,"functions with recursive links options","fonctions avec options de liens récursifs"),
		new VersionEntry(5,522,"nearest data estimation","estimation par données proches"),
		new VersionEntry(5,497,"Android home screen shortcuts","raccourcis écran d'accueil Android"),
		new VersionEntry(5,491,"enhanced multiline editor","éditeur multiligne amélioré"),
	};

}
