package com.ay.leaks;

/**
 * Checked exception thrown by setProperties when a parameter is missing or empty; its message
 * names the parameter.
 */
public class NoEnoughParameter extends Exception
{
  public NoEnoughParameter(String arg)
  {
    super(arg);
  }
}
