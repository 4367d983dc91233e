/*
 * Unchecked exception type with no fields, message or constructors beyond the default.
 */
package com.belranix.shengsheng.http;

public class TicketIdExpiredWarn extends RuntimeException{
}
