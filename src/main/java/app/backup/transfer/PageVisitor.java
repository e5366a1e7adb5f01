/*
 * Callback taking a page element together with its form element and an operation.
 */
package app.backup.transfer;

import app.entities.Operation;
import app.favorite.FormElement;
import app.layout.filter.Element;

public interface PageVisitor {
   void visit(Element element, FormElement formElement, Operation operation);
}
