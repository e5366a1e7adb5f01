package app.fields;

import app.core.Language;

// A link in a chain of per-language items. Creating a link appends it to the
// previous one.
class ChainLink {
	
	// input fields ---------------------------------------------------------------------------------
	
	private final Language form;

	/**
	 * Set only by the constructor of the following link; null at the chain's end.
	 */
	private ChainLink next;
	
	private String tag;
	
	private String lemma;


	// construction -------------------------------------------------------------------------------
	
	ChainLink (final ChainLink previous, final Language form){
		
		// A null previous starts a new chain; otherwise any link already following previous is
		// replaced by this one.
		if (previous != null)
			previous.next = this;
		
		this.form = form;
	}
	
	
	// projections -------------------------------------------------------------------------------
	
	Language getForm (){ return form; }
	
	ChainLink getNext (){ return next;	}
	
	String getTag (){ return tag; }
	
	String getLemma (){ return lemma; }
	
	
	// mutations ---------------------------------------------------------------------------------
	
	void setTag (final String tag){ this.tag = tag;	}

	void setLemma (final String lemma){	this.lemma = lemma;	}
}
