/*
 * Compares, normalizes and searches strings with a java.text Collator that is built for a locale
 * key and kept until a different key arrives. compareSegments, extractPart and findMatch each call
 * ensureCollator first, so the collator and its locale are set before use. extractPart lowercases
 * in that locale and strips accents, and findMatch searches with those normalized forms.
 */
package app.format;

import app.util.AbstractStringComparator;
import app.text2.StringUtils;

import java.text.Collator;
import java.text.ParseException;
import java.text.RuleBasedCollator;
import java.util.Locale;

public class CollatorMatcher extends AbstractStringComparator {

    private String collatorLocaleName = null;
    private Locale collatorLocale = null;
    private Collator collator = null;

    /**
     * Inserts a space just ahead of the underscore in the collation rules, so a space gets its own
     * place right before the underscore; when the rules are missing or cannot be rebuilt, the
     * collator passed in is returned unchanged.
     */
    public static Collator enableUnderscoreSpace(Collator collator) {
        RuleBasedCollator ruleBasedCollator = (RuleBasedCollator) collator;
        if (collator == null) return collator;
        String collatorRules = ruleBasedCollator.getRules();
        if (collatorRules == null) return collator;
        try {
            return new RuleBasedCollator(collatorRules.replaceAll("<'_'", "<' '<'_'"));
        } catch (ParseException cannotSetupRules) {
            return collator;
        }
    }

    @Override
    public int compareSegments(String localeKey, String leftText, String rightText) {
        // Null sorts after any text: a null left side against non-null text gives 1, the reverse
        // gives -1, and two nulls are equal.
        if (leftText == null) {
            if (rightText == null) {
                return 0;
            }
            return 1;
        }
        if (rightText == null) {
            return -1;
        }
        ensureCollator(localeKey);
        return collator.compare(leftText, rightText);
    }

    @Override
    public String extractPart(String localeKey, String text) {
        if (text == null) return null;
        ensureCollator(localeKey);
        // The collator's locale drives the lowercasing, so ensureCollator must run first to set
        // collatorLocale.
        return StringUtils.removeAccents(text.toLowerCase(collatorLocale));
    }

    /**
     * Without a locale: lowercased in the root locale, accents removed.
     */
    @Override
    public String normalize(String text) {
        return text == null ? null : StringUtils.removeAccents(text.toLowerCase(Locale.ROOT));
    }

    @Override
    public String normalize(String localeKey, String text) {
        return extractPart(localeKey, text);
    }

    @Override
    public Integer findMatch(String localeKey, String text, String pattern) {
        if (text == null) return null;
        if (pattern == null) return null;
        // The length check uses the raw strings, before case is folded and accents are removed.
        if (pattern.length() > text.length()) return null;
        ensureCollator(localeKey);

        // The index returned below counts positions in this normalized text, not in the text
        // passed in.
        text = extractPart(localeKey, text);
        // The newest, middle and oldest Pattern/Filtered pairs hold the last three raw
        // patterns with their filtered forms, newest first, matched by reference. A hit or a new
        // pattern moves its pair to the front, and a new pattern drops the oldest.
        String patternFiltered;
        if (pattern == newestPattern) {
            patternFiltered = newestFiltered;
        } else if (pattern == middlePattern) {
            patternFiltered = middleFiltered;
            middleFiltered = newestFiltered;
            middlePattern = newestPattern;
            newestPattern = pattern;
        } else if (pattern == oldestPattern) {
            patternFiltered = oldestFiltered;
            oldestFiltered = middleFiltered;
            oldestPattern = middlePattern;
            middleFiltered = newestFiltered;
            middlePattern = newestPattern;
            newestPattern = pattern;
        } else {
            patternFiltered = extractPart(localeKey, pattern);
            oldestPattern = middlePattern;
            oldestFiltered = middleFiltered;
            middleFiltered = newestFiltered;
            middlePattern = newestPattern;
            newestPattern = pattern;
        }
        newestFiltered = patternFiltered;
        int index = text.indexOf(patternFiltered);
        if (index >= 0)
            return index;
        return null;
    }

    protected Collator ensureCollator(String localeKey) {
        // The key is compared by reference, so an equal string held in a different object rebuilds
        // the collator.
        if (localeKey == collatorLocaleName) return collator;

        Locale locale = null;
        // The key is matched ignoring case against each available locale's toString form, such as
        // en_US; an unknown key falls back to the default locale.
        for (Locale l : Collator.getAvailableLocales()) {
            if (StringUtils.equalsIgnoreCaseNullSafe(l.toString(), localeKey)) {
                locale = l;
                break;
            }
        }
        if (locale == null) {
            locale = Locale.getDefault();
        }

        Collator newCollator = (Collator) Collator.getInstance(locale).clone();
        newCollator = enableUnderscoreSpace(newCollator);

        collatorLocaleName = localeKey;
        collatorLocale = locale;
        collator = newCollator;
        // Set after enableUnderscoreSpace because a collator built from rules starts at tertiary
        // strength; SECONDARY makes accent differences count while case differences do not.
        collator.setStrength(Collator.SECONDARY);

        return collator;
    }
}
