/*
 * Keeps the document's pages in creation order and builds the /Pages node that points to them.
 * addPage creates each page and adds its page-object reference to the kids array right away.
 * finishAll closes every page's content stream. writePages writes the /Pages dictionary with its
 * kids and count, then has each page write its own dictionary with this node as its parent.
 */
package app.layout;

import java.util.ArrayList;

public class PdfPageTree {

    private final PdfDocument document;
    private final PdfObject pagesObject;
    private final ArrayList<PdfPage> pages;
    private final Repository kids;

    public PdfPageTree(PdfDocument document, int width, int height) {
        this.pages = new ArrayList<>();
        this.kids = new Repository();
        this.document = document;
        this.pagesObject = document.newObject();
    }

    public void finishAll() {
        for (PdfPage page : pages) {
            page.finishStream();
        }
    }

    public int getPageCount() {
        return pages.size();
    }

    public PdfObject getPagesObject() {
        return pagesObject;
    }

    public PdfPage getPage(int index) {
        return pages.get(index);
    }

    public PdfPage addPage(int width, int height) {
        PdfPage page = new PdfPage(document, width, height);
        pages.add(page);
        kids.addReference(page.getPageObject().getReference());
        return page;
    }

    /**
     * /Count is the number of pages added so far, which matches the number of references in /Kids.
     */
    public void writePages() {
        pagesObject.appendDict("  /Type /Pages\n  /Kids " + kids.toPdfArray() + "\n"
                + "  /Count " + Integer.toString(pages.size()) + "\n");
        for (PdfPage page : pages) {
            page.writePage(pagesObject.getReference());
        }
    }
}
