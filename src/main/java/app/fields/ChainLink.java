package app.fields;

import app.core.Language;

// A link in a chain of per-language items. Creating a link appends it to the
// previous one.
class ChainLink {
	
	// input fields ---------------------------------------------------------------------------------
	
	private final Language language;

	/**
	 * Set only by the constructor of the following link; null at the chain's end.
	 */
	private ChainLink next;
	
	private String plural;
	
	private String lemma;


	// construction -------------------------------------------------------------------------------
	
	ChainLink (final ChainLink previous, final Language language){
		
		// A null previous starts a new chain; otherwise any link already following previous is
		// replaced by this one.
		if (previous != null)
			previous.next = this;
		
		this.language = language;
	}
	
	
	// projections -------------------------------------------------------------------------------
	
	Language getLanguage (){ return language; }
	
	ChainLink getNext (){ return next;	}
	
	String getPlural (){ return plural; }
	
	String getLemma (){ return lemma; }
	
	
	// mutations ---------------------------------------------------------------------------------
	
	void setPlural (final String plural){ this.plural = plural;	}

	void setLemma (final String lemma){	this.lemma = lemma;	}
}
