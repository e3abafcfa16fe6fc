package com.ay.leaks;

/**
 * Checked exception holding a message, declared by setProperties.
 */
public class NoEnoughParameter extends Exception
{
  public NoEnoughParameter(String arg)
  {
    super(arg);
  }
}
