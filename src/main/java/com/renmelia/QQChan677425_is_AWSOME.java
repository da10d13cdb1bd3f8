/*
 * Declares an empty public class in the com.renmelia package, with no fields, methods or explicit
 * constructor.
 */
package com.renmelia;

public class QQChan677425_is_AWSOME {}
