/*
 * Data binding looks up layout variables by these ints, 0 to 8, with 0 standing for all variables
 * at once.
 */
package com.tortavio.tv;

/**
 * A list of all databinding variable ids.
 */
public class BR {
  public static final int _all = 0;

  public static final int result = 1;

  public static final int item = 2;

  public static final int presenter = 3;

  public static final int data = 4;

  public static final int singer = 5;

  public static final int matchDetail = 6;

  public static final int member = 7;

  public static final int model = 8;
}
