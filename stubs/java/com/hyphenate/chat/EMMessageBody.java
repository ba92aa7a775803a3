/*
 * Stand-in for the Hyphenate chat SDK (com.hyphenate.chat, needs native libraries and the vendor's servers): the
 * content of a message; one subclass per message type.
 */
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
