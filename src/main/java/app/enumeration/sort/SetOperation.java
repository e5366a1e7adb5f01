/*
 * Two set operations, add and remove, with no behaviour attached.
 */
package app.enumeration.sort;

enum SetOperation {

    ADD,
    REMOVE

}
