package com.lanbetix.UBC125;

/**
 * A code module with no process globals of its own.
 */
public class inf {
public static String  _process_globals() throws Exception{
return "";
}
}
