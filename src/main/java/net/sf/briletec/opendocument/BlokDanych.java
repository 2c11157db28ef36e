/*
 * Supplies numbered text; the number picks the "#blokN#" marker it replaces.
 */
package net.sf.briletec.opendocument;

public interface BlokDanych
{
  Integer getNumerPorzadkowy();
  
  String getBlok();
}
