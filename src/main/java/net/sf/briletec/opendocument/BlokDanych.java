package net.sf.briletec.opendocument;

public abstract interface BlokDanych
{
  public abstract Integer getNumerPorzadkowy();
  
  public abstract String getBlok();
}
