/*
 * Chooses EncryptingDevice's block transform; headers store ordinal plus one, so constant order
 * matters.
 */
package crypt.store;

public enum EncryptionMode
   {
   NONE,
   STATIC,
   RANDOM,
   AES
   }
