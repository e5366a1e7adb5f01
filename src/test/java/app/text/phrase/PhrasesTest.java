/*
 * Checks English and French renderings of phrases built from field nouns: articles that follow
 * gender and elision, counts that pick singular or plural, adjectives that agree with their noun,
 * two nouns joined in each language's order, and verb phrases for labelled actions.
 */
package app.text.phrase;

import static org.junit.Assert.assertEquals;

import app.core.Language;
import app.fields.FieldDefinitions;
import org.junit.Test;

public class PhrasesTest {
	/**
	 * Each helper renders one Text in a fixed language, so every assertion compares plain strings.
	 */
	private static String en(Text t) { return t.render(Language.EN); }
	private static String fr(Text t) { return t.render(Language.FR); }

	@Test
	public void articlesFollowGenderAndElision() {
		assertEquals("the page", en(Phrases.definiteArticle(FieldDefinitions.page)));
		assertEquals("la page", fr(Phrases.definiteArticle(FieldDefinitions.page)));
		assertEquals("le fichier", fr(Phrases.definiteArticle(FieldDefinitions.file)));
		// Before a vowel the article is cut to l' whatever the gender, and the mute h of heure
		// does the same.
		assertEquals("l'erreur", fr(Phrases.definiteArticle(FieldDefinitions.error)));
		assertEquals("l'heure", fr(Phrases.definiteArticle(FieldDefinitions.hour)));
		// h aspiré: no elision
		assertEquals("la hauteur", fr(Phrases.definiteArticle(FieldDefinitions.height)));
		assertEquals("an error", en(Phrases.indefiniteArticle(FieldDefinitions.error)));
		assertEquals("une erreur", fr(Phrases.indefiniteArticle(FieldDefinitions.error)));
		// French de followed by le contracts to one word, so the masculine noun takes du.
		assertEquals("du fichier", fr(Phrases.ofThe(FieldDefinitions.file)));
	}

	@Test
	public void countsTakeSingularOnlyForOne() {
		assertEquals("1 file", en(Phrases.countOf(1, FieldDefinitions.file)));
		// Zero takes the plural in English, and so does 2 in French; only a count of 1 is
		// singular.
		assertEquals("0 files", en(Phrases.countOf(0, FieldDefinitions.file)));
		assertEquals("2 lieux", fr(Phrases.countOf(2, FieldDefinitions.location)));
	}

	@Test
	public void adjectivesAgreeWithTheNoun() {
		assertEquals("deleted page", en(Phrases.deleted(FieldDefinitions.page).getForms()));
		assertEquals("page supprimée", fr(Phrases.deleted(FieldDefinitions.page).getForms()));
		assertEquals("pages supprimées", fr(Phrases.deleted(FieldDefinitions.page).getPluralForms()));
		assertEquals("fichiers supprimés", fr(Phrases.deleted(FieldDefinitions.file).getPluralForms()));
		// A masculine adjective takes its linking form before a noun that starts with a vowel.
		assertEquals("nouvel index", fr(Phrases.withNewPrefix(FieldDefinitions.index).getForms()));
	}

	@Test
	public void combinedNounsSwapOrderInFrench() {
		assertEquals("page width", en(Phrases.combined(FieldDefinitions.page, FieldDefinitions.width).getForms()));
		// French puts the second noun first and joins the first one to it with de and its article.
		assertEquals("largeur de la page", fr(Phrases.combined(FieldDefinitions.page, FieldDefinitions.width).getForms()));
	}

	@Test
	public void labelledActionsUseTheirVerb() {
		assertEquals("importer un fichier", fr(Phrases.importIndefinite(FieldDefinitions.file)));
		assertEquals("modify the type", en(Phrases.modifyDefinite(FieldDefinitions.type)));
	}
}
